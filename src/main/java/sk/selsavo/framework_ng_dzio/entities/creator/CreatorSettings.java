/*
 * Looks up the settings document of form NavrhovacSettings. getProjectSettings returns the first
 * document the query yields, or null when there is none.
 */
package sk.selsavo.framework_ng_dzio.entities.creator;

import java.util.ArrayList;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;

public class CreatorSettings {

	public static Document getProjectSettings() {

		Query query = new Query();
		query.addForm("NavrhovacSettings");

		ArrayList<Document> settings = query.getDocuments();

		if (settings.size() > 0) {
			return settings.get(0);
		}

		return null;
	}

}

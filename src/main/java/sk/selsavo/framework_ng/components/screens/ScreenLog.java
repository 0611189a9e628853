/*
 * Shows a Log screen whose body holds one Text for each message returned by Logger.getLogs(), in
 * the order the loop returns them.
 */
package sk.selsavo.framework_ng.components.screens;

import java.util.ArrayList;

import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;

public class ScreenLog extends Screen {
	public void defineContentScreen() {
		Expression exp_headline = new Expression();
		exp_headline.setSlovak("Log");
		exp_headline.setEnglish("Log");
		this.setHeadline(exp_headline.getValue());
		super.defineContentScreen();
	}

	public void defineContent() {
		super.defineContent();
		// The messages are first copied into a local list and then rendered from that copy. Any
		// exception during the copy or the rendering is caught and logged as a concurrent write
		// and read problem on the log list, so the screen is not aborted.
		ArrayList<String> log = new ArrayList<String>();
		try {
			for (String message : Logger.getLogs()) {
				log.add(message);
			}
			for (String message : log) {
				Text text = new Text();
				text.setContent(message);
				this.body.addChildren(text);
			}
		} catch (Exception e) {
			Logger.logError("Problém s konkurenčným zápisom a čítaním do zoznamu logov", e);
		}
	}
}

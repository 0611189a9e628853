/*
 * Lists the projects under the record given by parentId and opens FormProject for a row. The
 * content screen carries a localized "projects..." description. No sorting is set here beyond what
 * defineQuery produces.
 */
package sk.selsavo.framework_ng_dzio.views.timer;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.timer.FormProject;

public class ViewProjects extends View {
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public ViewProjects(String parentId) {
		super();
		Expression expression = new Expression();
		expression.setSlovak("projekty");
		expression.setEnglish("projects");
		content = expression.getValue();
		form = "Project";
		formClass = FormProject.class;
		iconId = R.drawable.icon_project;
		// parentId is assigned before defineQuery is called, so it is in place when the query is
		// defined.
		this.parentId = parentId;
		defineQuery();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("projekty...");
		expression.setEnglish("projects...");
		// The description is set before super.defineContentScreen, so it is ready when the base
		// screen is built.
		setDescription(expression.getValue());
		super.defineContentScreen();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

/*
 * Lists the tasks under the record given by parentId and opens FormTask for a row. The content
 * screen carries a localized "tasks..." description. No sorting is set here beyond what
 * defineQuery produces.
 */
package sk.selsavo.framework_ng_dzio.views.timer;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.timer.FormTask;

public class ViewTasks extends View {
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public ViewTasks(String parentId) {
		super();
		Expression expression = new Expression();
		expression.setSlovak("úlohy");
		expression.setEnglish("tasks");
		content = expression.getValue();
		form = "Task";
		formClass = FormTask.class;
		iconId = R.drawable.icon_task;
		// parentId is assigned before defineQuery is called, so it is in place when the query is
		// defined.
		this.parentId = parentId;
		defineQuery();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("úlohy...");
		expression.setEnglish("tasks...");
		// The description is set before super.defineContentScreen, so it is ready when the base
		// screen is built.
		setDescription(expression.getValue());
		super.defineContentScreen();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

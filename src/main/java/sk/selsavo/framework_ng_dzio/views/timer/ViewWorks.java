/*
 * Lists the work entries under the record given by parentId and opens FormWork for a row. The
 * query is sorted by creation.
 */
package sk.selsavo.framework_ng_dzio.views.timer;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.timer.FormWork;

public class ViewWorks extends View {
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public ViewWorks(String parentId) {
		super();
		Expression expression = new Expression();
		expression.setSlovak("práce");
		expression.setEnglish("works");
		content = expression.getValue();
		form = "Work";
		formClass = FormWork.class;
		iconId = R.drawable.icon_work;
		this.parentId = parentId;
		defineQuery();
		// Sorting is applied only after defineQuery has built the query. This view sorts by
		// creation, unlike the contract and payment views, which sort by title descending.
		query.setSortingCreated();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

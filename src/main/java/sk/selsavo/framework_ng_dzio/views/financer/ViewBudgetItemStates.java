/*
 * Lists the BudgetItemState documents of one budget item, whose id becomes parentId, sorted by
 * title descending. Each row shows "year / month", a fixed planned-expenses label and the balance
 * as money on a plain bubble background. The base row display is never called, and every row
 * returns true.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormBudgetItemState;

public class ViewBudgetItemStates extends View {

	public ViewBudgetItemStates(final String budgetItemId) {
		Expression title = new Expression();
		title.setSlovak("plánované výdavky");
		title.setEnglish("planned expenses");
		content = title.getValue();
		form = "BudgetItemState";
		formClass = FormBudgetItemState.class;
		iconId = R.drawable.icon_money;
		parentId = budgetItemId;
		// Runs last, after form, formClass and parentId are assigned.
		defineQuery();
	}

	@Override
	public void defineQuery() {
		super.defineQuery();
		query.setSortingTitleDesc();
	}

	@Override
	public boolean onRowDisplay(final Link link, final Document document) {
		Expression expression = new Expression();
		expression.setSlovak("plánované výdavky");
		expression.setEnglish("planned expenses");
		// Year and month are read as text, so they appear exactly as the properties format them.
		link.setContent(document.getProperty("year").getValueAsText() + " / "
				+ document.getProperty("month").getValueAsText());
		link.setSubContent(expression.getValue());
		link.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));
		link.setBackgroundId(R.drawable.bubble);
		return true;
	}
}

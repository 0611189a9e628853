/*
 * Lists a customer's payments under parentId, newest title first, and ends the list with a
 * "Together" row holding the sum of the shown balances. onRowDisplay runs once per loaded
 * document: it formats the row and adds the document's balance to the shared field all.
 * loadingFinished then appends the total row, clears all and hands control to the base class. The
 * total covers every row displayed since the last reset.
 */
package sk.selsavo.framework_ng_dzio.views.timer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.timer.FormPaymentCustomer;

public class ViewPaymentsCustomer extends View {
	private double all;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public ViewPaymentsCustomer(String parentId) {
		super();
		Expression expression = new Expression();
		expression.setSlovak("platby");
		expression.setEnglish("payments");
		content = expression.getValue();
		form = "PaymentCustomer";
		formClass = FormPaymentCustomer.class;
		iconId = R.drawable.icon_money;
		// parentId is stored before defineQuery is called, and the descending-title sort is
		// applied only after the query has been defined.
		this.parentId = parentId;
		defineQuery();
		query.setSortingTitleDesc();
		all = 0;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onRowDisplay(Link link, Document document) {
		Expression expression = new Expression();
		expression.setSlovak("platba od zákazníka");
		expression.setEnglish("payment from customer");
		// The row title is day, month and year joined with dots, each taken as its property's text
		// without padding.
		link.setContent(document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "."+ document.getProperty("year").getValueAsText());
		link.setSubContent(expression.getValue());
		// Money text comes from Formatter.getValueAsMoney, so 25.5 shows as 25.50 € in an English
		// locale.
		link.setValue(Formatter.getValueAsMoney(((PropertyDouble)document.getProperty("balance")).getValue()));
		// This is the running total for the total row. It is zeroed in the constructor and after
		// the total row is built. "balance" must be a PropertyDouble.
		all = all + ((PropertyDouble)document.getProperty("balance")).getValue();		
		return true;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void loadingFinished() {
		// zobraz spolu
		Link link = new Link();
		// The total row is styled with the blue bubble background and the money icon.
		link.setBackgroundId(R.drawable.bubble_blue);
		Expression expression = new Expression();
		expression.setSlovak("Spolu");
		expression.setEnglish("Together");
		link.setContent(expression.getValue());
		// For example, rows with balances 10 and 25.5 give all = 35.5, which shows as 35.50 € in
		// an English locale.
		link.setValue(Formatter.getValueAsMoney(all));
		// all is cleared right after it is formatted, so the next load sums from zero instead of
		// adding to this total.
		all = 0;
		link.setImageId(R.drawable.icon_money);
		body.addChildren(link);
		// The total row is added to body before the base loadingFinished runs.
		super.loadingFinished();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

/*
 * Lists a customer's contracts under the record given by parentId, newest title first, and opens
 * FormContractCustomer for a row. The constructor fills the base View's fields and query. The
 * framework then calls onRowDisplay for each loaded document. That method writes the row's date,
 * caption and formatted balance, and adds the balance to a running total.
 */
package sk.selsavo.framework_ng_dzio.views.timer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.timer.FormContractCustomer;

public class ViewContractsCustomer extends View {
	/**
	 * Running sum of the balance of each row passed to onRowDisplay. It starts at 0 in the
	 * constructor.
	 */
	private double all;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public ViewContractsCustomer(String parentId) {
		super();
		Expression expression = new Expression();
		expression.setSlovak("kontrakty");
		expression.setEnglish("contracts");
		content = expression.getValue();
		form = "ContractCustomer";
		formClass = FormContractCustomer.class;
		iconId = R.drawable.icon_money;
		this.parentId = parentId;
		// parentId is stored before defineQuery is called, so it is already set when the query is
		// defined. The descending-title sort is applied only after defineQuery has run.
		defineQuery();
		query.setSortingTitleDesc();
		all = 0;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public boolean onRowDisplay(Link link, Document document) {
		Expression expression = new Expression();
		expression.setSlovak("kontrakt zákazníka");
		expression.setEnglish("customer contract");
		// The row title is day, month and year joined with dots, each taken as its property's text
		// unchanged, so no zero padding is added here.
		link.setContent(document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "."+ document.getProperty("year").getValueAsText());
		link.setSubContent(expression.getValue());
		// The balance property must be a PropertyDouble or the cast throws ClassCastException. The
		// value is formatted by Formatter.getValueAsMoney, so 1500.5 becomes 1,500.50 € in an
		// English locale.
		link.setValue(Formatter.getValueAsMoney(((PropertyDouble)document.getProperty("balance")).getValue()));
		all = all + ((PropertyDouble)document.getProperty("balance")).getValue();		
		return true;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

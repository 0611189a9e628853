/*
 * Shows the list of customers and, when a user profile exists, adds an action that creates a new
 * customer. The constructor wires the base View to the Customer form, its icon and the query.
 * defineContentScreen sets the localized description before the base class builds the screen.
 * defineActions appends the extra action after the base actions.
 */
package sk.selsavo.framework_ng_dzio.views.timer;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.timer.FormCustomer;

public class ViewCustomers extends View {
	private double all;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public ViewCustomers() {
		super();
		form = "Customer";
		Expression expression = new Expression();
		expression.setSlovak("zoznam zákazníkov");
		expression.setEnglish("list of customers");
		content = expression.getValue();
		formClass = FormCustomer.class;
		iconId = R.drawable.icon_customer;
		defineQuery();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("zákazníci...");
		expression.setEnglish("customers...");
		// The description is set before super.defineContentScreen, so it is already assigned when
		// the base class builds the screen.
		setDescription(expression.getValue());
		super.defineContentScreen();
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void defineActions() {
		super.defineActions();
		// The create action is added only when ForActivity.userProfile is non-null. Without a
		// profile, the action bar keeps just the base actions.
		if (ForActivity.userProfile != null) {
			Action actionNew = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Zákazník");
			expression.setEnglish("Customer");
			actionNew.setContent(expression.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			// The command runs on each tap and builds a fresh FormCustomer every time, so no form
			// state carries over between taps.
			actionNew.setCommand(new Command() {
				@Override
				public void execute() {
					FormCustomer formCustomer = new FormCustomer();
					// Editable is turned on before showAndRemember, so the new form opens ready
					// for input.
					formCustomer.setEditable(true);
					formCustomer.showAndRemember();
				}
			});
			// The action is appended after the base actions that super.defineActions added, so it
			// appears after them.
			actionBar.addChildren(actionNew);
		}
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

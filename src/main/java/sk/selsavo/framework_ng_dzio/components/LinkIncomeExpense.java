/*
 * Renders one financial document as a tappable list bubble. The document's form, and for Payment
 * its boolean direction property, decide the colour, label text, plus or minus icon and which edit
 * form opens on tap. All of this is set inside getVisual just before delegating to Link.getVisual,
 * so setDocument must be called first, and the document is read again on every render. The
 * sub-content joins a plus/minus word, the day.month.year values and a name from
 * Screen.getNameForDoc. The image background reflects the document's readers access tag.
 */
package sk.selsavo.framework_ng_dzio.components;

import android.view.View;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormPayment;
import sk.selsavo.framework_ng_dzio.forms.financer.FormExpense;
import sk.selsavo.framework_ng_dzio.forms.financer.FormIncome;
import sk.selsavo.framework_ng_dzio.forms.financer.FormWage;
import sk.selsavo.framework_ng_dzio.forms.timer.FormPaymentCustomer;

public class LinkIncomeExpense extends Link {
	/**
	 * Must be set before getVisual; it is dereferenced there with no null check.
	 */
	private Document document;

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	@Override
	public View getVisual(Container container) {

		setBackgroundId(R.drawable.bubble);
		// This instance ends up holding the plus/minus word used in the sub-content. Branches that
		// need a label prefix replace it, read the prefix for the content, then overwrite both
		// languages with plus or minus.
		Expression expression = new Expression();

		// Branches are tested in order and the first match wins; any form not named here falls
		// through to the expense branch.
		if (document.form.getValue().equals("Income")) {
			setValueViewColor("#007700");
			setContent(document.getProperty("name").getValueAsText());
			expression.setSlovak("plus");
			expression.setEnglish("plus");
			setImageId(R.drawable.icon_plus);
			setCommand(new Command() {
				@Override
				public void execute() {
					FormIncome form = new FormIncome();
					form.setDocument(document);
					form.showAndRemember();
				}
			});

		} else if (document.form.getValue().equals("Payment") && (document.getProperty("direction") == null || document.getProperty("direction") != null && !((PropertyBoolean)document.getProperty("direction")).getValue())) {
			// Reached for Payment documents whose direction property is missing or false. These
			// are treated as incoming and shown green. If direction exists, it must be a
			// PropertyBoolean or the cast fails.
			setValueViewColor("#007700");
			expression = new Expression();
			expression.setEnglish("Support of creator from ");
			expression.setSlovak("Podpora stvoriteľa od ");
			// The prefix is read from expression here, before the next two lines reuse the same
			// instance for "plus".
			setContent(expression.getValue() + document.getProperty("payerName").getValueAsText());
			expression.setSlovak("plus");
			expression.setEnglish("plus");
			setImageId(R.drawable.icon_plus);
			setCommand(new Command() {
				@SuppressWarnings("synthetic-access")
				@Override
				public void execute() {
					FormPayment form = new FormPayment();
					form.setDocument(document);
					form.showAndRemember();
				}
			});

		} else if (document.form.getValue().equals("Payment") && document.getProperty("direction") != null && ((PropertyBoolean)document.getProperty("direction")).getValue()) {
			// Payment with direction true counts as outgoing: red colour, minus icon, same
			// FormPayment editor as the incoming case.
			setValueViewColor("#990000");
			expression = new Expression();
			expression.setSlovak("Výdavok z knihy života ");
			expression.setEnglish("Expense from book of life ");
			setContent(expression.getValue() + document.getProperty("payerName").getValueAsText());
			expression.setSlovak("mínus");
			expression.setEnglish("minus");
			setImageId(R.drawable.icon_minus);
			setCommand(new Command() {
				@SuppressWarnings("synthetic-access")
				@Override
				public void execute() {
					FormPayment form = new FormPayment();
					form.setDocument(document);
					form.showAndRemember();
				}
			});

		} else if (document.form.getValue().equals("PaymentCustomer")) {
			// Customer payments are always treated as incoming and open FormPaymentCustomer
			// instead of FormPayment.
			setValueViewColor("#007700");
			expression = new Expression();
			expression.setSlovak("Platba od zákazníka ");
			expression.setEnglish("Payment from customer ");
			setContent(expression.getValue() + document.getProperty("payerName").getValueAsText());
			expression.setSlovak("plus");
			expression.setEnglish("plus");
			setImageId(R.drawable.icon_plus);
			setCommand(new Command() {
				@Override
				public void execute() {
					FormPaymentCustomer form = new FormPaymentCustomer();
					form.setDocument(document);
					form.showAndRemember();
				}
			});

		} else if (document.form.getValue().equals("Wage")) {
			// Wages count as incoming; the label is "Wage " plus the document's name property.
			setValueViewColor("#007700");
			expression = new Expression();
			expression.setSlovak("Mzda ");
			expression.setEnglish("Wage ");
			setContent(expression.getValue() + document.getProperty("name").getValueAsText());
			expression.setSlovak("plus");
			expression.setEnglish("plus");
			setImageId(R.drawable.icon_plus);
			setCommand(new Command() {
				@Override
				public void execute() {
					FormWage form = new FormWage();
					form.setDocument(document);
					form.showAndRemember();
				}
			});

		} else {
			// The expense fallback tolerates missing properties, which the branches above do not.
			setValueViewColor("#990000");
			// Builds "budgetItemName - name (merchantName)", replacing missing parts with nothing.
			// With budgetItemName "Food", name "Bread" and no merchant, this gives "Food - Bread".
			// With none of the three it gives " - ".
			setContent((document.getProperty("budgetItemName") == null ? "" : document.getProperty("budgetItemName").getValueAsText()) + " - " + (document.getProperty("name") == null ? "" : document.getProperty("name").getValueAsText()) + (document.getProperty("merchantName") == null ? "" : (" (" + document.getProperty("merchantName").getValueAsText() + ")")));
			expression.setSlovak("mínus");
			expression.setEnglish("minus");
			setImageId(R.drawable.icon_minus);
			setCommand(new Command() {
				@Override
				public void execute() {
					FormExpense form = new FormExpense();
					form.setDocument(document);
					form.showAndRemember();
				}
			});
		}

		// Every document type must carry a balance stored as PropertyDouble; otherwise this cast
		// or dereference fails.
		setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));
		// The result has the form "minus, d.m.y, <b>name</b>", with the word taken from whichever
		// branch ran above.
		setSubContent(expression.getValue() + ", " + document.getPropertyValue("day") + "." + document.getPropertyValue("month") + "." + document.getPropertyValue("year") + ", <b>" + Screen.getNameForDoc(document) + "</b>");

		// Green for public, blue for private, red for any other readers value.
		if (document.readers.getValue().equals(Form.TAG_ACCESS_PUBLIC)) {
			setImageBackgroundId(sk.selsavo.framework_ng.R.drawable.bubble_green_wo_padding);
		} else if (document.readers.getValue().equals(Form.TAG_ACCESS_PRIVATE)) {
			setImageBackgroundId(sk.selsavo.framework_ng.R.drawable.bubble_blue_wo_padding);
		} else {
			setImageBackgroundId(sk.selsavo.framework_ng.R.drawable.bubble_red_wo_padding);
		}

		return super.getVisual(container);
	}
}

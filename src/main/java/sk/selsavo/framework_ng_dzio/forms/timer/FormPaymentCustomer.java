/*
 * Defines the form for a payment from a customer. When the parent customer loads, it is shown as a
 * link that reopens the customer form on the same document. Date fields and an amount stored as
 * the double "balance" follow. Before each save, the title becomes year.MM.dd from the date
 * properties, and the customer's title is copied into payerName.
 */
package sk.selsavo.framework_ng_dzio.forms.timer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;

public class FormPaymentCustomer extends Form
{

	public FormPaymentCustomer()
	{
		super();
	}

	@Override
	public void defineContentScreen()
	{

		final Expression expression = new Expression();
		expression.setSlovak("Platba od zákazníka");
		expression.setEnglish("Payment from customer");

		this.setHeadline(expression.getValue());

		this.setName("PaymentCustomer");
		// Personal access is used in the basic framework version and private access otherwise.
		this.setAccessType(
				ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC
						? Form.DOCUMENT_ACCESS_TYPE_PERSONAL
						: Form.DOCUMENT_ACCESS_TYPE_PRIVATE);
		this.setAccessibilityVisible(false);

		super.defineContentScreen();
	}

	@Override
	public void defineContent()
	{
		super.defineContent();

		// The parent id is the customer id set by FormCustomer's Payment action. If it does not
		// load, the customer link is omitted.
		final Document parent = Document.loadById(this.document.parent.getValue(), true);

		if (parent != null) {

			final Expression expression3 = new Expression();
			expression3.setSlovak("Zákazník :");
			expression3.setEnglish("Customer :");

			final Text t = new Text();
			t.setMarginBottom(0);
			t.setContent(expression3.getValue());
			body.addChildren(t);

			final Link l = new Link();
			l.setContent(parent.title.getValueAsText());
			l.setSubContent(parent.description.getValueAsText());
			l.setImageId(R.drawable.icon_user);

			l.setCommand(new Command() {

				@Override
				public void execute()
				{
					try {
						final FormCustomer f = new FormCustomer();
						// The command reuses the parent document loaded during defineContent
						// rather than loading it again.
						f.setDocument(parent);
						f.showAndRemember();
					} catch (Exception e) {
						// Any exception is only printed, and the current screen stays open.
						e.printStackTrace();
					}
				}
			});

			body.addChildren(l);

		}

		final DateFields dateFields2 = new DateFields();
		body.addChildren(dateFields2);

		final Expression expression2 = new Expression();
		expression2.setSlovak("Suma :");
		expression2.setEnglish("Amount :");

		final Field field2 = new Field();
		field2.setContent(expression2.getValue());
		// The amount is stored under "balance", the same key the contract form uses for its hourly
		// reward.
		field2.setProperty(new PropertyDouble("balance"));
		body.addChildren(field2);

	}

	/**
	 * Automaticke prepocitanie datumu do jedneho stringu.
	 */
	@Override
	public void beforeSave()
	{

		super.beforeSave();

		// The title is built as in the contract form: a single-character month or day is
		// zero-padded, so day 5 becomes 05.
		this.document.title.setValue(
				this.document.getProperty("year").getValueAsText() + "."
						+ (this.document.getProperty("month").getValueAsText().length() == 1 ? "0" : "")
						+ this.document.getProperty("month").getValueAsText() + "."
						+ (this.document.getProperty("day").getValueAsText().length() == 1 ? "0" : "")
						+ this.document.getProperty("day").getValueAsText());

		// The customer is loaded again at save time, so payerName takes the customer's title as it
		// is then.
		final Document parent = Document.loadById(this.document.parent.getValue(), true);
		if (parent != null) {
			this.document.setProperty(new PropertyText("payerName", parent.title.getValue()));
		}
	}

}

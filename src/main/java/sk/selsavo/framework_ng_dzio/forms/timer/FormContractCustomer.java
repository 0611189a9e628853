/*
 * Defines the form for a customer contract. When the parent customer loads, it is shown as a link;
 * below it come date fields and an hourly reward stored as the double "balance". Before each save,
 * the title is rebuilt from the year, month and day properties as year.MM.dd, and the customer's
 * title is copied into payerName.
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
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;

public class FormContractCustomer extends Form
{

	public FormContractCustomer()
	{
		super();
	}

	@Override
	public void defineContentScreen()
	{

		final Expression expression = new Expression();
		expression.setSlovak("Kontrakt zákazníka");
		expression.setEnglish("Customer contract");

		this.setHeadline(expression.getValue());

		this.setName("ContractCustomer");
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

		// The parent id is the customer id set by FormCustomer's Contract action. If loading
		// returns null, the customer section is left out.
		final Document parent = Document.loadById(this.document.parent.getValue(), true);
		if (parent != null) {

			final Expression expression = new Expression();
			expression.setSlovak("Zákazník :");
			expression.setEnglish("Customer :");

			final Text t = new Text();
			t.setContent(expression.getValue());
			body.addChildren(t);

			final Link l = new Link();
			l.setContent(parent.title.getValueAsText());
			l.setSubContent(parent.description.getValueAsText());
			l.setImageId(R.drawable.icon_user);
			body.addChildren(l);

		}

		// beforeSave later reads year, month and day properties from the document.
		final DateFields dateFields2 = new DateFields();
		body.addChildren(dateFields2);

		final Expression expression2 = new Expression();
		expression2.setSlovak("Hodinová odmena :");
		expression2.setEnglish("Hour reward :");

		final Field field2 = new Field();
		field2.setContent(expression2.getValue());
		// The hourly reward uses the key "balance", the same key the payment form uses for its
		// amount.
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

		// A one-character month or day gets a leading 0, so month 3 and day 7 become 03 and 07;
		// two-character values are used as they are. The getProperty results are used directly, so
		// all three properties must exist.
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

/*
 * Records a payment, income or expense, that belongs to a donor through document.parent.
 * defineContent loads that donor to show a link back to FormDonater, then adds the date, amount
 * and direction inputs. validate requires a day.month.year date. beforeSave turns that date into a
 * year-first title with zero-padded month and day. It also stores numeric year, month and day
 * properties and copies the donor's nick into "payerName".
 */
package sk.selsavo.framework_ng_dzio.forms;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormPayment extends Form {
	@Override
	public void defineContentScreen() {
		Expression name = new Expression();
		name.setSlovak("Platba");
		name.setEnglish("Payment");

		setHeadline(name.getValue());

		setName("Payment");

		setAccessibilityVisible(false);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);

		super.defineContent();

		// When no donor matches the parent id, the payer link is left out and the rest of the form
		// is still built.
		Document donaterDocument = Document.loadById(document.parent.getValue(), true);
		if (donaterDocument != null) {
			Expression payerEx = new Expression();
			payerEx.setSlovak("Platca :");
			payerEx.setEnglish("Payer :");

			Text payerText = new Text();
			payerText.setContent(payerEx.getValue());
			body.addChildren(payerText);

			Link linkDonater = new Link();
			linkDonater.setContent(donaterDocument.title.getValueAsText());
			linkDonater.setSubContent(donaterDocument.description.getValueAsText());
			linkDonater.setImageId(R.drawable.icon_user);
			linkDonater.setCommand(new Command() {
				@Override
				public void execute() {
					FormDonater form = new FormDonater();
					form.setDocument(donaterDocument);
					form.showAndRemember();
				}
			});
			body.addChildren(linkDonater);
		}

		Expression dateEx = new Expression();
		dateEx.setSlovak("Dátum :");
		dateEx.setEnglish("Date :");
		Field fieldDate = new Field();
		fieldDate.setContent(dateEx.getValue());
		// The date is free text; only validate and beforeSave give it structure.
		fieldDate.setProperty(new PropertyText("date"));
		body.addChildren(fieldDate);

		Expression sumEx = new Expression();
		sumEx.setSlovak("Suma :");
		sumEx.setEnglish("Amount :");
		Field fieldAmount = new Field();
		fieldAmount.setContent(sumEx.getValue());
		fieldAmount.setProperty(new PropertyDouble("balance"));
		body.addChildren(fieldAmount);

		CheckBox checkBox = new CheckBox();
		// "direction" is created as false. Per the labels below, false means income and true means
		// expense.
		checkBox.property = new PropertyBoolean("direction", false);

		Expression checkBoxTitleEx = new Expression();
		checkBoxTitleEx.setSlovak("Typ operácie :");
		checkBoxTitleEx.setEnglish("Operation type :");
		checkBox.checkBoxTitle.setContent(checkBoxTitleEx.getValue());

		Expression trueEx = new Expression();
		trueEx.setSlovak("Výdavok");
		trueEx.setEnglish("Expense");
		checkBox.textChecked = trueEx.getValue();

		Expression falseEx = new Expression();
		falseEx.setSlovak("Príjem");
		falseEx.setEnglish("Income");
		checkBox.textUnchecked = falseEx.getValue();
		body.addChildren(checkBox);
	}

	@Override
	public String validate() {
		// beforeSave reads "date" as day.month.year, so fewer than three parts or a non-numeric
		// part is refused here.
		String[] arr = document.getProperty("date").getValueAsText().split("\\.");
		try {
			// Only the first three parts are checked and none is range-checked: a month of 13 or a
			// fourth part passes.
			Integer.valueOf(arr[0]);
			Integer.valueOf(arr[1]);
			Integer.valueOf(arr[2]);
			return null;
		} catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
			Expression dateEx = new Expression();
			dateEx.setSlovak("Dátum musí mať tvar deň.mesiac.rok.");
			dateEx.setEnglish("The date must be day.month.year.");
			return dateEx.getValue();
		}
	}

	@Override
	public void beforeSave() {
		// "date" is day.month.year, split on literal dots; validate() has checked its parts.
		String[] arr = document.getProperty("date").getValueAsText().split("\\.");
		// Only one-digit parts are padded: a day of 7 and a month of 3 become 07 and 03, giving
		// the title year.03.07. For years of equal length, titles then sort chronologically as
		// text.
		if (arr[1].length() == 1)
			arr[1] = "0" + arr[1];
		if (arr[0].length() == 1)
			arr[0] = "0" + arr[0];
		document.title.setValue(arr[2] + "." + arr[1] + "." + arr[0]);

		// Integer.valueOf parses padded parts, so "03" is stored as 3.
		document.setProperty(new PropertyInt("year", Integer.valueOf(arr[2])));
		document.setProperty(new PropertyInt("month", Integer.valueOf(arr[1])));
		document.setProperty(new PropertyInt("day", Integer.valueOf(arr[0])));

		// The donor is loaded again at save time. If none is found, "payerName" is not written by
		// this save.
		Document donaterDocument = Document.loadById(document.parent.getValue(), true);
		if (donaterDocument != null)
			document.setProperty(new PropertyText("payerName", donaterDocument.description.getValue()));
	}
}

/*
 * Records one loan payment into four fields that belong to the caller. The setters must be called
 * before defineContent, because the balance field's PropertyDouble pre-fills the editable sum. The
 * dialog shows day, month and year fields filled with today's date, plus a sum field. Write down
 * reads these back by property name, appends a dated line to the note, adds the payment to the
 * paid total, sets the balance to amount minus the new paid total and hides. Cancel only hides.
 */
package sk.selsavo.framework_ng_dzio.dialogs.financer;

import java.util.Calendar;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Component;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;

public class DialogDeptLoanPayment extends Dialog {

	/**
	 * The caller's fields. The write-down command replaces their properties, which is how the
	 * result reaches the caller.
	 */
	protected Field fieldNote;
	protected Field fieldPayed;
	protected Field fieldAmount;
	/**
	 * Only this field is read while building the dialog. A local variable of the same name shadows
	 * it inside defineContent.
	 */
	protected Field fieldBalance;

	public void setFieldNote(Field field) {
		this.fieldNote = field;
	}

	public void setFieldPayed(Field field) {
		this.fieldPayed = field;
	}

	public void setFieldAmount(Field field) {
		this.fieldAmount = field;
	}

	public void setFieldBalance(Field field) {
		this.fieldBalance = field;
	}

	@Override
	public void defineContent() {

		Expression slovak_english = new Expression();

		slovak_english.setSlovak("splátka");
		slovak_english.setEnglish("payment");

		setHeadline(slovak_english.getValue());

		super.defineContent();

		// Gives the current date in the default time zone as the starting value of the three date
		// fields.
		Calendar calendar = Calendar.getInstance();

		// ----------------------------------------------
		// den datumu
		// ----------------------------------------------
		slovak_english.setSlovak("Deň :");
		slovak_english.setEnglish("Day :");

		Field fieldDen = new Field();
		fieldDen.setContent(slovak_english.getValue());
		fieldDen.setProperty(new PropertyInt("d", calendar.get(Calendar.DAY_OF_MONTH)));
		this.body.addChildren(fieldDen);

		// ----------------------------------------------
		// mesiac datumu
		// ----------------------------------------------
		slovak_english.setSlovak("Mesiac :");
		slovak_english.setEnglish("Month :");

		Field fieldMonth = new Field();
		fieldMonth.setContent(slovak_english.getValue());
		// Calendar.MONTH is zero-based, so one is added to show 1 to 12; March is 2 internally and
		// appears as 3.
		fieldMonth.setProperty(new PropertyInt("m", calendar.get(Calendar.MONTH) + 1));
		this.body.addChildren(fieldMonth);

		// ----------------------------------------------
		// rok datumu
		// ----------------------------------------------
		slovak_english.setSlovak("Rok :");
		slovak_english.setEnglish("Year :");

		Field fieldYear = new Field();
		fieldYear.setContent(slovak_english.getValue());
		fieldYear.setProperty(new PropertyInt("y", calendar.get(Calendar.YEAR)));
		this.body.addChildren(fieldYear);

		// ----------------------------------------------
		// balance
		// ----------------------------------------------
		slovak_english.setSlovak("Suma :");
		slovak_english.setEnglish("Balance :");

		// Requires the caller's balance field to hold a PropertyDouble. The payment starts as the
		// full remaining balance.
		double amount = ((PropertyDouble) this.fieldBalance.getProperty()).getValue();

		Field fieldBalance = new Field();
		fieldBalance.setContent(slovak_english.getValue());
		// The names d, m, y and b are the keys the write-down command matches on, so renaming one
		// here alone loses that value.
		fieldBalance.setProperty(new PropertyDouble("b", amount));
		this.body.addChildren(fieldBalance);

		// ----------------------------------------------
		// write down link
		// ----------------------------------------------
		Link lnkWriteDown = new Link();
		lnkWriteDown.setMarginLeft(10);
		lnkWriteDown.setMarginRight(10);

		slovak_english.setSlovak("Zapísať");
		slovak_english.setEnglish("Write down");
		lnkWriteDown.setContent(slovak_english.getValue());

		slovak_english.setSlovak("splátka bude pridaná...");
		slovak_english.setEnglish("payment will be added...");
		lnkWriteDown.setSubContent(slovak_english.getValue());

		lnkWriteDown.setImageId(R.drawable.icon_accept);

		lnkWriteDown.setCommand(new Command() {

			@Override
			public void execute() {

				// If a keyed field is not found, its date part stays empty and the payment stays
				// zero.
				String day = "";
				String month = "";
				String year = "";

				double payment = 0;

				// ----------------------------------------------------------
				// zisti datum splatky a sumu
				// ----------------------------------------------------------
				for (Component component : body.children) {

					if (component.getClass() == Field.class) {

						Field field = (Field) component;

						if (field.getProperty().getName().equals("d")) {

							day = field.getProperty().getValueAsText();

						} else if (field.getProperty().getName().equals("m")) {

							month = field.getProperty().getValueAsText();

						} else if (field.getProperty().getName().equals("y")) {

							year = field.getProperty().getValueAsText();

						} else if (field.getProperty().getName().equals("b")) {

							// Assumes the b field still holds a PropertyDouble after the user
							// edits it.
							payment = ((PropertyDouble) field.getProperty()).getValue();

						}

					}

				}

				// ----------------------------------------------------------
				// dopln splatku do poznamky a prepocitaj zostatok
				// ----------------------------------------------------------
				String note = fieldNote.getProperty().getValueAsText();

				double payed = ((PropertyDouble) fieldPayed.getProperty()).getValue();
				double amount = ((PropertyDouble) fieldAmount.getProperty()).getValue();

				// An empty note becomes just the new line. A non-empty note gets a newline and
				// then the line, built as day.month.year : amount, with the amount formatted by
				// Formatter.getValueAsMoney.
				fieldNote.setProperty(new PropertyText("note", (!note.equals("") ? note + "\n" : "") + day + "." + month + "." + year + " : " + Formatter.getValueAsMoney(payment)));
				// The += updates the local payed before the next line uses it, so the balance
				// reflects the new total. For example, amount 1000, payed 200 and payment 300 give
				// payed 500 and balance 500.
				fieldPayed.setProperty(new PropertyDouble("payed", payed += payment));
				// The qualified this is needed because the name fieldBalance alone would resolve
				// to the local display field captured by this command.
				DialogDeptLoanPayment.this.fieldBalance.setProperty(new PropertyDouble("balance", amount - payed));

				Dialog.hide();

			}

		});

		this.body.addChildren(lnkWriteDown);

		// ----------------------------------------------
		// zrus zmeny
		// ----------------------------------------------
		Link lnkCancel = new Link();
		lnkCancel.setMarginLeft(10);
		lnkCancel.setMarginRight(10);

		slovak_english.setSlovak("Zrušiť");
		slovak_english.setEnglish("Cancel");
		lnkCancel.setContent(slovak_english.getValue());

		slovak_english.setSlovak("zrušiť zmeny...");
		slovak_english.setEnglish("cancel changes...");
		lnkCancel.setSubContent(slovak_english.getValue());

		lnkCancel.setImageId(R.drawable.icon_remove);

		lnkCancel.setCommand(new Command() {

			@Override
			public void execute() {

				// Closes without touching any of the caller's fields.
				Dialog.hide();

			}

		});

		this.body.addChildren(lnkCancel);

	}

}

/*
 * Edits a debt or loan record tied to a person, whose document id is kept as the record's parent.
 * defineContent builds a person link that, on an editable form, opens a picker over Merchant
 * documents, then a debt/loan checkbox and name, amount, date, note, paid and balance fields. The
 * note, amount, paid and balance fields are kept in members so the payment action added by
 * defineActions can hand them to DialogDeptLoanPayment. beforeSave derives the title from the
 * parent id and the date and recomputes the balance as amount minus paid.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Scroller;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.dialogs.financer.DialogDeptLoanPayment;

public class FormDebtLoan extends Form
{
	/**
	 * Assigned in defineContent; the payment command reads these members when it executes, not
	 * when it is created, so it picks up the fields as they stand at click time.
	 */
	Field fieldNote;
	Field fieldAmount;
	Field fieldPayed;
	Field fieldBalance;
	
	@Override
	public void defineContentScreen()
	{
		Expression headline = new Expression();
		headline.setSlovak("Dlh / pôžička");
		headline.setEnglish("Debt / loan");
		this.setHeadline(headline.getValue());
		this.setName("DebtLoan");
		// Personal in the basic edition, private in every other.
		this.setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC ? DOCUMENT_ACCESS_TYPE_PERSONAL : DOCUMENT_ACCESS_TYPE_PRIVATE);
		this.setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		super.defineContent();
		Expression labelPerson = new Expression();
		labelPerson.setSlovak("Osoba (obchodný partner) :");
		labelPerson.setEnglish("Person (merchant partner) :");
		Text labelPersonText = new Text();
		labelPersonText.setContent(labelPerson.getValue());
		body.addChildren(labelPersonText);
		Expression expressionLink = new Expression();
		expressionLink.setEnglish("no person");
		expressionLink.setSlovak("žiadna osoba");
		// Without a loadable parent the link keeps the "no person" text and gets no subtitle.
		final Document doc = Document.loadById(document.parent.getValue(), true);
		if(doc != null)
		{
			// Both languages get the same stored title, so the person's name shows unchanged
			// whatever the display language.
			expressionLink.setEnglish(doc.title.getValue());
			expressionLink.setSlovak(doc.title.getValue());
		}
		final Link linkParent = new Link();
		linkParent.setContent(expressionLink.getValue());
		if(doc != null)
		{
			linkParent.setSubContent(doc.description.getValue());
		}
		linkParent.setImageId(R.drawable.icon_user);
		linkParent.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				// Checked at click time, so a read-only form shows the person but never opens the
				// picker.
				if(!editable)
				{
					return;
				}
				Dialog dialog = new Dialog()
				{
					@Override
					public void defineContent()
					{
						super.defineContent();
						SubHeadline subHeadline = new SubHeadline();
						Expression expressionSubHeadline = new Expression();
						expressionSubHeadline.setSlovak("výber osoby");
						expressionSubHeadline.setEnglish("person selection");
						subHeadline.setContent(expressionSubHeadline.getValue());
						this.addChildren(subHeadline);
						Scroller scroller = new Scroller();
						addChildren(scroller);
						Query query = new Query();
						// People are chosen from documents of the Merchant form; a new Dialog and
						// Query are created on each click, so the list is fetched afresh every
						// time.
						query.addForm("Merchant");
						for(final Document doc : query.getDocuments())
						{
							Link link = new Link();
							link.setContent(doc.title.getValue());
							link.setSubContent(doc.description.getValue());
							link.setImageId(R.drawable.icon_user);
							link.setCommand(new Command()
							{
								@Override
								public void execute()
								{
									// Picking a person stores its id as parent and copies its
									// title and description into personName and personDescription,
									// then updates the visible link directly and closes the
									// dialog.
									FormDebtLoan.this.document.parent.setValue(doc.id.getValue());
									FormDebtLoan.this.document.setProperty(new PropertyText("personName", doc.title.getValue()));
									FormDebtLoan.this.document.setProperty(new PropertyText("personDescription", doc.description.getValue()));
									linkParent.setContent(doc.title.getValue());
									linkParent.setSubContent(doc.description.getValue());
									Dialog.hide();
								}
							});
							scroller.addChildren(link);
						}
					}
				};
				dialog.show();
			}
		});
		body.addChildren(linkParent);
		CheckBox checkBoxType = new CheckBox();
		// Checked means debt and unchecked means loan, as the two captions show; the choice is
		// stored as boolean property "type".
		checkBoxType.property = new PropertyBoolean("type");
		Expression expressionLabel = new Expression();
		expressionLabel.setSlovak("Typ");
		expressionLabel.setEnglish("Type");
		checkBoxType.checkBoxTitle.setContent(expressionLabel.getValue());
		Expression expressionTextChecked = new Expression();
		expressionTextChecked.setSlovak("Dlh");
		expressionTextChecked.setEnglish("Debt");
		checkBoxType.textChecked = expressionTextChecked.getValue();
		Expression expressionTextUnchecked = new Expression();
		expressionTextUnchecked.setSlovak("Pôžička");
		expressionTextUnchecked.setEnglish("Loan");
		checkBoxType.textUnchecked = expressionTextUnchecked.getValue();
		body.addChildren(checkBoxType);
		Expression labelName = new Expression();
		labelName.setSlovak("Názov :");
		labelName.setEnglish("Name :");
		Field fieldName = new Field();
		fieldName.setContent(labelName.getValue());
		fieldName.setProperty(new PropertyText("name"));
		body.addChildren(fieldName);
		Expression labelAmount = new Expression();
		labelAmount.setSlovak("Suma :");
		labelAmount.setEnglish("Amount :");
		fieldAmount = new Field();
		fieldAmount.setContent(labelAmount.getValue());
		fieldAmount.setProperty(new PropertyDouble("amount"));
		body.addChildren(fieldAmount);
		DateFields date = new DateFields();
		body.addChildren(date);
		Expression labelNote = new Expression();
		labelNote.setSlovak("Poznámka :");
		labelNote.setEnglish("Note :");
		fieldNote = new Field();
		fieldNote.setType(Field.TYPE_DESCRIPTION);
		fieldNote.setContent(labelNote.getValue());
		// Created with an empty-string value, unlike the other properties on this form, which are
		// created without one.
		fieldNote.setProperty(new PropertyText("note", ""));
		body.addChildren(fieldNote);
		Expression labelPayed = new Expression();
		labelPayed.setSlovak("Splatené :");
		labelPayed.setEnglish("Payed :");
		fieldPayed = new Field();
		fieldPayed.setContent(labelPayed.getValue());
		fieldPayed.setProperty(new PropertyDouble("payed"));
		body.addChildren(fieldPayed);
		Expression labelBalance = new Expression();
		labelBalance.setSlovak("Bilancia :");
		labelBalance.setEnglish("Balance :");
		fieldBalance = new Field();
		// Marked computed because beforeSave overwrites balance from amount and paid on each save.
		fieldBalance.setComputed(true);
		fieldBalance.setContent(labelBalance.getValue());
		fieldBalance.setProperty(new PropertyDouble("balance"));
		body.addChildren(fieldBalance);
	}
	
	@Override
	public void defineActions()
	{
		super.defineActions();
		// The payment action exists only on an editable form.
		if(isEditable())
		{
			Action actionPayment = new Action();
			Expression expressionPayment = new Expression();
			expressionPayment.setSlovak("Splátka");
			expressionPayment.setEnglish("Payment");
			actionPayment.setContent(expressionPayment.getValue());
			actionPayment.setImageId(sk.selsavo.framework_ng.R.drawable.icon_money);
			actionPayment.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					// The dialog gets the Field objects themselves rather than their values, so it
					// works on the same widgets shown on this form.
					DialogDeptLoanPayment dialog = new DialogDeptLoanPayment();
					dialog.setFieldNote(fieldNote);
					dialog.setFieldPayed(fieldPayed);
					dialog.setFieldBalance(fieldBalance);
					dialog.setFieldAmount(fieldAmount);
					dialog.show();
				}
			});
			actionBar.addChildren(actionPayment);
		}
	}

	@Override
	public void beforeSave()
	{
		super.beforeSave();
		// With parent id P, month "3" and day "7", the title reads "P_Y.03.07"; month and day are
		// padded to two digits, so one parent's records compare in date order as text.
		document.title.setValue(
			document.parent.getValue() + "_" +
			document.getProperty("year").getValueAsText() + "." +
			(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + 
			document.getProperty("month").getValueAsText() + "." +
			(document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") +
			document.getProperty("day").getValueAsText()
		);
		// The casts assume both properties are PropertyDouble, as the amount and paid fields
		// create them.
		double amount = ((PropertyDouble) document.getProperty("amount")).getValue();
		double payed = ((PropertyDouble) document.getProperty("payed")).getValue();
		// Amount 100 with 30 paid leaves a balance of 70; paying more than the amount gives a
		// negative balance.
		double balance = amount - payed;
		document.setProperty(new PropertyDouble("balance", balance));
	}
}

/*
 * Builds the income entry form: a merchant picker, a name field, date fields and an amount.
 * defineContentScreen sets the headline, form name and access rules. defineContent builds the body
 * and wires a dialog that lists Merchant documents and writes the chosen one into this form's
 * document and its visible link. beforeSave then builds the title from the date parts and the
 * name, and stores a separate day.month.year date text.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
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

public class FormIncome extends Form {

	@Override
	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Príjem");
		title.setEnglish("Income");
		setHeadline(title.getValue());

		setName("Income");

		// BASIC builds store income as personal documents and every other build as private; the
		// access selector is visible only in the ADVANCED build.
		setAccessType(
			ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC
				? Form.DOCUMENT_ACCESS_TYPE_PERSONAL
				: Form.DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		
		Expression partnerExpression = new Expression();
		partnerExpression.setSlovak("Obchodný partner :");
		partnerExpression.setEnglish("Merchant partner:");

		Text partnerText = new Text();
		partnerText.setContent(partnerExpression.getValue());

		body.addChildren(partnerText);
		
		// Fallback label, used when no merchant is linked or the stored id loads no document.
		Expression partnerNameExpression = new Expression();
		partnerNameExpression.setEnglish("no merchant partner");
		partnerNameExpression.setSlovak("žiadny obchodný partner");

		String merchantId;
		if (document.getProperty("merchant") != null) {
			merchantId = ((PropertyText)document.getProperty("merchant")).getValue();
		} else {
			// A missing merchant property is added empty here, because the selection callback
			// casts getProperty("merchant") and calls setValue on it with no null check.
			document.setProperty(new PropertyText("merchant"));
			merchantId = null;
		}
		
		// When the linked merchant loads, its title replaces both language variants of the
		// fallback label and its description becomes the link's subtitle.
		Document merchantDocument = Document.loadById(merchantId, true);

		if (merchantDocument != null) {
			partnerNameExpression.setEnglish(merchantDocument.title.getValue());
			partnerNameExpression.setSlovak(merchantDocument.title.getValue());
		}

		// Declared final so the nested selection callback can update this same link after a
		// choice.
		final Link linkParent = new Link();
		linkParent.setContent(partnerNameExpression.getValue());
		if (merchantDocument != null) {
			linkParent.setSubContent(merchantDocument.description.getValue());
		}
		linkParent.setImageId(R.drawable.icon_basket);
		linkParent.setCommand(new Command() {

			public void execute() {
				// Picking a merchant works only while the form is editable; in read-only mode,
				// tapping the link does nothing.
				if (!FormIncome.this.editable) {
					return;
				}
				
				Dialog dialog = new Dialog() {

					@Override
					public void defineContent() {
						super.defineContent();
						
						SubHeadline headline = new SubHeadline();
						Expression headlineExpression = new Expression();
						headlineExpression.setSlovak("výber obchodného partnera");
						headlineExpression.setEnglish("merchant partner selection");
						headline.setContent(headlineExpression.getValue());
						addChildren(headline);
						
						Scroller scroller = new Scroller();
						addChildren(scroller);
						
						// Each document of the form named Merchant becomes one row in the
						// scroller, showing its title, description and basket icon.
						Query query = new Query();
						query.addForm("Merchant");
						for (final Document merchant : query.getDocuments()) {
							Link link = new Link();
							link.setContent(merchant.title.getValue());
							link.setSubContent(merchant.description.getValue());
							link.setImageId(R.drawable.icon_basket);
							link.setCommand(new Command() {
								
								public void execute() {
									
									((PropertyText)FormIncome.this.document.getProperty("merchant")).setValue(merchant.id.getValue());
									FormIncome.this.document.setProperty(new PropertyText("merchantName", merchant.title.getValue()));
									FormIncome.this.document.title.setValue(merchant.title.getValue());
									FormIncome.this.document.description.setValue(merchant.description.getValue());
									
									// The parent link is updated directly so the new merchant
									// shows before the dialog closes.
									linkParent.setContent(merchant.title.getValue());
									linkParent.setSubContent(merchant.description.getValue());
									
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
		
		Expression nameExpression = new Expression();
		nameExpression.setSlovak("Názov :");
		nameExpression.setEnglish("Name :");

		Field name = new Field();
		name.setContent(nameExpression.getValue());
		name.setProperty(new PropertyText("name"));

		body.addChildren(name);

		// beforeSave expects year, month and day properties on the document, alongside the date
		// component added here.
		DateFields date = new DateFields();
		body.addChildren(date);
		
		Expression balanceExpression = new Expression();
		balanceExpression.setSlovak("Suma :");
		balanceExpression.setEnglish("Balance :");

		Field balance = new Field();
		balance.setContent(balanceExpression.getValue());
		balance.setProperty(new PropertyDouble("balance"));

		body.addChildren(balance);

	}
	
	public void beforeSave() {
		super.beforeSave();
		
		// Title is year.month.day name, with a one-character month or day padded by a leading
		// zero: month 3 becomes 03 and day 12 stays 12. The year, month, day and name properties
		// must exist, since they are dereferenced directly.
		document.title.setValue(
		document.getProperty("year").getValueAsText() + "." +
		(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "." +
		(document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText() + " " +
		document.getProperty("name").getValueAsText());
		
		// The date property is day.month.year without padding, so day 7 and month 3 give 7.3.
		// followed by the year.
		document.setProperty(new PropertyText("date", document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "." + document.getProperty("year").getValueAsText()));
	}
}

/*
 * Edits a planned-expense entry whose parent document is shown as its budget item.
 * defineContentScreen sets the headline, form name and access settings before handing over to the
 * base class. defineContent then lays out an optional link back to the parent, an explanatory
 * note, a year-and-month date picker, and balance and note fields bound to document properties.
 * beforeSave turns the chosen year and month into the document title, so the title comes from the
 * date rather than from a typed field.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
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

public class FormBudgetItemState extends Form
{
	@Override
	public void defineContentScreen()
	{
		Expression headline = new Expression();
		headline.setSlovak("Plánovaný výdavok");
		headline.setEnglish("Planned expense");
		this.setHeadline(headline.getValue());
		this.setName("BudgetItemState");
		// The basic edition stores the entry as personal; every other edition stores it as
		// private.
		this.setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC ? DOCUMENT_ACCESS_TYPE_PERSONAL : DOCUMENT_ACCESS_TYPE_PRIVATE);
		this.setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		super.defineContent();
		// The parent id names the budget item; when it does not load, the whole label-and-link
		// block is skipped and the form shows only the plan fields.
		final Document doc = Document.loadById(document.parent.getValue(), true);
		if(doc != null)
		{
			Expression labelBudgetItem = new Expression();
			labelBudgetItem.setSlovak("Položka rozpočtu :");
			labelBudgetItem.setEnglish("Budget item :");
			Text labelBudgetItemText = new Text();
			labelBudgetItemText.setContent(labelBudgetItem.getValue());
			body.addChildren(labelBudgetItemText);
			Link linkBudgetItem = new Link();
			linkBudgetItem.setContent(doc.title.getValueAsText());
			linkBudgetItem.setSubContent(doc.description.getValueAsText());
			linkBudgetItem.setImageId(R.drawable.icon_transaction);
			linkBudgetItem.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					// Reloads the parent on click instead of reusing the copy loaded when the form
					// was built, and opens the budget item form only if that load succeeds.
					Document doc = Document.loadById(document.parent.getValue(), true);
					if(doc != null)
					{
						FormBudgetItem form = new FormBudgetItem();
						form.setDocument(doc);
						form.showAndRemember();
					}
				}
			});
			body.addChildren(linkBudgetItem);
		}
		Expression labelPlan = new Expression();
		labelPlan.setEnglish("plan starts from entered period of time till newer plan...");
		labelPlan.setSlovak("plán začína od zadaného obdobia až po novší plán...");
		Text labelPlanText = new Text();
		labelPlanText.setContent(labelPlan.getValue());
		body.addChildren(labelPlanText);
		DateFields date = new DateFields();
		// Day input is switched off; beforeSave reads only year and month.
		date.hasDay = false;
		body.addChildren(date);
		Expression labelBalance = new Expression();
		labelBalance.setSlovak("Suma :");
		labelBalance.setEnglish("Balance :");
		Field fieldBalance = new Field();
		fieldBalance.setContent(labelBalance.getValue());
		fieldBalance.setProperty(new PropertyDouble("balance"));
		body.addChildren(fieldBalance);
		Expression labelNote = new Expression();
		labelNote.setSlovak("Poznámka :");
		labelNote.setEnglish("Note :");
		Field fieldNote = new Field();
		fieldNote.setContent(labelNote.getValue());
		fieldNote.setProperty(new PropertyText("note"));
		body.addChildren(fieldNote);
	}
	
	@Override
	public void beforeSave()
	{
		super.beforeSave();
		// A one-digit month such as "3" is padded to "03" while "11" stays unchanged, giving
		// titles like "Y.03" that sort by month as text within one year.
		document.title.setValue
		(
			document.getProperty("year").getValueAsText() + "." +
			(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + 
			document.getProperty("month").getValueAsText()
		);
	}
}

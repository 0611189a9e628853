/*
 * Records a single expense linked to a merchant partner and to a budget item. The merchant id
 * lives in text property "merchant", while the budget item id is the document's parent; each is
 * shown as a link that, on an editable form, opens a picker dialog listing Merchant or BudgetItem
 * documents, and a pick copies the chosen record's title and description into this document. Name,
 * date and amount fields follow. beforeSave rebuilds the title from the date and name and stores a
 * plain date text, and defineActions offers a shortcut to create a new merchant when a user
 * profile is present.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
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

public class FormExpense extends Form
{
	@Override
	public void defineContentScreen()
	{
		Expression headline = new Expression();
		headline.setSlovak("Výdavok");
		headline.setEnglish("Expense");
		this.setHeadline(headline.getValue());
		this.setName("Expense");
		// Personal in the basic edition, private otherwise.
		this.setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC ? DOCUMENT_ACCESS_TYPE_PERSONAL : DOCUMENT_ACCESS_TYPE_PRIVATE);
		this.setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		super.defineContent();
		Expression labelPartner = new Expression();
		labelPartner.setSlovak("Obchodný partner :");
		labelPartner.setEnglish("Merchant partner :");
		Text labelPartnerText = new Text();
		labelPartnerText.setContent(labelPartner.getValue());
		body.addChildren(labelPartnerText);
		Expression expressionLink = new Expression();
		expressionLink.setEnglish("no merchant partner");
		expressionLink.setSlovak("žiadny obchodný partner");
		String merchantId = null;
		// Ensures the "merchant" property exists; the merchant picker later fetches it and casts
		// it without a null check, so setValue there needs this placeholder on a new expense.
		if(this.document.getProperty("merchant") != null)
		{
			merchantId = ((PropertyText) this.document.getProperty("merchant")).getValue();
		}
		else
		{
			this.document.setProperty(new PropertyText("merchant"));
		}
		// merchantId stays null for a new expense; when no document loads, the link keeps the "no
		// merchant partner" caption and gets no subtitle.
		final Document merchantDocument = Document.loadById(merchantId, true);
		if(merchantDocument != null)
		{
			// Both languages show the merchant's stored title unchanged.
			expressionLink.setEnglish(merchantDocument.title.getValue());
			expressionLink.setSlovak(merchantDocument.title.getValue());
		}
		final Link linkParent = new Link();
		linkParent.setContent(expressionLink.getValue());
		if(merchantDocument != null)
		{
			linkParent.setSubContent(merchantDocument.description.getValue());
		}
		linkParent.setImageId(R.drawable.icon_basket);
		linkParent.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				// Read-only forms show the merchant but ignore clicks.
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
						expressionSubHeadline.setSlovak("výber obchodného partnera");
						expressionSubHeadline.setEnglish("merchant partner selection");
						subHeadline.setContent(expressionSubHeadline.getValue());
						this.addChildren(subHeadline);
						Scroller scroller = new Scroller();
						addChildren(scroller);
						// A fresh Dialog and Query are created on each click, so the list reflects
						// merchants added since the last pick.
						Query query = new Query();
						query.addForm("Merchant");
						for(final Document doc : query.getDocuments())
						{
							Link link = new Link();
							link.setContent(doc.title.getValue());
							link.setSubContent(doc.description.getValue());
							link.setImageId(R.drawable.icon_basket);
							link.setCommand(new Command()
							{
								@Override
								public void execute()
								{
									((PropertyText) FormExpense.this.document.getProperty("merchant")).setValue(doc.id.getValue());
									FormExpense.this.document.setProperty(new PropertyText("merchantName", doc.title.getValue()));
									FormExpense.this.document.title.setValue(doc.title.getValue());
									FormExpense.this.document.description.setValue(doc.description.getValue());
									// Updates the on-screen link directly, then closes the dialog.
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
		Expression labelBudgetItem = new Expression();
		labelBudgetItem.setSlovak("Položka rozpočtu :");
		labelBudgetItem.setEnglish("Budget item :");
		Text labelBudgetItemText = new Text();
		labelBudgetItemText.setContent(labelBudgetItem.getValue());
		body.addChildren(labelBudgetItemText);
		Expression expressionLinkBudgetItem = new Expression();
		expressionLinkBudgetItem.setEnglish("no budget item");
		expressionLinkBudgetItem.setSlovak("žiadna položka rozpočtu");
		// The budget item is the parent document; an unloadable parent leaves the "no budget item"
		// caption.
		final Document budgetItemDocument = Document.loadById(this.document.parent.getValue(), true);
		if(budgetItemDocument != null)
		{
			expressionLinkBudgetItem.setEnglish(budgetItemDocument.title.getValue());
			expressionLinkBudgetItem.setSlovak(budgetItemDocument.title.getValue());
		}
		final Link linkBudgetItem = new Link();
		linkBudgetItem.setContent(expressionLinkBudgetItem.getValue());
		if(budgetItemDocument != null)
		{
			linkBudgetItem.setSubContent(budgetItemDocument.description.getValue());
		}
		linkBudgetItem.setImageId(R.drawable.icon_transaction);
		linkBudgetItem.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				// Same edit guard as the merchant link.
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
						expressionSubHeadline.setSlovak("výber položky rozpočtu");
						expressionSubHeadline.setEnglish("budget item selection");
						subHeadline.setContent(expressionSubHeadline.getValue());
						this.addChildren(subHeadline);
						Scroller scroller = new Scroller();
						addChildren(scroller);
						Query query = new Query();
						// Lists documents of the BudgetItem form.
						query.addForm("BudgetItem");
						for(final Document doc : query.getDocuments())
						{
							Link link = new Link();
							link.setContent(doc.title.getValue());
							link.setSubContent(doc.description.getValue());
							link.setImageId(R.drawable.icon_transaction);
							link.setCommand(new Command()
							{
								@Override
								public void execute()
								{
									// Choosing a budget item re-parents the expense and records
									// its title as budgetItemName, with the same title and
									// description overwrite as the merchant pick.
									FormExpense.this.document.parent.setValue(doc.id.getValue());
									FormExpense.this.document.setProperty(new PropertyText("budgetItemName", doc.title.getValue()));
									FormExpense.this.document.title.setValue(doc.title.getValue());
									FormExpense.this.document.description.setValue(doc.description.getValue());
									linkBudgetItem.setContent(doc.title.getValue());
									linkBudgetItem.setSubContent(doc.description.getValue());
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
		body.addChildren(linkBudgetItem);
		Expression labelName = new Expression();
		labelName.setSlovak("Názov :");
		labelName.setEnglish("Name :");
		Field fieldName = new Field();
		fieldName.setType(Field.TYPE_DESCRIPTION);
		fieldName.setContent(labelName.getValue());
		fieldName.setProperty(new PropertyText("name"));
		body.addChildren(fieldName);
		DateFields date = new DateFields();
		body.addChildren(date);
		Expression labelBalance = new Expression();
		labelBalance.setSlovak("Suma :");
		labelBalance.setEnglish("Balance :");
		Field fieldBalance = new Field();
		fieldBalance.setContent(labelBalance.getValue());
		// The entered sum is stored under key "balance", the same key the planned-expense form
		// uses.
		fieldBalance.setProperty(new PropertyDouble("balance"));
		body.addChildren(fieldBalance);
	}
	
	@Override
	public void beforeSave()
	{
		super.beforeSave();
		// For year Y, month "3", day "7" and name "Bread", the title becomes "Y.03.07 Bread",
		// replacing any title set by a picker; the padding keeps titles in date order when
		// compared as text.
		document.title.setValue(
			document.getProperty("year").getValueAsText() + "." +
			(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + 
			document.getProperty("month").getValueAsText() + "." +
			(document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") +
			document.getProperty("day").getValueAsText() + " " +
			document.getProperty("name").getValueAsText()
		);
		// Unlike the title, this text is not padded: the same input yields "7.3.Y".
		document.setProperty(new PropertyText("date",
			document.getProperty("day").getValueAsText() + "." +
			document.getProperty("month").getValueAsText() + "." +
			document.getProperty("year").getValueAsText()
		));
	}
	
	@Override
	public void defineActions()
	{
		super.defineActions();
		// Offered only when a user profile is set in ForActivity.
		if(ForActivity.userProfile != null)
		{
			Action actionNewMerchant = new Action();
			Expression expressionNewMerchant = new Expression();
			expressionNewMerchant.setSlovak("Obchodný partner");
			expressionNewMerchant.setEnglish("Merchant partner");
			actionNewMerchant.setContent(expressionNewMerchant.getValue());
			actionNewMerchant.setImageId(R.drawable.icon_new);
			actionNewMerchant.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					// Opens an empty merchant form in edit mode; nothing is linked to this
					// expense, so the new merchant must still be picked through the merchant link.
					FormMerchant form = new FormMerchant();
					form.setEditable(true);
					form.showAndRemember();
				}
			});
			actionBar.addChildren(actionNewMerchant);
		}
	}
}

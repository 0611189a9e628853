/*
 * Defines the budget item form, with name, description, color and note fields. In view mode it
 * embeds two lists tied to this item's id. The first holds its planned expenses, with an action
 * that opens a new FormBudgetItemState. The second holds its expenses, with an action that opens a
 * new FormExpense. Both new forms open in edit mode with this item set as their parent.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.financer.ViewBudgetItemStates;
import sk.selsavo.framework_ng_dzio.views.financer.ViewExpensesBudgetItem;

public class FormBudgetItem extends Form {
	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Položka rozpočtu");
		expression.setEnglish("Budget item");
		setHeadline(expression.getValue());
		setName("BudgetItem");
		// Access follows the same rule as the other financer forms: personal in the basic
		// framework version, private otherwise.
		setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC ? DOCUMENT_ACCESS_TYPE_PERSONAL : DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		
		Expression expression = new Expression();
		expression.setSlovak("Názov :");
		expression.setEnglish("Name :");
		Field field = new Field();
		field.setContent(expression.getValue());
		field.setProperty(document.title);
		body.addChildren(field);

		expression = new Expression();
		expression.setSlovak("Popis :");
		expression.setEnglish("Description :");
		field = new Field();
		field.setType(Field.TYPE_DESCRIPTION);
		field.setContent(expression.getValue());
		field.setProperty(document.description);
		body.addChildren(field);
		
		expression = new Expression();
		expression.setSlovak("Farba :");
		expression.setEnglish("Color :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setProperty(new PropertyText("color"));
		body.addChildren(field);
		
		expression = new Expression();
		expression.setSlovak("Poznámka :");
		expression.setEnglish("Note :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setProperty(new PropertyText("note"));
		body.addChildren(field);

		// Child records need this document's id as their parent, so the lists and their actions
		// appear only outside edit mode.
		if (!isEditable()) {
			ViewBudgetItemStates view = new ViewBudgetItemStates(document.id.getValue());
			view.setEmbedded(true);
			view.setEmbeddedInScreen(this);
			Action action = new Action() {
				@Override
				public void onClick() {
					FormBudgetItemState form = new FormBudgetItemState();
					form.setEditable(true);
					// The new planned expense is linked to this item through its parent id.
					form.document.parent.setValue(document.id.getValue());
					form.showAndRemember();
				}
			};
			expression = new Expression();
			expression.setSlovak("Plánovaný výdavok");
			expression.setEnglish("Planned expense");
			action.setContent(expression.getValue());
			action.setImageId(R.drawable.icon_new);			
			// The action is added to the embedded list's actions rather than to the form.
			view.actions.add(action);
			body.addChildren(view);
			
			ViewExpensesBudgetItem view2 = new ViewExpensesBudgetItem(document.id.getValue());
			view2.setEmbedded(true);
			view2.setEmbeddedInScreen(this);
			Action action2 = new Action() {
				@Override
				public void onClick() {
					FormExpense form = new FormExpense();
					form.setEditable(true);
					form.document.parent.setValue(document.id.getValue());
					// Besides the parent id, the expense gets this item's title as budgetItemName,
					// read when the action is clicked.
					form.document.setProperty(new PropertyText("budgetItemName", document.title.getValue()));
					form.showAndRemember();
				}
			};
			expression = new Expression();
			expression.setSlovak("Výdavok");
			expression.setEnglish("Expense");
			action2.setContent(expression.getValue());
			action2.setImageId(R.drawable.icon_new);			
			view2.actions.add(action2);
			body.addChildren(view2);
		}
	}
}

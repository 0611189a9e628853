/*
 * Defines the asset form. The screen setup names it Account and sets its headline and access
 * rules, and defineContent adds its fields in a fixed order. In edit mode the form shows a hint
 * that asset states are added after saving. In view mode it embeds the list of this asset's
 * states, with an action that opens a new FormAccountState whose parent is this document. The
 * balance is computed, not typed: FormAccountState.afterSave writes it from the newest state.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.financer.ViewAccountStates;

public class FormAccount extends Form {
	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Aktívum");
		expression.setEnglish("Asset");
		setHeadline(expression.getValue());
		setName("Account");
		// The basic framework version stores the document as personal; every other version stores
		// it as private.
		setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC ? DOCUMENT_ACCESS_TYPE_PERSONAL : DOCUMENT_ACCESS_TYPE_PRIVATE);
		// The accessibility controls are shown only in the advanced framework version.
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
		
		CheckBox checkBox = new CheckBox();
		// The checkbox is bound to the disponibility property. Its two texts, and the red bubble
		// background in the unchecked state, show which way it is set.
		checkBox.property = new PropertyBoolean("disponibility");
		expression = new Expression();
		expression.setSlovak("Disponibilita :");
		expression.setEnglish("Disponibility :");
		checkBox.checkBoxTitle.setContent(expression.getValue());
		expression = new Expression();
		expression.setSlovak("disponibilný");
		expression.setEnglish("disponible");
		checkBox.textChecked = expression.getValue();
		expression = new Expression();
		expression.setSlovak("nedisponibilný");
		expression.setEnglish("not disponible");
		checkBox.textUnchecked = expression.getValue();
		checkBox.backgroundDrawableUnchecked = R.drawable.bubble_red;
		body.addChildren(checkBox);
		
		expression = new Expression();
		expression.setSlovak("Stav aktíva :");
		expression.setEnglish("Asset state :");
		field = new Field();
		field.setContent(expression.getValue());
		// Computed, so the user does not type it: FormAccountState.afterSave copies the newest
		// state's balance into this property and saves the asset.
		field.setComputed(true);
		field.setProperty(new PropertyDouble("balance"));
		body.addChildren(field);

		expression = new Expression();
		expression.setSlovak("Poznámka :");
		expression.setEnglish("Note :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setProperty(new PropertyText("note"));
		body.addChildren(field);

		// Shown only while editing, because states need this document's id as their parent; hence
		// the hint to add them after saving.
		if (isEditable()) {
			expression = new Expression();
			expression.setSlovak("Stav aktíva zadaj po uložení dokumentu pomocou akcie...");
			expression.setEnglish("Asset state enter after document is saved by action...");
			Text text = new Text();
			text.setMarginBottom(ApplicationFrameworkNg.MARGIN);
			text.setContent(expression.getValue());
			body.addChildren(text);
		}
		
		// Outside edit mode the document has an id, so the embedded list can filter by it and new
		// states can point to it.
		if (!isEditable()) {
			ViewAccountStates view = new ViewAccountStates(document.id.getValue());
			view.setEmbedded(true);
			view.setEmbeddedInScreen(this);
			Action action = new Action() {
				@Override
				public void onClick() {
					FormAccountState form = new FormAccountState();
					form.setEditable(true);
					// Linking the new state to this asset lets its afterSave find the asset's
					// other states and update this asset's balance.
					form.document.parent.setValue(document.id.getValue());
					form.showAndRemember();
				}
			};
			expression = new Expression();
			expression.setSlovak("Stav aktíva");
			expression.setEnglish("Asset state");
			action.setContent(expression.getValue());
			action.setImageId(R.drawable.icon_new);			
			view.actions.add(action);
			body.addChildren(view);
		}
	}
}

/*
 * Builds the form for a style item document, showing only the creator's basic properties. When the
 * form is read-only, it also embeds a list of the item's options, built from the item's id, with
 * an action that opens a new option form linked to this item.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorStyleItemOptions;

public class FormCreatorStyleItem extends Form {

	@Override
	public void defineContentScreen() {
		Expression __se_expression = new Expression();
		__se_expression.setSlovak("Položka štýlu");
		__se_expression.setEnglish("Style item");
		setHeadline(__se_expression.getValue());
		setName("StyleItem");
		setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
		setAccessibilityVisible(false);
		setVisibilityVisible(false);
		setAttributesVisible(false);
		showBasicInformationSection = false;
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		ScreenCreator.addBasicProperties(document, body, true);
		// The options list and its "new" action appear only when the form is not editable, so
		// editing mode shows just the basic properties.
		if (!isEditable()) {
			// The view is built from this item's id and embedded in this screen.
			final ViewCreatorStyleItemOptions options = new ViewCreatorStyleItemOptions(document.id.getValue());
			options.setEmbedded(true);
			options.setEmbeddedInScreen(this);
			Expression e1 = new Expression();
			e1.setSlovak("Možnosť");
			e1.setEnglish("Option");
			Action actionExtentionNew = new Action() {
				@Override
				public void onClick() {
					FormCreatorStyleItemOption styleItemOption = new FormCreatorStyleItemOption();
					styleItemOption.setEditable(true);
					// The new option's parent is set to this item's id before it is shown, linking
					// it to this item.
					styleItemOption.document.parent.setValue(FormCreatorStyleItem.this.document.id.getValue());
					styleItemOption.showAndRemember();
				}
			};
			actionExtentionNew.setContent(e1.getValue());
			actionExtentionNew.setImageId(R.drawable.icon_new);
			options.actions.add(actionExtentionNew);
			body.addChildren(options);
		}
	}

}

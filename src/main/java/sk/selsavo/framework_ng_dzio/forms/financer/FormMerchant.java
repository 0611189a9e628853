/*
 * Builds the merchant partner form with editable title and description fields. When the form is
 * shown read-only, it also embeds a debts-and-loans view and a finances view, both given this
 * merchant's id. Before saving, the title is upper-cased.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.views.financer.ViewDebtsLoans;
import sk.selsavo.framework_ng_dzio.views.financer.ViewFinancesMerchant;

public class FormMerchant extends Form {

	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Obchodný partner");
		title.setEnglish("Merchant partner");
		setHeadline(title.getValue());

		setName("Merchant");

		// Personal documents in the BASIC build and private ones otherwise; the access selector is
		// visible only in the ADVANCED build.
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

		Expression titleExpression = new Expression();
		titleExpression.setSlovak("Názov :");
		titleExpression.setEnglish("Name :");

		Field title = new Field();
		title.setContent(titleExpression.getValue());
		title.setProperty(document.title);

		body.addChildren(title);

		Expression descriptionExpression = new Expression();
		descriptionExpression.setSlovak("Popis :");
		descriptionExpression.setEnglish("Description :");

		Field description = new Field();
		description.setType(Field.TYPE_DESCRIPTION);
		description.setContent(descriptionExpression.getValue());
		description.setProperty(document.description);

		body.addChildren(description);
		
		// The embedded views appear only in read-only mode; each receives the merchant id and this
		// screen as host and is marked embedded.
		if (!isEditable()) {
			ViewDebtsLoans debtsLoans = new ViewDebtsLoans(document.id.getValue());
			debtsLoans.setEmbedded(true);
			debtsLoans.setEmbeddedInScreen(this);
			body.addChildren(debtsLoans);
			
			ViewFinancesMerchant finances = new ViewFinancesMerchant(document.id.getValue());
			finances.setEmbedded(true);
			finances.setEmbeddedInScreen(this);
			body.addChildren(finances);
		}
	}

	@Override
	public void beforeSave() {
		super.beforeSave();
		
		// Upper-cases the stored title, so Ab Shop is saved as AB SHOP. The income form copies
		// this stored title when the merchant is picked.
		document.title.setValue(document.title.getValue().toUpperCase());
	}

}

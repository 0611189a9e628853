/*
 * Builds a private merchant document with a name and a description, and in read-only mode embeds a
 * finance view for this merchant below them. beforeSave uppercases the name, so stored merchant
 * titles, which FormIncome copies when a merchant is chosen, are in capitals.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.views.ViewFinancesMerchant;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

/**
 * Form for a merchant.
 * 
 */
public class FormMerchant extends Form {

    /**
     * Define header of page and unique identifier.
     */
    @Override
    public void defineContentScreen() {
        Expression title = new Expression();
        title.setSlovak("obchodník...");
        title.setEnglish("merchant...");
        setDescription(title.getValue());
        setName("Merchant");
        super.defineContentScreen();
    }

    /**
     * Fields on form.
     */
    @Override
    public void defineContent() {
        // As in the memo form, the type is set before the superclass call builds the content.
        setPersonal(FormMerchant.DOCUMENT_TYPE_PRIVATE);
        super.defineContent();
        Container container = body;
        ActionBar actionBar = this.actionBar;
        Expression general0 = new Expression();
        general0.setSlovak("informácie o obchodníkovi");
        general0.setEnglish("informations about merchant");
        SubHeadline general01 = new SubHeadline();
        general01.setContent(general0.getValue());
        container.addChildren(general01);
        Expression nameExpression = new Expression();
        nameExpression.setSlovak("Názov :");
        nameExpression.setEnglish("Name :");
        Field title = new Field();
        title.setContent(nameExpression.getValue());
        title.setValue(document.title);
        container.addChildren(title);
        Expression descriptionExpression = new Expression();
        descriptionExpression.setSlovak("Popis :");
        descriptionExpression.setEnglish("Description :");
        Field description = new Field();
        description.setType(Field.TYPE_DESCRIPTION);
        description.setContent(descriptionExpression.getValue());
        description.setValue(document.description);
        container.addChildren(description);
        // The finance view appears only when the form is not editable. It is built with this
        // merchant's id, marked embedded and tied to this screen before being appended below the
        // fields.
        if (!this.isEditable()) {
            ViewFinancesMerchant financeFlow = new ViewFinancesMerchant(this.document.id.getValue());
            financeFlow.setEmbedded(true);
            financeFlow.setEmbeddedInScreen(this);
            container.addChildren(financeFlow);
        }
    }

    /**
     * Merchant title is always uppercase.
     */
    @Override
    public void beforeSave() {
        super.beforeSave();
        // toUpperCase without a Locale uses the device's default locale; for example, "bakery" is
        // saved as "BAKERY".
        this.document.title.setValue(this.document.title.getValue().toUpperCase());
    }
}

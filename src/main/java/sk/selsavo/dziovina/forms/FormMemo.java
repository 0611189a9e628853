/*
 * Builds a memo document with a single content field, and the memo text is stored in the document
 * title. defineContentScreen sets the localized description and the name "Memo". defineContent
 * sets the public type, calls the superclass, then appends a subheadline and the field.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

/**
 * Form for a memo record.
 * 
 */
public class FormMemo extends Form {

    /**
     * Define header of page and unique identifier.
     */
    @Override
    public void defineContentScreen() {
        Expression title = new Expression();
        title.setSlovak("memo...");
        title.setEnglish("memo...");
        setDescription(title.getValue());
        setName("Memo");
        setAccessibilityVisible(false);
        super.defineContentScreen();
    }

    /**
     * Fields on form.
     */
    @Override
    public void defineContent() {
        // The public type is set before super.defineContent, so it is already in place when the
        // superclass builds its part.
        setPersonal(FormMemo.DOCUMENT_TYPE_PUBLIC);
        super.defineContent();
        Container container = body;
        ActionBar actionBar = this.actionBar;
        Expression general0 = new Expression();
        general0.setSlovak("informácie o meme");
        general0.setEnglish("informations about memo");
        SubHeadline general01 = new SubHeadline();
        general01.setContent(general0.getValue());
        container.addChildren(general01);
        Expression contentExpression = new Expression();
        contentExpression.setSlovak("Obsah :");
        contentExpression.setEnglish("Content :");
        Field content = new Field();
        content.setContent(contentExpression.getValue());
        // The content field writes to document.title; this form does not bind the document
        // description.
        content.setValue(document.title);
        container.addChildren(content);
    }

}

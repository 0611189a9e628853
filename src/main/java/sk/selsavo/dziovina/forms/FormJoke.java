/*
 * Builds a public joke document with two fields: a title bound to the document title and the joke
 * text bound to the document description. defineContentScreen registers the localized screen
 * description, the name "Joke" and the public type before calling the superclass. defineContent
 * calls the superclass first, then appends a subheadline and both fields to body in display order.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

/**
 * Form for jokes.
 * 
 */
public class FormJoke extends Form {

    /**
     * Define header of page and unique identifier.
     */
    @Override
    public void defineContentScreen() {
        Expression title = new Expression();
        title.setSlovak("vtip...");
        title.setEnglish("joke...");
        setDescription(title.getValue());
        setName("Joke");
        setPersonal(FormJoke.DOCUMENT_TYPE_PUBLIC);
        super.defineContentScreen();
    }

    /**
     * Fields on form.
     */
    @Override
    public void defineContent() {
        super.defineContent();
        Container container = body;
        ActionBar actionBar = this.actionBar;
        Expression general0 = new Expression();
        general0.setSlovak("informácie o vtipe");
        general0.setEnglish("informations about joke");
        SubHeadline general01 = new SubHeadline();
        general01.setContent(general0.getValue());
        container.addChildren(general01);
        Expression titleExpression = new Expression();
        titleExpression.setSlovak("Nadpis :");
        titleExpression.setEnglish("Title :");
        Field title = new Field();
        title.setContent(titleExpression.getValue());
        title.setValue(document.title);
        container.addChildren(title);
        Expression descriptionExpression = new Expression();
        descriptionExpression.setSlovak("Obsah :");
        descriptionExpression.setEnglish("Content :");
        Field description = new Field();
        description.setContent(descriptionExpression.getValue());
        // No TYPE_DESCRIPTION is set on this content field, unlike the description fields of the
        // image and merchant forms, so it keeps Field's default type.
        description.setValue(document.description);
        container.addChildren(description);
    }

}

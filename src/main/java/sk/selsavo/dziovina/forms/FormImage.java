/*
 * Builds the screen for a public image document: a localized header, Name and Description fields
 * bound directly to the document's title and description, and an image picker. defineContentScreen
 * sets the screen description, the form name "Image" and the public document type before calling
 * the superclass. defineContent calls the superclass first so that body exists, then appends
 * components to it in display order.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.ImagePicker;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Expression;

/**
 * Form for image. Form allows adding title, description and image file.
 * 
 */
public class FormImage extends Form {

    /**
     * Define header of page and unique identifier.
     */ 
    @Override
    public void defineContentScreen() {
        // getValue yields the localized string, which becomes the screen description.
        Expression title = new Expression();
        title.setSlovak("obrázok...");
        title.setEnglish("image...");
        setDescription(title.getValue());
        setName("Image");
        setPersonal(FormImage.DOCUMENT_TYPE_PUBLIC);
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
        general0.setSlovak("informácie o obrázku");
        general0.setEnglish("informations about image");
        SubHeadline general01 = new SubHeadline();
        general01.setContent(general0.getValue());
        container.addChildren(general01);
        Calendar calendar = Calendar.getInstance();
        Expression titleExpression = new Expression();
        titleExpression.setSlovak("Názov :");
        titleExpression.setEnglish("Name :");
        Field title = new Field();
        title.setContent(titleExpression.getValue());
        title.setValue(document.title);
        container.addChildren(title);
        Expression descriptionExpression = new Expression();
        descriptionExpression.setSlovak("Popis :");
        descriptionExpression.setEnglish("Description :");
        Field description = new Field();
        description.setContent(descriptionExpression.getValue());
        description.setType(Field.TYPE_DESCRIPTION);
        description.setValue(document.description);
        container.addChildren(description);
        // image picker, shown when editable or when an image is present
        if ((isEditable()) || (!isEditable() && this.document.getProperty("image") != null && !this.document.getProperty("image").getValueAsText().equals(""))) {
            Text examplePicture = new Text();
            // This label is a fixed Slovak string, not an Expression, so it does not switch to
            // English.
            examplePicture.setContent("Obrázok :");
            examplePicture.setHasMargin(false);
            container.addChildren(examplePicture);
            ImagePicker picture = new ImagePicker();
            // The picker receives a new PropertyText named "image", the same name the condition
            // above checks, together with a reference to this form.
            PropertyText property = new PropertyText("image");
            picture.setForm(this);
            picture.setProperty(property);
            container.addChildren(picture);
        }
    }

}

/*
 * Defines the food entry form. The title holds the food name and the description holds its
 * quantity. A radio group writes an integer type property (0 not defined, 1 solid food, 2 drink)
 * when an option is clicked, and each option is preselected from the type already stored in the
 * document. When the form is read-only, it also embeds a meals view keyed by this document's id.
 * The static helper maps the same type codes to drawable icons outside the form.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.RadioButton;
import sk.selsavo.framework_ng.components.RadioButtonOption;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.views.diar.ViewMeals;

public class FormFood extends Form {

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Jedlo");
        expression.setEnglish("Food");
        this.setHeadline(expression.getValue());

        this.setName("Food");
        this.setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC) ? Form.DOCUMENT_ACCESS_TYPE_PERSONAL : Form.DOCUMENT_ACCESS_TYPE_PRIVATE);

        this.setAccessibilityVisible((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED) ? true : false);

        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        super.defineContent();

        Expression expression = new Expression();
        expression.setSlovak("Názov jedla :");
        expression.setEnglish("Food name :");
        Field field = new Field();
        field.setContent(expression.getValue());
        // The name and description fields write straight into the document's built-in title and
        // description properties.
        field.setProperty(document.title);
        this.body.addChildren(field);

        expression = new Expression();
        expression.setSlovak("Popis jedla (napr. počet ks, g, kg, l, ...):");
        expression.setEnglish("Food description (eg. count of items, g, kg, l, ...):");
        field = new Field();
        field.setContent(expression.getValue());
        field.setType(Field.TYPE_DESCRIPTION);
        field.setProperty(document.description);
        this.body.addChildren(field);

        expression = new Expression();
        expression.setSlovak("Typ jedla :");
        expression.setEnglish("Food type :");
        Text text = new Text();
        text.setContent(expression.getValue());
        this.body.addChildren(text);

        RadioButton radioButton = new RadioButton();
        // The radio group is attached to the body first; its options are added to the group
        // afterwards.
        this.body.addChildren(radioButton);

        // Each option is an anonymous subclass whose onClick first runs the base handling, then
        // replaces the type property with its own code, here 0.
        RadioButtonOption option = new RadioButtonOption() {
            @Override
            public void onClick() {
                super.onClick();
                FormFood.this.document.setProperty(new PropertyInt("type", 0));
            }
        };
        expression = new Expression();
        expression.setSlovak("nedefinovaný");
        expression.setEnglish("not defined");
        option.setContent(expression.getValue());
        expression = new Expression();
        expression.setSlovak("neviem");
        expression.setEnglish("don't know");
        option.setSubContent(expression.getValue());
        option.setImageId(R.drawable.icon_cancel);
        // Option 0 is also selected when no type has been stored yet, so a new document starts on
        // "not defined".
        if (document.getProperty("type") == null || (document.getProperty("type") != null && document.getProperty("type").getValueAsText().equals("0")))
            option.setSelected(true);
        radioButton.addChildren(option);

        option = new RadioButtonOption() {
            @Override
            public void onClick() {
                super.onClick();
                FormFood.this.document.setProperty(new PropertyInt("type", 1));
            }
        };
        expression = new Expression();
        expression.setSlovak("jedlo");
        expression.setEnglish("food");
        option.setContent(expression.getValue());
        expression = new Expression();
        expression.setSlovak("pevná strava");
        expression.setEnglish("tough food");
        option.setSubContent(expression.getValue());
        // The icons for types 1 and 2 come from this application's resources, while option 0 uses
        // the framework's resources.
        option.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_food);
        // Selected only when the stored type text is exactly "1".
        if (document.getProperty("type") != null && document.getProperty("type").getValueAsText().equals("1"))
            option.setSelected(true);
        radioButton.addChildren(option);

        option = new RadioButtonOption() {
            @Override
            public void onClick() {
                super.onClick();
                FormFood.this.document.setProperty(new PropertyInt("type", 2));
            }
        };
        expression = new Expression();
        expression.setSlovak("nápoj");
        expression.setEnglish("drink");
        option.setContent(expression.getValue());
        expression = new Expression();
        expression.setSlovak("tekutá strava");
        expression.setEnglish("fluid food");
        option.setSubContent(expression.getValue());
        option.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_coffee);
        if (document.getProperty("type") != null && document.getProperty("type").getValueAsText().equals("2"))
            option.setSelected(true);
        radioButton.addChildren(option);

        // The related meals list appears only in read-only mode; it is built from this document's
        // id and embedded in this screen.
        if (!this.isEditable()) {
            ViewMeals viewMeals = new ViewMeals(document.id.getValue());
            viewMeals.setEmbedded(true);
            viewMeals.setEmbeddedInScreen(this);
            this.body.addChildren(viewMeals);
        }
    }

    /**
     * Returns a drawable id based on the document's type property. A missing document, a missing
     * type or "0" gives the cancel icon, "1" gives the food icon, "2" gives the coffee icon, and
     * any other text gives the cancel icon again. Every input therefore yields one of three icons.
     */
    public static int getImageResourceForFoodDocument(Document foodDocument) {
        int imageResource = 0;
        // The short-circuit order matters: each later clause runs only after the document, and
        // then its type, are known to be non-null. That is why the else-if branches can
        // dereference getProperty without checks.
        if (foodDocument == null || (foodDocument != null && foodDocument.getProperty("type") == null) || (foodDocument != null && foodDocument.getProperty("type") != null && foodDocument.getProperty("type").getValueAsText().equals("0"))) {
            imageResource = sk.selsavo.framework_ng_dzio.R.drawable.icon_cancel;
        } else if (foodDocument.getProperty("type").getValueAsText().equals("1")) {
            imageResource = sk.selsavo.framework_ng_dzio.R.drawable.icon_food;
        } else if (foodDocument.getProperty("type").getValueAsText().equals("2")) {
            imageResource = sk.selsavo.framework_ng_dzio.R.drawable.icon_coffee;
        } else {
            imageResource = sk.selsavo.framework_ng_dzio.R.drawable.icon_cancel;
        }

        return imageResource;
    }
}

/*
 * Builds a public marketplace item: seller information for viewers, then a title, a description, a
 * price in euro and an active flag. In defineContent the document's editors value has its braces
 * removed and is passed to ActivityDziovina.getUserProfile. When the form is read-only and a
 * profile is found, a seller section links to that user's FormUser screen. The public type is set
 * in defineContent, just before the superclass call, rather than in defineContentScreen.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.CheckBox;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

/**
 * Form for a item on marketplace.
 * 
 */
public class FormMarketplaceItem extends Form {

    /**
     * Define header of page and unique identifier.
     */
    @Override
    public void defineContentScreen() {
        Expression title = new Expression();
        title.setSlovak("položka trhoviska...");
        title.setEnglish("marketplace item...");
        setDescription(title.getValue());
        setName("MarketplaceItem");
        setAccessibilityVisible(false);
        super.defineContentScreen();
    }

    /**
     * Fields on form.
     */
    @Override
    public void defineContent() {
        // setPersonal comes before super.defineContent, so the type is already public when the
        // superclass builds its part.
        setPersonal(FormMarketplaceItem.DOCUMENT_TYPE_PUBLIC);
        super.defineContent();
        Container container = body;
        ActionBar actionBar = this.actionBar;
        // The editors text is stripped of "{" and "}" before the lookup, so "{abc}" becomes "abc".
        // The result may be null, which the check below handles, and it is final so the command
        // can capture it.
        final Document editor = ActivityDziovina.getUserProfile(this.document.editors.getValueAsText().replace("{", "").replace("}", ""));
        // The seller section appears only in read-only mode, and only when a profile was found.
        if (!this.isEditable() && editor != null) {
            Expression seller = new Expression();
            seller.setSlovak("predávač");
            seller.setEnglish("seller");
            SubHeadline seller1 = new SubHeadline();
            seller1.setContent(seller.getValue());
            container.addChildren(seller1);
            Link user = new Link();
            user.setImageId(R.drawable.icon_user);
            // Both the link text and the subtext come from the profile's description: the text
            // through getNameForUserName, the subtext unchanged.
            user.setContent(getNameForUserName(editor.description.getValue()));
            user.setSubContent(editor.description.getValue());
            user.setCommand(new Command() {
                @Override
                public void execute() {
                    FormUser form = new FormUser();
                    form.setDocument(editor);
                    form.showAndRemember();
                }
            });
            container.addChildren(user);
        }
        Expression general0 = new Expression();
        general0.setSlovak("informácie o položke trhoviska");
        general0.setEnglish("informations about marketplace item");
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
        descriptionExpression.setSlovak("Popis :");
        descriptionExpression.setEnglish("Description :");
        Field description = new Field();
        description.setContent(descriptionExpression.getValue());
        description.setValue(document.description);
        container.addChildren(description);
        Expression valueExpression = new Expression();
        valueExpression.setSlovak("Cena (\u20AC) :");
        valueExpression.setEnglish("Value (\u20AC) :");
        Field value = new Field();
        value.setContent(valueExpression.getValue());
        value.setValue(new PropertyDouble("itemValue", 0.0));
        container.addChildren(value);
        Expression stateExpression = new Expression();
        stateExpression.setSlovak("Stav položky trhoviska :");
        stateExpression.setEnglish("State of marketplace item :");
        Text state = new Text();
        state.setHasMargin(false);
        state.setContent(stateExpression.getValue());
        container.addChildren(state);
        Expression activeExpression = new Expression();
        activeExpression.setSlovak("Aktívna položka trhoviska");
        activeExpression.setEnglish("Active marketplace item");
        CheckBox active = new CheckBox();
        // The "active" checkbox property is created with the value true.
        active.setProperty(new PropertyBoolean("active", true));
        active.setContent(activeExpression.getValue());
        container.addChildren(active);
    }

}

/*
 * Lists marketplace item documents sorted by creation, with a document limit of 20. Each row shows
 * the item's value formatted as money, and inactive items get a red bubble. Only an admin profile
 * gets the action that opens a new, editable FormMarketplaceItem. The constructor sets the form
 * fields and the limit, then calls defineQuery(), then sets the sorting.
 */
package sk.selsavo.framework_ng_dzio.views.other;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.other.FormMarketplaceItem;

public class ViewMarketplaceItems extends View {

    public ViewMarketplaceItems() {
        form = "MarketplaceItem";

        Expression description = new Expression();
        description.setSlovak("zoznam položiek trhoviska");
        description.setEnglish("list of marketplace items");
        content = description.getValue();

        formClass = FormMarketplaceItem.class;
        iconId = R.drawable.icon_marketplace;

        setMaxDocuments(20);
        defineQuery();

        query.setSortingCreated();
    }

    @Override
    public void defineContentScreen() {
        Expression description = new Expression();
        description.setSlovak("položky trhoviska...");
        description.setEnglish("marketplace items...");
        setDescription(description.getValue());

        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();

        // ForActivity.userProfile is read once into a local variable. The null check guards the
        // state access, and only the admin state adds the action.
        Document currentUserProfile = ForActivity.userProfile;
        if (currentUserProfile != null && currentUserProfile.state.getValue() == ForActivity.USER_STATE_ADMIN) {
            Action action = new Action();
            
            Expression content = new Expression();
            content.setSlovak("Položka trhoviska");
            content.setEnglish("Marketplace item");
            action.setContent(content.getValue());
            
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormMarketplaceItem newDoc = new FormMarketplaceItem();
                    newDoc.setEditable(true);
                    newDoc.showAndRemember();
                }
            });
                        
            // The action is added only inside the admin branch, so for other users this method
            // adds nothing beyond super.defineActions().
            actionBar.addChildren(action);
        }
    }

    @Override
    public boolean onRowDisplay(Link pLink, Document pDocument) {
        // itemValue may be absent, so the row's value is set only when the property exists. The
        // cast assumes a PropertyDouble, whose number Formatter.getValueAsMoney turns into the
        // displayed text.
        if (pDocument.getProperty("itemValue") != null) {
            pLink.setValue(Formatter.getValueAsMoney(((PropertyDouble)pDocument.getProperty("itemValue")).getValue()));
        }
        
        // Unlike itemValue, active is read without a null check, so each document here must carry
        // it. A false value gives the red bubble.
        if (((PropertyBoolean)pDocument.getProperty("active")).getValue() == false) {
            pLink.setBackgroundId(R.drawable.bubble_red);
        }
        
        pLink.setTranslateLinks(true);
        return true;
    }

}

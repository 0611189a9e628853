/*
 * List view of Entity documents restricted to those whose favourite property is true, with its
 * headline set in defineContentScreen.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.components.SearchField;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorEntity;

public class ViewCreatorFavouriteEntities extends View {
    private SearchField searchField;
    private boolean searchFieldDisplayed;

    public ViewCreatorFavouriteEntities() {
        form = "Entity";
        formClass = FormCreatorEntity.class;
        iconId = R.drawable.icon_entity;
        defineQuery();
        // The filter must follow defineQuery, which sets up the query it is added to.
        query.addPropertyFilter(new PropertyBoolean("favourite", true));
    }

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Obľúbené entity");
        expression.setEnglish("Favourite entities");
        setHeadline(expression.getValue());
        super.defineContentScreen();
    }

}

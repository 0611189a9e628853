/*
 * List view of Include documents belonging to the given parent id and edited with
 * FormCreatorEntityInclude; it sets the content label and the entity icon, builds the query with
 * defineQuery, and adds no row customisation of its own.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorEntityInclude;

public class ViewCreatorEntityIncludes extends View {
    public ViewCreatorEntityIncludes(String parentId) {
        form = "Include";
        Expression expression = new Expression();
        expression.setSlovak("zahrnutia");
        expression.setEnglish("includes");
        content = expression.getValue();
        formClass = FormCreatorEntityInclude.class;
        iconId = R.drawable.icon_entity;
        this.parentId = parentId;
        defineQuery();
    }
}

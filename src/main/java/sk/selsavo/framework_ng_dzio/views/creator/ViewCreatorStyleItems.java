/*
 * Top-level list of StyleItem documents, with a bilingual headline and a new-item title, opened
 * with FormCreatorStyleItem and the class icon.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorStyleItem;

public class ViewCreatorStyleItems extends View {
  public ViewCreatorStyleItems() {
    super();
    
    form = "StyleItem";
    
    Expression headline = new Expression();
    headline.setSlovak("Položky štýlu");
    headline.setEnglish("Style items");
    setHeadline(headline.getValue());
    
    formClass = FormCreatorStyleItem.class;
    iconId = R.drawable.icon_class;
    
    Expression actionNewDocumentTitle = new Expression();
    actionNewDocumentTitle.setSlovak("Položka štýlu");
    actionNewDocumentTitle.setEnglish("Style item");
    setActionNewDocumentTitle(actionNewDocumentTitle.getValue());
    // No parentId is set before defineQuery(), whereas ViewCreatorStyleItemOptions, the list of an
    // item's options, takes one.
    defineQuery();
  }
}

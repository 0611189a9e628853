/*
 * Lists the ImageResource documents under one parent and lets the user create new ones there,
 * opened with FormCreatorImageResource and an image icon. The bilingual headline, new-item title,
 * form, parent and icon are all set before defineQuery() runs last.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorImageResource;

public class ViewCreatorProjectImageResources extends View {
  public ViewCreatorProjectImageResources(String parentId) {
    super();
    
    Expression headline = new Expression();
    headline.setSlovak("Obrázky");
    headline.setEnglish("Images");
    setHeadline(headline.getValue());
    
    Expression actionNewDocumentTitle = new Expression();
    actionNewDocumentTitle.setSlovak("Obrázok");
    actionNewDocumentTitle.setEnglish("Image");
    setActionNewDocumentTitle(actionNewDocumentTitle.getValue());
    // A new image gets the same parentId that the list is given through setParentId.
    setActionNewDocumentParentId(parentId);
    
    form = "ImageResource";
    formClass = FormCreatorImageResource.class;
    iconId = R.drawable.icon_image;
    setParentId(parentId);
    defineQuery();
  }
}

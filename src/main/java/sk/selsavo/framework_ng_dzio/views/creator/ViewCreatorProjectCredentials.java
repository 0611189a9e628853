/*
 * Lists the Credential documents under one parent and lets the user create new ones there, opened
 * with FormCreatorCredential and a key icon. The headline, new-item title, form, parent and icon
 * are all assigned first, and defineQuery() runs last.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorCredential;

public class ViewCreatorProjectCredentials extends View {
  public ViewCreatorProjectCredentials(String parentId) {
    super();
    
    Expression headline = new Expression();
    headline.setSlovak("Prístupové údaje");
    headline.setEnglish("Credentials");
    setHeadline(headline.getValue());
    
    Expression actionNewDocumentTitle = new Expression();
    actionNewDocumentTitle.setSlovak("Prístupový údaj");
    actionNewDocumentTitle.setEnglish("Credential");
    setActionNewDocumentTitle(actionNewDocumentTitle.getValue());
    // A new document created from this view gets the same parentId that setParentId receives
    // below.
    setActionNewDocumentParentId(parentId);
    
    form = "Credential";
    formClass = FormCreatorCredential.class;
    iconId = R.drawable.icon_key;
    setParentId(parentId);
    defineQuery();
  }
}

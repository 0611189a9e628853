package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorInstance;

/**
 * Lists the Instance documents under one parent and lets the user create new ones there, opened
 * with FormCreatorInstance and a box-down icon. As in the other parent-scoped creator views,
 * everything is configured before defineQuery() is called at the end.
 */
public class ViewCreatorProjectInstances extends View {
  public Document parentId;

  public ViewCreatorProjectInstances(String parentId) {
    super();
    
    Expression headline = new Expression();
    headline.setSlovak("Inštancie");
    headline.setEnglish("Instances");
    setHeadline(headline.getValue());
    
    Expression actionNewDocumentTitle = new Expression();
    actionNewDocumentTitle.setSlovak("Inštancia");
    actionNewDocumentTitle.setEnglish("Instance");
    setActionNewDocumentTitle(actionNewDocumentTitle.getValue());
    // The constructor's String parentId goes to both setters; the Document field of the same name
    // is not assigned here.
    setActionNewDocumentParentId(parentId);
    
    form = "Instance";
    formClass = FormCreatorInstance.class;
    iconId = R.drawable.icon_box_down;
    setParentId(parentId);
    defineQuery();
  }
}

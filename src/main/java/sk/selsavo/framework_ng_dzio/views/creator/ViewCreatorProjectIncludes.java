/*
 * Lists the ProjectInclude documents of one parent. Unlike its sibling views, it sets a lowercase
 * content text instead of a headline, assigns the parentId field directly rather than calling
 * setParentId, and sets no new-document title.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorProjectInclude;

public class ViewCreatorProjectIncludes extends View {
  public ViewCreatorProjectIncludes(String parentId) {
    super();
    form = "ProjectInclude";
    
    Expression content = new Expression();
    content.setSlovak("zahrnutia projektu");
    content.setEnglish("project includes");
    this.content = content.getValue();
    
    formClass = FormCreatorProjectInclude.class;
    iconId = R.drawable.icon_project;
    this.parentId = parentId;
    defineQuery();
  }
}

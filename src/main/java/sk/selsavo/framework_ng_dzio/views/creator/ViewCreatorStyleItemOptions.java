/*
 * Lists StyleItemOption documents under one parent, opened with FormCreatorStyleItemOption and the
 * class icon. It uses a lowercase content text rather than a headline, and sets the parent before
 * defineQuery() runs last.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorStyleItemOption;

public class ViewCreatorStyleItemOptions extends View {
  public ViewCreatorStyleItemOptions(String parentId) {
    super();
    Expression content = new Expression();
    content.setSlovak("možnosti");
    content.setEnglish("options");
    this.content = content.getValue();
    form = "StyleItemOption";
    formClass = FormCreatorStyleItemOption.class;
    iconId = R.drawable.icon_class;
    setParentId(parentId);
    defineQuery();
  }
}

/*
 * Top-level list of Project documents, opened with FormCreatorProject and the project icon, with
 * no parent filter or new-document title.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorProject;

public class ViewCreatorProjects extends View {
  public ViewCreatorProjects() {
    super();
    
    form = "Project";
    
    Expression headline = new Expression();
    headline.setSlovak("Projekty navrhovača");
    headline.setEnglish("Creator projects");
    setHeadline(headline.getValue());
    
    formClass = FormCreatorProject.class;
    iconId = R.drawable.icon_project;
    defineQuery();
    
    // Restricts the query to state 1, applied after defineQuery() to the query it produced.
    query.setState(1);
  }
}

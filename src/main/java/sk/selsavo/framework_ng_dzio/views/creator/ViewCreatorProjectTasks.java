/*
 * Lists Task documents for one project, opened with the timer module's FormTask. It selects the
 * project through a projectId property filter instead of setParentId, and sets no new-document
 * title.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.timer.FormTask;

public class ViewCreatorProjectTasks extends View {
  public Document parentId;

  public ViewCreatorProjectTasks(String projectId) {
    super();
    
    Expression headline = new Expression();
    headline.setSlovak("Úlohy");
    headline.setEnglish("Tasks");
    setHeadline(headline.getValue());
    
    form = "Task";
    formClass = FormTask.class;
    iconId = R.drawable.icon_task;
    defineQuery();
    
    // The filter is added after defineQuery(), so it goes onto the query held in the query field
    // once that call returns.
    query.addPropertyFilter(new PropertyText("projectId", projectId));
  }
}

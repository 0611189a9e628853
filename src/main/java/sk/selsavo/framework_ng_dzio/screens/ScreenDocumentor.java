/*
 * Builds the Documentor screen: a headline and banner, a ViewInformations list embedded directly
 * in the body and, for permitted users, an action link that opens a new editable FormInformation.
 * The embedded view and the new form are given the same parent value. Whether the action appears
 * depends on ForActivity's super-admin check, its user profile and the framework version constant.
 */
package sk.selsavo.framework_ng_dzio.screens;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.documentor.FormInformation;
import sk.selsavo.framework_ng_dzio.views.documentor.ViewInformations;

public class ScreenDocumentor extends Screen
{
  @Override
  public void defineContentScreen()
  {
    Expression expression = new Expression();
    expression.setSlovak("Documentor");
    expression.setEnglish("Documentor");
    setHeadline(expression.getValue());
    setImageResourceId(R.drawable.banner_documentor);
    
    super.defineContentScreen();
  }
  
  @Override
  public void defineContent()
  {
    super.defineContent();
    
    // The view is shown inside this screen rather than on its own: it is marked embedded, told
    // which screen hosts it and given its parent id, and only then is defineQuery called.
    ViewInformations viewInformations = new ViewInformations();
    viewInformations.setEmbedded(true);
    viewInformations.setEmbeddedInScreen(this);
    viewInformations.setParentId("");
    viewInformations.defineQuery();
    // query is used only after defineQuery has run, and its default sorting is set before the view
    // is added to body.
    viewInformations.query.setSortingDefault();
    body.addChildren(viewInformations);
  }
  
  @Override
  public void getActions(Container container)
  {
    // The base actions are added first, so the early return below keeps them and only leaves out
    // the new-document link.
    super.getActions(container);
    
    // only super admins, or signed-in users of the basic framework version, may create documents
    if (ForActivity.isCurrentUserSuperAdmin() == false && (ForActivity.userProfile == null || ApplicationFrameworkNg.FRAMEWORK_VERSION != ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC))
    {
      return;
    }
    
    Link link = new Link();
    Expression expression = new Expression();
    expression.setSlovak("Informácia");
    expression.setEnglish("Information");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("vytvoriť nový dokument...");
    expression.setEnglish("create new document...");
    link.setSubContent(expression.getValue());
    // The icon comes from the framework library's R class, not from this app's R.
    link.setImageId(sk.selsavo.framework_ng.R.drawable.icon_new);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        // An exception while building or showing the form is printed and not rethrown, so in that
        // case no form is shown.
        try
        {
          Form formNew = new FormInformation();
          formNew.document.parent.setValue("");
          formNew.setEditable(true);
          formNew.showAndRemember();
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
        }
      }
    });
    container.addChildren(link);
  }
}

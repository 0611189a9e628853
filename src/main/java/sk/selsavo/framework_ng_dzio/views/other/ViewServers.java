/*
 * Lists server documents and marks each row with an accept or remove icon depending on its enabled
 * flag. The title of the new-document action is set in the constructor, and the action is visible
 * only while a user profile is loaded. Unlike the other list views, this one sets a headline
 * instead of a description, and it sets no sorting or document limit.
 */
package sk.selsavo.framework_ng_dzio.views.other;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SearchField;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.other.FormServer;

public class ViewServers extends View {
    
    public ViewServers() {
        super();
        
        form = "Server";
        
        formClass = FormServer.class;
        iconId = R.drawable.icon_database;
        
        defineQuery();
        
        Expression title = new Expression();
        title.setSlovak("Server");
        title.setEnglish("Server");
        // The new-document title goes through setActionNewDocumentTitle, instead of a custom
        // action added in defineActions as in the other views.
        setActionNewDocumentTitle(title.getValue());
    }
    
    @Override
    public void defineContentScreen() {
        Expression title = new Expression();
        title.setSlovak("Servery");
        title.setEnglish("Servers");
        setHeadline(title.getValue());
        
        super.defineContentScreen();        
    }
    
    private int month;
    private int year;
    
    @Override
    public boolean onRowDisplay(Link pLink, Document pDocument) {
        // The cast assumes every server document has an enabled PropertyBoolean. True shows the
        // accept icon, and false shows the remove icon.
        if (((PropertyBoolean)pDocument.getProperty("enabled")).getValue() == true) {
            pLink.setImageId(R.drawable.icon_accept);
        }
        else {
            pLink.setImageId(R.drawable.icon_remove);
        }
        
        return true;
    }
    
    // Hladanie
    private SearchField searchField;
    private boolean searchFieldDisplayed;
    
    @Override
    public boolean isActionNewDocumentVisible() {
        // Visibility depends only on whether ForActivity.userProfile is set, with no role check.
        if (ForActivity.userProfile != null) {
            return true;
        }
        else {
            return false;
        }
    }
    
}

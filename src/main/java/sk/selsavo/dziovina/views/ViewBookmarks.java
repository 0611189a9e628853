/*
 * Lists bookmark documents, capped at twenty per load. When a user profile exists, an action opens
 * an empty editable bookmark form.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormBookmark;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewBookmarks extends View{

    public ViewBookmarks() {
        form = "Bookmark";
        Expression ex = new Expression();
        ex.setSlovak("zoznam záložiek");
        ex.setEnglish("list of bookmarks");
        this.content = ex.getValue();
        formClass = FormBookmark.class;
        this.iconId = R.drawable.icon_link;
        // Limits the list to 20 documents; set before defineQuery is called.
        this.setMaxDocuments(20);
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression ex = new Expression();
        ex.setSlovak("záložky...");
        ex.setEnglish("bookmarks...");
        // The description is set before the superclass builds the content screen that shows it.
        setDescription(ex.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        // Without a user profile, no create action is added.
        if(ActivityDziovina.getUserProfile()!=null){
            Action r = new Action();
            Expression ex2 = new Expression();
            ex2.setSlovak("Záložka");
            ex2.setEnglish("Bookmark");
            r.setContent(ex2.getValue());
            r.setImageId(R.drawable.icon_new);
            r.setCommand(new Command() {
                @Override
                public void execute() {
                    FormBookmark f=new FormBookmark();
                    // The form opens editable, so a new bookmark can be entered at once.
                    f.setEditable(true);
                    f.showAndRemember();
                }
            });
            actionBar.addChildren(r);
        }
    }
}

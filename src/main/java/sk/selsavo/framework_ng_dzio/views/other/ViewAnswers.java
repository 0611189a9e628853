/*
 * Lists answer documents that belong to one parent, sorted ascending by creation, and labels each
 * row with the person who added it. The constructor sets the form name, form class, icon and
 * parentId before defineQuery(), and only then sets the sorting on query. defineContentScreen
 * supplies the screen description, and onRowDisplay builds each row's byline.
 */
package sk.selsavo.framework_ng_dzio.views.other;

import android.text.TextUtils;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.other.FormAnswer;

public class ViewAnswers extends View {
    
    public ViewAnswers(String parentId) {
        Expression content = new Expression();
        content.setSlovak("odpovede");
        content.setEnglish("answers");
        this.content = content.getValue();
        
        form = "Answer";
        formClass = FormAnswer.class;
        iconId = R.drawable.icon_script_text;

        // parentId is assigned before defineQuery(), together with the form fields above.
        this.parentId = parentId;
        
        defineQuery();

        query.setSortingCreatedAsc();
    }
    
    @Override
    public void defineContentScreen() {
        Expression description = new Expression();
        description.setSlovak("odpovede...");
        description.setEnglish("answers...");
        setDescription(description.getValue());

        super.defineContentScreen();
    }
    
    @Override
    public boolean onRowDisplay(Link pLink, Document pDocument) {
        Expression text = new Expression();
        text.setSlovak("pridal ");
        text.setEnglish("added by ");
        // The name is HTML-encoded because it is placed inside a bold tag in a markup string.
        // String.valueOf turns a null name into the text null instead of passing null on.
        pLink.setSubContent(text.getValue() + "<b>" + TextUtils.htmlEncode(String.valueOf(getNameForDoc(pDocument))) + "</b>");
        return true;
    }
    
}

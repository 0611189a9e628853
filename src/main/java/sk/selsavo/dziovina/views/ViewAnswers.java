/*
 * Lists the answer documents of one parent in ascending creation order, each with a gray subtitle
 * naming who added it.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormAnswer;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;

public class ViewAnswers extends View {

    public ViewAnswers(String parentId) {
        Expression ex = new Expression();
        ex.setSlovak("odpovede");
        ex.setEnglish("answers");
        this.content = ex.getValue();
        form = "Answer";
        formClass = FormAnswer.class;
        this.iconId = R.drawable.icon_script_text;
        this.parentId = parentId;
        defineQuery();
        // Called after defineQuery, which prepares the query that this sort is applied to.
        query.setSortingCreatedAsc();
    }

    @Override
    public void defineContentScreen() {
        Expression ex = new Expression();
        ex.setSlovak("odpovede...");
        ex.setEnglish("answers...");
        setDescription(ex.getValue());
        super.defineContentScreen();
    }

    @Override
    public boolean onRowDisplay(Link l, Document d) {
        //pridal
        Expression ex2 = new Expression();
        ex2.setSlovak("pridal ");
        ex2.setEnglish("added by ");
        // The author name from getNameForDoc is wrapped in b tags, so the sub-content is treated
        // as markup with the name in bold.
        String subcon = ex2.getValue() + "<b>" + getNameForDoc(d) + "</b>";
        l.setSubContent(subcon);
        l.setSubContentColor("gray");
        return true;
    }
}

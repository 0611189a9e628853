/*
 * Lists Question documents twenty per page, each row captioned with who added it. When a user
 * profile exists, an action opens an empty editable FormQuestion. The constructor fills the
 * inherited form, class, icon and title before it calls defineQuery(). onRowDisplay sets only the
 * gray subtitle and does not set the main row text.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormQuestion;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewQuestions extends View {

    public ViewQuestions() {
        form = "Question";
        formClass = FormQuestion.class;
        iconId = R.drawable.icon_question;
        Expression expr = new Expression();
        expr.setSlovak("zoznam otázok");
        expr.setEnglish("list of questions");
        content = expr.getValue();
        setMaxDocuments(20);
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression expr = new Expression();
        expr.setSlovak("otázky...");
        expr.setEnglish("questions...");
        setDescription(expr.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        if (ActivityDziovina.getUserProfile() != null) {
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Otázka");
            expr.setEnglish("Question");
            action.setContent(expr.getValue());
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormQuestion form = new FormQuestion();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            actionBar.addChildren(action);
        }
    }

    @Override
    public boolean onRowDisplay(Link item, Document doc) {
        Expression expr = new Expression();
        expr.setSlovak("pridal ");
        expr.setEnglish("added by ");
        // The name from getNameForDoc is escaped while the <b> tags around it are not, so a name
        // containing < shows as text inside bold markup.
        String text = expr.getValue() + "<b>" + escapeHtml(getNameForDoc(doc)) + "</b>";
        item.setSubContent(text);
        item.setSubContentColor("gray");
        return true;
    }

    /**
     * & is replaced before the other characters, because doing it later would turn the &lt; made
     * for < into &amp;lt;. A null input comes back as null.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}

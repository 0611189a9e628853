/*
 * Lists question documents with a document limit of 20 and labels each row with its author's name.
 * Unlike the help-request and marketplace lists, the new-question action is offered to any
 * logged-in user, not only admins. This class sets no sorting on query after defineQuery().
 */
package sk.selsavo.framework_ng_dzio.views.other;

import android.text.TextUtils;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.other.FormQuestion;

public class ViewQuestions extends View {

    public ViewQuestions() {
        form = "Question";

        formClass = FormQuestion.class;
        iconId = R.drawable.icon_question;
        
        Expression description = new Expression();
        description.setSlovak("zoznam otázok");
        description.setEnglish("list of questions");
        content = description.getValue();

        setMaxDocuments(20);
        defineQuery();
        
    }

    @Override
    public void defineContentScreen() {
        Expression description = new Expression();
        description.setSlovak("otázky...");
        description.setEnglish("questions...");
        setDescription(description.getValue());

        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        
        // Any non-null profile is enough, since no state is checked. A logged-out user gets no
        // new-question action.
        if (ForActivity.userProfile != null) {
            Action action = new Action();
            
            Expression content = new Expression();
            content.setSlovak("Otázka");
            content.setEnglish("Question");
            action.setContent(content.getValue());
            
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    // Each press builds a fresh FormQuestion, which is made editable before
                    // showAndRemember() shows it.
                    FormQuestion newDoc = new FormQuestion();
                    newDoc.setEditable(true);
                    newDoc.showAndRemember();
                }
            });

            actionBar.addChildren(action);
        }
        
    }
    
    @Override
    public boolean onRowDisplay(Link pLink, Document pDocument) {
        Expression text = new Expression();
        text.setSlovak("pridal ");
        text.setEnglish("added by ");
        // The name is HTML-encoded before it is wrapped in a bold tag, and String.valueOf makes a
        // null name print as null.
        pLink.setSubContent(text.getValue() + "<b>" + TextUtils.htmlEncode(String.valueOf(getNameForDoc(pDocument))) + "</b>");
        return true;
    }
    
}

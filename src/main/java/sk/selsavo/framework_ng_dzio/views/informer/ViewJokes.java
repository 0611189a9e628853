/*
 * Lists joke documents with a bilingual headline and new-document title, a banner, the joke icon
 * and FormJoke as the editing form. setMaxDocuments(50) caps the document count, and defineQuery
 * runs last, after all these settings.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormJoke;

public class ViewJokes extends View {

    public ViewJokes() {
        // Form
        this.form = "Joke";

        Expression expression = new Expression();
        expression.setSlovak("Vtipy");
        expression.setEnglish("Jokes");
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_jokes);

        expression = new Expression();
        expression.setSlovak("Vtip");
        expression.setEnglish("Joke");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormJoke.class;

        this.iconId = R.drawable.icon_joke;

        this.setMaxDocuments(50);

        defineQuery();
    }
}

/*
 * Lists documents of the "Meme" form with a bilingual headline and new-document title, a banner,
 * an icon and FormMemo as the editing form. setMaxDocuments(50) caps the document count, and
 * defineQuery runs last, after all these settings.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormMemo;

public class ViewMemes extends View {

    public ViewMemes() {
        // Form
        this.form = "Meme";

        Expression expression = new Expression();
        expression.setSlovak("Memá");
        expression.setEnglish("Memes");
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_citates);

        expression = new Expression();
        expression.setSlovak("Memo");
        expression.setEnglish("Meme");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormMemo.class;

        this.iconId = R.drawable.icon_citate;

        this.setMaxDocuments(50);

        defineQuery();
    }
}

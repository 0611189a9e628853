/*
 * Lists stored documents with the form name set to null rather than to a specific form, and opens
 * each in FormDatabaseDocument. Each row's sub-content shows the document's id and form name.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormDatabaseDocument;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;

/**
 * Obsahuje dokumenty v databaze.
 */
public class ViewDatabase extends View {

    public ViewDatabase() {
        Expression content = new Expression();
        content.setSlovak("dokumenty");
        content.setEnglish("documents");
        this.content = content.getValue();

        this.form = null;
        this.formClass = FormDatabaseDocument.class;
        // This view sets a banner through imageId where the other lists set an icon. It adds no
        // create action, because defineActions is not overridden.
        this.imageId = R.drawable.banner_database;

        this.setMaxDocuments(20);

        this.defineQuery();
    }

    public void defineContentScreen() {
        Expression desc = new Expression();
        desc.setSlovak("databáza...");
        desc.setEnglish("database...");
        this.setDescription(desc.getValue());

        super.defineContentScreen();
    }

    /**
     * The sub-content has two lines, of the shape "Id: value<br>Form: value", both read from the
     * document's own id and form fields.
     */
    public boolean onRowDisplay(Link object, Document doc) {
        String info = "";

        // pridame id a formular dokumentu
        info = info + "Id: " + doc.id.getValue();
        info = info + "<br>Form: " + doc.form.getValue();

        // zobrazovacie data nastavime v odkaze
        object.setSubContent(info);

        return true;
    }
}

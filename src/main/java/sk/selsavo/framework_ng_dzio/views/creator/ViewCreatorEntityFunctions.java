/*
 * List view of Function documents under a parent entity that renders each row as a code-like
 * signature: visibility, an optional static, the name in green, the parameter list and the return
 * type in blue. Parameters come from a per-row query of child Parameter documents and the type
 * from loading the referenced document by id, so every row costs extra lookups. Each row also gets
 * web, Android and Windows platform tags from ScreenCreator before the base row handling runs.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFunction;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class ViewCreatorEntityFunctions extends View {
    public ViewCreatorEntityFunctions(String parentId) {
        form = "Function";
        Expression expression = new Expression();
        expression.setSlovak("funkcie");
        expression.setEnglish("functions");
        content = expression.getValue();
        formClass = FormCreatorFunction.class;
        iconId = R.drawable.icon_function;
        this.parentId = parentId;
        defineQuery();
    }

    @Override
    public boolean onRowDisplay(Link row, Document document) {
        // static is added only when the property equals "1"; for example, visibility public,
        // static 1 and title run give public static run.
        String text = document.getPropertyValue("visibility") +
                (document.getPropertyValue("static").equals("1") ? " static" : "") + " <span style='color: #008844'>" +
                document.title.getValue() + "</span>";
        // parameters
        String parameters = "";
        Query queryParameters = new Query();
        queryParameters.addForm("Parameter");
        queryParameters.setParent(document.id.getValue());
        for (Document parameter : queryParameters.getDocuments()) {
            // Titles are joined with a comma and a space; a function with no parameters shows ().
            if (!parameters.isEmpty()) {
                parameters += ", ";
            }
            parameters += parameter.title.getValue();
        }
        parameters = "(" + parameters + ")";
        text += parameters;
        // type
        if (!document.getPropertyValue("type").isEmpty()) {
            Document typeDoc = Document.loadById(document.getPropertyValue("type"), true);
            if (typeDoc != null) {
                text += " : <span style='color: #004488'>" + typeDoc.title.getValue() + "</span>";
            }
        } else {
            text += " : <span style='color: #004488'>Void</span>";
        }
        row.setContent(text);
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WEB));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.ANDROID));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WINDOWS));
        // Returns the base class result, so its own row handling still applies.
        return super.onRowDisplay(row, document);
    }
}

/*
 * List view of Parameter documents under a function, showing each one as its sort number, its name
 * in green and, when the type resolves, the type in blue, followed by web, Android and Windows
 * platform tags from ScreenCreator.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFunctionParameter;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class ViewCreatorFunctionParameters extends View {
    public ViewCreatorFunctionParameters(String parentId) {
        form = "Parameter";
        Expression expression = new Expression();
        expression.setSlovak("parametre funkcie");
        expression.setEnglish("function parameters");
        content = expression.getValue();
        formClass = FormCreatorFunctionParameter.class;
        iconId = R.drawable.icon_properties;
        this.parentId = parentId;
        defineQuery();
    }

    @Override
    public boolean onRowDisplay(Link row, Document document) {
        // For example, sort 2, title count and type int render as 2. count : int.
        String text = document.sort.getValue() + ". <span style='color: #008844'>" +
                document.title.getValue() + "</span>";
        // type
        if (!document.getPropertyValue("type").isEmpty()) {
            Document typeDoc = Document.loadById(document.getPropertyValue("type"), true);
            if (typeDoc != null) {
                text += " : <span style='color: #004488'>" + typeDoc.title.getValue() + "</span>";
            }
        }
        row.setContent(text);
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WEB));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.ANDROID));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WINDOWS));
        return super.onRowDisplay(row, document);
    }
}

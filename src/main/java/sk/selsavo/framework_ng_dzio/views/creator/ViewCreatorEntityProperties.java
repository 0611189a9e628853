/*
 * List view of Property documents under a parent entity that renders each row like a field
 * declaration: visibility, an optional final and static, the name, the type and an initial value.
 * For every row the type is resolved by loading the referenced document by id, and the value is
 * taken from one platform-specific property. Each row also gets the three platform tags from
 * ScreenCreator before the base row handling runs.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorProperty;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class ViewCreatorEntityProperties extends View {
    public ViewCreatorEntityProperties(String parentId) {
        form = "Property";
        Expression expression = new Expression();
        expression.setSlovak("vlastnosti");
        expression.setEnglish("properties");
        content = expression.getValue();
        formClass = FormCreatorProperty.class;
        iconId = R.drawable.icon_properties;
        this.parentId = parentId;
        defineQuery();
    }

    @Override
    public boolean onRowDisplay(Link row, Document document) {
        String text = document.getPropertyValue("visibility") +
                (document.getPropertyValue("final").equals("1") ? " final" : "") +
                (document.getPropertyValue("static").equals("1") ? " static" : "") + " <span style='color: #008844'>" +
                document.title.getValue() + "</span>";
        // Only one value is shown, picked from the first enabled platform in the order web,
        // Android, Windows; a property enabled for both Android and Windows shows value_android.
        String value = "";
        if (document.getPropertyValue("platform_web").equals("1")) {
            value = document.getPropertyValue("value_web");
        } else if (document.getPropertyValue("platform_android").equals("1")) {
            value = document.getPropertyValue("value_android");
        } else if (document.getPropertyValue("platform_windows").equals("1")) {
            value = document.getPropertyValue("value_windows");
        }
        // type
        if (!document.getPropertyValue("type").isEmpty()) {
            Document typeDoc = Document.loadById(document.getPropertyValue("type"), true);
            if (typeDoc != null) {
                text += " : <span style='color: #004488'>" + typeDoc.title.getValue() + "</span>";
            }
        }
        // value
        if (!value.isEmpty()) {
            text += " = <span style='color: #884400'>" + value + "</span>";
        }
        row.setContent(text);
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WEB));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.ANDROID));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WINDOWS));
        return super.onRowDisplay(row, document);
    }
}

/*
 * List view of NativeEntity documents edited with FormCreatorNativeEntity, with a plural headline
 * and a singular title for the new-document action. Each row keeps the base content and only gains
 * web, Android and Windows platform tags from ScreenCreator, added before the base onRowDisplay
 * runs, whose result is returned.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorNativeEntity;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class ViewCreatorNativeEntities extends View {

    public ViewCreatorNativeEntities() {
        form = "NativeEntity";
        Expression expression = new Expression();
        expression.setSlovak("Natívne entity");
        expression.setEnglish("Native entities");
        setHeadline(expression.getValue());
        formClass = FormCreatorNativeEntity.class;
        iconId = R.drawable.icon_entity;
        Expression expression3 = new Expression();
        expression3.setSlovak("Natívna entita");
        expression3.setEnglish("Native entity");
        setActionNewDocumentTitle(expression3.getValue());
        defineQuery();
    }

    @Override
    public boolean onRowDisplay(Link row, Document document) {
        // Tags are appended in the fixed order web, Android, Windows, the same order as in the
        // other creator views.
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WEB));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.ANDROID));
        row.addAction(ScreenCreator.getPlatformTagForDocument(document, Platform.WINDOWS));
        return super.onRowDisplay(row, document);
    }
}

/*
 * List view of Connection documents edited with FormCreatorConnection; the constructor sets the
 * headline, the icon and a singular title for the new-document action, then builds the query with
 * defineQuery.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorConnection;

public class ViewCreatorConnections extends View {

    public ViewCreatorConnections() {
        form = "Connection";
        Expression expression = new Expression();
        expression.setSlovak("Spojenia");
        expression.setEnglish("Connections");
        setHeadline(expression.getValue());
        formClass = FormCreatorConnection.class;
        iconId = R.drawable.icon_connection;
        Expression expression3 = new Expression();
        expression3.setSlovak("Spojenie");
        expression3.setEnglish("Connection");
        setActionNewDocumentTitle(expression3.getValue());
        defineQuery();
    }

}

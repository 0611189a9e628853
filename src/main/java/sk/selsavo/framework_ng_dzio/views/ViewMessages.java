/*
 * List view of Message documents exchanged with one user, matched by a custom filter on the stored
 * content and sorted by creation time. Each row is drawn as a chat bubble and offset depending on
 * whether the current user is the sender, and unread messages (state 0) are coloured red. Tapping
 * a row marks the message as read when the current user is the recipient, saves it, and then opens
 * it in FormMessage.
 */
package sk.selsavo.framework_ng_dzio.views;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.forms.FormMessage;

public class ViewMessages extends View {

    /**
     * Name of the other party; defineQuery reads it, so the constructor assigns it before calling
     * defineQuery.
     */
    protected String userName;

    public ViewMessages(final String userName, int startFrom) {
        this.userName = userName;
        Expression expression = new Expression();
        expression.setSlovak("Správy");
        expression.setEnglish("Messages");
        setHeadline(expression.getValue());
        form = "Message";
        formClass = FormMessage.class;
        iconId = R.drawable.icon_comment;
        this.startFrom = startFrom;
        defineQuery();
    }

    @Override
    public void defineQuery() {
        super.defineQuery();
        // Matches the user name stored as either a to or a from property inside the content
        // column, so messages in both directions are listed; rows with state -1 are excluded.
        query.setCustomQuery("form = 'Message' AND (content LIKE '%" + quoteLiteral(new PropertyText("to", userName).getStorableText()) + "%' OR content LIKE '%" + quoteLiteral(new PropertyText("from", userName).getStorableText()) + "%') AND state != -1");
        query.setSortingCreated();
    }

    /**
     * Doubles every single quote so the text stays inside the SQL string literal; null becomes an
     * empty string.
     */
    private static String quoteLiteral(String text) {
        return text == null ? "" : text.replace("'", "''");
    }

    @Override
    public boolean onRowDisplay(Link row, final Document document) {
        row.setContent(getNameForUserName(document.getProperty("from").getValueAsText()));
        // Messages sent by the current user get a right margin of 100 and all others a left margin
        // of 100, so the two sides of the conversation are offset.
        if (document.getProperty("from").getValueAsText().equals(ForActivity.getCurrentUserName()))
            row.setMarginRight(100);
        else
            row.setMarginLeft(100);
        // Newlines in the title are turned into <br> so multi-line messages keep their line breaks
        // in the HTML subcontent.
        row.setSubContent(Helper.getFullDateAsText(document.created.getValue()) + "<br>" + document.title.getValue().replace("\n", "<br>"));
        row.setImageId(R.drawable.icon_comment);
        if (document.state.getValue() == 0) {
            row.setContentColor("#FF7777");
            row.setSubContentColor("#AA4444");
        }
        row.setBackgroundId(R.drawable.bubble);
        row.setCommand(new Command() {
            @Override
            public void execute() {
                // Only an unread message addressed to the current user is marked as read, and
                // save(true) stores the change before the form opens.
                if (document.state.getValue() == 0 && document.getProperty("to").getValueAsText().equals(ForActivity.getCurrentUserName())) {
                    document.state.setValue(1);
                    document.save(true);
                }
                FormMessage frm = new FormMessage();
                frm.setDocument(document);
                frm.showAndRemember();
            }
        });
        return true;
    }
}

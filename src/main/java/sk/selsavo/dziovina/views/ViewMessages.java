/*
 * Shows Message documents that mention userName in their to or from property as chat bubbles,
 * sorted by creation, twenty per page starting at startFrom. The custom query from defineQuery()
 * picks the messages, and onRowDisplay places each bubble by sender and colours unread ones. Its
 * command marks a message read when its recipient opens it.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormMessage;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class ViewMessages extends View {

    protected String userName;

    public ViewMessages(String userName, int startFrom) {
        this.userName = userName;
        Expression expr = new Expression();
        expr.setSlovak("správy");
        expr.setEnglish("messages");
        content = expr.getValue();
        form = "Message";
        formClass = FormMessage.class;
        iconId = R.drawable.icon_comment;
        setMaxDocuments(20);
        this.startFrom = startFrom;
        defineQuery();
    }

    @Override
    public void defineQuery() {
        // Each LIKE wraps the storable text of a to or from property holding userName in %, so a
        // message matches when either text appears anywhere in its content column. Rows with state
        // -1 are left out.
        super.defineQuery();
        // single quotes are doubled so the values stay inside the SQL string literals
        query.setCustomQuery("form = 'Message' AND (content LIKE '%" + new PropertyText("to", userName).getStorableText().replace("'", "''") + "%' OR content LIKE '%" + new PropertyText("from", userName).getStorableText().replace("'", "''") + "%') AND state != -1");
        query.setSortingCreated();
    }

    @Override
    public boolean onRowDisplay(Link item, final Document doc) {
        item.setContent(getNameForUserName(doc.getProperty("from").getValueAsText()));
        // The current user's own messages get a right margin of 100 and all others a left margin
        // of 100, which pushes the two sides of the conversation apart.
        if (doc.getProperty("from").getValueAsText().equals(ActivityDziovina.getCurrentUserName())) {
            item.setMarginRight(100);
        } else {
            item.setMarginLeft(100);
        }
        // The title is escaped before newlines become <br>, so those inserted tags stay markup
        // while any markup typed into the message shows as text.
        item.setSubContent(Helper.getFullDateAsText(doc.created.getValue()) + "<br>" + escapeHtml(doc.title.getValue()).replace("\n", "<br>"));
        item.setSubContentColor("gray");
        item.setImageId(R.drawable.icon_comment);
        if (doc.state.getValue() == 0) {
            item.setContentColor("#FF7777");
            item.setSubContentColor("#AA4444");
        }
        item.setBackgroundId(R.drawable.bubble_black);
        item.setCommand(new Command() {
            @Override
            public void execute() {
                // Only the recipient turns an unread message (state 0) into state 1 and saves it.
                // The sender opening their own message leaves it unread for the other side.
                if (doc.state.getValue() == 0 && doc.getProperty("to").getValueAsText().equals(ActivityDziovina.getCurrentUserName())) {
                    doc.state.setValue(1);
                    doc.save(true);
                }
                FormMessage form = new FormMessage();
                form.setDocument(doc);
                form.showAndRemember();
            }
        });
        return true;
    }

    private static String escapeHtml(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}

/*
 * List view of Payer documents that shows, for each payer, the net balance of its child Payment
 * documents and appends a total row once loading finishes. onRowDisplay queries the payments of
 * each row and adds every signed balance both to that row's result and to the shared field all.
 * loadingFinished then formats all into a blue summary row, so the total covers only rows that
 * were displayed, and all is reset only in the constructor.
 */
package sk.selsavo.framework_ng_dzio.views;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.forms.FormDonater;

public class ViewDonaters extends View {
    /**
     * Running total over all displayed payers; payments whose direction is true are subtracted,
     * all others are added.
     */
    private
    double all;

    public ViewDonaters() {
        form = "Payer";
        formClass = FormDonater.class;
        iconId = R.drawable.icon_user;
        all = 0;
        defineQuery();
        query.setSortingDescriptionAsc();
    }

    @Override
    public boolean onRowDisplay(Link row, Document document) {
        Query pq = new Query();
        pq.addForm("Payment");
        pq.setParent(document.id.getValue());
        double result = 0;
        for (Document payment : pq.getDocuments()) {
            // A missing direction property counts as income: payments of 100 with direction false
            // and 30 with direction true give a result of 70.
            if (payment.getProperty("direction") != null && ((PropertyBoolean) payment.getProperty("direction")).getValue()) {
                result -= ((PropertyDouble) payment.getProperty("balance")).getValue();
                all -= ((PropertyDouble) payment.getProperty("balance")).getValue();
            } else {
                result += ((PropertyDouble) payment.getProperty("balance")).getValue();
                all += ((PropertyDouble) payment.getProperty("balance")).getValue();
            }
        }
        // Payers whose person flag is false get the red bubble background.
        if (!((PropertyBoolean) document.getProperty("person")).getValue()) {
            row.setBackgroundId(R.drawable.bubble_red);
        }
        // Content and subcontent are swapped; only super admins still see the original content,
        // now shown as subcontent.
        String content = row.getContent();
        row.setContent(row.getSubContent());
        if (ForActivity.isCurrentUserSuperAdmin()) {
            row.setSubContent(content);
        } else {
            row.setSubContent(null);
        }
        row.setValue(Formatter.getValueAsMoney(result));
        return true;
    }

    @Override
    public void loadingFinished() {
        Link result = new Link();
        result.setBackgroundId(R.drawable.bubble_blue);
        Expression sk = new Expression();
        sk.setSlovak("Spolu");
        sk.setEnglish("Together");
        result.setContent(sk.getValue());
        result.setValue(Formatter.getValueAsMoney(all));
        result.setImageId(R.drawable.icon_money);
        body.addChildren(result);
        super.loadingFinished();
    }
}

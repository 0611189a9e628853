/*
 * Lists Payer documents, each with the sum of the balance property of its child Payment documents,
 * and ends the list with a total row. onRowDisplay runs one extra Query per displayed payer and
 * adds every balance both to that row's sum and to the shared all field. loadingFinished() then
 * shows that field in the summary row.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormPayer;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewPayers extends View {

    private double all;

    public ViewPayers() {
        form = "Payer";
        formClass = FormPayer.class;
        iconId = R.drawable.icon_user;
        all = 0;
        defineQuery();
    }

    @Override
    public boolean onRowDisplay(Link item, Document doc) {
        Query query1 = new Query();
        query1.addForm("Payment");
        query1.setParent(doc.id.getValue());
        double sum = 0;
        // For example, payments with balances 10 and 5 make this row show 15 and raise all by 15.
        // A payer without payments shows 0.
        for (Document list : query1.getDocuments()) {
            sum += ((PropertyDouble) list.getProperty("balance")).getValue();
            all += ((PropertyDouble) list.getProperty("balance")).getValue();
        }
        item.setValue(Formatter.getValueAsMoney(sum));
        return true;
    }

    @Override
    public void loadingFinished() {
        Link summary = new Link();
        summary.setBackgroundId(R.drawable.bubble_blue_dark);
        Expression expr = new Expression();
        expr.setSlovak("Spolu");
        expr.setEnglish("Together");
        summary.setContent(expr.getValue());
        summary.setValue(Formatter.getValueAsMoney(all));
        summary.setImageId(R.drawable.icon_money);
        body.addChildren(summary);
        super.loadingFinished();
    }
}

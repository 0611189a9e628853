/*
 * Lists the Payment documents under one parent with their date and balance, and appends a total
 * row. Each onRowDisplay call adds its balance to the all field, and loadingFinished() turns that
 * running sum into a summary row before handing back to the base class.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormPayment;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewPayments extends View {

    private double all;

    public ViewPayments(String parentId) {
        Expression expr = new Expression();
        expr.setSlovak("platby");
        expr.setEnglish("payments");
        content = expr.getValue();
        form = "Payment";
        formClass = FormPayment.class;
        iconId = R.drawable.icon_money;
        // parentId is stored before defineQuery() is called, so it is already set when the
        // inherited query setup runs.
        this.parentId = parentId;
        defineQuery();
        all = 0;
    }

    @Override
    public boolean onRowDisplay(Link item, Document doc) {
        Expression expr = new Expression();
        expr.setSlovak("platba");
        expr.setEnglish("payment");
        item.setContent(doc.getProperty("date").getValueAsText());
        item.setSubContent(expr.getValue());
        item.setValue(Formatter.getValueAsMoney(((PropertyDouble) doc.getProperty("balance")).getValue()));
        // Balances are summed as the rows are shown, so rows of 10, -3 and 5 leave all at 12 for
        // the summary.
        all += ((PropertyDouble) doc.getProperty("balance")).getValue();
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

/*
 * Lists the PaymentCustomer documents under one parent, sorted by title descending, showing a
 * day.month.year date and the balance on each row, then appends a total row. Each onRowDisplay
 * call adds its balance to the all field. loadingFinished() shows that field in a summary row
 * before calling the base class.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormPaymentCustomer;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewPaymentsCustomer extends View {

    private double all;

    public ViewPaymentsCustomer(String parentId) {
        Expression expr = new Expression();
        expr.setSlovak("platby od zákazníka");
        expr.setEnglish("payments from customer");
        content = expr.getValue();
        form = "PaymentCustomer";
        formClass = FormPaymentCustomer.class;
        iconId = R.drawable.icon_money;
        this.parentId = parentId;
        defineQuery();
        // Sorting is changed only after defineQuery() has run, on the query that call left in
        // place.
        query.setSortingTitleDesc();
        all = 0;
    }

    @Override
    public boolean onRowDisplay(Link item, Document doc) {
        Expression expr = new Expression();
        expr.setSlovak("platba od zákazníka");
        expr.setEnglish("payment from customer");
        // The date is joined from three properties as they are, so day 3, month 7 and year Y give
        // 3.7.Y, with no zero padding added here.
        item.setContent(doc.getProperty("day").getValueAsText() + "." + doc.getProperty("month").getValueAsText() + "." + doc.getProperty("year").getValueAsText());
        item.setSubContent(expr.getValue());
        item.setValue(Formatter.getValueAsMoney(((PropertyDouble) doc.getProperty("balance")).getValue()));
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

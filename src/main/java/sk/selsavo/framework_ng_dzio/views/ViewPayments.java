/*
 * List view of Payment documents under one parent, showing each payment's date, amount and an
 * income or expense label, and appending a total row when loading finishes. onRowDisplay adds each
 * balance to the shared field all, subtracting it when direction is true. loadingFinished formats
 * that sum into a blue summary row below the list.
 */
package sk.selsavo.framework_ng_dzio.views;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.forms.FormPayment;

public class ViewPayments extends View {
    /**
     * Signed sum of the balances of every row displayed so far; for example, an income of 200 and
     * an expense of 50 give 150.
     */
    private
    double all;

    public ViewPayments(String parentId) {
        Expression expression = new Expression();
        expression.setSlovak("Platby");
        expression.setEnglish("Payments");
        content = expression.getValue();
        form = "Payment";
        formClass = FormPayment.class;
        iconId = R.drawable.icon_money;
        this.parentId = parentId;
        defineQuery();
        // The total starts at zero only here, in the constructor.
        all = 0;
    }

    @Override
    public boolean onRowDisplay(Link row, final Document document) {
        row.setContent(document.getProperty("date").getValueAsText());
        // The row value is the raw balance whatever the direction; the sign of an expense shows
        // only in the icon, the label and the total.
        row.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));
        // A missing direction property is treated as income.
        if (document.getProperty("direction") != null && ((PropertyBoolean) document.getProperty("direction")).getValue()) {
            all -= ((PropertyDouble) document.getProperty("balance")).getValue();
            Expression expression = new Expression();
            expression.setSlovak("výdavok");
            expression.setEnglish("expense");
            row.setSubContent(expression.getValue());
            row.setImageId(R.drawable.icon_minus);
        } else {
            all += ((PropertyDouble) document.getProperty("balance")).getValue();
            Expression expression = new Expression();
            expression.setSlovak("príjem");
            expression.setEnglish("income");
            row.setSubContent(expression.getValue());
            row.setImageId(R.drawable.icon_plus);
        }
        return true;
    }

    @Override
    public void loadingFinished() {
        Link result = new Link();
        result.setBackgroundId(R.drawable.bubble_blue);
        Expression expression2 = new Expression();
        expression2.setSlovak("Spolu");
        expression2.setEnglish("Together");
        result.setContent(expression2.getValue());
        Expression expression3 = new Expression();
        expression3.setSlovak("príjmy a výdavky");
        expression3.setEnglish("incomes and expenses");
        result.setSubContent(expression3.getValue());
        result.setValue(Formatter.getValueAsMoney(all));
        result.setImageId(R.drawable.icon_money);
        body.addChildren(result);
        super.loadingFinished();
    }
}

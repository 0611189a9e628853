/*
 * Lists the monthly states of one account, titling each row "year / month" and showing its
 * balance. Rows are compared in the order they are displayed: each row's balance is set against
 * the row shown just before it, and that earlier row's subtitle is replaced with the percentage
 * change. The previous balance and link are kept in fields between onRowDisplay calls.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormAccountState;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;

public class ViewAccountStates extends View {

    public ViewAccountStates(String parentId) {
        Expression ex = new Expression();
        ex.setSlovak("stavy konta");
        ex.setEnglish("account states");
        this.content = ex.getValue();
        form = "AccountState";
        formClass = FormAccountState.class;
        this.iconId = R.drawable.icon_money;
        // Restricts the listed states to children of the given parent document.
        this.parentId = parentId;
        defineQuery();

    }

    @Override
    public void defineQuery() {
        super.defineQuery();
        // The constructor's defineQuery call dispatches to this override, so the sort applies from
        // the first load.
        query.setSortingTitleDesc();
    }

    /**
     * Balance of the previously displayed row; -1 means no row has been displayed yet.
     */
    private double lastBalance = -1;
    private Link lastLink;

    @Override
    public boolean onRowDisplay(Link l, Document d) {
        //nastavit obsah
        Expression ex = new Expression();
        ex.setSlovak("stav konta");
        ex.setEnglish("account state");
        l.setContent(d.getProperty("year").getValueAsText() + " / " + d.getProperty("month").getValueAsText());
        l.setSubContent(ex.getValue());
        //nastavit sumu
        l.setValue(Formatter.getValueAsMoney(((PropertyDouble) d.getProperty("balance")).getValue()));
        l.setBackgroundId(R.drawable.bubble_black);
        //vypocitat percento narastu
        Expression ex2 = new Expression();
        ex2.setSlovak("nárast o ");
        ex2.setEnglish("increase ");
        Expression ex3 = new Expression();
        ex3.setSlovak("pokles o ");
        ex3.setEnglish("decrease ");
        // Skipped for the first row, and when the current balance is zero because it is the
        // divisor. Previous 1200 and current 1000 take the else branch: (1200/1000 - 1) * 100 =
        // 20, so the previous row reads "increase 20%". Previous 900 and current 1000 give (1 -
        // 0.9) * 100 = 10, shown as "decrease 10%".
        if (lastBalance != -1 && ((PropertyDouble) d.getProperty("balance")).getValue() != 0) {
            if (((PropertyDouble) d.getProperty("balance")).getValue() > lastBalance) {
                this.lastLink.setSubContent(ex3.getValue()
                        + Helper.round((1 - (lastBalance / ((PropertyDouble) d.getProperty("balance")).getValue())) * 100) + "%");
            } else {
                this.lastLink.setSubContent(ex2.getValue()
                        + Helper.round(((lastBalance / ((PropertyDouble) d.getProperty("balance")).getValue()) - 1) * 100) + "%");
            }
        }
        // Saved after the comparison, so the next row is measured against this one.
        lastBalance = ((PropertyDouble) d.getProperty("balance")).getValue();
        this.lastLink = l;
        return true;
    }
}

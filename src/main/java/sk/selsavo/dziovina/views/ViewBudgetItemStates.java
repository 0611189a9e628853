/*
 * Lists the monthly states of one budget item, each row titled "year / month" with the state's
 * balance as money on a black background. The constructor's defineQuery call reaches the override
 * here, so the list is always sorted by title in descending order.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormBudgetItemState;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewBudgetItemStates extends View {

    public ViewBudgetItemStates(String parentId) {
        Expression ex = new Expression();
        ex.setSlovak("stavy položky rozpočtu");
        ex.setEnglish("budget item states");
        this.content = ex.getValue();
        form = "BudgetItemState";
        formClass = FormBudgetItemState.class;
        this.iconId = R.drawable.icon_money;
        // Only states whose parent is the given budget item are listed.
        this.parentId = parentId;
        defineQuery();

    }

    @Override
    public void defineQuery() {
        super.defineQuery();
        query.setSortingTitleDesc();
    }

    @Override
    public boolean onRowDisplay(Link l, Document d) {
        //nastavit obsah
        Expression ex = new Expression();
        ex.setSlovak("stav položky rozpočtu");
        ex.setEnglish("budget item state");
        // Year and month are read as text, so a state of month 3 is titled like "Y / 3" with no
        // zero padding added here.
        l.setContent(d.getProperty("year").getValueAsText()+" / "+d.getProperty("month").getValueAsText());
        l.setSubContent(ex.getValue());
        //nastavit sumu
        l.setValue(Formatter.getValueAsMoney(((PropertyDouble) d.getProperty("balance")).getValue()));
        l.setBackgroundId(R.drawable.bubble_black);

        return true;
    }
}

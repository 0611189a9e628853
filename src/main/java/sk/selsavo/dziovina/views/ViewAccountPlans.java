/*
 * Lists account plan documents with each plan's balance shown as money, and appends a final row
 * with the total of all balances. The running sum is zeroed in defineContent, grown in
 * onRowDisplay for every displayed row and read in loadingFinished, so each load relies on that
 * call order. When a user profile exists, an action opens an empty editable plan form.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormAccountPlan;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewAccountPlans extends View {

    /**
     * Total of the "balance" property over the rows displayed in the current load.
     */
    private double sum;

    public ViewAccountPlans() {

        form = "AccountPlan";
        Expression ex = new Expression();
        ex.setSlovak("zoznam plánov kont");
        ex.setEnglish("list of account plans");
        this.content = ex.getValue();
        formClass = FormAccountPlan.class;
        this.iconId = R.drawable.icon_report;
        // Called last, once form, content and formClass have been assigned.
        defineQuery();

    }

    @Override
    public void defineContentScreen() {
        Expression ex = new Expression();
        ex.setSlovak("plány kont...");
        ex.setEnglish("accounts plans...");
        setDescription(ex.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        // Zeroed before the superclass builds the rows, so a reload does not add the same balances
        // a second time.
        this.sum = 0;
        super.defineContent();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        // The create action is added only when a user profile exists.
        if (ActivityDziovina.getUserProfile() != null) {
            Action accountPlan = new Action();
            Expression ex2 = new Expression();
            ex2.setSlovak("Plán konta");
            ex2.setEnglish("Account plan");
            accountPlan.setContent(ex2.getValue());
            accountPlan.setImageId(R.drawable.icon_new);
            accountPlan.setCommand(new Command() {
                @Override
                public void execute() {
                    FormAccountPlan f = new FormAccountPlan();
                    f.setEditable(true);
                    f.showAndRemember();
                }
            });
            actionBar.addChildren(accountPlan);
        }
    }

    @Override
    public boolean onRowDisplay(Link l, Document d) {
        // The "balance" property is cast to PropertyDouble, so every plan must carry a numeric
        // balance; balances 100.5 and 49.5 give those two rows and a sum of 150.
        l.setValue(Formatter.getValueAsMoney(((PropertyDouble) d.getProperty("balance")).getValue()));
        this.sum += ((PropertyDouble) d.getProperty("balance")).getValue();

        return true;
    }

    @Override
    public void loadingFinished() {
        super.loadingFinished();
        Expression ex = new Expression();
        ex.setEnglish("Together :");
        ex.setSlovak("Spolu :");
        Link link = new Link();
        link.setBackgroundId(R.drawable.bubble_blue_dark);
        link.setContent(ex.getValue());
        link.setValue(Formatter.getValueAsMoney(this.sum));
        link.setImageId(R.drawable.icon_moneybox);
        // Added after super.loadingFinished, so the total row sits below the listed plans.
        body.addChildren(link);
    }
}

/*
 * Lists accounts with their balances and colours each row green or red by its "disponibility"
 * flag. After the rows it appends three summary rows: the overall total, the disponible total and
 * the not disponible total. The three sums are zeroed in defineContent, accumulated for each
 * displayed row in onRowDisplay and shown in loadingFinished. When a user profile exists, an
 * action opens a new editable account form.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormAccount;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewAccounts extends View {

    /**
     * Each displayed row adds its balance here and to exactly one of the two split sums below.
     */
    private double sum;
    private double sumDisponible;
    private double sumNotDisponible;

    public ViewAccounts() {
        form = "Account";
        Expression ex = new Expression();
        ex.setSlovak("zoznam kont");
        ex.setEnglish("list of accounts");
        this.content = ex.getValue();
        formClass = FormAccount.class;
        this.iconId = R.drawable.icon_moneybox;
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression ex = new Expression();
        ex.setSlovak("kontá...");
        ex.setEnglish("accounts...");
        setDescription(ex.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        // All three sums are reset before the superclass builds the rows, so a reload starts
        // counting from zero.
        this.sum = 0;
        this.sumDisponible = 0;
        this.sumNotDisponible = 0;
        super.defineContent();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        // Without a user profile, the action bar keeps only what the superclass added.
        if (ActivityDziovina.getUserProfile() != null) {
            Action account = new Action();
            Expression ex2 = new Expression();
            ex2.setSlovak("Konto");
            ex2.setEnglish("Account");
            account.setContent(ex2.getValue());
            account.setImageId(R.drawable.icon_new);
            account.setCommand(new Command() {
                @Override
                public void execute() {
                    FormAccount f = new FormAccount();
                    f.setEditable(true);
                    f.showAndRemember();
                }
            });
            actionBar.addChildren(account);
        }
    }

    @Override
    public boolean onRowDisplay(Link l, Document d) {
        //nastavit obsah
        l.setValue(Formatter.getValueAsMoney(((PropertyDouble) d.getProperty("balance")).getValue()));
        // The balance is read again from the same property for each sum, so the row value and
        // every total use the same number.
        this.sum += ((PropertyDouble) d.getProperty("balance")).getValue();

        // A true flag marks the account as disponible. Balances 300 (true) and 200 (false) give a
        // total of 500, a disponible sum of 300 and a not disponible sum of 200.
        if (((PropertyBoolean) d.getProperty("disponibility")).getValue() == true) {
            l.setBackgroundId(R.drawable.bubble_green_dark);
            this.sumDisponible+=((PropertyDouble) d.getProperty("balance")).getValue();
        } else {
            l.setBackgroundId(R.drawable.bubble_red_dark);
            this.sumNotDisponible+=((PropertyDouble) d.getProperty("balance")).getValue();
        }
        return true;
    }

    @Override
    public void loadingFinished() {
        // The superclass finishes first, then the summary rows are appended in the order total,
        // disponible, not disponible.
        super.loadingFinished();
        Expression ex = new Expression();
        ex.setEnglish("Together :");
        ex.setSlovak("Spolu :");
        Link link = new Link();
        link.setBackgroundId(R.drawable.bubble_blue_dark);
        link.setContent(ex.getValue());
        link.setValue(Formatter.getValueAsMoney(this.sum));
        link.setImageId(R.drawable.icon_folder);
        body.addChildren(link);
        Expression ex2 = new Expression();
        ex2.setEnglish("Disponible :");
        ex2.setSlovak("Disponibilné :");
        Link link2 = new Link();
        // Green and red match the backgrounds onRowDisplay gives disponible and not disponible
        // accounts.
        link2.setBackgroundId(R.drawable.bubble_green_dark);
        link2.setContent(ex2.getValue());
        link2.setValue(Formatter.getValueAsMoney(this.sumDisponible));
        link2.setImageId(R.drawable.icon_folder);
        body.addChildren(link2);
        Expression ex3 = new Expression();
        ex3.setEnglish("Not disponible :");
        ex3.setSlovak("Nedisponibilné :");
        Link link3 = new Link();
        link3.setBackgroundId(R.drawable.bubble_red_dark);
        link3.setContent(ex3.getValue());
        link3.setValue(Formatter.getValueAsMoney(this.sumNotDisponible));
        link3.setImageId(R.drawable.icon_folder);
        body.addChildren(link3);
    }
}

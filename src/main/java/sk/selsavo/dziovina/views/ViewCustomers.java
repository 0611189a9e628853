/*
 * Lists Customer documents under a bilingual title and icon, and opens them in FormCustomer. The
 * constructor does not call setMaxDocuments, so the document cap is left to View.
 * defineContentScreen adds a description, and defineActions adds a create action for a signed-in
 * user.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormCustomer;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

/**
 * Obsahuje zoznam zakaznikov.
 */
public class ViewCustomers extends View {

    private double all;

    public ViewCustomers() {
        this.form = "Customer";

        Expression content = new Expression();
        content.setSlovak("zoznam zákazníkov");
        content.setEnglish("list of customers");
        this.content = content.getValue();

        this.formClass = FormCustomer.class;
        this.iconId = R.drawable.icon_customer;

        this.defineQuery();
    }

    public void defineContentScreen() {
        Expression desc = new Expression();
        desc.setSlovak("zákazníci...");
        desc.setEnglish("customers...");
        this.setDescription(desc.getValue());

        super.defineContentScreen();
    }

    public void defineActions() {
        super.defineActions();

        // Without a user profile, only the inherited actions stay in the action bar.
        if (ActivityDziovina.getUserProfile() != null) {
            Action newm = new Action();
            Expression newme = new Expression();
            newme.setSlovak("Zákazník");
            newme.setEnglish("Customer");
            newm.setContent(newme.getValue());
            newm.setImageId(R.drawable.icon_new);
            newm.setCommand(new Command() {
                public void execute() {
                    // Every tap creates a new editable FormCustomer rather than reusing one, then
                    // shows it with showAndRemember.
                    FormCustomer form = new FormCustomer();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            this.actionBar.addChildren(newm);
        }
    }
}

/*
 * Shows budget items for one selected month, each row as "expenses / budget" coloured by whether
 * spending stayed under, went over or matched the budget, followed by a total row with the
 * difference. Each time the content screen is defined, two maps are rebuilt from separate queries:
 * one budget state per item dated no later than the selected month, and the summed expenses per
 * item for that month. onRowDisplay looks each item up in both maps by its id and accumulates the
 * totals that loadingFinished prints. Two calendar actions step the selected month back or
 * forward, wrapping across years, then reset paging and totals and redisplay the view.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;
import java.util.HashMap;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormBudgetItem;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewBudgetItems extends View {

    /**
     * Year and month of the neighbouring month, used only to label the calendar actions.
     */
    private int month2;
    private int year2;
    /**
     * Selected month (1 to 12) and year; they start at the current date and change only through
     * the calendar actions.
     */
    private int month;
    private int year;
    /**
     * Sum of the budget states of the displayed rows; sumExpenses is the matching sum of their
     * expenses.
     */
    private double sum;
    private double sumExpenses;
    /**
     * Expense totals keyed by the id of each expense's parent budget item.
     */
    private HashMap<String, Double> expenses;
    /**
     * Balance of a qualifying state, keyed by the id of its parent budget item.
     */
    private HashMap<String, Double> budgetItemStates;

    public ViewBudgetItems() {
        // The fields are still zero here, so the current year and month are taken; Calendar.MONTH
        // counts from 0, hence the plus one.
        if (year == 0) {
            Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
        }
        form = "BudgetItem";
        Expression ex = new Expression();
        ex.setSlovak("zoznam položiek rozpočtu " + year + " / " + month);
        ex.setEnglish("list of budget items " + year + " / " + month);
        this.content = ex.getValue();
        formClass = FormBudgetItem.class;
        this.iconId = R.drawable.icon_transaction;
        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        // Totals are zeroed and both maps rebuilt on every call, so they follow the currently
        // selected month.
        this.sum = 0;
        this.sumExpenses = 0;
        budgetItemStates = new HashMap<String, Double>();
        //nacitat stavy rozpoctu
        Query q = new Query();
        // No filter is added, so every budget item state is read and filtered below.
        q.addForm("BudgetItemState");
        //prechadzam stavy
        for (Document d : q.getDocuments()) {
            boolean found = false;
            //filtrujem podľa roku a mesiac
            if (((PropertyInt) d.getProperty("year")).getValue() <= year) {
                if (((PropertyInt) d.getProperty("year")).getValue() == year) {
                    if (((PropertyInt) d.getProperty("month")).getValue() <= month) {
                        found = true;
                    }
                } else {
                    found = true;
                }
            }
            //ak nzisku mesiac velky ako aktualny
            if (found) {
                // put overwrites, so when several states of one item qualify, the one iterated
                // last is kept.
                budgetItemStates.put(d.parent.getValue(), ((PropertyDouble) d.getProperty("balance")).getValue());
            }
        }
        expenses = new HashMap<String, Double>();
        // vypocitat sumu vydavkov pre konkretny budgetItem
        Query q2 = new Query();
        q2.addForm("Expense");
        q2.addPropertyFilter(new PropertyInt("month", month));
        q2.addPropertyFilter(new PropertyInt("year", year));
        // Expenses are summed per parent; two expenses of 30 and 20 under one item give 50.
        for (Document d : q2.getDocuments()) {
            //uz existuje?
            if (this.expenses.get(d.parent.getValue()) != null) {
                this.expenses.put(d.parent.getValue(), this.expenses.get(d.parent.getValue()) + ((PropertyDouble) d.getProperty("balance")).getValue());
            } else {
                this.expenses.put(d.parent.getValue(), (((PropertyDouble) d.getProperty("balance")).getValue()));
            }
        }

        Expression ex = new Expression();
        ex.setSlovak("položky rozpočtu...");
        ex.setEnglish("budget items...");
        setDescription(ex.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        if (ActivityDziovina.getUserProfile() != null) {
            //hlavne data
            Action budgetItem = new Action();
            Expression ex2 = new Expression();
            ex2.setSlovak("Položka rozpočtu");
            ex2.setEnglish("Budget item");
            budgetItem.setContent(ex2.getValue());
            budgetItem.setImageId(R.drawable.icon_new);
            budgetItem.setCommand(new Command() {
                @Override
                public void execute() {
                    FormBudgetItem f = new FormBudgetItem();
                    f.setEditable(true);
                    f.showAndRemember();
                }
            });
            actionBar.addChildren(budgetItem);

        }
        //dalsie zobrazenie v case
        month2 = month - 1;
        year2 = year;
        if (month2 == 0) {
            month2 = 12;
            year2--;
        }
        Action minus = new Action();
        minus.setContent(year2 + " / " + month2);
        minus.setImageId(R.drawable.icon_calendar);
        minus.setCommand(new Command() {
            @Override
            public void execute() {
                // Moves the selection back one month; in January it becomes December of the
                // previous year.
                month--;
                if (month == 0) {
                    month = 12;
                    year--;
                }
                // Paging returns to the first document and the totals are zeroed before the
                // content and query are rebuilt and the view is shown again.
                startFrom = 0;
                sum = 0;
                sumExpenses = 0;
                Expression ex = new Expression();
                ex.setSlovak("zoznam položiek rozpočtu " + year + " / " + month);
                ex.setEnglish("list of budget items " + year + " / " + month);
                content = ex.getValue();
                defineQuery();
                show();
            }
        });
        actionBar.addChildren(minus);
        // Label for the next month; December wraps to 1 of the next year.
        month2 = month + 1;
        year2 = year;
        if (month2 == 13) {
            month2 = 1;
            year2++;
        }
        Action plus = new Action();
        plus.setContent(year2 + " / " + month2);
        plus.setImageId(R.drawable.icon_calendar);
        plus.setCommand(new Command() {
            @Override
            public void execute() {
                // Moves the selection forward one month; after December it becomes January of the
                // next year.
                month++;
                if (month == 13) {
                    month = 1;
                    year++;
                }
                startFrom = 0;
                sum = 0;
                sumExpenses = 0;
                Expression ex = new Expression();
                ex.setSlovak("zoznam položiek rozpočtu " + year + " / " + month);
                ex.setEnglish("list of budget items " + year + " / " + month);
                content = ex.getValue();
                defineQuery();
                show();
            }
        });
        actionBar.addChildren(plus);

    }

    @Override
    public boolean onRowDisplay(Link l, Document d) {
        //vsuma vydavkov
        double expense = 0;
        // An item with no expense or no state for the month counts as zero and adds nothing to
        // that total.
        if (expenses.get(d.id.getValue()) != null) {
            expense = expenses.get(d.id.getValue());
            //pripocitam k suche
            sumExpenses += expense;
        }
        //suma stavu polozky rozpoctu
        double budgetItemState = 0;
        if (budgetItemStates.get(d.id.getValue()) != null) {
            budgetItemState = budgetItemStates.get(d.id.getValue());
            //pripocitam k suche
            sum += budgetItemState;
        }
        // Expenses of 80 against a state of 100 give a green row "80 / 100"; 120 against 100 gives
        // red; equal values, including both zero, give blue.
        if (expense < budgetItemState) {
            l.setBackgroundId(R.drawable.bubble_green_dark);
        } else if (expense > budgetItemState) {
            l.setBackgroundId(R.drawable.bubble_red_dark);
        } else {
            l.setBackgroundId(R.drawable.bubble_blue_dark);
        }
        l.setValue(Formatter.getValueAsMoney(expense) + " / " + Formatter.getValueAsMoney(budgetItemState));
        return true;
    }

    @Override
    public void loadingFinished() {
        super.loadingFinished();
        //vypisam spolu
        Expression ex = new Expression();
        ex.setEnglish("Together:");
        ex.setSlovak("Spolu:");
        Link link = new Link();
        link.setBackgroundId(R.drawable.bubble_blue_dark);
        link.setContent(ex.getValue());
        link.setValue(Formatter.getValueAsMoney(this.sumExpenses) + " / " + Formatter.getValueAsMoney(this.sum));
        link.setImageId(R.drawable.icon_folder);
        // The blue set above is replaced by the same under, over or equal colouring used for the
        // rows.
        if (this.sumExpenses < this.sum) {
            link.setBackgroundId(R.drawable.bubble_green_dark);
        } else if (this.sumExpenses > this.sum) {
            link.setBackgroundId(R.drawable.bubble_red_dark);
        } else {
            link.setBackgroundId(R.drawable.bubble_blue_dark);
        }
        Expression ex2 = new Expression();
        ex2.setEnglish("Bilance: ");
        ex2.setSlovak("Rozdiel: ");
        // The difference is budget minus expenses, so it is positive when spending stayed under
        // budget: a budget of 500 with expenses of 420 gives 80.
        link.setSubContent(ex2.getValue() + Formatter.getValueAsMoney(this.sum - this.sumExpenses));
        body.addChildren(link);

    }
}

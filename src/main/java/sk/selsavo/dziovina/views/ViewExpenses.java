/*
 * Lists Expense documents for one year, grouped under month header links, with running money
 * totals. onRowDisplay adds a summary link above the first row. It updates the current month
 * header and the summary on every row: sum is the year total, sumMonth the month total, and months
 * the number of month headers. defineContentScreen and the two year-step actions clear the totals.
 * defineContent clears month and linkTogether, so the next build creates a new summary link and a
 * first month header. The year field feeds the title and the year filter in defineQuery, as in the
 * other yearly lists.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormExpense;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;

/**
 * Aktivita obsahujuca zoznam vydavkov.
 */
public class ViewExpenses extends View {

    /**
     * Rok, ktory chceme zobrazit.
     */
    private int year;

    /**
     * Mesiac.
     */
    private int month;

    /**
     * Sucet.
     */
    private double sum;

    /**
     * Sucet v mesiaci.
     */
    private double sumMonth;

    /**
     * Pocet mesiacov.
     */
    private double months;

    /**
     * Summary link shown once above the rows. Its content is "Together :" or "Spolu :", its value
     * is the total, and its sub-content is the monthly average. It is created lazily by the first
     * row.
     */
    private Link linkTogether = null;

    /**
     * Header of the month currently being filled, and the one whose value onRowDisplay overwrites
     * with the running month total.
     */
    private Link linkMonth = null;

    public ViewExpenses() {
        // year is still 0 at this point, so it always takes the current calendar year.
        if (this.year == 0) {
            Calendar now = Calendar.getInstance();
            this.year = now.get(Calendar.YEAR);
        }

        // formular, nazov view, ikona
        this.form = "Expense";

        Expression content = new Expression();
        content.setSlovak("zoznam výdavkov " + this.year);
        content.setEnglish("list of expenses " + this.year);
        this.content = content.getValue();

        this.formClass = FormExpense.class;
        this.iconId = R.drawable.icon_minus;

        this.defineQuery();
    }

    @Override
    public void defineQuery() {
        super.defineQuery();

        // Keeps only expenses whose year property equals the shown year.
        this.query.addPropertyFilter(new PropertyInt("year", this.year));
        this.query.setSortingTitleDesc();
    }

    @Override
    public void defineContentScreen() {
        Expression desc = new Expression();
        desc.setSlovak("výdavky...");
        desc.setEnglish("expenses...");
        this.setDescription(desc.getValue());

        super.defineContentScreen();

        // Totals are zeroed each time the content screen is defined, so a new screen does not add
        // onto amounts from an earlier one.
        this.sum = 0;
        this.sumMonth = 0;
        this.months = 0;
    }

    @Override
    public void defineActions() {
        super.defineActions();

        // ovladacie prvky okna sa zobrazuju iba prihlas. uzivatelom
        if (ActivityDziovina.getUserProfile() != null) {
            Action newo = new Action();
            Expression newe = new Expression();
            newe.setSlovak("Výdavok");
            newe.setEnglish("Expense");
            newo.setContent(newe.getValue());
            newo.setImageId(R.drawable.icon_new);
            newo.setCommand(new Command() {
                @Override
                public void execute() {
                    FormExpense form = new FormExpense();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            this.actionBar.addChildren(newo);
        }

        // link na predchadzajuci rok
        Action actionLess = new Action();
        actionLess.setContent("" + (this.year - 1));
        actionLess.setImageId(R.drawable.icon_calendar);
        actionLess.setCommand(new Command() {

            public void execute() {
                ViewExpenses.this.year = ViewExpenses.this.year - 1;
                ViewExpenses.this.month = 0;
                ViewExpenses.this.startFrom = 0;

                // The year step clears the totals too, so the new year's sum and average start
                // from zero.
                ViewExpenses.this.sum = 0.0;
                ViewExpenses.this.sumMonth = 0.0;
                ViewExpenses.this.months = 0.0;

                Expression content = new Expression();
                content.setSlovak("zoznam výdavkov " + ViewExpenses.this.year);
                content.setEnglish("list of expenses " + ViewExpenses.this.year);
                ViewExpenses.this.content = content.getValue();

                ViewExpenses.this.defineQuery();
                ViewExpenses.this.query.addPropertyFilter(new PropertyInt("year", ViewExpenses.this.year));
                ViewExpenses.this.query.setSortingTitleDesc();

                ViewExpenses.this.show();
            }
        });
        this.actionBar.addChildren(actionLess);

        // link na dalsi rok
        Action actionPlus = new Action();
        actionPlus.setContent("" + (this.year + 1));
        actionPlus.setImageId(R.drawable.icon_calendar);
        actionPlus.setCommand(new Command() {

            public void execute() {
                ViewExpenses.this.year = ViewExpenses.this.year + 1;
                ViewExpenses.this.month = 0;
                ViewExpenses.this.startFrom = 0;

                ViewExpenses.this.sum = 0.0;
                ViewExpenses.this.sumMonth = 0.0;
                ViewExpenses.this.months = 0.0;

                Expression content = new Expression();
                content.setSlovak("zoznam výdavkov " + ViewExpenses.this.year);
                content.setEnglish("list of expenses " + ViewExpenses.this.year);
                ViewExpenses.this.content = content.getValue();

                ViewExpenses.this.defineQuery();
                ViewExpenses.this.query.addPropertyFilter(new PropertyInt("year", ViewExpenses.this.year));
                ViewExpenses.this.query.setSortingTitleDesc();

                ViewExpenses.this.show();
            }
        });
        this.actionBar.addChildren(actionPlus);
    }

    @Override
    public void defineContent() {
        this.month = 0;
        // With linkTogether null again, the next first row creates a new summary link in the
        // freshly built body.
        this.linkTogether = null;

        super.defineContent();
    }

    public boolean onRowDisplay(Link link, Document doc) {

        // Runs only on the first row after defineContent, so exactly one summary link sits above
        // all month headers.
        if (this.linkTogether == null) {
            Expression expTogether = new Expression();
            expTogether.setEnglish("Together :");
            expTogether.setSlovak("Spolu :");

            this.linkTogether = new Link();
            this.linkTogether.setBackgroundId(R.drawable.bubble_blue_dark);
            this.linkTogether.setContent(expTogether.getValue());
            this.linkTogether.setImageId(R.drawable.icon_folder);
            this.body.addChildren(this.linkTogether);
        }

        // A month change opens a new header, resets sumMonth and counts one more month, so months
        // equals the number of headers shown.
        if (this.month != ((PropertyInt) doc.getProperty("month")).getValue()) {
            this.month = ((PropertyInt) doc.getProperty("month")).getValue();

            this.linkMonth = new Link();
            this.linkMonth.setImageId(R.drawable.icon_folder);
            this.linkMonth.setContent(Helper.getMonthDescription(this.month));
            this.linkMonth.setBackgroundId(R.drawable.bubble_green_dark);
            this.body.addChildren(this.linkMonth);

            this.sumMonth = 0;
            this.months++;
        }

        // The text reads "budget item - name (merchant)". With no budgetItemName the text starts
        // with " - ". With no merchantName the bracket part is omitted.
        link.setContent((doc.getProperty("budgetItemName") != null ? doc.getProperty("budgetItemName").getValueAsText() : "")
                        + " - " + doc.getProperty("name").getValueAsText()
                        + (doc.getProperty("merchantName") != null ? " ("
                                        + doc.getProperty("merchantName").getValueAsText() + ")" : ""));

        link.setSubContent(doc.getProperty("day").getValueAsText() + "." + doc.getProperty("month").getValueAsText() + "."
                        + doc.getProperty("year").getValueAsText());
        // Each row shows its own balance, formatted with Formatter.getValueAsMoney.
        link.setValue(Formatter.getValueAsMoney(((PropertyDouble) doc.getProperty("balance")).getValue()));

        // The same balance feeds the year total and the current month total.
        this.sum += ((PropertyDouble) doc.getProperty("balance")).getValue();
        this.sumMonth += ((PropertyDouble) doc.getProperty("balance")).getValue();

        // The month header's value is rewritten on every row, so after the month's last row it
        // holds that month's full total.
        this.linkMonth.setValue(Formatter.getValueAsMoney(this.sumMonth));

        // months is a double, so the division is floating point. Example: 100 in month 12, then 50
        // and 30 in month 11, gives sum 180 over 2 months, an average of 90. The check leaves 0.0
        // while no month has been counted.
        double average = 0.0;
        if (this.months != 0) {
            average = this.sum / this.months;
        }

        Expression expAverage = new Expression();
        expAverage.setEnglish("Average : ");
        expAverage.setSlovak("Priemer : ");

        // Average and total are rewritten on every row, so the summary holds the final figures
        // once the last row is shown.
        this.linkTogether.setSubContent(expAverage.getValue() + Formatter.getValueAsMoney(average));
        this.linkTogether.setValue(Formatter.getValueAsMoney(this.sum));

        return true;
    }
}

/*
 * Lists Expense documents that belong to the parent given to the constructor, across all years.
 * Rows are grouped under year header links and, within each year, under month header links.
 * onRowDisplay keeps a grand total, a year total, a month total and a count of month groups. It
 * writes these into the summary link, the current year header and the current month header on
 * every row. defineContent clears year, month and linkTogether, so each build starts new groups
 * and a new summary.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormExpense;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;
import sk.selsavo.framework.helpers.Helper;

/**
 * Aktivita obsahujuca zoznam vydavkov podla uvedeneho rozpoctu.
 */
public class ViewExpensesBudgetItem extends View {

    /**
     * Id rodica.
     */
    private String parentId;

    /**
     * Rok, kde sa chcem pozriet.
     */
    private int year;

    /**
     * Mesiac, kde sa chcem pozriet.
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
     * Sucet v roku.
     */
    private double sumYear;

    /**
     * Pocet mesiacov.
     */
    private double months;

    private Link linkTogether = null;

    private Link linkMonth = null;

    private Link linkYear = null;

    public ViewExpensesBudgetItem(String parentId) {

        // parentId is kept for defineQuery, which runs from the constructor and on later rebuilds.
        this.parentId = parentId;

        // formular, nazov view, ikona
        this.form = "Expense";

        Expression content = new Expression();
        content.setSlovak("zoznam výdavkov");
        content.setEnglish("list of expenses");
        this.content = content.getValue();

        this.formClass = FormExpense.class;
        this.iconId = R.drawable.icon_minus;

        this.defineQuery();
    }

    @Override
    public void defineQuery() {
        super.defineQuery();

        // The list is narrowed by parent rather than by year, so expenses of every year under that
        // parent appear.
        this.query.setParent(this.parentId);
        this.query.setSortingTitleDesc();
    }

    @Override
    public void defineContentScreen() {
        Expression desc = new Expression();
        desc.setSlovak("výdavky...");
        desc.setEnglish("expenses...");
        this.setDescription(desc.getValue());

        super.defineContentScreen();

        // sumYear is not cleared here. It is reset instead whenever a new year header starts.
        this.sum = 0;
        this.sumMonth = 0;
        this.months = 0;
    }

    @Override
    public void defineContent() {
        // year and month both go back to 0, so the first row always opens both a year header and a
        // month header.
        this.year = 0;
        this.month = 0;
        this.linkTogether = null;

        super.defineContent();
    }

    public boolean onRowDisplay(Link link, Document doc) {

        // Created only on the first row after defineContent, so one summary link sits above all
        // year groups.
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

        // A year change adds a year header link to body and starts its total at zero.
        if (this.year != ((PropertyInt) doc.getProperty("year")).getValue()) {
            this.year = ((PropertyInt) doc.getProperty("year")).getValue();

            this.linkYear = new Link();
            this.linkYear.setImageId(R.drawable.icon_folder);
            this.linkYear.setContent("" + this.year);
            this.linkYear.setBackgroundId(R.drawable.bubble_green_dark);
            this.body.addChildren(this.linkYear);

            this.sumYear = 0;
            // novy rok zacina aj novu skupinu mesiaca
            this.month = 0;
        }

        // A month change opens a month header and counts one more month. months is never reset per
        // year, so it counts month groups across all years.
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

        // " - " follows budgetItemName only when that property exists, and the name is optional
        // too. A document with neither property shows just the merchant part, or nothing.
        link.setContent((doc.getProperty("budgetItemName") != null ? doc.getProperty("budgetItemName").getValueAsText() + " - "
                        : "")
                        + (doc.getProperty("name") != null ? doc.getProperty("name").getValueAsText() : "")
                        + (doc.getProperty("merchantName") != null ? " ("
                                        + doc.getProperty("merchantName").getValueAsText() + ")" : ""));

        link.setSubContent(doc.getProperty("day").getValueAsText() + "." + doc.getProperty("month").getValueAsText() + "."
                        + doc.getProperty("year").getValueAsText());
        link.setValue(Formatter.getValueAsMoney(((PropertyDouble) doc.getProperty("balance")).getValue()));

        this.sum += ((PropertyDouble) doc.getProperty("balance")).getValue();
        this.sumMonth += ((PropertyDouble) doc.getProperty("balance")).getValue();
        // Each balance is added to the grand, year and month totals, and both headers are then
        // rewritten with their running values.
        this.sumYear += ((PropertyDouble) doc.getProperty("balance")).getValue();

        this.linkMonth.setValue(Formatter.getValueAsMoney(this.sumMonth));
        this.linkYear.setValue(Formatter.getValueAsMoney(this.sumYear));

        // The average is taken over every month group in every year. Example: 40 in one month of
        // one year and 60 in one month of another gives sum 100 over 2 months, an average of 50.
        double average = 0.0;
        if (this.months != 0) {
            average = this.sum / this.months;
        }

        Expression expAverage = new Expression();
        expAverage.setEnglish("Average : ");
        expAverage.setSlovak("Priemer : ");

        // Both summary values are refreshed on every row, so they hold the final figures after the
        // last row.
        this.linkTogether.setSubContent(expAverage.getValue() + Formatter.getValueAsMoney(average));
        this.linkTogether.setValue(Formatter.getValueAsMoney(this.sum));

        return true;
    }
}

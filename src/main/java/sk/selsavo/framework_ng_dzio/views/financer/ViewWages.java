/*
 * Lists wage documents sorted by title descending and, while rows are displayed, inserts one
 * grand-total row and one header row per year, each showing running money totals. The fields sum,
 * sumYear and year and the two header links are shared by onRowDisplay and the reset hooks
 * defineContentScreen, defineContent and newEditor. Grouping by year relies on the rows of one
 * year arriving one after another.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormWage;

public class ViewWages extends View {

    /**
     * Total of every balance shown since defineContentScreen or newEditor last zeroed it;
     * defineContent does not reset it.
     */
    private double sum;
    /**
     * Total for the current year header only; it is zeroed whenever a new header opens.
     */
    private double sumYear;
    private int year;

    private Link linkTogether = null;
    private Link linkYear = null;

    public ViewWages() {
        // Form
        this.form = "Wage";

        Expression expression = new Expression();
        expression.setSlovak("Mzdy");
        expression.setEnglish("Wages");
        setHeadline(expression.getValue());

        expression = new Expression();
        expression.setSlovak("Mzda");
        expression.setEnglish("Wage");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormWage.class;

        this.iconId = R.drawable.icon_money;

        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        defineQuery();
    }

    @Override
    public void defineQuery() {
        super.defineQuery();

        // Sorting
        query.setSortingTitleDesc();
    }

    @Override
    public void defineContentScreen() {
        super.defineContentScreen();

        sum = 0;
        sumYear = 0;
    }

    @Override
    public void defineContent() {
        // Resetting these makes the first row create a new total row and open a year header.
        year = 0;
        linkTogether = null;
        linkYear = null;

        super.defineContent();
    }

    @Override
    protected void newEditor() {
        super.newEditor();

        // Besides dropping the header links, this also restarts both totals from zero.
        linkTogether = null;
        linkYear = null;

        sum = 0;
        sumYear = 0;
    }

    @Override
    public boolean onRowDisplay(Link link, Document document) {
        // Super's actions
        super.onRowDisplay(link, document);

        // Created once per reset, on the first displayed row, so it is appended to currentBody
        // ahead of any year header.
        if (linkTogether == null) {
            Expression expression = new Expression();
            expression.setEnglish("Together :");
            expression.setSlovak("Spolu :");
            linkTogether = new Link();
            linkTogether.setBackgroundId(R.drawable.bubble_blue);
            linkTogether.setContent(expression.getValue());
            linkTogether.setImageId(R.drawable.icon_folder);

            currentBody.addChildren(linkTogether);
        }

        // New year
        if (linkYear == null || year != ((PropertyInt) document.getProperty("year")).getValue()) {

            // Actualize year
            year = ((PropertyInt) document.getProperty("year")).getValue();

            // A header opens on the first row after a reset or when the year differs from the
            // previous row's. Years Y, Y, X give headers Y then X, while Y, X, Y give three
            // headers.
            linkYear = new Link();
            linkYear.setImageId(R.drawable.icon_folder);
            linkYear.setContent("" + year);
            linkYear.setBackgroundId(R.drawable.bubble_green);

            currentBody.addChildren(linkYear);

            // Reset sum
            sumYear = 0;
        }

        link.setContent(document.getProperty("name").getValueAsText());
        link.setSubContent(document.getProperty("day").getValueAsText() + "." +
                document.getProperty("month").getValueAsText() + "." +
                document.getProperty("year").getValueAsText());
        // The casts require "balance" to be a PropertyDouble and "year" a PropertyInt; any other
        // type throws ClassCastException.
        link.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));

        // Example: balances 100 and 50 in one year give sumYear and sum of 150. A next row of
        // another year with 20 resets sumYear to 20, while sum becomes 170.
        sum += ((PropertyDouble) document.getProperty("balance")).getValue();
        sumYear += ((PropertyDouble) document.getProperty("balance")).getValue();

        // Both header values are rewritten on every row, so they always show the total through the
        // row just displayed.
        linkYear.setValue(Formatter.getValueAsMoney(sumYear));

        linkTogether.setValue(Formatter.getValueAsMoney(sum));

        return true;
    }
}

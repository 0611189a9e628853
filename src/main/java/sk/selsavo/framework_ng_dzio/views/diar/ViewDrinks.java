/*
 * Lists "Drink" documents under year headings, month links and day links, keeping running totals
 * of the amount property per day, month and year. Rows arrive through onRowDisplay, which compares
 * each row's year, month and day with the last seen values to decide when to open a new group, so
 * defineContent must reset that state before each render. Month totals are also plotted on a
 * chart, one point per finished month. The final month is plotted in loadingFinished because no
 * later row closes it.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Graph;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormDrink;

public class ViewDrinks extends View {

    /**
     * Last seen year, month and day; -1000 marks that no row has been seen at that level yet.
     */
    private int month;
    private int year;
    private int day;
    /**
     * Sums of the amount property for the current day, month and year, each restarted when its
     * group changes.
     */
    private int countDay;
    private int countMonth;
    private int countYear;
    private Link linkDay;
    private Link linkMonth;
    private Graph graph;
    private Graph.GraphChart chart;
    private SubHeadline subHeadlineGraph;
    private Text subHeadlineText;

    public ViewDrinks(String parentId) {

        this.form = "Drink";
        this.formClass = FormDrink.class;
        this.iconId = R.drawable.icon_reward;

        this.defineQuery();
    }

    @Override
    public void defineQuery() {

        super.defineQuery();

        query.setSortingTitleDesc();
    }

    @Override
    public void defineContentScreen() {

        Expression expression = new Expression();
        expression.setSlovak("pitivo...");
        expression.setEnglish("drinks...");
        setDescription(expression.getValue());

        super.defineContentScreen();
    }

    @Override
    public void defineContent() {

        // Resetting before each render makes grouping and totals start fresh, and graph set to
        // null makes the first row add a new subheadline and graph to the body.
        this.month = -1000;
        this.year = -1000;
        this.day = -1000;
        this.countYear = 0;
        this.countMonth = 0;
        this.countDay = 0;
        this.graph = null;

        super.defineContent();
    }

    @Override
    public boolean onRowDisplay(Link link, Document entry) {

        // Created lazily on the first row and kept hidden until at least one month point has been
        // charted.
        if (graph == null) {

            subHeadlineGraph = new SubHeadline();
            subHeadlineGraph.setMarginBottom(ApplicationFrameworkNg.MARGIN);
            Expression expression = new Expression();
            expression.setSlovak("prehľad pitia");
            expression.setEnglish("drinks overview");
            subHeadlineGraph.setContent(expression.getValue());
            subHeadlineGraph.setVisible(false);
            body.addChildren(subHeadlineGraph);

            graph = new Graph();
            graph.setVisible(false);
            chart = graph.addChart("#0000FF");
            body.addChildren(graph);
        }

        // On a year change the previous year's last month is charted with the old year, because
        // year is reassigned only after that call.
        if (this.year != ((PropertyInt) entry.getProperty("year")).getValue()) {
            if (this.month != -1000) chart.addHistory(year, this.month, countMonth);
            this.year = ((PropertyInt) entry.getProperty("year")).getValue();
            this.month = -1000;
            this.day = -1000;
            this.countYear = 0;
            this.countMonth = 0;
            this.countDay = 0;

            // A year heading, plus a text component below it that later shows that year's running
            // total.
            SubHeadline a = new SubHeadline();
            a.setMarginBottom(0);
            Expression b = new Expression();
            b.setSlovak("zoznam pitiva " + this.year);
            b.setEnglish("list of drinks " + this.year);
            a.setContent(b.getValue());
            body.addChildren(a);

            subHeadlineText = new Text();
            subHeadlineText.setMarginBottom(ApplicationFrameworkNg.MARGIN);
            body.addChildren(subHeadlineText);
        }

        if (this.month != ((PropertyInt) entry.getProperty("month")).getValue()) {

            // A year change has charted the previous month and set month to -1000, so a point is
            // added here only when the month changes within the same year.
            if (this.month != -1000) {
                chart.addHistory(year, this.month, countMonth);
                graph.setVisible(true);
                subHeadlineGraph.setVisible(true);
            }

            this.month = ((PropertyInt) entry.getProperty("month")).getValue();
            this.day = -1000;
            this.countMonth = 0;
            this.countDay = 0;

            linkMonth = new Link();
            linkMonth.setImageId(R.drawable.icon_folder);
            linkMonth.setContent(Helper.getMonthDescription(this.month));
            linkMonth.setBackgroundId(R.drawable.bubble_green);
            body.addChildren(linkMonth);
        }

        if (this.day != ((PropertyInt) entry.getProperty("day")).getValue()) {

            this.day = ((PropertyInt) entry.getProperty("day")).getValue();
            this.countDay = 0;

            linkDay = new Link();
            linkDay.setImageId(R.drawable.icon_folder);
            linkDay.setContent(this.day + "." + this.month + "." + this.year);
            linkDay.setBackgroundId(R.drawable.bubble_blue);
            body.addChildren(linkDay);

            Calendar calendar = Calendar.getInstance();
            // Calendar months start at 0, so month 3 is passed as 2 to get the right weekday for
            // the sub-line.
            calendar.set(this.year, this.month - 1, this.day);

            linkDay.setSubContent(Helper.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)).toLowerCase());
        }

        link.setContent(entry.getPropertyValue("name"));
        link.setValue(entry.getPropertyValue("amount"));

        String note = entry.getPropertyValue("note");

        // Hour and minute get a leading zero when their text is one character, so hour 7 and
        // minute 5 show as "07:05".
        link.setContent(entry.getProperty("day").getValueAsText() + "." + entry.getProperty("month").getValueAsText() + "." + entry.getProperty("year").getValueAsText() + " " + (entry.getProperty("hour").getValueAsText().length() == 1 ? "0" : "") + entry.getProperty("hour").getValueAsText() + ":" + (entry.getProperty("minute").getValueAsText().length() == 1 ? "0" : "") + entry.getProperty("minute").getValueAsText());
        link.setSubContent(note.replace("\n", "<br>"));

        // Each amount goes into all three totals; two rows in month 5 with amounts 2 and 3 leave
        // countMonth at 5, and the next row from another month charts the point (year, 5, 5).
        countDay = countDay + ((PropertyInt) entry.getProperty("amount")).getValue();
        countMonth = countMonth + ((PropertyInt) entry.getProperty("amount")).getValue();
        countYear = countYear + ((PropertyInt) entry.getProperty("amount")).getValue();
        link.setBackgroundId(R.drawable.bubble);

        Expression expression = new Expression();
        expression.setSlovak(" 😀 ");
        expression.setEnglish(" 😀 ");

        // Month and day links are rewritten on every row, so after a group's last row they show
        // its full total.
        linkMonth.setValue(expression.getValue() + countMonth);
        linkDay.setValue(expression.getValue() + countDay);

        expression = new Expression();
        expression.setSlovak("😀 " + countYear);
        expression.setEnglish("😀 " + countYear);

        subHeadlineText.setContent(expression.getValue());

        return true;
    }

    @Override
    public void loadingFinished() {

        super.loadingFinished();

        // The last month is never closed by a following row, so it is charted here; month stays
        // -1000 when no row was shown, and then the graph stays hidden.
        if (this.month != -1000) {
            chart.addHistory(year, this.month, countMonth);
            graph.setVisible(true);
            subHeadlineGraph.setVisible(true);
        }
    }
}

/*
 * Lists Reward documents as a diary grouped under year headings and month links, and counts the
 * Pleasure documents each reward refers to into three tallies at day, month and year level.
 * defineContentScreen loads every Pleasure document into a map keyed by id, and defineContent
 * resets all counters. onRowDisplay then runs once per row: it creates the graph on the first row,
 * opens a new section whenever the year or month changes, and charts each finished month's first
 * tally. loadingFinished charts the month still open after the last row. Rows of the same year and
 * month must arrive together, since each change of either value starts a new section.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import java.util.Calendar;
import java.util.LinkedHashMap;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Property;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyContainer;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Graph;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormReward;

public class ViewRewards extends View {
    public ViewRewards(String parentId) {
        super();
        this.form = "Reward";
        this.formClass = FormReward.class;
        this.iconId = R.drawable.icon_reward;
        this.parentId = parentId;
        this.defineQuery();
    }

    @Override
    public void defineQuery() {
        super.defineQuery();
        this.query.setSortingTitleDesc();
    }

    /**
     * Pleasure documents keyed by their id value, rebuilt on every defineContentScreen call and
     * used by onRowDisplay to resolve the ids in a reward's data container; a duplicate id keeps
     * the later document.
     */
    LinkedHashMap<String, Document> pleasures;

    @Override
    public void defineContentScreen() {
        Query query = new Query();
        query.addForm("Pleasure");
        this.pleasures = new LinkedHashMap<>();
        for (Document document : query.getDocuments()) {
            this.pleasures.put(document.id.getValue(), document);
        }
        Expression description = new Expression();
        description.setSlovak("odmeny...");
        description.setEnglish("rewards...");
        this.setDescription(description.getValue());
        super.defineContentScreen();
    }

    private SubHeadline subHeadlineGraph;
    private Graph graph;
    private Graph.GraphChart chart;

    private int year;
    private int month;
    private int day;
    private int countCigarettesYear;
    private int countCigarettesMonth;
    private int countCigarettesDay;
    private int countMoneyYear;
    private int countMoneyMonth;
    private int countMoneyDay;
    private int countFoodYear;
    private int countFoodMonth;
    private int countFoodDay;

    private Link linkMonth;
    private Text subHeadlineText;

    @Override
    public void defineContent() {
        // -1000 marks "no section open": it cannot match a real year or month, so the first row
        // always opens both, and loadingFinished draws nothing when no row was shown.
        this.month = -1000;
        this.year = -1000;
        this.day = -1000;
        this.graph = null;
        this.countCigarettesYear = 0;
        this.countCigarettesMonth = 0;
        this.countCigarettesDay = 0;
        this.countMoneyYear = 0;
        this.countMoneyMonth = 0;
        this.countMoneyDay = 0;
        this.countFoodYear = 0;
        this.countFoodMonth = 0;
        this.countFoodDay = 0;
        // For an embedded view the Pleasure map and description are prepared here, before
        // super.defineContent displays rows that read the map.
        if (this.embedded) this.defineContentScreen();
        super.defineContent();
    }

    @Override
    public boolean onRowDisplay(Link link, Document document) {
        // The graph and its subheading are built on the first row only and stay hidden until at
        // least one month has been charted.
        if (this.graph == null) {
            this.subHeadlineGraph = new SubHeadline();
            this.subHeadlineGraph.setMarginBottom(ApplicationFrameworkNg.MARGIN);
            Expression expressionGraph = new Expression();
            expressionGraph.setSlovak("fajočky");
            expressionGraph.setEnglish("pipes");
            this.subHeadlineGraph.setContent(expressionGraph.getValue());
            this.subHeadlineGraph.setVisible(false);
            this.body.addChildren(this.subHeadlineGraph);
            this.graph = new Graph();
            this.graph.setVisible(false);
            this.chart = this.graph.addChart("#0000FF");
            this.body.addChildren(this.graph);
        }
        // A new year resets every counter and adds a year heading plus a Text that each later row
        // rewrites with the running year totals.
        if (this.year != ((PropertyInt) document.getProperty("year")).getValue()) {
            // Charts the last month of the previous year before the fields are overwritten; month
            // is then set to -1000, so the month branch below opens the new month without charting
            // the old one a second time.
            if (this.month != -1000) this.chart.addHistory(this.year, this.month, this.countCigarettesMonth);
            this.year = ((PropertyInt) document.getProperty("year")).getValue();
            this.month = -1000;
            this.day = -1000;
            this.countCigarettesYear = 0;
            this.countCigarettesMonth = 0;
            this.countCigarettesDay = 0;
            this.countMoneyYear = 0;
            this.countMoneyMonth = 0;
            this.countMoneyDay = 0;
            this.countFoodYear = 0;
            this.countFoodMonth = 0;
            this.countFoodDay = 0;
            SubHeadline subHeadline = new SubHeadline();
            subHeadline.setMarginBottom(0);
            Expression expressionYear = new Expression();
            expressionYear.setSlovak("zoznam odmien " + this.year);
            expressionYear.setEnglish("list of rewards " + this.year);
            subHeadline.setContent(expressionYear.getValue());
            this.body.addChildren(subHeadline);
            this.subHeadlineText = new Text();
            this.subHeadlineText.setMarginBottom(ApplicationFrameworkNg.MARGIN * 2);
            this.body.addChildren(this.subHeadlineText);
        }
        if (this.month != ((PropertyInt) document.getProperty("month")).getValue()) {
            // Skipped on the first row and right after a year change; otherwise the finished
            // month's first tally goes to the chart and the graph becomes visible.
            if (this.month != -1000) {
                this.chart.addHistory(this.year, this.month, this.countCigarettesMonth);
                this.graph.setVisible(true);
                this.subHeadlineGraph.setVisible(true);
            }
            this.month = ((PropertyInt) document.getProperty("month")).getValue();
            this.day = -1000;
            this.countCigarettesMonth = 0;
            this.countCigarettesDay = 0;
            this.countMoneyMonth = 0;
            this.countMoneyDay = 0;
            this.countFoodMonth = 0;
            this.countFoodDay = 0;
            // A new month link is added to the body and kept in linkMonth, so later rows of the
            // same month update its totals.
            this.linkMonth = new Link();
            this.linkMonth.setImageId(R.drawable.icon_folder);
            this.linkMonth.setContent(Helper.getMonthDescription(this.month));
            this.linkMonth.setBackgroundId(R.drawable.bubble_green);
            this.body.addChildren(this.linkMonth);
        }
        // Day counters restart on every row, so each row shows only its own tallies while month
        // and year keep summing.
        this.day = ((PropertyInt) document.getProperty("day")).getValue();
        this.countCigarettesDay = 0;
        this.countMoneyDay = 0;
        this.countFoodDay = 0;
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, so a row with month 3 sets Calendar month 2 before the
        // weekday is read for the row text.
        calendar.set(this.year, this.month - 1, this.day);
        String note = document.getPropertyValue("note");
        link.setContent(document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "." + document.getProperty("year").getValueAsText() + ", " + Helper.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)).toLowerCase());
        // Newlines in the note become <br> so the sub-content shows them as line breaks.
        link.setSubContent(note.replace("\n", "<br>"));
        link.setImageId(R.drawable.icon_cigarette);
        if (document.getProperty("data") != null) {
            Logger.log("Mám data");
            // Each property in the data container holds a Pleasure id as its text; ids missing
            // from the map are skipped.
            for (Property property : ((PropertyContainer) document.getProperty("data")).getValue()) {
                Logger.log("Id rewardu = " + property.getValueAsText());
                if (this.pleasures.containsKey(property.getValueAsText())) {
                    Logger.log("Mám pleasure");
                    Document pleasure = this.pleasures.get(property.getValueAsText());
                    // Type 0 counts nothing, 1 goes to the first tally, 2 to the second, 3 and 4
                    // both to the third, and any other code to none; each match raises the day,
                    // month and year counter together.
                    if (pleasure != null && pleasure.getProperty("type") != null && !pleasure.getProperty("type").getValueAsText().equals("0")) {
                        if (pleasure.getProperty("type").getValueAsText().equals("1")) {
                            this.countCigarettesYear++;
                            this.countCigarettesMonth++;
                            this.countCigarettesDay++;
                        } else if (pleasure.getProperty("type").getValueAsText().equals("2")) {
                            this.countMoneyYear++;
                            this.countMoneyMonth++;
                            this.countMoneyDay++;
                        } else if (pleasure.getProperty("type").getValueAsText().equals("3") || pleasure.getProperty("type").getValueAsText().equals("4")) {
                            this.countFoodYear++;
                            this.countFoodMonth++;
                            this.countFoodDay++;
                        }
                    }
                }
            }
        }
        Expression expressionSmily = new Expression();
        expressionSmily.setSlovak(" \uD83D\uDE00 ");
        expressionSmily.setEnglish(" \uD83D\uDE00 ");
        // The month link and the year text are rewritten on every row, so after the last row of a
        // section they hold that section's full totals.
        this.linkMonth.setValue("\uD83D\uDEAC " + this.countCigarettesMonth + " \uD83D\uDCB6 " + this.countMoneyMonth + "\uD83C\uDF55 " + this.countFoodMonth);
        link.setValue("\uD83D\uDEAC " + this.countCigarettesDay + " \uD83D\uDCB6 " + this.countMoneyDay + "\uD83C\uDF55 " + this.countFoodDay);
        Expression expression = new Expression();
        expression.setSlovak("\uD83D\uDEAC " + this.countCigarettesYear + " \uD83D\uDCB6 " + this.countMoneyYear + " \uD83C\uDF55 " + this.countFoodYear);
        expression.setEnglish("\uD83D\uDEAC " + this.countCigarettesYear + " \uD83D\uDCB6 " + this.countMoneyYear + " \uD83C\uDF55 " + this.countFoodYear);
        this.subHeadlineText.setContent(expression.getValue());
        return true;
    }

    @Override
    public void loadingFinished() {
        super.loadingFinished();
        // The month still open after the last row has not been charted yet, so it is added here;
        // month is only -1000 when no row was shown, and in that case the graph does not exist
        // either.
        if (this.month != -1000) {
            this.chart.addHistory(this.year, this.month, this.countCigarettesMonth);
            this.graph.setVisible(true);
            this.subHeadlineGraph.setVisible(true);
        }
    }


}

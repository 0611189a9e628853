/*
 * Lists Event documents for one year, grouped under month header links, with two actions that step
 * to the previous or the next year. The year field drives both the title and the year filter that
 * defineQuery adds. Each year step changes year, clears month and startFrom, rebuilds the title
 * and the query, then calls show. defineContent resets month before rows are drawn, so
 * onRowDisplay can compare each row's month with the previous row's and start a new header on each
 * change.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormEvent;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

/**
 * Obsahuje udalosti.
 */
public class ViewEvents extends View {

    /**
     * Rok, pre ktory chceme zobrazit akcie.
     */
    private int year;

    /**
     * Mesiac.
     */
    private int month;

    public ViewEvents() {
        // At construction year still holds its default 0, so it always becomes the current
        // calendar year taken from Calendar.
        if (this.year == 0) {
            Calendar now = Calendar.getInstance();
            this.year = now.get(Calendar.YEAR);
        }

        // formular, nazov view, ikona
        this.form = "Event";

        Expression content = new Expression();
        content.setSlovak("zoznam udalostí " + this.year);
        content.setEnglish("list of events " + this.year);
        this.content = content.getValue();

        this.formClass = FormEvent.class;
        this.iconId = R.drawable.icon_ruby;

        this.setMaxDocuments(20);

        this.defineQuery();
    }

    @Override
    public void defineQuery() {
        super.defineQuery();

        this.query.addPropertyFilter(new PropertyInt("year", this.year));
        this.query.setSortingTitleDesc();
    }

    @Override
    public void defineContentScreen() {
        Expression desc = new Expression();
        desc.setSlovak("udalosti...");
        desc.setEnglish("events...");
        this.setDescription(desc.getValue());

        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();

        // ovladacie prvky okna sa zobrazuju iba prihlas. uzivatelom
        if (ActivityDziovina.getUserProfile() != null) {
            Action newo = new Action();
            Expression newe = new Expression();
            newe.setSlovak("Udalosť");
            newe.setEnglish("Event");
            newo.setContent(newe.getValue());
            newo.setImageId(R.drawable.icon_new);
            newo.setCommand(new Command() {

                public void execute() {
                    FormEvent form = new FormEvent();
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
                // The step changes year in place on this same view instance, and every later
                // filter and title read this field.
                ViewEvents.this.year = ViewEvents.this.year - 1;
                // month goes back to 0 so the first row of the new year always opens a header,
                // even if its month matches the last one shown. startFrom goes back to 0 so the
                // list does not reuse the old year's starting offset.
                ViewEvents.this.month = 0;
                ViewEvents.this.startFrom = 0;

                Expression content = new Expression();
                content.setSlovak("zoznam udalostí " + ViewEvents.this.year);
                content.setEnglish("list of events " + ViewEvents.this.year);
                ViewEvents.this.content = content.getValue();

                // The query is rebuilt for the changed year before show redraws the view.
                ViewEvents.this.defineQuery();
                ViewEvents.this.query.addPropertyFilter(new PropertyInt("year", ViewEvents.this.year));
                ViewEvents.this.query.setSortingTitleDesc();

                ViewEvents.this.show();
            }
        });
        this.actionBar.addChildren(actionLess);

        // link na dalsi rok
        Action actionPlus = new Action();
        actionPlus.setContent("" + (this.year + 1));
        actionPlus.setImageId(R.drawable.icon_calendar);
        actionPlus.setCommand(new Command() {

            public void execute() {
                ViewEvents.this.year = ViewEvents.this.year + 1;
                ViewEvents.this.month = 0;
                ViewEvents.this.startFrom = 0;

                Expression content = new Expression();
                content.setSlovak("zoznam udalostí " + ViewEvents.this.year);
                content.setEnglish("list of events " + ViewEvents.this.year);
                ViewEvents.this.content = content.getValue();

                ViewEvents.this.defineQuery();
                ViewEvents.this.query.addPropertyFilter(new PropertyInt("year", ViewEvents.this.year));
                ViewEvents.this.query.setSortingTitleDesc();

                ViewEvents.this.show();
            }
        });
        this.actionBar.addChildren(actionPlus);
    }

    @Override
    public void defineContent() {
        // Clearing month on every content build means a redraw does not carry over the last month
        // from an earlier pass, which would hide the first header.
        this.month = 0;

        super.defineContent();
    }

    /**
     * A header link is added to body each time a row's month differs from the previous row's. For
     * example, rows with months 12, 12, 11 give a header for 12 and one for 11. One header per
     * month needs each month's rows to arrive next to each other.
     */
    public boolean onRowDisplay(Link link, Document doc) {

        // zoskupuje po mesiacoch
        if (this.month != ((PropertyInt) doc.getProperty("month")).getValue()) {
            this.month = ((PropertyInt) doc.getProperty("month")).getValue();

            Link linkyms = new Link();

            linkyms.setImageId(R.drawable.icon_folder);
            linkyms.setContent(Helper.getMonthDescription(this.month));
            linkyms.setBackgroundId(R.drawable.bubble_green_dark);
            this.body.addChildren(linkyms);
        }

        // The row shows the event name, with the date as day.month.year built from three separate
        // properties.
        link.setContent(doc.getProperty("name").getValueAsText());
        link.setSubContent(doc.getProperty("day").getValueAsText() + "." + doc.getProperty("month").getValueAsText() + "."
                        + doc.getProperty("year").getValueAsText());

        return true;
    }
}

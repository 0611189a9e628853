/*
 * Lists the Note documents of one year, sorted by title descending and grouped under month
 * headers, with buttons that step to the previous or next year. The year field starts at the
 * current calendar year and feeds both the title and the year filter of the query. The year
 * buttons change it, reset paging and the month tracker, rebuild the title and query, and call
 * show() again. The month field carries state between onRowDisplay calls and is cleared by
 * defineContent() before each fill.
 */
package sk.selsavo.dziovina.views;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormNote;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class ViewNotes extends View {

    /**
     * Month of the row shown last; 0 means no month header has been added yet in this fill.
     */
    private int month;
    private int year;

    public ViewNotes() {
        Calendar today = Calendar.getInstance();
        // The field is still 0 when the constructor starts, so the year from the default Calendar
        // becomes the starting year.
        if (year == 0) {
            year = today.get(Calendar.YEAR);
        }
        form = "Note";
        Expression expr = new Expression();
        expr.setSlovak("zoznam poznámok " + year);
        expr.setEnglish("list of notes " + year);
        content = expr.getValue();
        formClass = FormNote.class;
        iconId = R.drawable.icon_script_text;
        setMaxDocuments(20);
        // Called only after year is set, because defineQuery() puts year into the filter and an
        // earlier call would filter on 0.
        defineQuery();
    }

    @Override
    public void defineQuery() {
        super.defineQuery();
        query.addPropertyFilter(new PropertyInt("year", year));
        query.setSortingTitleDesc();
    }

    @Override
    public void defineContentScreen() {
        Expression expr = new Expression();
        expr.setSlovak("poznámky...");
        expr.setEnglish("notes...");
        setDescription(expr.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineActions() {
        super.defineActions();
        if (ActivityDziovina.getUserProfile() != null) {
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Poznámka");
            expr.setEnglish("Note");
            action.setContent(expr.getValue());
            action.setImageId(R.drawable.icon_new);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    FormNote form = new FormNote();
                    form.setEditable(true);
                    form.showAndRemember();
                }
            });
            actionBar.addChildren(action);
        }

        Action previous = new Action();
        // The labels are computed from the year at the moment defineActions() runs, so year Y
        // gives buttons reading Y-1 and Y+1.
        previous.setContent("" + (year - 1));
        previous.setImageId(R.drawable.icon_calendar);
        previous.setCommand(new Command() {
            @Override
            public void execute() {
                year--;
                month = 0;
                // startFrom goes back to 0 so the new year opens at its first page, and month is
                // cleared so the first row gets a header.
                startFrom = 0;
                Expression expr = new Expression();
                expr.setSlovak("zoznam poznámok " + year);
                expr.setEnglish("list of notes " + year);
                content = expr.getValue();
                defineQuery();
                query.addPropertyFilter(new PropertyInt("year", year));
                query.setSortingTitleDesc();
                show();
            }
        });
        actionBar.addChildren(previous);

        Action next = new Action();
        next.setContent("" + (year + 1));
        next.setImageId(R.drawable.icon_calendar);
        next.setCommand(new Command() {
            @Override
            public void execute() {
                year++;
                month = 0;
                startFrom = 0;
                Expression expr = new Expression();
                expr.setSlovak("zoznam poznámok " + year);
                expr.setEnglish("list of notes " + year);
                content = expr.getValue();
                defineQuery();
                query.addPropertyFilter(new PropertyInt("year", year));
                query.setSortingTitleDesc();
                show();
            }
        });
        actionBar.addChildren(next);
    }

    @Override
    public void defineContent() {
        month = 0;
        super.defineContent();
    }

    @Override
    public boolean onRowDisplay(Link item, Document doc) {
        // Adds a folder header whenever this row's month differs from the last one, so rows of one
        // month share a header only while they arrive one after another. For example, months 5, 5
        // and 3 give headers before the first and third rows.
        if (month != ((PropertyInt) doc.getProperty("month")).getValue()) {
            month = ((PropertyInt) doc.getProperty("month")).getValue();
            Link monthHeader = new Link();
            monthHeader.setImageId(R.drawable.icon_folder);
            monthHeader.setContent(Helper.getMonthDescription(month));
            monthHeader.setBackgroundId(R.drawable.bubble_green_dark);
            body.addChildren(monthHeader);
        }
        item.setContent(doc.getProperty("name").getValueAsText());
        item.setSubContent(doc.getProperty("day").getValueAsText() + "." + doc.getProperty("month").getValueAsText() + "." + doc.getProperty("year").getValueAsText());
        return true;
    }
}

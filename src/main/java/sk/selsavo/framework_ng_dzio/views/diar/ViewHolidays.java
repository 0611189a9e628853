/*
 * Lists "Holiday" documents for one year at a time, starting at the current year, with that year
 * shown in the headline and used as a property filter on the query. Two actions step the year back
 * or forward; each rebuilds the headline and query, then shows the view again. The new-document
 * action is visible only to a super admin.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import java.util.Calendar;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormHoliday;

public class ViewHolidays extends View {

    private int year;

    public ViewHolidays() {

        // The field defaults to 0 when the constructor starts, so the current calendar year is
        // always used.
        if (this.year == 0) {
            this.year = Calendar.getInstance().get(Calendar.YEAR);
        }

        this.form = "Holiday";

        Expression e1 = new Expression();
        e1.setSlovak("Sviatky " + year);
        e1.setEnglish("Holidays " + year);
        this.setHeadline(e1.getValue());

        e1 = new Expression();
        e1.setSlovak("Sviatok");
        e1.setEnglish("Holiday");
        this.setActionNewDocumentTitle(e1.getValue());

        this.formClass = FormHoliday.class;
        this.iconId = R.drawable.icon_christmas_tree;

        this.defineQuery();
    }

    @Override
    public boolean isActionNewDocumentVisible() {
        return ForActivity.isCurrentUserSuperAdmin();
    }

    @Override
    public void defineQuery() {

        super.defineQuery();

        query.addPropertyFilter(new PropertyInt("year", this.year));
    }

    @Override
    public void defineActions() {

        super.defineActions();

        Action linkYear1 = new Action();
        // Labels are fixed from year when the actions are defined; with year Y they read Y-1 and
        // Y+1.
        linkYear1.setContent((this.year - 1) + "");
        linkYear1.setImageId(R.drawable.icon_calendar);
        linkYear1.setCommand(new Command() {

            @Override
            public void execute() {

                // The query filter reads year only in defineQuery, so defineQuery must run again
                // before show for the list to change; startFrom is reset to 0 at the same time.
                year--;
                startFrom = 0;

                Expression e1 = new Expression();
                e1.setSlovak("Sviatky " + year);
                e1.setEnglish("Holidays " + year);
                setHeadline(e1.getValue());

                defineQuery();
                show();
            }
        });
        actionBar.addChildren(linkYear1);

        Action linkYear2 = new Action();
        linkYear2.setContent((this.year + 1) + "");
        linkYear2.setImageId(R.drawable.icon_calendar);
        linkYear2.setCommand(new Command() {

            @Override
            public void execute() {

                // Same steps as the previous-year action, moving one year forward.
                year++;
                startFrom = 0;

                Expression e1 = new Expression();
                e1.setSlovak("Sviatky " + year);
                e1.setEnglish("Holidays " + year);
                setHeadline(e1.getValue());

                defineQuery();
                show();
            }
        });
        actionBar.addChildren(linkYear2);
    }

    @Override
    public boolean onRowDisplay(Link link, Document entry) {

        link.setContent(entry.getProperty("name").getValueAsText());
        link.setSubContent(entry.getProperty("day").getValueAsText() + "." + entry.getProperty("month").getValueAsText() + "." + entry.getProperty("year").getValueAsText());

        return true;
    }
}

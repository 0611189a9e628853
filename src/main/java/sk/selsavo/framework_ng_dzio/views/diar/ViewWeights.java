/*
 * Lists Weight documents for one calendar month, filtered on their month and year properties, and
 * shows each row as a date with a weight in kg. The constructor starts at the current month.
 * defineActions adds back and forward actions whose commands step the shared month and year
 * fields, rebuild the description and the query, restart paging and call show().
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import java.util.Calendar;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormWeight;

public class ViewWeights extends View {
    private int year;
    private int month;

    public ViewWeights() {
        if (this.year == 0) {
            Calendar calendar = Calendar.getInstance();
            this.year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so adding 1 gives 1 to 12 to match the stored month
            // property.
            this.month = calendar.get(Calendar.MONTH) + 1;
        }
        this.form = "Weight";
        Expression description = new Expression();
        description.setSlovak("váha " + this.year + " / " + this.month);
        description.setEnglish("weight " + this.year + " / " + this.month);
        this.content = description.getValue();
        this.formClass = FormWeight.class;
        this.iconId=R.drawable.icon_weight;
        this.defineQuery();
        // Sorting and filters are applied after defineQuery, which creates the query they attach
        // to.
        this.query.setSortingTitleDesc();
        this.query.addPropertyFilter(new PropertyInt("month",this.month));
        this.query.addPropertyFilter(new PropertyInt("year",this.year));
    }

    private int month2;
    private int year2;

    @Override
    public void defineActions() {
        super.defineActions();
        // backward
        this.month2 = this.month - 1;
        this.year2 = this.year;
        if (this.month2 == 0) {
            this.month2 = 12;
            this.year2 = this.year2 - 1;
        }
        Action actionBack = new Action();
        actionBack.setContent(this.year2 + " / " + this.month2);
        actionBack.setImageId(R.drawable.icon_calendar);
        actionBack.setCommand(new Command() {
            @Override
            public void execute() {
                // The command steps the view's own month and year fields, so repeated clicks keep
                // moving from the month now shown, not from the value in the label.
                month--;
                if (month == 0) {
                    month = 12;
                    year--;
                }
                // Paging restarts at 0 so the newly chosen month is not opened at the old offset.
                startFrom=0;
                Expression description = new Expression();
                description.setSlovak("váha " + year + " / " + month);
                description.setEnglish("weight " + year + " / " + month);
                content = description.getValue();
                // defineQuery builds a new query, so the sorting and both filters have to be set
                // again before show() reloads the rows.
                defineQuery();
                query.setSortingTitleDesc();
                query.addPropertyFilter(new PropertyInt("month",month));
                query.addPropertyFilter(new PropertyInt("year",year));
                show();
            }
        });
        this.actionBar.addChildren(actionBack);
        // forward
        this.month2 = this.month + 1;
        this.year2 = this.year;
        // Month 12 wraps forward to month 1 of the next year, matching the step in the command
        // below.
        if (this.month2 == 13) {
            this.month2 = 1;
            this.year2 = this.year2 + 1;
        }
        Action actionForward = new Action();
        actionForward.setContent(this.year2 + " / " + this.month2);
        actionForward.setImageId(R.drawable.icon_calendar);
        actionForward.setCommand(new Command() {
            @Override
            public void execute() {
                month++;
                if (month == 13) {
                    month = 1;
                    year++;
                }
                startFrom=0;
                Expression description = new Expression();
                description.setSlovak("váha " + year + " / " + month);
                description.setEnglish("weight " + year + " / " + month);
                content = description.getValue();
                defineQuery();
                query.setSortingTitleDesc();
                query.addPropertyFilter(new PropertyInt("month",month));
                query.addPropertyFilter(new PropertyInt("year",year));
                show();
            }
        });
        this.actionBar.addChildren(actionForward);
    }

    @Override
    public boolean onRowDisplay(Link link, Document document) {
        link.setContent(document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + "." + document.getProperty("year").getValueAsText());
        // The stored weight text is shown as it is, followed by "kg".
        link.setValue(document.getProperty("weight").getValueAsText() + " kg");
        return true;
    }
}

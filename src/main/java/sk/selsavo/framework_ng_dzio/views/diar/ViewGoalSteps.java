/*
 * Lists "GoalStep" documents for one goal, sorted by title descending, with the goal id passed in
 * as parentId. Each row shows the step name and its date and is coloured by status: completed,
 * suspended or open.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SearchField;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormGoalStep;

public class ViewGoalSteps extends View {

    private SearchField searchField;
    private boolean searchFieldDisplayed;
    private int month;
    private int year;

    public ViewGoalSteps(String goalId) {

        this.form = "GoalStep";
        this.formClass = FormGoalStep.class;
        this.iconId = R.drawable.icon_star;

        // Assigned before defineQuery runs, so the query setup can use the goal id.
        this.parentId = goalId;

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
        expression.setSlovak("kroky na dosiahnutie cieľa...");
        expression.setEnglish("steps to achieve goal...");
        setDescription(expression.getValue());

        super.defineContentScreen();
    }

    @Override
    public boolean onRowDisplay(Link link, Document entry) {

        link.setContent(entry.getProperty("name").getValueAsText());
        link.setSubContent(entry.getProperty("day").getValueAsText() + "." + entry.getProperty("month").getValueAsText() + "." + entry.getProperty("year").getValueAsText());

        // Completed wins over suspended: a step with both flags gets the accept icon and red
        // bubble. suspended is compared as text, so only the exact value "1" counts.
        if (((PropertyBoolean) entry.getProperty("completed")).getValue()) {
            link.setImageId(R.drawable.icon_accept);
            link.setBackgroundId(R.drawable.bubble_red);
        } else if (entry.getPropertyValue("suspended").equals("1")) {
            link.setImageId(R.drawable.icon_pause);
            link.setBackgroundId(R.drawable.bubble_yellow);
        } else {
            // Open steps keep their default image and get only a green bubble.
            link.setBackgroundId(R.drawable.bubble_green);
        }

        return true;
    }
}

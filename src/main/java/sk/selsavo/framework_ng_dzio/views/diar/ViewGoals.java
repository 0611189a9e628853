/*
 * Lists "Goal" documents by title descending under year and month headers, with each goal's steps
 * nested and indented beneath it. show copies the search field text into the query as a search on
 * name before rendering. defineContent then loads every "GoalStep" document once and adds a fresh
 * search field prefilled with that search text. onRowDisplay matches steps to a goal by comparing
 * each step's parent with the goal's id, and adds both the goal link and its step links to the
 * body itself.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.LinkDocument;
import sk.selsavo.framework_ng.components.SearchField;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormGoal;
import sk.selsavo.framework_ng_dzio.forms.diar.FormGoalStep;

public class ViewGoals extends View {

    private SearchField searchField;
    private boolean searchFieldDisplayed;
    /**
     * All GoalStep documents, reloaded on every defineContent and scanned once per goal row.
     */
    private ArrayList<Document> goalSteps;
    private int month;
    private int year;

    public ViewGoals() {

        this.form = "Goal";

        Expression e1 = new Expression();
        e1.setSlovak("Ciele");
        e1.setEnglish("Goals");
        this.setHeadline(e1.getValue());

        e1 = new Expression();
        e1.setSlovak("Cieľ");
        e1.setEnglish("Goal");
        this.setActionNewDocumentTitle(e1.getValue());

        this.formClass = FormGoal.class;
        this.iconId = R.drawable.icon_star;
        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        this.defineQuery();
    }

    @Override
    public void defineQuery() {

        super.defineQuery();

        query.setSortingTitleDesc();
    }

    @Override
    public void show() {

        // Null on the first show because defineContent has not yet created the field; later shows
        // carry the typed text into the query.
        if (searchField != null) {
            query.setSearchContent(new PropertyText("name", searchField.getValue()));
        }

        // Cleared so the next defineContent adds a new search field instead of skipping it.
        searchFieldDisplayed = false;

        Logger.log("Query defined...");

        super.show();
    }

    @Override
    public void defineContent() {

        // A separate local query with no search filter, so steps are loaded even when goals are
        // filtered by name.
        Query query = new Query();
        query.addForm("GoalStep");
        query.setSortingTitleDesc();

        goalSteps = query.getDocuments();

        this.year = 0;
        this.month = 0;

        if (searchFieldDisplayed == false) {

            Expression e1 = new Expression();
            e1.setSlovak("Vyhľadávanie :");
            e1.setEnglish("Searching :");

            String content = "";
            // Prefills the field with the current search text, or leaves it empty when no search
            // is set.
            if (this.query.getSearchContent() != null) {
                content = this.query.getSearchContent().getValueAsText();
            }

            searchField = new SearchField();
            searchField.setContent(e1.getValue());
            searchField.setValue(content);
            searchField.setScreen(this);
            beforeContent.addChildren(searchField);

            searchFieldDisplayed = true;
        }

        super.defineContent();
    }

    @Override
    protected void newEditor() {

        super.newEditor();
        this.year = 0;
        this.month = 0;
    }

    @Override
    public boolean onRowDisplay(Link link, Document entry) {

        super.onRowDisplay(link, entry);

        // A year change resets month, so a repeated month number in the next year still gets a
        // month link.
        if (this.year != ((PropertyInt) entry.getProperty("year")).getValue()) {
            this.year = ((PropertyInt) entry.getProperty("year")).getValue();
            this.month = 0;
            SubHeadline a = new SubHeadline();
            a.setContent("" + this.year);
            currentBody.addChildren(a);
        }

        if (this.month != ((PropertyInt) entry.getProperty("month")).getValue()) {
            this.month = ((PropertyInt) entry.getProperty("month")).getValue();

            Link b = new Link();
            b.setImageId(R.drawable.icon_folder);
            b.setContent(Helper.getMonthDescription(this.month) + " / " + this.year);
            b.setBackgroundId(R.drawable.bubble_blue);
            currentBody.addChildren(b);
        }

        link.setContent(entry.getProperty("name").getValueAsText());
        // Date and note are joined by <br> only when the note is non-empty, so an empty note
        // leaves just the date.
        link.setSubContent(entry.getPropertyValue("day") + "." + entry.getPropertyValue("month") + "." + entry.getPropertyValue("year") + (entry.getPropertyValue("note").isEmpty() ? "" : "<br>") + entry.getPropertyValue("note"));

        // Completed wins over suspended; suspended counts only when its text equals "1".
        if (((PropertyBoolean) entry.getProperty("completed")).getValue()) {
            link.setImageId(R.drawable.icon_accept);
            link.setBackgroundId(R.drawable.bubble_red);
        } else if (entry.getPropertyValue("suspended").equals("1")) {
            link.setImageId(R.drawable.icon_pause);
            link.setBackgroundId(R.drawable.bubble_yellow);
        } else {
            link.setBackgroundId(R.drawable.bubble_green);
        }

        // The goal link is added here by hand so its step links follow it directly, and the method
        // returns false rather than true.
        currentBody.addChildren(link);

        // Each goal scans the full step list, so rendering costs goals times steps comparisons.
        for (Document goalStep : goalSteps) {
            if (goalStep.parent.getValue().equals(entry.id.getValue())) {

                LinkDocument link2 = new LinkDocument();
                // 40 dp converted to pixels indents steps under their goal.
                link2.setMarginLeft(Helper.dpToPx(40));
                link2.setContent(goalStep.getProperty("name").getValueAsText());
                link2.setSubContent(goalStep.getPropertyValue("day") + "." + goalStep.getPropertyValue("month") + "." + goalStep.getPropertyValue("year") + (goalStep.getPropertyValue("note").isEmpty() ? "" : "<br>") + goalStep.getPropertyValue("note"));

                if (((PropertyBoolean) goalStep.getProperty("completed")).getValue()) {
                    link2.setImageId(R.drawable.icon_accept);
                    link2.setBackgroundId(R.drawable.bubble_red);
                } else if (goalStep.getPropertyValue("suspended").equals("1")) {
                    link2.setImageId(R.drawable.icon_pause);
                    link2.setBackgroundId(R.drawable.bubble_yellow);
                } else {
                    link2.setBackgroundId(R.drawable.bubble_green);
                }

                // Attached so the link refers to the step and its form rather than to the goal's.
                link2.document = goalStep;
                link2.formClass = FormGoalStep.class;

                setLinkIconBackground(goalStep, link2);

                currentBody.addChildren(link2);
            }
        }

        return false;
    }
}

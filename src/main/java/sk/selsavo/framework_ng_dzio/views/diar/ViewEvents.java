/*
 * Lists "Event" documents sorted by title descending, inserting a year subheadline and a month
 * link whenever a row's year or month differs from the previous row's. year and month hold that
 * last seen pair and are reset to 0 before each render and when a new editor opens, so headers are
 * rebuilt from the first row.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormEvent;

public class ViewEvents extends View {

    /**
     * 0 means no group has been opened yet.
     */
    private int month;
    private int year;

    public ViewEvents() {

        this.form = "Event";

        Expression e1 = new Expression();
        e1.setSlovak("Udalosti");
        e1.setEnglish("Events");
        this.setHeadline(e1.getValue());

        e1 = new Expression();
        e1.setSlovak("Udalosť");
        e1.setEnglish("Event");
        this.setActionNewDocumentTitle(e1.getValue());

        this.formClass = FormEvent.class;
        this.iconId = R.drawable.icon_ruby;
        this.categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

        this.defineQuery();
    }

    @Override
    public void defineQuery() {

        super.defineQuery();

        query.setSortingTitleDesc();
    }

    @Override
    public void defineContent() {

        this.month = 0;
        this.year = 0;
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

        // The base row handling runs first and its result is ignored; this method returns true in
        // every case.
        super.onRowDisplay(link, entry);

        // A year change also resets month, so a month number that repeats across years still gets
        // its own link; rows in month 1 of two adjacent years each get a month header.
        if (this.year != ((PropertyInt) entry.getProperty("year")).getValue()) {
            this.year = ((PropertyInt) entry.getProperty("year")).getValue();
            this.month = 0;
            SubHeadline a = new SubHeadline();
            Expression e1 = new Expression();
            e1.setSlovak("" + this.year);
            e1.setEnglish("" + this.year);
            a.setContent(e1.getValue());
            currentBody.addChildren(a);
        }

        if (this.month != ((PropertyInt) entry.getProperty("month")).getValue()) {
            this.month = ((PropertyInt) entry.getProperty("month")).getValue();

            Link b = new Link();
            b.setImageId(R.drawable.icon_folder);
            b.setContent(Helper.getMonthDescription(this.month));
            b.setBackgroundId(R.drawable.bubble_green);
            currentBody.addChildren(b);
        }

        // The row shows the name, with the date joined as day.month.year below it.
        link.setContent(entry.getProperty("name").getValueAsText());
        link.setSubContent(entry.getProperty("day").getValueAsText() + "." + entry.getProperty("month").getValueAsText() + "." + entry.getProperty("year").getValueAsText());

        return true;
    }
}

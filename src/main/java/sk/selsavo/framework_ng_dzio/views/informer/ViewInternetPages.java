/*
 * Lists bookmark documents grouped under category header rows, showing each page's name,
 * description and URL. The category field remembers the previous row's category.
 * defineContentScreen clears it, and onRowDisplay compares each row against it to decide when to
 * append a new header row to body.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormInternetPage;

public class ViewInternetPages extends View {

    /**
     * Category of the last displayed row, or null before the first row, which guarantees that row
     * a header.
     */
    private String category;

    public ViewInternetPages() {
        // Form
        this.form = "Bookmark";

        Expression expression = new Expression();
        expression.setSlovak("Stránky internetu");
        expression.setEnglish("Internet pages");
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_bookmarks);

        expression = new Expression();
        expression.setSlovak("Stránka internetu");
        expression.setEnglish("Internet page");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormInternetPage.class;

        this.iconId = R.drawable.icon_link;

        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        category = null;

        super.defineContentScreen();
    }

    @Override
    public boolean onRowDisplay(Link link, Document document) {
        // Category
        if ((category == null) || !category.equals(document.category.getValue())) {
            // Headers are added on each change, not once per distinct category: categories A, A,
            // B, A give headers A, B, A.
            category = document.category.getValue();

            String categoryName = category;
            // An empty category gets the bilingual "(without category)" label instead of a blank
            // header.
            if (category.isEmpty()) {
                Expression expression = new Expression();
                expression.setSlovak("(bez kategórie)");
                expression.setEnglish("(without category)");
                categoryName = expression.getValue();
            }

            Link categoryLink = new Link();
            categoryLink.setBackgroundId(R.drawable.bubble_blue);
            categoryLink.setContent(categoryName);
            categoryLink.setImageId(R.drawable.icon_folder);
            body.addChildren(categoryLink);
        }

        // Name
        link.setContent(document.getPropertyValue("name"));
        // Description and URL
        String description = document.description.getValue() + (document.description.getValue().equals("") ? "" : "<br>") + document.getPropertyValue("url");
        // Example: description D and url U give "D<br>U"; an empty description gives just "U".
        link.setSubContent(description);

        return true;
    }
}

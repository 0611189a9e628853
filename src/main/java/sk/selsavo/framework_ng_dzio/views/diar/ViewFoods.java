/*
 * Lists "Food" documents with a "food..." description above them; each row gets a bubble
 * background and an image chosen per document by FormFood.getImageResourceForFoodDocument.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormFood;

public class ViewFoods extends View {

    public ViewFoods() {

        this.form = "Food";
        this.formClass = FormFood.class;
        this.iconId = R.drawable.icon_food;

        this.defineQuery();
    }

    @Override
    public void defineQuery() {

        // Only delegates to the base query setup; no sorting or filter is added here.
        super.defineQuery();
    }

    @Override
    public void defineContentScreen() {

        Expression expression = new Expression();
        expression.setSlovak("jedlá...");
        expression.setEnglish("food...");
        setDescription(expression.getValue());

        super.defineContentScreen();
    }

    @Override
    public boolean onRowDisplay(Link link, Document entry) {

        link.setImageId(FormFood.getImageResourceForFoodDocument(entry));
        link.setBackgroundId(R.drawable.bubble);

        return true;
    }
}

/*
 * Lists image documents, capped by setMaxDocuments(10), and shows each stored picture as a bitmap
 * on its row. The "image" property holds Base64 text, which onRowDisplay decodes into bytes and
 * then into a Bitmap. It then hands the row to super.onRowDisplay and returns that method's
 * result.
 */
package sk.selsavo.framework_ng_dzio.views.informer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.informer.FormImage;

public class ViewImages extends View {

    public ViewImages() {
        // Form
        this.form = "Image";

        Expression expression = new Expression();
        expression.setSlovak("Obrázky");
        expression.setEnglish("Images");
        setHeadline(expression.getValue());

        setImageResourceId(R.drawable.banner_images);

        expression = new Expression();
        expression.setSlovak("Obrázok");
        expression.setEnglish("Image");
        setActionNewDocumentTitle(expression.getValue());
        this.formClass = FormImage.class;

        this.iconId = R.drawable.icon_images;

        this.setMaxDocuments(10);

        defineQuery();
    }

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("obrázky...");
        expression.setEnglish("images...");
        // The description is set before super.defineContentScreen runs.
        setDescription(expression.getValue());

        super.defineContentScreen();
    }

    @Override
    public boolean onRowDisplay(Link link, Document document) {
        // Stays null when the property is absent or decoding fails, so the row then receives a
        // null bitmap.
        Bitmap bitmap = null;

        // Image
        if ((document.getProperty("image") != null) && (document.getProperty("image").getValueAsText() != "")) {
            try {
                byte[] imageAsBytes = Base64.decode(document.getProperty("image").getValueAsText(), Base64.DEFAULT);
                // BitmapFactory.decodeByteArray returns null for bytes that are not a decodable
                // image. Malformed Base64 makes Base64.decode throw, and that exception is caught
                // below.
                bitmap = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        link.setBitmap(bitmap);

        return super.onRowDisplay(link, document);
    }
}

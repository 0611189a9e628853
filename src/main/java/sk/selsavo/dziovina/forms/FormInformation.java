/*
 * Displays a private information document: a header with its title and description, an optional
 * header image, a body built from a JSON "content" property, and links to child information
 * documents. The content JSON is an object whose values are fragments with a "type" and a "body".
 * Image fragments are decoded from Base64 into bitmaps, link fragments are dropped, and every
 * other type becomes a Fragment component. The child list comes from a Query on form "Information"
 * with this document's id as parent, and each link opens another FormInformation, so the hierarchy
 * can be browsed level by level.
 */
package sk.selsavo.dziovina.forms;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Fragment;
import sk.selsavo.framework.components.Image;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

/**
 * Form for information. Form allow adding title, description and images.
 * 
 */
public class FormInformation extends Form {

    /**
     * Define header of page and unique identifier.
     */
    @Override
    public void defineContentScreen() {
        Expression title = new Expression();
        title.setSlovak("informácia...");
        title.setEnglish("information...");
        setDescription(title.getValue());
        setName("Information");
        setPersonal(FormInformation.DOCUMENT_TYPE_PRIVATE);
        setAccessibilityVisible(false);
        super.defineContentScreen();
    }

    /**
     * Fields on form.
     */
    @Override
    public void defineContent() {
        super.defineContent();
        Container container = body;
        ActionBar actionBar = this.actionBar;
        SubHeadline general0 = new SubHeadline();
        general0.setContent(this.document.title.getValue());
        general0.setSubContent(this.document.description.getValue());
        // presence of image
        if (this.document.getProperty("image") != null) {
            // When an image follows, the header's margin is turned off; otherwise it stays on.
            general0.setHasMargin(false);
        }
        else {
            general0.setHasMargin(true);
        }
        container.addChildren(general0);
        // image
        if (this.document.getProperty("image") != null) {
            // The "image" property holds Base64 text. Base64.DEFAULT decoding gives raw bytes, and
            // BitmapFactory turns them into a Bitmap, or null when the bytes are not a decodable
            // image.
            String base64 = ((PropertyText) this.document.getProperty("image")).getValue();
            byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            Image image = new Image();
            image.setBitmap(decodedByte);
            container.addChildren(image);
        }
        Expression content0 = new Expression();
        content0.setSlovak("obsah informácie...");
        content0.setEnglish("information content...");
        SubHeadline content01 = new SubHeadline();
        content01.setContent(content0.getValue());
        container.addChildren(content01);
        // content
        if (this.document.getProperty("content") != null) {
            try {
                String string = this.document.getProperty("content").getValueAsText();
                JSONObject json = new JSONObject(string);
                // Fragments are added in the order json.keys() yields them; the key names
                // themselves are never shown.
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // optJSONObject returns null when a value is not an object, and the check
                    // below skips that case as well.
                    JSONObject object = json.optJSONObject(key);
                    // Fragments without a type or a body are skipped.
                    if (object == null || !object.has("type") || !object.has("body")) {
                        continue;
                    }
                    if ((object.getString("type").equals("Link"))) {
                        // links are skipped
                    }
                    else if ((object.getString("type").equals("Image"))) {
                        String base64 = object.getString("body");
                        byte[] decodedString = Base64.decode(base64, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        Image image = new Image();
                        // Content images are flagged matchparent, unlike the header image above.
                        image.setMatchparent(true);
                        image.setBitmap(decodedByte);
                        container.addChildren(image);
                    }
                    else {
                        // other fragment types
                        Fragment fragment = new Fragment();
                        fragment.setContent(object.getString("body"));
                        fragment.setType(object.getString("type"));
                        container.addChildren(fragment);
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        // subordinate
        Expression subordinate0 = new Expression();
        subordinate0.setSlovak("podradené informácie...");
        subordinate0.setEnglish("subordinate informations...");
        SubHeadline subordinate01 = new SubHeadline();
        subordinate01.setContent(subordinate0.getValue());
        container.addChildren(subordinate01);
        // load information
        Query query = new Query();
        query.addForm("Information");
        // setParent limits the query to documents whose parent is this document's id;
        // setSortingDefault sets their order.
        query.setParent(this.document.id.getValue());
        query.setSortingDefault();
        ArrayList<Document> documents = query.getDocuments();
        if (documents.size() > 0) {
            for (final Document information : documents) {
                Link informationLink = new Link();
                informationLink.setContent(information.title.getValue());
                informationLink.setSubContent(information.description.getValue());
                informationLink.setImageId(R.drawable.icon_document);
                informationLink.setCommand(new Command() {
                    @Override
                    public void execute() {
                        // Each tap creates a new FormInformation bound to the tapped child
                        // document and opens it with showAndRemember.
                        FormInformation form = new FormInformation();
                        form.setDocument(information);
                        form.showAndRemember();
                    }
                });
                container.addChildren(informationLink);
            }
        }
    }

}

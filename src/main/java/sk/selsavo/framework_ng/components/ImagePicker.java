/*
 * Edits a picture stored as Base64 text in a PropertyText. defineContent decodes the property into
 * a bitmap for an Image child. When the form is editable, it also adds an action bar with a select
 * action and a remove action. Selecting stores the property, image, format and quality in static
 * ForActivity fields and starts the system image picker with request code 2, so the result is
 * handled wherever the activity receives that code. Removing empties the property and the image,
 * then runs afterImageRemove. setForm must be called before defineContent, which reads the form's
 * editable flag.
 */
package sk.selsavo.framework_ng.components;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;

public class ImagePicker extends Container {
    private Form form;
    public PropertyText property;
    private int width = 0;
    private int height = 0;
    /**
     * Format and quality are not used here; they are handed to ForActivity when the picker starts.
     */
    public Bitmap.CompressFormat imageFormat = Bitmap.CompressFormat.JPEG;
    public int imageQuality = 85;
    public Image image = new Image();
    public Command afterImageRemove; // Druhý command keby sa odstraňovala fotka
    
    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
    
    public PropertyText getProperty() {
        return property;
    }

    public void setProperty(PropertyText property) {
        this.property = property;
    }
    
    public Form getForm() {
        return form;
    }

    public void setForm(Form form) {
        this.form = form;
    }

    /**
     * Also sizes the current Image; defineContent applies the stored size again, so a replaced
     * image still gets it.
     */
    public void setWidthHeight(int width) {
        this.width = width;
        this.height = width;
        
        if(image!=null) {
            image.setWidth(width);
            image.setHeight(width);
        }
    }
    
    public void setWidth(int width) {
        this.width = width;
        if(image!=null) image.setWidth(width);
    }

    public void setHeight(int height) {
        this.height = height;
        if(image!=null) image.setHeight(height);
    }
    
    @Override
    public void defineContent() {
        Bitmap bm = null;
        
        // Absent or empty text leaves bm null, which hides the image.
        if(property!=null&&property.getValueAsText()!="") {
            byte[] encodeByte;
            try {
                // Decode
                encodeByte = Base64.decode(property.getValue(), Base64.DEFAULT);            
                // Invalid Base64 throws and is caught, and bytes that are not an image make
                // decodeByteArray return null; both cases end with no picture.
                bm = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        
        // Image
        image.setWidth(width);
        image.setHeight(height);
        image.setBitmap(bm);
        addChildren(image);
        
        Logger.log("Editable: "+getForm().isEditable());
        
        if(getForm().isEditable()) {
            ActionBar actions = new ActionBar();
            addChildren(actions);
        
            Expression labelExp = new Expression();
            labelExp.setEnglish("select image");
            labelExp.setSlovak("vybrať obrázok");
            Action imageSelector = new Action();
            imageSelector.setContent(labelExp.getValue());
            actions.addChildren(imageSelector);
            imageSelector.setCommand(new Command() {
                @Override
                public void execute() {
                    // These statics carry the target to the activity-result side; starting another
                    // picker before a result arrives replaces them.
                    ForActivity.propertyForImage = property;
                    ForActivity.imageForImage = image;
                    ForActivity.imageFormat = imageFormat;
                    ForActivity.imageQuality = imageQuality;
                    
                    Logger.log("Getting image...");
                    Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);                    
                    ForActivity.getActivity().startActivityForResult(intent, 2);
                    
                }
            });
                        
            Expression jLabelExp = new Expression();
            jLabelExp.setEnglish("remove");
            jLabelExp.setSlovak("odstrániť");
            Action jImageSelector = new Action();
            jImageSelector.setContent(jLabelExp.getValue());
            actions.addChildren(jImageSelector);
            jImageSelector.setCommand(new Command() {
                @Override
                public void execute() {
                    // Clears to empty text, which is the empty case checked in defineContent.
                    property.setValueFromText("");
                    image.setBitmap(null);
                    
                    if(afterImageRemove!=null) afterImageRemove.execute();
                }
            });            
        }
    }  
}

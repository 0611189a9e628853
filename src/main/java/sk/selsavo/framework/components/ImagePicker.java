/*
 * Lets a form show an image held as Base64 text in a PropertyText and, in edit mode, replace or
 * clear it. defineContent decodes the property into a bitmap for a child Image. When the form is
 * editable, it also adds a bar with pick and remove actions. Picking hands the property and the
 * Image to static fields of ActivityDziovina and starts the gallery picker; Form's Save later
 * copies the property into the document. setForm must be called before defineContent, which reads
 * form.
 */
package sk.selsavo.framework.components;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Logger;

public class ImagePicker extends Container {
    public Image image;
    /**
     * Holds the image as Base64 text; clearing sets it to the empty string.
     */
    private PropertyText property;
    private Form form;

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
     * Passed on to the Image both when set and when defineContent creates a new one.
     */
    private int widthHeight=0;

    public void setWidthHeight(int widthHeight) {
        this.widthHeight = widthHeight; if (image!=null) { image.setWidthHeight(widthHeight); }
    }
    
    @Override
    public void defineContent() {
        
        Bitmap bitmap = null;
        if (property!=null && property.getValueAsText()!="") {
             // BitmapFactory returns null for bytes it cannot decode, which leaves the Image
             // hidden.
             byte[] decode = Base64.decode(property.getValue(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        }
        
        // A new Image is made on every defineContent, replacing any set through setImage.
        image=new Image(); image.setWidthHeight(widthHeight);
        image.setBitmap(bitmap);
        addChildren(image);
        
        Logger.log("Editable: "+form.isEditable());
        
        // In read mode only the image is shown.
        if (form.isEditable()) {
            ActionBar actionbar=new ActionBar();
            addChildren(actionbar);

            Action action=new Action();
            action.setContent("vybrať obrázok");
            actionbar.addChildren(action);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                                        
                    // Without storage read permission, a tap only requests it with request code 3
                    // and does not open the picker; a further tap is needed once it is granted.
                    if (ContextCompat.checkSelfPermission(ActivityDziovina.getActivity(),
                              Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        
                        Logger.log("Permission not granted...");
                        
                        ActivityCompat.requestPermissions(ActivityDziovina.getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},3);

                        
                    } else {
                        // The property and Image go into single static slots on the activity, so
                        // only one pick can be pending at a time. The picker is started with
                        // request code 2.
                        ActivityDziovina.propertyForImage=property;
                        ActivityDziovina.imageForImage=image;
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        ActivityDziovina.getActivity().startActivityForResult(intent, 2);
                    }
                }
            });

            action=new Action();
            action.setContent("odstrániť obrázok");
            actionbar.addChildren(action);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    // Clears the stored text and hides the current Image at once through
                    // setBitmap(null).
                    property.setValueFromText("");
                    image.setBitmap(null);
                }
            });
        }        
    }
    
    
    

    
    
}

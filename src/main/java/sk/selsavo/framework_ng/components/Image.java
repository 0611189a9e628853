/*
 * Shows either a bitmap or a drawable resource in an ImageView placed inside the layout that
 * Component builds. setBitmap and setBackgroundId update the ImageView at once when it exists;
 * otherwise they only store the value for getVisual. A bitmap takes priority over the resource,
 * and with neither the ImageView is hidden. clearComponent drops the bitmap and the ImageView
 * reference, so later setters only store values again.
 */
package sk.selsavo.framework_ng.components;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.helpers.Logger;

public class Image extends Component {
    private ImageView imageView;
    private Bitmap bitmap;
    private int width = 0;
    private int height = 0;
    private boolean matchparent = true;
    /**
     * When false, the container's left margin is 0 instead of the framework margin.
     */
    public boolean marginLeft = true;
    
    public boolean isMatchparent() {
        return matchparent;
    }

    public void setMatchparent(boolean matchparent) {
        this.matchparent = matchparent;
    }
    
    /**
     * Sets both sides to the same value for a square image.
     */
    public void setWidthHeight(int width) {
        this.width = width;
        this.height = width;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
    
    public Bitmap getBitmap() {
        return bitmap;
    }    

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if(imageView!=null) {
            imageView.setImageBitmap(bitmap);
            // Null hides the view so an empty image takes no space.
            if(bitmap==null) imageView.setVisibility(View.GONE);
            else imageView.setVisibility(View.VISIBLE);
        }
    }    

    @Override
    public void setBackgroundId(int backgroundId) {
        super.setBackgroundId(backgroundId);
        if(imageView!=null) {
            Logger.log("Nastavujem image resource...");
            imageView.setImageResource(backgroundId);
            imageView.setVisibility(View.VISIBLE);
        }
    }    
    
    @Override
    public View getVisual(Container parent) {
        LinearLayout ltt = (LinearLayout)super.getVisual(parent); 
        // The resource id is shown inside the ImageView instead, so the container's own background
        // is cleared to avoid drawing it twice.
        ltt.setBackgroundResource(0);
          
        imageView = new ImageView(ForActivity.getActivity());
        ltt.addView(imageView);
        
        // Image view
        if(bitmap!=null) imageView.setImageBitmap(bitmap);
        else imageView.setImageResource(backgroundId);
        
        if(bitmap==null&&backgroundId==0) imageView.setVisibility(View.GONE);
        else imageView.setVisibility(View.VISIBLE);
        
        int margin = ApplicationFrameworkNg.MARGIN;
        // Width fills the parent or wraps the image; with adjustViewBounds the height follows the
        // picture's aspect ratio.
        LayoutParams paramsImage = new LayoutParams(matchparent?LayoutParams.MATCH_PARENT:LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);      
        
        imageView.setLayoutParams(paramsImage);           
        imageView.setAdjustViewBounds(true);
                
        LayoutParams params = (LayoutParams)ltt.getLayoutParams();
        
        // Edits the container's existing layout params in place: the top margin is 0, and the
        // right and bottom margins use the framework margin.
        params.setMargins(marginLeft?margin:0, 0, margin, margin);
        
        if(parent!=null) {
            parent.addVisual(ltt);
        }
        
        return ltt;
    }
    
    @Override
    public void clearComponent() {
	super.clearComponent();
        
        bitmap = null;
        
        if(imageView!=null) imageView.invalidate();
        imageView = null;
    }
}

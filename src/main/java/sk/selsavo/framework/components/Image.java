/*
 * Shows either a bitmap or a drawable resource in an ImageView inside the container view built by
 * Component, hiding the ImageView when there is neither. setBitmap works before or after
 * getVisual: the bitmap is kept, and once the view exists it is swapped in directly.
 */
package sk.selsavo.framework.components;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import sk.selsavo.dziovina.ActivityDziovina;

public class Image extends Component {
    private int widthHeight=0;
    /**
     * Chooses MATCH_PARENT or WRAP_CONTENT for the image width; the height always wraps.
     */
    private boolean matchparent=true;

    public boolean isMatchparent() {
        return matchparent;
    }

    public void setMatchparent(boolean matchparent) {
        this.matchparent = matchparent;
    }
    
    public int getWidthHeight() {
        return widthHeight;
    }

    public void setWidthHeight(int widthHeight) {
        this.widthHeight = widthHeight;

    }
    
    private Bitmap bitmap;
    public Bitmap getBitmap() {
        return bitmap;
    }
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (imageView!=null) {
            imageView.setImageBitmap(bitmap);
            // A null bitmap hides the view rather than falling back to the backgroundId resource
            // as getVisual does.
            if (bitmap==null) { imageView.setVisibility(View.GONE); } else { imageView.setVisibility(View.VISIBLE); }
        } 
    }
    
    
    private ImageView imageView;
    @Override
    public View getVisual(Container parent) {
        // The inherited container's background is cleared so only the image shows.
        LinearLayout container=(LinearLayout) super.getVisual(parent); container.setBackgroundResource(0); 
        
        imageView=new ImageView(ActivityDziovina.getActivity()); container.addView(imageView);
        
        // A bitmap takes precedence over backgroundId.
        if (bitmap!=null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(backgroundId);
        }

        if (bitmap!=null || backgroundId!=0) { imageView.setVisibility(View.VISIBLE); 
        } else {
            imageView.setVisibility(View.GONE);
        }

        imageView.setLayoutParams(new LinearLayout.LayoutParams(matchparent ? LinearLayout.LayoutParams.MATCH_PARENT : LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // adjustViewBounds keeps the aspect ratio when the width is stretched.
        imageView.setAdjustViewBounds(true);
        
        ((LinearLayout.LayoutParams)container.getLayoutParams()).setMargins(10, 0, 10, 20);
        
        // With no parent the view is only returned, not attached.
        if (parent!=null) parent.addVisual(container);
        
        return container;
    }

    
    
}

/*
 * Wraps its children in a vertical ScrollView and records the scroll offset so a screen can hand
 * it on when shown again. getVisual needs a non-null parent and builds the ScrollView with one
 * inner LinearLayout; addVisual routes each child into that inner layout, because a ScrollView
 * holds a single direct child.
 */
package sk.selsavo.framework.components;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import sk.selsavo.dziovina.ActivityDziovina;

public class Scroller extends Container
{
  
  private int scrollY;
  /**
   * Static, so only the listener of the most recently built Scroller is tracked across all
   * instances.
   */
  private static ViewTreeObserver.OnScrollChangedListener currentListener;

  public Scroller()
  {    
  }
  
  public int getScrollY()
  {
    return scrollY;
  }

  public void setScrollY( int scrollY )
  {
    this.scrollY = scrollY;
  }

  @Override  
  public View getVisual( Container parent )
  {
    // scroll view
    final ScrollView sv = new ScrollView( ActivityDziovina.getActivity() );
    sv.setLayoutParams( new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT ) );    
    parent.addVisual( sv );
    
    // set listener to scroller
    if( currentListener != null )
    {
      sv.getViewTreeObserver().removeOnScrollChangedListener(currentListener);
    }
    currentListener = new ViewTreeObserver.OnScrollChangedListener(){
      @Override
      public void onScrollChanged(){        
        // Updated on every scroll change so Screen.show can read the latest offset.
        Scroller.this.scrollY = sv.getScrollY();
      }
    };      
    sv.getViewTreeObserver().addOnScrollChangedListener( currentListener );                

    // container inside
    LinearLayout svBody = new LinearLayout( ActivityDziovina.getActivity() );
    svBody.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );    
    svBody.setOrientation( LinearLayout.VERTICAL );
    sv.addView( svBody );    
    
    this.view = sv;
    
    return sv;
  }
 
  @Override
  public void addVisual( View child ) 
  {
    ViewGroup myGroup = (ViewGroup)this.getVisual().getChildAt( 0 );
    myGroup.addView( child );
  }  
  
  
}

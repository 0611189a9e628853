/*
 * Builds a tappable card row: an optional image on the left, a bold value on the right, the
 * inherited Text block between them, and a row of action components underneath. getVisual
 * assembles the Android views from fields set beforehand and stores the outer frame in view. It
 * routes taps on the frame and on the text block to onClick, which runs the Command if one is set.
 * Once view exists, setContent, setSubContent and setValue no longer leave the change to the next
 * build but post a handler message carrying this component's id and the new text.
 */
package sk.selsavo.framework.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Helper;

public class Link extends Text
{    
  // drawing variables
  public LinearLayout contentView;
  /**
   * These views are created anew on every getVisual call, so they always refer to the most
   * recently built card.
   */
  public TextView valueView;
  protected LinearLayout actionsView;
  protected ImageView imageView;    
  
  // entity variables
  protected int imageId;
  /**
   * When non-null, the bitmap takes priority over imageId in getVisual; with imageId 0 and no
   * bitmap the image view is hidden.
   */
  private Bitmap bitmap;
  private String value;
  protected Command command;
  /**
   * Components rendered in insertion order into the right-aligned actions row below the card.
   */
  protected ArrayList<Component> actions = new ArrayList();
  /**
   * Outer left and right margins of the card, read only in getVisual, so changes affect only cards
   * built afterwards.
   */
  private int marginRight = 10;
  private int marginLeft = 10;

  /**
   * Default text sizes for the inherited content and sub-content, before tablet scaling.
   */
  public Link()
  {
    this.contentSize = 20;
    this.subContentSize = 15;
  }
  
  public int getMarginRight()
  {
    return this.marginRight;
  }
  
  public void setMarginRight( int marginRight )
  {
    this.marginRight = marginRight;
  }
  
  public int getMarginLeft()
  {
    return this.marginLeft;
  }
  
  public void setMarginLeft( int marginLeft )
  {
    this.marginLeft = marginLeft;
  }  
  
  public Command getCommand()
  {
    return this.command;
  }          

  public void setCommand( Command command )
  {
    this.command = command;
  }                  
  
  public int getImageId()
  {
    return this.imageId;
  }        
  
  public void setImageId( int imageId )
  {
    this.imageId = imageId;
  }            
  
  public void setBitmap( Bitmap bitmap )
  {
    this.bitmap = bitmap;
  }                  
  
  public String getValue()
  {
    return this.value;
  }        
  
  /**
   * Shared by every tap listener on the card; does nothing when no command is set.
   */
  public void onClick()
  {
    if( this.command != null )
    {    	      
      this.command.execute();
    }
  }                  
  
  public void addAction( Component action )
  {
    this.actions.add( action );
  }        
  
  /**
   * Builds a fresh view tree on each call; parent may be null, in which case the card is returned
   * without being attached anywhere.
   */
  public View getVisual( Container parent )
  {
    // link
    LinearLayout link = new LinearLayout( ActivityDziovina.getActivity() );
    link.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    link.setOrientation( LinearLayout.VERTICAL );
    // Default background; a set backgroundColor replaces it, and a non-zero backgroundId is
    // applied after that, so backgroundId wins when both are set.
    link.setBackgroundResource( R.drawable.bubble_black );
    ((LinearLayout.LayoutParams)link.getLayoutParams()).setMargins( this.marginLeft, 0, this.marginRight, 20 );

    // content 
    RelativeLayout content = new RelativeLayout( ActivityDziovina.getActivity() );
    content.setLayoutParams( new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
    link.addView( content );

    if( !this.visible )
    {
      link.setVisibility( View.GONE );
    }
    
    // link actions
    link.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick( View view )
      {
        Link.this.onClick();
      }
    });                
    
    // image    
    this.imageView = new ImageView( ActivityDziovina.getActivity() );    
    // Generated ids let the RelativeLayout rules for the content block refer to the image and
    // value views.
    this.imageView.setId( View.generateViewId() );
    if( this.bitmap != null )
    {
      this.imageView.setImageBitmap( this.bitmap );
    }
    else
    {
      this.imageView.setImageResource( this.imageId );
    }    
    // 80 by 80 in raw pixels, since layout params take pixel sizes.
    this.imageView.setLayoutParams( new RelativeLayout.LayoutParams( 80, 80 ) );
    ((RelativeLayout.LayoutParams)this.imageView.getLayoutParams()).setMargins(10,10,10,0);        
    
    ((RelativeLayout.LayoutParams)this.imageView.getLayoutParams()).addRule( RelativeLayout.ALIGN_PARENT_TOP );
    ((RelativeLayout.LayoutParams)this.imageView.getLayoutParams()).addRule( RelativeLayout.ALIGN_PARENT_LEFT );         
    content.addView( this.imageView, (RelativeLayout.LayoutParams)this.imageView.getLayoutParams() );        
    // The image view is still added so the content's RIGHT_OF rule has an anchor; GONE just
    // removes the space it would take.
    if( this.imageId == 0 && this.bitmap == null )
    {
      this.imageView.setVisibility( View.GONE );
    }
    
    // value
    this.valueView = new TextView( ActivityDziovina.getActivity() );
    this.valueView.setId( View.generateViewId() );    
    this.valueView.setTypeface( null, Typeface.BOLD);
    this.valueView.setLayoutParams( new RelativeLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
    
    // The compound multiplication truncates back to int: the default 20 becomes 30 on a 10-inch
    // tablet and 25 on a 7-inch one, while a size of 15 would give 18 (18.75 truncated).
    int resultSize = this.contentSize;        
    if( Helper.is10InchTablet() )
    {
      resultSize *= 1.5;
    }
    else
    {
      if( Helper.is7InchTablet() )
      {
        resultSize *= 1.25;
      }
    }
    this.valueView.setTextSize( resultSize );
    if( this.value != null )
    {
      this.valueView.setText( this.value );
    }
    ((RelativeLayout.LayoutParams)this.valueView.getLayoutParams()).setMargins( 10, 0, 10, 0 );

    // Without sub-content the single line is centred vertically; with it, both value and content
    // align to the top so the two content lines stack downward.
    if( this.subContent == null )
    {
      ((RelativeLayout.LayoutParams)this.valueView.getLayoutParams()).addRule( RelativeLayout.CENTER_VERTICAL );
    }
    else
    {
      ((RelativeLayout.LayoutParams)this.valueView.getLayoutParams()).addRule( RelativeLayout.ALIGN_PARENT_TOP );    
    }    
    
    ((RelativeLayout.LayoutParams)this.valueView.getLayoutParams()).addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
    content.addView( this.valueView, (RelativeLayout.LayoutParams)this.valueView.getLayoutParams() );
    
    // content    
    this.contentView = (LinearLayout)super.getVisual( null );
    this.contentView.setBackgroundColor (Color.TRANSPARENT );
    ((TextView)this.contentView.getChildAt( 0 )).setTypeface( null, Typeface.BOLD);
    this.contentView.setLayoutParams( new RelativeLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
    ((RelativeLayout.LayoutParams)this.contentView.getLayoutParams()).setMargins( 0, 0, 0, 0 );
    ((RelativeLayout.LayoutParams)this.contentView.getLayoutParams()).addRule( RelativeLayout.RIGHT_OF, this.imageView.getId() );
    ((RelativeLayout.LayoutParams)this.contentView.getLayoutParams()).addRule( RelativeLayout.LEFT_OF, this.valueView.getId() );

    if( this.subContent == null )
    {
      ((RelativeLayout.LayoutParams)this.contentView.getLayoutParams()).addRule( RelativeLayout.CENTER_VERTICAL );
    }
    else
    {
      ((RelativeLayout.LayoutParams)this.contentView.getLayoutParams()).addRule( RelativeLayout.ALIGN_PARENT_TOP );    
    }        
    
    content.addView( this.contentView, (RelativeLayout.LayoutParams)this.contentView.getLayoutParams() );    
    // The first two children get the same listener, so a tap landing on them runs the command just
    // as a tap on the frame does.
    this.contentView.getChildAt( 0 ).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick( View view )
      {
        Link.this.onClick();
      }
    });                
    this.contentView.getChildAt( 1 ).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick( View view )
      {
        Link.this.onClick();
      }
    });                
    
    // background color        
    if( this.backgroundColor != null )
    {
      link.setBackgroundColor( Color.parseColor( this.backgroundColor) );
    }

    // background resource
    if( this.backgroundId != 0 )
    {
      link.setBackgroundResource( this.backgroundId );
    }        
    
    // actions
    this.actionsView = new LinearLayout( ActivityDziovina.getActivity() );
    this.actionsView.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );    
    this.actionsView.setGravity( Gravity.RIGHT );
    // The top gap is added only when there is at least one action, so an empty actions row adds no
    // space.
    if( this.actions.size() > 0 )
    {
      ((LinearLayout.LayoutParams)this.actionsView.getLayoutParams()).setMargins( 0, 10, 0, 0 );
    }
    link.addView( this.actionsView );    
    for( Component action : this.actions )
    {
      this.actionsView.addView( action.getVisual( null ) );
    }    
    
    // Attachment happens only after the whole tree, including actions, is built.
    if( parent != null )
    {
      parent.addVisual( link );            
    }

    // Half-second fade-in, played each time the card is built.
    AlphaAnimation fadeIn = new AlphaAnimation( 0.0f, 1.0f );    
    fadeIn.setDuration( 500 ); 
    link.startAnimation( fadeIn );
    
    // Storing the frame is what switches the setters below from plain field updates to handler
    // messages.
    this.view = link;

    return link;
  }    
  
  public void setContent( String content )
  {
    // Before the card is built only the field changes and getVisual reads it later; afterwards the
    // change goes through the activity's handler, with a distinct message code for each of the
    // three setters.
    this.content = content;        
    if( this.view != null )
    {
      // handler    
      ActivityDziovina.sendHandlerMessage( 9, this.getId(), content );
    }
  }                  
  
  public void setSubContent( String subContent )
  {
    this.subContent = subContent;
    if( this.view != null )
    {
      // handler    
      ActivityDziovina.sendHandlerMessage( 10, this.getId(), subContent );
    }
  }        
  
  /**
   * Same pattern as setContent, for the bold right-hand value text.
   */
  public void setValue( String value )
  {
    this.value = value;
    if( this.view != null )
    {
      // handler    
      ActivityDziovina.sendHandlerMessage( 8, this.getId(), value );    
    }
  }        
              
}

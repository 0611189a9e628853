/*
 * A Link that acts as one choice in a RadioButton group, marking the chosen option green and
 * hiding unselected options when the current form is not editable.
 */
package sk.selsavo.framework.components;

import android.view.View;

import java.util.ArrayList;

import sk.selsavo.dziovina.R;

public class RadioButtonOption extends Link
{
  
  public RadioButton radioButton;
  private boolean selected;
  /**
   * An int kept apart from the String value that Link displays.
   */
  public int value;

  public RadioButtonOption()
  {
  }

  public boolean isSelected()
  {
    return selected;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public void onClick()
  {
    // Requires the current screen to be a Form; on a non-editable form taps do nothing. Every
    // sibling is reset to the black bubble before this one turns green, so only the tapped option
    // ends up green.
    if( ((Form)Screen.getCurrentScreen()).isEditable() )
    {
      super.onClick();

      // deselect all
      for( RadioButtonOption radioButtonOption : (ArrayList<RadioButtonOption>)(ArrayList)this.radioButton.children )
      {
        radioButtonOption.getVisual().setBackgroundResource( R.drawable.bubble_black );
      }

      // select this
      this.getVisual().setBackgroundResource( R.drawable.bubble_green_dark );
    }

  }

  @Override
  public View getVisual( Container parent )
  {    
    this.view = super.getVisual( parent );    

    if( this.selected )
    {
      // mark-up as green
      this.view.setBackgroundResource( R.drawable.bubble_green_dark );
    }
    else
    {      
      // if form is editable we will see all options, if not, we'll see only selected
      try
      {
        if( !((Form)Screen.getCurrentScreen()).isEditable() )
        {          
          this.view.setVisibility( View.GONE );
        }
      }
      catch( Exception e )
      {
        e.printStackTrace();
      }
    }

    return this.view;
  }

  
}

/*
 * One choice of a RadioButton, drawn as a Link bubble that turns green when chosen in an editable
 * form. In a read-only form, unselected options are hidden so only the chosen one shows.
 */
package sk.selsavo.framework_ng.components;

import android.view.View;

import java.util.ArrayList;

import sk.selsavo.framework_ng.R;

public class RadioButtonOption extends sk.selsavo.framework_ng.components.Link {    
    public RadioButton radioButton;
    public int value;

    private boolean selected = false;
    
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
        
    @Override
    public void onClick() {        
        if(((Form)Screen.getCurrentScreen()).isEditable()) {
            super.onClick();

            // Unchecked cast: every child of the group is taken to be an option, as
            // RadioButton.addChildren already casts them.
            ArrayList<RadioButtonOption> children = (ArrayList<RadioButtonOption>)(ArrayList)radioButton.children;

            for(RadioButtonOption mate: children) {
                mate.getVisual().setBackgroundResource(R.drawable.bubble);
            }

            this.getVisual().setBackgroundResource(R.drawable.bubble_green);
        }
    }
    
    @Override
    public View getVisual(Container parent) {
        // With a null parent the existing view is reused, so the option must have been built once
        // before.
        if(parent!=null) view = super.getVisual(parent);
        
        if(selected) {
            if(((Form)Screen.getCurrentScreen()).isEditable()) view.setBackgroundResource(R.drawable.bubble_green);
            else view.setBackgroundResource(R.drawable.bubble);
        } else {
            try {
                if(!((Form)Screen.getCurrentScreen()).isEditable()) view.setVisibility(View.GONE);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        
        return view;
    }
}

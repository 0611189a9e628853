package sk.selsavo.framework_ng.components;

import android.view.View;

import sk.selsavo.framework_ng.ForActivity;

public class Headline extends Text {
    public Headline() {
        super();
        
        setContentColor("yellow");
        
        contentSize = 35;
        focusableInTouchMode = false;
        
        if(ForActivity.inClock) {
            contentSize = 15;
        }        
    }

    @Override
    public View getVisual(Container parent) {
        // The bold tags are added to content itself before Text builds the view, so each call adds
        // another pair.
        this.content = "<b>" + this.content + "</b>";
        super.getVisual(parent);
        
        return view;
    }   
}

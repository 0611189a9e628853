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
        // The bold tags are added to content itself while Text builds the view, and the original
        // value is restored afterwards.
        String original = this.content;
        this.content = "<b>" + this.content + "</b>";
        try {
            super.getVisual(parent);
        } finally {
            this.content = original;
        }
        
        return view;
    }   
}

package sk.selsavo.framework.components;

import android.view.View;

public class Headline extends Text {

    public Headline() {
        this.backgroundColor="purple";
        this.setContentColor("white");
        this.contentSize=35;
        
    }

    @Override
    public View getVisual(Container parent) {
        // Each call wraps the content again, so it gains one more pair of bold tags per call.
        this.content="<b>"+this.content+"</b>";
        super.getVisual(parent);
        this.view.setPadding(10,0, 10, 10);
        return this.view;
    }
    
    
    
    
}

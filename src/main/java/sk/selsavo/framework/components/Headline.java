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
        // The content is wrapped in bold tags while Text builds the view, then given back as it was.
        String original=this.content;
        this.content="<b>"+this.content+"</b>";
        super.getVisual(parent);
        this.content=original;
        this.view.setPadding(10,0, 10, 10);
        return this.view;
    }
    
    
    
    
}

/*
 * Clickable bubble around a Text. getVisual wraps the Text layout in a vertical bubble, adds an
 * optional row of action components under the content and routes clicks to onClick. onClick opens
 * a new instance of screenClassForShow if it is set, and otherwise runs the command. Subclasses
 * override onClick and still get the fade and dispatch from the listener. The component's margins,
 * background colour and background id are moved onto the outer bubble and then reset before the
 * inner Text is built.
 */
package sk.selsavo.framework_ng.components;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;

/**
 * Labelka
 * Plně konfigurovatelný label.
 */
public class Link extends Text {
    /**
     * Components shown right-aligned in a row below the content, each built with no parent of its
     * own.
     */
    protected ArrayList<Component> actions = new ArrayList<>(); // Zoznam akcií         
    public Class screenClassForShow;
    protected LinearLayout actionsView;
    
    public Link() {
        // Default fallthrough rodiča
        setContentColor("#000000");
        setSubContentColor("#000000");
        setSubContent2Color("#000000");

        focusableInTouchMode = false;
        
        setContentSize(20);
        setValueSize(20);
        setSubContentSize(15);
        
        if(ForActivity.inClock) {
            contentSize = 9;
            subContentSize = 8;
            subContent2Size = 7;
            valueSize = 9;
            imageWidth = 20;
            
            paddingHorizontal = 0;
            paddingVertical = 0;
        }
    }
    
    @Override
    public void onClick() {
        // The screen class needs an accessible no-argument constructor; any failure is only
        // printed, and command is not run as a fallback.
        if(screenClassForShow!=null) {
            try {
                Screen screen = (Screen)screenClassForShow.newInstance();
                screen.showAndRemember();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            if(command!=null) command.execute();
        }
    }
    
    public void addAction(Component component) {
        actions.add(component);
    }
    
    @Override
    public View getVisual(Container parent) {
        this.setBold(true);
        
        LinearLayout ltt = new LinearLayout(ForActivity.getActivity());
        ltt.setId(View.generateViewId());
        ltt.setLayoutParams(new LayoutParams(wrapped?LayoutParams.WRAP_CONTENT:LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ltt.setOrientation(LinearLayout.VERTICAL);
        ltt.setBackgroundResource(R.drawable.bubble);
 
        LayoutParams layoutParams = (LayoutParams)ltt.getLayoutParams();       
        // The margins are read here before being set to zero below, so a second call to getVisual
        // gets no outer margins.
        layoutParams.setMargins(getMarginLeft(), 0, getMarginRight(), getMarginBottom());
        
        // Použijem iba vnútorné marginy
        setMarginLeft(ApplicationFrameworkNg.MARGIN);
        setMarginRight(ApplicationFrameworkNg.MARGIN);
        setMarginBottom(0);
        setMarginLeft(0);
        setMarginRight(0);
        
        // Colour and resource go on the bubble and are cleared before super.getVisual runs, so it
        // sees neither; a resource id wins over a colour because it is applied last.
        if(backgroundColor!=null) {
            ltt.setBackgroundColor(Color.parseColor(backgroundColor));
            backgroundColor = null;
        }
        
        if(backgroundId!=0) {
            ltt.setBackgroundResource(backgroundId);
            backgroundId = 0;
        }
        
        if(!visible) ltt.setVisibility(View.GONE);
        
        ltt.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.5f);
                fadeOut.setDuration(250);

                // Fades whatever view holds at click time; in LinkDocument that is the wrapper.
                view.startAnimation(fadeOut);                
                
                Link.this.onClick();
            }
        });
          
        // Built with a null parent so Text attaches it nowhere; it becomes the bubble's content.
        ltt.addView((LinearLayout)super.getVisual(null));
        
        // Vytvorím view pre akcie
        actionsView = new LinearLayout(ForActivity.getActivity());
        actionsView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        actionsView.setPadding(0, 0, 0, 0);
        actionsView.setGravity(Gravity.RIGHT);
        
        if(actions.size()>0) {
            layoutParams = (LayoutParams)actionsView.getLayoutParams();
            layoutParams.setMargins(0, 10, 0, 0); // Oddelim akcie medzerou
        } else {
            actionsView.setVisibility(View.GONE);
        }
        
        // The action row goes inside mainContentView, not directly in the bubble.
        mainContentView.addView(actionsView);
        
        // Vypchám tam akcie
        for(Component action: actions) {
            // Null entries in the action list are skipped.
            if(action!=null) actionsView.addView(action.getVisual(null));
        }
        
        if(parent!=null) {
            parent.addVisual(ltt);
        }
        
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(500);
               
        view = ltt;
        
        return view;
    }
    
    @Override
    public void clearComponent() {        
        // Drops the action row and the command, so a rebuilt link needs its command set again.
        super.clearComponent();
        
        actionsView = null;
        command = null;
    }    
}

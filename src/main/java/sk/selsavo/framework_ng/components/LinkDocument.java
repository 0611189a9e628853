/*
 * A Link that shows a plain text label above its bubble inside a wrapper container; a click opens
 * a form of formClass bound to document.
 */
package sk.selsavo.framework_ng.components;

import android.view.View;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.helpers.Logger;

public class LinkDocument extends Link {
    public Class<?> formClass;
    public Document document;
    public String label;
      
    @Override
    public View getVisual(Container parent) {
        Container wrapper = new Container();
        
        wrapper.marginBottom = 0;
        view = wrapper.getVisual(parent);
        View wrapperView = view;
        
        Text text = new Text();
        text.setMarginBottom(0);
        text.setContent(this.label);
        text.getVisual(wrapper);

        super.getVisual(wrapper);
        // Link's build left view pointing at its bubble; it is reset to the wrapper so the label,
        // bubble and click fade act as one.
        view = wrapperView;
               
        return view;
    }
        
    @Override
    public void onClick() {
        // Never calls Link.onClick, so screenClassForShow and command are ignored; a null
        // formClass does nothing.
        if(formClass!=null) {
            try {
                Form form = (Form) formClass.getDeclaredConstructor().newInstance();
                
                form.document = document;
                form.show();                                                
            } catch(Exception e) {
                Logger.logError("Nepodarilo sa vytvoriť formulár na zobrazenie dokumentu v LinkDocument", e);
            }
        }
            
        return;
    }    
}

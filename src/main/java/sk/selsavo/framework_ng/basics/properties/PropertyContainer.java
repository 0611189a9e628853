/*
 * Stores a list of child properties as one property, writing them as their storable texts joined
 * by VALUES_DIVIDER and rebuilding them from that text through Element.processReadLine.
 */
package sk.selsavo.framework_ng.basics.properties;

import java.util.ArrayList;

import sk.selsavo.framework_ng.basics.Element;
import sk.selsavo.framework_ng.basics.Property;
import sk.selsavo.framework_ng.helpers.Logger;

public class PropertyContainer extends Property {
    public static String VALUES_DIVIDER = "^¤^";

    private ArrayList<Property> value = new ArrayList<>();

    public PropertyContainer(Element element, String name) {
        super(name);
        if(element != null)
            element.setProperty(this);
    }

    public PropertyContainer(String name) {
        super(name);
    }

    public ArrayList<Property> getValue() {
        return value;
    }

    public void setValue(ArrayList<Property> value) {
        this.value = value;
    }

    public void addProperty(Property property) {
        value.add(property);
    }

    public String getValueAsText() {
        String result = "";
        for (Property property :value) {
            // The divider goes only between entries, so one child yields its storable text alone
            // and an empty list yields an empty string.
            result += (result.isEmpty() ? "" : VALUES_DIVIDER) + property.getStorableText();
        }
        return result;
    }

    public void setValueFromText(String value) {
        this.value = new ArrayList<>();
        // split takes a regex, so each caret is escaped to be literal; the old list is replaced,
        // and pieces for which processReadLine returns null are dropped.
        for(String valueLine: value.split(VALUES_DIVIDER.replace("^", "\\^"))) {
            Logger.log("Line" + valueLine);
            Property property = Element.processReadLine(null, valueLine);
            if(property != null)
                this.value.add(property);
        }
    }

    public boolean containsProperty(String tag) {
        for (Property property: value) {
            if (property.getName().equals(tag))
                return true;
        }
        return false;
    }
}

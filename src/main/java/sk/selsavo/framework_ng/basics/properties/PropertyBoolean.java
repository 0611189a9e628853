/*
 * Holds a true/false property value and converts it to and from text as 1 or 0.
 */
package sk.selsavo.framework_ng.basics.properties;

import sk.selsavo.framework_ng.basics.Element;
import sk.selsavo.framework_ng.basics.Property;

public class PropertyBoolean extends Property {
    private boolean value;

    /**
     * The value is assigned before the property is handed to a non-null element.
     */
    public PropertyBoolean(Element element, String name, boolean value) {
        super(name);
        setValue(value);
        if(element != null)
            element.setProperty(this);
    }

    public PropertyBoolean(String name, boolean value) {
        super(name);
        setValue(value);
    }

    public PropertyBoolean(String name) {
        super(name);
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    public String getValueAsText() {
        if(value)
            return "1";
        else
            return "0";
    }

    /**
     * Reads "1" as true; other text goes through Boolean.valueOf, so "true" in any case gives true
     * and "yes" or "0" give false. A null argument throws inside the try, is printed, and leaves
     * the value unchanged.
     */
    public void setValueFromText(String value) {
        try {
            if(value.equals("1"))
                this.value = true;
            else
                this.value = Boolean.valueOf(value);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}

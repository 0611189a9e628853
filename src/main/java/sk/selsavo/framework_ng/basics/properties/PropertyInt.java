/*
 * Holds an int property value and converts it to and from decimal text.
 */
package sk.selsavo.framework_ng.basics.properties;

import sk.selsavo.framework_ng.basics.Element;
import sk.selsavo.framework_ng.basics.Property;

public class PropertyInt extends Property {
    private int value;

    public PropertyInt(Element element, String name, int value) {
        super(name);
        setValue(value);
        if(element != null)
            element.setProperty(this);
    }

    public PropertyInt(String name, int value) {
        super(name);
        setValue(value);
    }

    public PropertyInt(String name) {
        super(name);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getValueAsText() {
        return "" + value;
    }

    public void setValueFromText(String value) {
        try {
            // Removing ".0" lets text written as a double, e.g. "5.0", parse as 5; unparsable or
            // null text prints the stack trace and resets the value to 0.
            this.value = Integer.valueOf(value.replace(".0", ""));
        } catch(Exception ex) {
            ex.printStackTrace();
            this.value = 0;
        }
    }
}

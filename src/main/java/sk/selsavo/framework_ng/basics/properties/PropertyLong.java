/*
 * Holds a long property value and converts it to and from decimal text.
 */
package sk.selsavo.framework_ng.basics.properties;

import sk.selsavo.framework_ng.basics.Element;
import sk.selsavo.framework_ng.basics.Property;

public class PropertyLong extends Property {
    private long value;

    public PropertyLong(Element element, String name, long value) {
        super(name);
        setValue(value);
        if(element != null)
            element.setProperty(this);
    }

    public PropertyLong(String name, long value) {
        super(name);
        setValue(value);
    }

    public PropertyLong(String name) {
        super(name);
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public String getValueAsText() {
        return "" + value;
    }

    public void setValueFromText(String value) {
        try {
            // Removing ".0" lets text such as "42.0" parse as 42; unparsable or null text prints
            // the stack trace and resets the value to 0.
            this.value = Long.valueOf(value.replace(".0", ""));
        } catch(Exception ex) {
            ex.printStackTrace();
            this.value = 0L;
        }
    }
}

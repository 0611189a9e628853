/*
 * Holds a double property value and converts it to and from decimal text.
 */
package sk.selsavo.framework_ng.basics.properties;

import sk.selsavo.framework_ng.basics.Element;
import sk.selsavo.framework_ng.basics.Property;

public class PropertyDouble extends Property {
    private double value;

    public PropertyDouble(Element element, String name, double value) {
        super(name);
        setValue(value);
        if(element != null)
            element.setProperty(this);
    }

    public PropertyDouble(String name, double value) {
        super(name);
        setValue(value);
    }

    public PropertyDouble(String name) {
        super(name);
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Concatenation gives text such as 2.5 or 3.0, which Double.valueOf reads back.
     */
    public String getValueAsText() {
        return "" + value;
    }

    /**
     * Text that cannot be parsed, or null, prints the stack trace and resets the value to 0.
     */
    public void setValueFromText(String value) {
        try {
            this.value = Double.valueOf(value);
        } catch(Exception ex) {
            ex.printStackTrace();
            this.value = 0;
        }
    }
}

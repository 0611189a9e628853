/*
 * Holds a string property value whose text form is the value itself.
 */
package sk.selsavo.framework_ng.basics.properties;

import sk.selsavo.framework_ng.basics.Element;
import sk.selsavo.framework_ng.basics.Property;

public class PropertyText extends Property {
    private String value;

    public PropertyText(Element element, String name, String value) {
        super(name);
        setValue(value);
        if(element != null)
            element.setProperty(this);
    }

    public PropertyText(String name, String value) {
        super(name);
        setValue(value);
    }

    public PropertyText(String name) {
        super(name);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Null is written as an empty string, so after a write and read back a null value returns as
     * an empty string rather than null.
     */
    public String getValueAsText() {
        return value == null ? "" : value;
    }

    public void setValueFromText(String value) {
        this.value = value;
    }
}

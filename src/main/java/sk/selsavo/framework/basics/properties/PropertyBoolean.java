/*
 * Holds one boolean property value and converts it to text as "1" or "0" and back; the element
 * constructor also registers it with a non-null element.
 */
package sk.selsavo.framework.basics.properties;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyBoolean extends Property {
	private boolean value;

	public PropertyBoolean(Element element, String name, boolean value) {
		super(name);
		setValue(value);
		if (element != null)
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

	@Override
	public String getValueAsText() {
		return value ? "1" : "0";
	}

	@Override
	public void setValueFromText(String value) {
		try {
			// "1" or "true" in any letter case gives true, any other text false; null throws here
			// and leaves the old value.
			if (value.equals("1"))
				this.value = true;
			else
				this.value = Boolean.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

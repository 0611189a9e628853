/*
 * Holds one int property value and converts it to and from decimal text; the element constructor
 * also registers it with a non-null element.
 */
package sk.selsavo.framework.basics.properties;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyInt extends Property {
	private int value;

	public PropertyInt(Element element, String name, int value) {
		super(name);
		setValue(value);
		if (element != null)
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

	@Override
	public String getValueAsText() {
		return "" + value;
	}

	@Override
	public void setValueFromText(String value) {
		try {
			// Removing ".0" lets integral double text parse, e.g. "5.0" becomes "5" and gives 5;
			// unparseable or null text gives 0.
			this.value = Integer.valueOf(value.replace(".0", ""));
		} catch (Exception e) {
			e.printStackTrace();

			this.value = 0;
		}
	}
}

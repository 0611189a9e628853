/*
 * Holds one double property value and converts it to and from text, e.g. 2.5 as "2.5"; the element
 * constructor also registers it with a non-null element.
 */
package sk.selsavo.framework.basics.properties;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyDouble extends Property {
	private double value;

	public PropertyDouble(Element element, String name, double value) {
		super(name);
		setValue(value);
		if (element != null)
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

	@Override
	public String getValueAsText() {
		return "" + value;
	}

	@Override
	public void setValueFromText(String value) {
		try {
			this.value = Double.valueOf(value);
		} catch (Exception e) {
			e.printStackTrace();

			// Unparseable or null text resets the value to 0, not to the previous value.
			this.value = 0;
		}
	}
}

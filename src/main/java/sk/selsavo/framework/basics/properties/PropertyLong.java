/*
 * Holds one long property value and converts it to and from decimal text; the element constructor
 * also registers it with a non-null element.
 */
package sk.selsavo.framework.basics.properties;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyLong extends Property {
	private long value;

	public PropertyLong(Element element, String name, long value) {
		super(name);
		setValue(value);
		if (element != null)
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

	@Override
	public String getValueAsText() {
		return "" + value;
	}

	@Override
	public void setValueFromText(String value) {
		try {
			// Stripping ".0" accepts integral double text such as "12.0", giving 12; text that
			// still fails to parse, or null, sets 0.
			this.value = Long.valueOf(value.replace(".0", ""));
		} catch (Exception e) {
			e.printStackTrace();

			this.value = 0;
		}
	}
}

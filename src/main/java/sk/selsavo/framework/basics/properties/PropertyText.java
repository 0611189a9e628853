/*
 * Holds one String property value, which may be null, and exposes it as text unchanged; the
 * element constructor also registers it with a non-null element.
 */
package sk.selsavo.framework.basics.properties;

import sk.selsavo.framework.basics.Element;
import sk.selsavo.framework.basics.Property;

public class PropertyText extends Property {
	private String value;

	public PropertyText(Element element, String name, String value) {
		super(name);
		setValue(value);
		if (element != null)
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

	@Override
	public String getValueAsText() {
		// A null value is written out as the empty string.
		return value != null ? value : "";
	}

	@Override
	public void setValueFromText(String value) {
		this.value = value;
	}
}

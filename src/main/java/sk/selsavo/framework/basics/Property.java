package sk.selsavo.framework.basics;

import java.io.Serializable;

public abstract class Property implements Serializable {

	private String name;

	public Property(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * @return subclass value as simple string data
	 */
	public abstract String getValueAsText();

	/**
	 * @param text
	 *            subclass value passed as simple string data
	 */
	public abstract void setValueFromText(String text);

	/**
	 * E.g. property "x" of class PropertyText holding "a\nb" gives "<x:PropertyText>a<br/>b</x>",
	 * the form Element.processReadLine parses.
	 */
	public String getStorableText() {
		return "<" + this.getName() + ":" + this.getClass().getSimpleName() + ">" + this.getValueAsText().replace("\n", "<br/>") + "</" + this.getName() + ">";
	}
}

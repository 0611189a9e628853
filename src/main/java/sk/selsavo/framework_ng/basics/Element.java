/*
 * Holds named properties and converts them to and from one text block with one line per property.
 * getContent joins each property's storable line with newlines. setContent splits the text again
 * and feeds each line to processReadLine, which builds the property by reflection from the type
 * written in the line.
 */
package sk.selsavo.framework_ng.basics;

import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class Element {
	
	/**
	 * Insertion order decides the line order in getContent. Putting an existing name replaces the
	 * value but keeps its position.
	 */
	private LinkedHashMap<String, Property> properties = new LinkedHashMap<String, Property>();
	
	public void setProperty(Property property) {
		if (property != null) properties.put(property.getName(), property);
	}
	
	public Property getProperty(String name) {
		return properties.get(name);
	}
	
	public void removeProperty(String name) {
		properties.remove(name);
	}
	
	public String getPropertyValue(String name) {
		// A missing property gives "" rather than null.
		if (properties.get(name) != null) return properties.get(name).getValueAsText();
		return "";
	}
	
	public LinkedHashMap<String,Property> getProperties() {
		return properties;
	}
	
	public String getContent() {
		
		String content = "";
		Iterator<Map.Entry<String, Property>> entries = this.properties.entrySet().iterator();
	    while (entries.hasNext()) {
	        Map.Entry<String, Property> entry = entries.next();
	        Property property = entry.getValue();

	        if (!content.equals("")) content+="\n";
			content+= property.getStorableText();
	    }
		
		return content;
	}
	
	public void setContent(String source) {
		
		String lines[] = source.split("\\n");
		for (int i = 0; i < lines.length; i++) {
			// Blank lines are skipped, and lines that fail to parse return null and are ignored.
			if (lines[i].equals("")) continue;
			Property property = Element.processReadLine(this, lines[i]);
			if ( property != null) this.setProperty(property);
		}
		
	}
	
	/**
	 * Parses a line of the form "<name:Type>value</name>" into a property. An existing property
	 * of the element is reused, otherwise a new one of the given type is created.
	 */
	public static Property processReadLine(Element element, String line) {
		try {
			// For "<title:PropertyText>Hi</title>" this gives the name "title", the type
			// "PropertyText" and the value "Hi"; lastIndexOf finds the closing tag.
			String openTag = line.substring(0, line.indexOf(">"));
			String name = openTag.substring(1, openTag.indexOf(":"));
			String type = openTag.substring(openTag.indexOf(":")+1);
			String value = line.substring(line.indexOf(">")+1, line.lastIndexOf("<"));
			String className = "sk.selsavo.framework_ng.basics.properties."+type;
			Property property = null;
			if (element != null) property = element.getProperty(name);
			if (property == null) {
				// The type must be a class in the properties package with a public String
				// constructor. Any failure is caught and yields null.
				Class<?> cls = Class.forName(className);
				Constructor<?> ctor = cls.getConstructor(new Class[] {String.class});
				property = (Property) ctor.newInstance(new Object[] {name});
			}
			value = Property.restoreFromSafeText(value);
			value = value.replace("###lom###", "\\");
			value = value.replace("₼", "¤uw¤");
			value = value.replace("¤¤", "\n");
			property.setValueFromText(value);
			return property;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}

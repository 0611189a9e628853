/*
 * Keeps named Property objects in insertion order and turns them into text and back. getContent
 * writes one "<name:Class>value</name>" line per property, with newlines inside values already
 * encoded as "<br/>". setContent reads such lines, updating existing properties by name and
 * creating missing ones by reflection. Document stores this text in its "content" column.
 */
package sk.selsavo.framework.basics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Element {

    /**
     * The map is keyed by property name, so setProperty with a name already present replaces the
     * old Property in its original position.
     */
    private LinkedHashMap<String, Property> properties = new LinkedHashMap<String, Property>();

    public void setProperty(Property property) {
        this.properties.put(property.getName(), property);
    }

    public Property getProperty(String name) {
        return this.properties.get(name);
    }

    public LinkedHashMap<String, Property> getProperties() {
        return this.properties;
    }

    /**
     * Joins each property's storable line with "\n" in map order; an empty map gives "".
     */
    public String getContent() {
        String content = "";

        Set set = this.properties.entrySet();

        Iterator iter = set.iterator();

        while (iter.hasNext()) {
            Map.Entry p = (Map.Entry) iter.next();
            Property property = (Property) p.getValue();

            if (!content.equals("")) {
                content += "\n";
            }

            content += property.getStorableText();
        }

        return content;
    }

    /**
     * Blank lines are skipped, so the empty string restores nothing. Because stored values hold
     * "<br/>" instead of newlines, each line is exactly one property.
     */
    public void setContent(String content) {
        String[] lines = content.split("\\n");

        for (int i = 0; i < lines.length; i++) {
            if (!lines[i].equals("")) {
                this.processReadLine(lines[i]);
            }
        }
    }

    /**
     * Expects "<name:Class>value</name>". An unknown name creates a property by reflection from
     * sk.selsavo.framework.basics.properties, which needs a constructor taking the name. The value
     * runs to the last "<". A malformed line is printed and skipped.
     */
    private void processReadLine(String line) {
        try {
            // For "<note:PropertyText>a</note>" the tag is "<note:PropertyText", the name is
            // "note", the class is "PropertyText" and the value is "a".
            String tag = line.substring(0, line.indexOf(">"));
            String propertyName = tag.substring(1, tag.indexOf(":"));
            String propertyClass = tag.substring(tag.indexOf(":") + 1, tag.length());

            String value = line.substring(line.indexOf(">") + 1, line.lastIndexOf("<"));

            String className = "sk.selsavo.framework.basics.properties." + propertyClass;

            Property property = this.getProperty(propertyName);

            if (property == null) {
                Class clazz = Class.forName(className);
                Class[] paramClass = new Class[1];
                paramClass[0] = String.class;
                Object[] parameters = new Object[1];
                parameters[0] = propertyName;

                Object o = clazz.getConstructor(paramClass).newInstance(parameters);

                property = (Property) o;

                this.setProperty(property);
            }

            property.setValueFromText(value.replace("<br/>", "\n"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}

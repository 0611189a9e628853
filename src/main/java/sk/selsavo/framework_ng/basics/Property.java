/*
 * Base for a named value that subclasses turn into text and back. getStorableText escapes that
 * text and wraps it in a "<name:SimpleClassName>value</name>" line, which Element.processReadLine
 * parses back into the same subclass.
 */
package sk.selsavo.framework_ng.basics;

import java.io.Serializable;

/**
 * Description : Abstract layer  of element property. Depending on actual property type it
 * 				 will be either string/text, int, ...
 * 
 */
public abstract class Property implements Serializable {

	private String name;
	
	public Property(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}

	public abstract String getValueAsText();
	public abstract void setValueFromText(String text);
	
	public String getStorableText() {
		
		String safeValue = getValueAsText();
		safeValue = getSafeText(safeValue);		
		
		return "<"+getName()+":"+getClass().getSimpleName()+">"+safeValue+"</"+getName()+">";

	}
	
	public static String getSafeText(String value) {
		// The marker character itself is escaped first, so a literal one in the value cannot later
		// be read as part of a marker. restoreFromSafeText undoes the steps in reverse order.
		value = value.replace("¤", "¤sl¤");
		// "\r\n" is replaced before "\n" so a CRLF becomes one marker, not a marker plus a stray
		// "\r".
		value = value.replace("\r\n", "¤nr¤");
		value = value.replace("\n", "¤nr¤");
		value = value.replace("\"", "¤uv¤");
		value = value.replace("\\", "¤lo¤");
		value = value.replace("'", "¤ap¤");
		value = value.replace("&", "¤am¤");
		value = value.replace("?", "¤ot¤");
		value = value.replace("#", "¤mr¤");
		value = value.replace("=", "¤rs¤");
		return value;
	}
	
	public static String restoreFromSafeText(String source) {
		source = source.replace("¤rs¤", "=");
		source = source.replace("¤mr¤", "#");
		source = source.replace("¤ot¤", "?");
		source = source.replace("¤am¤", "&");
		source = source.replace("¤ap¤", "'");
		source = source.replace("¤lo¤", "\\");
		source = source.replace("¤uv¤", "\"");
		source = source.replace("¤nr¤", "\n");
		source = source.replace("¤sl¤", "¤");
		// Any leftover carriage returns are dropped.
		source = source.replace("\r", "");
		return source;
	}
				
}

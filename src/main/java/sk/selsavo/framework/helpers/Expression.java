/*
 * Holds an English and a Slovak string, both empty until set, and returns one of them chosen by
 * the application-wide LANGUAGE setting at the moment of reading.
 */
package sk.selsavo.framework.helpers;

import sk.selsavo.dziovina.ApplicationDziovina;

public class Expression {
	
	private String english;
	private String slovak;
	
	public Expression() {
		english = "";
		slovak = "";
	}
	
	public void setEnglish( String value ) {
		english = value;
	}
	
	public void setSlovak( String value ) {
		slovak = value;
	}
	
	public String getValue() {
		// Any LANGUAGE value other than "en" selects the Slovak text.
		return ApplicationDziovina.LANGUAGE.equals("en") ? english : slovak;
	}

}

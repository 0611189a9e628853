/*
 * Holds one phrase in English and in Slovak and returns the one that matches the global language
 * setting in ApplicationFrameworkSDE.
 */
package sk.selsavo.framework_sde.helpers;

import sk.selsavo.framework_sde.ApplicationFrameworkSDE;

public class Expression {
	private String english;
	private String slovak;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public Expression() {
		// Both texts start as empty strings rather than null, so getValue returns null only if a
		// setter was given null.
		english = "";
		slovak = "";
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void setEnglish(String english) {
		this.english = english;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void setSlovak(String slovak) {
		this.slovak = slovak;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public String getValue() {
		// LANGUAGE is compared with LANGUAGE_EN using equals: "en" selects English, and any other
		// code, such as "sk" or "cs", selects Slovak.
		if (ApplicationFrameworkSDE.LANGUAGE.equals(ApplicationFrameworkSDE.LANGUAGE_EN)) return english; else {
			return slovak;
		}
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

/*
 * Holds a Slovak text and an English text and returns one of them according to the application
 * language.
 */
package sk.selsavo.framework_ng.helpers;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;

public class Expression {
	private String english = "";
	private String slovak = "";

	public void setEnglish(String english) {
		this.english = english;
	}

	public void setSlovak(String slovak) {
		this.slovak = slovak;
	}

	public String getValue() {
		// Slovak is the default. English is returned only when LANGUAGE is "en" and the English
		// text is set and not empty, so a phrase with no English text falls back to Slovak.
		String result = this.slovak;
		if (ApplicationFrameworkNg.LANGUAGE.equals("en")) {
			if (this.english != null && !this.english.isEmpty()) {
				result = this.english;
			}
		}
		return result;
	}
}

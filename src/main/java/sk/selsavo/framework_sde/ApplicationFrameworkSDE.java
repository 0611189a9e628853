/*
 * Holds process-wide static settings: a debug/production switch and the UI language code that
 * Expression.getValue reads. Both are plain mutable statics, so a change affects every later read.
 */
package sk.selsavo.framework_sde;

import android.app.Application;

public class ApplicationFrameworkSDE extends Application {
	protected static ApplicationFrameworkSDE application;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static final boolean MODE_DEBUG = true;
	public static final boolean MODE_PRODUCTION = false;
	/**
	 * MODE starts as production (false); it is true only when set to MODE_DEBUG.
	 */
	public static boolean MODE = MODE_PRODUCTION;
	public static boolean isDebugMode() {
		return MODE ? true : false;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String LANGUAGE_SK = "sk";
	public static String LANGUAGE_EN = "en";
	public static String LANGUAGE_CS = "cs";
	/**
	 * Defaults to English. Expression treats any value other than LANGUAGE_EN, including
	 * LANGUAGE_CS, as Slovak.
	 */
	public static String LANGUAGE = LANGUAGE_EN;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	// metoda pre ziskanie aplikacie
	public static ApplicationFrameworkSDE getApplication() {
		// Returns the static application field, which is null until something assigns it.
		return application;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

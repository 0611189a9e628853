package sk.selsavo.framework_ng;

import android.app.Application;

import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.helpers.Storager;

/**
 * Base application class. It gives all classes access to the application instance
 * and to the shared storager.
 * 
 */
public class ApplicationFrameworkNg extends Application {	
	
	/**
	 * getApplication returns null until onCreate below has run.
	 */
	private static ApplicationFrameworkNg applicationDziovina;
	public static boolean showSupport; 
	
	public static int FRAMEWORK_VERSION_BASIC = 1;
	public static int FRAMEWORK_VERSION_ADVANCED = 2;
	
	/**
	 * Defaults to the basic level, which is one of the two constants above.
	 */
	public static int FRAMEWORK_VERSION = FRAMEWORK_VERSION_BASIC;

	public static boolean LOG_QUERY = true;
	public static String LANGUAGE = "en";
	public static boolean DEBUG_MODE = true;
	public static int MARGIN = 15;
	public static boolean LOG_SCREEN_SHOWER = false;
	public static boolean LOG_SCREEN_CLEANUP = false;
	public static boolean LOG_REPLICATOR = true;
	
	public static String applicationName; 
	public static Expression applicationDescription;
	
	private static Storager storager;
	 	
	/**
	 * DESCRIPTION : Returns the application instance. 
	 * @return reference to application
	 */	
	public static ApplicationFrameworkNg getApplication() {
		return ApplicationFrameworkNg.applicationDziovina;		
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Set once the platform creates the application; static access before this point sees
		// null.
		applicationDziovina = this;
		Logger.log("Application created...");
	
	}
	
	/**
	 * DESCRIPTION : Returns storager - static repository for advanced storage management.
	 * @return reference to storager
	 */	
	public static synchronized Storager getStorager() {
		
		// Created on first request and reused after that, so every caller shares one Storager; the
		// screen and replicator threads both ask for it at start, so the creation is synchronised.
		if (ApplicationFrameworkNg.storager == null) {
			storager = new Storager();
		}
		
		return ApplicationFrameworkNg.storager;
	}

}

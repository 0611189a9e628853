/*
 * Writes messages to the Android log at ASSERT priority under the tag DZIOVINA, only while
 * ApplicationDziovina.DEBUG_MODE is set.
 */
package sk.selsavo.framework.helpers;

import android.util.Log;

import sk.selsavo.dziovina.ApplicationDziovina;

public class Logger {
	
	public static void log( String message ) {
		
		if( ApplicationDziovina.DEBUG_MODE )
			
			Log.println( Log.ASSERT, "DZIOVINA", message );
		
	}

}

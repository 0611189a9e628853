/*
 * Static utilities that convert sp and dp sizes to pixels, format timestamps as dates and times,
 * turn a millisecond span into a days-hours-minutes string, check whether a package is installed,
 * round to two decimals, name months and weekdays in English or Slovak through Expression, and
 * detect large and extra-large screens. The pixel conversions and screen checks read resources
 * from ActivityDziovina.getActivity(), so they rely on that returning a live activity. The two
 * screen checks compute their answer once and keep it in static fields for every later call.
 */
package sk.selsavo.framework.helpers;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.ApplicationDziovina;

public class Helper {
	
	/**
	 * Cached result of is7InchTablet(); null means it has not been computed yet.
	 */
	private static Boolean is7InchTablet;
	private static Boolean is10InchTablet;

	/**
	 * applyDimension scales by the display's scaledDensity and returns a float; the cast
	 * truncates, so 15sp at a scale of 1.5 gives 22.5 and then 22.
	 */
	public static int spToPx(int sp) {
		
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ActivityDziovina.getActivity().getResources().getDisplayMetrics());		
		
	}
	
	/**
	 * Same as spToPx but scaled by density; 15dp at density 1.5 gives 22.5, truncated to 22.
	 */
	public static int dpToPx(int dp) {
		
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ActivityDziovina.getActivity().getResources().getDisplayMetrics());		
		
	}
	
	/**
	 * Shows only the time when the timestamp falls on today's calendar date in the default time
	 * zone, otherwise the date; today at 14:05 yields "14:05", yesterday at 14:05 yields
	 * yesterday's date.
	 */
	public static String getDateAsText( long dateMillis ) {
		
		Calendar now = Calendar.getInstance( Locale.getDefault() );
		Calendar calendar = Calendar.getInstance( Locale.getDefault() );
		calendar.setTimeInMillis( dateMillis );
		
		String format = "dd.MM.yyyy";
		
		// Comparing year, month and day fields makes the switch happen at midnight rather than 24
		// hours back.
		if( calendar.get( Calendar.YEAR ) == now.get( Calendar.YEAR ) &&
			calendar.get( Calendar.MONTH ) == now.get( Calendar.MONTH ) &&
			calendar.get( Calendar.DAY_OF_MONTH ) == now.get( Calendar.DAY_OF_MONTH ) ) {
			format = "HH:mm";
		}
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( format, Locale.getDefault() );
		
		return simpleDateFormat.format( calendar.getTime() );
		
	}	
	
	/**
	 * Always shows both date and time, e.g. "03.07.2015 14:05" for that moment in the default time
	 * zone.
	 */
	public static String getFullDateAsText( long dateMillis ) {
		
		Calendar calendar = Calendar.getInstance( Locale.getDefault() );
		calendar.setTimeInMillis( dateMillis );
		
		String format = "dd.MM.yyyy HH:mm";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( format, Locale.getDefault() );
		
		return simpleDateFormat.format( calendar.getTime() );
		
	}	
	
	/**
	 * Date only, regardless of whether the timestamp is today.
	 */
	public static String getDateOnlyAsText( long dateMillis ) {
		
		Calendar calendar = Calendar.getInstance( Locale.getDefault() );
		calendar.setTimeInMillis( dateMillis );
		
		String format = "dd.MM.yyyy";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( format, Locale.getDefault() );
		
		return simpleDateFormat.format( calendar.getTime() );
		
	}
	
	/**
	 * Time only, in 24-hour form, so the date part of the timestamp is dropped.
	 */
	public static String getTimeAsText( long dateMillis ) {
		
		Calendar calendar = Calendar.getInstance( Locale.getDefault() );
		calendar.setTimeInMillis( dateMillis );
		
		String format = "HH:mm";
		
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat( format, Locale.getDefault() );
		
		return simpleDateFormat.format( calendar.getTime() );
		
	}	
	
	/**
	 * Treats the argument as a duration, not a point in time: 90061000 ms becomes 90061 s, 1 day
	 * with 3661 s left, 61 minutes, so 1 hour and 1 minute, giving "1d 01:01". With zero days the
	 * prefix is omitted, so 3661000 gives "01:01".
	 */
	public static String getTimeAsValue(long dateMillis) {
		
		// Integer division drops milliseconds here, and leftover seconds are dropped two lines
		// below.
		int diffSeconds = (int)(dateMillis / 1000);
		
		int days = diffSeconds / ( 60 * 60 * 24 );
		// The remainder is under one day, so hours computed from it stay within 0..23.
		int minutes = (diffSeconds % ( 60 * 60 * 24 )) / 60;
		int hours = minutes / 60;
		minutes = minutes % 60;       
		
		String time = ( hours < 10 ? "0" + hours : hours ) + ":" + ( minutes < 10 ? "0" + minutes : minutes );
		
		return days != 0 ? days + "d " + time : time;
		
	}
	
	/**
	 * Asks PackageManager for the package with the given name; getPackageInfo throws
	 * NameNotFoundException when it is absent, so reaching the assignment below means it exists.
	 */
	public static boolean appInstalled(String uri) {
	    
		PackageManager packageManager = ApplicationDziovina.getApplication().getPackageManager();
	    
	    boolean appInstalled = false;
	    
	    try {
	    	
	       packageManager.getPackageInfo( uri, PackageManager.GET_ACTIVITIES );
	       
	       appInstalled = true;
	       
	    }
	    
	    catch (PackageManager.NameNotFoundException e) {
	    	
	       appInstalled = false;
	       
	    }
	    
	    return appInstalled;
	    
	}
	
	/**
	 * Scales by 100, rounds half up, and scales back: 0.125 becomes 12.5, rounds to 13, and
	 * returns 0.13; 3.14159 returns 3.14.
	 */
	public static double round(double value) {
		return (double)Math.round(value* 100) / 100;
	}
	
	/**
	 * Months are numbered 1 for January through 12, unlike the 0-based Calendar.MONTH; any other
	 * value returns an empty string. Each case builds a fresh Expression, so the language is read
	 * at call time.
	 */
	public static String getMonthDescription( int month ) {
		
		switch( month ) {
		
			case 1 : {
				Expression expression = new Expression();		
				expression.setEnglish("January");
				expression.setSlovak("Január");				
				return expression.getValue();
			}
			
			case 2 : {
				Expression expression = new Expression();		
				expression.setEnglish("February");
				expression.setSlovak("Február");				
				return expression.getValue();
			}			
			
			case 3 : {
				Expression expression = new Expression();		
				expression.setEnglish("March");
				expression.setSlovak("Marec");				
				return expression.getValue();
			}			
			
			case 4 : {
				Expression expression = new Expression();		
				expression.setEnglish("April");
				expression.setSlovak("Apríl");				
				return expression.getValue();
			}			
			
			case 5 : {
				Expression expression = new Expression();		
				expression.setEnglish("May");
				expression.setSlovak("Máj");				
				return expression.getValue();
			}			
			
			case 6 : {
				Expression expression = new Expression();		
				expression.setEnglish("June");
				expression.setSlovak("Jún");				
				return expression.getValue();
			}			
			
			case 7 : {
				Expression expression = new Expression();		
				expression.setEnglish("July");
				expression.setSlovak("Júl");				
				return expression.getValue();
			}			
			
			case 8 : {
				Expression expression = new Expression();		
				expression.setEnglish("August");
				expression.setSlovak("August");				
				return expression.getValue();
			}			
			
			case 9 : {
				Expression expression = new Expression();		
				expression.setEnglish("September");
				expression.setSlovak("September");				
				return expression.getValue();
			}			
			
			case 10: {
				Expression expression = new Expression();		
				expression.setEnglish("October");
				expression.setSlovak("Október");				
				return expression.getValue();
			}			
			
			case 11 : {
				Expression expression = new Expression();		
				expression.setEnglish("November");
				expression.setSlovak("November");				
				return expression.getValue();
			}			
			
			case 12 : {
				Expression expression = new Expression();		
				expression.setEnglish("December");
				expression.setSlovak("December");				
				return expression.getValue();
			}			
			
			default : {
				
				return "";
				
			}
		
		}	
		
	}
	
	/**
	 * Numbering matches Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday; values outside
	 * 1..7 return an empty string.
	 */
	public static String getDayOfWeek(int day) {
		
		switch( day ) {
			
			case 1 : {
				Expression expression = new Expression();		
				expression.setEnglish("Sunday");
				expression.setSlovak("Nedeľa");				
				return expression.getValue();
			}			
			
			case 2 : {
				Expression expression = new Expression();		
				expression.setEnglish("Monday");
				expression.setSlovak("Pondelok");				
				return expression.getValue();
			}			
			
			case 3 : {
				Expression expression = new Expression();		
				expression.setEnglish("Tuesday");
				expression.setSlovak("Utorok");				
				return expression.getValue();
			}			
			
			case 4 : {
				Expression expression = new Expression();		
				expression.setEnglish("Wednesday");
				expression.setSlovak("Streda");				
				return expression.getValue();
			}			
			
			case 5 : {
				Expression expression = new Expression();		
				expression.setEnglish("Thursday");
				expression.setSlovak("Štvrtok");				
				return expression.getValue();
			}			
			
			case 6 : {
				Expression expression = new Expression();		
				expression.setEnglish("Friday");
				expression.setSlovak("Piatok");				
				return expression.getValue();
			}			
			
			case 7 : {
				Expression expression = new Expression();		
				expression.setEnglish("Saturday");
				expression.setSlovak("Sobota");				
				return expression.getValue();
			}			
			
			default : {
				
				return "";
				
			}		
			
		}
		
	}
	
	/**
	 * True when the screen layout size is at least LARGE. The first call reads the current
	 * activity's configuration, logs the answer and caches it, so later configuration changes are
	 * not picked up.
	 */
	public static boolean is7InchTablet() {
		
		if( is7InchTablet == null ) {
			
			final boolean is7InchTablet = ActivityDziovina.getActivity().getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
			
			Logger.log( "is7InchTablet=" + is7InchTablet );
			
			// Inside this block the local boolean shadows the field, so the Helper qualifier is
			// needed to write the static cache.
			Helper.is7InchTablet = new Boolean( is7InchTablet );
			
		}
		
		// The local is out of scope here, so this unboxes the cached field.
		return is7InchTablet;
		
	}
	
	/**
	 * Same caching scheme as is7InchTablet, but the threshold is XLARGE, so a true result here
	 * implies is7InchTablet() is also true.
	 */
	public static boolean is10InchTablet() {
		
		if( is10InchTablet == null ) {
			
			final boolean is10InchTablet = ActivityDziovina.getActivity().getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);
			
			Logger.log( "is10InchTablet=" + is10InchTablet );
			
			// The Helper qualifier reaches the static field past the shadowing local.
			Helper.is10InchTablet = new Boolean( is10InchTablet );
			
		}
		
		return is10InchTablet;
		
	}	
	

}

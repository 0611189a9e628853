/*
 * Static UI and text helpers: unit conversion, date and duration text, localized month and weekday
 * names, an installed-app check, rounding and screen size queries. Screen and resource methods go
 * through ActivityFrameworkSDE.getActivity, so an activity must have been created first.
 * appInstalled goes through ApplicationFrameworkSDE.getApplication. The tablet checks are computed
 * once and cached in static fields. round multiplies by 100, rounds to a long and divides by 100D;
 * for example, 1.236 becomes 123.6, then 124, then 1.24.
 */
package sk.selsavo.framework_sde.helpers;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.selsavo.framework_sde.ActivityFrameworkSDE;
import sk.selsavo.framework_sde.ApplicationFrameworkSDE;

public class Helper {
	/**
	 * Cached results of the tablet checks. They are Boolean rather than boolean so that null can
	 * mean "not yet computed".
	 */
	private static Boolean is10InchTablet;
	private static Boolean is7InchTablet;
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static int spToPx(int sp) {
		// applyDimension multiplies sp by the scaled density, which follows the font scale, and
		// the int cast truncates. For example, 15 sp at a factor of 1.5 gives 22.5, which becomes
		// 22 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ActivityFrameworkSDE.getActivity().getResources().getDisplayMetrics());
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static int dpToPx(int dp) {
		// Works like spToPx but uses the plain display density; for example, 10 dp at density 2.0
		// gives 20 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ActivityFrameworkSDE.getActivity().getResources().getDisplayMetrics());
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getDateAsText(long time) {
		Calendar calendarToday = Calendar.getInstance(Locale.getDefault());
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(time);
		String pattern="dd.MM.yyyy";
		// "Today" means the same YEAR, MONTH and DATE as the current clock in the default time
		// zone. Only then is the time of day shown instead of the date.
		if ((calendar.get(Calendar.YEAR)==calendarToday.get(Calendar.YEAR))&&(calendar.get(Calendar.MONTH)==calendarToday.get(Calendar.MONTH))&&(calendar.get(Calendar.DATE)==calendarToday.get(Calendar.DATE))) {
			// A moment earlier today shows as, for example, 09:30; a moment on any other day shows
			// as dd.MM.yyyy.
			pattern="HH:mm";
		}
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern, Locale.getDefault());
		return simpleDateFormat.format(calendar.getTime());
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getFullDateAsText(long time) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(time);
		// Shows the date and time to the minute, without the seconds that
		// Formatter.getDateAsNiceText includes.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
		return simpleDateFormat.format(calendar.getTime());
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getDateOnlyAsText(long time) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(time);
		// Shows the date only, in the same pattern getDateAsText uses for days other than today.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
		return simpleDateFormat.format(calendar.getTime());
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getTimeAsText(long time) {
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		calendar.setTimeInMillis(time);
		// Shows the time of day only, on a 24-hour clock.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm", Locale.getDefault());
		return simpleDateFormat.format(calendar.getTime());
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getTimeAsValue(long time) {
		// time is treated as a duration in milliseconds, not a timestamp; integer division drops
		// any partial second.
		int seconds = (int) (time/1000);
		int days = seconds / 86400;
		// hours is the total hour count and is not wrapped at 24: 90,000,000 ms is 90,000 s, which
		// gives "25h 00m". minutes is the remainder within the current hour.
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;
		// Values below 10 get one leading zero: 5,400,000 ms is 5,400 s, which gives "01h 30m".
		return (hours < 10 ? "0"+hours : hours)+"h "+(minutes < 10 ? "0"+minutes : minutes)+"m";
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean appInstalled(String uri) {
		// uri is passed to getPackageInfo as a package name, looked up through the static
		// application instance.
		PackageManager packageManager = ApplicationFrameworkSDE.getApplication().getPackageManager();
	      try {
	         packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
	         return true;
	      } catch (PackageManager.NameNotFoundException e) {
	         // A NameNotFoundException means the package is not installed; it is reported as false
	         // instead of being thrown.
	         return false;
	      }
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static double round(double value) {
		// round numeric value to 2 decimal points
		return Math.round(value*100)/100D;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getMonthDescription(int month) {
		// month is 1-based (1 = January), so a 0-based Calendar.MONTH value needs 1 added first.
		switch (month) {
			case 1: {
				Expression expression = new Expression();
				expression.setEnglish("January");
				expression.setSlovak("Január");
				return expression.getValue();
			}
			case 2: {
				Expression expression = new Expression();
				expression.setEnglish("February");
				expression.setSlovak("Február");
				return expression.getValue();
			}
			case 3: {
				Expression expression = new Expression();
				expression.setEnglish("March");
				expression.setSlovak("Marec");
				return expression.getValue();
			}
			case 4: {
				Expression expression = new Expression();
				expression.setEnglish("April");
				expression.setSlovak("Apríl");
				return expression.getValue();
			}
			case 5: {
				Expression expression = new Expression();
				expression.setEnglish("May");
				expression.setSlovak("Máj");
				return expression.getValue();
			}
			case 6: {
				Expression expression = new Expression();
				expression.setEnglish("June");
				expression.setSlovak("Jún");
				return expression.getValue();
			}
			case 7: {
				Expression expression = new Expression();
				expression.setEnglish("July");
				expression.setSlovak("Júl");
				return expression.getValue();
			}
			case 8: {
				Expression expression = new Expression();
				expression.setEnglish("August");
				expression.setSlovak("August");
				return expression.getValue();
			}
			case 9: {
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
			case 11: {
				Expression expression = new Expression();
				expression.setEnglish("November");
				expression.setSlovak("November");
				return expression.getValue();
			}
			case 12: {
				Expression expression = new Expression();
				expression.setEnglish("December");
				expression.setSlovak("December");
				return expression.getValue();
			}
		}
		// Any month outside 1..12 falls through to an empty string.
		return "";
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getDayOfWeek(int day) {
		// Numbering matches Calendar.DAY_OF_WEEK (1 = Sunday through 7 = Saturday), so a Calendar
		// value can be passed directly.
		switch (day) {
			case 1: {
				Expression expression = new Expression();
				expression.setEnglish("Sunday");
				expression.setSlovak("Nedeľa");
				return expression.getValue();
			}
			case 2: {
				Expression expression = new Expression();
				expression.setEnglish("Monday");
				expression.setSlovak("Pondelok");
				return expression.getValue();
			}
			case 3: {
				Expression expression = new Expression();
				expression.setEnglish("Tuesday");
				expression.setSlovak("Utorok");
				return expression.getValue();
			}
			case 4: {
				Expression expression = new Expression();
				expression.setEnglish("Wednesday");
				expression.setSlovak("Streda");
				return expression.getValue();
			}
			case 5: {
				Expression expression = new Expression();
				expression.setEnglish("Thursday");
				expression.setSlovak("Štvrtok");
				return expression.getValue();
			}
			case 6: {
				Expression expression = new Expression();
				expression.setEnglish("Friday");
				expression.setSlovak("Piatok");
				return expression.getValue();
			}
			case 7: {
				Expression expression = new Expression();
				expression.setEnglish("Saturday");
				expression.setSlovak("Sobota");
				return expression.getValue();
			}
		}
		// Any value outside 1..7 falls through to an empty string.
		return "";
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------

	public static boolean is7InchTablet() {
		if (is7InchTablet==null) {
			// At least SCREENLAYOUT_SIZE_LARGE counts as true here, so xlarge devices also return
			// true.
			boolean result = ActivityFrameworkSDE.getActivity().getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);                                               
			is7InchTablet = result; 	
		}
		// After the first call the cached value is returned, and later configuration changes do
		// not refresh it.
		return is7InchTablet;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static boolean is10InchTablet() {
		if (is10InchTablet==null) {
			// Requires at least SCREENLAYOUT_SIZE_XLARGE; the result is computed and cached the
			// same way as is7InchTablet.
			boolean result = ActivityFrameworkSDE.getActivity().getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);   
			is10InchTablet = result;
		}
		return is10InchTablet;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static int getDisplayWidth() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Reads fresh metrics from the activity's default display on each call; nothing is cached.
		ActivityFrameworkSDE.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Width in pixels for the current orientation, so it trades places with the height after
		// rotation.
		return displaymetrics.widthPixels;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

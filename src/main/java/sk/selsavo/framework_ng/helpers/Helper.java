/*
 * Static utilities for the Android UI. They convert units and scale sizes using the current
 * activity's display metrics, format dates and durations, build localized month and weekday names
 * through Expression, check whether a package is installed, and round to two decimals. The tablet
 * checks cache their answer in static fields on the first call, and getResizedDp depends on them.
 * Every method that reads metrics or configuration needs ForActivity.getActivity() to return the
 * current activity.
 */
package sk.selsavo.framework_ng.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;

public class Helper {
	public static int spToPx(int sp) {
		// applyDimension returns a float and the cast truncates it. For example, 10 sp at a scaled
		// density of 2.625 gives 26.25, which is returned as 26.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, ForActivity.getActivity().getResources().getDisplayMetrics());
	}

	public static int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ForActivity.getActivity().getResources().getDisplayMetrics());
	}

	/**
	 * The larger size is checked first, because an XLARGE screen also counts as at least LARGE and
	 * would otherwise get 1.25. For 20 dp the result is 30 on XLARGE, 25 on LARGE and 20
	 * otherwise. Results truncate, so 15 dp on LARGE gives 18.
	 */
	public static int getResizedDp(int dp) {
		if (is10InchTablet()) {
			return (int) (1.5 * dp);
		} else if (is7InchTablet()) {
			return (int) (1.25 * dp);
		} else {
			return dp;
		}
	}

	/**
	 * Vráti dátum v tvare ako textový formát
	 * 
	 * @param ms_time
	 *            čas v milisekundách
	 */
	public static String getDateAsText(long ms_time) {
		String date_format = "";
		// The given time and now are compared by year, month and day in the default time zone. The
		// same calendar day gives the time only as HH:mm, and any other day gives the date as
		// dd.MM.yyyy.
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		Calendar calendar_from_time = Calendar.getInstance(Locale.getDefault());
		calendar_from_time.setTimeInMillis(ms_time);
		if (calendar_from_time.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && calendar_from_time.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
				&& calendar_from_time.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
			date_format = "HH:mm";
		} else {
			date_format = "dd.MM.yyyy";
		}
		// A new SimpleDateFormat is created on every call, so these methods keep no formatter
		// between calls.
		SimpleDateFormat formatter = new SimpleDateFormat(date_format, Locale.getDefault());
		return formatter.format(calendar_from_time.getTime());
	}

	/**
	 * Vráti úplný dátum v tvare ako textový formát
	 * 
	 * @param ms_time
	 *            čas v milisekundách
	 */
	public static String getFullDateAsText(long ms_time) {
		String date_format = "";
		Calendar calendar_from_time = Calendar.getInstance(Locale.getDefault());
		calendar_from_time.setTimeInMillis(ms_time);
		// The date and the time are always shown together, whatever day the time falls on.
		date_format = "dd.MM.yyyy HH:mm";
		SimpleDateFormat formatter = new SimpleDateFormat(date_format, Locale.getDefault());
		return formatter.format(calendar_from_time.getTime());
	}

	/**
	 * Vráti dátum v tvare ako textový formát
	 * 
	 * @param ms_time
	 *            čas v milisekundách
	 */
	public static String getDateOnlyAsText(long ms_time) {
		String date_format = "";
		Calendar calendar_from_time = Calendar.getInstance(Locale.getDefault());
		calendar_from_time.setTimeInMillis(ms_time);
		// Only the date is shown, even when the time is today.
		date_format = "dd.MM.yyyy";
		SimpleDateFormat formatter = new SimpleDateFormat(date_format, Locale.getDefault());
		return formatter.format(calendar_from_time.getTime());
	}

	/**
	 * Vráti čas ako textový formát HH:mm
	 * 
	 * @param ms_time
	 *            čas v milisekundách
	 */
	public static String getTimeAsText(long ms_time) {
		String date_format = "";
		Calendar calendar_from_time = Calendar.getInstance(Locale.getDefault());
		calendar_from_time.setTimeInMillis(ms_time);
		date_format = "HH:mm";
		SimpleDateFormat formatter = new SimpleDateFormat(date_format, Locale.getDefault());
		return formatter.format(calendar_from_time.getTime());
	}

	/**
	 * Vráti čas ako textovú hodnotu v tvare HH:mm, ale ak je čas v dňoch tak vráti Nd HH:mm
	 * 
	 * @param ms_time
	 *            čas v milisekundách
	 */
	public static String getTimeAsValue(long ms_time) {
		// Treats ms_time as a duration, not a point in time. It takes whole seconds, then days of
		// 86400 s, hours of 3600 s and minutes, and drops the leftover seconds. For example,
		// 90061000 ms gives 90061 s, which is 1 day with 3661 s left, then 1 hour and 1 minute, so
		// the result is "1d 01:01".
		int seconds = (int) (ms_time / 1000);
		int days = seconds / 86400;
		seconds = seconds % 86400;
		int hours = seconds / 3600;
		int minutes = (seconds % 3600) / 60;

		String time_as_text = "";
		// Hours and minutes are padded to two digits. Days are not padded and are added only when
		// they are non-zero.
		time_as_text = (hours < 10 ? "0" + hours : hours) + ":" + (minutes < 10 ? "0" + minutes : minutes);
		if (days != 0) {
			time_as_text = days + "d " + time_as_text;
		}
		return time_as_text;
	}

	/**
	 * Overí, či je daná aplikácia nainštalovaná
	 * 
	 * @param url
	 *            názov balíka aplikácie
	 */
	public static boolean appInstalled(String url) {
		// getPackageInfo throws NameNotFoundException when no package has that name. That
		// exception is the only signal used, and the returned info is discarded.
		Context c = ApplicationFrameworkNg.getApplication();
		PackageManager pm = c.getPackageManager();
		try {
			pm.getPackageInfo(url, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Zaokrúhli číslo na 2 desatinné čísla
	 * 
	 * @param value
	 *            číslo na zaokrúhlenie
	 */
	public static double round(double value) {
		// Multiplies by 100, rounds half up with Math.round, then divides as a double. For
		// example, 0.125 becomes 12.5, then 13, then 0.13.
		return (double) Math.round(value * 100) / 100;
	}

	/**
	 * Vráti textový popis mesiaca
	 * 
	 * @param month
	 *            číslo mesiaca 1 - 12
	 */
	public static String getMonthDescription(int month) {
		// Numbers outside 1 to 12 reach the default case and return an empty string. Each name is
		// resolved through Expression, so the language at the time of the call decides the result.
		String month_description = "";
		switch (month) {
			case 1:
				Expression exp_month_1 = new Expression();
				exp_month_1.setEnglish("January");
				exp_month_1.setSlovak("Január");
				month_description = exp_month_1.getValue();
				break;
			case 2:
				Expression exp_month_2 = new Expression();
				exp_month_2.setEnglish("February");
				exp_month_2.setSlovak("Február");
				month_description = exp_month_2.getValue();
				break;
			case 3:
				Expression exp_month_3 = new Expression();
				exp_month_3.setEnglish("March");
				exp_month_3.setSlovak("Marec");
				month_description = exp_month_3.getValue();
				break;
			case 4:
				Expression exp_month_4 = new Expression();
				exp_month_4.setEnglish("April");
				exp_month_4.setSlovak("Apríl");
				month_description = exp_month_4.getValue();
				break;
			case 5:
				Expression exp_month_5 = new Expression();
				exp_month_5.setEnglish("May");
				exp_month_5.setSlovak("Máj");
				month_description = exp_month_5.getValue();
				break;
			case 6:
				Expression exp_month_6 = new Expression();
				exp_month_6.setEnglish("June");
				exp_month_6.setSlovak("Jún");
				month_description = exp_month_6.getValue();
				break;
			case 7:
				Expression exp_month_7 = new Expression();
				exp_month_7.setEnglish("July");
				exp_month_7.setSlovak("Júl");
				month_description = exp_month_7.getValue();
				break;
			case 8:
				Expression exp_month_8 = new Expression();
				exp_month_8.setEnglish("August");
				exp_month_8.setSlovak("August");
				month_description = exp_month_8.getValue();
				break;
			case 9:
				Expression exp_month_9 = new Expression();
				exp_month_9.setEnglish("September");
				exp_month_9.setSlovak("September");
				month_description = exp_month_9.getValue();
				break;
			case 10:
				Expression exp_month_10 = new Expression();
				exp_month_10.setEnglish("October");
				exp_month_10.setSlovak("Október");
				month_description = exp_month_10.getValue();
				break;
			case 11:
				Expression exp_month_11 = new Expression();
				exp_month_11.setEnglish("November");
				exp_month_11.setSlovak("November");
				month_description = exp_month_11.getValue();
				break;
			case 12:
				Expression exp_month_12 = new Expression();
				exp_month_12.setEnglish("December");
				exp_month_12.setSlovak("December");
				month_description = exp_month_12.getValue();
				break;
			default:
				break;
		}
		return month_description;
	}

	/**
	 * Vráti popis dňa v týždni
	 * 
	 * @param day_of_week
	 *            číslo dňa 1 - 7
	 */
	public static String getDayOfWeek(int day_of_week) {
		// The numbering matches Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday. Any
		// other value returns an empty string.
		String day_description = "";
		switch (day_of_week) {
			case 1:
				Expression exp_day_1 = new Expression();
				exp_day_1.setEnglish("Sunday");
				exp_day_1.setSlovak("Nedeľa");
				day_description = exp_day_1.getValue();
				break;
			case 2:
				Expression exp_day_2 = new Expression();
				exp_day_2.setEnglish("Monday");
				exp_day_2.setSlovak("Pondelok");
				day_description = exp_day_2.getValue();
				break;
			case 3:
				Expression exp_day_3 = new Expression();
				exp_day_3.setEnglish("Tuesday");
				exp_day_3.setSlovak("Utorok");
				day_description = exp_day_3.getValue();
				break;
			case 4:
				Expression exp_day_4 = new Expression();
				exp_day_4.setEnglish("Wednesday");
				exp_day_4.setSlovak("Streda");
				day_description = exp_day_4.getValue();
				break;
			case 5:
				Expression exp_day_5 = new Expression();
				exp_day_5.setEnglish("Thursday");
				exp_day_5.setSlovak("Štvrtok");
				day_description = exp_day_5.getValue();
				break;
			case 6:
				Expression exp_day_6 = new Expression();
				exp_day_6.setEnglish("Friday");
				exp_day_6.setSlovak("Piatok");
				day_description = exp_day_6.getValue();
				break;
			case 7:
				Expression exp_day_7 = new Expression();
				exp_day_7.setEnglish("Saturday");
				exp_day_7.setSlovak("Sobota");
				day_description = exp_day_7.getValue();
				break;
			default:
				break;
		}
		return day_description;
	}

	/**
	 * Null until is7InchTablet is first called. After that it holds the answer, and later calls
	 * return it without reading the configuration again.
	 */
	private static Boolean is7InchTablet;

	public static boolean is7InchTablet() {
		if (is7InchTablet == null) {
			// True for any screen layout size of LARGE or bigger, so XLARGE screens also get true
			// here.
			boolean isLargeTablet = ForActivity.getActivity().getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE);
			Logger.log("is7InchTablet=" + isLargeTablet);
			is7InchTablet = new Boolean(isLargeTablet);
		}
		return is7InchTablet;
	}

	/**
	 * Cached the same way as is7InchTablet: null until the first call, then reused.
	 */
	private static Boolean is10InchTablet;

	public static boolean is10InchTablet() {
		if (is10InchTablet == null) {
			// True only for a screen layout size of XLARGE or bigger.
			boolean isXLargeTablet = ForActivity.getActivity().getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_XLARGE);
			Logger.log("is10InchTablet=" + isXLargeTablet);
			is10InchTablet = new Boolean(isXLargeTablet);
		}
		return is10InchTablet;
	}

	public static int getDisplayWidth() {
		// Reads the width in pixels of the default display through the activity's window manager,
		// fresh on every call with no caching.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		ForActivity.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return displayMetrics.widthPixels;
	}
}

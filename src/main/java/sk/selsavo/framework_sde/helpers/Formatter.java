/*
 * Static formatting helpers: one turns a millisecond timestamp into full date-time text, the other
 * turns an amount into a money string with the currency suffix.
 */
package sk.selsavo.framework_sde.helpers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Formatter {
	/**
	 * Mutable currency symbol appended to every money string; changing it affects all later calls.
	 */
	public static String currency = "€";
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getDateAsNiceText(long time) {
		// Builds a new SimpleDateFormat on each call and uses the default time zone and locale;
		// time is milliseconds since the epoch.
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());
		return simpleDateFormat.format(new Date(time));
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static String getValueAsMoney(double value) {
		// vrat hodnotu ako peniaze
		DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###,###,##0.00");
		// The pattern keeps at least one integer digit and exactly two decimals, with grouping,
		// and DecimalFormat rounds half-even. Symbols follow the default locale, so in an English
		// locale 1234.567 gives "1,234.57 €" and 0.5 gives "0.50 €".
		return decimalFormat.format(value)+" "+ currency;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

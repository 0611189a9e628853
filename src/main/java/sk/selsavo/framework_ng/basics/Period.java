package sk.selsavo.framework_ng.basics;

import java.util.Calendar;

/**
 * An object for period modeling and manipulation.
 * 
 */
public class Period implements Comparable<Period> {
	
	private int year;
	private int month;
	
	public Period() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
		month = calendar.get(Calendar.MONTH)+1;
	}
	
	/**
	 * DESCRIPTION : Basic constructor with numeric values in parameters. 
	 * @param selectedYear 
	 * @param selectedMonth within year
	 */
	public Period(int selectedYear, int selectedMonth) {
		year = selectedYear;
		month = selectedMonth;
	}
	
	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}
	
	public float getValue() {
		// Months become twelfths of a year. For example, year 10 month 4 gives 10.25.
		return year + (((float)month - 1) / 12);
	}
	
	public String getText() {
		// The month is padded to two digits, for example "10 / 03".
		return year+" / "+((month < 10) ? "0" : "")+month;
	}

	@Override
	public int compareTo(Period another) {
		// Compares by year, then by month. Months are not range-checked anywhere.
		if (this.year == another.getYear() && this.month == another.getMonth()) return 0;
		
		if (this.year < another.getYear()) return -1;
		
		if (this.year == another.getYear() && this.month < another.getMonth()) return -1;
		
		return 1;
		
	}
	
	/**
	 * DESCRIPTION : Moves the period to next month. Recalculates year as well.
	 */
	public void nextMonth() {
		// Month 12 rolls over to month 1 of the next year.
		if (++month == 13) {
			++year;
			month = 1;
		}
	}
	
	/**
	 * DESCRIPTION : Moves the period to previous month. Recalculates year as well.
	 */	
	public void previousMonth() {
		// Month 1 rolls back to month 12 of the previous year.
		if (--month == 0) {
			--year;
			month = 12;
		}		
	}

}

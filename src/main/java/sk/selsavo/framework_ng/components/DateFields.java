package sk.selsavo.framework_ng.components;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;

/**
 * Date fields are a set of {@code Field} components that are synchronized with three separate {@code PropertyInt}
 * properties - day, month and year.
 */
public class DateFields extends Container {

	/**
	 * If true, the {@code Field} with the day of the date is displayed.
	 * 
	 * @see PropertyInt
	 */
	public boolean hasDay = true;

	/**
	 * The name of the day property, by default day.
	 */
	public String propertyDayName = "day";

	/**
	 * If true, the {@code Field} with the month of the date is displayed.
	 * 
	 * @see PropertyInt
	 */
	public boolean hasMonth = true;

	/**
	 * The name of the month property, by default month.
	 */
	public String propertyMonthName = "month";

	/**
	 * If true, the {@code Field} with the year of the date is displayed.
	 * 
	 * @see PropertyInt
	 */
	public boolean hasYear = true;

	/**
	 * The name of the year property, by default year.
	 */
	public String propertyYearName = "year";

	/**
	 * If true default property values are current date, day, month or year.
	 */
	public boolean defaultValues = true;

	public PropertyInt propertyDay;

	public PropertyInt propertyMonth;

	public PropertyInt propertyYear;

	@Override
	public View getVisual(Container parentComponent) {
		// Container.getVisual attaches the view first. The orientation is then switched to
		// horizontal so the fields sit side by side.
		super.getVisual(parentComponent);
		((LinearLayout) this.view).setOrientation(android.widget.LinearLayout.HORIZONTAL);
		return this.view;
	}

	/**
	 * Set automatically current values of day, month and year of the fields.
	 */
	@Override
	public void defineContent() {
		// Each field gets a third of the display width minus two margins. For example, 1080 px
		// with a margin of 10 gives 360 - 20 = 340.
		int screenWidth = Helper.getDisplayWidth();
		super.defineContent();
		Calendar cal = Calendar.getInstance();

		if (hasDay) {

			Expression labelVisible = new Expression();
			labelVisible.setSlovak("Deň :");
			labelVisible.setEnglish("Day :");

			Field field = new Field();
			field.width = screenWidth / 3 - ApplicationFrameworkNg.MARGIN * 2;
			field.setContent(labelVisible.getValue());
			// A property already set is kept, and only missing ones are created. With
			// defaultValues false, a new property starts at 0.
			this.propertyDay = this.propertyDay != null ? this.propertyDay
					: new PropertyInt(this.propertyDayName, defaultValues ? cal.get(Calendar.DATE) : 0);
			field.setProperty(this.propertyDay);
			// Adding the field runs Container.addChildren, which may replace its property with the
			// document property of the same name.
			this.addChildren(field);
		}

		if (hasMonth) {
			Expression labelVisible = new Expression();
			labelVisible.setSlovak("Mesiac :");
			labelVisible.setEnglish("Month :");
			Field field = new Field();
			field.width = screenWidth / 3 - ApplicationFrameworkNg.MARGIN * 2;
			field.setContent(labelVisible.getValue());
			this.propertyMonth = this.propertyMonth != null ? this.propertyMonth
					: new PropertyInt(this.propertyMonthName, defaultValues ? cal.get(Calendar.MONTH) + 1 : 0);
			field.setProperty(this.propertyMonth);
			this.addChildren(field);
		}

		if (hasYear) {

			Expression labelVisible = new Expression();
			labelVisible.setSlovak("Rok :");
			labelVisible.setEnglish("Year :");

			Field field = new Field();
			field.width = screenWidth / 3 - ApplicationFrameworkNg.MARGIN * 2;
			field.setContent(labelVisible.getValue());
			this.propertyYear = this.propertyYear != null ? this.propertyYear
					: new PropertyInt(this.propertyYearName, defaultValues ? cal.get(Calendar.YEAR) : 0);
			field.setProperty(this.propertyYear);
			this.addChildren(field);

		}

	}

}

package sk.selsavo.framework_ng.components;

import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;

/**
 * Trieda definuje 3 textove polia pre hodinu, minutu a sekundu
 */
public class TimeFields extends Container {

	/**
	 * Ak hodina ma byt zobrazovana
	 */
	public boolean hasHour = true;

	/**
	 * Property ku ktoremu sa bude pristupovat k hodine
	 */
	public PropertyInt propertyHour;

	/**
	 * Meno Property ku ktoremu sa bude pristupovat k hodine
	 */
	public String propertyHourName = "hour";

	/**
	 * Ak minuta ma byt zobrazovana
	 */
	public boolean hasMinute = true;

	/**
	 * Property ku ktoremu sa bude pristupovat k minute
	 */
	public PropertyInt propertyMinute;

	/**
	 * Meno Property ku ktoremu sa bude pristupovat k minute
	 */
	public String propertyMinuteName = "minute";

	/**
	 * Ak sekunda ma byt zobrazovana
	 */
	public boolean hasSecond = true;

	/**
	 * Property ku ktoremu sa bude pristupovat k sekunde
	 */
	public PropertyInt propertySecond;

	/**
	 * Meno Property ku ktoremu sa bude pristupovat k sekunde
	 */
	public String propertySecondName = "second";

	/**
	 * Ak sa ma ako predvolena hodnota pouzit aktualny cas
	 */
	public boolean defaultValues = true;

	@Override
	public View getVisual(Container container) {

		// Assumes the container's visual is a LinearLayout. Horizontal orientation puts the fields
		// side by side.
		this.view = super.getVisual(container);
		((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
		return view;
	}

	@Override
	public void defineContent() {

		int windowPixelSize = Helper.getDisplayWidth();
		super.defineContent();

		// Read once, so all three defaults come from the same instant.
		Calendar cal = Calendar.getInstance();

		if (hasHour) {
			Expression content = new Expression();
			content.setSlovak("Hodina :");
			content.setEnglish("Hour :");

			Field field = new Field();
			// Each field takes a third of the display width minus twice the margin, so three fit
			// in one row. It stays a third even when fewer fields are shown.
			field.width = windowPixelSize / 3 - ApplicationFrameworkNg.MARGIN
					* 2;

			field.setContent(content.getValue());

			// An existing property is reused, so defining the content again keeps the entered hour
			// instead of resetting it. Without defaultValues, it starts at 0; otherwise at the
			// current hour, 0 to 23.
			this.propertyHour = this.propertyHour != null ? this.propertyHour
					: new PropertyInt(propertyHourName, defaultValues ? cal.get(Calendar.HOUR_OF_DAY) : 0);

			field.setProperty(this.propertyHour);

			this.addChildren(field);
		}
		if (hasMinute) {
			Expression content = new Expression();
			content.setSlovak("Minúta :");
			content.setEnglish("Minute :");

			Field field = new Field();
			field.width = windowPixelSize / 3 - ApplicationFrameworkNg.MARGIN
					* 2;

			field.setContent(content.getValue());

			this.propertyMinute = this.propertyMinute != null ? this.propertyMinute
					: new PropertyInt(propertyMinuteName, defaultValues? cal.get(Calendar.MINUTE) : 0);

			field.setProperty(this.propertyMinute);

			this.addChildren(field);
		}
		if (hasSecond) {
			Expression content = new Expression();
			content.setSlovak("Sekunda :");
			content.setEnglish("Second :");

			Field field = new Field();
			field.width = windowPixelSize / 3 - ApplicationFrameworkNg.MARGIN
					* 2;

			field.setContent(content.getValue());

			this.propertySecond = this.propertySecond != null ? this.propertySecond
					: new PropertyInt(propertySecondName, defaultValues? cal.get(Calendar.SECOND) : 0);

			field.setProperty(this.propertySecond);

			this.addChildren(field);
		}

	}

}

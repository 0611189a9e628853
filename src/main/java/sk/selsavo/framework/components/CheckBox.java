/*
 * Shows a Link that toggles a PropertyBoolean, painting it dark green when true and black when
 * false; property must be set before getVisual reads it.
 */
package sk.selsavo.framework.components;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.properties.PropertyBoolean;

public class CheckBox extends Link {

	private PropertyBoolean property;

	public PropertyBoolean getProperty() {
		return property;
	}

	public void setProperty(PropertyBoolean property) {
		this.property = property;
	}

	@Override
	public android.view.View getVisual(Container visualParent) {
		view = super.getVisual(visualParent);

		if (property.getValue())
			view.setBackgroundResource(R.drawable.bubble_green_dark);
		else
			view.setBackgroundResource(R.drawable.bubble_black);

		// Routes taps to the toggle in onClick below.
		view.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				CheckBox.this.onClick();
			}
		});

		return view;
	}

	@Override
	public void onClick() {
		// Toggling requires the current screen to be a Form in edit mode; otherwise the tap does
		// nothing.
		if (((Form) Screen.getCurrentScreen()).isEditable()) {
			property.setValue(!property.getValue());

			if (property.getValue())
				view.setBackgroundResource(R.drawable.bubble_green_dark);
			else
				view.setBackgroundResource(R.drawable.bubble_black);
		}
	}
}

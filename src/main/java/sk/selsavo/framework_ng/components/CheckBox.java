package sk.selsavo.framework_ng.components;

import android.view.View;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Property;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Logger;

/**
 * The CheckBox is a container that has two possible states - checked or
 * unchecked. It has two different textual labels and also two different
 * backgrounds. Since this component is working with the underlying document it
 * has a property assigned that is alternating its value between 1 for checked
 * and any other value for unchecked. Each state change of the CheckBox can
 * trigger a command.
 */
public class CheckBox extends Container {

	/**
	 * The label of a CheckBox is a Text component that is placed above the CheckBox
	 * itself only when it has defined non null content.
	 */
	public Text checkBoxTitle;

	public Link checkBoxLink;

	/**
	 * The property assigned to this checkbox which defined what document property it
	 * is linked to.
	 */
	public Property property;

	/**
	 * The textual label of the checkbox when it is checked.
	 */
	public String textChecked;

	/**
	 * The textual label of the checkbox when it is unchecked.
	 */
	public String textUnchecked;

	/**
	 * The drawable resource id if the background when it is checked.
	 */
	public int backgroundDrawableChecked;

	/**
	 * The drawable resource id if the background when it is unchecked.
	 */
	public int backgroundDrawableUnchecked;

	/**
	 * When assigned to this checkbox it will execute when value of this check box
	 * change.
	 */
	public Command whenClicked;

	@Override
	public void defineContent() {
		super.defineContent();

		// checkBoxTitle is created in the constructor, so it is never null here. It is only added
		// when it has content.
		if (this.checkBoxTitle.getContent() != null)
			this.addChildren(this.checkBoxTitle);

		this.addChildren(checkBoxLink);
	}

	public CheckBox() {
		super();

		// The checkbox itself has no bottom margin, and neither does its title.
		this.marginBottom = 0;

		this.checkBoxTitle = new Text();
		this.checkBoxTitle.setMarginBottom(0);

		this.checkBoxLink = new LinkCheckBox();
	}

	/**
	 * This is the clickable part of the checkbox. Its label and background follow the property
	 * value, where only "1" counts as checked and any other value as unchecked.
	 */
	private class LinkCheckBox extends Link {

		@Override
		public View getVisual(Container parentComponent) {

			// The label is chosen before super.getVisual builds the view. When the matching text
			// is null, the previous content stays.
			if (property.getValueAsText().equals("1")) { // property value is checked
				if (textChecked != null)
					this.setContent("<b>" + textChecked + "</b>");
			} else {
				if (textUnchecked != null)
					this.setContent("<b>" + textUnchecked + "</b>");
			}

			view = super.getVisual(parentComponent);

			Logger.log("Checkbox value: " + property.getValueAsText());
			if (property.getValueAsText().equals("1")) { // property value is checked
				// A drawable id of 0 means none was configured, so the default green bubble is
				// used for checked and the plain bubble for unchecked.
				if (backgroundDrawableChecked != 0) {
					view.setBackgroundResource(backgroundDrawableChecked);
				} else {
					view.setBackgroundResource(R.drawable.bubble_green);
				}

			} else { // property value is unchecked
				if (backgroundDrawableUnchecked != 0) {
					view.setBackgroundResource(backgroundDrawableUnchecked);
				} else {
					view.setBackgroundResource(R.drawable.bubble);
				}
			}

			// Clicks on this view are routed to the toggling onClick below.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					LinkCheckBox.this.onClick();

				}
			});

			return view;

		}

		@Override
		public void onClick() {
			// The current screen must be a Form. On a read-only form a click changes neither the
			// value nor the look.
			final Form parentScreen = (Form) Screen.getCurrentScreen();

			if (parentScreen.isEditable()) {
				// This is the toggle: "1" becomes "0", and any other value, including an empty
				// one, becomes "1".
				property.setValueFromText(property.getValueAsText().equals("1") ? "0" : "1");
				if (property.getValueAsText().equals("1")) { // property value is checked
					if (backgroundDrawableChecked != 0) {
						view.setBackgroundResource(backgroundDrawableChecked);
					} else {
						view.setBackgroundResource(R.drawable.bubble_green);
					}

					if (textChecked != null)
						this.setContent("<b>" + textChecked + "</b>");
				} else { // property value is unchecked
					if (backgroundDrawableUnchecked != 0) {
						view.setBackgroundResource(backgroundDrawableUnchecked);
					} else {
						view.setBackgroundResource(R.drawable.bubble);
					}
					if (textUnchecked != null)
						this.setContent("<b>" + textUnchecked + "</b>");
				}

				// The command runs after the property, background and label are updated, so it
				// sees the new value.
				if (whenClicked != null) {
					Logger.log("Gonna execute CheckBox whenClicked...");
					whenClicked.execute();
				}
			}

		}

	}

}

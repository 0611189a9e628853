/*
 * Shows an editable text box bound to a Property beneath the inherited Text visual, writing each
 * edit straight back through setValueFromText. The keyboard comes from type and, for int, long and
 * double properties, from the property class, which takes precedence; computed fields are disabled
 * and greyed. setValue and setComputed also update an already built view, where the EditText is
 * child 1 of the layout.
 */
package sk.selsavo.framework.components;

import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.framework.basics.Property;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyLong;
import sk.selsavo.framework.helpers.Helper;

public class Field extends Text {
	private Property value;

	/**
	 * Keyboard variants chosen in getVisual: name capitalises words, description adds no
	 * capitalisation, web uses URI input, and default capitalises sentences.
	 */
	public static final int TYPE_DEFAULT = 0;
	public static final int TYPE_NAME = 1;
	public static final int TYPE_DESCRIPTION = 2;
	public static final int TYPE_WEB = 3;

	private int type = TYPE_DEFAULT;

	/**
	 * When true the box is disabled with a dark grey background; Container sets it for every field
	 * on a read-only form.
	 */
	private boolean computed = false;

	private boolean encrypted = false;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Property getValue() {
		return value;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public void setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
	}

	public void setValue(Property value) {
		this.value = value;

		// Index 1 assumes the EditText added by getVisual follows a single inherited child.
		if (view != null)
			((EditText) ((LinearLayout) view).getChildAt(1)).setText(value.getValueAsText());
	}

	public void setComputed(boolean computed) {
		this.computed = computed;

		if (view != null) {
			((EditText) ((LinearLayout) view).getChildAt(1))
					.setEnabled(computed == false);

			if (computed)
				((EditText) ((LinearLayout) view).getChildAt(1)).setBackgroundColor(Color.parseColor("#777777"));
			else
				((EditText) ((LinearLayout) view).getChildAt(1)).setBackgroundColor(Color.parseColor("#CCCCCC"));
		}
	}

	@Override
	public android.view.View getVisual(Container visualParent) {
		LinearLayout layout = (LinearLayout) super.getVisual(visualParent);

		final EditText editText = new EditText(ActivityDziovina.getActivity()) {
		};

		editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		if (computed)
			editText.setBackgroundColor(Color.parseColor("#777777"));
		else
			editText.setBackgroundColor(Color.parseColor("#CCCCCC"));

		editText.setTextColor(Color.parseColor("black"));
		// value must be set before getVisual, since its text fills the box.
		editText.setText(value.getValueAsText());
		editText.setEnabled(computed == false);

		// Scales the base size, e.g. 20 * 1.50 gives 30 on 10-inch tablets and 20 * 1.25 gives 25
		// on 7-inch ones.
		int textSize = 20;

		if (Helper.is10InchTablet())
			textSize = (int) (20 * 1.50);
		else if (Helper.is7InchTablet())
			textSize = (int) (20 * 1.25);

		editText.setTextSize(textSize);

		editText.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
				| InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		if (type == TYPE_NAME)
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_WORDS
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		else if (type == TYPE_DESCRIPTION)
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		else if (type == TYPE_WEB)
			editText.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_URI
					| InputType.TYPE_TEXT_FLAG_MULTI_LINE);

		// The watcher is added after setText, so loading the initial text does not write it back
		// to the property.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each keystroke updates the property; with a numeric property, an emptied box
				// parses to 0.
				Field.this.value.setValueFromText(editText.getText().toString());
			}
		});

		// Placed after the type-based input types, so a numeric property overrides type.
		if (value.getClass() == PropertyInt.class
				|| value.getClass() == PropertyLong.class) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED);

			editText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(android.view.View v, boolean hasFocus) {
					// Clears a lone zero on focus so typing replaces it, and restores "0" on blur
					// when left empty, matching PropertyInt's and PropertyLong's text for zero.
					if (hasFocus && ((EditText) v).getText().toString().equals("0")) {
						((EditText) v).setText("");
					}

					if (hasFocus == false) {
						if (((EditText) v).getText().toString().equals(""))
							((EditText) v).setText("0");
					}
				}
			});
		} else if (value.getClass() == PropertyDouble.class) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);

			editText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(android.view.View v, boolean hasFocus) {
					// "0.0" is how PropertyDouble writes zero, so the same clear and restore
					// applies to doubles.
					if (hasFocus && ((EditText) v).getText().toString().equals("0.0")) {
						((EditText) v).setText("");
					}

					if (hasFocus == false) {
						if (((EditText) v).getText().toString().equals(""))
							((EditText) v).setText("0.0");
					}
				}
			});
		}

		layout.addView(editText);

		return layout;
	}
}

/*
 * Binds a Property to an editable or read-only text widget that is built by getVisual on top of
 * the layout returned by the superclass. In editable mode, each keystroke is written back into the
 * property through a TextWatcher, followed by the onValueChanged hook. In computed mode, the value
 * is shown as selectable HTML text in grey colors instead. setProperty and setComputed only touch
 * widgets after getVisual has stored the layout in view; before that they just record state for
 * the next build.
 */
package sk.selsavo.framework_ng.components;

import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Property;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyLong;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;

public class Field extends Text {

    /**
     * The type selects the keyboard input flags in getVisual and, for TYPE_CODE, the HTML escaping
     * of the displayed value; TYPE_DEFAULT has no switch case and keeps the sentence-capitalizing
     * multi-line input.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_NAME = 1;
    public static final int TYPE_DESCRIPTION = 2;
    public static final int TYPE_WEB = 3;
    public static final int TYPE_CODE = 4;

    private int type = TYPE_DEFAULT;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be set before getVisual, which reads its text and class without a null check.
     */
    public Property property;
    public EditText editText;
    public TextView textView;

    public Property getProperty() {
        return property;
    }

    /**
     * When true, getVisual adds a read-only TextView instead of the EditText, and
     * setProperty/setComputed treat child index 1 accordingly.
     */
    private boolean computed = false;

    private boolean encrypted = false;

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    @Override
    public void setValueSize(int valueSize) {
        this.valueSize = valueSize;
    }

    /**
     * Parsed with Color.parseColor, so each must be a color string that method accepts, such as
     * "#RRGGBB".
     */
    public String inactiveBackgroundColor = "#999999";
    public String inactiveColor = "#000000";
    /**
     * Width in pixels for the layout; 0 or less leaves the layout params from the superclass
     * untouched.
     */
    public int width = 0;

    // Code values are escaped so that markup and spacing survive HTML rendering.
    private String getPropertyValue() {
        // For example, "a <b>" is shown as "a&nbsp;&#60;b&#62;".
        if (type == TYPE_CODE) {
            return property.getValueAsText().replace("<", "&#60;").replace(">", "&#62;").replace(" ", "&nbsp;");
        } else {
            return property.getValueAsText();
        }
    }

    /**
     * In computed mode, the text gets the same escaping and newline-to-<br/> conversion as
     * getVisual; otherwise the raw text goes to the EditText, which also triggers its watcher.
     */
    public void setProperty(Property value) {
        this.property = value;
        if (view != null) {
            Logger.log("Child count : " + ((LinearLayout)view).getChildCount());
            if (computed) {
                ((TextView) (((LinearLayout) view).getChildAt(1))).setText(Html.fromHtml(getPropertyValue().replace("\n", "<br/>")));
            } else {
                ((EditText) (((LinearLayout) view).getChildAt(1))).setText(value.getValueAsText());
            }
        }
    }

    /**
     * Switching back to editable restores a white background but leaves the grey text color in
     * place.
     */
    public void setComputed(boolean computed) {
        this.computed = computed;
        if (view != null) {
            ((TextView) (((LinearLayout) view).getChildAt(1))).setEnabled(!computed);
            if (computed) {
                ((TextView) (((LinearLayout) view).getChildAt(1))).
                        setBackgroundColor(Color.parseColor(inactiveBackgroundColor));
                ((TextView) (((LinearLayout) view).getChildAt(1))).
                        setTextColor(Color.parseColor(inactiveColor));
            } else {
                ((TextView) (((LinearLayout) view).getChildAt(1))).
                        setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public View getVisual(Container parent) {

        // The superclass layout is reused, and the value widget is appended to it as another
        // child.
        LinearLayout visual = (LinearLayout) super.getVisual(parent);
        if (width > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            visual.setLayoutParams(params);
        }
        // Stored before the children are added so that later setProperty/setComputed calls can
        // reach them.
        this.view = visual;

        editText = new EditText(ForActivity.getActivity());
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            editText.setTextCursorDrawable(R.drawable.black_cursor);
        }

        if (computed) {
            editText.setBackgroundColor(Color.parseColor(inactiveBackgroundColor));
            editText.setTextColor(Color.parseColor(inactiveColor));
        } else {
            editText.setBackgroundColor(Color.WHITE);
            editText.setTextColor(Color.BLACK);
        }
        // Filled before the TextWatcher is attached, so the initial text is not written back into
        // the property.
        editText.setText(property.getValueAsText());
        // Scales the font for tablets and truncates the result, e.g. 15 becomes (int)22.5 = 22 on
        // a 10-inch tablet and (int)18.75 = 18 on a 7-inch tablet.
        int sz = valueSize;
        if (Helper.is10InchTablet()) {
            sz = (int) (sz * 1.5);
        } else if (Helper.is7InchTablet()) {
            sz = (int) (sz * 1.25);
        }
        editText.setTextSize(sz);

        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        );

        // Each case replaces the flags set above rather than adding to them.
        switch (type) {
            case TYPE_NAME:
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
                break;
            case TYPE_DESCRIPTION:
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                );
                break;
            case TYPE_WEB:
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    | InputType.TYPE_TEXT_VARIATION_URI);
                break;
            case TYPE_CODE:
                editText.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_FLAG_MULTI_LINE
                );
                break;
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including programmatic setText calls, parses the full text into
                // the property before the hook runs.
                property.setValueFromText(editText.getText().toString());
                onValueChanged();
            }
        });

        // Numeric fields clear their zero value on focus and restore it when left empty.
        if (property.getClass() == PropertyInt.class || property.getClass() == PropertyLong.class) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Since these setText calls fire the text watcher, the property receives "" on
                    // focus and "0" again when the field is left empty.
                    if (hasFocus && ((EditText)v).getText().toString().equals("0")) {
                        ((EditText)v).setText("");
                    }

                    if (!hasFocus && ((EditText)v).getText().toString().equals("")) {
                        ((EditText)v).setText("0");
                    }
                }
            });
        } else if (property.getClass() == PropertyDouble.class) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Only the exact text "0.0" is cleared, so a value displayed as "0" or "0.00"
                    // stays in place.
                    if (hasFocus && ((EditText)v).getText().toString().equals("0.0")) {
                        ((EditText)v).setText("");
                    }

                    if (!hasFocus && ((EditText)v).getText().toString().equals("")) {
                        ((EditText)v).setText("0.0");
                    }
                }
            });
        }

        // The EditText above is still created and wired up, but only the TextView is added to the
        // layout in this mode.
        if (computed) {
            textView = new TextView(ForActivity.getActivity());
            textView.setText(Html.fromHtml(getPropertyValue().replace("\n", "<br/>")));
            textView.setTextIsSelectable(true);

            sz = valueSize;
            if (Helper.is10InchTablet()) {
                sz = (int) (sz * 1.5);
            } else if (Helper.is7InchTablet()) {
                sz = (int) (sz * 1.25);
            }
            textView.setTextSize(sz);
            // An unparsable color string is caught here and printed, leaving the TextView with its
            // default colors.
            try {
                textView.setBackgroundColor(Color.parseColor(inactiveBackgroundColor));
                textView.setTextColor(Color.parseColor(inactiveColor));
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            int padding = Helper.dpToPx(10);
            textView.setPadding(padding, padding, padding, padding);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            visual.addView(textView);
        } else {
            visual.addView(editText);
        }
        Logger.log("Field " + property.getName() + " computed = " + computed);

        // Left, right and bottom margins get the framework margin, and the top gets none; this
        // relies on the layout already having LinearLayout params.
        int margin = ApplicationFrameworkNg.MARGIN;

        ((LinearLayout.LayoutParams) visual.getLayoutParams()).setMargins(margin, 0, margin, margin);

        return visual;
    }

    /**
     * Does nothing here; a subclass can override it to react after each edit.
     */
    public void onValueChanged() {}

    @Override
    public void setValue(String value) {
        if (property != null) {
            property.setValueFromText(value);
        }
        if (editText != null) {
            editText.setText(value);
        }
        if (textView != null) {
            textView.setText(value);
        }
    }


}

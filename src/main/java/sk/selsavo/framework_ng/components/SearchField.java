/*
 * Search input that keeps its own value and rebuilds the current screen to apply it. getVisual
 * draws an EditText with a search button and, when a value is set, a clear button to its left;
 * edits update value with newlines stripped. The search button, the Enter key, focus loss and the
 * clear button all call refreshScreen, which makes the current screen define its query, hides the
 * keyboard and shows the screen again, so the field itself is rebuilt from the stored value.
 */
package sk.selsavo.framework_ng.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.helpers.Helper;

public class SearchField extends Text {

    private Screen screen;
    /**
     * Holds the text independently of Text's own value, because getValue and setValue are
     * overridden to use this field.
     */
    private String value;

    public Screen getScreen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public android.view.View getVisual(Container containerComponent) {

        LinearLayout layout = (LinearLayout) super.getVisual(containerComponent);

        view = layout;

        EditText editText = new EditText(ForActivity.getActivity());

        // Scales text on tablets, e.g. 15 becomes 22 on a 10-inch tablet (22.5 truncated) and 18
        // on a 7-inch one (18.75 truncated).
        int valueSize = this.valueSize;
        if (Helper.is10InchTablet()) {
            valueSize = (int) (valueSize * 1.5);
        } else if (Helper.is7InchTablet()) {
            valueSize = (int) (valueSize * 1.25);
        }

        RelativeLayout relative = new RelativeLayout(ForActivity.getActivity());
        relative.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(relative);

        TextView hladat = new TextView(ForActivity.getActivity());
        hladat.setText("\uD83D\uDD0E");
        hladat.setTextSize(valueSize);
        hladat.setId(android.view.View.generateViewId());
        hladat.setBackgroundResource(R.drawable.bubble_black);
        hladat.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) hladat.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((RelativeLayout.LayoutParams) hladat.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The search button sits at the top right and anchors the other views through its
        // generated id.
        relative.addView(hladat, (RelativeLayout.LayoutParams) hladat.getLayoutParams());

        hladat.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                refreshScreen(editText);
            }
        });

        // Always created and given a click listener, but added to the layout only when value is
        // non-empty.
        TextView vymazat = new TextView(ForActivity.getActivity());

        if (value != null && !value.equals("")) {
            vymazat.setText("❌");
            vymazat.setTextSize(valueSize);
            vymazat.setId(android.view.View.generateViewId());
            vymazat.setBackgroundResource(R.drawable.bubble_black);
            vymazat.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((RelativeLayout.LayoutParams) vymazat.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            ((RelativeLayout.LayoutParams) vymazat.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, hladat.getId());
            relative.addView(vymazat, (RelativeLayout.LayoutParams) vymazat.getLayoutParams());
        }

        vymazat.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Emptying value before the refresh rebuilds the field with no clear button.
                value = "";
                refreshScreen(editText);
            }
        });

        // The EditText stretches from the left edge up to the clear button if it is shown,
        // otherwise up to the search button.
        int addLeftOf = value == null || value.equals("") ? hladat.getId() : vymazat.getId();

        editText.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams) editText.getLayoutParams()).addRule(RelativeLayout.LEFT_OF, addLeftOf);
        ((RelativeLayout.LayoutParams) editText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ((RelativeLayout.LayoutParams) editText.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        editText.setBackgroundColor(Color.WHITE);
        editText.setTextColor(Color.BLACK);
        editText.setPadding(Helper.dpToPx(5), Helper.dpToPx(10), Helper.dpToPx(5), Helper.dpToPx(10));


        editText.setText(value != null ? value : "");
        editText.setTextSize(valueSize);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Newlines are removed, so a value is always a single line.
                value = editText.getText().toString().replace("\n", "");

            }
        });
        editText.setOnKeyListener(new android.view.View.OnKeyListener() {
            @Override
            public boolean onKey(android.view.View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_UP runs one refresh per Enter press instead of two.
                if (event.getAction() == KeyEvent.ACTION_UP && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    refreshScreen(v);
                    return true;
                }
                return false;
            }
        });
        // Losing focus, e.g. by tapping elsewhere, applies the search as well.
        editText.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(android.view.View v, boolean hasFocus) {
                if (!hasFocus) {
                    refreshScreen(v);
                }
            }
        });
        relative.addView(editText, (RelativeLayout.LayoutParams) editText.getLayoutParams());

        return layout;

    }

    /**
     * Casts the current screen to View and calls defineQuery, hides the keyboard for the given
     * view's window, then shows the current screen again, which rebuilds this field.
     */
    private void refreshScreen(android.view.View view) {
        ((View) Screen.getCurrentScreen()).defineQuery();
        InputMethodManager imm = (InputMethodManager) ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        Screen.getCurrentScreen().show();
    }

    @Override
    public void clearComponent() {
        super.clearComponent();
        // Drops the screen reference together with the rest of the component cleanup.
        screen = null;
    }

}

/*
 * Builds a two-line text block: content goes into the first TextView child and subContent into the
 * second, both parsed as HTML, and a child is hidden when its string is null. getVisual creates
 * both children and applies styling, links, colors, tablet-scaled sizes and margins, then keeps
 * the view. setContent and setSubContent later rewrite those same children by index, so getVisual
 * must run first for them to change anything on screen.
 */
package sk.selsavo.framework.components;

import android.graphics.Color;
import android.text.Html;
import android.text.util.Linkify;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.framework.helpers.Helper;

public class Text extends Component {

	/**
	 * Shown as HTML in child 0; when null, getVisual hides that child.
	 */
	protected String content;
	protected String subContent;
	/**
	 * Color strings go through Color.parseColor; a value it cannot parse is only logged, and the
	 * TextView keeps its default color.
	 */
	protected String contentColor;
	protected String subContentColor;
	/**
	 * Sizes are in sp, before tablet scaling in getVisual.
	 */
	protected int contentSize = 20;
	protected int subContentSize = 15;
	protected boolean bold = false;
	protected boolean italic = false;
	/**
	 * hasMargin gives a bottom margin of 20; hasSideMargin gives left and right margins of 10.
	 */
	protected boolean hasMargin = true;
	protected boolean hasSideMargin = true;
    /**
     * When true, Linkify makes every link kind it recognises clickable in both lines.
     */
    private boolean translateLinks = false;

    public boolean isBold() {
		return bold;
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	public boolean isHasSideMargin() {
		return hasSideMargin;
	}

	public void setHasSideMargin(boolean hasSideMargin) {
		this.hasSideMargin = hasSideMargin;
	}

	public boolean isHasMargin() {
		return hasMargin;
	}

	public void setHasMargin(boolean hasMargin) {
		this.hasMargin = hasMargin;
	}

	public void setContentColor(String contentColor) {
		this.contentColor = contentColor;
	}

	public void setSubContentColor(String subContentColor) {
		this.subContentColor = subContentColor;
	}

	public String getContentColor() {
		return contentColor;
	}

	public String getSubContentColor() {
		return subContentColor;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setContentSize(int size) {
		this.contentSize = size;
	}

	public int getContentSize() {
		return contentSize;
	}

	public int getSubContentSize() {
		return subContentSize;
	}

	public void setSubContentSize(int subContentSize) {
		this.subContentSize = subContentSize;
	}

	public String getContent() {
		return content;
	}

	/**
	 * Only refreshes a view that is already built, and only for non-null text. It skips the bold,
	 * italic and newline handling of getVisual, and a null leaves the old text on screen.
	 */
	public void setContent(String content) {
		this.content = content;
        if (view != null)
            if (content != null) {
                TextView tv = (TextView) ((ViewGroup)view).getChildAt(0);
                tv.setText(Html.fromHtml(content));
                tv.setVisibility(android.view.View.VISIBLE);
            }
    }

	public void setSubContent(String subContent) {
		this.subContent = subContent;
        if (view != null)
            if  (subContent != null) {
                TextView tv = (TextView) ((ViewGroup) view).getChildAt(1);
                tv.setText(Html.fromHtml(subContent));
                tv.setVisibility(android.view.View.VISIBLE);
            }
	}

	public String getSubContent() {
		return subContent;
	}

    public boolean isTranslateLinks() {
        return translateLinks;
    }

    public void setTranslateLinks(boolean translateLinks) {
        this.translateLinks = translateLinks;
    }

    @Override
	public android.view.View getVisual(Container container) {
		// The superclass supplies the ViewGroup, and the two TextViews are appended to it. Index 0
		// is content and index 1 is subContent, which setContent, setSubContent and the sizing
		// below rely on.
		ViewGroup view = (ViewGroup) super.getVisual(container);
		TextView t = new TextView(ActivityDziovina.getActivity());
		view.addView(t);
		String text = this.content;
		if (text != null) {
			// Tags wrap the text before newlines are converted, so bold italic text becomes
			// <i><b>…</b></i> with <br> inside.
			if (this.isBold())
				text = "<b>" + text + "</b>";
			if (this.isItalic())
				text = "<i>" + text + "</i>";
			// Html.fromHtml treats raw newlines as spaces, so they become <br> first.
			text = text.replace("\n", "<br>");
			t.setText(Html.fromHtml(text));
            // Linkify runs after setText because it adds spans to the text already set.
            if (translateLinks) {
                t.setLinksClickable(true);
                Linkify.addLinks(t, Linkify.ALL);
            }
			if (this.contentColor != null) {
                try {
                    t.setTextColor(Color.parseColor(this.contentColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		} else {
			// GONE rather than empty, so the missing line takes no space.
			t.setVisibility(android.view.View.GONE);
		}
		TextView s = new TextView(ActivityDziovina.getActivity());
		view.addView(s);
		String subText = this.subContent;
		if (subText != null) {
			subText = subText.replace("\n","<br>");
			s.setText(Html.fromHtml(subText));
            if (translateLinks) {
                s.setLinksClickable(true);
                Linkify.addLinks(s, Linkify.ALL);
            }
			if (this.subContentColor != null) {
                try {
                    s.setTextColor(Color.parseColor(this.subContentColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
			}
		} else {
			s.setVisibility(android.view.View.GONE);
		}
		// A null container builds the view without attaching it, as TitleBar does.
		if (container != null) {
			container.addVisual(view);
		}
		this.view = view;
		int textSize = this.contentSize;
		// Example: size 20 becomes 30 on a 10-inch tablet and 25 on a 7-inch one; subContent 15
		// becomes 22 and 18, truncated by the int cast.
		if (Helper.is10InchTablet()) {
			textSize = (int) (textSize * 1.5);
		} else if (Helper.is7InchTablet()) {
			textSize = (int) (textSize * 1.25);
		}
		((TextView) view.getChildAt(0)).setTextSize(textSize);
		textSize = this.subContentSize;
		if (Helper.is10InchTablet()) {
			textSize = (int) (textSize * 1.5);
		} else if (Helper.is7InchTablet()) {
			textSize = (int) (textSize * 1.25);
		}
		((TextView) view.getChildAt(1)).setTextSize(textSize);
		// Fixed 10 px inner padding on the sides, whatever the margin flags say.
		view.setPadding(10,0,10,0);
		// Assumes the superclass view already carries LinearLayout.LayoutParams; any other type
		// fails the cast.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		int left = isHasSideMargin() ? 10 : 0;
		int top = 0;
		int right = !isHasSideMargin() ? 0 : 10;
		int bottom = isHasMargin() ? 20 : 0;
		params.setMargins(left,top,right,bottom);
		return view;
	}

}

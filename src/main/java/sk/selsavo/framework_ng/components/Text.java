/*
 * Builds and updates an Android widget: an optional square icon, a headline with a bold value on
 * the same row, and up to two sub-lines stacked below. Fields are configured first, then getVisual
 * builds the whole view tree from them, picking LinearLayout or RelativeLayout containers by the
 * inherited wrapped flag, and setSizes applies font sizes scaled for tablets. Once the view
 * exists, the text setters store the new string and send it with the component id through
 * ForActivity.sendHandlerMessage instead of touching the views themselves. clearComponent runs the
 * parent cleanup, then invalidates and releases every view reference and the bitmap.
 */
package sk.selsavo.framework_ng.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;

/**
 * Trieda predstavujuca textove pole
 */
public class Text extends Component {

	/**
	 * Obsah textoveho pola
	 */
	protected String content;

	/**
	 * Podriadena hlavicka
	 */
	protected String subContent;

	/**
	 * Podriadena hlavicka 2
	 */
	protected String subContent2;

	/**
	 * Hodnota hlavicky
	 */
	private String value;
	/**
	 * ID obrazka
	 */
	protected int imageId;

	/**
	 * Ikona dat (preferuje sa iba ak je nastavena)
	 */
	private Bitmap bitmap;

	/**
	 * Visual hlavneho obrazka
	 */
	protected ImageView imageView;

	/**
	 * Visual hlavicky textoveho pola
	 */
	public TextView contentView;

	/**
	 * Visual podriadenej hlavicky textoveho pola
	 */
	public TextView subContentView;

	/**
	 * Visual podriadenej hlavicky 2 textoveho pola
	 */
	public TextView subContent2View;

	/**
	 * Visual ikony replikacie
	 */
	public ImageView replicationView;

	/**
	 * Kontajner pre hlavicku a hodnotu pola
	 */
	protected ViewGroup contentAndValueView;
	/**
	 * Hlavny kontajner pre textove polia
	 */
	protected LinearLayout mainContentView;

	/**
	 * Hlavny kontajner pre obrazok a textove polia
	 */
	protected ViewGroup mainView;

	/**
	 * Visual hodnoty
	 */
	public TextView valueView;

	/**
	 * Velkost fontu hlavicky pola
	 */
	protected int contentSize = 20;

	/**
	 * Velkost fontu podriadenej hlavicky textoveho pola
	 */
	protected int subContentSize = 15;

	/**
	 * Velkost fontu podriadenej hlavicky 2 textoveho pola
	 */
	protected int subContent2Size = 12;

	/**
	 * Velkost fontu hodnoty
	 */
	protected int valueSize = 20;

	/**
	 * Definuje ci sa zobrazi ikona replikacie
	 */
	public boolean showReplication = false;

	/**
	 * Farba hlavicky pola
	 */
	protected String contentColor = "#DDDDDD";

	/**
	 * Farba podriadenej hlavicky pola
	 */
	protected String subContentColor = "#DDDDDD";

	/**
	 * Farba podriadenej hlavicky 2 textoveho pola
	 */
	protected String subContent2Color = "#DDDDDD";

	/**
	 * Definuje ci bude hlavicka tucna
	 */
	protected boolean bold = false;

	/**
	 * Definuje ci bude hlavicka centrovana
	 */
	public boolean centerContent = false;

	/**
	 * Pravy okraj komponenty
	 */
	private int marginRight = ApplicationFrameworkNg.MARGIN;

	/**
	 * Lavy okraj komponenty
	 */
	private int marginLeft = ApplicationFrameworkNg.MARGIN;

	/**
	 * Spodny okraj komponenty
	 */
	private int marginBottom = ApplicationFrameworkNg.MARGIN;

	/**
	 * Definuje ci bude hlavicka kurzivou
	 */
	protected boolean italic = false;

	/**
	 * Icon side length in dp, used for both width and height, so the icon is always square; the
	 * constructor lowers it to 20 in clock mode.
	 */
	public int imageWidth = 40;

	/**
	 * Drawable resource for the icon background; 0 means none. It is read only in getVisual, so
	 * changing it after the view is built has no visible effect.
	 */
	protected int imageBackgroundId = 0;

	/**
	 * Definuje ci sa maju linky prekladat na klikatelne
	 */
	private boolean translateLinks = false;

/**
 * Applied in getVisual to the value, headline and both sub-line views; set it before the view is
 * built.
 */
public boolean focusableInTouchMode=true;

	/**
	 * Konstruktor objektu
	 */
	public Text() {
		// The clock-mode sizes below replace the field defaults, but any setter called after
		// construction still overrides them.
		super();

		// V hodinkach nastavujem mensie velkosti
		if (ForActivity.inClock) {
			this.contentSize = 10;
			this.valueSize = 10;
			this.subContentSize = 8;
			this.subContent2Size = 7;
			this.imageWidth = 20;

		}
	}

	/**
	 * Vrati zobrazenu hodnotu
	 * 
	 * @return
	 */
	public String getValue() {
		return value;
	}

	public int getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(int marginRight) {
		this.marginRight = marginRight;
	}

	public int getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public int getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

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

	/**
	 * Definuje farbu zobrazenej hlavicky textoveho pola
	 * 
	 * @param contentColor
	 */
	public void setContentColor(String contentColor) {
		this.contentColor = contentColor;
	}
	/**
	 * Definuje farbu zobrazenej podriadenej hlavicky textoveho pola
	 * 
	 * @param subContentColor
	 */
	public void setSubContentColor(String subContentColor) {
		this.subContentColor = subContentColor;
	}


	public String getSubContentColor() {
		return subContentColor;
	}
	/**
	 * Definuje farbu zobrazenej podriadenej hlavicky 2 textoveho pola
	 * 
	 * @param subContent2Color
	 */
	public void setSubContent2Color(String subContent2Color) {
		this.subContent2Color = subContent2Color;
	}
	/**
	 * Definuje velkost zobrazenej hlavicky textoveho pola
	 * 
	 * @param contentSize
	 */
	public void setContentSize(int contentSize) {
		this.contentSize = contentSize;
	}
	/**
	 * Definuje velkost zobrazenej podriadenej hlavicky textoveho pola
	 * 
	 * @param subContentSize
	 */
	public void setSubContentSize(int subContentSize) {
		this.subContentSize = subContentSize;
	}/**
	 * Definuje velkost zobrazenej podriadenej hlavicky 2 textoveho pola
	 * 
	 * @param subContent2Size
	 */
	public void setSubContent2Size(int subContent2Size) {
		this.subContent2Size = subContent2Size;
	}
	public void setValueSize(int valueSize) {
		this.valueSize = valueSize;
	}

	/**
	 * Definuje vertikalne odsadenie obsahu
	 * 
	 * @param paddingVertical
	 */
	public void setPaddingVertical(int paddingVertical) {
		// Like paddingHorizontal, this is applied only in getVisual as padding of the outer view,
		// so it must be set before the view is built.
		this.paddingVertical = paddingVertical;
	}

	protected int paddingHorizontal = 0;
	protected int paddingVertical = 0;

	/**
	 * Definuje horizontalne odsadenie obsahu
	 * 
	 * @param paddingHorizontal
	 */
	public void setPaddingHorizontal(int paddingHorizontal) {
		this.paddingHorizontal = paddingHorizontal;
	}

	/**
	 * Metoda vrati obsah textoveho pola
	 * 
	 * @return
	 */
	public String getContent() {
		return this.content;
	}

	/**
	 * Vrati id obrazka
	 * 
	 * @return
	 */
	public int getImageId() {
		return imageId;
	}

	/**
	 * Definuje id obrazka
	 * 
	 * @param imageId
	 *            ID obrazka
	 */
	public void setImageId(int imageId) {
		// Before getVisual the id is only stored; afterwards the image is swapped in place. When
		// imageId is 0 the size and visibility are left as they were.
		this.imageId = imageId;
		if (imageView != null) {
			imageView.setImageResource(imageId);
			if (imageId != 0) {
				// An icon built without any image got 0x0 params and GONE, so both the
				// imageWidth-dp size and visibility must be restored here when an image appears
				// later.
				LayoutParams lp = imageView.getLayoutParams();
				lp.width = Helper.dpToPx(imageWidth);
				lp.height = Helper.dpToPx(imageWidth);
				imageView.setLayoutParams(lp);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Vrati id obrazka v pozadi
	 * 
	 * @return
	 */
	public int getImageBackgroundId() {
		return imageBackgroundId;
	}

	/**
	 * Definuje id obrazka v pozadi
	 * 
	 * @param imageBackgroundId
	 *            ID obrazka
	 */
	public void setImageBackgroundId(int imageBackgroundId) {
		// Only stored; getVisual reads it once, so a later change does not reach an existing icon.
		this.imageBackgroundId = imageBackgroundId;

	}

	/**
	 * Definuje bitmapu obrazka
	 * 
	 * @param bitmap
	 *            Bitmapa obrazka
	 */
	public void setBitmap(Bitmap bitmap) {
		// getVisual prefers the bitmap over imageId when both are set; this setter does not update
		// an icon that is already built.
		this.bitmap = bitmap;
	}

	/**
	 * Metoda nastavi obsah textoveho pola
	 * 
	 * @param content
	 *            Obsah pola
	 */
	public void setContent(String content) {
		// While view is null the text is only kept for getVisual; after building, the change
		// travels as a handler message keyed by getId(), so the view is updated by whoever handles
		// ACTION_SET_TEXT_CONTENT.
		this.content = content;
		if (view != null) {
			ForActivity.sendHandlerMessage(
					ForActivity.ACTION_SET_TEXT_CONTENT,
					getId(), content);
		}
	}

	/**
	 * Definuje obsah pod-hlavicky
	 * 
	 * @param subContent
	 */
	public void setSubContent(String subContent) {
		this.subContent = subContent;
		if (view != null) {
			ForActivity.sendHandlerMessage(
					ForActivity.ACTION_SET_TEXT_SUBCONTENT,
					getId(), subContent);
		}

	}

	/**
	 * Definuje obsah pod-hlavicky 2
	 * 
	 * @param subContent2
	 */
	public void setSubContent2(String subContent2) {
		this.subContent2 = subContent2;
		if (view != null) {
			// Unlike the other text setters, a null here is not forwarded, so a built view keeps
			// showing its old second sub-line.
			if (subContent2 != null)
				ForActivity.sendHandlerMessage(
						ForActivity.ACTION_SET_TEXT_SUBCONTENT2,
						getId(), subContent2);
		}

	}

	/**
	 * Vrati obsah pod-hlavicky
	 * 
	 * @return
	 */
	public String getSubContent() {
		return this.subContent;

	}

	/**
	 * Definuje hodnotu
	 * 
	 * @param value
	 */
	public void setValue(String value) {
		this.value = value;
		if (view != null) {
			// The value update uses the ACTION_SET_LINK_VALUE message, keyed by the component id
			// like the other setters.
			ForActivity.sendHandlerMessage(
					ForActivity.ACTION_SET_LINK_VALUE, getId(),
					value);

		}
	}

/**
 * Parsed with Color.parseColor in getVisual; null means the value is drawn black.
 */
private String valueViewColor;
	/**
	 * Vrati farbu hodnoty
	 * 
	 * @return
	 */
	public String getValueViewColor() {
		return valueViewColor;
	}

	/**
	 * Definuje farbu hodnoty
	 * 
	 * @param valueViewColor
	 */
	public void setValueViewColor(String valueViewColor) {
		this.valueViewColor = valueViewColor;
	}

	
	/**
	 * Definuje ci ma komponenta klikatelne linky
	 * 
	 * @param translateLinks
	 */
	public void setTranslateLinks(boolean translateLinks) {
		this.translateLinks = translateLinks;
	}

	@Override
	public View getVisual(Container container) {
		// Outer view comes from Component.getVisual; everything built below hangs under it through
		// mainView.
		ViewGroup view = (ViewGroup) super.getVisual(container);

		// Wrapped components get a centered LinearLayout that hugs its content, so the
		// RelativeLayout rules added to children below have no effect in this mode.
		if (wrapped) {
			mainView = new LinearLayout(ForActivity.getActivity());

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					wrapped ? LayoutParams.WRAP_CONTENT
							: LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			mainView.setLayoutParams(lp);
			((LinearLayout) mainView).setGravity(Gravity.CENTER);

		} else {
			// Non-wrapped components span the parent width in a RelativeLayout, which lets the
			// value and the replication icon be pinned to the right edge.
			mainView = new RelativeLayout(ForActivity.getActivity());

			mainView.setLayoutParams(new RelativeLayout.LayoutParams(wrapped ? LayoutParams.WRAP_CONTENT
					: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		}

		imageView = new ImageView(ForActivity.getActivity());

		// A generated id is required because mainContentView is laid out RIGHT_OF this icon.
		imageView.setId(View.generateViewId());

		// Nastavujem obrazok
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else
			imageView.setImageResource(imageId);

		// Ak nie je nastaveny obrazok, ikonu nezobrazujem
		if (bitmap == null && imageId == 0) {

			// With neither bitmap nor imageId the icon is hidden and sized 0x0 so it takes no
			// space and the text starts at the left edge.
			imageView.setVisibility(View.GONE);
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
		} else {

			// Square icon, e.g. 40 dp by 40 dp normally or 20 dp in clock mode.
			imageView.setLayoutParams(new RelativeLayout.LayoutParams(Helper
					.dpToPx(imageWidth), Helper.dpToPx(imageWidth)));
		}

		// Nastavujem pozadie obrazka
		if (imageBackgroundId != 0) {
			// The right margin below separates icon from text: 0 when all three texts are null,
			// otherwise MARGIN, halved in clock mode.
			imageView.setBackgroundResource(imageBackgroundId);
		}
		((RelativeLayout.LayoutParams) imageView.getLayoutParams()).setMargins(
				0,
				0,
				this.content == null && this.subContent == null
						&& this.subContent2 == null ? 0
						: ForActivity.inClock ? ApplicationFrameworkNg.MARGIN / 2
								: ApplicationFrameworkNg.MARGIN, 0);
		((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(
				RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(
				RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

		// Added first so later RIGHT_OF rules can refer to its id.
		mainView.addView(imageView, imageView.getLayoutParams());

		// The replication icon is a fixed 20 dp square pinned to the bottom-right corner of
		// mainView.
		if (this.showReplication) {
			// Vytvorime ikonu replikacie
			replicationView = new ImageView(ForActivity.getActivity());
			replicationView.setImageResource(R.drawable.icon_recycle);

			replicationView.setLayoutParams(new RelativeLayout.LayoutParams(Helper
					.dpToPx(20), Helper.dpToPx(20)));
			((RelativeLayout.LayoutParams) replicationView.getLayoutParams())
					.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
							RelativeLayout.TRUE);
			((RelativeLayout.LayoutParams) replicationView.getLayoutParams())
					.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
							RelativeLayout.TRUE);
			mainView.addView(replicationView,
					replicationView.getLayoutParams());

		}

		// Vertical column holding the headline/value row and then the two sub-lines, placed right
		// of the icon and centered vertically.
		mainContentView = new LinearLayout(ForActivity.getActivity());
		mainContentView.setLayoutParams(new RelativeLayout.LayoutParams(
				wrapped ? LayoutParams.WRAP_CONTENT
						: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mainContentView.setOrientation(LinearLayout.VERTICAL);

		((RelativeLayout.LayoutParams) mainContentView.getLayoutParams())
				.addRule(RelativeLayout.RIGHT_OF, this.imageView.getId());
		((RelativeLayout.LayoutParams) mainContentView.getLayoutParams())
				.addRule(RelativeLayout.CENTER_VERTICAL);
		mainView.addView(mainContentView, mainContentView.getLayoutParams());

		// Vytvarame kontajner pre hlavicku a hodnotu
		if (this.wrapped) {
			// Row container for headline and value: LinearLayout when wrapped, RelativeLayout
			// otherwise so the value can sit at the top right.
			contentAndValueView = new LinearLayout(ForActivity.getActivity());
		} else {
			contentAndValueView = new RelativeLayout(ForActivity.getActivity());
		}

		contentAndValueView.setLayoutParams(new RelativeLayout.LayoutParams(
				wrapped ? LayoutParams.WRAP_CONTENT
						: LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mainContentView.addView(contentAndValueView);

		// Textove pole hodnoty
		this.valueView = new TextView(ForActivity.getActivity());
		// Id needed so the headline can be placed LEFT_OF the value in non-wrapped mode.
		this.valueView.setId(View.generateViewId());

		// The value is always bold, right-aligned and has 10 px margins on the left and right.
		this.valueView.setTypeface(null, Typeface.BOLD);
		this.valueView.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		this.valueView.setGravity(Gravity.RIGHT);
		this.valueView.setFocusableInTouchMode(focusableInTouchMode);
		// An unparsable color string is caught and its stack trace printed, leaving the TextView's
		// own default color.
		if (this.getValueViewColor() != null) {
			try {
				this.valueView.setTextColor(Color.parseColor(this.getValueViewColor()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else
			this.valueView.setTextColor(Color.parseColor("#000000"));

		// The value is rendered as HTML; a null value hides the view entirely.
		if (this.value != null)
			this.valueView.setText(Html.fromHtml(this.value));
		else
			this.valueView.setVisibility(View.GONE);

		((RelativeLayout.LayoutParams) this.valueView.getLayoutParams())
				.setMargins(10,
						0,
						10, 0);

		((RelativeLayout.LayoutParams) this.valueView.getLayoutParams())
				.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		((RelativeLayout.LayoutParams) this.valueView.getLayoutParams())
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

		// Vkladame textove pole hodnoty do kontajnera hlavicky
		contentAndValueView.addView(valueView, valueView.getLayoutParams());

		// Textove pole v hlavicke
		contentView = new TextView(ForActivity.getActivity());
		// Text becomes selectable only when the component is built into a container.
		if (container != null) {

			this.contentView.setTextIsSelectable(true);
		}
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(
				wrapped ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		((RelativeLayout.LayoutParams) contentView.getLayoutParams()).addRule(
				RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		((RelativeLayout.LayoutParams) contentView.getLayoutParams()).addRule(
				RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		if (centerContent)

			contentView.setGravity(Gravity.CENTER);
		// Without this rule the full-width headline would run under the right-aligned value.
		if (!wrapped)
			((RelativeLayout.LayoutParams) contentView.getLayoutParams())
					.addRule(RelativeLayout.LEFT_OF, valueView.getId());
		contentView.setFocusableInTouchMode(focusableInTouchMode);

		// Nastavujeme farbu popisku
		if (contentColor != null)
			try {
				contentView.setTextColor(Color.parseColor(contentColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		// Styling is added as HTML: bold goes inside italic, and newlines become br tags because
		// fromHtml collapses raw newlines. E.g. "A\nB" with both flags becomes
		// "<i><b>A<br>B</b></i>".
		if (this.content != null) {
			String contentSpan = content;

			if (isBold()) {

				contentSpan = "<b>" + contentSpan + "</b>";

			}
			if (isItalic()) {

				contentSpan = "<i>" + contentSpan + "</i>";

			}
			contentSpan = contentSpan.replace("\n", "<br>");

			contentView.setText(Html.fromHtml(contentSpan));

			contentView.setPadding(0, 0, 0, 0);

			((RelativeLayout.LayoutParams) this.contentView.getLayoutParams())
					.setMargins(0, 0, 0, 0);

			// Ak su nastavene klikatelne linky
			if (translateLinks) {
				contentView.setLinksClickable(true);
				// Linkify scans the text already set, so it has to follow setText.
				Linkify.addLinks(contentView, Linkify.ALL);
			}
		} else
			contentView.setVisibility(View.GONE);

		contentAndValueView.addView(contentView, contentView.getLayoutParams());

		// Podriadena hlavicka
		subContentView = new TextView(ForActivity.getActivity());


		subContentView.setFocusableInTouchMode(focusableInTouchMode);
		if (container != null) {
			subContentView.setTextIsSelectable(true);
		}

		// Added before its layout params are read below; LinearLayout.addView gives it
		// LinearLayout.LayoutParams, which is what makes the later cast valid.
		mainContentView.addView(subContentView);

		// Nastavujeme farbu popisku
		if (subContentColor != null)
			try {
				subContentView.setTextColor(Color.parseColor(subContentColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		if (this.subContent != null) {
			String subContentSpan = subContent;

			subContentSpan = subContentSpan.replace("\n", "<br>");

			subContentView.setText(Html.fromHtml(subContentSpan));
			// A 5 dp bottom gap is added here only when no second sub-line follows; otherwise the
			// second sub-line carries that gap.
			subContentView.setPadding(0, 0, 0, 0);

			// Ak nie je nastavena druha dodatkova hlavicka
			if (subContent2 == null)
				((LinearLayout.LayoutParams) subContentView.getLayoutParams())
						.setMargins(0, 0, 0, Helper.dpToPx(5));
			// Ak su nastavene klikatelne linky
			if (translateLinks) {
				subContentView.setLinksClickable(true);
				Linkify.addLinks(subContentView, Linkify.ALL);
			}

		} else
			subContentView.setVisibility(View.GONE);

		// 2 podriadena hlavicka
		subContent2View = new TextView(ForActivity.getActivity());
		subContent2View.setFocusableInTouchMode(focusableInTouchMode);
		if (container != null) {

			this.subContent2View.setTextIsSelectable(true);
		}

		// Same order as the first sub-line: the view must be in the LinearLayout before its params
		// are cast.
		mainContentView.addView(subContent2View);

		// Nastavujeme farbu popisku
		if (subContent2Color != null)
			try {
				subContent2View.setTextColor(Color.parseColor(subContent2Color));
			} catch (Exception e) {
				e.printStackTrace();
			}

		if (this.subContent2 != null) {
			String subContent2Span = subContent2;

			subContent2Span = subContent2Span.replace("\n", "<br>");

			subContent2View.setText(Html.fromHtml(subContent2Span));
			// The last shown line always gets a 5 dp bottom gap.
			subContent2View.setPadding(0, 0, 0, 0);

			((LinearLayout.LayoutParams) subContent2View.getLayoutParams())
					.setMargins(0, 0, 0, Helper.dpToPx(5));
			// Ak su nastavene klikatelne linky
			if (translateLinks) {
				subContent2View.setLinksClickable(true);
				Linkify.addLinks(subContent2View, Linkify.ALL);
			}

		} else
			subContent2View.setVisibility(View.GONE);

		// Klik na text animuje celu komponentu
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap fades the whole outer view from full to half opacity over 250 ms, then
				// calls the component's onClick; the two listeners below do the same for the
				// sub-lines.
				AlphaAnimation animation1 = new AlphaAnimation(1f, 0.5f);
				animation1.setDuration(250);

				view.startAnimation(animation1);
				Text.this.onClick();
			}

		});

		// Same feedback and callback as the headline, so a tap on any of the three lines acts
		// alike.
		subContentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlphaAnimation animation1 = new AlphaAnimation(1f, 0.5f);
				animation1.setDuration(250);

				view.startAnimation(animation1);

				Text.this.onClick();
			}

		});
		// Same feedback and callback for the second sub-line.
		subContent2View.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlphaAnimation animation1 = new AlphaAnimation(1f, 0.5f);
				animation1.setDuration(250);

				view.startAnimation(animation1);

				Text.this.onClick();
			}

		});

		if (container != null) {

			// The outer view gets a fresh id and is registered with the container before mainView
			// is attached to it.
			view.setId(View.generateViewId());
			container.addVisual(view);
		}
		view.addView(mainView);
		// From here on view is non-null, so setContent, setSubContent, setSubContent2 and setValue
		// start sending handler messages.
		this.view = view;

		// Must run after all four TextViews exist; called earlier it would dereference null views.
		setSizes();

		view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal,
				paddingVertical);
		try {
			// Margins are set only when the params class is exactly LinearLayout.LayoutParams or
			// ConstraintLayout.LayoutParams; the top margin is always 0. Any exception here,
			// including missing params, is caught and printed.
			if (view.getLayoutParams().getClass() == LinearLayout.LayoutParams.class) {
				((LinearLayout.LayoutParams) view.getLayoutParams())
						.setMargins(this.marginLeft, 0, this.marginRight,
								this.marginBottom);
			} else if (view.getLayoutParams().getClass() == ConstraintLayout.LayoutParams.class) {
				((ConstraintLayout.LayoutParams) view.getLayoutParams())
						.setMargins(this.marginLeft, 0, this.marginRight,
								this.marginBottom);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Each font size is scaled by 1.5 on 10-inch tablets or 1.25 on 7-inch tablets and truncated,
	 * e.g. a sub-line size of 15 becomes 22 or 18; TextView.setTextSize(float) takes scaled
	 * pixels.
	 */
	protected void setSizes() {

		int size = this.contentSize;
		if (Helper.is10InchTablet()) {
			size = (int) (1.5 * size);
		} else if (Helper.is7InchTablet()) {
			size = (int) (1.25 * size);
		}

		contentView.setTextSize(size);

		size = this.subContentSize;
		if (Helper.is10InchTablet()) {
			size = (int) (1.5 * size);
		} else if (Helper.is7InchTablet()) {
			size = (int) (1.25 * size);
		}

		subContentView.setTextSize(size);

		size = this.subContent2Size;
		if (Helper.is10InchTablet()) {
			size = (int) (1.5 * size);
		} else if (Helper.is7InchTablet()) {
			size = (int) (1.25 * size);
		}

		subContent2View.setTextSize(size);

		size = this.valueSize;
		if (Helper.is10InchTablet()) {
			size = (int) (1.5 * size);
		} else if (Helper.is7InchTablet()) {
			size = (int) (1.25 * size);
		}

		valueView.setTextSize(size);

	}

	@Override
	public void clearComponent() {

		// The parent cleanup runs first; afterwards every view field is null, so setSizes or
		// setImageId's layout code cannot run until getVisual builds again.
		super.clearComponent();

		if (this.mainContentView != null)
			this.mainContentView.invalidate();
		this.mainContentView = null;

		if (this.contentAndValueView != null)
			this.contentAndValueView.invalidate();
		this.contentAndValueView = null;

		if (this.contentView != null)
			this.contentView.invalidate();
		this.contentView = null;

		if (this.subContentView != null)
			this.subContentView.invalidate();
		this.subContentView = null;

		if (this.subContent2View != null)
			this.subContent2View.invalidate();
		this.subContent2View = null;

		if (this.imageView != null)
			this.imageView.invalidate();
		this.imageView = null;

		if (this.valueView != null)
			this.valueView.invalidate();
		this.valueView = null;

		// Dropping the bitmap means a later getVisual falls back to imageId.
		this.bitmap = null;

		// Logged only when the framework's screen-cleanup logging flag is on.
		if (ApplicationFrameworkNg.LOG_SCREEN_CLEANUP)
			Logger.log("TextViews " + this.getClass() + " id (" + this.getId()
					+ ") boli vyčistené");

	}

}

/*
 * Builds a tappable bubble with an optional 50-pixel icon beside the text visual inherited from
 * Text, running its Command on tap. getVisual nests the inherited text layout in an outer layout
 * that carries margins, visibility, background and the click listener, attaches it to visualParent
 * and fades it in over 500 ms.
 */
package sk.selsavo.framework.components;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.helpers.Command;

public class Action extends Text {

	protected Command command;
	protected int imageId;
	protected ImageView imageView;
	protected LinearLayout textView;

	public Command getCommand() {
		return command;
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public Action() {
		super();

		// Makes new actions default to the dark blue bubble; since getVisual applies backgroundId
		// last, this resource overrides the black bubble and any backgroundColor unless it is set
		// to 0.
		this.backgroundId = R.drawable.bubble_blue_dark;
	}

	public void onClick() {
		if (command != null)
			command.execute();
	}

	@Override
	public android.view.View getVisual(Container visualParent) {
		LinearLayout layout = new LinearLayout(ActivityDziovina.getActivity());
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		layout.setBackgroundResource(R.drawable.bubble_black);

		LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) layout.getLayoutParams());

		if (hasMargin)
			layoutParams.setMargins(0, 0, 20, 20);
		else
			layoutParams.setMargins(0, 0, 20, 0);

		if (visible == false)
			layout.setVisibility(android.view.View.GONE);

		layout.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				Action.this.onClick();
			}
		});

		imageView = new ImageView(ActivityDziovina.getActivity());
		imageView.setId(android.view.View.generateViewId());

		imageView.setImageResource(imageId);
		imageView.setLayoutParams(new LinearLayout.LayoutParams(50, 50));

		// The icon gets a right margin only when there is text beside it.
		if (content == null && subContent == null)
			((LinearLayout.LayoutParams) imageView.getLayoutParams()).setMargins(10, 10, 0, 0);
		else
			((LinearLayout.LayoutParams) imageView.getLayoutParams()).setMargins(10, 10, 10, 0);

		layout.addView(imageView);

		// An imageId of 0 means no icon, so the view is hidden rather than left as an empty 50 by
		// 50 box.
		if (imageId == 0)
			imageView.setVisibility(android.view.View.GONE);

		// Passing null keeps the text layout out of visualParent so it can be nested here; the
		// casts require its first child to be a TextView.
		textView = (LinearLayout) super.getVisual(null);
		textView.setBackgroundColor(Color.TRANSPARENT);
		((TextView) (textView.getChildAt(0))).setTypeface(null, Typeface.BOLD);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		((LinearLayout.LayoutParams) textView.getLayoutParams()).setMargins(0, 0, 0, 0);

		layout.addView(textView);

		// Set after the inner text visual is built, so view ends up as the outer layout.
		view = layout;

		if (backgroundColor != null)
			layout.setBackgroundColor(Color.parseColor(backgroundColor));

		if (backgroundId != 0)
			layout.setBackgroundResource(backgroundId);

		if (visualParent != null)
			visualParent.addVisual(layout);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);

		layout.startAnimation(alphaAnimation);

		return layout;
	}
}

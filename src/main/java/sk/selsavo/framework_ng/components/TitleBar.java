/*
 * Builds the header row: a Text title stretched across a RelativeLayout, with the launcher icon at
 * the top left and a refresh image at the right that starts a Replicator when tapped. Clock mode
 * (ForActivity.inClock) shrinks the fonts, padding and button, hides the logo and centres the
 * text. startAnimation and stopAnimation spin or halt the refresh image, which exists only between
 * getVisual and clearComponent. Tapping the title itself shows DialogScreenActions.
 */
package sk.selsavo.framework_ng.components;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.components.dialogs.DialogScreenActions;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.replicator.Replicator;

public class TitleBar extends Text
{
	/**
	 * Read on every getVisual call, so a change here affects only title bars built afterwards.
	 */
	public static String defaultBackgroundColor = "#004477";
	/**
	 * Null before getVisual and after clearComponent, which is why every use checks it first.
	 */
	private ImageView image;
	
	@Override
	public android.view.View getVisual(Container container)
	{
		setBackgroundColor(TitleBar.defaultBackgroundColor);
		setContentSize(30);
		setSubContentSize(20);
		// Clock mode overwrites the sizes just set, writing the fields directly: 15 and 10 instead
		// of 30 and 20.
		if (ForActivity.inClock)
		{
			contentSize = 15;
			subContentSize = 10;
		}
		focusableInTouchMode = false;
		
		// The 80dp left padding leaves room for the 60dp logo; clock mode uses 10dp padding and a
		// zero-size logo, so the icon takes no space.
		int leftPadding = Helper.dpToPx(80);
		int logoSize = Helper.dpToPx(60);
		int buttonSize = Helper.dpToPx(60);

		if (ForActivity.inClock)
		{
			leftPadding = Helper.dpToPx(10);
			logoSize = Helper.dpToPx(0);
			buttonSize = Helper.dpToPx(30);
			centerContent = true;
		}

		final int margin = ApplicationFrameworkNg.MARGIN;
		RelativeLayout layout = new RelativeLayout(ForActivity.getActivity());
		RelativeLayout.LayoutParams layoutParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParameters.setMargins(margin, 0,
				margin, margin);
		layout.setLayoutParams(layoutParameters);
		
		// The text view is built without a container and placed into this layout below; only the
		// layout is added to the container at the end.
		android.view.View textView = super.getVisual(null);
		setCommand(new Command()
		{
			@Override
			public void execute()
			{
				new DialogScreenActions().show();
			}
		});
		
		RelativeLayout.LayoutParams viewParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Top padding is 10dp in clock mode only.
		textView.setPadding(leftPadding, ((ForActivity.inClock) ? Helper.dpToPx(10) : 0), 0, 0);
		viewParameters.addRule(RelativeLayout.CENTER_VERTICAL);
		layout.addView(textView, viewParameters);
		
		ImageView iconView = new ImageView((ForActivity.getActivity()));
		iconView.setImageResource(R.mipmap.ic_launcher);
		RelativeLayout.LayoutParams iconParameters = new RelativeLayout.LayoutParams(logoSize, logoSize);
		iconParameters.setMargins(margin, margin, margin, 0);
		iconParameters.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParameters.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(iconView, iconParameters);
		
		image = new ImageView((ForActivity.getActivity()));
		image.setImageResource(R.drawable.icon_action_refresh);
		image.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View view)
			{
				// A running animation marks a replication in progress, so taps while it spins do
				// nothing; a replication also needs a configured replicatorClass and no Replicator
				// already running.
				if (image != null && image.getAnimation() == null)
				{
					if (ForActivity.replicatorClass != null)
					{
						if (!Replicator.isRunning())
						{
							Screen.getCurrentScreen().replicationWarning.setVisible(true);
							try
							{
								// Created through its no-argument constructor; any failure is only
								// printed, leaving the warning visible.
								Replicator replicator = (Replicator) ForActivity.replicatorClass.newInstance();
								replicator.start();
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		// If a replication is already running when the bar is rebuilt, the spinner resumes at
		// once.
		if (Replicator.isRunning())
			startAnimation();
		RelativeLayout.LayoutParams refreshParameters = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
		// Clock mode pushes the button down by three margins and in from the right by two;
		// otherwise it gets half a margin on every side.
		refreshParameters.setMargins(margin / 2, ((ForActivity.inClock) ? margin * 3 : margin / 2), ((ForActivity.inClock) ? margin * 2 : margin / 2), margin / 2);
		refreshParameters.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layout.addView(image, refreshParameters);

		container.addVisual(layout);

		return layout;
	}

	public void startAnimation()
	{
		// Half a turn about the image centre every 500 ms, repeated until cleared, at constant
		// speed.
		RotateAnimation anim = new RotateAnimation(0.0f, 180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim.setDuration(500);
		anim.setRepeatCount(Animation.INFINITE);
		anim.setInterpolator(new LinearInterpolator());

		if (image != null)
			image.startAnimation(anim);
	}

	public void stopAnimation()
	{
		if (image != null)
			image.clearAnimation();
	}

	@Override
	public void clearComponent()
	{
		// The image is invalidated and dropped so later startAnimation and stopAnimation calls do
		// nothing.
		super.clearComponent();
		
		if (image != null)
			image.invalidate();
		
		image = null;
	}
}

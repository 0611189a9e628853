/*
 * Turns the text block into a dark title bar with a refresh icon at its right edge. The text view
 * is built without a container, then wrapped in a RelativeLayout together with the icon, and that
 * wrapper is what gets added to the container. Tapping the icon shows the current screen's
 * replication warning and starts a Replicator. startAnimation and stopAnimation spin the icon or
 * stop it, and they do nothing before getVisual has created the icon.
 */
package sk.selsavo.framework.components;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.replicator.Replicator;

public class TitleBar extends Text {
	
	private ImageView image;

	@Override
	public android.view.View getVisual(Container container) {
		// Set before super.getVisual so that Text applies these sizes, with tablet scaling.
		this.backgroundColor = "#222222";
		this.contentSize = 30;
		this.subContentSize = 20;
		RelativeLayout view = new RelativeLayout(ActivityDziovina.getActivity());
		view.setLayoutParams(new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		view.addView(super.getVisual(null));
		this.image = new ImageView(ActivityDziovina.getActivity());
		image.setImageResource(R.drawable.ic_action_refresh);
		image.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(android.view.View v) {
				// While the icon spins, taps are ignored until stopAnimation clears the animation.
				if (image.getAnimation() == null) {
					Screen.getCurrentScreen().replicationWarning.setVisible(true);
					new Replicator().start();
				}
			}
		});
		if (Replicator.isRunning()) {
			startAnimation();
		}
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(70, 70);
		params.setMargins(10, 10, 10, 10);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		view.addView(image, params);
		// Unlike Text, this does not check container, so it must not be null.
		container.addVisual(view);
		return view;
	}

	public void startAnimation() {
		// A half turn around the icon's centre every 500 ms, repeated forever at constant speed.
		RotateAnimation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(500);
		rotate.setRepeatCount(RotateAnimation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		if (image != null) {
			image.startAnimation(rotate);
		}
	}
	
	public void stopAnimation() {
		if (image != null) {
			image.clearAnimation();
		}
	}

}

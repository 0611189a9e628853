/*
 * Base for every on-screen element: each instance gets a unique integer id and is registered in
 * the static componentsById map, and getVisual builds a vertical full-width LinearLayout tagged
 * with that id. Visibility changes made after the view exists go through ActivityDziovina's
 * handler by id instead of touching the view directly.
 */
package sk.selsavo.framework.components;

import android.graphics.Color;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;

import sk.selsavo.dziovina.ActivityDziovina;

public class Component {

	private int id;
	protected boolean visible = true;
	protected int backgroundId = 0;
	protected android.view.View view;
	protected String backgroundColor;

	/**
	 * Next id to try; it lags one behind the last id handed out.
	 */
	private static int counter = 1;
	public static LinkedHashMap<Integer, Component> componentsById = new LinkedHashMap<Integer, Component>();

	public int getBackgroundId() {
		return backgroundId;
	}

	public void setBackgroundId(int backgroundId) {
		this.backgroundId = backgroundId;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Component() {
		id = counter;

		// Skips ids already registered, e.g. with 1 and 2 taken and counter at 1, the loop tries 2
		// and then settles on 3.
		while (componentsById.containsKey(id))
			id = ++counter;

		componentsById.put(id, this);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;

		// Without a view only the flag changes, and getVisual applies it when the view is built.
		if (view != null) {
			// 6 hides the component's view, 5 shows it
			if (visible == false)
				ActivityDziovina.sendHandlerMessage(6, getId());
			else
				ActivityDziovina.sendHandlerMessage(5, getId());
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void addVisual(android.view.View visualChildren) {
		if (view != null)
			((ViewGroup) view).addView(visualChildren);
	}

	public android.view.View getVisual(Container visualParent) {
		LinearLayout layout = new LinearLayout(ActivityDziovina.getActivity());

		if (visible == false)
			layout.setVisibility(android.view.View.GONE);

		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		layout.setOrientation(LinearLayout.VERTICAL);

		((LinearLayout.LayoutParams) layout.getLayoutParams()).setMargins(0, 0, 0, 20);

		layout.setTag(id);

		view = layout;

		if (backgroundColor != null) {
			try {
				layout.setBackgroundColor(Color.parseColor(backgroundColor));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The resource is applied after the color, so a non-zero backgroundId wins over
		// backgroundColor.
		if (backgroundId != 0)
			view.setBackgroundResource(backgroundId);

		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(500);

		view.startAnimation(alphaAnimation);

		return view;
	}

	public android.view.View getVisual() {
		return view;
	}
}

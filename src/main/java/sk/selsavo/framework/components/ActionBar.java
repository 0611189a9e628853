/*
 * Renders its children in one horizontally scrolling row: getVisual creates a full-width
 * HorizontalScrollView holding a single horizontal LinearLayout, and addVisual puts each child
 * view into that inner layout. getVisual must run before addVisual, since addVisual reads the
 * scroll view through view.
 */
package sk.selsavo.framework.components;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import sk.selsavo.dziovina.ActivityDziovina;

public class ActionBar extends Container {
	@Override
	public android.view.View getVisual(Container visualParent) {
		HorizontalScrollView horizontalScrollView = new HorizontalScrollView(ActivityDziovina.getActivity());

		horizontalScrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		if (visualParent != null)
			visualParent.addVisual(horizontalScrollView);

		LinearLayout horizontalLayout = new LinearLayout(ActivityDziovina.getActivity());
		horizontalLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);

		((LinearLayout.LayoutParams) horizontalLayout.getLayoutParams()).setMargins(10, 0, 10, 0);

		horizontalScrollView.addView(horizontalLayout);

		// Unlike Component.getVisual, no id tag, visibility or background is applied to this view.
		view = horizontalScrollView;

		return view;
	}

	@Override
	public void addVisual(android.view.View visualChildren) {
		((ViewGroup) ((ViewGroup) this.getVisual()).getChildAt(0)).addView(visualChildren);
	}
}

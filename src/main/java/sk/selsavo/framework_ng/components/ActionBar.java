package sk.selsavo.framework_ng.components;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.helpers.Logger;

/**
 * The ActionBar holds pluggable actions. When more actions are put in the
 * ActionBar they are displayed in the next line if needed. The child views are
 * exposed to a Flow helper as a set of referenced ids, which lays them out
 * inside the container.
 * 
 * @see Command
 * @see Action
 * @see Link
 */
public class ActionBar extends Container {

	/**
	 * The horizontal spacing between each component.
	 */
	public int horizontalGap = ApplicationFrameworkNg.MARGIN;

	/**
	 * The vertical spacing between each component.
	 */
	public int verticalGap = ApplicationFrameworkNg.MARGIN;

	/**
	 * Created in getVisual(Container) and set back to null by clearComponent. addVisual
	 * dereferences it, so children can only be added while the bar has a built view.
	 */
	private Flow flow;

	@Override
	public View getVisual(Container parentComponent) {
		ConstraintLayout cl = new ConstraintLayout(
				ForActivity.getActivity());
		cl.setLayoutParams(new ConstraintLayout.LayoutParams(
				ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));

		ConstraintLayout.LayoutParams params = ((ConstraintLayout.LayoutParams) cl
				.getLayoutParams());
		// Margins are set after setLayoutParams, on the params object now held by the view, so
		// they are not overwritten.
		params.setMargins(ApplicationFrameworkNg.MARGIN, 0, ApplicationFrameworkNg.MARGIN, 0);

		flow = new Flow(ForActivity.getActivity());
		flow.setLayoutParams(new ViewGroup.LayoutParams(
				ConstraintLayout.LayoutParams.MATCH_PARENT,
				ConstraintLayout.LayoutParams.WRAP_CONTENT));
		flow.setOrientation(Flow.HORIZONTAL);
		flow.setWrapMode(Flow.WRAP_CHAIN);
		flow.setHorizontalStyle(Flow.CHAIN_PACKED);
		flow.setHorizontalAlign(Flow.HORIZONTAL_ALIGN_START);
		flow.setHorizontalBias(0.0f);
		flow.setHorizontalGap(this.horizontalGap);
		flow.setVerticalGap(this.verticalGap);

		cl.addView(flow);

		if (!this.isVisible())
			cl.setVisibility(View.GONE);

		if (parentComponent != null)
			parentComponent.addVisual(cl);

		this.view = cl;

		return this.view;
	}

	@Override
	public void addVisual(View childView) {
		this.getVisual().addView(childView);
		// The id list is rebuilt from every current child on each add, so setReferencedIds always
		// replaces the whole previous list.
		int[] ids = new int[this.getVisual().getChildCount()];
		int idsCounter = 0;
		for (int i = 0; i < this.getVisual().getChildCount(); i++) {
			ids[i] = this.getVisual().getChildAt(i).getId();
			idsCounter++;
		}
		// The bar is hidden when it has no ids or is marked invisible. Otherwise it is shown with
		// an extra bottom margin.
		if (idsCounter == 0 || !this.isVisible()) {
			this.getVisual().setVisibility(View.GONE);
		} else {
			this.getVisual().setVisibility(View.VISIBLE);
			Logger.log("Action bar visible...");
			// The cast requires the bar to sit in a LinearLayout parent, whose addView swaps the
			// ConstraintLayout params for its own type.
			LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) this.view
					.getLayoutParams());
			params.setMargins(ApplicationFrameworkNg.MARGIN, 0,
					ApplicationFrameworkNg.MARGIN,
					ApplicationFrameworkNg.MARGIN);
		}
		this.flow.setReferencedIds(ids);
	}

	public void addChildren(Component childComponent) {
		super.addChildren(childComponent);
	}

	@Override
	public void clearComponent() {
		super.clearComponent();
		if (this.flow != null)
			this.flow.invalidate();
		// The Flow is dropped together with the view, so it must be recreated by getVisual before
		// any further addVisual.
		this.flow = null;
	}

}

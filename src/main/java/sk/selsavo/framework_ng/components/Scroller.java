/*
 * Wraps its children in a full-size ScrollView whose single vertical LinearLayout receives every
 * child added through addVisual. A scroll listener records the offset into scrollY, which
 * Screen.show reads to remember the position. Static fields shared by all instances keep at most
 * one scroll listener registered at a time.
 */
package sk.selsavo.framework_ng.components;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.helpers.Helper;

public class Scroller extends Container {

    /**
     * Shared by all Scrollers: the listener currently registered and the ScrollView it is
     * registered on.
     */
    private static ViewTreeObserver.OnScrollChangedListener currentListener;
    private static ScrollView currentScroll;

    private int scrollY;
    public int paddingHorisontal = 0;

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }

    @Override
    public android.view.View getVisual(Container containerComponent) {

        ScrollView scroll = new ScrollView(ForActivity.getActivity());
        scroll.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The ScrollView is attached to the parent before its body exists, so containerComponent
        // must not be null.
        containerComponent.addVisual(scroll);

        // Removes the previous Scroller's listener, so only the newest scroll view updates a
        // scrollY.
        if (currentListener != null) {
            currentScroll.getViewTreeObserver().removeOnScrollChangedListener(currentListener);
        }

        final ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = scroll.getScrollY();
            }
        };
        currentListener = listener;
        currentScroll = scroll;

        scroll.getViewTreeObserver().addOnScrollChangedListener(currentListener);
        // On attach, the listener is registered again only if no other one holds the slot; on
        // detach, it is removed only if it still holds the slot, so detaching an old view leaves a
        // newer listener in place.
        scroll.addOnAttachStateChangeListener(new android.view.View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(android.view.View v) {
                if (currentListener == null) {
                    currentListener = listener;
                    currentScroll = scroll;
                    v.getViewTreeObserver().addOnScrollChangedListener(listener);
                }
            }

            @Override
            public void onViewDetachedFromWindow(android.view.View v) {
                if (currentListener == listener) {
                    v.getViewTreeObserver().removeOnScrollChangedListener(listener);
                    currentListener = null;
                    currentScroll = null;
                }
            }
        });

        LinearLayout scrollBody = new LinearLayout(ForActivity.getActivity());
        scrollBody.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        scrollBody.setOrientation(LinearLayout.VERTICAL);

        // In clock mode the body also gets 50dp of bottom padding.
        if (ForActivity.inClock) {
            scrollBody.setPadding(paddingHorisontal, 0, paddingHorisontal, Helper.dpToPx(50));
        }

        scroll.addView(scrollBody);

        view = scroll;

        return view;

    }

    @Override
    public void addVisual(android.view.View visual) {

        // Children go into the inner LinearLayout at index 0, so getVisual must have run first.
        ViewGroup scroller = (ViewGroup) getVisual().getChildAt(0);

        scroller.addView(visual);

    }

}

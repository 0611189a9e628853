package sk.selsavo.dziovina;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * Starts ActivityDziovina as the device would and reads or taps what its screens show. The
 * framework builds each screen on a thread of its own and hands the views over through the main
 * looper, so every look waits for that.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<ActivityDziovina> controller;
    protected ActivityDziovina activity;

    protected ActivityDziovina start() {
        controller = Robolectric.buildActivity(ActivityDziovina.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Runs the main looper until a shown text contains every part, or fails after 20 seconds. */
    protected void waitFor(String... parts) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            String all = String.join("\n", texts());
            boolean found = true;
            for (String part : parts) found &= all.contains(part);
            if (found) return;
            sleep(20);
        }
        fail("Not shown: " + String.join(", ", parts) + "\nShown:\n" + String.join("\n", texts()));
    }

    /** Taps the first visible text that contains the given part. */
    protected void tap(String part) {
        waitFor(part);
        TextView view = find(activity.getWindow().getDecorView(), part);
        View clickable = view;
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View)
            clickable = (View) clickable.getParent();
        clickable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), texts);
    }

    private static TextView find(View view, String part) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), part);
                if (found != null) return found;
            }
        return null;
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

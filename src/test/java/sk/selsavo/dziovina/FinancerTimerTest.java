package sk.selsavo.dziovina;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 40–48: Financer and Timer, signed in with a profile. */
public class FinancerTimerTest extends AppTest {

    private final Calendar now = Calendar.getInstance();

    /** Start, sign in with a profile, and open a section from the start screen. */
    private void section(String name) {
        start();
        signInWithProfile("fin@mail.example", "fin");
        activity.onBackPressed();
        tap(name);
    }

    /** Taps the visible text that is exactly this, where a label merely containing it comes first. */
    private void tapExact(String text) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (View root : roots()) {
                View view = exact(root, text);
                if (view != null) {
                    while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
                    view.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
            sleep(20);
        }
        fail("No text " + text + "\nShown:\n" + String.join("\n", texts()));
    }

    private static View exact(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = exact(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private void back(String... parts) {
        long t=System.currentTimeMillis();
        activity.onBackPressed();
        waitFor(parts);
        System.out.println("TIMING back " + String.join(",", parts) + " " + (System.currentTimeMillis()-t));
    }

    @Test
    public void assetsAndStates() {
        long t=System.currentTimeMillis();
        section("Financer");
        System.out.println("TIMING section " + (System.currentTimeMillis()-t));
        waitFor("Assets", "0.00 €");
        tap("Assets");
        menu("Asset");
        type("Name :", "A");
        tapIcon(R.drawable.icon_save);
        tapExact("Asset state");
        Calendar before = (Calendar) now.clone();
        before.add(Calendar.MONTH, -1);
        type("Month :", "" + (before.get(Calendar.MONTH) + 1));
        type("Year :", "" + before.get(Calendar.YEAR));
        type("Balance :", "1000");
        tapIcon(R.drawable.icon_save);
        back("asset states", "1,000.00 €");
        tapExact("Asset state");
        type("Balance :", "1100");
        tapIcon(R.drawable.icon_save);
        back("asset states", "increase 10.0%", "1,100.00 €");
        back("Assets", "A", "1,100.00 €");
        back("Merchant partners", "1,100.00 €");
    }
}

/*
 * Checks the Hall of fame as a super admin made admin: a donater is added, a date in the wrong
 * format is refused, and two payments are added from the donater. Their sum is expected on the
 * donater's form and in the list. The menu's donations entry must start an activity for the store
 * page.
 */
package sk.selsavo.dziovina;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTest {

    @Test
    public void hallOfFame() {
        start();
        signInWithProfile("superadmin@mail.example", "vexo");
        makeAdmin();

        menu("Hall of fame");
        waitFor("Here is the list of those, who supported the creator...", "Together");
        tapIcon(R.drawable.icon_new);
        type("Name :", "Peter Rich");
        type("Nick :", "rich");
        tapIcon(R.drawable.icon_save);
        waitFor("Donater", "Payments", "Together");
        // a date that isn't day.month.year is refused with a message; the form stays open until left unsaved
        tapIcon(R.drawable.icon_new);
        type("Date :", "1/12/2026");
        tapIcon(R.drawable.icon_save);
        waitFor("The date must be day.month.year.");
        tap("Ok");
        pressBack();
        tapExact("Yes");
        pay("1.12.2026", "100");
        tap("Peter Rich");
        waitFor("Donater", "Payments", "100.00");
        // Payments of 100 and 50 must add up to 150.00 on the donater and in the Hall of fame.
        pay("2.12.2026", "50");
        pressBack();
        waitFor("Donater", "150.00");
        menu("Hall of fame");
        waitFor("Here is the list of those, who supported the creator...", "rich", "Together", "150.00");

        menu("app for donations...");
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=sk.selsavo.donater", store.getDataString());
    }

    /** A payment from the donater's form; its Payer link leads back to the donater. */
    private void pay(String date, String amount) {
        // The new payment starts with the open donater as payer, so pay is called while the
        // donater's form is shown.
        tapIcon(R.drawable.icon_new);
        waitFor("Payer :", "Peter Rich");
        type("Date :", date);
        type("Amount :", amount);
        tapIcon(R.drawable.icon_save);
        waitFor("Payer :", "Income");
    }
}

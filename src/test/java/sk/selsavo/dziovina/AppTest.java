package sk.selsavo.dziovina;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Component;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.ScreenShower;
import sk.selsavo.framework_ng.helpers.Storager;
import sk.selsavo.framework_ng.replicator.Replicator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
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
    /** The stand-in replication server a test starts, stopped after it. */
    protected ReplicationServer server;

    /**
     * The sandbox keeps the program's static fields from one test to the next, while the device
     * (files, preferences) is new: the program's threads end and its statics start again.
     */
    @Before
    public void resetProgram() throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread instanceof Replicator || thread instanceof ScreenShower) thread.join(20000);
        Field database = Storager.class.getDeclaredField("database");
        database.setAccessible(true);
        if (database.get(null) != null) ((SQLiteDatabase) database.get(null)).close();
        database.set(null, null);
        Field storager = ApplicationFrameworkNg.class.getDeclaredField("storager");
        storager.setAccessible(true);
        storager.set(null, null);
        Field history = Screen.class.getDeclaredField("history");
        history.setAccessible(true);
        ((List<?>) history.get(null)).clear();
        Screen.currentScreen = null;
        Component.componentsById.clear();
        Dialog.currentDialog = null;
        Replicator.setRunning(false);
        ForActivity.currentUserName = null;
        ForActivity.userProfile = null;
        ForActivity.currentUserHasProfile = false;
    }

    /** Lets the replication and screens a test started end, so that none runs on into the next test. */
    @After
    public void endProgram() {
        waitForIdle();
        if (server != null) server.stop();
    }

    protected ActivityDziovina start() {
        controller = Robolectric.buildActivity(ActivityDziovina.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Login → the account chooser (request code 1), whose result comes back as the device gives it. */
    protected void signIn(String account) {
        tap("Login");
        ShadowActivity.IntentForResult chooser = poll(() -> shadowOf(activity).getNextStartedActivityForResult(), "account chooser");
        if (chooser.requestCode != 1) fail("No account chooser");
        Intent result = new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, result);
    }

    /** Signs in and saves a profile with that nick, the section menu's condition. */
    protected void signInWithProfile(String account, String nick) {
        signIn(account);
        tap("open profile...");
        type("Nick :", nick);
        tapIcon(R.drawable.icon_save);
        waitForIcon(R.drawable.icon_pencil);
    }

    /** Start, sign in with a profile nicknamed jo (made an admin if asked), then back to the start screen. */
    protected void welcome(String account, boolean admin) {
        start();
        signInWithProfile(account, "jo");
        if (admin) makeAdmin();
        menu("Back");
    }

    /** In a new document's form: fields typed, saved, and shown read only. */
    protected void fillAndSave(String... labelsAndValues) {
        waitForIcon(R.drawable.icon_save);
        for (int i = 0; i < labelsAndValues.length; i += 2) type(labelsAndValues[i], labelsAndValues[i + 1]);
        tapIcon(R.drawable.icon_save);
        waitForIcon(R.drawable.icon_pencil);
    }

    /** The device's back key, once the screen shown is built. */
    protected void pressBack() {
        waitForIdle();
        activity.onBackPressed();
    }

    /** Menu: a tap on the title bar opens DialogScreenActions, then a tap on the item. */
    protected void menu(String item) {
        tap("click here, to show options...");
        tap(item);
    }

    /** Types into the field that follows the label. */
    protected void type(String label, String value) {
        waitFor(label);
        boolean after = false;
        for (View view : views()) {
            if (after && view instanceof EditText) {
                ((EditText) view).setText(value);
                return;
            }
            after |= !(view instanceof EditText) && view instanceof TextView
                    && ((TextView) view).getText().toString().contains(label);
        }
        fail("No field after " + label);
    }

    /** The visible views of every window, the newest window first. */
    protected static List<View> views() {
        List<View> views = new ArrayList<>();
        for (View root : roots()) all(root, views);
        return views;
    }

    private static void all(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        views.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                all(((ViewGroup) view).getChildAt(i), views);
    }

    /** Runs the main looper until a shown text contains every part, or fails after 20 seconds. */
    protected void waitFor(String... parts) {
        waitForIdle();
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
        for (View view : views())
            if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
                click(view);
                return;
            }
    }

    /** Taps the first visible image drawn from that resource, such as an action's icon. */
    protected void tapIcon(int drawableId) {
        waitForIdle();
        click(poll(() -> icon(drawableId), activity.getResources().getResourceEntryName(drawableId)));
    }

    /** Taps the visible text that is exactly this, where a label merely containing it comes first. */
    protected void tapExact(String text) {
        waitForIdle();
        click(poll(() -> exact(text), text));
    }

    /** Runs the main looper until the finder finds something, or fails after 20 seconds. */
    protected <T> T poll(java.util.function.Supplier<T> finder, String what) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T found = finder.get();
            if (found != null) return found;
            sleep(20);
        }
        fail("Not shown: " + what + "\nShown:\n" + String.join("\n", texts()));
        return null;
    }

    /** The first visible image drawn from that resource, or null. */
    protected static View icon(int drawableId) {
        for (View view : views())
            if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                    && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawableId) return view;
        return null;
    }

    /** The first visible text that is exactly this, or null. */
    protected static TextView exact(String text) {
        for (View view : views())
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        return null;
    }

    private static void click(View view) {
        View clickable = view;
        while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View)
            clickable = (View) clickable.getParent();
        clickable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : views())
            if (view instanceof TextView && ((TextView) view).getText().length() > 0)
                texts.add(((TextView) view).getText().toString());
        return texts;
    }

    /** The windows' views, the newest (a dialog over the activity) first. */
    @SuppressWarnings("unchecked")
    protected static List<View> roots() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field field = global.getClass().getDeclaredField("mViews");
            field.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) field.get(global));
            Collections.reverse(roots);
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Waits until an image drawn from that resource shows, e.g. icon_pencil once a form is saved. */
    protected void waitForIcon(int drawableId) {
        poll(() -> icon(drawableId), activity.getResources().getResourceEntryName(drawableId));
    }

    /** The profile comes back from the server with the admin state (admins add rules, help requests, items). */
    protected void makeAdmin() {
        sk.selsavo.framework_ng.basics.Document profile = ForActivity.getCurrentUserProfile();
        profile.state.setValue(ForActivity.USER_STATE_ADMIN);
        profile.save(false);
    }

    /**
     * Waits until no replication runs and no screen is still being built, running the main looper.
     * Their threads post to the looper until they end, so it is idle once a run of the looper that
     * began with none of them alive has started none.
     */
    protected void waitForIdle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            boolean quiet = !programThreadAlive();
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet && !programThreadAlive()) return;
            sleep(20);
        }
    }

    private static boolean programThreadAlive() {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if ((thread instanceof Replicator || thread instanceof ScreenShower) && thread.isAlive()) return true;
        return Replicator.isRunning();
    }

    /** Ends the running program and starts it again on the same device (files, preferences). */
    protected void restart() throws Exception {
        controller.pause().stop().destroy();
        resetProgram();
        start();
    }
}

/*
 * Builds a full-page component tree and keeps the static navigation state for all screens.
 * defineContentScreen assembles a fixed layout of title bar, action bar, replication warning and
 * application messages, then a Scroller holding beforeContent, body and second, and calls the
 * subclass hooks in between. The history list and currentScreen track what is showing:
 * showAndRemember pushes a screen, show swaps the top entry for a clone and hands it to
 * ScreenShower, and goBack pops back or finishes the activity. getNameForUserName keeps a
 * per-build cache of display names looked up from user profiles.
 */
package sk.selsavo.framework_ng.components;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import sk.selsavo.framework_ng.ActivityFrameworkNg;
import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.helpers.ScreenShower;
import sk.selsavo.framework_ng.replicator.Replicator;

public class Screen extends Container implements Cloneable {

    /**
     * Set by show to the clone of each non-dialog screen it displays; goBack sets it to null once
     * history is exhausted.
     */
    public static Screen currentScreen;
    protected Container container;
    /**
     * Public so callers can add children; inside the scrolled container the order is
     * beforeContent, body, then second.
     */
    public Container body, applicationMessages, beforeContent;
    protected Container second;
    public Scroller scroller;
    public TitleBar titleBar;
    public ActionBar actionBar;
    public Text replicationWarning;
    public Headline componentHeadline;
    protected String headline;
    /**
     * scrollTo is filled by show from the Scroller's tracked offset just before ScreenShower
     * starts.
     */
    public int lastScroll, scrollTo;
    protected boolean dialog = false;
    private String title;
    private String description;
    private int imageResourceId;
    private boolean refreshAfterReplication = true;
    protected int startFrom = 0;
    public boolean showBackAction = true;
    protected boolean headlineBottomMargin = true;

    /**
     * Maps a raw user name to its display name; emptied at the start of every defineContentScreen,
     * so each screen build looks profiles up afresh.
     */
    private static LinkedHashMap<String, String> namesByUserName = new LinkedHashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getImageResourceId() {
        return imageResourceId;
    }

    public void setImageResourceId(int imageResourceId) {
        this.imageResourceId = imageResourceId;
    }

    public boolean isDialog() {
        return dialog;
    }

    public void setDialog(boolean dialog) {
        this.dialog = dialog;
    }

    public boolean isRefreshAfterReplication() {
        return refreshAfterReplication;
    }

    public void setRefreshAfterReplication(boolean refreshAfterReplication) {
        this.refreshAfterReplication = refreshAfterReplication;
    }

    /**
     * Navigation stack whose last entry is the screen being shown; show replaces that last entry
     * with its clone rather than adding one.
     */
    private static ArrayList<Screen> history = new ArrayList<>();

    public static void clearHistory() {
        history.clear();
    }

    public static Screen getCurrentScreen() {
        return currentScreen;
    }

    public int getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(int startFrom) {
        this.startFrom = startFrom;
    }

    /**
     * Stored for the next defineContentScreen, and also pushed into the Headline if one has
     * already been built.
     */
    public void setHeadline(String headline) {
        this.headline = headline;
        if (componentHeadline != null) {
            componentHeadline.setContent(headline);
        }
    }

    /**
     * Takes the first comma-separated editor and strips braces, e.g. "{jan},{eva}" gives "{jan}"
     * and then "jan"; a null document looks up the empty user name.
     */
    public static String getNameForDoc(Document document) {

        String userName = document != null ? document.editors.getValue().split(",")[0] : "";
        userName = userName.replace("{", "");
        userName = userName.replace("}", "");

        return getNameForUserName(userName);

    }

    /**
     * Returns the cached name if present; otherwise prefers the profile's nick, then "name
     * surname", then the raw user name, and caches whatever Expression returns at that moment.
     */
    public static String getNameForUserName(String userName) {

        String nameForUserName = "";



        if (namesByUserName.containsKey(userName)) {

            Logger.log("Using recycled name for " + userName + "...");

            nameForUserName = namesByUserName.get(userName);

        } else {

            // A profile lookup happens only on a cache miss, once per user name per screen build.
            Document userprofile = ForActivity.getUserProfile(userName);

            String foundedName = "";
            if (userprofile != null) {

                String fullName = userprofile.getProperty("name").getValueAsText() + " " + userprofile.getProperty("surname").getValueAsText();

                // Trimming drops the joining space when a part is empty, e.g. "" + " " + "Novak"
                // becomes "Novak", and two empty parts become "".
                fullName = fullName.trim();

                foundedName = userprofile.getProperty("nick").getValueAsText();
                // An empty nick falls back to the full name, and an empty full name to no nick.
                foundedName = foundedName.equals("") ? (fullName.equals("") ? "anonym" : fullName) : foundedName;


            } else {

                foundedName = "anonym";

            }

            Expression anonym = new Expression();
            anonym.setSlovak(foundedName);
            anonym.setEnglish(foundedName);
            // Without a profile, or without both nick and full name, the raw user name is shown in
            // both languages. A nick that is literally "anonym" takes this path too.
            if (foundedName.equals("anonym")) {
                anonym.setEnglish(userName);
                anonym.setSlovak(userName);
            }

            // Both the cache and the return value use the same Expression result, so repeated
            // calls give identical text.
            namesByUserName.put(userName, anonym.getValue());
            nameForUserName = anonym.getValue();

            Logger.log("Using looked name for " + userName + "...");

        }


        return nameForUserName;

    }

    /**
     * Clears the current screen's components first, so currentScreen must be set. With [A, B] in
     * history it removes B and shows A, which show then replaces with a clone; with one or no
     * entry it empties history, nulls currentScreen and finishes the activity.
     */
    public static void goBack() {

        currentScreen.clear();

        if (history.size() > 1) {

            history.remove(history.size() - 1);
            history.get(history.size() - 1).show();

            Logger.log("Screen history size : " + history.size());

        } else {

            history.clear();
            currentScreen = null;

            Logger.log("Screen history size : " + history.size());

            ForActivity.getActivity().finish();

        }

    }

    @Override
    public void defineContent() {
        super.defineContent();
    }

    /**
     * The order matters: children and the name cache are reset, the fixed parts are built, and
     * then the hooks run as beforeDefineContent, defineActionsStart, defineActions,
     * defineActionsEnd and defineContent.
     */
    public void defineContentScreen() {
        componentLoaded(this, -1);
        getChildren().clear();
        namesByUserName.clear();

        // Without an application name the title becomes a bold placeholder rather than null.
        if (ApplicationFrameworkNg.applicationName == null) {
            setTitle("<b>no application name</b>");
        } else {
            setTitle(ApplicationFrameworkNg.applicationName);

        }

        if (ApplicationFrameworkNg.applicationDescription != null) {
            setDescription(ApplicationFrameworkNg.applicationDescription.getValue());
        }

        Expression clickForOptions = new Expression();
        clickForOptions.setSlovak("klikni sem, pre zobrazenie možností...");
        clickForOptions.setEnglish("click here, to show options...");

        titleBar = new TitleBar();
        titleBar.setContent(title);
        titleBar.setContentColor("yellow");
        titleBar.setSubContent(description);
        // In clock mode the options hint gets a leading non-breaking space.
        titleBar.setSubContent2((ForActivity.inClock ? "&nbsp;" : "") + clickForOptions.getValue());


        // In clock mode the header parts are not added at the top level; they are placed inside
        // the scrolled container further down.
        if (!ForActivity.inClock) {
            addChildren(titleBar);
        }

        actionBar = new ActionBar();
        if (!ForActivity.inClock) {
            addChildren(actionBar);
        }

        Expression replicationInProgress = new Expression();
        replicationInProgress.setSlovak("práve prebieha replikácia dát...");
        replicationInProgress.setEnglish("data replication in progress...");

        replicationWarning = new Text();
        replicationWarning.setContent("<b>" + replicationInProgress.getValue() + "</b>");
        replicationWarning.setContentColor("black");
        replicationWarning.setPaddingVertical(Helper.dpToPx(10));
        replicationWarning.setPaddingHorizontal(Helper.dpToPx(10));
        replicationWarning.backgroundColor = "yellow";
        replicationWarning.setSubContent2Color("#FF4444");

        Expression proseckaj = new Expression();
        proseckaj.setSlovak("prosím čakaj pokým replikácia neskončí, informácie môžu byť neaktuálne...");
        proseckaj.setEnglish("please wait until the replication is finished, informations may be inactual...");

        replicationWarning.setSubContent(proseckaj.getValue());
        replicationWarning.setSubContentColor("gray");

        if (!ForActivity.inClock) {
            addChildren(replicationWarning);
        }

        // Visibility reflects the Replicator state only at build time.
        if (Replicator.isRunning()) {
            replicationWarning.setVisible(true);
        } else {
            replicationWarning.setVisible(false);
        }

        applicationMessages = new Container();
        applicationMessages.marginBottom = 0;
        if (!ForActivity.inClock) {
            addChildren(applicationMessages);
        }

        scroller = new Scroller();

        // Scroller applies paddingHorisontal only in clock mode, so zero here removes the side
        // padding of its inner body.
        if (ForActivity.inClock) {
            scroller.paddingHorisontal = Helper.dpToPx(0);
        }

        addChildren(scroller);

        container = new Container();
        container.marginBottom = 0;

        scroller.addChildren(container);

        // Inside the scrolled container, these header parts scroll away with the content instead
        // of staying fixed above it.
        if (ForActivity.inClock) {

            container.addChildren(titleBar);
            container.addChildren(actionBar);
            container.addChildren(replicationWarning);
            container.addChildren(applicationMessages);

        }

        beforeContent = new Container();
        beforeContent.marginBottom = 0;
        container.addChildren(beforeContent);

        body = new Container();
        body.marginBottom = 0;
        container.addChildren(body);

        // Zero, the int default, means no image is placed at the top of body.
        if (imageResourceId != 0) {
            Image image = new Image();
            image.setBackgroundId(imageResourceId);
            body.addChildren(image);
        }

        // A Headline is built only if headline was set beforehand; headlineBottomMargin false
        // zeroes its bottom margin.
        if (headline != null) {
            componentHeadline = new Headline();
            componentHeadline.setContent(headline);

            componentHeadline.setMarginBottom(headlineBottomMargin ? componentHeadline.getMarginBottom() : 0);

            body.addChildren(componentHeadline);
        }

        beforeDefineContent();

        defineActionsStart();
        defineActions();
        defineActionsEnd();

        defineContent();

        // Created after defineContent, so anything a subclass adds to second appears below all of
        // body.
        second = new Container();
        second.marginBottom = 0;
        container.addChildren(second);

    }

    @Override
    public android.view.View getVisual(Container containerComponent) {

        // The insets listener registered below updates this layout's margins whenever the window
        // insets change.
        LinearLayout layout = (LinearLayout) super.getVisual(containerComponent);

        ViewCompat.setOnApplyWindowInsetsListener(layout, (v, insets) -> {

            Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            boolean imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime());
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());

            // Apply the system bar insets as margins; while the keyboard is shown,
            // its inset replaces the bottom one.
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();

            mlp.topMargin =  systemInsets.top;
            mlp.leftMargin =  systemInsets.left;
            // For example, with a 48px navigation bar and a 300px keyboard showing, the bottom
            // margin is 300 rather than 48.
            mlp.bottomMargin =  imeVisible ? imeInsets.bottom : systemInsets.bottom;
            mlp.rightMargin =  systemInsets.right;
            v.setLayoutParams(mlp);

            // Keep the insets from passing down to child views.
            return WindowInsetsCompat.CONSUMED;
        });

        // Only a top-level, non-dialog current screen becomes the activity's content view.
        if (containerComponent == null && !isDialog() && getId() == getCurrentScreen().getId()) {

            // Comparing ids means only the clone that show put in currentScreen replaces the
            // activity content.
            Logger.log("Setting content view of component " + getId());

            ForActivity.getActivity().setContentView(layout);

        }

        // The returned view fades from fully transparent to opaque over 500 ms each time it is
        // built.
        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(500);

        view.startAnimation(fadeInAnimation);


        return view;

    }

    /**
     * Calls clearComponent on every registered component; an exception ends the loop and is
     * printed, and the map is emptied in any case, followed by a garbage-collection request.
     */
    public void clear() {

        if (ApplicationFrameworkNg.LOG_SCREEN_CLEANUP) {
            Logger.log("Veľkosť komponentov podľa id = " + componentsById.size() + " pred čistením");
        }
        try {
            for (Component component : componentsById.values()) {
                component.clearComponent();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        componentsById.clear();

        if (ApplicationFrameworkNg.LOG_SCREEN_CLEANUP) {
            Logger.log("Veľkosť komponentov podľa id = " + componentsById.size() + " po čistení");
        }

        if (ApplicationFrameworkNg.LOG_SCREEN_CLEANUP) {
            Logger.log("Veľkosť histórie obrazoviek = " + history.size());
        }

        if (ApplicationFrameworkNg.LOG_SCREEN_CLEANUP) {
            Logger.log("Volám garbage collector...");
        }

        System.gc();

    }

    /**
     * A dialog is shown as is, with no change to history or currentScreen. A non-dialog screen
     * clears the registered components, is cloned with Object.clone, given a new id and put in
     * place of the last history entry, so history must hold at least one entry; otherwise remove
     * throws and the catch logs it.
     */
    public void show() {

        try {

            Dialog.hide();

            Logger.log("Current screen id = " + getId());

            Screen showingScreen = this;


            if (!isDialog()) {

                clear();

                // Object.clone makes a shallow copy, so the clone shares scroller, body and the
                // other component fields with this screen.
                showingScreen = (Screen) this.clone();

                showingScreen.incrementId();
                Logger.log("Cloned screen id = " + showingScreen.getId());

                history.remove(history.size() - 1);
                history.add(showingScreen);

                currentScreen = showingScreen;

            }

            ScreenShower screenShower = new ScreenShower(showingScreen);

            // For a non-dialog screen the clone shares this scroller, so the position recorded by
            // its scroll listener carries over into scrollTo.
            if (scroller != null) {
                showingScreen.scrollTo = showingScreen.scroller.getScrollY();
            }

            screenShower.start();

        } catch (Exception ex) {
            Logger.logError("Nastala chyba pri zobrazení obrazovky", ex);
        }

    }

    /**
     * Pushes this screen, then show swaps it for its clone, so history grows by exactly one entry.
     */
    public void showAndRemember() {
        history.add(this);
        Logger.log("Screen history size : " + history.size());
        show();
    }

    /**
     * Adds a Back link only while showBackAction is true; running it calls goBack, which pops the
     * history.
     */
    public void getActions(Container buttons) {

        if (showBackAction) {

            Link go_back = new Link();

            Expression back = new Expression();
            back.setSlovak("Späť");
            back.setEnglish("Back");
            go_back.setContent(back.getValue());

            Expression previous_screen = new Expression();
            previous_screen.setSlovak("predchádzajúca obrazovka...");
            previous_screen.setEnglish("previous screen...");
            go_back.setSubContent(previous_screen.getValue());

            go_back.setImageId(R.drawable.icon_arrow_left);
            go_back.setCommand(new Command() {
                @Override
                public void execute() {
                    Screen.goBack();
                }
            });
            buttons.addChildren(go_back);

        }

    }

    /**
     * Delegates to the activity, which must be an ActivityFrameworkNg; a failed cast or any other
     * exception is printed and ignored.
     */
    public void getApplicationActions(Container buttons) {

        try {
            ((ActivityFrameworkNg)ForActivity.getActivity()).getScreenDefaultActions(buttons);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Empty hooks for subclasses; defineContentScreen calls defineActionsStart, defineActions and
     * defineActionsEnd in that order, before defineContent.
     */
    public void defineActions() {
    }

    public void defineActionsStart() {
    }

    public void defineActionsEnd() {
    }

    public void afterShow() {
    }

}

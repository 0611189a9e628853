package sk.selsavo.dziovina;

import android.accounts.AccountManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import sk.selsavo.dziovina.replicator.ReplicatorDziovina;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Crypter;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.replicator.Replicator;
import sk.selsavo.framework_ng_dzio.ActivityFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.components.MenuItems;
import sk.selsavo.framework_ng_dzio.dialogs.DialogAbout;
import sk.selsavo.framework_ng_dzio.dialogs.DialogPin;
import sk.selsavo.framework_ng_dzio.screens.ScreenWelcome;

public class ActivityDziovina extends ActivityFrameworkNgDzio {

    /**
     * Main activity for application.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ForActivity.menuContent = MenuItems.class;

        ApplicationDziovina.applicationName = "<b>DZIOVINA</b>";
        Expression exp = new Expression();
        exp.setSlovak("<b>dzI/Ov intranet...</b>");
        exp.setEnglish("<b>dzI/O's intranet...</b>");
        ApplicationDziovina.applicationDescription = exp;
        ForActivity.aboutDialogClass = DialogAbout.class;
        ForActivity.aboutDialogAppName = "Dziovina";
        ForActivity.aboutDialogAppVersion = ApplicationDziovina
                .getApplication()
                .getString(R.string.version);
        // The start screen and replicator classes are assigned before the start calls that follow
        // them.
        ForActivity.startScreenClass = ScreenWelcome.class;
        // A signed-in profile with a pin is let in through DialogPin, which starts the screen.
        ForActivity.userProfile = ForActivity.getCurrentUserProfile();
        if (ForActivity.userProfile != null && !Crypter.decrypt(ForActivity.userProfile.getPropertyValue("pin")).isEmpty())
            new DialogPin().show();
        else
            ForActivity.startScreen();

        ForActivity.replicatorClass = ReplicatorDziovina.class;
        ForActivity.startReplicator(true);
    }

    /**
     * Handles the result of the account authentication request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
         * If the request is for authenticate user, then if it was successful,
         * select proper account ... if not, just return back.
         */
        if (requestCode == 1)
            if (resultCode == RESULT_OK)
            /*
             * VETVA KEDY SA UZIVATEL AUTHENTIFIKOVAL
             */
            {
                ForActivity.currentUserName = data
                        .getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                Logger.log("Account name : " + ForActivity.currentUserName);

                // ulozenie info o prihlasenom userovi (nemusi sa uz prihlasovat)
                // Access the storage
                SharedPreferences sharedPreferences = ApplicationDziovina.getApplication()
                        .getSharedPreferences("stored_data", 0);
                // The account name is stored encrypted; apply() writes asynchronously, so the
                // values are visible in memory at once but may not be on disk yet.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Store variables
                editor.putString("accountName", Crypter.encrypt(ForActivity.currentUserName));

                // init replication automatically (now, user is authenticated,
                // so, we can start replication
                editor.putBoolean("initialiseReplication", true);

                // Apply the edits!
                editor.apply();

                // Skipped when no replicator class is configured or one is already running, so a
                // repeated login does not start a second replicator.
                if (ForActivity.replicatorClass != null && !Replicator.isRunning()) {
                    try {
                        // newInstance needs a public no-argument constructor; its failures and any
                        // exception from start() are only logged, so Screen.goBack() below still
                        // runs.
                        Replicator replicator = (Replicator) ForActivity.replicatorClass.newInstance();
                        replicator.start();
                    } catch (Exception e) {
                        Logger.logError("Neviem inicializovať replikátor v dziovine...", e);
                    }
                }

                // Both branches go back one screen; only the successful one stores the account and
                // starts replication.
                Screen.goBack();
            } else
            /*
             * VETVA KEDY SA USER NEAUTHENTIFIKOVAL
             */ {
                /*
                 * User NOT authenticated ...
                 */
                Screen.goBack();
            }
    }

}

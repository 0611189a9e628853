package sk.selsavo.framework_ng.helpers;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Screen;

/**
 * Shows a screen off the UI thread. The final display step is handed back to the activity through
 * a handler message.
 */
public class ScreenShower extends Thread {

	private Screen screen;

	public ScreenShower(Screen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		// One screen is built at a time: builds share the component registry and its ids, and a
		// replication that ends during a build shows the screen again.
		synchronized (ScreenShower.class) {
			try {
				// profil potrebujeme k obrazovke
				ForActivity.userProfile = ForActivity.getCurrentUserProfile();

				// vykreslenie obrazofky
				screen.defineContentScreen();

				// nastala udalost po zobrazeni obrazovky
				screen.afterShow();

				// zobrazeni sa vykona cez Activity metodu
				ForActivity.sendHandlerMessage(ForActivity.ACTION_SCREEN_DISPLAYED, screen.scrollTo);

				Logger.log("Screen " + screen.getClass().getSimpleName() + " displayed...");
				if (ApplicationFrameworkNg.LOG_SCREEN_CLEANUP) {
					Logger.log("Veľkosť komponentov podľa id = " + Screen.componentsById.size());
				}

				screen = null;
			} catch (Exception e) {
				Logger.logError("Nastala chyba pri zobrazovaní obrazovky", e);
			}
		}
	}
}

/*
 * Shows a Screen inside a title-less Android dialog tracked by the static currentDialog.
 * defineContentScreen reports the dialog with parent 0, empties its children, then defines actions
 * before content; getVisual dismisses any dialog still held, builds the inherited layout and shows
 * it as the dialog's content when no visual parent is given.
 */
package sk.selsavo.framework.components;

import android.content.DialogInterface;
import android.view.Window;
import android.widget.LinearLayout;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.framework.helpers.Logger;

public class Dialog extends Screen {

	private static android.app.Dialog currentDialog;

	public static android.app.Dialog getCurrentDialog() {
		return currentDialog;
	}

	public static void setCurrentDialog(android.app.Dialog currentDialog) {
		Dialog.currentDialog = currentDialog;
	}

	public Dialog() {
		setDialog(true);
	}

	/**
	 * Hides without dismissing, so currentDialog still refers to the dialog.
	 */
	public static void hide() {
		if (currentDialog != null)
			currentDialog.hide();
	}

	@Override
	public void defineContentScreen() {
		componentLoaded(this, 0);
		getChildren().clear();
		defineActions();
		defineContent();
	}

	@Override
	public void defineActions() {

	}

	@Override
	public void defineContent() {

	}

	@Override
	public android.view.View getVisual(Container visualParent) {
		// The old dialog is dismissed, so its window is released and its dismiss listener runs.
		if (currentDialog != null)
			currentDialog.dismiss();

		currentDialog = new android.app.Dialog(ActivityDziovina.getActivity());
		currentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				Logger.log("Dialog dismissed...");

				// Clears the field only for the dialog it still holds, so a late callback from a
				// replaced dialog leaves the newer one in place.
				if (currentDialog == dialog)
					currentDialog = null;
			}
		});

		LinearLayout layout = (LinearLayout) super.getVisual(visualParent);

		if (visualParent == null) {
			Logger.log("Setting content view for dialog of component " + getId());
			currentDialog.setContentView(layout);
			currentDialog.show();
		}

		return view;
	}
}

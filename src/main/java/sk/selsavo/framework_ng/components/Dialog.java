package sk.selsavo.framework_ng.components;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.helpers.Logger;

/**
 * A screen that is shown in an Android dialog on top of the current screen.
 * @see Screen
 */
public class Dialog extends Screen {

	/**
	 * Set by show and cleared on hide or dismiss, so only one dialog is tracked at a time.
	 */
	public static Dialog currentDialog;
	
	public Scroller body;

	/**
	 * The Android dialog that is currently shown.
	 */
	private static android.app.Dialog dialogView;

	/**
	 * Closes an opened {@code Dialog} if it is currently opened.
	 */
	public static void hide() {
		if (Dialog.dialogView != null) {
			Dialog.dialogView.hide();
			// dismiss also fires the listener set in getVisual. Because that listener checks the
			// same fields for null, clearing them here only makes it skip the cleanup, and onHide
			// still runs there.
			Dialog.dialogView.dismiss();
			Dialog.dialogView = null;
			if (Dialog.currentDialog != null) {
				Dialog.currentDialog.clearComponent();
				Dialog.currentDialog = null;
			}
			Logger.log("Dialog hidden, dismissed and cleared...");
		}
	}

	/**
	 * Created new {@code Dialog} and sets it as dialog.
	 */
	public Dialog() {
		this.setDialog(true);
	}

	/**
	 * Defines content of the {@code Dialog}.
	 */
	@Override
	public void defineContent() {
		SubHeadline headlineComponent = new SubHeadline();
		if (this.headline != null) {
			headlineComponent.setPaddingVertical(ApplicationFrameworkNg.MARGIN * 2);
			headlineComponent.setPaddingHorizontal(ApplicationFrameworkNg.MARGIN * 2);
			headlineComponent.setContent(this.headline);
			headlineComponent.setBackgroundColor(TitleBar.defaultBackgroundColor);
			// On a clock the headline goes inside the scrolling body instead of above it, so it
			// scrolls with the content.
			if (!ForActivity.inClock) {
				headlineComponent.setMarginLeft(0);
				headlineComponent.setMarginRight(0);
				this.addChildren(headlineComponent);
			}
		}

		this.addChildren(body = new Scroller());

		if (ForActivity.inClock && this.headline != null)
			body.addChildren(headlineComponent);

	};

	/**
	 * Override this method if there will be any actions assigned to the dialog,
	 * that have to be defined in the content area {@code Container}(s).
	 */
	public void defineActions() {
	};

	@Override
	public void defineContentScreen() {
		// The id -1 marks the dialog as a root, so componentLoaded announces it without requiring
		// a registered parent.
		this.componentLoaded(this, -1);
		// clear whole holder
		this.getChildren().clear();
		// The children list was emptied just above, so showing the dialog again does not duplicate
		// its content. Actions are defined after the body exists.
		this.defineContent();
		this.defineActions();
	}

	@Override
	public View getVisual(Container parentComponent) {
		// A previous Android dialog is dismissed before the reference is replaced.
		if (Dialog.dialogView != null)
			Dialog.dialogView.dismiss();

		Dialog.dialogView = new android.app.Dialog(
				ForActivity.getActivity());
		Dialog.dialogView.requestWindowFeature(Window.FEATURE_NO_TITLE); 
		Dialog.dialogView.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {

				if (Dialog.dialogView == dialog) {
					if (Dialog.currentDialog != null) {
						Dialog.currentDialog.clearComponent();
						Dialog.currentDialog = null;
					}
					Dialog.dialogView = null;
				} else if (Dialog.dialogView != null && Dialog.currentDialog != Dialog.this) {
					// Replaced by a newer dialog: release only this one.
					Dialog.this.clearComponent();
				}
				Logger.log("Dialog dismissed...");
				Dialog.this.onHide();
			}

		});

		LinearLayout layout = (LinearLayout) super.getVisual(parentComponent);

		// Only a root dialog is put into the Android dialog and shown. With a parent, the view is
		// only built and attached by Container.getVisual.
		if (parentComponent == null) {
			Logger.log("Setting content view for dialog of component " + this.getId());
			Dialog.dialogView
					.setContentView(layout);
			Dialog.dialogView.show();
		}
		return this.view;
	}

	/**
	 * Override this method if you wish to execute some {@code Command} on a
	 * {@code Dialog} close.
	 */
	public void onHide() {
	}

	@Override
	public void show() {
		// The dialog is registered as current before super.show runs.
		Dialog.currentDialog = this;
		super.show();
	}

}

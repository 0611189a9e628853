package sk.selsavo.framework_ng.components;

import sk.selsavo.framework_ng.R;

/**
 * When placed in an ActionBar component it looks like a button. When clicked it
 * should call a command.
 * 
 * @see ActionBar
 * @see Command
 */
public class Action extends Link {

	/**
	 * Sets default color to white.
	 */
	public Action() {
		super();
		// White text, a wrapped width and the dark blue bubble background make this link look like
		// a button.
		this.contentColor = "#FFFFFF";
		this.wrapped = true;
		this.setBackgroundId(R.drawable.bubble_blue_dark);
	}

}

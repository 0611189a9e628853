/*
 * Thread that has a Screen build its content and run its after-show step, then posts handler
 * message 7 with the stored scroll offset to ActivityDziovina and logs the screen class name.
 */
package sk.selsavo.framework.helpers;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.framework.components.Screen;

public class ScreenShower extends Thread {
	
	private Screen screen;
	
	private int scrollTo;

	public int getScrollTo() {
		return scrollTo;
	}

	/**
	 * Takes effect only if called before run() posts the message, since run reads the value once.
	 */
	public void setScrollTo(int scrollTo) {
		this.scrollTo = scrollTo;
	}

	public ScreenShower( Screen screen ) {
		
		this.screen = screen;
		
	}
	
	@Override
	public void run() {
		
		screen.defineContentScreen();		
		screen.afterShow();
		
		// message 7: show the prepared content screen
		ActivityDziovina.sendHandlerMessage( 7, scrollTo );
		
		Logger.log( "Screen " + screen.getClass().getSimpleName() + " displayed..." );
		
	}
	
}

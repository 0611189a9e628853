/*
 * Base activity that keeps the most recently created instance in a static field. Code without its
 * own Context, such as Helper's pixel and screen methods, uses it to reach resources and the
 * window manager.
 */
package sk.selsavo.framework_sde;

import android.app.Activity;
import android.os.Bundle;

public class ActivityFrameworkSDE extends Activity {
	protected static ActivityFrameworkSDE activity; 
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is overwritten on every onCreate, so after the activity is recreated (for
		// example on rotation) it points at the new instance.
		activity = this;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public static ActivityFrameworkSDE getActivity() {
		// Returns null until the first onCreate has run; callers such as Helper call methods on it
		// directly.
		return activity;
	}
	// ------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
}

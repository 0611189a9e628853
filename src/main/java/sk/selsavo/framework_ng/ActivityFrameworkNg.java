/*
 * Base activity that hands creation, permission results, activity results and the back button to
 * the static ForActivity helper rather than handling them itself.
 */
package sk.selsavo.framework_ng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import sk.selsavo.framework_ng.components.Container;

/**
 * Base activity which forwards important lifecycle calls to "ForActivity" automatically,
 * which enables the framework functionality in your "activity".
 * 
 */
public class ActivityFrameworkNg extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ForActivity gets the activity before super.onCreate, and afterOnCreate runs only once
		// the platform setup is done.
		ForActivity.onCreate(this);
		super.onCreate(savedInstanceState);
		ForActivity.afterOnCreate();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		ForActivity.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ForActivity.onActivityResult(requestCode, resultCode, data);		
	}

	@Override
	public void onBackPressed() {
		// Super is not called, so the default back action is left to ForActivity.
		ForActivity.onBackPressed();
	}

	/**
	 * Empty here; subclasses may override it.
	 */
	public void getScreenDefaultActions(Container screen) {
		
	}
		
}

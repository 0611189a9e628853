/*
 * In the advanced framework version only, sets the default title bar color to #007744 before the
 * parent onCreate runs, so anything built there uses it.
 */
package sk.selsavo.framework_ng_dzio;

import android.os.Bundle;

import sk.selsavo.framework_ng.ActivityFrameworkNg;
import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.components.TitleBar;

public class ActivityFrameworkNgDzio extends ActivityFrameworkNg {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED){
			TitleBar.defaultBackgroundColor = "#007744";
		}
		super.onCreate(savedInstanceState);
	}
}

/*
 * Runs the inherited application startup first, then sets the inherited showSupport flag to true.
 */
package sk.selsavo.dziovina;

import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;

public class ApplicationDziovina extends ApplicationFrameworkNgDzio {

    @Override
    public void onCreate() {
        super.onCreate();
        showSupport = true;
    }
}

/*
 * Application subclass that adds nothing to its parent framework class.
 */
package sk.selsavo.framework_ng_dzio;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;

public class ApplicationFrameworkNgDzio extends ApplicationFrameworkNg {
}

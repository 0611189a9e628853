/*
 * Holds one execute() hook that does nothing here, for subclasses to override.
 */
package sk.selsavo.framework_ng.helpers;

public class Command {
	public void execute() {

	}

}

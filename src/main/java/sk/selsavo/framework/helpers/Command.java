/*
 * Defines an execute() hook that does nothing unless a subclass overrides it.
 */
package sk.selsavo.framework.helpers;

public class Command {
	
	public void execute() { 
		
	}

}

/*
 * Base thread for replication: a static running flag is shared across every replicator, while each
 * instance records whether the screen refreshes afterwards. run does nothing here.
 */
package sk.selsavo.framework_ng.replicator;

public class Replicator extends Thread {

    // beziaca replikacia
    protected static boolean running = false;

    // ma sa po skonceni obnovit obrazovka ?
    protected boolean refreshScreen = true;

    public static boolean isRunning() {
        return running;
    }

    public static void setRunning(boolean running) {
        Replicator.running = running;
    }

    public boolean isRefreshScreen() {
        return refreshScreen;
    }

    public void setRefreshScreen(boolean refreshScreen) {
        this.refreshScreen = refreshScreen;
    }

    @Override
    public void run() {
    }

}

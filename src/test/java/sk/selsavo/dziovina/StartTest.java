/*
 * Checks the title, greeting and Login entry on a bare start.
 */
package sk.selsavo.dziovina;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startShowsWelcomeAndLogin() {
        start();
        waitFor("DZIOVINA", "Welcome...", "Login");
    }
}

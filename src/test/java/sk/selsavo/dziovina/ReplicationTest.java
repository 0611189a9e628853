/*
 * Checks sign-in and replication against a local HTTPS server that each test keeps in the server
 * field. Documents the app saves must reach server.documents and clear the start screen's not
 * replicated notice. A document that another client puts on the server must appear after a refresh
 * or after a server link's initialisation. profileOnServer reads the server's map directly, and
 * putMessageFromAnotherClient posts through the app's own Requester, so the server has to be
 * started before it is called.
 */
package sk.selsavo.dziovina;

import org.junit.Test;

import java.util.Map;

import sk.selsavo.dziovina.replicator.Requester;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.replicator.Request;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Sign in and out, and replication with the stand-in server (stubs/ReplicationServer). */
public class ReplicationTest extends AppTest {

    private static final String NOT_REPLICATED = "not replicated to server";

    @Test
    public void signInThenSignOut() throws Exception {
        server = ReplicationServer.start();
        start();
        signIn("jo@mail.example");
        waitFor("jo@mail.example", "open profile...");
        menu("Logout");
        tap("Yes");
        waitFor("Login");
    }

    @Test
    public void savedDocumentReachesServer() throws Exception {
        server = ReplicationServer.start();
        start();
        signInWithProfile("jo@mail.example", "jo");
        // Lets the replication that follows sign-in finish before the server's map is read.
        waitForIdle();
        assertNotNull(profileOnServer());
        pressBack();
        waitFor("and now choose");
        waitForIdle();
        // The notice counts unsent documents, so it must be gone once they are on the server.
        assertFalse(String.join("\n", texts()).contains(NOT_REPLICATED));
    }

    @Test
    public void documentOfAnotherClientArrivesOnRefresh() throws Exception {
        server = ReplicationServer.start();
        start();
        signIn("jo@mail.example");
        waitFor("open profile...");
        waitForIdle();
        putMessageFromAnotherClient("{jo@mail.example}");
        // The refresh fetches the change list again, and the message has to arrive through it.
        tapIcon(R.drawable.icon_action_refresh);
        waitFor("you have new messages...");
    }

    /** A message for every profile is passed over while jo has none; the server link fetches it again. */
    @Test
    public void serverLinkResyncs() throws Exception {
        server = ReplicationServer.start();
        putMessageFromAnotherClient("{#}");
        start();
        signInWithProfile("jo@mail.example", "jo");
        pressBack();
        tap("Other");
        tap("Servers");
        menu("new document...");
        type("Name :", "home");
        tapIcon(R.drawable.icon_save);
        tap("replication initialisation");
        // The three Backs go from the saved link through Servers and Other to the start screen.
        pressBack();
        pressBack();
        pressBack();
        waitFor("you have new messages...");
    }

    @Test
    public void unpushedDocumentIsPushedOnNextRun() throws Exception {
        // No server runs yet, so the profile stays unsent and the notice counts one document.
        start();
        signInWithProfile("jo@mail.example", "jo");
        pressBack();
        waitFor(NOT_REPLICATED + " (1)");
        server = ReplicationServer.start();
        tapIcon(R.drawable.icon_action_refresh);
        waitFor("and now choose");
        assertFalse(String.join("\n", texts()).contains(NOT_REPLICATED));
        assertNotNull(profileOnServer());
    }

    /** Returns jo's profile as the server holds it, or null when it hasn't reached the server. */
    private Map<String, String> profileOnServer() {
        // Matches User documents whose description field holds the account.
        for (Map<String, String> document : server.documents.values())
            if ("User".equals(document.get("form")) && "jo@mail.example".equals(document.get("description")))
                return document;
        return null;
    }

    /** Another client's program pushes a message for jo, as ReplicatorDziovina.pushDocument does. */
    private static void putMessageFromAnotherClient(String readers) {
        Request request = new Request();
        // The id is fixed, so a second call replaces the first message on the server instead of
        // adding one.
        request.addParameter("id", "ANN-1");
        request.addParameter("form", "Message");
        request.addParameter("modified", System.currentTimeMillis() + "");
        request.addParameter("editors", "{ann@mail.example}");
        request.addParameter("readers", readers);
        request.addParameter("content", new PropertyText("to", "jo@mail.example").getStorableText());
        // Posts to setDocument.php with the app's Requester and fails the test when no reply comes
        // back.
        assertNotNull(new Requester().request(Requester.REQUEST_PATH, "setDocument.php", request, 1, false,
                Requester.DEFAULT_CONTENT));
    }
}

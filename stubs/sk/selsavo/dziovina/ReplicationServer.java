/*
 * Decodes each form-encoded request body into a parameter map, undoing the value escaping, and
 * answers by path under the handle method's lock, so stored documents and the change counter never
 * interleave. setDocument.php replaces the document of that id and moves it to the end, stamped
 * with a server time that rises by at least one millisecond per save, written as seconds and three
 * millisecond digits. getChangeList.php lists each document stamped after the given timeStamp,
 * compared as decimals. getDocument.php returns every known field, with absent texts sent as the
 * null marker and absent numbers as 0. Any other request gets 404 with an empty body.
 */
package sk.selsavo.dziovina;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the replication server that Requester talks to (setDocument.php, getChangeList.php,
 * getDocument.php), as the real one can't be had. An HTTPS server of the JDK at the address of the
 * dziovina.server setting, with a self-signed certificate for localhost that keytool makes at run
 * time (target/stand-in.p12) and that start() makes this JVM trust. It keeps the documents it is
 * sent and gives each change a rising server time; values travel escaped as Request.safeText and
 * ReplicatorDziovina.getJsonValue define. Started by Start and by the tests that need it.
 */
public class ReplicationServer {

    private static final String[] TEXTS = {"parent", "form", "editors", "readers", "category", "category_en",
            "title", "title_en", "description", "description_en", "value", "content"};
    private static final String[] NUMBERS = {"created", "modified", "sort", "state"};
    private static final String PASSWORD = "changeit";

    /** Documents by id, each with the server time of its last change, the oldest change first. */
    public final Map<String, Map<String, String>> documents = new LinkedHashMap<>();
    private long lastChange;
    private HttpsServer server;

    public static ReplicationServer start() throws Exception {
        URI uri = URI.create(System.getProperty("dziovina.server"));
        File store = new File("target/stand-in.p12");
        if (!store.exists() && new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "localhost", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start().waitFor() != 0)
            throw new IllegalStateException("keytool made no certificate");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        ReplicationServer stand = new ReplicationServer();
        stand.server = HttpsServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        stand.server.setHttpsConfigurator(new HttpsConfigurator(context));
        stand.server.createContext(uri.getPath(), stand::handle);
        stand.server.start();
        return stand;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
            if (pair.indexOf('=') > 0)
                params.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
                        plain(URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8")));
        String path = exchange.getRequestURI().getPath();
        Map<String, String> document = documents.get(params.get("id"));
        String reply = null;
        if (path.endsWith("/setDocument.php") && params.get("id") != null) {
            lastChange = Math.max(System.currentTimeMillis(), lastChange + 1);
            params.put("server", lastChange / 1000 + "." + String.format("%03d", lastChange % 1000));
            documents.remove(params.get("id"));
            documents.put(params.get("id"), params);
            reply = "{\"return\":\"ok\"}";
        } else if (path.endsWith("/getChangeList.php") && params.get("timeStamp") != null) {
            StringBuilder list = new StringBuilder();
            for (Map<String, String> changed : documents.values())
                if (new BigDecimal(changed.get("server")).compareTo(new BigDecimal(params.get("timeStamp"))) > 0)
                    list.append(list.length() == 0 ? "" : ",").append(quote(changed.get("id"))).append(":{\"modified\":")
                            .append(number(changed, "modified")).append(",\"server\":").append(quote(changed.get("server")))
                            .append(",\"editors\":").append(quote(text(changed, "editors")))
                            .append(",\"readers\":").append(quote(text(changed, "readers"))).append("}");
            reply = "{" + list + "}";
        } else if (path.endsWith("/getDocument.php") && document != null) {
            StringBuilder fields = new StringBuilder("{\"id\":" + quote(document.get("id")));
            for (String name : TEXTS) fields.append(",\"").append(name).append("\":").append(quote(safe(text(document, name))));
            for (String name : NUMBERS) fields.append(",\"").append(name).append("\":").append(number(document, name));
            reply = fields + "}";
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(Map<String, String> document, String name) {
        return document.getOrDefault(name, "");
    }

    private static long number(Map<String, String> document, String name) {
        return text(document, name).isEmpty() ? 0 : Long.parseLong(text(document, name));
    }

    /** Request.safeText's escaping undone, as a value arrives. */
    private static String plain(String value) {
        return value.equals("<null>") ? "" : value.replace("[br/]", "\n").replace("<uv>", "\"").replace("<ap>", "'")
                .replace("<mriezka>", "#").replace("<plus>", "+").replace("<and>", "&");
    }

    /** Request.safeText's escaping, which ReplicatorDziovina.getJsonValue undoes. */
    private static String safe(String value) {
        return value.isEmpty() ? "<null>" : value.replace("&", "<and>").replace("+", "<plus>").replace("#", "<mriezka>")
                .replace("'", "<ap>").replace("\"", "<uv>").replace("\n", "[br/]");
    }

    private static String quote(String value) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : value.toCharArray())
            quoted.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return quoted.append('"').toString();
    }
}

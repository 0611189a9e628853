/*
 * Builds a URL-encoded form body from named parameters. Each request starts with a passCode
 * parameter; values pass through safeText when added and are URL-encoded in getRequest, joined
 * with "&" in HashMap iteration order, which is unspecified.
 */
package sk.selsavo.framework_ng.replicator;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Request {
    private HashMap<String, String> parameters = new HashMap<String, String>();
    private static final String PASS_CODE = "PASS_CODE_PLACEHOLDER";

    public Request() {
        addParameter("passCode", PASS_CODE);
    }

    /**
     * A repeated name replaces the earlier value.
     */
    public void addParameter(String name, String value) {
        parameters.put(name, safeText(value));
    }

    public String getRequest() {
        String request = "";
        Iterator<Map.Entry<String, String>> iterator = parameters.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> parameter = iterator.next();

            if (!request.equals("")) {
                request += "&";
            }
            try {
                request += URLEncoder.encode(parameter.getKey(), "UTF-8") + "=" + URLEncoder.encode(parameter.getValue(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return request;
    }

    /**
     * Replaces characters with bracketed tokens before URL encoding, e.g. "a&b" becomes "a<and>b";
     * null and empty both become the literal "<null>", so the receiver cannot tell them apart.
     */
    private String safeText(String source) {
        if(source != null && !source.equals("")){
            return source.replace("&", "<and>")
                         .replace("+", "<plus>")
                         .replace("#", "<mriezka>")
                         .replace("'", "<ap>")
                         .replace("\"", "<uv>")
                         .replace("\n", "[br/]");
        }
        return "<null>";
    }
}

/*
 * Collects the form parameters for one server call, escapes each value through safeText, and joins
 * them into a key=value body with getRequest. Each new request starts with the passCode parameter.
 */
package sk.selsavo.framework.replicator;

import java.util.HashMap;
import java.util.Map;

public class Request {
	
	/**
	 * Because this is a HashMap, the order of parameters in the body is not fixed, and adding the
	 * same key again replaces the earlier value.
	 */
	private HashMap<String, String> parameters;
	private static final String PASS_CODE = "PASS_CODE_PLACEHOLDER";
	
	
	/*************************************************************
	 * 						CONSTRUCTOR
	 ************************************************************/
	
	public Request() {
		
		parameters = new HashMap<String, String>();
	
		addParameter("passCode", PASS_CODE);		
		
	}
	
	/*************************************************************
	 * 						ADD PARAMETER
	 ************************************************************/
	
	public void addParameter(String key, String value) {
				
		value = safeText(value);
		
		parameters.put(key, value);
		
	}
	
	/*************************************************************
	 * 						GET REQUEST
	 ************************************************************/
	
	public String getRequest() {
		
		String request = "";
		
		for(Map.Entry<String, String> entry : parameters.entrySet()){
			
			// The "&" goes only between entries, so "a=1" and "b=2" join as "a=1&b=2" in whatever
			// order the map yields them.
			if (! request.equals("")) request += "&";
			
		    request += entry.getKey() + "=" + entry.getValue();
		    
		}
		
		return request;
	}	
	
	// escapes characters that would break the request; null or empty becomes "<null>"
	private String safeText(String text) {
		
		if (text == null || text.equals("")) return "<null>";
		
		// For example, "x&y" followed by a line break becomes "x<and>y[br/]", which
		// Replicator.getJsonValue turns back.
		text = text.replace("&", "<and>");
		System.gc();
		text = text.replace("+", "<plus>");
		System.gc();
		text = text.replace("'", "<ap>");
		System.gc();
		text = text.replace("\"", "<uv>");
		System.gc();
		text = text.replace("\n", "[br/]");
		System.gc();
		
		return text;
		
	}
	
}

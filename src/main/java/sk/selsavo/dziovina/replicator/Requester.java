/*
 * Performs one HTTPS POST per call. requestString first sleeps for the given time, then opens a
 * connection to the base path plus endpoint and writes the request body. It then reads the whole
 * reply as text and disconnects; request parses that text as a JSON object. The private helpers
 * share the urlConnection field, which each call replaces, so they must run in the order open,
 * write, read, disconnect. Failures at any step are printed and turned into a null result instead
 * of being thrown.
 */
package sk.selsavo.dziovina.replicator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.replicator.Request;

/**
 * Class for simple httprequests through URLConnection
 */
public class Requester {
	
	/** url connection */
	private HttpsURLConnection urlConnection;
	
	/**
	 * Used for both the request body writer and the response reader.
	 */
	public String ENCODING = "UTF-8";

	public static final String DEFAULT_CONTENT = "application/x-www-form-urlencoded; charset=utf-8";
	
	/**
	 * Endpoint names such as "getDocument.php" are appended to this base, which the system property
	 * "dziovina.server" sets.
	 */
	public static final String REQUEST_PATH = System.getProperty("dziovina.server", "https://www.vineyard-sync.example/mobile/");
		
	/**
	 * Opens a POST connection to the given page
	 */
	private void getUrlConnection(String basePath, String requestPath, String contentType) {
		try {
			if (ApplicationFrameworkNg.LOG_REPLICATOR) {
				Logger.log("Opening page : " + basePath + requestPath);
			}
			// The cast fails for a non-HTTPS URL. That exception, like a malformed URL, is only
			// printed and leaves urlConnection unchanged, which is null on a fresh Requester, and
			// requestString checks for that.
			urlConnection = (HttpsURLConnection) new URL(basePath + requestPath).openConnection();
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			// Connecting may take up to 15 s and each read may block up to 60 s before an
			// exception is thrown.
			urlConnection.setConnectTimeout(15000);
			urlConnection.setReadTimeout(60000);
			urlConnection.setRequestProperty("Content-Type", contentType);
			urlConnection.setRequestMethod("POST");
		
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * Writes post data to connection's output stream
	 * 
	 */
	private void writeToConnection(String urlParameters) throws UnsupportedEncodingException, IOException {
		// Getting the output stream starts the request, so all setup in getUrlConnection must come
		// before this call. Closing the writer in finally ends the body even if writing fails.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), ENCODING));
		
		
		if (ApplicationFrameworkNg.LOG_REPLICATOR) {
			Logger.log("Writing to connection : " + urlParameters);
		}
		
		try {
			writer.write(urlParameters);
			writer.flush();
		} finally {
			writer.close();
		}
		
	}
	
	/**
	 * Reads response from connection's input stream
	 * 
	 */
	private String readFromConnection() {
		if (urlConnection == null)
			return "";
	
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), ENCODING));
			
			String result = "";
			String line;
			// Lines are rejoined with a newline between them and none at the end, so a reply
			// "a\nb\n" comes back as "a\nb".
			boolean firstLine = true;
			while ((line = reader.readLine()) != null) {
				if (!firstLine) {
					result += "\n";
				}
				firstLine = false;
				result += line;
				
				if (ApplicationFrameworkNg.LOG_REPLICATOR) {
					Logger.log("Received : " + line);
				}
			}
			
			
			reader.close();
			
			return result;
		} catch (Exception e) {
			// For an HTTP error status, getInputStream throws, so such replies end here and yield
			// null.
			e.printStackTrace();
		}
		
		return null;
		
	}
	
	/**
	 * Disconnects connection
	 */
	private void disconnectConnection() {
		if (urlConnection != null) {
			if (ApplicationFrameworkNg.LOG_REPLICATOR) {
				Logger.log("Closing connection...");
			}
			urlConnection.disconnect();
		}
	}
	
	/**
	 * Retrieves string from given file and return it
	 */
	public String requestString(String basePath, String requestPath, Request request, long waitTime, boolean simpleUrl, String contentType) {
		// Wait for some time
		try {
			if (ApplicationFrameworkNg.LOG_REPLICATOR) {
				Logger.log("Waiting for " + waitTime + "ms");
			}
			// The replicator's callers pass 1 ms; an interrupted sleep is printed and the request
			// still goes ahead.
			Thread.sleep(waitTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String response = "";
		
		getUrlConnection(basePath, requestPath, contentType);
		
		// If connectin faild
		if (urlConnection == null) {
			return null;
		}
		
		try {						
			// The response code and message are read only for logging; reading them waits for the
			// server's reply.
			writeToConnection(request.getRequest());
			if (ApplicationFrameworkNg.LOG_REPLICATOR) {
				Logger.log("Response code=" + urlConnection.getResponseCode());
			}
			if (ApplicationFrameworkNg.LOG_REPLICATOR) {
				Logger.log("Response message="
						+ urlConnection.getResponseMessage());
			}
			
			response  = readFromConnection();
			disconnectConnection();
			
			return response;
			
		} catch (Exception e) {
			e.printStackTrace();
			// The connection is also released on failure before null is returned.
			disconnectConnection();
		}
		return null;
	}
	
	/**
	 * Retrieves json object from given file and return it
	 */
	public JSONObject request(String basePath, String requestPath, Request request, long waitTime, boolean simpleUrl, String contentType) {
		String response = "";
		
		try {
			response = requestString(basePath, requestPath, request, waitTime, simpleUrl, contentType);
			// A null or non-JSON response ends in the catch, which logs the raw text and returns
			// null.
			return new JSONObject(response);
		} catch (Exception e) {
			Logger.log("Response : " + response);
			e.printStackTrace();
		}
		
		return null;
	}

}

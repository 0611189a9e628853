/*
 * Sends one form POST to the server and returns the reply as text, or as JSON through request. The
 * connection steps share the urlConnection field and run in a fixed order (open, write body, read
 * reply, disconnect), so one Requester handles one call at a time; Replicator creates a new one
 * for each call. Failures at each step are printed and end in a null result.
 */
package sk.selsavo.framework.replicator;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import sk.selsavo.dziovina.ApplicationDziovina;
import sk.selsavo.framework.helpers.Logger;

public class Requester {
	
	public static final String REQUEST_PATH = "https://www.sync-server.example/app/mobile/";
	public static final String DEFAULT_CONTENT = "application/x-www-form-urlencoded; charset=utf-8";
	/**
	 * Set by getUrlConnection and used by the later steps. It is not cleared after disconnect.
	 */
	private HttpURLConnection urlConnection;
	public String ENCODING = "UTF-8";
	
	/**
	 * The URL is path and script name joined, such as REQUEST_PATH followed by
	 * "getChangeList.php". If opening fails, the field keeps its earlier value, which is null on a
	 * fresh Requester.
	 */
	private void getUrlConnection(String path, String request, String content) {

		try {
            
            if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Opening page : " + path + request);
			
            final URL url = new URL(path + request);
            
            urlConnection = (HttpURLConnection) url.openConnection();
            
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 5 Build/LMY48B; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/43.0.2357.65 Mobile Safari/537.36");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // Up to 15 seconds are allowed to connect and 60 seconds for each read.
            urlConnection.setConnectTimeout(15000);
            urlConnection.setReadTimeout(60000);

            urlConnection.setRequestProperty("Content-Type", content);

			urlConnection.setRequestMethod("POST");                            

        }
        catch (Exception ex) {
			
		    ex.printStackTrace();
		    
        }
		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	private void writeToConnection(String text) throws UnsupportedEncodingException, IOException {
		
		// The body is written in ENCODING, which matches the utf-8 charset in DEFAULT_CONTENT.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(urlConnection.getOutputStream(), ENCODING));
		
		if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Writing to connection : " + text);
		
		try {
			writer.write(text);

			writer.flush();
		} finally {
			// The writer is closed even when the write fails; the exception still reaches
			// requestString, which disconnects and returns null.
			writer.close();
		}
		writer = null;
		
	}
		
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	private String readFromConnection() {
		
		if (urlConnection == null) return "";

		String text = "";
		BufferedReader reader;
				
		try {
			reader = new BufferedReader (new InputStreamReader(urlConnection.getInputStream(), ENCODING));
			
			String line = "";
			
			// readLine drops line endings and lines are rejoined with "\n", so a reply "a\nb\n" is
			// returned as "a\nb".
			while ((line = reader.readLine())!= null) {
				
				if (! text.equals("")) text += "\n";
					
				text += line; 
				
				if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Received : " + line);			
				
			}
			
			reader.close();
			reader = null;

		} catch (Exception ex) {
						
			ex.printStackTrace();
		    			
			// null signals a failed read; request then fails to parse it and returns null.
			text = null;
			
		}
		
		return text;
		
	}	
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	private void disconnectConnection() {
		
		if (urlConnection != null) {
        	
			urlConnection.disconnect();
        	
        }
		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	public String requestString(String path, String request, Request parameters, long wait, boolean acceptGzip, String content) {
		
		long start = System.currentTimeMillis();
		
		getUrlConnection(path, request, content);		
		
		if (urlConnection == null) return null;				
			
		try {
						        	
			String text;        			
					        			
			writeToConnection(parameters.getRequest());				
			
			text = readFromConnection();    			
			
        	disconnectConnection();

			// keep the request running at least "wait" milliseconds
			if (wait > 0) {            	

				long actual = System.currentTimeMillis();

				if (actual - start < wait) {

					try {			            	
						Thread.sleep(wait - (actual - start));
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

				}

			}
			
			return text;
			
		} catch (Exception ex) {							
			
			ex.printStackTrace();
			
			disconnectConnection();
								        			
		}
		
		return null;
		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////////
	
	public JSONObject request(String path, String request, Request parameters, long wait, boolean acceptGzip, String content) {
		
		String text = "";
		
		try {
    	    
    	    text = requestString(path, request, parameters, wait, acceptGzip, content);
        			        	       	        			        	
        	// A null or non-JSON text throws here and is caught, so callers only see a JSONObject
        	// or null.
        	return new JSONObject(text);
        	
	    } catch (Exception ex) {		    	
	    					
			// The raw reply is logged whether or not LOG_REPLICATOR is set.
			Logger.log("Response : " + text);			
			
			ex.printStackTrace();
			
	    }
		
		return null;
		
	}
	
}

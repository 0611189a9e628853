/*
 * Runs one two-way sync between the local document store and the server on a background thread.
 * Documents flagged for replication are posted first. Then the server's change list since the
 * stored timestamp is fetched, and each listed document is compared by its modified value and
 * pulled if needed. The last handled server timestamp is kept in the "stored_data" preferences
 * under "replication", so the next run asks only for later changes. A static running flag makes a
 * replicator started during a run return at once, and handler messages 1 and 2 tell the activity
 * when the sync starts and ends.
 */
package sk.selsavo.framework.replicator;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.ApplicationDziovina;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.helpers.Logger;

public class Replicator extends Thread {
	
	/**
	 * Shared by all instances. It is set at the start of run and cleared only after the pause that
	 * follows process, so it covers that second as well.
	 */
	private static boolean running = false;	
	public static boolean isRunning() { return running; }
	public static void setRunning(boolean value) { running = value; }

	
	/**
	 * Sent with the finish message as 1 for true and 0 for false; defaults to true.
	 */
	private boolean refreshScreen = true;	
	public boolean isRefreshScreen() { return refreshScreen; }
	public void setRefreshScreen(boolean value) { refreshScreen = value; }

	
	/**
	 * Filled at the start of process; pullDocument checks access against it, so it is only set
	 * once process has begun.
	 */
	private String userName;	
	
	/*************************************************************
	 * 							RUN
	 ************************************************************/
	
	@Override
	public void run() {
		
		// A replicator started while another is active ends here without sending either handler
		// message.
		if (running) return;
		
		running = true;	
		
		// replication started
		ActivityDziovina.sendHandlerMessage(1);
		
		// Only runtime exceptions are caught, so the flag is still cleared and the finish message
		// still sent after a failed sync.
		try {
			process();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}

		// During this one-second pause running is still true, so a replicator started now also
		// returns at once.
		try {		    				
			Thread.sleep(1000);		    				
		} catch(Exception ex) {
		    ex.printStackTrace();
		}
		
		running = false;				
		
		// replication finished, second argument tells whether to refresh the screen
		ActivityDziovina.sendHandlerMessage(2, refreshScreen ? 1 : 0);

	}
	
	/*************************************************************
	 * 							PROCESS
	 ************************************************************/

	protected  boolean  process()  {	
		
		userName = ActivityDziovina.getCurrentUserName();		
				
		HashMap<String, Document> modifiedDocuments = new LinkedHashMap<String, Document>();	
		HashMap<String, Document> modifiedDocuments2 = new LinkedHashMap<String, Document>();
		
		Query query = new Query();
		// Local changes are pushed before the change list is requested. pushDocument clears the
		// flag only on an "ok" reply, so a failed push is picked up again by this query on the
		// next run.
		query.setCustomQuery("replicate = 1");
		
		for (Document doc : query.getDocuments()) {
			
			pushDocument(doc);
			
		}
			
		SharedPreferences self = ActivityDziovina.getActivity().getSharedPreferences("stored_data", 0);
		
		// When initialiseReplication is set, the stored timestamp is reset to 0.000 and the flag
		// is cleared, so the request below asks for the full change list.
		if (self.getBoolean("initialiseReplication", false)) {
				
			SharedPreferences.Editor editor = self.edit();			
			// %.3f uses the default locale and may produce a decimal comma. The replace turns it
			// into a dot so Double.valueOf can parse it later; for example, 1234.5 formats as
			// "1234,500" and is stored as "1234.500".
			editor.putString("replication", String.format("%.3f", 0.0).replace(",", "."));	
			
			editor.putBoolean("initialiseReplication", false);
			
			editor.commit();
			
		}
				
		// Reads "0" when no timestamp has been stored yet.
		double lastTimeStamp = Double.valueOf(self.getString("replication", "0"));	
			
		Request request = new Request();
		request.addParameter("timeStamp", String.format("%.3f", lastTimeStamp).replace(",", "."));
		
		Requester requester = new Requester();
		// The reply is expected to be a JSON object keyed by document id, each entry holding
		// "modified" as a long and "server" as a timestamp string. A null reply, from a network or
		// parse failure, skips the whole pull phase and leaves the timestamp unchanged.
		JSONObject json = requester.request(Requester.REQUEST_PATH, "getChangeList.php", request, 0, false, Requester.DEFAULT_CONTENT);
				
		// process the JSONObject		
	    // ///////////////////////////////////////////////////////////////////////////////////
			
										
		if (json != null) {										
			
			String id;			
			JSONObject object;
			long modified;
			double server;
			
			Document workDocument;
			SharedPreferences.Editor editor = self.edit();
			
			try {
				
				// Entries are handled in the JSONObject's key order, and the stored timestamp
				// advances one entry at a time.
				Iterator<?> iterator = json.keys();
				
				while(iterator.hasNext()){
				    
					id = (String)iterator.next();				    
				    object = json.getJSONObject(id);
				    
				    modified = object.getLong("modified");
				    server = Double.valueOf(object.getString("server"));
    	        	
				    if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("document is same = " + id);
				    if (ApplicationDziovina.LOG_REPLICATOR) Logger.log(String.format("%.3f", server).replace(",", "."));	
				    
    	        	workDocument = Document.loadById(id, true);
    	        	
    	        	// There are three cases: the local copy has the same modified value, the local
    	        	// copy is newer, or the local copy is missing or older. When it is newer, the
    	        	// loop returns without advancing the timestamp, so this entry and the ones
    	        	// after it are listed again next run.
    	        	if (workDocument != null && modified <= workDocument.modified.getValue()) {
    	        		
    	        		// When both copies match, only access is rechecked. A user who is neither
    	        		// editor nor reader loses the local copy, and in both outcomes the
    	        		// timestamp moves to this entry's server value.
    	        		if (modified == workDocument.modified.getValue()) {
    	        			
								        	        		    
        	        	    // document is same on phone and on server - check reader and editor
	        	    	    if (!workDocument.isEditor(userName) && ! workDocument.isReader(userName)) {	  	    	    	
					    
	        					workDocument.deleteFromDatabase();
														        	        	
				    		} 	        	        			
	        	    	    
		        	    	if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("document is same = " + id);	        	
		        			// Committing after every entry lets an interrupted run resume after
		        			// the last handled document.
		        			editor.putString("replication", String.format("%.3f", server).replace(",", "."));	
		        			editor.commit();
		        			
	        	    	    continue;
    	        			
    	        		} else {
    	        			
    	        			// the document on phone is newer
    	        			return true;
    	        			
    	        		}
	        	    	
    	        	} else {
	    	    	    
    	    	    // pullDocument returns non-null when it saved the document or deleted the
    	    	    // local copy for lack of access. It returns null on a request failure or when
    	    	    // the local copy is not older, and that stops the loop with the timestamp at
    	    	    // the previous entry.
    	    	    if (pullDocument(id) != null) {

    	    	    	editor.putString("replication", String.format("%.3f", server).replace(",", "."));	
    	    			editor.commit();
						
					} else {
						
						return true;
						
					}
    	        	    
    	        	    continue;
	    	    	
    	        	}
    	        	
    			}
				
			} catch (JSONException e) {
				
				// A malformed entry ends the loop; timestamps committed for earlier entries stay.
				e.printStackTrace();
				
			}
		
		}		
			
		// /////////////////////////////////////////////////////////////////////////////////
		
		return true;
				
	}	
	
	/*************************************************************
	 * 						PUSH DOCUMENT
	 ************************************************************/

    public  boolean pushDocument(Document document) {

        if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Pushing document : " + document.id.getValue());

        // Every column is sent as a POST parameter to setDocument.php; numeric fields are turned
        // into text with "" + value.
        Requester requester = new Requester();

        Request request = new Request();

        request.addParameter("id", document.id.getValue());
        request.addParameter("form", document.form.getValue());
        request.addParameter("parent", document.parent.getValue());
        request.addParameter("created", "" + document.created.getValue());
        request.addParameter("modified", "" + document.modified.getValue());
        request.addParameter("editors", "" + document.editors.getValue());
        request.addParameter("readers", "" + document.readers.getValue());
        request.addParameter("sort", "" + document.sort.getValue());
        request.addParameter("title", document.title.getValue());
        request.addParameter("description", document.description.getValue());
        request.addParameter("value", document.value.getValue());
        request.addParameter("state", "" + document.state.getValue());
        request.addParameter("content", document.getContent());

        JSONObject json = requester.request(Requester.REQUEST_PATH, "setDocument.php", request, 0, false, Requester.DEFAULT_CONTENT);

        // Only a reply whose "return" equals "ok" clears the replicate flag and saves locally. Any
        // other reply leaves the document flagged for the next run's push.
        if (json != null && json.has("return")) {

            try {

                if (json.getString("return").equals("ok")) {

                    document.replicate.setValue(Document.DO_NOT_REPLICATE);
                    document.save(false);

                }

            } catch (JSONException e) {

                e.printStackTrace();

            }

        }

        return false;
    }

	/*************************************************************
	 * 						PULL DOCUMENT
	 ************************************************************/

	public  Document pullDocument(String id) {
		
		if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Pulling document : " + id);
		
        Requester requester = new Requester();
        
        Request request = new Request();
               
        request.addParameter("id", id);

        // getDocument.php answers with the document's fields as a single JSON object.
        JSONObject json = requester.request(Requester.REQUEST_PATH, "getDocument.php", request, 0, false, Requester.DEFAULT_CONTENT);

        if (json != null) {

        	try {

				Document document = new Document();

				// Text fields go through getJsonValue to undo the escaping done by Request;
				// numeric fields are read directly and throw if missing.
				document.id.setValue(json.getString("id"));
				document.parent.setValue(getJsonValue(json, "parent"));
				document.form.setValue(getJsonValue(json, "form"));
				document.created.setValue(json.getLong("created"));
				document.modified.setValue(json.getLong("modified"));
				// Marked as not to replicate so the copy from the server is not pushed back on the
				// next run.
				document.replicate.setValue(Document.DO_NOT_REPLICATE);
				document.editors.setValue(getJsonValue(json, "editors"));
				// Both the raw editors text and its parsed form are set, and the same is done for
				// readers below.
				document.setEditorsFromText(document.editors.getValue());
				document.readers.setValue(getJsonValue(json, "readers"));
				document.setReadersFromText(document.readers.getValue());
				document.sort.setValue(json.getLong("sort"));
				document.title.setValue(getJsonValue(json, "title"));
				document.description.setValue(getJsonValue(json, "description"));
				document.value.setValue(getJsonValue(json, "value"));
				document.state.setValue(json.getInt("state"));
				document.setContent(getJsonValue(json, "content"));

				if (document.isReader(userName) || document.isEditor(userName)) {

					Document workDocument = Document.loadById(document.id.getValue(), true);

					// Saved only when there is no local copy or the local copy is older; an equal
					// or newer local copy returns null.
					if (workDocument == null || workDocument.modified.getValue() < document.modified.getValue()) {

						document.save(false);

						if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Document saved : " + id);

						return document;

					} else {

						return null;

					}

				} else {

					if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Document not saved due to autentification : " + id);

					// Without access, any local copy is removed and the unsaved document is still
					// returned. process therefore counts the entry as handled and advances the
					// timestamp.
					Document workDocument = Document.loadById(document.id.getValue(), true);

					if (workDocument != null) {

						workDocument.deleteFromDatabase();

						if (ApplicationDziovina.LOG_REPLICATOR) Logger.log("Document deleted due to autentification : " + id);

					}

					return document;

				}

			} catch (JSONException e) {

				// A missing or mistyped field ends here and the method returns null.
				e.printStackTrace();

			}

		}

        return null;

    }

    /*************************************************************
	 * 							GET JSON VALUE
	 ************************************************************/

    public static  String getJsonValue(JSONObject json, String key) throws JSONException {    	
    	
    	// Reverses Request.safeText marker by marker, so "a<and>b[br/]c" becomes "a&b" followed by
    	// a line break and "c". The "<null>" that safeText sends for null or empty text contains
    	// none of these markers, so it survives the replacements and becomes "" below.
    	String value = json.getString(key);
		value = value.replace("<and>", "&");
		value = value.replace("<plus>", "+");
		value = value.replace("<ap>", "'");
		value = value.replace("<uv>", "\"");
		value = value.replace("[br/]", "\n");

		if (value.equals("<null>")) {
			value = "";
		}

		return value;
	}

}

/*
 * Synchronises local documents with a server in two phases: every document flagged replicate = 1
 * is posted through pushDocument, then a change list is fetched and each listed document is pulled
 * through pullDocument when the local copy is missing or older. The change list is requested from
 * a timestamp kept in the private "stored_data" preferences under "replication". That timestamp is
 * committed after each handled entry, so a run that stops early leaves it at the last entry it
 * finished. run wraps process with a guard flag and sends handler messages when it starts and
 * finishes; all HTTP goes through Requester.
 */
package sk.selsavo.dziovina.replicator;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Crypter;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.replicator.Replicator;
import sk.selsavo.framework_ng.replicator.Request;

public class ReplicatorDziovina extends Replicator {

	/**
	 * Set from the current user name at the start of each process call and read again by
	 * pullDocument to test reader and editor rights.
	 */
	private String userName;

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// A run already in progress makes this call return at once, with no handler messages.
		if (running) {
			return;
		}
		
		running = true;
		
		ForActivity.sendHandlerMessage(ForActivity.ACTION_REPLICATOR_STARTED);
		
		// Only RuntimeException is caught, so that after such a failure the running flag below is
		// still reset and the finished message still goes out.
		try {
			process();
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}

		
	    try {
	    	Thread.sleep(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
		running = false;
		ForActivity.sendHandlerMessage(ForActivity.ACTION_REPLICATOR_FINISHED, refreshScreen ? 1 : 0);
		
	}

	/**
	 * Returns true in every path. A failed pull, or a local copy newer than the server's, stops
	 * the loop early without advancing the stored timestamp, so the next run starts again from the
	 * last handled entry.
	 */
	protected boolean process() {
		userName = ForActivity.getCurrentUserName();
		LinkedHashMap<String, String> queryParams = new LinkedHashMap<String, String>();
		LinkedHashMap<String, String> orderBy = new LinkedHashMap<String, String>();

		SharedPreferences preferences;

		Query documentQuery = new Query();
		// Push all documents first
		documentQuery.setCustomQuery("replicate = 1");
		
		// Pushing before pulling means local edits reach the server before its change list is
		// read.
		for (Document document : documentQuery.getDocuments()) {
			pushDocument(document);
		}
		
		preferences = ForActivity.getActivity().getSharedPreferences("stored_data", Activity.MODE_PRIVATE);
		
		// A set initialiseReplication flag resets the timestamp to 0.000 and clears itself, so
		// this run asks for changes from zero.
		if (preferences.getBoolean("initialiseReplication", false)) {
			SharedPreferences.Editor editor = preferences.edit();
			// String.format uses the default locale, which may write a comma as the decimal
			// separator (12,500 in Slovak). Replacing it with a dot keeps the stored text
			// parseable by Double.valueOf below.
			editor.putString("replication", String.format("%.3f", 0f).replace(",", "."));
			editor.putBoolean("initialiseReplication", false);
			editor.commit();
		}
		
		Double timeStamp = Double.valueOf(preferences.getString("replication", "0"));
		
		
		// Now pull the other documents
		Request request = new Request();
		request.addParameter("timeStamp", String.format("%.3f", timeStamp).replace(",", "."));
		// The same user name is matched below as "{name}" inside the editors and readers strings
		// of each entry.
		request.addParameter("un", Crypter.encrypt(userName));
		Requester requester = new Requester();

		// Request the change list
		JSONObject result = requester.request(Requester.REQUEST_PATH, "getChangeList.php", request, 1L, false, Requester.DEFAULT_CONTENT);

		// Get each item
		if (result != null) {
			SharedPreferences.Editor editor = preferences.edit();
			try {
				// The change list is a JSON object keyed by document id; each value carries
				// modified, server, editors and readers. Entries are handled in key order.
				Iterator<String> iterator = result.keys();
				String id;
				String editors = "";
				String readers = "";
				long modified;
				long documentModified;
				double timeStampServer;
				JSONObject document;
				Document doc;

				Logger.log("Documents to replicate from server count = "
						+ result.length());
				while (iterator.hasNext()) {
					// Get a changed document
					id = iterator.next();

					document = result.getJSONObject(id);
					modified = document.getLong("modified");
					timeStampServer = Double.valueOf(document.getString("server"));
					editors = document.getString("editors");
					readers = document.getString("readers");
					

					if (ApplicationFrameworkNg.LOG_REPLICATOR) {
						Logger.log("document id = " +id);
					}

					// The local copy, or null, feeds the skip test below, where && binds tighter
					// than ||. An entry is skipped when the document is absent locally, or when
					// both its editors and readers strings match. In addition, the user's "{name}"
					// must be in neither string, and neither string may equal the public tag. The
					// private tag only blocks a skip when the user has a profile. Example: no
					// local copy, readers "{ana}", user "jan", no profile, so the entry is skipped
					// and the timestamp still advances.
					doc = Document.loadById(id, true);

					// Skip documents whose rights did not change and which the current user cannot access
					if ((doc == null || doc.editors.getValue().equals(editors) && doc.readers.getValue().equals(readers))
							&& (!editors.contains("{" + userName + "}")
								&& !readers.contains("{" + userName + "}") 
								&& !editors.equals(Form.TAG_ACCESS_PUBLIC)
								&& !readers.equals(Form.TAG_ACCESS_PUBLIC)
								&& (!ForActivity.currentUserHasProfile || !editors.equals(Form.TAG_ACCESS_PRIVATE)
								&& !readers.equals(Form.TAG_ACCESS_PRIVATE)))) {
						
													
						editor.putString("replication", String.format("%.3f", timeStampServer).replace(",", "."));
						editor.commit();
						continue;
						
					}
					
					if (ApplicationFrameworkNg.LOG_REPLICATOR) {
						Logger.log(String.format("%.3f", timeStampServer).replace(",", "."));
					}
					
					// A missing local copy counts as modified 0.
					if (doc != null) {
						documentModified = doc.modified.getValue();
					} else {
						documentModified = 0L;
					}
					
					
					// Example: server modified 200 against local 150 pulls the document. 150
					// against 150 only advances the timestamp. 100 against 150 stops the whole run
					// without advancing it.
					if (modified > documentModified || doc == null) {
						if (pullDocument(id) != null) {
							editor.putString("replication", String.format("%.3f", timeStampServer).replace(",", "."));
							editor.commit();
						} else {
							// pullDocument returns null when the local copy is not older, or when
							// the request or parsing failed; the run ends here with the timestamp
							// left at the previous entry.
							return true;
						}
					} else if (modified == documentModified) {
						if (ApplicationFrameworkNg.LOG_REPLICATOR) {
							Logger.log("document is same = " +id);
						}
						
						editor.putString("replication", String.format("%.3f", timeStampServer).replace(",", "."));
						editor.commit();
					} else {
						return true;
					}
				}
			} catch (JSONException e) {
				// A malformed entry ends the loop, but timestamps already committed for earlier
				// entries stay.
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Posts every column of the document plus its content to setDocument.php, with numbers turned
	 * into text by concatenation. Only a reply whose "return" is "ok" clears the replicate flag
	 * and saves the document. Any other outcome leaves the flag set, so the replicate = 1 query
	 * picks the document up again next run.
	 */
	public boolean pushDocument(Document document) {
		if (ApplicationFrameworkNg.LOG_REPLICATOR) {
			Logger.log("Pushing document : " + document.id.getValue());
		}
		
		// Requests the data
		Requester requester = new Requester();
		
		// Push file
		Request request = new Request();
		request.addParameter("id", document.id.getValue());
		request.addParameter("form", document.form.getValue());
		request.addParameter("parent", document.parent.getValue());
		request.addParameter("created", document.created.getValue() + "");
		request.addParameter("modified", document.modified.getValue() + "");
		request.addParameter("editors", document.editors.getValue() + "");
		request.addParameter("readers", document.readers.getValue() + "");
	
		request.addParameter("sort", document.sort.getValue() + "");
		request.addParameter("category", document.category.getValue());
		
		request.addParameter("category_en", document.category_en.getValue());
		request.addParameter("title", document.title.getValue());
		request.addParameter("title_en", document.title_en.getValue());
		request.addParameter("description", document.description.getValue());
		request.addParameter("description_en", document.description_en.getValue());
		request.addParameter("value", document.value.getValue());
		request.addParameter("state", document.state.getValue() + "");
		request.addParameter("content", document.getContent());
		
		JSONObject result = requester.request(
				Requester.REQUEST_PATH, "setDocument.php",
				request, 1, false, Requester.DEFAULT_CONTENT);

		if (result != null) {
			if (result.has("return")) {
				try {
					if (result.getString("return").equals("ok")) {
						document.replicate.setValue(Document.DO_NOT_REPLICATE);
						document.save(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		return false;
	}

	/**
	 * Fetches one document from getDocument.php and rebuilds it field by field, decoding text
	 * through getJsonValue. It gets the same DO_NOT_REPLICATE mark that pushDocument sets after a
	 * successful push.
	 */
	public Document pullDocument(String id) {
		Document document;
		if (ApplicationFrameworkNg.LOG_REPLICATOR) {
			Logger.log("Pulling document : " + id);
		}
		// Requests the data
		Requester requester = new Requester();
		
		// Pull file
		Request request = new Request();
		request.addParameter("id", id);
		JSONObject result = requester.request(
				Requester.REQUEST_PATH, "getDocument.php",
				request, 1L, false, Requester.DEFAULT_CONTENT);
		try {
			if (result != null) {
				document = new Document();
				document.id.setValue(result.getString("id"));
				document.parent.setValue(getJsonValue(result, "parent"));
				document.form.setValue(getJsonValue(result, "form"));
				document.created.setValue(result.getLong("created"));
				document.modified.setValue(result.getLong("modified"));
				document.replicate.setValue(Document.DO_NOT_REPLICATE);
				document.editors.setValue(getJsonValue(result, "editors"));
				// The decoded rights text is handed to setEditorsFromText and setReadersFromText
				// before isReader and isEditor are consulted below.
				document.setEditorsFromText(document.editors.getValue());
				document.readers.setValue(getJsonValue(result, "readers"));
				document.setReadersFromText(document.readers.getValue());
				
				document.sort.setValue(result.getLong("sort"));
				document.category.setValue(getJsonValue(result, "category"));
				document.title.setValue(getJsonValue(result, "title"));
				document.description.setValue(getJsonValue(result, "description"));
				document.category_en.setValue(getJsonValue(result, "category_en"));
				document.title_en.setValue(getJsonValue(result, "title_en"));
				document.description_en.setValue(getJsonValue(result, "description_en"));
				document.value.setValue(getJsonValue(result, "value"));
				document.state.setValue(result.getInt("state"));
				document.setContent(getJsonValue(result, "content"));
				
				// A document the user may read or edit is saved only if the local copy is missing
				// or older; otherwise null tells process to stop. A document the user may not
				// access is not saved and any local copy is deleted. It is still returned
				// non-null, so process advances the timestamp past it.
				if (document.isReader(userName) || document.isEditor(userName)) {
					Document doc2 = Document.loadById(document.id.getValue(), true);
					if ((doc2 == null || doc2.modified.getValue() < document.modified.getValue())) {
						document.save(false);
						if (ApplicationFrameworkNg.LOG_REPLICATOR) {
							Logger.log("Document saved : " + id);
						}
					} else {
						return null;
					} 
				} else {
					if (ApplicationFrameworkNg.LOG_REPLICATOR) {
						Logger.log("Document not saved due to autentification : " + id);
					}
					Document doc2 = Document.loadById(document.id.getValue(), true);
					if ((doc2 != null)) {
						doc2.deleteFromDatabase();
						if (ApplicationFrameworkNg.LOG_REPLICATOR) {
							Logger.log("Document deleted due to autentification : " + id);
						}
					}
				}
				return document;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached when the request produced no JSON object, or a required field was missing or of
		// the wrong type.
		return null;
	}
	
	/**
	 * Replaces the placeholder tags with the characters they name: "a<plus>b[br/]c" becomes "a+b",
	 * a newline, then "c". A value that is exactly "<null>" becomes an empty string. Throws
	 * JSONException when the key is missing.
	 */
	public static String getJsonValue(JSONObject jSonObject, String key) throws JSONException {
		String result = jSonObject.getString(key);
		result = result.replace("<and>", "&");
		result = result.replace("<plus>", "+");
		result = result.replace("<mriezka>", "#");
		result = result.replace("<ap>", "'");
		result = result.replace("<uv>", "\"");
		result = result.replace("[br/]", "\n");
		return result.equals("<null>") ? "" : result;
	}
}

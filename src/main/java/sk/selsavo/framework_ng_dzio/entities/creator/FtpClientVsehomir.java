/*
 * Background thread that uploads project files to the FTP servers of project instances. The caller
 * sets screen and projectDoc, and optionally instanceDoc, docToPush and onlyGenerated, then starts
 * the thread. run takes one of three paths: a single document pushed through every project whose
 * tree includes its project, one instance, or all active instances of a project. For each instance
 * it loads the connection, connects and hands itself to the Project upload methods, which call
 * back pushFile, then disconnects. Progress goes to screen through Project.sendMessage.
 */
package sk.selsavo.framework_ng_dzio.entities.creator;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Crypter;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_sde.helpers.Color;

public class FtpClientVsehomir extends Thread {

	/**
	 * A single client is reused, connected and disconnected once per instance, so instances are
	 * processed one after another.
	 */
	private FTPClient client = new FTPClient();

	public Screen screen;

	public Document projectDoc;
	public Document instanceDoc;
	/**
	 * When set, selects the single-document path. pushDocument replaces it with the resolved owner
	 * document.
	 */
	public Document docToPush;

	/**
	 * Set by pushDocument from the document's Package ancestors, for example /com/app.
	 */
	public String directoryToPush;

	public boolean onlyGenerated = false;

	/**
	 * The path last passed to pushFile; goToRoot climbs one parent for each non-empty segment of
	 * it.
	 */
	private String workingDirectory;

	/**
	 * Counts successful uploads. It is reset at the start of each run and after each project on
	 * the single-document path.
	 */
	private int counter;

	@Override
	public void run() {

		// ---------------------------------------------------
		// ak je vybraty konkretny subor, posli len jeho
		// ---------------------------------------------------
		Logger.logYellow("Ftp> client spustený");

		// Restarting at zero makes a reused thread object report only the uploads of this run.
		counter = 0;

		if (this.docToPush != null) {

			Text text = new Text();

			text.setContentColor("#00AA66");
			text.setContent("Pushing document <b>" + this.docToPush.title.getValue() + "</b>");

			Project.sendMessage(this.screen, text);

			this.pushDocument(this.docToPush);

		} else {

			// Without an instance, the project is pushed to all of its active instances.
			if (this.instanceDoc == null) {

				this.pushProject(this.projectDoc);

			} else {

				this.pushInstance(this.projectDoc, this.instanceDoc);

			}

		}

		Logger.logYellow("Ftp> client ukončený");

	}

	// ---------------------------------------------------------
	// kontrola existencie priecinka
	// ---------------------------------------------------------
	private boolean directoryExists(String directoryPath) {

		try {

			// changeWorkingDirectory both tests and moves: true means the client is now inside
			// that path.
			return this.client.changeWorkingDirectory(directoryPath);

		} catch (Exception e) {

			Logger.logError("Ftp> Nemôžem otvoriť adresár " + directoryPath, e);

		}

		return false;
	}

	// ---------------------------------------------------------
	// vytvorenie dir struktury
	// ---------------------------------------------------------
	private boolean createDirectoryStructure(String directoryPath) {

		// Segments are handled relative to the current directory. Empty segments from leading or
		// doubled slashes are skipped, so /a/b yields a and then b.
		String[] parts = directoryPath.split("/");

		for (String part : parts) {

			if (part.isEmpty()) {

				continue;

			}

			// ---------------------------------------------------------
			// ak dir neexistuje
			// ---------------------------------------------------------
			if (!this.directoryExists(part)) {

				try {

					// A refused creation stops the walk with false. Directories made earlier
					// remain, and the client stays where it got to.
					if (!this.client.makeDirectory(part)) {
						Logger.logRed("Ftp> Nemôžem vytvoriť adresár " + part);
						return false;
					}

				} catch (Exception e) {

					Logger.logError("Ftp> Nemôžem vytvoriť adresár " + part, e);
					return false;

				}

				try {

					if (!this.client.changeWorkingDirectory(part)) {
						Logger.logRed("Ftp> Nemôžem otvoriť adresár " + part);
						return false;
					}

				} catch (Exception e) {

					Logger.logError("Ftp> Nemôžem otvoriť adresár " + part, e);
					return false;

				}

			}

		}

		return true;
	}

	// -------------------------------------------------------------
	// go to root
	// -------------------------------------------------------------
	private boolean goToRoot() {

		// The number of parent steps equals the non-empty segments, so /a/b takes two. This only
		// returns to the start if pushFile descended exactly that many levels.
		String[] parts = this.workingDirectory.split("/");

		for (String part : parts) {

			if (part.isEmpty()) {

				continue;

			}

			try {

				if (this.client.changeToParentDirectory()) {

					// Clearing the path does not shorten the loop, because the parts were split
					// before the loop began.
					this.workingDirectory = null;

				} else {

					// A refused step or an exception stops the climb with false.
					return false;

				}

			} catch (Exception e) {

				Logger.logError("Ftp> Nemôžem sa vrátiť na parent adresár", e);
				return false;

			}

		}

		return true;

	}

	// -------------------------------------------------------------
	// aktivne instancie projektu
	// -------------------------------------------------------------
	private ArrayList<Document> getInstancesOfProject(Document projectDoc) {

		// A null project yields an empty list, so pushProject then uploads nothing.
		if (projectDoc != null) {

			Query query = new Query();

			query.addForm("Instance");
			// Only instances marked active and parented to the project are returned.
			query.addPropertyFilter(new PropertyBoolean("active", true));
			query.setParent(projectDoc.id.getValue());

			return query.getDocuments();

		}

		return new ArrayList<Document>();

	}

	// -------------------------------------------------------------
	// posli projekt na vsetky instancie
	// -------------------------------------------------------------
	private void pushProject(Document projectDoc) {

		Text text = new Text();

		text.setContent("<b>-----<br>Pushing project " + projectDoc.title.getValue() + "</b>");

		Project.sendMessage(this.screen, text);

		ArrayList<Document> instances = this.getInstancesOfProject(projectDoc);

		// -------------------------------------------------------------
		// posli data po instanciach
		// -------------------------------------------------------------
		for (Document instanceDoc : instances) {

			// Each instance gets its own connect and disconnect inside pushInstance.
			this.pushInstance(projectDoc, instanceDoc);

		}

		text = new Text();

		// Reports the counter accumulated since the last reset, not only this project's instances
		// when several projects run in one thread.
		text.setContent("<b>Pushing finished (uploaded " + this.counter + " files)</b>");

		Project.sendMessage(this.screen, text);

	}

	// -------------------------------------------------------------
	// posli projekt na konkretnu inst
	// -------------------------------------------------------------
	private void pushInstance(Document projectDoc, Document instanceDoc) {

		Text text = new Text();

		text.setContentColor("#0066AA");
		text.setContent("<b>Processing instance " + instanceDoc.title.getValue() + "</b>");

		Project.sendMessage(this.screen, text);

		// The instance's connectionId points to the FTP connection document. When it cannot be
		// loaded, the instance is skipped without any message.
		Document connectionDoc = Document.loadById(instanceDoc.getPropertyValue("connectionId"), true);

		// ---------------------------------------
		// zacni posielat subory
		// ---------------------------------------
		if (connectionDoc != null) {

			// ----------------------------------------
			// pripoj sa, zacni posielat data
			// ----------------------------------------
			if (this.connect(connectionDoc)) {

				// --------------------------------------------
				// ak je vybraty konkretny subor, posli len jeho
				// --------------------------------------------
				if (this.docToPush != null) {

					Text text2 = new Text();

					text2.setContentColor("#0066AA");
					text2.setContentSize(15);
					text2.setContent("<b>Target directory : " + this.directoryToPush + "</b>");

					Project.sendMessage(this.screen, text2);

					// ----------------------------------------
					// posli dok. na web
					// ----------------------------------------
					Project.uploadDocument(this, projectDoc, instanceDoc, this.docToPush, Platform.WEB,
							this.directoryToPush);

					// ----------------------------------------
					// posli dok. na android
					// ----------------------------------------
					Project.uploadDocument(this, projectDoc, instanceDoc, this.docToPush, Platform.ANDROID,
							this.directoryToPush);

					// ----------------------------------------
					// posli dok. na windows
					// ----------------------------------------
					Project.uploadDocument(this, projectDoc, instanceDoc, this.docToPush, Platform.WINDOWS,
							this.directoryToPush);

				} else {

					// ------------------------------------------
					// nahraj vsetky subory z projektu
					// ------------------------------------------
					Project.uploadProjectTreeFiles(this.screen, this, this.projectDoc, instanceDoc,
							this.onlyGenerated);

				}

				// ---------------------------------------
				// odpoj sa
				// ---------------------------------------
				this.disconnect();

			} else {

				Text text2 = new Text();

				text2.setContentSize(15);
				text2.setContentColor(Color.RED);
				text2.setContent("Connection to ftp <b>" + connectionDoc.title.getValue() + "</b> FAILED");

				Project.sendMessage(this.screen, text2);

			}

		}

	}

	// -------------------------------------------------------------
	// push document
	// -------------------------------------------------------------
	private void pushDocument(Document document) {

		// Entity and File documents are pushed as they are. A Parameter is replaced by its parent,
		// so a Parameter of a Function resolves to the Function and is then lifted once more by
		// the next check.
		if (document.form.getValue().equals("Entity") || document.form.getValue().equals("File")) {

		} else if (document.form.getValue().equals("Parameter")) {

			document = Document.loadById(document.parent.getValue(), true);

		}

		// Property, Function and Include documents are replaced by their parent, which is the unit
		// that gets uploaded.
		if (document.form.getValue().equals("Property") || document.form.getValue().equals("Function")
				|| document.form.getValue().equals("Include")) {

			if (document != null) {
				document = Document.loadById(document.parent.getValue(), true);
			}

		}

		this.docToPush = document;

		if (this.docToPush != null) {

			Document docParent = Document.loadById(this.docToPush.parent.getValue(), true);
			String stromPackage = "";

			// Walks up until a Project or a missing parent, prepending Package titles. A document
			// under package app inside package com gives app, then com/app, and finally /com/app.
			while (docParent != null && !docParent.form.getValue().equals("Project")) {

				if (docParent.form.getValue().equals("Package")) {

					if (!stromPackage.isEmpty()) {
						stromPackage = "/" + stromPackage;
					}

					stromPackage = docParent.title.getValue() + stromPackage;

				}

				docParent = Document.loadById(docParent.parent.getValue(), true);

			}

			if (!stromPackage.isEmpty()) {
				stromPackage = "/" + stromPackage;
			}

			// Without a Project ancestor, nothing is pushed.
			if (docParent != null) {

				this.projectDoc = docParent;
				this.directoryToPush = stromPackage;

				ArrayList<Document> projectsWithGivenPackage = new ArrayList<Document>();

				Query query = new Query();
				query.addForm("Project");

				// Every Project document is scanned, and those whose tree from
				// Project.getProjectsTree contains the found project are kept, so a shared project
				// is pushed through each project that includes it.
				for (Document properProject : query.getDocuments()) {

					// ----------------------------------
					// zisti jeho strom projektu
					// ----------------------------------
					ArrayList<Document> tree = Project.getProjectsTree(properProject, null);

					// ----------------------------------------------
					// zapamataj projekty, ktorych strom obsahuje
					// projekt dokumentu
					// ----------------------------------------------
					for (Document doc : tree) {

						if (doc.id.getValue().equals(this.projectDoc.id.getValue())) {

							Text text = new Text();

							text.setContentSize(15);
							text.setContentColor("#00AA66");
							text.setContent("Project found for upload " + properProject.title.getValue());

							Project.sendMessage(this.screen, text);

							projectsWithGivenPackage.add(properProject);

						}

					}

				}

				for (Document x : projectsWithGivenPackage) {
					// -----------------------------------------------
					// posli na vsetky instancie projektu
					// -----------------------------------------------
					this.pushProject(x);

					// Resetting after each project means the next project's finished message
					// counts only its own uploads.
					this.counter = 0;
				}

			}

		}

	}

	// -------------------------------------------------------------
	// pripoj sa na ftp server
	// -------------------------------------------------------------
	private boolean connect(Document connection) {

		try {

			Logger.logYellow("Ftp> pripájam sa na : " + connection.title.getValue());

			// Location, port, login and password are stored encrypted on the connection document.
			// A port that does not parse throws an exception, which is caught below and makes the
			// method return false.
			String ptHostname = Crypter.decrypt(connection.getPropertyValue("location"));

			int ptPort = Integer.parseInt(Crypter.decrypt(connection.getPropertyValue("port")));
			String ptUser = Crypter.decrypt(connection.getPropertyValue("login"));
			String ptPassword = Crypter.decrypt(connection.getPropertyValue("password"));

			// The connect timeout is 2500 milliseconds.
			this.client.setConnectTimeout(2500);
			this.client.connect(ptHostname, ptPort);

			if (this.client.login(ptUser, ptPassword)) {

				Logger.logYellow("Ftp> som pripojený");

				// Binary type stores the bytes without line-ending conversion. Passive mode has
				// the client open the data connections.
				this.client.setFileType(FTP.BINARY_FILE_TYPE);
				this.client.enterLocalPassiveMode();

				return true;

			} else {

				Logger.logRed("Ftp> neviem sa pripojiť");

			}

		} catch (Exception e) {

			Logger.logError("Ftp> neviem sa pripojiť", e);

		}

		// A refused login leaves the socket open, so it is closed here and a later connect starts
		// fresh.
		if (this.client.isConnected()) {
			this.disconnect();
		}

		return false;
	}

	// -------------------------------------------------------------
	// save file
	// -------------------------------------------------------------
	/**
	 * Nahra obsah do suboru fileName v priecinku directory, chybajuce
	 * priecinky vytvori.
	 */
	public boolean pushFile(String directory, String fileName, String content) {

		// Expects a connected client standing in the directory that the paths are relative to.
		boolean subor = false;

		// ---------------------------------------
		// skontroluj, ci cielovy dir existuje
		// ---------------------------------------
		boolean existuje = this.directoryExists(directory);

		// ---------------------------------------
		// nastav working dir, podla ktoreho sa
		// potom vratim naspat
		// ---------------------------------------
		this.workingDirectory = directory;

		// ---------------------------------------
		// vytvor strukturu, ak neexistuje
		// ---------------------------------------
		if (!existuje) {
			subor = this.createDirectoryStructure(directory);
		} else {
			subor = true;
		}

		if (subor) {

			// getBytes uses the platform default charset.
			ByteArrayInputStream vstupnyStream = new ByteArrayInputStream(content.getBytes());

			// -----------------------------------
			// uloz BLOB na FTP server
			// -----------------------------------
			try {

				if (this.client.storeFile(fileName, vstupnyStream)) {

					Text text4 = new Text();

					text4.setContentColor("#00AA66");
					text4.setContent("File " + directory + "/" + fileName + " upload <b>OK</b>");

					Project.sendMessage(this.screen, text4);

					// After a stored file, the result becomes whether the climb back succeeded,
					// while the counter still counts the file.
					subor = this.goToRoot();

					this.counter++;

				} else {

					Text text4 = new Text();

					text4.setContentSize(15);
					text4.setContentColor(Color.RED);
					text4.setContent("File " + directory + "/" + fileName + " FAILED");

					Project.sendMessage(this.screen, text4);

					// The client climbs back even after a failed store, and the result of that
					// climb is ignored.
					this.goToRoot();

					subor = false;

				}

			} catch (Exception e) {

				Logger.logError("Ftp> nemôžem zapísať súbor", e);

				this.goToRoot();

				subor = false;
			}

		}

		return subor;
	}

	// -------------------------------------------------------------
	// odpoj sa na ftp server
	// -------------------------------------------------------------
	private void disconnect() {

		Logger.logYellow("Ftp> odpájam sa");

		try {

			this.client.disconnect();

		} catch (Exception e) {

			Logger.logError("Ftp> nepodarilo sa odpojiť", e);

		}

	}

}

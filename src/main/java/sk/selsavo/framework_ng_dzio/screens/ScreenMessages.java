package sk.selsavo.framework_ng_dzio.screens;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.replicator.Replicator;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormMessage;

/**
 * Screen with messages for single message communication group representing conversation between two participants.
 * 
 */
public class ScreenMessages extends Screen {
	
	/**
	 * User name of convesation participant with active user.
	 */
	public String forUserName;
	
	/**
	 * @param forUserName user name of convesation participant with active user.
	 */
	public ScreenMessages(String forUserName) {
		// Used both as the recipient of new messages and as the filter for which messages are
		// listed.
		this.forUserName = forUserName;
	}
	
	/**
	 * Defines page headline.
	 */
	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Komunikácia");
		expression.setEnglish("Communication");
		setHeadline(expression.getValue());
		// Turned off before delegating to the base implementation, the same as the headline.
		headlineBottomMargin = false;
		
		super.defineContentScreen();
	}
	
	/**
	 * Defines contents of tje body of the page.
	 */
	@Override
	public void defineContent() {
		super.defineContent();
		
		// Sub-headline with name of user which active user communicates with.
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(getNameForUserName(forUserName));
		body.addChildren(subHeadline);
		
		// Button for sending message.
		Action action = new Action();
		action.setImageId(R.drawable.icon_comment);
		Expression expression = new Expression();
		expression.setSlovak("Správa");
		expression.setEnglish("Message");
		action.setContent(expression.getValue());
		action.setCommand(new Command() {
			
			@Override
			public void execute() {
				// We prepare message object without saving.
				Document document = new Document();
				document.form.setValue("Message");
				document.setProperty(new PropertyText("from", ForActivity.getCurrentUserName()));
				document.setProperty(new PropertyText("to", forUserName));
				
				// We preapre and show form for sending message.
				FormMessage form = new FormMessage();
				form.setEditable(true);
				form.document = document;
				form.showAndRemember();
			}
		});
		body.addChildren(action);
		
		// We looking for messages between two participants.
		
		// We initialize query for reading relevat messages.
		Query query = new Query();
		query.addForm("Message");
		// With OR mode a message matches when either its sender or its recipient equals
		// forUserName.
		query.addPropertyFilter(new PropertyText("from", forUserName));
		query.addPropertyFilter(new PropertyText("to", forUserName));
		query.setPropertyFilterMode("OR");
		
		query.setSortingCreated();
		
		ArrayList<Document> documents = query.getDocuments();
		if (documents.size() > 0) {
			for (Document document : documents) {
				String otherUserName = document.getPropertyValue("from"); 
				if (otherUserName.equals(ForActivity.getCurrentUserName())) {
					otherUserName = document.getPropertyValue("to");
				} else if (!document.getPropertyValue("to").equals(ForActivity.getCurrentUserName())) {
					continue;
				}
				if (!otherUserName.equals(forUserName)) {
					continue;
				}
				
				// We prepare link for each message between these two users.
				Link link = new Link();
				// Our own messages are indented 50dp from the right and the other user's from the
				// left, so the two sides of the conversation stand apart.
				if (document.getPropertyValue("from").equals(ForActivity.getCurrentUserName())) {
					link.setMarginRight(Helper.dpToPx(50));
				} else {
					link.setMarginLeft(Helper.dpToPx(50));
				}
				// The replication flag is shown only for a replicate value above zero.
				link.showReplication = (document.replicate.getValue() > 0);
				link.setContent(getNameForUserName(document.getPropertyValue("from")));
				// Date, a break, then the title with each newline turned into a break, e.g.
				// "Hi\nthere" becomes "Hi<br>there".
				link.setSubContent(Helper.getFullDateAsText(document.created.getValue()) + "<br>" + document.title.getValue().replace("\n", "<br>"));
				link.setImageId(R.drawable.icon_comment);
				
				// If we have not seen the message, we use red background.
				if (document.state.getValue() == 0) {
					link.setBackgroundId(R.drawable.bubble_red);
				}
				
				// We add command for opening form of message.
				link.setCommand(new Command() {
					
					@Override
					public void execute() {
						// Message has been seen, so we mark it.
						if (document.state.getValue() == 0 && document.getPropertyValue("to").equals(ForActivity.getCurrentUserName())) {
							document.state.setValue(1);
							document.save(true);
							
							// We trigger replication to server after marking the message as seen.
							if (ForActivity.replicatorClass != null && Replicator.isRunning() == false) {
								try {
									Replicator replicator = (Replicator)ForActivity.replicatorClass.newInstance();
									replicator.setRefreshScreen(false);
									replicator.start();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
						
						// We show form of message.
						FormMessage form = new FormMessage();
						form.setDocument(document);
						form.showAndRemember();
					}
				});
				
				body.addChildren(link);
			}
		}
	}
}

package sk.selsavo.framework_ng_dzio.screens;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;

/**
 * List of communication groups for active user with messages of other users and itself
 * 
 */
public class ScreenMessenger extends Screen {
	
	/** Cache of communication groups for other users. */
	private LinkedHashMap<String, Link> links;
	
	/**
	 * Defines page description.
	 */
	@Override
	public void defineContentScreen() {
		
		Expression expression = new Expression();
		expression.setSlovak("messenger...");
		expression.setEnglish("messenger...");
		setDescription(expression.getValue());
		
		super.defineContentScreen();
	}
	
	/**
	 * Defines contents of tje body of the page.
	 */
	@Override
	public void defineContent() {
		super.defineContent();
		
		// Recreated on every rebuild so message counts do not add up across calls. Insertion order
		// keeps groups in the order of their first message in the query result.
		links = new LinkedHashMap<>();
		
		// Name picture.
		Image image = new Image();
		image.setBackgroundId(R.drawable.banner_messenger);
		body.addChildren(image);
		
		
		Query query = new Query();
		query.addForm("Message");
		// With OR mode this takes every message the active user sent or received.
		query.addPropertyFilter(new PropertyText("from", ForActivity.getCurrentUserName()));
		query.addPropertyFilter(new PropertyText("to", ForActivity.getCurrentUserName()));
		query.setPropertyFilterMode("OR");
		
		query.setSortingCreated();
		
		ArrayList<Document> documents = query.getDocuments();
		
		if (documents.size() > 0) {
			for (final Document document : documents) {
				
				// We individualy identify group by active user is in as who as other user.
				String userName = document.getPropertyValue("from"); 
				if (userName.equals(ForActivity.getCurrentUserName())) {
					userName = document.getPropertyValue("to");
				}
				
				// The first message of a group creates the link, so its date and title come from
				// that message. Later ones only raise the count.
				if (links.containsKey(userName)) {
					Link link = links.get(userName);
					// The count is kept as text, e.g. "2" becomes "3".
					link.setValue("" + (Integer.valueOf(link.getValue()).intValue() + 1));
					
					// If we have not seen new message, the ground will be red.
					if (document.state.getValue() == 0 && document.getPropertyValue("to").equals(ForActivity.getCurrentUserName())) {
						link.setBackgroundId(R.drawable.bubble_red);
					}
				} else {
					// New link for communication between active and other user.
					Link link = new Link();
					links.put(userName, link);
					
					link.setContent(getNameForUserName(userName));
					link.setSubContent(Helper.getFullDateAsText(document.created.getValue()) + "<br>" + document.title.getValue().replace("\n", "<br>"));
					link.setImageId(R.drawable.icon_comment);
					link.setValue("1");
					
					// If we have not seen the new message, the ground will be red.
					if (document.state.getValue() == 0 && document.getPropertyValue("to").equals(ForActivity.getCurrentUserName())) {
						link.setBackgroundId(R.drawable.bubble_red);
					}
					
					// A final copy is needed so the anonymous command can capture the user name.
					final String forUserName = userName;
					link.setCommand(new Command() {
						
						@Override
						public void execute() {
							// We show the screen of messages of selected group.
							new ScreenMessages(forUserName).showAndRemember();
						}
					});
					
					body.addChildren(link);
				}
			}
		} else {
			// There is no message.
			Expression expression = new Expression();
			expression.setSlovak("nemáš správy...");
			expression.setEnglish("you have no messages...");
			Text text = new Text();
			text.setContent(expression.getValue());
			body.addChildren(text);
		}
	}
}

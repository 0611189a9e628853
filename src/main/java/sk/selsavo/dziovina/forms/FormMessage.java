/*
 * Builds the screen for a message document whose sender and recipient are user names held in the
 * "from" and "to" properties, and whose text lives in the document title. Display names are
 * derived from those user names each time the content is built. Each party is shown as a link that
 * opens that user's profile. Only the recipient gets a Reply action, which marks the message and
 * opens a new message addressed back to the sender, and edit, copy and delete are hidden. Before
 * saving, the reader list is reduced to the two parties.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class FormMessage extends Form 
{
 	/**
 	 * Sets the form's name, description, custom document type and hidden accessibility flag, then
 	 * hands over to the base form's screen setup.
 	 */
 	@Override
	public void defineContentScreen() 
	{
        Expression description = new Expression();
        description.setSlovak("správa...");
        description.setEnglish("message...");
        setDescription(description.getValue());
		
		setName("Message");
		setPersonal(DOCUMENT_TYPE_CUSTOM);
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
 	
 	public void defineActions()
 	{
     	// Reply is offered only when a "to" property exists and equals the signed-in user's name,
     	// so a sender viewing a message they sent sees no Reply; the null check lets a message
     	// without a recipient skip this block.
     	if ((document.getProperty("to") != null) && (document.getProperty("to").getValueAsText().equals(ActivityDziovina.getCurrentUserName())))
    	{
    		Action actionReply = new Action();
    		actionReply.setImageId(R.drawable.icon_comment);
            Expression action_reply_text = new Expression();
            action_reply_text.setSlovak("Odpovedať");
            action_reply_text.setEnglish("Reply");
            actionReply.setContent(action_reply_text.getValue());
            // Replying first sets the original's state to 1 and saves it, then builds a new
            // Message document with the parties swapped: a message from A to the current user B
            // yields a reply from B to A, opened as an editable form.
            actionReply.setCommand(new Command()
             		{
   		    			public void execute()
   		    			{
   		    				document.state.setValue(1);
   		    				document.save(true);
   		    				Document document_reply = new Document();
   		    				document_reply.form.setValue("Message");
   		    				document_reply.setProperty(new PropertyText("from", document.getProperty("to").getValueAsText()));
   		    				document_reply.setProperty(new PropertyText("to", document.getProperty("from").getValueAsText()));
   		    				
	  						FormMessage formMessage = new FormMessage();
	  						formMessage.setEditable(true);
	  						formMessage.document = document_reply;
	  						formMessage.showAndRemember();
   		    			}
             		});
     		this.actionBar.addChildren(actionReply);
    	}
    	
    	// The Reply action is already in the action bar when the base actions are defined.
    	super.defineActions();
    	
    	// These run after super.defineActions so they act on the actions it has set up; each is
    	// null-checked so an absent action is simply skipped.
    	if (actionEdit != null) actionEdit.setVisible(false);
    	if (actionCopy != null) actionCopy.setVisible(false);
    	if (actionDelete != null) actionDelete.setVisible(false);
 	}

 	@Override
	public void defineContent() 
	{
 		super.defineContent();
 		
 		// fromName and toName are recomputed from the stored user names through getNameForUserName
 		// on every build, so the links below show the names it returns at that moment.
 		document.setProperty(new PropertyText("fromName", getNameForUserName(document.getProperty("from").getValueAsText())));
 		document.setProperty(new PropertyText("toName", getNameForUserName(document.getProperty("to").getValueAsText())));
		
		Expression info = new Expression();
		info.setSlovak("informácie o správe");
		info.setEnglish("informations about message");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(info.getValue());
		body.addChildren(subHeadline);
		
		Calendar calendar = Calendar.getInstance();
		
		Expression from_text = new Expression();
		from_text.setSlovak("Od :");
		from_text.setEnglish("From :");
		Text fromText = new Text();
		fromText.setHasMargin(false);
		fromText.setContent(from_text.getValue());
		body.addChildren(fromText);
		
		Link from = new Link();
		from.setContent(document.getProperty("fromName").getValueAsText());
		from.setSubContent(document.getProperty("from").getValueAsText());
		from.setImageId(R.drawable.icon_user);
		// Clicking looks up the sender's profile by user name; when no profile is found, nothing
		// opens.
		from.setCommand(new Command()
  		{
				public void execute()
				{
		 			Document user = ActivityDziovina.getUserProfile(document.getProperty("from").getValueAsText());
		        	if (user != null)
		        	{
		        		FormUser formUser = new FormUser();
		        		formUser.document = user;
	    				formUser.showAndRemember();
		        	}
				}
  		});
		body.addChildren(from);
		
		Expression to_text = new Expression();
		to_text.setSlovak("Komu :");
		to_text.setEnglish("To :");
		Text toText = new Text();
		toText.setHasMargin(false);
		toText.setContent(to_text.getValue());
		body.addChildren(toText);
		
		Link to = new Link();
		to.setContent(document.getProperty("toName").getValueAsText());
		to.setSubContent(document.getProperty("to").getValueAsText());
		to.setImageId(R.drawable.icon_user);
		// Same lookup as the sender link, keyed by the recipient's user name.
		to.setCommand(new Command()
  		{
				public void execute()
				{
		 			Document user = ActivityDziovina.getUserProfile(document.getProperty("to").getValueAsText());
		        	if (user != null)
		        	{
		        		FormUser formUser = new FormUser();
		        		formUser.document = user;
	    				formUser.showAndRemember();
		        	}
				}
  		});
		body.addChildren(to);
		
		Expression content_text = new Expression();
		content_text.setSlovak("Obsah :");
		content_text.setEnglish("Content :");
		// The message text is shown and edited through the document title rather than a separate
		// property.
		Field content = new Field();
		content.setContent(content_text.getValue());
		content.setValue(this.document.title);
		body.addChildren(content);
	}
 	
 	public void beforeSave()
 	{
 		super.beforeSave();
 		
 		// Clearing first makes the saved reader list exactly the sender and the recipient, so a
 		// message from A to B gives [A, B] and any readers set earlier are dropped.
 		document.listOfReaders.clear();
 		document.listOfReaders.add(document.getProperty("from").getValueAsText());
 		document.listOfReaders.add(document.getProperty("to").getValueAsText());
 	}
 }

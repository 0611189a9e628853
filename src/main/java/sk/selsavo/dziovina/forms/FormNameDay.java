/*
 * Shows a public name-day record whose title is the name and whose day and month are integer
 * properties, with a cake banner above the fields. Once the record has an id, it also lists every
 * User document whose "name" property equals the title, each as a link to that user's profile.
 * Saving writes the day and month into the description as day.month.
 */
package sk.selsavo.dziovina.forms;

import java.util.ArrayList;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Image;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormNameDay extends Form 
{
	@Override
	public void defineContentScreen() 
	{
        Expression description = new Expression();
        description.setSlovak("meniny...");
        description.setEnglish("nameday...");
        setDescription(description.getValue());
		
		setName("NameDay");
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() 
	{
		// The public type is set here, ahead of the base content setup, rather than in
		// defineContentScreen.
		setPersonal(Form.DOCUMENT_TYPE_PUBLIC);
		super.defineContent();
		
		ActionBar actionBar = this.actionBar;
		Container body = this.body;
		
		Expression info = new Expression();
		info.setSlovak("informácie o meninách");
		info.setEnglish("informations about nameday");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(info.getValue());
		subHeadline.setHasMargin(false);
		body.addChildren(subHeadline);
		
		Image image = new Image();
		image.setBackgroundId(R.drawable.banner_cake);
		body.addChildren(image);
		
		Expression title_text = new Expression();
		title_text.setSlovak("Názov :");
		title_text.setEnglish("Name :");
		Field title = new Field();
		title.setContent(title_text.getValue());
		title.setValue(document.title);
		body.addChildren(title);
		
		Expression day_text = new Expression();
		day_text.setSlovak("Deň :");
		day_text.setEnglish("Day :");
		Field day = new Field();
		day.setContent(day_text.getValue());
		// Day and month are bound to integer properties with no default value, unlike the note
		// form, which fills in today's date.
		day.setValue(new PropertyInt("day"));
		body.addChildren(day);
		
		Expression month_text = new Expression();
		month_text.setSlovak("Mesiac :");
		month_text.setEnglish("Month :");
		Field month = new Field();
		month.setContent(month_text.getValue());
		month.setValue(new PropertyInt("month"));
		body.addChildren(month);
		
		// The user lookup runs only for a record that already has an id; a new record shows just
		// its fields.
		if (this.document.id.getValue() != null)
		{
			Query query = new Query();
			query.addForm("User");
			// Users match when their "name" text property equals this record's title; with no
			// match, the users headline and list are both left out.
			query.addPropertyFilter(new PropertyText("name", this.document.title.getValue()));
	        ArrayList<Document> users = query.getDocuments();
	        if (users.size() > 0)
	        {
	        	Expression users_text = new Expression();
	        	users_text.setSlovak("používatelia");
	        	users_text.setEnglish("users");
	        	SubHeadline usersSubHeadline = new SubHeadline();
	        	usersSubHeadline.setContent(users_text.getValue());
	        	body.addChildren(usersSubHeadline);
	        	
		        // The loop variable is final so each anonymous Link's onClick opens the profile of
		        // its own user.
		        for (final Document user : users)
		        {
	        	
		        	Link link = new Link()
		        	{
	        			public void onClick()
	        			{
		    				FormUser formUser = new FormUser();
		    				formUser.setDocument(user);
		    				formUser.showAndRemember();
		        		}
		        	};
		        	link.setContent(user.title.getValue());
		        	link.setSubContent(user.description.getValue());
		        	link.setImageId(R.drawable.icon_user);
		        	body.addChildren(link);
		        }
	        }
		}
	}
	
	public void beforeSave()
 	{
 		super.beforeSave();
 		
 		// Day and month are joined with a dot and no zero padding, so day 5 and month 3 give the
 		// description "5.3".
 		document.description.setValue(document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText());
 	}
}

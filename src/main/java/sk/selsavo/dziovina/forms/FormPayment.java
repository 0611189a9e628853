/*
 * Records one payment belonging to a payer, found through the document's parent id, with a date
 * typed as text and an amount stored as a double. Validation requires the date to read
 * day.month.year with numeric parts. Saving then turns it into a year.month.day title, separate
 * integer year, month and day properties, and a copy of the payer's name. The payer is loaded
 * again on every build and every save, and is shown as a link when found.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Expression;

public class FormPayment extends Form 
{
	@Override
	public void defineContentScreen() 
	{
        Expression description = new Expression();
        description.setSlovak("platba...");
        description.setEnglish("payment...");
        setDescription(description.getValue());
		
		setName("Payment");
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() 
	{
		setPersonal(Form.DOCUMENT_TYPE_PUBLIC);
		super.defineContent();
		
		ActionBar actionBar = this.actionBar;
		Container body = this.body;
		
		Expression info = new Expression();
		info.setSlovak("informácie o platbe");
		info.setEnglish("informations about payment");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(info.getValue());
		body.addChildren(subHeadline);
		
		// A parent that does not load leaves out the payer label and link, while the date and
		// amount fields still appear.
		final Document payer = Document.loadById(this.document.parent.getValue(), true);
		if (payer != null)
		{
			Expression content_text = new Expression();
			content_text.setSlovak("Platca :");
			content_text.setEnglish("Payer :");
			Text contentText = new Text();
			contentText.setContent(content_text.getValue());
			contentText.setHasMargin(false);
			body.addChildren(contentText);
			
	    	// No command is set, so the payer link only displays the payer's title and
	    	// description.
	    	Link link = new Link();
	    	link.setContent(payer.title.getValueAsText());
	    	link.setSubContent(payer.description.getValueAsText());
	    	link.setImageId(R.drawable.icon_user);
	    	body.addChildren(link);
		}
		
		Expression date_text = new Expression();
		date_text.setSlovak("Dátum :");
		date_text.setEnglish("Date :");
		Field date = new Field();
		date.setContent(date_text.getValue());
		date.setValue(new PropertyText("date"));
		body.addChildren(date);
		
		Expression balance_text = new Expression();
		balance_text.setSlovak("Suma :");
		balance_text.setEnglish("Amount :");
		Field balance = new Field();
		balance.setContent(balance_text.getValue());
		balance.setValue(new PropertyDouble("balance"));
		body.addChildren(balance);
	}
	
	/**
	 * beforeSave reads the date as day.month.year, so fewer than three dot-separated parts or a
	 * non-numeric part is refused here.
	 */
	public String validate()
	{
		// The dot is escaped because split takes a regular expression, in which a bare dot would
		// match every character.
		String date[] = this.document.getProperty("date").getValueAsText().split("\\.");
		try {
			Integer.valueOf(date[0]);
			Integer.valueOf(date[1]);
			Integer.valueOf(date[2]);
			return null;
		} catch (ArrayIndexOutOfBoundsException | NumberFormatException ex) {
			Expression date_text = new Expression();
			date_text.setSlovak("Dátum musí mať tvar deň.mesiac.rok.");
			date_text.setEnglish("The date must be day.month.year.");
			return date_text.getValue();
		}
	}
	
	public void beforeSave()
 	{
		// validate() has checked that the date has three numeric dot-separated parts.
		String date[] = this.document.getProperty("date").getValueAsText().split("\\.");
		// A one-digit month or day is padded, so "7.3.Y" gives the title "Y.03.07"; the year part
		// is copied as typed.
		if (date[1].length() == 1) date[1] = "0" + date[1]; 
		if (date[0].length() == 1) date[0] = "0" + date[0]; 
		this.document.title.setValue(date[2] + "." + date[1] + "." + date[0]);
		// Integer.valueOf drops the padding again, so the stored month for "03" is 3.
		this.document.setProperty(new PropertyInt("year", Integer.valueOf(date[2])));
		this.document.setProperty(new PropertyInt("month", Integer.valueOf(date[1])));
		this.document.setProperty(new PropertyInt("day", Integer.valueOf(date[0])));
		
		// The payer's title is copied into payerName only when the parent loads; otherwise
		// payerName is left as it was.
		Document payer = Document.loadById(this.document.parent.getValue(), true);
		if (payer != null)
		{
			this.document.setProperty(new PropertyText("payerName", payer.title.getValue()));
		}
 	}
}

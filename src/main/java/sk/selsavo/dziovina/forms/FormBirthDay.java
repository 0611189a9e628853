/*
 * Describes a private birthday entry with a cake banner, a name and separate day, month and year
 * numbers. Before saving, it joins those numbers into a readable date in the document's
 * description.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Image;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormBirthDay extends Form {

	@Override
	public void defineContentScreen() {
		
		Expression description = new Expression();
		description.setSlovak("narodeniny...");
		description.setEnglish("birthdays...");
		
		setDescription(description.getValue());
		setName("BirthDay");
		setPersonal(DOCUMENT_TYPE_PRIVATE);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		
		super.defineContent();
		
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		
		Expression headLine = new Expression();
		headLine.setSlovak("informácie o narodeninách");
		headLine.setEnglish("informations about birthday");
		
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(headLine.getValue());
		subHeadline.setHasMargin(false);
		body.addChildren(subHeadline);
		
		Image image = new Image();
		image.setBackgroundId(R.drawable.banner_cake);
		body.addChildren(image);
		
		Expression name = new Expression();
		name.setSlovak("Meno :");
		name.setEnglish("Name :");
		
		Field nameField = new Field();
		// The name field uses the name input type and is bound to the document title, so the
		// person's name is the entry's title.
		nameField.setType(Field.TYPE_NAME);
		nameField.setContent(name.getValue());
		nameField.setValue(document.title);
		body.addChildren(nameField);
		
		Expression day = new Expression();
		day.setSlovak("Deň :");
		day.setEnglish("Day :");
		
		Field dayField = new Field();
		dayField.setContent(day.getValue());
		dayField.setValue(new PropertyInt("day"));
		body.addChildren(dayField);
		
		Expression month = new Expression();
		month.setSlovak("Mesiac :");
		month.setEnglish("Month :");
		
		Field monthField = new Field();
		monthField.setContent(month.getValue());
		monthField.setValue(new PropertyInt("month"));
		body.addChildren(monthField);
		
		Expression year = new Expression();
		year.setSlovak("Rok :");
		year.setEnglish("Year :");
		
		Field yearField = new Field();
		yearField.setContent(year.getValue());
		yearField.setValue(new PropertyInt("year"));
		body.addChildren(yearField);
		
	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		// Builds "day.month", and adds ".year" only when the year text is not "0", so a birthday
		// with an unknown year still gets a description. Example: day 5, month 7 and year 0 give
		// "5.7". Unlike the account state titles, the day and month are not zero-padded.
		document.description.setValue(document.getProperty("day").getValueAsText() + "." + document.getProperty("month").getValueAsText() + (document.getProperty("year").getValueAsText().equals("0") ? "" : ("." + document.getProperty("year").getValueAsText())));
	}
	
}

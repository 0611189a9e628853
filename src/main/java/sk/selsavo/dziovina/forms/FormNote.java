/*
 * Edits a private dated note. The text is kept in the "name" property, and the date in separate
 * day, month and year integer properties that default to the current date. On save, the title is
 * rebuilt from these three as year.month.day with two-digit month and day.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormNote extends Form 
{
 	@Override
	public void defineContentScreen() 
	{
        Expression description = new Expression();
        description.setSlovak("poznámka...");
        description.setEnglish("note...");
        setDescription(description.getValue());
		
		setName("Note");
		setPersonal(Form.DOCUMENT_TYPE_PRIVATE);
		
		super.defineContentScreen();
	}
 	
 	@Override
	public void defineContent() 
	{
 		super.defineContent();
 		
 		ActionBar actionBar = this.actionBar;
		Container body = this.body;
		
		Expression info = new Expression();
		info.setSlovak("informácie o poznámke");
		info.setEnglish("informations about note");
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(info.getValue());
		body.addChildren(subHeadline);
		
		// Calendar.getInstance gives the current time in the default time zone, which supplies the
		// default day, month and year below.
		Calendar calendar = Calendar.getInstance();
		
		Expression name_text = new Expression();
		name_text.setSlovak("Obsah :");
		name_text.setEnglish("Content :");
		Field name = new Field();
		name.setContent(name_text.getValue());
		name.setValue(new PropertyText("name"));
		body.addChildren(name);

		Expression day_text = new Expression();
		day_text.setSlovak("Deň :");
		day_text.setEnglish("Day :");
		Field day = new Field();
		day.setContent(day_text.getValue());
		day.setValue(new PropertyInt("day", calendar.get(Calendar.DAY_OF_MONTH)));
		body.addChildren(day);
		
		Expression month_text = new Expression();
		month_text.setSlovak("Mesiac :");
		month_text.setEnglish("Month :");
		Field month = new Field();
		month.setContent(month_text.getValue());
		// Calendar.MONTH counts from 0, so 1 is added to store the month as 1 to 12.
		month.setValue(new PropertyInt("month", calendar.get(Calendar.MONTH) + 1));
		body.addChildren(month);
		
		Expression year_text = new Expression();
		year_text.setSlovak("Rok :");
		year_text.setEnglish("Year :");
		Field year = new Field();
		year.setContent(year_text.getValue());
		year.setValue(new PropertyInt("year", calendar.get(Calendar.YEAR)));
		body.addChildren(year);
	}
 	
 	public void beforeSave()
 	{
 		super.beforeSave();
 		
 		// A month or day of one character gets a leading zero, so year Y with month 3 and day 7
 		// becomes "Y.03.07", while month 11 stays "11"; the year is used as stored.
 		document.title.setValue(document.getProperty("year").getValueAsText() + "." 
 		                      + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "."
 		                      + (document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText());
 	}
 }

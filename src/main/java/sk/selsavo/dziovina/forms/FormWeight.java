/*
 * Builds a private, hidden form for recording a weight entry with a weight value and a day, month
 * and year prefilled from the current date. defineContentScreen sets the description, name,
 * privacy and visibility before calling the parent. defineContent adds a subheadline and four
 * fields bound to named document properties. beforeSave turns the stored date properties into a
 * year.month.day document title.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormWeight extends Form
{
	@Override
	public void defineContentScreen()
	{
		final Expression description=new Expression();
		description.setSlovak("váha...");
		description.setEnglish("weight...");
		setDescription(description.getValue());
		setName("Weight");
		setPersonal(FormWeight.DOCUMENT_TYPE_PRIVATE);
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		super.defineContent();
		Container body=this.body;
		ActionBar actionBar=this.actionBar;
		
		final Expression expressionSubHeadline=new Expression();
		expressionSubHeadline.setSlovak("informácie o váhe");
		expressionSubHeadline.setEnglish("informations about weight");
		SubHeadline subHeadline=new SubHeadline();
		subHeadline.setContent(expressionSubHeadline.getValue());
		body.addChildren(subHeadline);
		
		// All three date defaults are read from this single Calendar instance, taken when the
		// content is defined.
		Calendar calendar = Calendar.getInstance();
		
		final Expression expressionDay=new Expression();
		expressionDay.setSlovak("Deň :");
		expressionDay.setEnglish("Day :");
		final Field fieldDay=new Field();
		fieldDay.setContent(expressionDay.getValue());
		fieldDay.setValue(new PropertyInt("day",calendar.get(Calendar.DAY_OF_MONTH)));
		body.addChildren(fieldDay);
		
		final Expression expressionMonth=new Expression();
		expressionMonth.setSlovak("Mesiac :");
		expressionMonth.setEnglish("Month :");
		final Field fieldMonth=new Field();
		fieldMonth.setContent(expressionMonth.getValue());
		// Calendar.MONTH is zero-based, so one is added: a value of 11 becomes month 12.
		fieldMonth.setValue(new PropertyInt("month",calendar.get(Calendar.MONTH)+1));
		body.addChildren(fieldMonth);
		
		final Expression expressionYear=new Expression();
		expressionYear.setSlovak("Rok :");
		expressionYear.setEnglish("Year :");
		final Field fieldYear=new Field();
		fieldYear.setContent(expressionYear.getValue());
		fieldYear.setValue(new PropertyInt("year",calendar.get(Calendar.YEAR)));
		body.addChildren(fieldYear);
		
		final Expression expressionWeight=new Expression();
		expressionWeight.setSlovak("Váha :");
		expressionWeight.setEnglish("Weight :");
		final Field fieldWeight=new Field();
		fieldWeight.setContent(expressionWeight.getValue());
		// The weight property starts with no value; only the date fields are prefilled.
		fieldWeight.setValue(new PropertyDouble("weight"));
		body.addChildren(fieldWeight);
	}
	
	@Override
	public void beforeSave()
	{
		super.beforeSave();
		// Reads the year, month and day properties set up in defineContent. A one-digit month or
		// day is padded with a zero, so month 7 and day 14 give .07.14 after the year.
		this.document.title.setValue(
			this.document.getProperty("year").getValueAsText()+"."+
			(this.document.getProperty("month").getValueAsText().length()==1?"0":"")+this.document.getProperty("month").getValueAsText()+"."+
			(this.document.getProperty("day").getValueAsText().length()==1?"0":"")+this.document.getProperty("day").getValueAsText()
		);
	}
}

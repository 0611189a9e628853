/*
 * Builds a private, hidden form for recording a wage entry. The form holds a name, a day, month
 * and year prefilled from the current date, and a balance. defineContentScreen sets the
 * description, name, privacy and visibility. defineContent adds a subheadline and five labelled
 * fields, each bound to a named document property. Before saving, beforeSave reads the date
 * properties back and writes them into the document title as year.month.day, with month and day
 * padded to two digits.
 */
package sk.selsavo.dziovina.forms;

import java.util.Calendar;

import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormWage extends Form
{
	@Override
	public void defineContentScreen()
	{
		final Expression description=new Expression();
		description.setSlovak("mzda...");
		description.setEnglish("wage...");
		setDescription(description.getValue());
		setName("Wage");
		// The private document type and the accessibility flag are both set before the parent's
		// defineContentScreen is called.
		setPersonal(FormWage.DOCUMENT_TYPE_PRIVATE);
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
		expressionSubHeadline.setSlovak("informácie o mzde");
		expressionSubHeadline.setEnglish("informations about wage");
		SubHeadline subHeadline=new SubHeadline();
		subHeadline.setContent(expressionSubHeadline.getValue());
		body.addChildren(subHeadline);
		
		// One Calendar snapshot supplies all three date defaults, so day, month and year come from
		// the same instant.
		Calendar calendar = Calendar.getInstance();
		
		final Expression expressionName=new Expression();
		expressionName.setSlovak("Názov :");
		expressionName.setEnglish("Name :");
		final Field fieldName=new Field();
		fieldName.setContent(expressionName.getValue());
		// Unlike the date fields, the name property is created with no default value.
		fieldName.setValue(new PropertyText("name"));
		body.addChildren(fieldName);
		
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
		// Calendar.MONTH counts from zero, so one is added to the default: March reads as 2 and is
		// stored as 3.
		fieldMonth.setValue(new PropertyInt("month",calendar.get(Calendar.MONTH)+1));
		body.addChildren(fieldMonth);
		
		final Expression expressionYear=new Expression();
		expressionYear.setSlovak("Rok :");
		expressionYear.setEnglish("Year :");
		final Field fieldYear=new Field();
		fieldYear.setContent(expressionYear.getValue());
		fieldYear.setValue(new PropertyInt("year",calendar.get(Calendar.YEAR)));
		body.addChildren(fieldYear);
		
		final Expression expressionBalance=new Expression();
		expressionBalance.setSlovak("Suma :");
		expressionBalance.setEnglish("Balance :");
		final Field fieldBalance=new Field();
		fieldBalance.setContent(expressionBalance.getValue());
		fieldBalance.setValue(new PropertyDouble("balance"));
		body.addChildren(fieldBalance);
	}
	
	@Override
	public void beforeSave()
	{
		super.beforeSave();
		// The property names read here must match those created in defineContent. A one-character
		// month or day gets a leading zero, so month 3 and day 9 give year.03.09. Longer values
		// are written as they are.
		this.document.title.setValue(
			this.document.getProperty("year").getValueAsText()+"."+
			(this.document.getProperty("month").getValueAsText().length()==1?"0":"")+this.document.getProperty("month").getValueAsText()+"."+
			(this.document.getProperty("day").getValueAsText().length()==1?"0":"")+this.document.getProperty("day").getValueAsText()
		);
	}
}

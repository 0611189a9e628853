/*
 * Lists the dynamic important days of one selected year, grouped into month folder links. The year
 * starts as the current calendar year and feeds the headline and a year property filter on the
 * query. Two actions step the year back or forward and then rebuild the headline and query and
 * redisplay. Only a super admin is offered the action to create new entries.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import java.util.Calendar;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormRedLetterDayDynamic;

public class ViewRedLetterDaysDynamic extends View
{	
	/**
	 * Month of the previous row, used to insert folder headers; year is the year shown and
	 * filtered on.
	 */
	private int month;
	private int year;
	
	public ViewRedLetterDaysDynamic()
	{		
		// Fields are still 0 at this point, so the year is always set to the current calendar
		// year.
		if (year == 0)
		{
			Calendar calendar = Calendar.getInstance();
			year = calendar.get(Calendar.YEAR);
		}  
		
		formClass = FormRedLetterDayDynamic.class;
	    form = "RedLetterDayDynamic";
	    iconId = R.drawable.icon_ribbon;
	    
	    Expression expression = new Expression();
		expression.setSlovak("Významné dni - dynamické " + year);
		expression.setEnglish("Important days - dynamic " + year);
		setHeadline(expression.getValue());
			    
	    Expression expression2 = new Expression();
		expression2.setSlovak("Významný deň - dynamický");
		expression2.setEnglish("Important day - dynamic");
		setActionNewDocumentTitle(expression2.getValue());
	    
	    defineQuery();
	}
	
	@Override
	public void defineQuery()
	{
		super.defineQuery();
		
		// Only documents whose year property equals the selected year are listed.
		query.addPropertyFilter(new PropertyInt("year", year));
	}
	
	@Override
	public void defineContentScreen()
	{
		Expression expression = new Expression();
		expression.setSlovak("významné dni...");
		expression.setEnglish("important days...");
		setDescription(expression.getValue());

		super.defineContentScreen();
	}	
	
	@Override
	public void defineContent()
	{
		// 0 matches no month, so the first row always opens a folder.
		month = 0;
				
		super.defineContent();
	}
	
	@Override
	public void defineActions()
	{
		super.defineActions();
		
		Action action = new Action();
		// The label is computed when the actions are built, e.g. 2023 when the selected year is
		// 2024.
		action.setContent(((Integer)(year-1)).toString());
		action.setImageId(R.drawable.icon_calendar);
		action.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				year--;
				
				// Paging restarts from the first row, because the old offset may exceed the new
				// year's results.
				startFrom = 0;
				
				Expression expression = new Expression();
				expression.setSlovak("Významné dni - dynamické " + year);
				expression.setEnglish("Important days - dynamic " + year);
				setHeadline(expression.getValue());
				
				// Rebuilds the query so the filter uses the changed year before show() displays
				// it.
				defineQuery();
				
				show();				
			}	
		});
		actionBar.addChildren(action);
		
		Action action2 = new Action();
		action2.setContent(((Integer)(year+1)).toString());
		action2.setImageId(R.drawable.icon_calendar);
		action2.setCommand(new Command()
		{
			@Override
			public void execute()
			{	
				// Same steps as the previous-year action, moving one year forward.
				year++;
				
				startFrom = 0;
				
				Expression expression = new Expression();
				expression.setSlovak("Významné dni - dynamické " + year);
				expression.setEnglish("Important days - dynamic " + year);
				setHeadline(expression.getValue());
				
				defineQuery();
				
				show();					
			}	
		});
		actionBar.addChildren(action2);
	}
	
	@Override
	public boolean onRowDisplay(Link link, Document document)
	{
		// A folder is added when the month differs from the previous row's, so equal months must
		// arrive together.
		if (month != ((PropertyInt)document.getProperty("month")).getValue())
		{
			month = ((PropertyInt)document.getProperty("month")).getValue();
			
			Link linkFolder = new Link();
			linkFolder.setImageId(R.drawable.icon_folder);
			linkFolder.setContent(Helper.getMonthDescription(month));
			linkFolder.setBackgroundId(R.drawable.bubble_green);
			
			body.addChildren(linkFolder);			
		}
		
		link.setContent(document.getProperty("name").getValueAsText());
		link.setSubContent(document.getProperty("day").getValueAsText() + "." + 
				document.getProperty("month").getValueAsText() + "." +
				document.getProperty("year").getValueAsText()			
		);
		
		return true;		
	}
	
	@Override
	public boolean isActionNewDocumentVisible()
	{
		// Only a super admin is offered the action to create new entries.
		return ForActivity.isCurrentUserSuperAdmin();
	}
}

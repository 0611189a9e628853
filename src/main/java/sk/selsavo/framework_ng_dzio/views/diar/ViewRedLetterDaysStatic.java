/*
 * Lists static important days, which are stored without a year, grouped under month folder links.
 * The month of the previous row is reset in defineContent and compared in onRowDisplay, so each
 * content build starts with a fresh folder. Only a super admin is offered the new-document action.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormRedLetterDayStatic;

public class ViewRedLetterDaysStatic extends View
{	
	/**
	 * Month of the previous row; 0 forces a folder on the first row.
	 */
	private int month;
	
	public ViewRedLetterDaysStatic()
	{		
		formClass = FormRedLetterDayStatic.class;
	    form = "RedLetterDayStatic";
	    iconId = R.drawable.icon_ribbon;
	    
	    Expression expression = new Expression();
		expression.setSlovak("Významné dni - statické");
		expression.setEnglish("Important days - static");
		setHeadline(expression.getValue());
			    
	    Expression expression2 = new Expression();
		expression2.setSlovak("Významný deň - statický");
		expression2.setEnglish("Important day - static");
		setActionNewDocumentTitle(expression2.getValue());
	    
	    defineQuery();
	}
	
	@Override
	public void defineQuery()
	{
		// Only delegates, so no year filter is applied, unlike the dynamic view.
		super.defineQuery();
	}
	
	@Override
	public void defineContent()
	{
		month = 0;
				
		super.defineContent();
	}
	
	@Override
	public boolean onRowDisplay(Link link, Document document)
	{
		// A folder is added whenever the month changes, so rows of one month must come next to
		// each other.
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
		// The subtitle is day.month only, because these days have no year.
		link.setSubContent(document.getProperty("day").getValueAsText() + "." + 
				document.getProperty("month").getValueAsText()
		);
		
		return true;		
	}
	
	@Override
	public boolean isActionNewDocumentVisible()
	{
		// Other users can only view the entries.
		return ForActivity.isCurrentUserSuperAdmin();
	}
}

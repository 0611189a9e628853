/*
 * Lists notes (form "Note") under a year subheadline and month folder links. A header is inserted
 * whenever a row's year or month differs from the previous row's. The grouping state is reset in
 * defineContent and in newEditor, so each content build, and each editor section when notes are
 * categorised by editor, starts its headers afresh.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormNote;

public class ViewNotes extends View
{	
	/**
	 * Year and month of the previous row; 0 forces a header on the first row.
	 */
	private int year;
	private int month;
	
	public ViewNotes()
	{
		formClass = FormNote.class;
	    form = "Note";
	    iconId = R.drawable.icon_script_text;
	    // Notes are grouped by editor only when the framework runs in its advanced version.
	    categoriseByEditor = (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);		
	    
	    Expression expression = new Expression();
		expression.setSlovak("Poznámky");
		expression.setEnglish("Notes");
		setHeadline(expression.getValue());
		
		Expression expression2 = new Expression();
		expression2.setSlovak("Poznámka");
		expression2.setEnglish("Note");
		setActionNewDocumentTitle(expression2.getValue());
	    
	    defineQuery();
	}
	
	@Override
	public void defineQuery()
	{
		super.defineQuery();
		
		// Headers rely on equal years and months arriving next to each other in this sort order.
		query.setSortingTitleDesc();
	}
	
	@Override
	public void defineContent()
	{
		year = 0;
		month = 0;
		
		super.defineContent();
	}
	
	@Override
	protected void newEditor()
	{
		super.newEditor();
		
		// Resets the grouping state so the first note under the next editor gets its own year and
		// month headers.
		year = 0;
		month = 0;
	}
	
	@Override
	public boolean onRowDisplay(Link link, Document document)
	{
		// The base row handling runs first; the title and subtitle set below replace what it set.
		super.onRowDisplay(link, document);
		
		// A null document adds no headers and changes no labels, but the row is still displayed.
		if (document != null)
		{			
			if (year != ((PropertyInt)document.getProperty("year")).getValue())
			{
				year = ((PropertyInt)document.getProperty("year")).getValue();
				
				// A new year forces a new month folder even when the month number repeats.
				month = 0;
				SubHeadline subHeadline = new SubHeadline();
				Expression subHeadlineExpression = new Expression();
				subHeadlineExpression.setSlovak("" + year);
				subHeadlineExpression.setEnglish("" + year);
				subHeadline.setContent(subHeadlineExpression.getValue());
				// Headers go into currentBody rather than body, so they land in the current
				// editor's section.
				currentBody.addChildren(subHeadline);
				
			}
			
			if (month != ((PropertyInt)document.getProperty("month")).getValue())
			{
				month = ((PropertyInt)document.getProperty("month")).getValue();
				
				Link linkFolder = new Link();
				linkFolder.setImageId(R.drawable.icon_folder);
				linkFolder.setContent(Helper.getMonthDescription(month));
				linkFolder.setBackgroundId(R.drawable.bubble_green);
				
				currentBody.addChildren(linkFolder);			
			}
			
			// Rows show the note name and a day.month.year date.
			link.setContent(document.getProperty("name").getValueAsText());
			link.setSubContent(document.getProperty("day").getValueAsText() + "." + 
					document.getProperty("month").getValueAsText() + "." +
					document.getProperty("year").getValueAsText()			
			);				
		}
		
		return true;
	}
}

/*
 * Lists Pleasure documents with a Slovak/English description on the screen. Each row's icon is
 * chosen from the document by FormPleasure, on the shared bubble background.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormPleasure;

public class ViewPleasures extends View
{	
	public ViewPleasures()
	{
		formClass = FormPleasure.class;
	    form = "Pleasure";
	    iconId = R.drawable.icon_cigarette;
	    
	    defineQuery();
	}
	
	@Override
	public void defineQuery()
	{
		// Only delegates, so the base query is used unchanged.
		super.defineQuery();		
	}
	
	@Override
	public void defineContentScreen()
	{
		Expression expression = new Expression();
		expression.setSlovak("pôžitky...");
		expression.setEnglish("pleasures...");
		setDescription(expression.getValue());

		super.defineContentScreen();
	}
	
	@Override
	public boolean onRowDisplay(Link link, Document document)
	{
		// The icon depends on the document's content, so it is set per row rather than once for
		// the view.
		link.setImageId(FormPleasure.getImageResourceForPleasureDocument(document));
		link.setBackgroundId(R.drawable.bubble);
		
		return true;
	}
}

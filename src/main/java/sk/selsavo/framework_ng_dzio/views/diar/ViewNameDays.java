/*
 * Sets up the list of NameDay documents with a Slovak/English headline and new-document title,
 * then builds the query; only a super admin is offered the new-document action.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormNameDay;

public class ViewNameDays extends View
{
	public ViewNameDays()
	{
		formClass = FormNameDay.class;
		form = "NameDay";
		iconId = R.drawable.icon_cake;
		
		Expression expression = new Expression();
		expression.setSlovak("Meniny");
		expression.setEnglish("Namedays");
		setHeadline(expression.getValue());
		
		Expression expression2 = new Expression();
		expression2.setSlovak("Meniny");
		expression2.setEnglish("Nameday");
		setActionNewDocumentTitle(expression2.getValue());
		
		defineQuery();
	}
	
	@Override
	public boolean isActionNewDocumentVisible()
	{
		// Other users can view name days but get no action to create one.
		return ForActivity.isCurrentUserSuperAdmin();
	}
}

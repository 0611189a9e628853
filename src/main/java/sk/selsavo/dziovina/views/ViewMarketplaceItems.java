/*
 * Lists marketplace item documents 20 per page, sorted by creation. A create button appears only
 * for profiles whose state is 1. Each row shows the item value as money when one is present, marks
 * inactive items with a dark red bubble, and turns on link translation for its text.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormMarketplaceItem;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewMarketplaceItems extends View
	{
	public ViewMarketplaceItems()
		{
		this.form = "MarketplaceItem";
		final Expression e = new Expression();
		e.setSlovak("zoznam položiek trhoviska");
		e.setEnglish("list of marketplace items");
		this.content = e.getValue();
		this.formClass = FormMarketplaceItem.class;
		this.iconId = R.drawable.icon_marketplace;
		setMaxDocuments(20);
		defineQuery();
		// Applied after defineQuery so it changes the query that call prepared.
		this.query.setSortingCreated();
		}

	@Override
	public void defineContentScreen()
		{
		final Expression e = new Expression();
		e.setSlovak("položky trhoviska...");
		e.setEnglish("marketplace items...");
		setDescription(e.getValue());
		super.defineContentScreen();
		}

	@Override
	public void defineActions()
		{
		super.defineActions();
		final Document userProfile = ActivityDziovina.getUserProfile();
		// The create button needs both a profile and a state value of exactly 1.
		if ((userProfile != null) && (userProfile.state.getValue() == 1))
			{
			final Action a = new Action();
			final Expression e = new Expression();
			e.setSlovak("Položka trhoviska");
			e.setEnglish("Marketplace item");
			a.setContent(e.getValue());
			a.setImageId(R.drawable.icon_new);
			a.setCommand(new Command()
				{
				@Override
				public void execute()
					{
					final FormMarketplaceItem f = new FormMarketplaceItem();
					f.setEditable(true);
					f.showAndRemember();
					}
				});
			this.actionBar.addChildren(a);
			}
		}

	@Override
	public boolean onRowDisplay(final Link l, final Document d)
		{
		// itemValue is optional: without it the row shows no value. When present, it is cast to
		// PropertyDouble and formatted as money.
		if (d.getProperty("itemValue") != null)
			l.setValue(Formatter.getValueAsMoney(((PropertyDouble) d.getProperty("itemValue")).getValue()));
		// "active" is read without a null check and cast to PropertyBoolean, so every item is
		// expected to carry it.
		if (!((PropertyBoolean) d.getProperty("active")).getValue())
			l.setBackgroundId(R.drawable.bubble_red_dark);
		l.setTranslateLinks(true);
		return true;
		}

	}

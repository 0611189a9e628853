/*
 * Lists help-request documents as a View of the "HelpRequest" form, 20 per page and sorted by
 * creation. The constructor sets the form name, bilingual title, form class and icon, builds the
 * query, and only then changes its sorting. defineActions adds a button for creating a new
 * request. onRowDisplay formats each row with the request's description and its author.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormHelpRequest;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewHelpRequests extends View
	{
	public ViewHelpRequests()
		{
		this.form = "HelpRequest";
		final Expression e = new Expression();
		e.setSlovak("zoznam žiadostí o pomoc");
		e.setEnglish("list of help requests");
		this.content = e.getValue();
		this.formClass = FormHelpRequest.class;
		this.iconId = R.drawable.icon_help;
		setMaxDocuments(20);
		defineQuery();
		// Runs after defineQuery so the sorting is applied to the query that call has just
		// prepared.
		this.query.setSortingCreated();
		}

	@Override
	public void defineContentScreen()
		{
		final Expression e = new Expression();
		e.setSlovak("žiadosti o pomoc...");
		e.setEnglish("help requests...");
		setDescription(e.getValue());
		super.defineContentScreen();
		}

	@Override
	public void defineActions()
		{
		super.defineActions();
		final Document userProfile = ActivityDziovina.getUserProfile();
		// The create button appears only when a profile exists and its state value is exactly 1.
		// With no profile or any other state, the action bar holds only what super.defineActions
		// added.
		if ((userProfile != null) && (userProfile.state.getValue() == 1))
			{
			final Action a = new Action();
			final Expression e = new Expression();
			e.setSlovak("Žiadosť o pomoc");
			e.setEnglish("Help request");
			a.setContent(e.getValue());
			a.setImageId(R.drawable.icon_new);
			a.setCommand(new Command()
				{
				@Override
				public void execute()
					{
					final FormHelpRequest f = new FormHelpRequest();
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
		// Inactive requests get a dark red bubble. The cast assumes the "active" property is a
		// PropertyBoolean.
		if (!((PropertyBoolean) d.getProperty("active")).getValue())
			l.setBackgroundId(R.drawable.bubble_red_dark);

		final Expression e = new Expression();
		e.setSlovak("žiadosť o pomoc od ");
		e.setEnglish("help request from ");
		// Builds the subline from the description, two HTML line breaks, the localized "help
		// request from " prefix and the bold author name from getNameForDoc, e.g. "Need a
		// ride<br><br>help request from <b>…</b>".
		l.setSubContent(d.description.getValue() + "<br><br>" + e.getValue() + "<b>" + getNameForDoc(d) + "</b>");
		l.setTranslateLinks(true);
		return true;
		}

	}

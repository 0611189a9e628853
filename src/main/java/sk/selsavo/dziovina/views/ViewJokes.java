/*
 * Lists joke documents 20 per page using View's default row display. Any logged-in profile gets a
 * button that opens an editable FormJoke for writing a new joke.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormJoke;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewJokes extends View
	{
	public ViewJokes()
		{
		this.form = "Joke";
		final Expression e = new Expression();
		e.setSlovak("zoznam vtipov");
		e.setEnglish("list of jokes");
		this.content = e.getValue();
		this.formClass = FormJoke.class;
		this.iconId = R.drawable.icon_joke;
		setMaxDocuments(20);
		defineQuery();
		}

	@Override
	public void defineContentScreen()
		{
		final Expression e = new Expression();
		e.setSlovak("vtipy...");
		e.setEnglish("jokes...");
		setDescription(e.getValue());
		super.defineContentScreen();
		}

	@Override
	public void defineActions()
		{
		super.defineActions();
		// No state check here: a non-null profile is enough to add a joke.
		if (ActivityDziovina.getUserProfile() != null)
			{
			final Action a = new Action();
			final Expression e = new Expression();
			e.setSlovak("Vtip");
			e.setEnglish("Joke");
			a.setContent(e.getValue());
			a.setImageId(R.drawable.icon_new);
			a.setCommand(new Command()
				{
				@Override
				public void execute()
					{
					final FormJoke f = new FormJoke();
					f.setEditable(true);
					// Opened as editable so the new joke can be typed in straight away.
					f.showAndRemember();
					}
				});
			this.actionBar.addChildren(a);

			}

		}

	}

/*
 * Lists memo documents 20 per page, sorted by creation, with a create button for any logged-in
 * profile. Each row gets a gray subline naming who added the memo and when it was created.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormMemo;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class ViewMemos extends View
	{
	public ViewMemos()
		{
		this.form = "Memo";
		this.formClass = FormMemo.class;
		this.iconId = R.drawable.icon_citate;
		final Expression e = new Expression();
		e.setSlovak("zoznam mém");
		e.setEnglish("list of memos");
		this.content = e.getValue();
		setMaxDocuments(20);
		defineQuery();
		// Applied after defineQuery so the sorting changes the query that call prepared.
		this.query.setSortingCreated();
		}

	@Override
	public void defineContentScreen()
		{
		final Expression e = new Expression();
		e.setSlovak("mémy...");
		e.setEnglish("memos...");
		setDescription(e.getValue());
		super.defineContentScreen();
		}

	@Override
	public void defineActions()
		{
		super.defineActions();
		// Any non-null profile may add a memo; no state check applies.
		if (ActivityDziovina.getUserProfile() != null)
			{
			final Action a = new Action();
			final Expression e = new Expression();
			e.setSlovak("Memo");
			e.setEnglish("Memo");
			a.setContent(e.getValue());
			a.setImageId(R.drawable.icon_new);
			a.setCommand(new Command()
				{
				@Override
				public void execute()
					{
					final FormMemo f = new FormMemo();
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
		final Expression e = new Expression();
		e.setSlovak("pridal(a) ");
		e.setEnglish("added by ");
		// The subline reads "added by <b>author</b>, date". The author comes from getNameForDoc,
		// and the date is the document's created value formatted by Helper.getDateAsText.
		l.setSubContent(e.getValue() + "<b>" + getNameForDoc(d) + "</b>" + ", "
				+ Helper.getDateAsText(d.created.getValue()));
		l.setSubContentColor("gray");
		return true;
		}

	}

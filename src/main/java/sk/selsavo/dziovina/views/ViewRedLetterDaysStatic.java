/*
 * Lists RedLetterDayStatic documents twenty per page, with no year filter, and inserts a month
 * header wherever the month changes between consecutive rows. The month field carries the last
 * shown month from one onRowDisplay call to the next, and defineContent resets it. A profile with
 * state 1 also gets an action that opens an empty editable form.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormRedLetterDayStatic;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class ViewRedLetterDaysStatic extends View{
	/**
	 * Month of the previous row, kept across onRowDisplay calls so that headers appear only at
	 * month changes.
	 */
	private int month;

	public ViewRedLetterDaysStatic() {
		form = "RedLetterDayStatic";
		Expression expression = new Expression();
		expression.setSlovak("zoznam pamätných dní");
		expression.setEnglish("list of red letter days");
		content = expression.getValue();
		formClass = FormRedLetterDayStatic.class;
		iconId = R.drawable.icon_ribbon;
		setMaxDocuments(20);
		defineQuery();
	}

	@Override
	public void defineQuery() {
		// Adds nothing to the inherited query, so this list is not limited to any year.
		super.defineQuery();
	}

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("pamätné dni...");
		expression.setEnglish("red letter days...");
		setDescription(expression.getValue());
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		// With 0 here, the first row always differs and gets a month header.
		month = 0;
		super.defineContent();
	}

	@Override
	public void defineActions() {
		super.defineActions();
		Document userProfile = ActivityDziovina.getUserProfile();
		// The New action is offered only when a profile exists and its state value is 1.
		if (userProfile != null && userProfile.state.getValue() == 1) {
			Action actionNew = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Pamätný deň");
			expression.setEnglish("Red letter day");
			actionNew.setContent(expression.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(
				new Command() {
					public void execute() {
						FormRedLetterDayStatic form = new FormRedLetterDayStatic();
						form.setEditable(true);
						form.showAndRemember();
					}
				}
			);
			actionBar.addChildren(actionNew);
		}
	}

	@Override
	public boolean onRowDisplay(Link link, Document document) {
		// For consecutive rows with months 3, 3, 4, this adds headers before the first and the
		// third row only.
		if (month != ((PropertyInt) document.getProperty("month")).getValue()) {
			month = ((PropertyInt) document.getProperty("month")).getValue();
			Link linkTemp = new Link();
			linkTemp.setImageId(R.drawable.icon_folder);
			linkTemp.setContent(Helper.getMonthDescription(month));
			linkTemp.setBackgroundId(R.drawable.bubble_green_dark);
			body.addChildren(linkTemp);
		}
		link.setContent(document.getProperty("name").getValueAsText());
		// Only day.month is shown, since these entries carry no year in the subtitle.
		link.setSubContent(document.getProperty("day").getValueAsText() + "."
				+ document.getProperty("month").getValueAsText());
		return true;
	}
}

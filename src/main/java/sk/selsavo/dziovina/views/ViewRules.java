/*
 * Lists Rule documents twenty per page under a rules description. A user whose profile state is 1
 * also gets an action that opens an empty editable FormRule for a new rule.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormRule;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ViewRules extends View{
	/**
	 * Sets the form name, title, form class, icon and page size before defineQuery, so the query
	 * is defined after these settings are in place.
	 */
	public ViewRules() {
		form = "Rule";
		Expression expression = new Expression();
		expression.setSlovak("zoznam pravidiel");
		expression.setEnglish("list of rules");
		content = expression.getValue();
		formClass = FormRule.class;
		iconId = R.drawable.icon_rule;
		setMaxDocuments(20);
		defineQuery();
	}

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("pravidlá...");
		expression.setEnglish("rules...");
		setDescription(expression.getValue());
		super.defineContentScreen();
	}

	@Override
	public void defineActions() {
		super.defineActions();
		Document userProfile = ActivityDziovina.getUserProfile();
		// The profile is read fresh each time the actions are built, so the New button follows the
		// current profile's state.
		if (userProfile != null && userProfile.state.getValue() == 1) {
			Action actionNew = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Pravidlo");
			expression.setEnglish("Rule");
			actionNew.setContent(expression.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(
				new Command() {
					public void execute() {
						FormRule form = new FormRule();
						form.setEditable(true);
						form.showAndRemember();
					}
				}
			);
			actionBar.addChildren(actionNew);
		}
	}
}

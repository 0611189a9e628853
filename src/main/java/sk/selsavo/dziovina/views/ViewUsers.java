/*
 * Lists User documents twenty per page with a users banner and icon, and stores the current
 * profile each time the content screen is built.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormUser;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Expression;

public class ViewUsers extends View {
	private Document userProfile;

	public ViewUsers() {
		Expression expression = new Expression();
		expression.setSlovak("používatelia");
		expression.setEnglish("users");
		content = expression.getValue();
		form = "User";
		formClass = FormUser.class;
		imageId = R.drawable.banner_users;
		iconId = R.drawable.icon_user;
		setMaxDocuments(20);
		defineQuery();
	}

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("zoznam používateľov...");
		expression.setEnglish("list of users...");
		setDescription(expression.getValue());
		// The profile is fetched before super.defineContentScreen, so it holds the current value
		// whenever the screen is rebuilt.
		userProfile = ActivityDziovina.getUserProfile();
		super.defineContentScreen();
	}
}

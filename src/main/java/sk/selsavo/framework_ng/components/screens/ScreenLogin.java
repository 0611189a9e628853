/*
 * Login screen: shows a users banner, a bilingual headline and a prompt to choose an email, then
 * opens the system account chooser once the screen has been shown.
 */
package sk.selsavo.framework_ng.components.screens;

import android.accounts.AccountManager;
import android.content.Intent;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;

public class ScreenLogin extends Screen {
	public void defineContentScreen() {
		Expression exp_headline = new Expression();
		exp_headline.setSlovak("Prihlásenie");
		exp_headline.setEnglish("Login");
		this.setHeadline(exp_headline.getValue());

		this.setImageResourceId(R.drawable.banner_users);

		super.defineContentScreen();
	}

	public void defineContent() {
		super.defineContent();
		Expression exp_information = new Expression();
		exp_information.setSlovak("prosím vyber email...");
		exp_information.setEnglish("please select email...");
		Text text = new Text();
		text.setContent(exp_information.getValue());
		this.body.addChildren(text);
	}

	public void afterShow() {
		super.afterShow();
		// The chooser offers only accounts of type com.google. It has no preselected account, no
		// list of allowed accounts, and false means it does not force the prompt. The result goes
		// back to the current activity with request code 1, which is the code its result handling
		// receives.
		Intent intentChooseAccount = AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, false, null, null, null, null);
		ForActivity.getActivity().startActivityForResult(intentChooseAccount, 1);
	}

}

/*
 * Shows a login screen with a headline, a banner and a prompt to pick an email. Once the screen is
 * displayed, it opens the Google account chooser. The chosen account comes back to the activity
 * through the standard activity-result path with request code 1.
 */
package sk.selsavo.dziovina.screens;

import android.content.Intent;

import com.google.android.gms.common.AccountPicker;

import java.util.Arrays;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Image;
import sk.selsavo.framework.components.Screen;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Expression;

public class ScreenLogin extends Screen
{
	@Override
	public void defineContentScreen()
	{
		final Expression description=new Expression();
		description.setSlovak("prihlásenie...");
		description.setEnglish("login...");
		setDescription(description.getValue());
		// Support is turned off and the description is set before the parent's defineContentScreen
		// runs.
		setSupport(false);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		super.defineContent();
		Container body=this.body;
		ActionBar actionBar=this.actionBar;
		
		final Expression expressionSubHeadline=new Expression();
		expressionSubHeadline.setSlovak("prihlásenie");
		expressionSubHeadline.setEnglish("login");
		SubHeadline subHeadline=new SubHeadline();
		subHeadline.setContent(expressionSubHeadline.getValue());
		subHeadline.setHasMargin(false);
		body.addChildren(subHeadline);
		
		Image image=new Image();
		image.setBackgroundId(R.drawable.banner_users);
		body.addChildren(image);
		
		final Expression expressionText=new Expression();
		expressionText.setSlovak("prosím vyber email...");
		expressionText.setEnglish("please select email...");
		Text text=new Text();
		text.setContent(expressionText.getValue());
		body.addChildren(text);
	}
	
	@Override
	public void afterShow()
	{
		super.afterShow();
		// always let the user pick a Google account; the result arrives with request code 1
		Intent intent = AccountPicker.newChooseAccountIntent(
			new AccountPicker.AccountChooserOptions.Builder()
			.setAllowableAccountsTypes(Arrays.asList("com.google"))
			.setAlwaysShowAccountPicker(true)
			.build());
		// The chooser is started from the app's activity, so that activity's onActivityResult
		// receives the result.
		ActivityDziovina.getActivity().startActivityForResult(intent, 1);
	}
}

/*
 * Builds the Informer section screen. defineContentScreen sets a bilingual headline and a banner
 * image. defineContent fills body with a column of navigation links, each built the same way from
 * a bilingual title, a bilingual subtitle, an icon and a Command that opens one list view. Each
 * Command creates a new view instance every time it executes, so no view object is held between
 * runs. The Passwords link is the only one added conditionally, based on the framework version
 * constant and the current user's role; the other seven are always added in a fixed order.
 */
package sk.selsavo.framework_ng_dzio.screens;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.informer.ViewCompanies;
import sk.selsavo.framework_ng_dzio.views.informer.ViewImages;
import sk.selsavo.framework_ng_dzio.views.informer.ViewInternetPages;
import sk.selsavo.framework_ng_dzio.views.informer.ViewJokes;
import sk.selsavo.framework_ng_dzio.views.informer.ViewMemes;
import sk.selsavo.framework_ng_dzio.views.informer.ViewPasswords;
import sk.selsavo.framework_ng_dzio.views.informer.ViewPeople;
import sk.selsavo.framework_ng_dzio.views.informer.ViewRules;

/**
 * Actual screen for display contents for informer part of application.
 * 
 */
public class ScreenInformer extends Screen {

	/**
	 * Defines page headline and image on the top of the body.<br>
	 * - headline and pozadie.
	 */
	@Override
	public void defineContentScreen() {
		
		// Both language texts are set before getValue is read, so whichever text getValue supplies
		// is already present; here the Slovak and English texts are identical.
		Expression expression = new Expression();
		expression.setSlovak("Informer");
		expression.setEnglish("Informer");
		setHeadline(expression.getValue());
		// The headline and banner are set before the super call below, so they are already in
		// place when the base implementation runs.
		setImageResourceId(R.drawable.banner_informer);
		
		super.defineContentScreen();
	}
	
	/**
	 * Defines contents of tje body of the page.
	 */
	@Override
	public void defineContent() {
		// The base call comes first, so every link below is appended to body only after the base
		// method has run. The order of the addChildren calls that follow is the order of the links
		// in body.
		super.defineContent();
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			// Each link sits in its own brace block, so every block can reuse the local names link
			// and expression without clashing.
			expression.setSlovak("Osoby");
			expression.setEnglish("People");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("osobné kontakty...");
			expression.setEnglish("personal contacts...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_user);
			// The Command is an anonymous class whose execute builds a new ViewPeople on each run
			// and calls showAndRemember on it.
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewPeople().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Spoločnosti");
			expression.setEnglish("Companies");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("firemné kontakty...");
			expression.setEnglish("bussiness contacts...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_group);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewCompanies().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		// Passwords is added only when FRAMEWORK_VERSION equals FRAMEWORK_VERSION_BASIC or the
		// current user is a super admin. If both are false, the block is skipped and the list goes
		// straight from Companies to Internet pages.
		if (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC || ForActivity.isCurrentUserSuperAdmin()) {
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Heslá");
			expression.setEnglish("Passwords");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("prihlasovacie záznamy...");
			expression.setEnglish("login records...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_lock);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					// As with the other links, a new ViewPasswords is made on each execution, so
					// this screen keeps nothing from an earlier opening.
					new ViewPasswords().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Stránky internetu");
			expression.setEnglish("Internet pages");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("zoznam liniek na stránky...");
			expression.setEnglish("list of webpages links...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_link);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewInternetPages().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Vtipy");
			expression.setEnglish("Jokes");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("zasmej sa...");
			expression.setEnglish("get laugh...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_joke);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewJokes().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Memá");
			expression.setEnglish("Memes");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("pouč sa...");
			expression.setEnglish("get knowledge...");
			link.setSubContent(expression.getValue());
			
			// The Memes link uses the icon_citate drawable; each link's icon is chosen by hand and
			// is not derived from its title.
			link.setImageId(R.drawable.icon_citate);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewMemes().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Obrázky");
			expression.setEnglish("Pictures");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("kukni sa...");
			expression.setEnglish("look at...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_images);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewImages().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Moje pravidlá");
			expression.setEnglish("My rules");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("zoznam mojich pravidiel...");
			expression.setEnglish("list of my rules...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_rule);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewRules().showAndRemember();
				}
			});
			
			// My rules is the last link appended, so it ends the list whether or not the Passwords
			// link was added.
			body.addChildren(link);
		}
	}
}

/*
 * Builds the Others section screen. defineContentScreen sets a bilingual description.
 * defineContent places a banner image at the top of body, followed by five navigation links. Every
 * link is made the same way from a bilingual title, a bilingual subtitle, an icon and a Command
 * that creates a new list view and calls showAndRemember on it. None of the links depends on a
 * condition, so the screen always shows the same entries in the same order.
 */
package sk.selsavo.framework_ng_dzio.screens;

import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.other.ViewHelpRequests;
import sk.selsavo.framework_ng_dzio.views.other.ViewMarketplaceItems;
import sk.selsavo.framework_ng_dzio.views.other.ViewQuestions;
import sk.selsavo.framework_ng_dzio.views.other.ViewServers;
import sk.selsavo.framework_ng_dzio.views.other.ViewShouts;

/**
 * Actual screen for display contents for other part of application.
 * 
 */
public class ScreenOther extends Screen {

	/**
	 * Defines page description.
	 */
	@Override
	public void defineContentScreen() {
		
		// Unlike the Informer and Timer screens, this screen sets a description rather than a
		// headline. Both language texts are set before getValue is read.
		Expression expression = new Expression();
		expression.setSlovak("ostatné...");
		expression.setEnglish("others...");
		setDescription(expression.getValue());
		
		// The description is set before the super call, so it is already in place when the base
		// implementation runs.
		super.defineContentScreen();
	}
	
	/**
	 * Defines contents of tje body of the page.
	 */
	@Override
	public void defineContent() {
		// Base content is defined first. The image and links are then appended to body in the
		// order they appear here.
		super.defineContent();
		
		{
			// Name picture.
			Image image = new Image();
			// The banner is added as an Image child of body using a background drawable, not
			// through setImageResourceId as in the Informer screen, so it becomes the first item
			// of body, ahead of the links.
			image.setBackgroundId(R.drawable.banner_lipka);
			body.addChildren(image);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Výkriky");
			expression.setEnglish("Shouts");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("výkriky v tme...");
			expression.setEnglish("shouts in the night...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_theme);
			// execute builds a new ViewShouts each time the command runs, so repeated executions
			// open separate view instances.
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewShouts().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Vševedko");
			expression.setEnglish("All knower");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("otázky a odpovede...");
			expression.setEnglish("questions and answers...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_question);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewQuestions().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Potrebujem pomoc");
			expression.setEnglish("Need help");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("žiadosti o pomoc...");
			expression.setEnglish("requests for help...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_help);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewHelpRequests().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Trhovisko");
			expression.setEnglish("Marketplace");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("predávam, kupujem...");
			expression.setEnglish("selling, buying...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_marketplace);
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewMarketplaceItems().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
		
		{
			// Definition of component.
			Link link = new Link();
			
			// Text field.
			Expression expression = new Expression();
			expression.setSlovak("Servery");
			expression.setEnglish("Servers");
			link.setContent(expression.getValue());
			
			// Sub-text field.
			expression = new Expression();
			expression.setSlovak("synchronizácia...");
			expression.setEnglish("synchronisation...");
			link.setSubContent(expression.getValue());
			
			link.setImageId(R.drawable.icon_database);
			// Servers is the last link, placed after the marketplace entry; its command opens
			// ViewServers the same way the other links open their views.
			link.setCommand(new Command() {
				
				@Override
				public void execute() {
					new ViewServers().showAndRemember();
				}
			});
			
			body.addChildren(link);
		}
	}
}

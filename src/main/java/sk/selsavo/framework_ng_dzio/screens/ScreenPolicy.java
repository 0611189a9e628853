/*
 * Shows a screen with a bilingual headline and one Text child in body, which holds the whole
 * privacy policy text in the language that Expression supplies.
 */
package sk.selsavo.framework_ng_dzio.screens;

import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;

/**
 * Actual screen for display privacy policy.
 * 
 */
public class ScreenPolicy extends Screen {

	/**
	 * Defines page headline.
	 */
	@Override
	public void defineContentScreen() {
		
		Expression expression = new Expression();
		// English is set before Slovak here, the reverse of the other screens. Both are set before
		// getValue is read.
		expression.setEnglish("Privacy policy");
		expression.setSlovak("Politika súkromia");
		setHeadline(expression.getValue());
		
		super.defineContentScreen();
	}
	
	/**
	 * Defines contents of tje body of the page.
	 */
	@Override
	public void defineContent() {
		// Base content comes first; the policy text is then appended as the only child this method
		// adds.
		super.defineContent();
		
		// Displays text.
		{
			// Definition of component.
			Expression expression = new Expression();
			expression.setEnglish("Application needs your user name (primary account information) for identification of user. This must be a google account. Username (primary account information) is used for application to separate user data from other users. Username is collected (through the association to data) and replicated to appserver.example where is online version of application. Other data are also replicated to appserver.example for archivation and for online usage.");
			expression.setSlovak("Aplikácia potrebuje tvoje používateľské meno (primárna informácia o konte) pre identifikáciu používateľa. Musí to byť google konto. Používateľské meno (primárna informácia o konte) je používané aplikáciou na oddelenie dát používateľa od iných používateľov. Používateľské meno je kolektované (cez asociáciu k dátam) a replikované na appserver.example, kde je online verzia aplikácie. Ďalšie dáta sú tiež replikované na appserver.example kvôli archivácii a pre online použitie.");
			
			// Text field.
			Text text = new Text();
			// The whole paragraph is one string per language, so changing the policy means editing
			// both strings to keep them in step.
			text.setContent(expression.getValue());
			body.addChildren(text);
		}
	}
}

/*
 * Shows a dialog that lists the documents in projectsTree as links, in list order. Choosing a link
 * opens ScreenCreatorInstancesPusher with that document set as its projectDoc. The caller must set
 * projectsTree before the content is defined. When it is null, the dialog hides itself right after
 * the headline and base content are built.
 */
package sk.selsavo.framework_ng_dzio.dialogs.creator;

import java.util.ArrayList;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;

public class DialogCreatorProjectsTree extends Dialog {

	/**
	 * Must be assigned before defineContent runs. Null closes the dialog, and an empty list leaves
	 * only the two description texts with no links.
	 */
	public ArrayList<Document> projectsTree;
	
	@Override
	public void defineContent() {

		Expression headline = new Expression();
		headline.setSlovak("projektová štruktúra");
		headline.setEnglish("project structure");
		
		setHeadline(headline.getValue());
		
		super.defineContent();

		// ------------------------------------------------
		// ak je prazdny strom projektov, zatvor dialog
		// ------------------------------------------------
		if (projectsTree == null) {
			
			hide();
			return;
			
		}
		
		// One Expression is reused for every bilingual text. Each value is read right after both
		// languages are set, before the next reuse overwrites them.
		Expression slovak_english = new Expression();

		// ------------------------------------------------
		// popis
		// ------------------------------------------------
		slovak_english.setSlovak("Zoznam a poradie projektov ako budú vložené do výsledného riešenia.");
		slovak_english.setEnglish("List and order of project as they will be inserted into final solution.");
		
		Text tPopisZobrazenia = new Text();
		tPopisZobrazenia.setContent(slovak_english.getValue());
		body.addChildren(tPopisZobrazenia);

		// ------------------------------------------------
		// popis
		// ------------------------------------------------
		slovak_english.setSlovak("Vyber projekt pre nasadenie na inštancie.");
		slovak_english.setEnglish("Select project for push to instances.");
		
		Text tPopisVyberu = new Text();
		tPopisVyberu.setContent(slovak_english.getValue());
		body.addChildren(tPopisVyberu);
		
		// Links are added in list order, which the first description presents to the user as the
		// insertion order into the final solution.
		for (final Document doc : projectsTree) {
			
			// ------------------------------------------------
			// link na projekt
			// ------------------------------------------------
			Link lnkProjekt = new Link();
			
			lnkProjekt.setContent(doc.title.getValue());
			
			slovak_english.setSlovak(doc.description.getValue());
			slovak_english.setEnglish(doc.description_en.getValue());

			lnkProjekt.setSubContent(slovak_english.getValue());
			lnkProjekt.setImageId(R.drawable.icon_project);
			
			// The command captures the final loop variable doc, so each link opens the pusher for
			// its own project rather than the last one in the list.
			lnkProjekt.setCommand(new Command() {
				
				@Override
				public void execute() {

					ScreenCreatorInstancesPusher nextScreen = new ScreenCreatorInstancesPusher();
					nextScreen.projectDoc = doc;
					
					nextScreen.showAndRemember();
					
				}
				
			});
			
			this.body.addChildren(lnkProjekt);
			
		}
		
	}
	
}

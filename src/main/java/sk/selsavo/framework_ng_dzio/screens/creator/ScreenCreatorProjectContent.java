/*
 * Screen showing the content of one project document: defineContent builds the breadcrumb and body
 * through Project's static helpers, and getActions adds the project's actions followed by the
 * favourites action from ScreenCreator. projectDoc must be set before these callbacks run; when it
 * is null the project-specific parts are skipped.
 */
package sk.selsavo.framework_ng_dzio.screens.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class ScreenCreatorProjectContent extends Screen {
    public Document projectDoc;

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Obsah projektu");
        expression.setEnglish("Project content");
        setHeadline(expression.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        super.defineContent();
        if (projectDoc != null) {
            Project.getBreadCrumb(projectDoc);
            Project.addProjectContent(body, projectDoc.id.getValue());
        }
    }

    @Override
    public void getActions(Container parent) {
        super.getActions(parent);
        if (projectDoc != null) {
            Project.addProjectActions(parent, projectDoc.id.getValue());
        }
        // The favourites action is added even when projectDoc is null.
        ScreenCreator.addFavouritesAction(parent);
    }

}

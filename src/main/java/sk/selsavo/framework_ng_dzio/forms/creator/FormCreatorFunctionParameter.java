/*
 * Builds the form for a single function parameter: a bilingual headline, breadcrumb, project id,
 * basic properties, a type picker, a sort-order field and web, Android and Windows selectors. The
 * function form opens it with the parent set to the function's id. Saving updates the document
 * version, then hands the document to a pusher screen.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;

public class FormCreatorFunctionParameter extends Form {

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Parameter funkcie");
        expression.setEnglish("Function parameter");
        setHeadline(expression.getValue());

        setName("Parameter");
        setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        showBasicInformationSection = false;

        super.defineContentScreen();
    }

    @Override
    public void beforeDefineContent() {
        super.beforeDefineContent();
        ScreenCreator.addInfoToHeadline(document, this);
    }

    @Override
    public void defineContent() {
        super.defineContent();
        // The breadcrumb is built only when a parent id is set, as it is when opened from a
        // function.
        if (!document.parent.getValue().isEmpty()) {
            Project.getBreadCrumb(document);
        }
        ScreenCreator.addProjectId(document);
        ScreenCreator.addBasicProperties(document, body, true);
        ScreenCreator.addTodo(document, body);

        Expression expression = new Expression();
        expression.setSlovak("Typ :");
        expression.setEnglish("Type :");
        ScreenCreator.addPicker(body, expression, document, "type", editable, null);

        Expression expression2 = new Expression();
        expression2.setSlovak("Poradie :");
        expression2.setEnglish("Sort :");
        Field sortField = new Field();
        sortField.setContent(expression2.getValue());
        // The field is bound directly to the document's sort property, so the entered value is the
        // parameter's order.
        sortField.setProperty(document.sort);
        body.addChildren(sortField);

        // Platform selectors are added without code fields, and their returned containers are not
        // used.
        ScreenCreator.addPlatformSelector(document, body, Platform.WEB);
        ScreenCreator.addPlatformSelector(document, body, Platform.ANDROID);
        ScreenCreator.addPlatformSelector(document, body, Platform.WINDOWS);
    }

    @Override
    public void getActions(Container actions) {
        super.getActions(actions);
        // Project actions, keyed by this document's id, are added only in view mode.
        if (!isEditable()) {
            Project.addProjectActions(actions, document.id.getValue());
        }
    }

    @Override
    public void beforeSave() {
        super.beforeSave();
        ScreenCreator.updateDocumentVersion(document);
    }

    @Override
    public void saveFinished() {
        ScreenCreatorInstancesPusher screenCreatorInstancesPusher = new ScreenCreatorInstancesPusher();
        screenCreatorInstancesPusher.docToPush = document;
        screenCreatorInstancesPusher.showAndRemember();
    }

}

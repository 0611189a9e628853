package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class FormCreatorPackage extends Form
{
    @Override
    public void defineContentScreen()
    {
        Expression h = new Expression();
        h.setSlovak("Balíček");
        h.setEnglish("Package");
        setHeadline(h.getValue());

        setName("Package");
        setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        this.showBasicInformationSection = false;
        super.defineContentScreen();
    }

    @Override
    public void beforeDefineContent()
    {
        super.beforeDefineContent();
        ScreenCreator.addInfoToHeadline(document, this);
    }

    @Override
    public void defineContent()
    {
        super.defineContent();

        if (!this.document.parent.getValue().isEmpty())
        {
            Project.getBreadCrumb(document);
        }

        ScreenCreator.addProjectId(this.document);

        ScreenCreator.addBasicProperties(this.document, this.body, true);
        ScreenCreator.addTodo(this.document, this.body);

        if (!this.isEditable())
        {
            Expression exh = new Expression();
            exh.setSlovak("obsah");
            exh.setEnglish("content");
            SubHeadline submodifiers = new SubHeadline();
            submodifiers.setContent(exh.getValue());
            this.body.addChildren(submodifiers);

            // The package's own id is passed as the key, so the listing is scoped to this
            // document.
            Project.addProjectContent(this.body, this.document.id.getValue());
        }

    }

    @Override
    public void getActions(Container actions)
    {
        super.getActions(actions);
        if (!this.isEditable())
        {
            Project.addProjectActions(actions, this.document.id.getValue());
        }
        // Added outside the view-mode check, so the favourites action is present in edit mode too.
        ScreenCreator.addFavouritesAction(actions);
    }

    @Override
    public void beforeSave()
    {
        super.beforeSave();

        ScreenCreator.updateDocumentVersion(document);
    }

   
}

/*
 * Edits an include record that ties a parent project to another project. The body shows the
 * currently chosen project as a link. While the form is editable, tapping the link opens a dialog
 * that lists projects in state 1, leaving out the parent. Picking one stores its id as
 * "projectId", copies its title and description onto this document, and refreshes the link. A sort
 * field follows the link. In read mode, project actions for this document's id are added, and
 * every save first updates the document version.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class FormCreatorProjectInclude extends Form {
    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Zahrnutie projektu");
        expression.setEnglish("Project include");
        setHeadline(expression.getValue());
        setName("ProjectInclude");
        // The access type is set to personal, which is the only difference from the project form's
        // screen setup.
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
        ScreenCreator.addInfoToHeadline(document,this);
    }

    @Override
    public void defineContent() {
        super.defineContent();
        // The breadcrumb is built only when a parent id is set. Includes created from the project
        // form always have one.
        if(!document.parent.getValue().isEmpty()) {
            Project.getBreadCrumb(document);
        }
        // This runs before the "projectId" property is read below.
        ScreenCreator.addProjectId(document);
        Expression expression = new Expression();
        expression.setSlovak("Projekt :");
        expression.setEnglish("Project :");
        Text text = new Text();
        text.setMarginBottom(0);
        text.setContent(expression.getValue());
        body.addChildren(text);
        // The default label reads "no project" in both languages. When projectId loads a document,
        // its title replaces the default in both languages.
        expression = new Expression();
        expression.setEnglish("no project");
        expression.setSlovak("žiadny projekt");
        Document project = Document.loadById(document.getPropertyValue("projectId"), true);
        if(project != null) {
            expression.setEnglish(project.title.getValue());
            expression.setSlovak(project.title.getValue());
        }
        // The link is declared final so the selection command inside the dialog can update its
        // content after a pick.
        final Link linkParent = new Link();
        linkParent.setContent(expression.getValue());
        if(project != null)
            linkParent.setSubContent(project.description.getValue());
        linkParent.setImageId(R.drawable.icon_project);
        linkParent.setCommand(new Command() {
            @Override
            public void execute() {
                // In read mode, tapping the link does nothing.
                if(!FormCreatorProjectInclude.this.editable) return;
                Dialog dialog = new Dialog() {
                    @Override
                    public void defineContent() {
                        Expression expression = new Expression();
                        expression.setSlovak("výber projektu");
                        expression.setEnglish("project selection");
                        setHeadline(expression.getValue());
                        super.defineContent();
                        Query query = new Query();
                        query.addForm("Project");
                        query.setState(1);
                        for(final Document account : query.getDocuments()) {
                            // The parent project is left out of the list, so this dialog can never
                            // make a project include itself.
                            if(!account.id.getValue().equals(FormCreatorProjectInclude.this.document.parent.getValue())) {
                                Link link = new Link();
                                link.setContent(account.title.getValue());
                                link.setSubContent(account.description.getValue());
                                link.setImageId(R.drawable.icon_project);
                                link.setCommand(new Command() {
                                    @Override
                                    public void execute() {
                                        // The choice is written only into the in-memory document.
                                        // It is persisted through the form's normal save, which
                                        // also bumps the version.
                                        FormCreatorProjectInclude.this.document.setProperty(new PropertyText("projectId", account.id.getValue()));
                                        FormCreatorProjectInclude.this.document.title.setValue(account.title.getValue());
                                        FormCreatorProjectInclude.this.document.description.setValue(account.description.getValue());
                                        // After a pick, the title is wrapped in bold markup,
                                        // unlike the plain title shown when the form first loads.
                                        linkParent.setContent("<b>" + account.title.getValue() + "</b>");
                                        linkParent.setSubContent(account.description.getValue());
                                        Dialog.hide();
                                    }
                                });
                                body.addChildren(link);
                            }
                        }
                    }
                };
                dialog.show();
            }
        });
        body.addChildren(linkParent);
        Expression sortExpression = new Expression();
        sortExpression.setSlovak("Poradie :");
        sortExpression.setEnglish("Sort :");
        Field sort = new Field();
        sort.setContent(sortExpression.getValue());
        sort.setProperty(document.sort);
        body.addChildren(sort);
    }

    @Override
    public void getActions(Container container) {
        super.getActions(container);
        // Project actions appear only in read mode, and they are keyed by this include's own id,
        // not by the chosen projectId.
        if(!isEditable()) Project.addProjectActions(container,document.id.getValue());
    }

    @Override
    public void beforeSave() {
        super.beforeSave();
        // The version is updated after the inherited pre-save steps, on every save of an include.
        ScreenCreator.updateDocumentVersion(document);
    }
}

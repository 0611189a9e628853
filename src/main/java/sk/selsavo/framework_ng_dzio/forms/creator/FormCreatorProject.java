/*
 * Builds the read and edit screen for a project document. The screen is set up with a localized
 * headline, and the accessibility, visibility, attribute and basic-information sections are
 * hidden. The body then gets an owner link, the basic properties and an android module-name field.
 * Only in read mode are more items added: an embedded list of includes with an action that creates
 * a new include under this project, and a series of links that open views, a screen or a dialog
 * for this project. getActions adds a favourites action after the inherited actions.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import java.util.ArrayList;
import java.util.Collections;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.LinkDocument;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.dialogs.creator.DialogCreatorProjectsTree;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.forms.timer.FormCustomer;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorProjectContent;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorProjectCredentials;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorProjectImageResources;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorProjectIncludes;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorProjectInstances;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorProjectTasks;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorProjectTodos;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorSearch;

public class FormCreatorProject extends Form {

    /**
     * All the section flags and the headline are set before the inherited call runs, so they are
     * already in place when it executes.
     */
    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Projekt");
        expression.setEnglish("Project");
        setHeadline(expression.getValue());
        setName("Project");
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        showBasicInformationSection = false;
        super.defineContentScreen();
    }

    @Override
    public void beforeDefineContent() {
        // The inherited setup runs first, and the extra headline info for this document is added
        // afterwards.
        super.beforeDefineContent();
        ScreenCreator.addInfoToHeadline(document, this);
    }

    @Override
    public void defineContent() {
        super.defineContent();
        // The owner is the document whose id is stored in this project's parent property. When the
        // load yields null, the owner link is skipped and the rest of the body is still built.
        Document account = Document.loadById(document.parent.getValue(), true);
        if(account != null) {
            LinkDocument link = new LinkDocument();
            link.document = account;
            // Tapping the owner link opens the owner document in the customer form.
            link.formClass = FormCustomer.class;
            Expression expression = new Expression();
            expression.setSlovak("Vlastník :");
            expression.setEnglish("Owner :");
            link.label = expression.getValue();
            link.setContent(account.title.getValueAsText());
            link.setSubContent(account.description.getValueAsText());
            link.setImageId(R.drawable.icon_user);
            body.addChildren(link);
        }
        // The basic properties are placed after the owner link and before the module-name field,
        // and the body keeps that order.
        ScreenCreator.addBasicProperties(document, body, false);
        Expression expression = new Expression();
        expression.setSlovak("Názov modulu (android) :");
        expression.setEnglish("Module name (android) :");
        Field field = new Field();
        // The field has the description type and is bound to a text property named
        // "module_android", so the value is stored on the project document under that name.
        field.setType(Field.TYPE_DESCRIPTION);
        field.setContent(expression.getValue());
        field.setProperty(new PropertyText("module_android"));
        body.addChildren(field);
        // Everything below appears only when the form is not editable. While editing, the body
        // holds just the owner, the basic properties and the module name.
        if(!isEditable()) {
            // The includes view is filtered by this project's id and is embedded in this form
            // instead of opening as a screen of its own.
            ViewCreatorProjectIncludes includes = new ViewCreatorProjectIncludes(document.id.getValue());
            includes.setEmbedded(true);
            includes.setEmbeddedInScreen(this);
            Expression e = new Expression();
            e.setSlovak("Zahrnutie projektu");
            e.setEnglish("Project include");
            // The new-include action opens an editable include form whose parent is this project's
            // id. The include form uses that parent to build its breadcrumb and to leave this
            // project out of its project picker.
            Action action = new Action() {
                @Override
                public void onClick() {
                    FormCreatorProjectInclude form = new FormCreatorProjectInclude();
                    form.setEditable(true);
                    // The qualified reference reads the id of the enclosing project form's
                    // document, not anything belonging to the action.
                    form.document.parent.setValue(FormCreatorProject.this.document.id.getValue());
                    form.showAndRemember();
                }
            };
            action.setContent(e.getValue());
            action.setImageId(R.drawable.icon_new);
            includes.actions.add(action);
            body.addChildren(includes);
            // Each label gets a fresh Expression, so texts already handed to earlier components
            // are not overwritten.
            expression = new Expression();
            expression.setSlovak("možnosti");
            expression.setEnglish("options");
            SubHeadline subH = new SubHeadline();
            subH.setContent(expression.getValue());
            body.addChildren(subH);
            // Every option link follows the same steps: content, sub-content, icon, command, then
            // it is added to the body. The link variable is then reused for the next one.
            Link link = new Link();
            expression = new Expression();
            expression.setSlovak("Obsah");
            expression.setEnglish("Content");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("design elementy...");
            expression.setEnglish("design elements...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_folder);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    // The content screen receives the whole project document, while the other
                    // option views are given only its id.
                    ScreenCreatorProjectContent screen = new ScreenCreatorProjectContent();
                    screen.projectDoc = FormCreatorProject.this.document;
                    screen.showAndRemember();
                }
            });
            body.addChildren(link);
            link = new Link();
            expression = new Expression();
            expression.setSlovak("Obrázky");
            expression.setEnglish("Images");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("obrázkové zdroje...");
            expression.setEnglish("image resources...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_image);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    // Each view is built from the project id and opened with showAndRemember, the
                    // same call used for the content screen.
                    ViewCreatorProjectImageResources view = new ViewCreatorProjectImageResources(FormCreatorProject.this.document.id.getValue());
                    view.showAndRemember();
                }
            });
            body.addChildren(link);
            link = new Link();
            expression = new Expression();
            expression.setSlovak("Úlohy");
            expression.setEnglish("Tasks");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("čo treba urobiť...");
            expression.setEnglish("what has to be done...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_task);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    ViewCreatorProjectTasks view = new ViewCreatorProjectTasks(FormCreatorProject.this.document.id.getValue());
                    view.showAndRemember();
                }
            });
            body.addChildren(link);
            link = new Link();
            expression = new Expression();
            expression.setSlovak("Todo");
            expression.setEnglish("Todo");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("poznámky z vývoja...");
            expression.setEnglish("notes from development...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_todo);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    ViewCreatorProjectTodos view = new ViewCreatorProjectTodos(FormCreatorProject.this.document.id.getValue());
                    view.showAndRemember();
                }
            });
            body.addChildren(link);
            link = new Link();
            expression = new Expression();
            expression.setSlovak("Prístupové údaje");
            expression.setEnglish("Credentials");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("zakryptované údaje...");
            expression.setEnglish("encrypted data...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_key);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    ViewCreatorProjectCredentials view = new ViewCreatorProjectCredentials(FormCreatorProject.this.document.id.getValue());
                    view.showAndRemember();
                }
            });
            body.addChildren(link);
            link = new Link();
            expression = new Expression();
            expression.setSlovak("Inštancie");
            expression.setEnglish("Instances");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("umiestnenia projektu cez ftp...");
            expression.setEnglish("placements of projet through ftp...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_box_down);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    ViewCreatorProjectInstances view = new ViewCreatorProjectInstances(FormCreatorProject.this.document.id.getValue());
                    view.showAndRemember();
                }
            });
            body.addChildren(link);
            link = new Link();
            expression = new Expression();
            expression.setSlovak("Vyhľadávanie");
            expression.setEnglish("Search");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("hľadaj vo funkciách...");
            expression.setEnglish("search in functions...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_code);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    ViewCreatorSearch view = new ViewCreatorSearch(FormCreatorProject.this.document.id.getValue());
                    view.showAndRemember();
                }
            });
            body.addChildren(link);
            link = new Link();
            expression = new Expression();
            expression.setSlovak("Projektový strom");
            expression.setEnglish("Projects tree");
            link.setContent(expression.getValue());
            expression = new Expression();
            expression.setSlovak("zobraziť projektovú štruktúru...");
            expression.setEnglish("show project structure...");
            link.setSubContent(expression.getValue());
            link.setImageId(R.drawable.icon_tree_list);
            link.setCommand(new Command() {
                @Override
                public void execute() {
                    // The tree is computed from this project with null as the second argument, and
                    // it is reversed before it reaches the dialog. A result of [A, B, C] is
                    // therefore shown as [C, B, A].
                    ArrayList<Document> projectsTree = Project.getProjectsTree(FormCreatorProject.this.document,null);
                    Collections.reverse(projectsTree);
                    DialogCreatorProjectsTree dialog = new DialogCreatorProjectsTree();
                    dialog.projectsTree = projectsTree;
                    // The dialog is opened with show, not with showAndRemember as the other
                    // options are.
                    dialog.show();
                }
            });
            body.addChildren(link);
        }
    }

    /**
     * The inherited actions come first, and the favourites action is appended after them.
     */
    @Override
    public void getActions(Container container) {
        super.getActions(container);
        ScreenCreator.addFavouritesAction(container);
    }

}

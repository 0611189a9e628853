/*
 * Defines the screen for a project record. It shows the project's parent as its customer, edits
 * the project's name and description, and lets a super admin set the project's state to 0 or 1.
 * When the form is not in edit mode, it embeds the project's task list with an action that opens a
 * new task form whose parent is this project. The base content is built first, and the project's
 * own components are then appended to body. Before saving, the parent's title is copied onto the
 * project as a customerName text property.
 */
package sk.selsavo.framework_ng_dzio.forms.timer;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.RadioButton;
import sk.selsavo.framework_ng.components.RadioButtonOption;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.timer.ViewTasks;

public class FormProject extends Form
{
    /**
     * Sets the headline, screen name and access type before the base call. The access type is
     * personal when the application runs as the basic framework version and private otherwise.
     */
    @Override
    public void defineContentScreen()
    {
        Expression titleHeaderExpression = new Expression();
        titleHeaderExpression.setSlovak("Projekt");
        titleHeaderExpression.setEnglish("Project");
        setHeadline(titleHeaderExpression.getValue());
        
        setName("Project");
        
        int accessType;
        if (ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC)
        {
            accessType = DOCUMENT_ACCESS_TYPE_PERSONAL;
        }
        else
        {
            accessType = DOCUMENT_ACCESS_TYPE_PRIVATE;
        }
        setAccessType(accessType);
        setAccessibilityVisible(false);
        
        super.defineContentScreen();
    }
    
    /**
     * Builds the body in a fixed order: customer label and link, name field, description field,
     * the super-admin code choice, then the embedded task list. Each block appends to body, so
     * moving a block moves it on screen.
     */
    @Override
    public void defineContent()
    {
        super.defineContent();
        
        // customer
        Document customerDocument = Document.loadById(document.parent.getValue(), true);
        // If the parent id loads no document, both the Customer label and its link are left out.
        // The project then shows only its own fields.
        if (customerDocument != null)
        {
            Expression customerTextExpression = new Expression();
            customerTextExpression.setSlovak("Zákazník :");
            customerTextExpression.setEnglish("Customer :");
            Text customerText = new Text();
            customerText.setContent(customerTextExpression.getValue());
            body.addChildren(customerText);
            
            Link linkToCustomer = new Link();
            // The link shows the customer's title as its main text and the customer's description
            // as its sub text, both read as text.
            linkToCustomer.setContent(customerDocument.title.getValueAsText());
            linkToCustomer.setSubContent(customerDocument.description.getValueAsText());
            linkToCustomer.setImageId(R.drawable.icon_user);
            body.addChildren(linkToCustomer);
        }
        
        // name
        Expression titleFieldExpression = new Expression();
        titleFieldExpression.setSlovak("Názov :");
        titleFieldExpression.setEnglish("Name :");
        Field titleField = new Field();
        titleField.setContent(titleFieldExpression.getValue());
        // The name field is bound to the project's title property. FormTask later shows this title
        // in its Project link.
        titleField.setProperty(document.title);
        body.addChildren(titleField);
        
        // description
        Expression descriptionFieldExpression = new Expression();
        descriptionFieldExpression.setSlovak("Popis :");
        descriptionFieldExpression.setEnglish("Description :");
        Field descriptionField = new Field();
        descriptionField.setType(Field.TYPE_DESCRIPTION);
        descriptionField.setContent(descriptionFieldExpression.getValue());
        descriptionField.setProperty(document.description);
        body.addChildren(descriptionField);
        
        // script
        if (ForActivity.isCurrentUserSuperAdmin())
        {
            Expression stateTextExpression = new Expression();
            stateTextExpression.setSlovak("Kód :");
            stateTextExpression.setEnglish("Code :");
            Text stateText = new Text();
            stateText.setContent(stateTextExpression.getValue());
            body.addChildren(stateText);
            
            // The radio button is added to body before its options exist. The two options below
            // are then added to it as children.
            RadioButton stateDocumentRadioButton = new RadioButton();
            body.addChildren(stateDocumentRadioButton);
            
            RadioButtonOption stateDocumentSimpleOption = new RadioButtonOption()
            {
                @Override
                public void onClick()
                {
                    super.onClick();
                    
                    // Choosing this option writes 0 into the project's state. FormProject.this
                    // names the form's document explicitly from inside the anonymous option class.
                    FormProject.this.document.state.setValue(0);
                }
            };
            Expression scriptOptionExpression = new Expression();
            scriptOptionExpression.setSlovak("bez kódu");
            scriptOptionExpression.setEnglish("no code");
            stateDocumentSimpleOption.setContent(scriptOptionExpression.getValue());
            Expression notVisibleExpression = new Expression();
            notVisibleExpression.setSlovak("nie je viditeľný v navrhovači...");
            notVisibleExpression.setEnglish("not visibile in creator...");
            stateDocumentSimpleOption.setSubContent(notVisibleExpression.getValue());
            stateDocumentSimpleOption.setImageId(sk.selsavo.framework_ng.R.drawable.icon_script_text);
            
            // Pre-selects the option that matches the stored state. A state other than 0 or 1
            // leaves both options unselected.
            if (document.state.getValue() == 0)
            {
                stateDocumentSimpleOption.setSelected(true);
            }
            stateDocumentRadioButton.addChildren(stateDocumentSimpleOption);
            
            RadioButtonOption stateDocumentCanSimpleVisibleOption = new RadioButtonOption()
            {
                @Override
                public void onClick()
                {
                    super.onClick();
                    
                    // Choosing this option writes 1 into the project's state. This is the value
                    // the second option is pre-selected for.
                    FormProject.this.document.state.setValue(1);
                }
            };
            Expression scriptVisibleOptionExpression = new Expression();
            scriptVisibleOptionExpression.setSlovak("s kódom");
            scriptVisibleOptionExpression.setEnglish("with code");
            stateDocumentCanSimpleVisibleOption.setContent(scriptVisibleOptionExpression.getValue());
            Expression visibleExpression = new Expression();
            visibleExpression.setSlovak("je viditeľný v navrhovači...");
            visibleExpression.setEnglish("visible in creator...");
            stateDocumentCanSimpleVisibleOption.setSubContent(visibleExpression.getValue());
            stateDocumentCanSimpleVisibleOption.setImageId(sk.selsavo.framework_ng.R.drawable.icon_script_text);
            
            if (document.state.getValue() == 1)
            {
                stateDocumentCanSimpleVisibleOption.setSelected(true);
            }
            stateDocumentRadioButton.addChildren(stateDocumentCanSimpleVisibleOption);
        }
        
        // tasks
        if (!isEditable())
        {
            // The task view is given this project's id and is embedded in this screen, not shown
            // on its own.
            ViewTasks viewTasks = new ViewTasks(document.id.getValue());
            viewTasks.setEmbedded(true);
            viewTasks.setEmbeddedInScreen(this);
            
            Expression titleActionAddExpression = new Expression();
            titleActionAddExpression.setSlovak("Úloha");
            titleActionAddExpression.setEnglish("Task");
            Action actionAdd = new Action()
            {
                @Override
                public void onClick()
                {
                    // The new task form opens in edit mode with this project's id as its parent.
                    // FormTask later loads that id as its project and follows the project's parent
                    // to reach the customer.
                    FormTask formTask = new FormTask();
                    formTask.setEditable(true);
                    formTask.document.parent.setValue(FormProject.this.document.id.getValue());
                    formTask.showAndRemember();
                }
            };
            actionAdd.setContent(titleActionAddExpression.getValue());
            actionAdd.setImageId(R.drawable.icon_new);
            viewTasks.actions.add(actionAdd);
            
            body.addChildren(viewTasks);
        }
    }
    
    /**
     * Runs the base pre-save step first, then loads the parent by id again and stores its title
     * under customerName. Example: a project whose parent has title C is saved with customerName
     * C. With no loadable parent, the property is not set here.
     */
    @Override
    public void beforeSave()
    {
        super.beforeSave();
        
        Document parentDocument = Document.loadById(document.parent.getValue(), true);
        if (parentDocument != null)
        {
            document.setProperty(new PropertyText("customerName", parentDocument.title.getValue()));
        }
    }
}

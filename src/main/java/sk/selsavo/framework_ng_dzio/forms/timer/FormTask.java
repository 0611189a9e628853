/*
 * Defines the screen for a task record, which sits one level below a project. It loads the task's
 * parent as the project and that project's parent as the customer, then shows both as labelled
 * links. It edits the task's Slovak and English name and description plus an estimate in hours.
 * Outside edit mode, it embeds the task's work list with an action that opens a new work form
 * whose parent is this task. Before saving, it copies the project's id and title and the
 * customer's title onto the task as text properties, walking the same chain as the screen.
 */
package sk.selsavo.framework_ng_dzio.forms.timer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.timer.ViewWorks;

public class FormTask extends Form
{
    /**
     * Sets headline, name and access type the same way as the project form: personal access in the
     * basic framework version, private otherwise, with the base call last.
     */
    @Override
    public void defineContentScreen()
    {
        Expression titleHeaderExpression = new Expression();
        titleHeaderExpression.setSlovak("Úloha");
        titleHeaderExpression.setEnglish("Task");
        setHeadline(titleHeaderExpression.getValue());
        
        setName("Task");
        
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
    
    @Override
    public void defineContent()
    {
        super.defineContent();
        
        // The customer is looked up only when the project loaded, because its id comes from the
        // project's parent. A missing project therefore hides both the customer block and the
        // project block.
        Document projectDocument = Document.loadById(document.parent.getValue(), true);
        Document customerDocument = projectDocument == null ? null : Document.loadById(projectDocument.parent.getValue(), true);
        
        // The customer block is appended before the project block, so the screen reads from the
        // top of the chain downward.
        if (customerDocument != null)
        {
            Expression customerTextExpression = new Expression();
            customerTextExpression.setSlovak("Zákazník :");
            customerTextExpression.setEnglish("Customer :");
            Text customerText = new Text();
            customerText.setContent(customerTextExpression.getValue());
            body.addChildren(customerText);
            
            Link linkToCustomer = new Link();
            linkToCustomer.setContent(customerDocument.title.getValueAsText());
            linkToCustomer.setSubContent(customerDocument.description.getValueAsText());
            linkToCustomer.setImageId(R.drawable.icon_user);
            body.addChildren(linkToCustomer);
        }
        
        // The project link uses the project icon and shows the project's title and description, as
        // the project form edits them.
        if (projectDocument != null)
        {
            Expression projectTextExpression = new Expression();
            projectTextExpression.setSlovak("Projekt :");
            projectTextExpression.setEnglish("Project :");
            Text projectText = new Text();
            projectText.setContent(projectTextExpression.getValue());
            body.addChildren(projectText);
            
            Link linkToProject = new Link();
            linkToProject.setContent(projectDocument.title.getValueAsText());
            linkToProject.setSubContent(projectDocument.description.getValueAsText());
            linkToProject.setImageId(R.drawable.icon_project);
            body.addChildren(linkToProject);
        }
        
        // The task has separate Slovak and English names. This field edits title, and the (en)
        // field below edits title_en. FormWork copies both onto its work entries when saving.
        Expression titleFieldExpression = new Expression();
        titleFieldExpression.setSlovak("Názov (sk) :");
        titleFieldExpression.setEnglish("Name (sk) :");
        Field titleField = new Field();
        titleField.setContent(titleFieldExpression.getValue());
        titleField.setProperty(document.title);
        body.addChildren(titleField);
        
        // description
        Expression descriptionFieldExpression = new Expression();
        descriptionFieldExpression.setSlovak("Popis (sk) :");
        descriptionFieldExpression.setEnglish("Description (sk) :");
        Field descriptionField = new Field();
        descriptionField.setType(Field.TYPE_DESCRIPTION);
        descriptionField.setContent(descriptionFieldExpression.getValue());
        descriptionField.setProperty(document.description);
        body.addChildren(descriptionField);
        
        Expression titleEnFieldExpression = new Expression();
        titleEnFieldExpression.setSlovak("Názov (en) :");
        titleEnFieldExpression.setEnglish("Name (en) :");
        Field titleEnField = new Field();
        titleEnField.setContent(titleEnFieldExpression.getValue());
        titleEnField.setProperty(document.title_en);
        body.addChildren(titleEnField);
        
        // description_en
        Expression descriptionEnFieldExpression = new Expression();
        descriptionEnFieldExpression.setSlovak("Popis (en) :");
        descriptionEnFieldExpression.setEnglish("Description (en) :");
        Field descriptionEnField = new Field();
        descriptionEnField.setType(Field.TYPE_DESCRIPTION);
        descriptionEnField.setContent(descriptionEnFieldExpression.getValue());
        descriptionEnField.setProperty(document.description_en);
        body.addChildren(descriptionEnField);
        
        //estimate
        Expression estimateFieldExpression = new Expression();
        estimateFieldExpression.setSlovak("Odhad (h):");
        estimateFieldExpression.setEnglish("Estimate (h) :");
        Field estimateField = new Field();
        estimateField.setContent(estimateFieldExpression.getValue());
        // The estimate field is bound to a new double property named estimate, not to one of the
        // document's fixed properties. Its label gives the unit as hours.
        estimateField.setProperty(new PropertyDouble("estimate"));
        body.addChildren(estimateField);
        
        // prace
        if (!isEditable())
        {
            ViewWorks viewWorks = new ViewWorks(document.id.getValue());
            viewWorks.setEmbedded(true);
            viewWorks.setEmbeddedInScreen(this);
            
            Expression titleActionAddExpression = new Expression();
            titleActionAddExpression.setSlovak("Práca");
            titleActionAddExpression.setEnglish("Work");
            Action actionAdd = new Action()
            {
                @Override
                public void onClick()
                {
                    // The new work form opens in edit mode with this task's id as its parent.
                    // FormWork then walks task, project and customer from that id.
                    FormWork formWork = new FormWork();
                    formWork.setEditable(true);
                    formWork.document.parent.setValue(FormTask.this.document.id.getValue());
                    formWork.showAndRemember();
                }
            };
            actionAdd.setContent(titleActionAddExpression.getValue());
            actionAdd.setImageId(R.drawable.icon_new);
            viewWorks.actions.add(actionAdd);
            
            body.addChildren(viewWorks);
        }
    }
    
    /**
     * Loads the parent again and, when it exists, stores projectId and projectName from it.
     * customerName is written only when the project's own parent also loads. Example: a task under
     * project P with customer C gets projectId set to P's id value, projectName P and customerName
     * C. Without a customer, only the two project properties are set.
     */
    @Override
    public void beforeSave()
    {
        super.beforeSave();
        
        Document parentDocument = Document.loadById(document.parent.getValue(), true);
        if (parentDocument != null)
        {
            document.setProperty(new PropertyText("projectId", parentDocument.id.getValue()));
            document.setProperty(new PropertyText("projectName", parentDocument.title.getValue()));
            Document customerDocument = Document.loadById(parentDocument.parent.getValue(), true);
            if (customerDocument != null)
            {
                document.setProperty(new PropertyText("customerName", customerDocument.title.getValue()));
            }
        }
    }
}

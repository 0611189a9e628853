/*
 * Defines the screen for a single work entry under a task. It shows the task, its project and that
 * project's customer as labelled links, and edits Slovak and English descriptions plus a start
 * date and time. An end date and time appear only once an end has been stored. The worked time is
 * computed by recalculate, which turns the start and end properties into a millisecond span, a
 * display value and a millis property, and moves the created time to the start. Before each save
 * the entry takes its title from the task and the project and customer names from higher up, then
 * recalculates; outside edit mode an action stamps the current time as the end, recalculates,
 * saves and redisplays.
 */
package sk.selsavo.framework_ng_dzio.forms.timer;

import java.util.Calendar;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyLong;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.TimeFields;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;

public class FormWork extends Form
{
    /**
     * Sets headline, name and access type as the project and task forms do: personal access in the
     * basic framework version, private otherwise, with the base call last.
     */
    @Override
    public void defineContentScreen()
    {
        Expression titleHeaderExpression = new Expression();
        titleHeaderExpression.setSlovak("Práca");
        titleHeaderExpression.setEnglish("Work");
        setHeadline(titleHeaderExpression.getValue());
        
        setName("Work");
        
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
        
        // Here taskDocument is this entry's parent, shown below under the Task label. Each step up
        // the chain runs only when the step before it was found.
        Document taskDocument = Document.loadById(document.parent.getValue(), true);
        Document projectDocument = taskDocument == null ? null : Document.loadById(taskDocument.parent.getValue(), true);
        Document customerDocument = projectDocument == null ? null : Document.loadById(projectDocument.parent.getValue(), true);
        
        // The blocks are appended customer first, then project, then task, so the screen reads
        // from the top of the chain down to this entry's own task.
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
        
        if (taskDocument != null)
        {
            Expression taskTextExpression = new Expression();
            taskTextExpression.setSlovak("Úloha :");
            taskTextExpression.setEnglish("Task :");
            Text taskText = new Text();
            taskText.setContent(taskTextExpression.getValue());
            body.addChildren(taskText);
            
            // The task link shows the task's Slovak title and description, the same title that
            // beforeSave copies onto this work entry.
            Link linkToTask = new Link();
            linkToTask.setContent(taskDocument.title.getValueAsText());
            linkToTask.setSubContent(taskDocument.description.getValueAsText());
            linkToTask.setImageId(R.drawable.icon_task);
            body.addChildren(linkToTask);
        }
        
        // description
        Expression descriptionFieldExpression = new Expression();
        descriptionFieldExpression.setSlovak("Popis (sk) :");
        descriptionFieldExpression.setEnglish("Description (sk) :");
        Field descriptionField = new Field();
        descriptionField.setType(Field.TYPE_DESCRIPTION);
        descriptionField.setContent(descriptionFieldExpression.getValue());
        descriptionField.setProperty(document.description);
        body.addChildren(descriptionField);
        
        // description_en
        Expression descriptionEnFieldExpression = new Expression();
        descriptionEnFieldExpression.setSlovak("Popis (en) :");
        descriptionEnFieldExpression.setEnglish("Description (en) :");
        Field descriptionEnField = new Field();
        descriptionEnField.setType(Field.TYPE_DESCRIPTION);
        descriptionEnField.setContent(descriptionEnFieldExpression.getValue());
        descriptionEnField.setProperty(document.description_en);
        body.addChildren(descriptionEnField);
        
        // start date
        DateFields dateFieldsFrom = new DateFields();
        dateFieldsFrom.propertyDayName = "dayFrom";
        dateFieldsFrom.propertyMonthName = "monthFrom";
        dateFieldsFrom.propertyYearName = "yearFrom";
        body.addChildren(dateFieldsFrom);
        
        TimeFields timeFieldsFrom = new TimeFields();
        timeFieldsFrom.propertyHourName = "hourFrom";
        timeFieldsFrom.propertyMinuteName = "minuteFrom";
        timeFieldsFrom.propertySecondName = "secondFrom";
        body.addChildren(timeFieldsFrom);
        
        // end date
        if (document.getProperty("dayTo") != null)
        {
            DateFields dateFieldsTo = new DateFields();
            dateFieldsTo.defaultValues = false;
            dateFieldsTo.propertyDayName = "dayTo";
            dateFieldsTo.propertyMonthName = "monthTo";
            dateFieldsTo.propertyYearName = "yearTo";
            body.addChildren(dateFieldsTo);
            
            TimeFields timeFieldsTo = new TimeFields();
            timeFieldsTo.defaultValues = false;
            timeFieldsTo.propertyHourName = "hourTo";
            timeFieldsTo.propertyMinuteName = "minuteTo";
            timeFieldsTo.propertySecondName = "secondTo";
            body.addChildren(timeFieldsTo);
        }
        
        // worked time
        Expression worktimeExpression = new Expression();
        worktimeExpression.setSlovak("Odpracovaný čas (h) :");
        worktimeExpression.setEnglish("Worked time (h) :");
        Field workTimeField = new Field();
        // The worked time field is marked computed and bound to the document's value property.
        // recalculate fills that property with either a time value or the text !!!.
        workTimeField.setComputed(true);
        workTimeField.setContent(worktimeExpression.getValue());
        workTimeField.setProperty(document.value);
        body.addChildren(workTimeField);
    }
    
    /**
     * Copies the task's title and English title onto the work entry. projectName comes from the
     * grandparent and customerName from the level above that, each only when every level below it
     * loaded. recalculate runs last, even when the parent is missing, so value, millis and created
     * are refreshed on every save.
     */
    @Override
    public void beforeSave()
    {
        super.beforeSave();
        
        Document parentDocument = Document.loadById(document.parent.getValue(), true);
        if (parentDocument != null)
        {
            document.title.setValue(parentDocument.title.getValue());
            document.title_en.setValue(parentDocument.title_en.getValue());
            
            Document grandParentDocument = Document.loadById(parentDocument.parent.getValue(), true);
            if (grandParentDocument != null)
            {
                document.setProperty(new PropertyText("projectName", grandParentDocument.title.getValue()));
                
                Document grandParentDocument2 = Document.loadById(grandParentDocument.parent.getValue(), true);
                if (grandParentDocument2 != null)
                {
                    document.setProperty(new PropertyText("customerName", grandParentDocument2.title.getValue()));
                }
            }
        }
        
        recalculate();
    }
    
    /**
     * Stores the current moment as the six end properties. Hours come from HOUR_OF_DAY, so they
     * run 0 to 23. Example: a time of 14:05:30 gives hourTo 14, minuteTo 5 and secondTo 30.
     */
    private void setDateAndTimeTo()
    {
        Calendar now = Calendar.getInstance();
        
        document.setProperty(new PropertyInt("dayTo", now.get(Calendar.DAY_OF_MONTH)));
        // Calendar.MONTH counts from 0, so 1 is added to store months as 1 to 12. For example,
        // January is stored as 1.
        document.setProperty(new PropertyInt("monthTo", now.get(Calendar.MONTH) + 1));
        document.setProperty(new PropertyInt("yearTo", now.get(Calendar.YEAR)));
        document.setProperty(new PropertyInt("hourTo", now.get(Calendar.HOUR_OF_DAY)));
        document.setProperty(new PropertyInt("minuteTo", now.get(Calendar.MINUTE)));
        document.setProperty(new PropertyInt("secondTo", now.get(Calendar.SECOND)));
    }
    
    /**
     * Computes the span from start to end in milliseconds. The six start properties are cast to
     * PropertyInt and read unconditionally, so they must exist before this runs. The end
     * properties must exist together, as setDateAndTimeTo writes them.
     */
    private void recalculate()
    {
        Calendar end = Calendar.getInstance();
        // Without a stored end, end stays at the current time, so an open entry measures its
        // worked time up to now. A dayTo property means the other five end properties are read as
        // well.
        if (document.getProperty("dayTo") != null)
        {
            end.set(Calendar.DAY_OF_MONTH, ((PropertyInt)document.getProperty("dayTo")).getValue());
            // Stored months run 1 to 12 while Calendar.MONTH runs 0 to 11. This subtraction
            // reverses the addition in setDateAndTimeTo.
            end.set(Calendar.MONTH, ((PropertyInt)document.getProperty("monthTo")).getValue() - 1);
            end.set(Calendar.YEAR, ((PropertyInt)document.getProperty("yearTo")).getValue());
            end.set(Calendar.HOUR_OF_DAY, ((PropertyInt)document.getProperty("hourTo")).getValue());
            end.set(Calendar.MINUTE, ((PropertyInt)document.getProperty("minuteTo")).getValue());
            end.set(Calendar.SECOND, ((PropertyInt)document.getProperty("secondTo")).getValue());
        }
        
        Calendar start = Calendar.getInstance();
        start.set(Calendar.DAY_OF_MONTH, ((PropertyInt)document.getProperty("dayFrom")).getValue());
        start.set(Calendar.MONTH, ((PropertyInt)document.getProperty("monthFrom")).getValue() - 1);
        start.set(Calendar.YEAR, ((PropertyInt)document.getProperty("yearFrom")).getValue());
        start.set(Calendar.HOUR_OF_DAY, ((PropertyInt)document.getProperty("hourFrom")).getValue());
        start.set(Calendar.MINUTE, ((PropertyInt)document.getProperty("minuteFrom")).getValue());
        start.set(Calendar.SECOND, ((PropertyInt)document.getProperty("secondFrom")).getValue());
        
        // Example: a start of 09:00:00 and an end of 10:30:00 on the same day give 5,400,000 ms,
        // which becomes the value shown as worked time.
        long millis = end.getTimeInMillis() - start.getTimeInMillis();
        
        // An end before the start shows !!! as the worked time and stores millis as 0, so the
        // stored millis is never negative.
        if (millis < 0)
        {
            document.value.setValue("!!!");
            millis = 0;
        }
        else
        {
            document.value.setValue(Helper.getTimeAsValue(millis));
        }
        // millis is stored as a long property beside the display value. created is overwritten
        // with the start time, so the entry's created time always equals its start.
        document.setProperty(new PropertyLong("millis", millis));
        document.created.setValue(start.getTimeInMillis());
    }
    
    /**
     * Adds the finish-time action only outside edit mode, after the base actions, so it follows
     * them in the action bar.
     */
    @Override
    public void defineActions()
    {
        super.defineActions();
        
        if (!isEditable())
        {
            Expression titleActionFillToExpression = new Expression();
            titleActionFillToExpression.setSlovak("zadať čas konca");
            titleActionFillToExpression.setEnglish("enter finish time");
            Action actionFillTo = new Action()
            {
                @Override
                public void onClick()
                {
                    // Order matters here. The end is stored before recalculate reads it, and the
                    // save comes after so the new end, value and millis are kept. show then
                    // redraws the form, and because dayTo now exists the end fields appear.
                    FormWork.this.setDateAndTimeTo();
                    FormWork.this.recalculate();
                    FormWork.this.document.save(true);
                    FormWork.this.show();
                }
            };
            actionFillTo.setImageId(R.drawable.icon_work_actual);
            actionFillTo.setContent(titleActionFillToExpression.getValue());
            actionBar.addChildren(actionFillTo);
        }
    }
}

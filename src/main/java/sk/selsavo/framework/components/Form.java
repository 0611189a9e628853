/*
 * Drives a document screen: defineContent reloads the Document by its id, works out the reader
 * mode from the stored readers and editors text, and adds the created and modified info plus the
 * private and public choices. defineActions fills the action bar according to the editable flag.
 * In edit mode, Save walks the body's components and copies their properties into the document. It
 * then runs validate and, on success, calls beforeSave, save and afterSave. Edit and Save flip
 * editable and call show, so the screen is redrawn in the other mode.
 */
package sk.selsavo.framework.components;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.dialogs.DialogConfirmBack;
import sk.selsavo.dziovina.dialogs.DialogConfirmDelete;
import sk.selsavo.dziovina.dialogs.DialogMessage;
import sk.selsavo.dziovina.forms.FormDatabaseDocument;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.helpers.AES;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.replicator.Replicator;

public class Form extends Screen {
    
    /**
     * Values for personal; setPersonal and defineContent compare against these three to decide how
     * the document's readers are set.
     */
    public static int DOCUMENT_TYPE_PRIVATE=0;
    public static int DOCUMENT_TYPE_PUBLIC=1;
    public static int DOCUMENT_TYPE_CUSTOM=2;
    
    protected String name;
    protected boolean editable=false;
    public Document document=new Document();
    /**
     * Current reader mode. When a stored document is loaded, defineContent overwrites it from the
     * readers text before the radio options and description texts read it.
     */
    private int personal=DOCUMENT_TYPE_PRIVATE;
    
    //action
    protected Action actionEdit;
    protected Action actionCopy;
    protected Action actionDelete;
    
    /**
     * When false, defineContent skips the private and public radio options, but the two
     * description texts are still added.
     */
    private boolean accessibilityVisible=true;

    public Form() {
        document = new Document();
    }
    
    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    
    public void setEditable(boolean editable) { this.editable = editable; }
    public boolean isEditable() { return editable; }

    public void setDocument(Document document) { this.document = document; }
    
    
    public Document getDocument() { return document; }
    
    public boolean isAccessibilityVisible() { return accessibilityVisible; }
    public void setAccessibilityVisible(boolean accessibilityVisible) { this.accessibilityVisible = accessibilityVisible; }
    
    public int getPersonal() {
        return personal;
    }
    /**
     * Stores the mode and rewrites the document's readers to match. Private copies the editors
     * text into the reader list, public replaces the list with the single entry "*", and custom
     * rebuilds the list from the current readers text. Each branch returns once a document is
     * present, so the log line is reached only when document is null or the mode is none of the
     * three.
     */
    public void setPersonal(int personal) {
        this.personal = personal;
                
        if (personal==DOCUMENT_TYPE_PRIVATE) {
            if (document != null) {
                document.setReadersFromText(document.editors.getValue());
                // The list was just rebuilt, so the readers property is regenerated from it to
                // keep the text and the list in step.
                document.readers.setValue(document.getReadersAsText());
                return;
            }
        }
        if (personal==DOCUMENT_TYPE_PUBLIC) {
            if (document != null) {
                document.listOfReaders.clear();
                document.listOfReaders.add("*");
                // Text regenerated from the one-entry list; defineContent later takes a readers
                // text of exactly {*} to mean public.
                document.readers.setValue(document.getReadersAsText());
                return;
            }
        }
        if (personal==DOCUMENT_TYPE_CUSTOM) {
            if (document != null) {
                // Only the list is rebuilt here; the readers text is kept as it stands.
                document.setReadersFromText(document.readers.getValue());
                return;
            }
        }
        Logger.log("No document for setting authentification...");
    }

    @Override
    public void defineActions() {
        super.defineActions();

        // editable decides the whole set of actions: Save and Cancel in edit mode, otherwise Edit,
        // Copy and Delete.
        if (editable) {
            Action action=new Action();
            Expression e=new Expression();
            e.setSlovak("Uložiť"); e.setEnglish("Save"); 
            action.setContent(e.getValue());
            action.setImageId(R.drawable.icon_save);
            action.setCommand(new Command() {
                @Override
                public void execute() {

                    //Hide keyboard
                    InputMethodManager fManager = (InputMethodManager)ActivityDziovina.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    View focusedView = ActivityDziovina.getActivity().getCurrentFocus();
                    if (focusedView!=null) fManager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    //
                    
                    Map<Field,String> plainTexts=new HashMap<Field,String>();
                    for(int i=0; i<body.children.size();i++) {
                        Component component = body.children.get(i);
                        
                        // Exact class comparisons: a subclass of Field, CheckBox or ImagePicker
                        // does not match any of these branches, so its value is not copied here.
                        if (component.getClass()==Field.class) {
                            Field field=(Field) component;
                            // Reflection over the document class's public fields. A property whose
                            // name equals one of them is skipped, so only extra properties reach
                            // setProperty; for example, a Field whose property is named id is
                            // skipped because Document has a public id field.
                            Class c=document.getClass();
                            java.lang.reflect.Field fields[] = c.getFields();
                            boolean found=false;
                            for(java.lang.reflect.Field f:fields) {
                                if (f.getName().equals(field.getValue().getName())) {
                                    found=true;
                                }
                            }
                            if (found==false) {
                                // The value is replaced in place with AES.encrypt of its text, so
                                // from here on the component itself holds the encrypted text.
                                if (field.isEncrypted()) {
                                    plainTexts.put(field, field.getValue().getValueAsText());
                                    field.getValue().setValueFromText(AES.encrypt(field.getValue().getValueAsText())); 
                                }
                                document.setProperty(field.getValue());
                            }
                            
                        }
                        
                        if (component.getClass()==CheckBox.class) {
                            CheckBox field=(CheckBox) component;
                            Class c=document.getClass();
                            java.lang.reflect.Field fields[] = c.getFields();
                            boolean found=false;
                            for(java.lang.reflect.Field f:fields) {
                                if (f.getName().equals(field.getProperty().getName())) found=true;
                            }
                            // Same public-field check as for Field, but with no encryption step.
                            if (found==false) document.setProperty(field.getProperty()); 
                        }

                        // Image pickers are copied without the public-field check.
                        if (component.getClass()==ImagePicker.class) {
                            ImagePicker field=(ImagePicker) component;                            
                            document.setProperty(field.getProperty());
                        }
                    }
                    
                    // Tags the document with the form's name when one is set.
                    if (name!=null) {
                        document.form.setValue(name);
                    }

                    // validate returns null to accept; any other string is shown as the error and
                    // nothing is saved.
                    String message=validate();
                    if (message!=null) {
                        // Nothing is saved, so encrypted fields get their plain text back.
                        for (Map.Entry<Field,String> entry : plainTexts.entrySet()) {
                            entry.getKey().getValue().setValueFromText(entry.getValue());
                        }
                        DialogMessage dialog = new DialogMessage();
                        dialog.setMessage(message);
                        dialog.show();
                    } else {
                        //Save
                        beforeSave();                        
                        document.save(true);
                        afterSave();
                        // Turning editable off before show makes the next build put Edit, Copy and
                        // Delete in place of Save and Cancel.
                        editable=false; show();
                    }
                }
            });
            actionBar.addChildren(action);
            
            action = new Action();
            e=new Expression();
            e.setSlovak("Zrušiť"); e.setEnglish("Cancel"); 
            action.setContent(e.getValue());
            action.setImageId(R.drawable.icon_cancel);
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    // Cancel only asks for confirmation through DialogConfirmBack; the document is
                    // not touched here.
                    new DialogConfirmBack().show();
                }
            });
            actionBar.addChildren(action);
            
        } else {

            //EDIT
            actionEdit=new Action();
            Expression e=new Expression();
            e.setSlovak("Upraviť"); e.setEnglish("Edit"); 
            actionEdit.setContent(e.getValue());
            actionEdit.setImageId(R.drawable.icon_pencil);
            actionEdit.setCommand(new Command() {
                @Override
                public void execute() {
                    // Entering edit mode is just the flag plus a redraw through show.
                    editable=true; show();
                }
            });
            actionBar.addChildren(actionEdit);

            //COPY
            actionCopy=new Action();
            e=new Expression();
            e.setSlovak("Kópia"); e.setEnglish("Copy"); 
            actionCopy.setContent(e.getValue());
            actionCopy.setImageId(R.drawable.icon_new);
            actionCopy.setCommand(new Command() {
                @Override
                public void execute() {
                    try {
                                                                                
                        // Clones both the document and this form, so the new form keeps this
                        // form's settings but points at the copied document.
                        Document newDoc=document.getClone();

                        Form newForm=(Form) Form.this.clone(); newForm.document=newDoc;
                        Calendar c=Calendar.getInstance();

                        // Date properties, when the document has them, are reset to today and cast
                        // to PropertyInt. Calendar.MONTH counts from zero, hence the +1: March
                        // gives 2 and is stored as 3.
                        if (document.getProperty("year")!=null) 
                            ((PropertyInt)newDoc.getProperty("year")).setValue(c.get(Calendar.YEAR));

                        if (document.getProperty("month")!=null) 
                            ((PropertyInt)newDoc.getProperty("month")).setValue(c.get(Calendar.MONTH)+1);

                        if (document.getProperty("day")!=null) 
                            ((PropertyInt)newDoc.getProperty("day")).setValue(c.get(Calendar.DATE));

                        // Created and modified times restart at the moment of copying, in
                        // milliseconds.
                        newDoc.created.setValue(System.currentTimeMillis());
                        newDoc.modified.setValue(System.currentTimeMillis());

                        // The copy opens straight in edit mode. Any exception from cloning is only
                        // printed, and the current screen stays as it is.
                        newForm.setEditable(true); newForm.showAndRemember();
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            actionBar.addChildren(actionCopy);

            //DELETE
            actionDelete=new Action();
            e=new Expression();
            e.setSlovak("Zmazať"); e.setEnglish("Delete"); 
            actionDelete.setContent(e.getValue());
            actionDelete.setImageId(R.drawable.icon_delete);
            actionDelete.setCommand(new Command() {
                @Override
                public void execute() {
                    // Deletion is left to the confirmation dialog, which receives this document.
                    DialogConfirmDelete dialog=new DialogConfirmDelete();
                    dialog.setDocument(document);
                    dialog.show();
                }
            });
            actionBar.addChildren(actionDelete);
        }
        
        // Users who are not editors of the document do not see Edit, Delete or Copy; the actions
        // are still created but hidden.
        if (!document.isEditor(ActivityDziovina.getCurrentUserName())) {
            actionEdit.setVisible(false);
            actionDelete.setVisible(false);
            actionCopy.setVisible(false);
        }
    }
    
    @Override
    public void defineActionsEnd() {
        super.defineActionsEnd();
        
        // Only super admins get the Properties action, and never on a FormDatabaseDocument, so
        // that screen does not offer a link to itself.
        if (ActivityDziovina.isCurrentUserSuperAdmin()) {
            if (getClass()!=FormDatabaseDocument.class) {
                Action action=new Action();
                Expression e=new Expression();
                e.setSlovak("Vlastnosti"); e.setEnglish("Properties"); 
                action.setContent(e.getValue());
                action.setImageId(R.drawable.icon_document);
                action.setCommand(new Command() {
                    @Override
                    public void execute() {
                        // Opens the same Document object, not a copy, in a FormDatabaseDocument.
                        Form newForm=new FormDatabaseDocument();
                        newForm.setDocument(document);
                        newForm.showAndRemember(); 
                    }
                });
                actionBar.addChildren(action);
            }
        }
    }    
    
    /**
     * Default hooks: validate accepts everything and beforeSave does nothing; subclasses override
     * them.
     */
    public String validate() { return null; }
    public void beforeSave() {}
    public void afterSave() {
        // Replication starts after each save, with setRefreshScreen(false).
        Replicator replicator = new Replicator();
        replicator.setRefreshScreen(false);
        replicator.start();
    }
    
    /**
     * Kept as fields so the radio option commands can change their visibility after defineContent
     * has returned.
     */
    public Text textPublic;
    public Text textPrivate;
    
    @Override
    public void defineContent() {
        super.defineContent();
        
        // Refresh after replication is off in edit mode and on otherwise.
        if (editable) { setRefreshAfterReplication(false); } else { setRefreshAfterReplication(true); }
        
        // A document with an id is reloaded from storage each time content is defined, which
        // replaces the in-memory object along with any changes it held. If nothing is found, an
        // empty Document is used and the current mode is applied to it.
        if (document.id.getValue()!=null) {
            document=Document.loadById(document.id.getValue(), true);
            if (document==null) { 
                document = new Document(); setPersonal(personal); 
            } else {
                // The mode comes from the stored text: readers of exactly {*} means public,
                // readers equal to editors means private, and anything else is custom. Since
                // setPersonal runs, the custom case also rebuilds the reader list from that text.
                if (document.readers.getValue().equals("{*}")) { 
                    setPersonal(DOCUMENT_TYPE_PUBLIC);
                } else if (document.readers.getValue().equals(document.editors.getValue())) { 
                    setPersonal(DOCUMENT_TYPE_PRIVATE);
                } else setPersonal(DOCUMENT_TYPE_CUSTOM);
            }
        }
        
        //Head line
        Expression e=new Expression();
        e.setSlovak("vlastnosti"); e.setEnglish("properties"); 
        SubHeadline subHeadline=new SubHeadline(); subHeadline.setContent(e.getValue());
        body.addChildren(subHeadline);
        
        //added by
        Text textCreated=new Text();
        e=new Expression();
        e.setSlovak("pridal "); e.setEnglish("added by ");
        // The creator's name is wrapped in bold markup inside the content string.
        textCreated.setContent(e.getValue()+"<b>"+getNameForDoc(document)+"</b>");
        textCreated.setContentColor("white");
        Expression e1=new Expression();
        e1.setSlovak("vytvorený "); e1.setEnglish("created ");
        Expression e2=new Expression();
        e2.setSlovak("modifikovaný "); e2.setEnglish("modified ");
        textCreated.setSubContent(e1.getValue()+Helper.getFullDateAsText(document.created.getValue())+"<br>"
            +e2.getValue()+Helper.getFullDateAsText(document.modified.getValue()));
        textCreated.setSubContentColor("gray");
        body.addChildren(textCreated);
        
        //Accessibility
        if (isAccessibilityVisible()) {
            // Only private and public are offered. A custom document has neither option selected
            // and shows neither description text.
            if (isEditable()) {
                RadioButton radioButton=new RadioButton();
                body.addChildren(radioButton);

                e=new Expression();
                e.setSlovak("privátny"); e.setEnglish("private"); 
                RadioButtonOption option=new RadioButtonOption(); option.setContent(e.getValue());
                if (getPersonal()==DOCUMENT_TYPE_PRIVATE) { option.setSelected(true); }
                // Each option sets the mode and swaps which description text is visible, without
                // redrawing the screen.
                option.setCommand(new Command() { @Override public void execute() { 
                    setPersonal(DOCUMENT_TYPE_PRIVATE); 
                    textPrivate.setVisible(true); textPublic.setVisible(false);
                } }); 
                radioButton.addChildren(option);

                e=new Expression();
                e.setSlovak("verejný"); e.setEnglish("public"); 
                option=new RadioButtonOption(); option.setContent(e.getValue());
                if (getPersonal()==DOCUMENT_TYPE_PUBLIC) { option.setSelected(true); }
                option.setCommand(new Command() { @Override public void execute() { 
                    setPersonal(DOCUMENT_TYPE_PUBLIC); 
                    textPrivate.setVisible(false); textPublic.setVisible(true);
                } }); 
                radioButton.addChildren(option);

            }
        }
        
        // The descriptions are built even when the radio options are not, and their visibility
        // follows the current mode.
        textPrivate=new Text();
        e=new Expression();
        e.setSlovak("privátny dokument"); e.setEnglish("private document"); 
        textPrivate.setContent("<b>"+e.getValue()+"</b>");
        textPrivate.setContentColor("white");
        e=new Expression();
        e.setSlovak("viditeľný len tebe"); e.setEnglish("visibile only to you"); 
        textPrivate.setSubContent(e.getValue());
        textPrivate.setSubContentColor("gray");
        if (getPersonal()==DOCUMENT_TYPE_PRIVATE) { textPrivate.setVisible(true); } else { textPrivate.setVisible(false); }
        body.addChildren(textPrivate);
        
        textPublic=new Text();
        e=new Expression();
        e.setSlovak("verejný dokument"); e.setEnglish("public document"); 
        textPublic.setContent("<b>"+e.getValue()+"</b>");
        textPublic.setContentColor("white");
        e=new Expression();
        e.setSlovak("viditeľný všetkým používateľom"); e.setEnglish("visibile to all users"); 
        textPublic.setSubContent(e.getValue());
        textPublic.setSubContentColor("gray");
        if (getPersonal()==DOCUMENT_TYPE_PUBLIC) { textPublic.setVisible(true); } else { textPublic.setVisible(false); }
        body.addChildren(textPublic);
    }
    
    
    
}

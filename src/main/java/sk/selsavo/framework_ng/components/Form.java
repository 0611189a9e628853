/*
 * Builds a document screen that shows a Document's metadata and access settings, switches between
 * a read mode (Edit, Copy and Delete actions) and an edit mode (Save and Cancel actions), and
 * writes component values back into the document on save. Before content is built, the document is
 * reloaded by id when one is set, its access type is worked out from the readers text, and the
 * user's editor rights decide which read-mode actions show. Saving hides the keyboard, copies
 * values from the body's components into the document, validates, saves, and may start a
 * background replicator. Subclasses hook in through beforeSave, validate and saveFinished.
 */
package sk.selsavo.framework_ng.components;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.dialogs.DialogConfirmBack;
import sk.selsavo.framework_ng.components.dialogs.DialogConfirmDelete;
import sk.selsavo.framework_ng.components.dialogs.DialogMessage;
import sk.selsavo.framework_ng.components.forms.FormDatabaseDocument;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Crypter;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.replicator.Replicator;

/**
 * Subclasses add their own fields to body; checkValuables picks them up on save only when their
 * component class matches one of the handled classes exactly.
 */
public class Form extends Screen
{
    /**
     * Access type codes for setAccessType and accessType; each one decides how the document's
     * reader list is rewritten.
     */
    public static int DOCUMENT_ACCESS_TYPE_PERSONAL = 0;
    public static int DOCUMENT_ACCESS_TYPE_PUBLIC = 1;
    public static int DOCUMENT_ACCESS_TYPE_CUSTOM = 2;
    public static int DOCUMENT_ACCESS_TYPE_PRIVATE = 3;
    /**
     * Readers texts that beforeDefineContent matches exactly to recognise a loaded document as
     * public or private.
     */
    public static String TAG_ACCESS_PUBLIC = "{*}";
    public static String TAG_ACCESS_PRIVATE = "{#}";

    /**
     * When not null, save copies it into the document's form property before validation.
     */
    protected String name;
    /**
     * Picks the action set in defineActions and whether the screen refreshes after replication;
     * save sets it back to false on success.
     */
    protected boolean editable = false;
    /**
     * These three flags are overwritten in beforeDefineContent from the current user's editor
     * rights, and defineActions reads them to hide the matching actions.
     */
    protected boolean showActionEdit = true;
    protected boolean showActionCopy = true;
    protected boolean showActionDelete = true;
    protected boolean showBasicInformationSection = true;
    /**
     * These are only assigned in read mode, so they stay null on a form first shown as editable.
     */
    protected Action actionEdit;
    protected Action actionCopy;
    protected Action actionDelete;

    /**
     * beforeDefineContent may replace this object with a fresh load from the database, so
     * references held elsewhere can become stale.
     */
    public Document document = new Document();

    /**
     * Starts as personal; beforeDefineContent resets it for documents that load by id.
     */
    private int accessType = DOCUMENT_ACCESS_TYPE_PERSONAL;
    private boolean accessibilityVisible = true;
    private boolean attributesVisible = true;
    private boolean visibilityVisible = true;
    /**
     * Built by addVisibility only when visibility is shown; the radio option commands test
     * textPersonal for null before toggling all three.
     */
    public Text textPersonal;
    public Text textPrivate;
    public Text textPublic;

    public void setName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }

    public boolean isEditable()
    {
        return editable;
    }

    /**
     * If the given document has an id, beforeDefineContent loads a new copy by that id and uses it
     * in place of this object.
     */
    public void setDocument(Document document)
    {
        this.document = document;
    }

    public Document getDocument()
    {
        return document;
    }

    public boolean isAccessibilityVisible()
    {
        return accessibilityVisible;
    }

    public void setAccessibilityVisible(boolean accessibilityVisible)
    {
        this.accessibilityVisible = accessibilityVisible;
    }

    public boolean isAttributesVisible()
    {
        return attributesVisible;
    }

    public void setAttributesVisible(boolean attributesVisible)
    {
        this.attributesVisible = attributesVisible;
    }

    public boolean isVisibilityVisible()
    {
        return visibilityVisible;
    }

    public void setVisibilityVisible(boolean visibilityVisible)
    {
        this.visibilityVisible = visibilityVisible;
    }

    public int getAccessType()
    {
        return accessType;
    }

    /**
     * The code is stored even when it is unknown or no document is set; in those cases only an
     * error is logged and the readers stay as they were.
     */
    public void setAccessType(int accessType)
    {
        this.accessType = accessType;

        // Personal access gives readers the same names as editors: the editors text is parsed into
        // the reader list, and that list is written back to the readers property.
        if (accessType == DOCUMENT_ACCESS_TYPE_PERSONAL)
        {
            if (document != null)
            {
                document.setReadersFromText(document.editors.getValue());
                document.readers.setValue(document.getReadersAsText());
                return;
            }
        }
        // Public access keeps only "*" in the reader list and rewrites the readers property from
        // it, dropping any earlier readers.
        if (accessType == DOCUMENT_ACCESS_TYPE_PUBLIC)
        {
            if (document != null)
            {
                document.listOfReaders.clear();
                document.listOfReaders.add("*");
                document.readers.setValue(document.getReadersAsText());
                return;
            }
        }
        // Private access works like public, with "#" as the single reader entry.
        if (accessType == DOCUMENT_ACCESS_TYPE_PRIVATE)
        {
            if (document != null)
            {
                document.listOfReaders.clear();
                document.listOfReaders.add("#");
                document.readers.setValue(document.getReadersAsText());
                return;
            }
        }
        // Custom access leaves the readers property as the user typed it and only parses it into
        // the reader list.
        if (accessType == DOCUMENT_ACCESS_TYPE_CUSTOM)
        {
            if (document != null)
            {
                document.setReadersFromText(document.readers.getValue());
                return;
            }
        }
        // Handled types return above, so this is reached only with a null document or an unknown
        // code; the two messages say there is no document for access setup and that the access
        // type is unknown.
        if (document == null)
        {
            Logger.logRed("Nie je dokument pre nastavenie prístupu...");
        }
        else
        {
            Logger.logRed("Neznámy typ prístupu...");
        }
    }

    /**
     * The keyboard is hidden first so any pending input is finished before values are collected.
     */
    public void save()
    {
        InputMethodManager imm = (InputMethodManager)ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        android.view.View view = ForActivity.getActivity().getCurrentFocus();

        if (view != null)
        {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // This must run before validate so subclass validation sees the current component values
        // in the document; the copied values stay in the document even if validation then fails.
        checkValuables(body.children);

        // Ak je definované meno formulára v modeli, nastav ho
        if (name != null)
        {
            document.form.setValue(name);
        }

        // A null result means valid; any other string is shown to the user and nothing is saved.
        String validationError = validate();

        if (validationError == null)
        {
            beforeSave();
            document.save(true);
            afterSave();
            // editable is cleared before saveFinished so the default show() redraws the form in
            // read mode with Edit, Copy and Delete.
            editable = false;
            saveFinished();
        }
        else
        {
            DialogMessage dialog = new DialogMessage();
            dialog.setMessage(validationError);
            dialog.show();
        }
    }

    /**
     * Subclasses can override this to leave the screen or go elsewhere after a save instead of
     * redrawing.
     */
    public void saveFinished()
    {
        show();
    }

    public void defineActions()
    {
        super.defineActions();

        // The Expression objects built for each action are not passed to the action, which has no
        // text and shows only its icon.
        if (editable)
        {
            // Uložiť
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Uložiť");
            expr.setEnglish("Save");
            action.setContent(null);
            action.setImageId(R.drawable.icon_save);
            action.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    save();
                }
            });
            actionBar.addChildren(action);

            // Zrušiť
            action = new Action();
            expr = new Expression();
            expr.setSlovak("Zrušiť");
            expr.setEnglish("Cancel");
            action.setContent(null);
            action.setImageId(R.drawable.icon_cancel);
            action.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    // Cancel only asks for confirmation through DialogConfirmBack; the form's
                    // values are left as they are here.
                    DialogConfirmBack dialog = new DialogConfirmBack();
                    dialog.show();
                }
            });
            actionBar.addChildren(action);
        }
        else
        {
            // Upraviť
            actionEdit = new Action();
            Expression exprEdit = new Expression();
            exprEdit.setSlovak("Upraviť");
            exprEdit.setEnglish("Edit");
            actionEdit.setContent(null);
            actionEdit.setImageId(R.drawable.icon_pencil);
            actionEdit.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    // Setting the flag and calling show() rebuilds the screen, so defineActions
                    // runs again and adds Save and Cancel instead.
                    editable = true;
                    show();
                }
            });
            if (showActionEdit == false)
            {
                actionEdit.setVisible(false);
            }
            actionBar.addChildren(actionEdit);

            // Kópia
            actionCopy = new Action();
            Expression exprCopy = new Expression();
            exprCopy.setSlovak("Kópia");
            exprCopy.setEnglish("Copy");
            actionCopy.setContent(null);
            actionCopy.setImageId(R.drawable.icon_copy);
            actionCopy.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    try
                    {
                        // The form is cloned and its document swapped for the cloned document, so
                        // the copy opens in a separate form and the original is left unchanged.
                        Document documentClone = document.getClone();
                        Form form = (Form)Form.this.clone();
                        form.document = documentClone;

                        Calendar c = Calendar.getInstance();

                        // Date and time properties, where present, are set to the current moment.
                        // Calendar.MONTH counts from zero, so March gives 2 and is stored as 3.
                        if (document.getProperty("year") != null)
                        {
                            PropertyInt year = (PropertyInt)documentClone.getProperty("year");
                            year.setValue(c.get(Calendar.YEAR));
                        }

                        if (document.getProperty("month") != null)
                        {
                            PropertyInt month = (PropertyInt)documentClone.getProperty("month");
                            month.setValue(c.get(Calendar.MONTH) + 1);
                        }

                        if (document.getProperty("day") != null)
                        {
                            PropertyInt day = (PropertyInt)documentClone.getProperty("day");
                            day.setValue(c.get(Calendar.DAY_OF_MONTH));
                        }

                        if (document.getProperty("hour") != null)
                        {
                            PropertyInt hour = (PropertyInt)documentClone.getProperty("hour");
                            hour.setValue(c.get(Calendar.HOUR_OF_DAY));
                        }

                        if (document.getProperty("minute") != null)
                        {
                            PropertyInt minute = (PropertyInt)documentClone.getProperty("minute");
                            minute.setValue(c.get(Calendar.MINUTE));
                        }

                        // Version properties restart at 1.0 for the copy.
                        if (document.getProperty("majorVersion") != null)
                        {
                            PropertyInt majorVersion = (PropertyInt)documentClone.getProperty("majorVersion");
                            majorVersion.setValue(1);
                        }

                        if (document.getProperty("minorVersion") != null)
                        {
                            PropertyInt minorVersion = (PropertyInt)documentClone.getProperty("minorVersion");
                            minorVersion.setValue(0);
                        }

                        documentClone.created.setValue(System.currentTimeMillis());
                        documentClone.modified.setValue(System.currentTimeMillis());
                        // The copy opens in edit mode and is only saved when the user presses
                        // Save.
                        form.setEditable(true);
                        form.showAndRemember();
                    }
                    catch (Exception ex)
                    {
                        Logger.log("Chyba pri vytváraní kópie dokumentu...");
                    }
                }
            });
            if (showActionCopy == false)
            {
                actionCopy.setVisible(false);
            }
            actionBar.addChildren(actionCopy);

            // Zmazať
            actionDelete = new Action();
            Expression exprDelete = new Expression();
            exprDelete.setSlovak("Zmazať");
            exprDelete.setEnglish("Delete");
            actionDelete.setContent(null);
            actionDelete.setImageId(R.drawable.icon_delete);
            actionDelete.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    DialogConfirmDelete dialog = new DialogConfirmDelete();
                    dialog.setDocument(document);
                    dialog.show();
                }
            });
            if (showActionDelete == false)
            {
                actionDelete.setVisible(false);
            }
            actionBar.addChildren(actionDelete);
        }
    }

    public void defineActionsEnd()
    {
        super.defineActionsEnd();

        // The class check is exact, so this action is hidden on FormDatabaseDocument itself but
        // still appears on its subclasses.
        if (ForActivity.isCurrentUserSuperAdmin() && getClass() != FormDatabaseDocument.class)
        {
            // Databázové dokumenty
            Action action = new Action();
            Expression expr = new Expression();
            expr.setSlovak("Vlastnosti");
            expr.setEnglish("Properties");
            action.setContent(null);
            action.setImageId(R.drawable.icon_properties);
            action.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    // The properties form gets the same document object, not a copy, so changes
                    // made there affect this form's document.
                    Form form = new FormDatabaseDocument();
                    form.setDocument(document);
                    form.showAndRemember();
                }
            });
            actionBar.addChildren(action);
        }
    }

    public void beforeDefineContent()
    {
        super.beforeDefineContent();

        // Ak je nastavené ID načítaj z databázy
        if (document.id.getValue() != null)
        {
            // loadById returns null when no stored document has that id; the branch below then
            // starts an empty document and applies the current access type to it.
            document = Document.loadById(document.id.getValue(), true);

            // Ak neexistuje dokuemnt
            if (document == null)
            {
                document = new Document();
                setAccessType(accessType);
            }
            // Verejný dokument
            else if (document.readers.getValue().equals(TAG_ACCESS_PUBLIC))
            {
                setAccessType(Form.DOCUMENT_ACCESS_TYPE_PUBLIC);
            }
            // Privátny dokument
            else if (document.readers.getValue().equals(TAG_ACCESS_PRIVATE))
            {
                setAccessType(Form.DOCUMENT_ACCESS_TYPE_PRIVATE);
            }
            // Osobný dokument
            else if (document.readers.getValue().equals(document.editors.getValue()))
            {
                setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
            }
            // Vlastné práva
            else
            {
                setAccessType(Form.DOCUMENT_ACCESS_TYPE_CUSTOM);
            }
        }

        // Users who are not editors see none of the read-mode actions, including Copy.
        if (document.isEditor(ForActivity.getCurrentUserName()))
        {
            showActionEdit = true;
            showActionCopy = true;
            showActionDelete = true;
        }
        else
        {
            showActionEdit = false;
            showActionCopy = false;
            showActionDelete = false;
        }
    }

    public void defineContent()
    {
        super.defineContent();

        // Ak je edit, tak sa nerefreshuje
        if (editable)
        {
            setRefreshAfterReplication(false);
        }
        else
        {
            setRefreshAfterReplication(true);
        }

        // Order here is the on-screen order: author and dates, access picker, access description,
        // then the basic information heading, which ends up above any fields a subclass adds after
        // calling super.defineContent.
        addPropertiesOfDocument();

        addAccessibilityPicker();
        addVisibility();

        addBasicInformationText();
    }

    public void afterSave()
    {
        // Ak je nastavený replikátor a nič nebeži, spusti ho
		if (ForActivity.replicatorClass != null && Replicator.isRunning() == false)
		{
			try
			{
				Replicator replicator = (Replicator)ForActivity.replicatorClass.newInstance();
				// Screen refresh is turned off because saveFinished already redraws the form.
				replicator.setRefreshScreen(false);
				replicator.start();
			}
			catch (Exception ex)
			{
				Logger.logError("Nemôžem incializovať replikátor...", ex);
			}
		}
    }

    protected void addPropertiesOfDocument()
    {
        if (isAttributesVisible())
        {
            Text text = new Text();
            Expression expr = new Expression();
            expr.setSlovak("pridal(a) ");
            expr.setEnglish("added by ");
            // getNameForDoc builds the author name; the creation and modification times are
            // formatted by Helper.getFullDateAsText under it.
            text.setContent(expr.getValue() + "<b>" + getNameForDoc(document) + "</b>");
            text.setContentColor("white");
            Expression exprCreated = new Expression();
            exprCreated.setSlovak("vytvorený ");
            exprCreated.setEnglish("created ");
            Expression exprModified = new Expression();
            exprModified.setSlovak("modifikovaný ");
            exprModified.setEnglish("modified ");
            text.setSubContent(exprCreated.getValue() + Helper.getFullDateAsText(document.created.getValue()) + "<br>" + exprModified.getValue() + Helper.getFullDateAsText(document.modified.getValue()));
            text.setSubContentColor("gray");
            body.addChildren(text);
        }
    }

    protected void addAccessibilityPicker()
    {
        // The picker appears only in edit mode, since the access type changes only when the
        // document is saved.
        if (isAccessibilityVisible() && isEditable())
        {
            RadioButton radioButton = new RadioButton();
            body.addChildren(radioButton);

            Expression exprPersonal = new Expression();
            exprPersonal.setSlovak("osobný");
            exprPersonal.setEnglish("personal");
            RadioButtonOption option = new RadioButtonOption();
            option.setContent(exprPersonal.getValue());
            if (getAccessType() == DOCUMENT_ACCESS_TYPE_PERSONAL)
            {
                option.setSelected(true);
            }
            option.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    // setAccessType rewrites the document's readers at once; the visibility texts
                    // are then toggled to match, unless addVisibility did not build them.
                    setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);

                    if (textPersonal == null) return;
                    textPersonal.setVisible(true);
                    textPrivate.setVisible(false);
                    textPublic.setVisible(false);
                }
            });
            radioButton.addChildren(option);

            // The private option is offered only from the advanced framework version on; a
            // document already private still shows its private text through addVisibility.
            if (ApplicationFrameworkNg.FRAMEWORK_VERSION >= ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED)
            {
                Expression exprPrivate = new Expression();
                exprPrivate.setSlovak("privátny");
                exprPrivate.setEnglish("private");
                option = new RadioButtonOption();
                option.setContent(exprPrivate.getValue());
                if (getAccessType() == DOCUMENT_ACCESS_TYPE_PRIVATE)
                {
                    option.setSelected(true);
                }
                option.setCommand(new Command()
                {
                    @Override
                    public void execute()
                    {
                        setAccessType(Form.DOCUMENT_ACCESS_TYPE_PRIVATE);

                        if (textPersonal == null) return;
                        textPersonal.setVisible(false);
                        textPrivate.setVisible(true);
                        textPublic.setVisible(false);
                    }
                });
                radioButton.addChildren(option);
            }

            Expression exprPublic = new Expression();
            exprPublic.setSlovak("verejný");
            exprPublic.setEnglish("public");
            option = new RadioButtonOption();
            option.setContent(exprPublic.getValue());
            if (getAccessType() == DOCUMENT_ACCESS_TYPE_PUBLIC)
            {
                option.setSelected(true);
            }
            option.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    setAccessType(Form.DOCUMENT_ACCESS_TYPE_PUBLIC);

                    if (textPersonal == null) return;
                    textPersonal.setVisible(false);
                    textPrivate.setVisible(false);
                    textPublic.setVisible(true);
                }
            });
            radioButton.addChildren(option);
        }
    }

    /**
     * At most one of the three texts is visible at a time, matching accessType; with custom access
     * none of them is visible.
     */
    protected void addVisibility()
    {
        if (isVisibilityVisible())
        {
            // Osobný dokument
            textPersonal = new Text();
            Expression exprPersonal = new Expression();
            exprPersonal.setSlovak("osobný dokument");
            exprPersonal.setEnglish("personal document");
            textPersonal.setContent("<b>" + exprPersonal.getValue() + "</b>");
            textPersonal.setContentColor("white");
            Expression exprPersonalVisible = new Expression();
            exprPersonalVisible.setSlovak("viditeľný len mne");
            exprPersonalVisible.setEnglish("visible only to me");
            textPersonal.setSubContent(exprPersonalVisible.getValue());
            textPersonal.setSubContentColor("gray");
            textPersonal.setVisible(getAccessType() == DOCUMENT_ACCESS_TYPE_PERSONAL);
            body.addChildren(textPersonal);
            // Privátny dokument
            textPrivate = new Text();
            Expression exprPrivate = new Expression();
            exprPrivate.setSlovak("privátny dokument");
            exprPrivate.setEnglish("private document");
            textPrivate.setContent("<b>" + exprPrivate.getValue() + "</b>");
            textPrivate.setContentColor("white");
            Expression exprPrivateVisible = new Expression();
            exprPrivateVisible.setSlovak("viditeľný tým, ktorí majú profil účastníka");
            exprPrivateVisible.setEnglish("visible only to those, who have profile of participant");
            textPrivate.setSubContent(exprPrivateVisible.getValue());
            textPrivate.setSubContentColor("gray");
            textPrivate.setVisible(getAccessType() == DOCUMENT_ACCESS_TYPE_PRIVATE);
            body.addChildren(textPrivate);
            // Verejný dokument
            textPublic = new Text();
            Expression exprPublic = new Expression();
            exprPublic.setSlovak("verejný dokument");
            exprPublic.setEnglish("public document");
            textPublic.setContent("<b>" + exprPublic.getValue() + "</b>");
            textPublic.setContentColor("white");
            Expression exprPublicVisible = new Expression();
            exprPublicVisible.setSlovak("viditeľný všetkým");
            exprPublicVisible.setEnglish("visible to all");
            textPublic.setSubContent(exprPublicVisible.getValue());
            textPublic.setSubContentColor("gray");
            textPublic.setVisible(getAccessType() == DOCUMENT_ACCESS_TYPE_PUBLIC);
            body.addChildren(textPublic);
        }
    }

    protected void addBasicInformationText()
    {
        if (showBasicInformationSection == true)
        {
            Expression expr = new Expression();
            expr.setSlovak("základné informácie");
            expr.setEnglish("basic information");
            SubHeadline sub = new SubHeadline();
            sub.setContent(expr.getValue());
            body.addChildren(sub);
        }
    }

    /**
     * Walks the component tree depth-first through Container children. Class checks are exact, so
     * subclasses of these components are skipped and their values are not copied.
     */
    private void checkValuables(ArrayList <Component> children)
    {
        for (int j = 0; j < children.size(); j++)
        {
            Component component = children.get(j);

            if (component.getClass() == Field.class)
            {
                Field field = (Field)component;

                // getFields lists the public fields of the document's class, inherited ones
                // included. A Field whose property name matches one of them is not copied here;
                // the rest are added to the document by name.
                java.lang.reflect.Field[] fields = document.getClass().getFields();
                boolean found = false;
                for (int i = 0; i < fields.length; i++)
                {
                    java.lang.reflect.Field f = fields[i];
                    if (f.getName().equals(field.getProperty().getName()))
                    {
                        found = true;
                    }
                }

                if (found == false)
                {
                    // The document gets an encrypted copy, so the field keeps its plain text and a
                    // save refused by validate() does not encrypt it twice.
                    if (field.isEncrypted())
                    {
                        // The encrypted copy is stored as a text property whatever the original
                        // property type was, and continue skips the plain copy below.
                        document.setProperty(new PropertyText(field.getProperty().getName(), Crypter.encrypt(field.getProperty().getValueAsText())));
                        continue;
                    }
                    document.setProperty(field.getProperty());
                }
            }
            else if (component.getClass() == Container.class)
            {
                Container container = (Container)component;
                checkValuables(container.children);
            }
            else if (component.getClass() == CheckBox.class)
            {
                CheckBox checkBox = (CheckBox)component;

                // Check boxes follow the same rule as fields: only properties whose name matches
                // no public document field are copied, and without any encryption.
                java.lang.reflect.Field[] fields = document.getClass().getFields();
                boolean found = false;
                for (int i = 0; i < fields.length; i++)
                {
                    java.lang.reflect.Field f = fields[i];
                    if (f.getName().equals(checkBox.property.getName()))
                    {
                        found = true;
                    }
                }

                if (found == false)
                {
                    document.setProperty(checkBox.property);
                }
            }
            else if (component.getClass() == ImagePicker.class)
            {
                ImagePicker imagePicker = (ImagePicker)component;
                // Image, date, time and fragment properties are always copied, with no check
                // against public document fields. Dates add day, month and year; times add hour,
                // minute and second.
                document.setProperty(imagePicker.getProperty());
            }
            else if (component.getClass() == DateFields.class)
            {
                DateFields dateFields = (DateFields)component;

                document.setProperty(dateFields.propertyDay);
                document.setProperty(dateFields.propertyMonth);
                document.setProperty(dateFields.propertyYear);
            }
            else if (component.getClass() == TimeFields.class)
            {
                TimeFields timeFields = (TimeFields)component;

                document.setProperty(timeFields.propertyHour);
                document.setProperty(timeFields.propertyMinute);
                document.setProperty(timeFields.propertySecond);
            }
            else if (component.getClass() == FragmentsContainer.class)
            {
                FragmentsContainer fragmentsContainer = (FragmentsContainer)component;

                // Ak je rozkliknutý field, zatvor ho pred uložením
                if (fragmentsContainer.selectedView != null)
                {
                    // The open fragment is closed before the container's property is copied into
                    // the document.
                    fragmentsContainer.setFragmentType("Close", true);
                }

                document.setProperty(fragmentsContainer.property);
            }
        }
    }

    /**
     * Hook run after validation has passed and before the document is stored; empty by default.
     */
    public void beforeSave()
    {

    }

    /**
     * Hook for subclasses: return a message to block saving and show it to the user, or null to
     * allow the save.
     */
    public String validate()
    {
        return null;
    }
}

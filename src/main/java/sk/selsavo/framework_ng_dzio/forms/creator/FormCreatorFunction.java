/*
 * Builds the form for a function document in the creator: a bilingual headline, project breadcrumb
 * and id, basic properties, a type picker, a visibility radio group, four boolean attribute
 * checkboxes, a parameter list and one code field per platform (web, Android, Windows). Controls
 * bind to properties of the shared document, and click handlers write straight back to it. In edit
 * mode, action bars under the platform sections rewrite code text with regex and plain string
 * replacements. They turn PHP-like web code into Java-like or C#-like text, or join it onto one
 * line. After a save the document is handed to a pusher screen.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.ActionBar;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.RadioButton;
import sk.selsavo.framework_ng.components.RadioButtonOption;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorFunctionParameters;

public class FormCreatorFunction extends Form {

    @Override
    public void defineContentScreen() {
        // Headline, name and personal access type are set, and the accessibility, visibility,
        // attributes and basic-information sections are hidden, all before delegating to the base
        // implementation.
        Expression expression = new Expression();
        expression.setSlovak("Funkcia");
        expression.setEnglish("Function");
        // Expression holds both languages, and getValue returns the text used as the headline.
        setHeadline(expression.getValue());

        setName("Function");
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
        // Runs after the base preparation, adding creator info to the headline of this form.
        ScreenCreator.addInfoToHeadline(document, this);
    }

    @Override
    public void defineContent() {
        super.defineContent();
        // The breadcrumb is built only when the document has a parent id; an empty parent skips
        // it.
        if (!document.parent.getValue().isEmpty()) {
            Project.getBreadCrumb(document);
        }
        ScreenCreator.addProjectId(document);

        ScreenCreator.addBasicProperties(document, body, true);
        ScreenCreator.addTodo(document, body);

        // Call order fixes the order of controls in the body: type, visibility, attributes,
        // parameters, then the three platform code sections.
        addTypePicker();
        addVisibilitySelector();
        addAttributes();
        addParameters();

        addPlatformsAndValues();
    }

    private void addTypePicker() {
        Expression expression = new Expression();
        expression.setSlovak("Typ :");
        expression.setEnglish("Type :");
        // The picker is bound to the document's "type" property and follows the form's edit state.
        ScreenCreator.addPicker(body, expression, document, "type", editable, null);
    }

    /**
     * Builds one section per platform, each with its code field, and in edit mode an action bar of
     * code-rewriting buttons after each section.
     */
    private void addPlatformsAndValues() {
        Container container = ScreenCreator.addPlatformSelector(document, body, Platform.WEB);
        final Field codeWeb = ScreenCreator.getCodeField("Telo", "Body", "code", Platform.WEB, isEditable());
        // The Android and Windows fields are created up front, before their own sections, because
        // the commands under the web section must already hold them to write converted code into;
        // final lets the anonymous commands capture them.
        final Field codeAndroid = ScreenCreator.getCodeField("Telo", "Body", "code", Platform.ANDROID, isEditable());
        final Field codeWindows = ScreenCreator.getCodeField("Telo", "Body", "code", Platform.WINDOWS, isEditable());
        container.addChildren(codeWeb);
        if (isEditable()) {
            ActionBar actionBar = new ActionBar();
            body.addChildren(actionBar);
            Action action = new Action();
            action.wrapped = true;
            action.setContent("\u2193 android");
            // Visibility follows whether the current screen, cast to Form, is editable.
            action.setVisible(((Form) Screen.getCurrentScreen()).isEditable());
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    // Reads the web field's text; codeWeb itself is never changed, only the
                    // Android field is overwritten.
                    String code = codeWeb.property.getValueAsText();
                    // The regex rewrites run while "$" still marks variables; once every "$" is
                    // dropped below, the patterns could no longer find them. Example: "$user = new
                    // User();" becomes "User user = new User();".
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = new ([a-zA-Z0-9_]+)\\(\\);", "$2 $1 = new $2();");
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = \"\";", "String $1 = \"\";");
                    // Example: "$name == \"\"" becomes "name.isEmpty()", since the "$" sits
                    // outside the captured group.
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) == \"\"", "$1.isEmpty()");
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) != \"\"", "!$1.isEmpty()");
                    // Example: "foreach($this->items as $item)" becomes "for(??? item :
                    // this->items)", and the later "->" replacement turns it into "for(??? item :
                    // this.items)".
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()\\->.]+) as \\$([a-zA-Z0-9_]+)\\)", "for(??? $2 : $1)");
                    // Example: "foreach($map as $k => $v)" becomes "for(Trieda v : map.keySet())".
                    // The pattern above does not take this form, because after "as $k" comes a
                    // space, not ")".
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()\\->.]+) as \\$([a-zA-Z0-9_]+) => \\$([a-zA-Z0-9_]+)\\)", "for(Trieda $3 : $1.keySet())");
                    // Every remaining "$" is removed, including any inside string literals.
                    code = code.replace("$", "");
                    code = code.replace("->", ".");
                    // "parent::" must be replaced before the general "::", or it would end up as
                    // "parent." instead of "super.".
                    code = code.replace("parent::", "super.");
                    code = code.replace("::", ".");
                    code = code.replace(" .= ", " += ");
                    // Only a dot with spaces on both sides is treated as concatenation: "$a . $b"
                    // becomes "a + b", while "$a.$b" becomes "a.b".
                    code = code.replace(" . ", " + ");
                    // Overwrites whatever the Android field held and moves focus to its editor.
                    codeAndroid.setValue(code);
                    codeAndroid.editText.requestFocus();
                }
            });
            actionBar.addChildren(action);
            Action action2 = new Action();
            action2.wrapped = true;
            action2.setContent("\u2193 windows");
            action2.setVisible(((Form) Screen.getCurrentScreen()).isEditable());
            action2.setCommand(new Command() {
                @Override
                public void execute() {
                    // Same pipeline as the Android conversion, but with C#-like targets: "string"
                    // declarations, "foreach(var x in y)" loops and "base." for "parent::". It has
                    // no rewrite for empty-string comparisons.
                    String code = codeWeb.property.getValueAsText();
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = new ([a-zA-Z0-9_]+)\\(\\);", "$2 $1 = new $2();");
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = \"\";", "string $1 = \"\";");
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()->.]+) as \\$([a-zA-Z0-9_]+)\\)", "foreach(var $2 in $1)");
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()->.]+) as \\$([a-zA-Z0-9_]+) => \\$([a-zA-Z0-9_]+)\\)", "foreach(var $3 in $1.keySet())");
                    code = code.replace("$", "");
                    code = code.replace("->", ".");
                    code = code.replace("parent::", "base.");
                    code = code.replace("::", ".");
                    code = code.replace(" .= ", " += ");
                    code = code.replace(" . ", " + ");
                    // Overwrites the Windows field and focuses its editor.
                    codeWindows.setValue(code);
                    codeWindows.editText.requestFocus();
                }
            });
            actionBar.addChildren(action2);
        }

        // The container variable is reused for the Android section; the web section's controls are
        // already in the body.
        container = ScreenCreator.addPlatformSelector(document, body, Platform.ANDROID);
        Expression expression = new Expression();
        expression.setSlovak("Modifikátor - android :");
        expression.setEnglish("Modifier - android :");
        // A description-type field bound to the text property "modifier_android" is shown above
        // the Android code.
        Field modifierField = new Field();
        modifierField.setType(Field.TYPE_DESCRIPTION);
        modifierField.setContent(expression.getValue());
        modifierField.setProperty(new PropertyText("modifier_android"));
        container.addChildren(modifierField);
        container.addChildren(codeAndroid);
        if (isEditable()) {
            ActionBar actionBar = new ActionBar();
            body.addChildren(actionBar);
            Action action = new Action();
            action.wrapped = true;
            // "clean web" on the Android section runs the same conversion as the web-to-Android
            // button, but reads and writes the Android field in place, so web code pasted there
            // can be converted directly.
            action.setContent("clean web");
            action.setVisible(((Form) Screen.getCurrentScreen()).isEditable());
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    //"$list = new ArrayList();" => "ArrayList list = new ArrayList();"
                    String code = codeAndroid.property.getValueAsText();
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = new ([a-zA-Z0-9_]+)\\(\\);", "$2 $1 = new $2();");
                    //"$neco == """ => "$neco.isEmpty()"
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) == \"\"", "\\$$1.isEmpty()");
                    //"$neco != """ => "!neco.isEmpty()"
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) != \"\"", "!$1.isEmpty()");
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = \"\";", "String $1 = \"\";");
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()\\->.]+) as \\$([a-zA-Z0-9_]+)\\)", "for(??? $2 : $1)");
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()\\->.]+) as \\$([a-zA-Z0-9_]+) => \\$([a-zA-Z0-9_]+)\\)", "for(Trieda $3 : $1.keySet())");
                    code = code.replace("$", "");
                    code = code.replace("->", ".");
                    code = code.replace("parent::", "super.");
                    code = code.replace("::", ".");
                    code = code.replace(" .= ", " += ");
                    code = code.replace(" . ", " + ");
                    codeAndroid.setValue(code);
                    codeAndroid.editText.requestFocus();
                }
            });
            actionBar.addChildren(action);
            Action action2 = new Action();
            action2.wrapped = true;
            action2.setContent("make js");
            action2.setVisible(((Form) Screen.getCurrentScreen()).isEditable());
            action2.setCommand(new Command() {
                @Override
                public void execute() {
                    String code = codeAndroid.property.getValueAsText();
                    // "\r\n" is removed before "\n", so Windows line endings vanish as a pair; a
                    // lone "\r" stays. Example: "a\r\nb\nc" becomes "abc".
                    code = code.replace("\r\n", "");
                    code = code.replace("\n", "");
                    codeAndroid.setValue(code);
                    codeAndroid.editText.requestFocus();
                }
            });
            actionBar.addChildren(action2);
        }

        // The Windows section has no modifier field, only the code field.
        container = ScreenCreator.addPlatformSelector(document, body, Platform.WINDOWS);
        container.addChildren(codeWindows);
        if (isEditable()) {
            ActionBar actionBar = new ActionBar();
            body.addChildren(actionBar);
            Action action = new Action();
            action.wrapped = true;
            // "clean web" here converts the Windows field in place with the C#-like rewrites.
            action.setContent("clean web");
            action.setVisible(((Form) Screen.getCurrentScreen()).isEditable());
            action.setCommand(new Command() {
                @Override
                public void execute() {
                    String code = codeWindows.property.getValueAsText();
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = new ([a-zA-Z0-9_]+)\\(\\);", "$2 $1 = new $2();");
                    code = code.replaceAll("\\$([a-zA-Z0-9_]+) = \"\";", "string $1 = \"\";");
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()->.]+) as \\$([a-zA-Z0-9_]+)\\)", "foreach(var $2 in $1)");
                    code = code.replaceAll("foreach\\(\\$([a-zA-Z0-9_()->.]+) as \\$([a-zA-Z0-9_]+) => \\$([a-zA-Z0-9_]+)\\)", "foreach(var $3 in $1.keySet())");
                    code = code.replace("$", "");
                    code = code.replace("->", ".");
                    code = code.replace("parent::", "base.");
                    code = code.replace("::", ".");
                    code = code.replace(" .= ", " += ");
                    code = code.replace(" . ", " + ");
                    codeWindows.setValue(code);
                    codeWindows.editText.requestFocus();
                }
            });
            actionBar.addChildren(action);
            Action action2 = new Action();
            action2.wrapped = true;
            action2.setContent("make js");
            action2.setVisible(((Form) Screen.getCurrentScreen()).isEditable());
            action2.setCommand(new Command() {
                @Override
                public void execute() {
                    String code = codeWindows.property.getValueAsText();
                    // Same line joining as the Android "make js" button, applied to the Windows
                    // field.
                    code = code.replace("\r\n", "");
                    code = code.replace("\n", "");
                    codeWindows.setValue(code);
                    codeWindows.editText.requestFocus();
                }
            });
            actionBar.addChildren(action2);
        }
    }

    /**
     * Adds a label and a three-option radio group for the document's "visibility" text property.
     */
    private void addVisibilitySelector() {
        // A document without the property gets "public", so a new function starts with that option
        // selected.
        if (document.getProperty("visibility") == null) {
            document.setProperty(new PropertyText("visibility", "public"));
        }
        Expression expression = new Expression();
        expression.setSlovak("Viditeľnosť :");
        expression.setEnglish("Visibility :");
        Text text = new Text();
        text.setMarginBottom(0);
        text.setContent(expression.getValue());
        body.addChildren(text);
        RadioButton radioButton = new RadioButton();
        body.addChildren(radioButton);
        // Each option's onClick calls the base handler, then replaces the visibility property with
        // a new PropertyText; the three anonymous options differ only in the stored value.
        RadioButtonOption radioButtonOption1 = new RadioButtonOption() {
            @Override
            public void onClick() {
                super.onClick();
                FormCreatorFunction.this.document.setProperty(new PropertyText("visibility", "private"));
            }
        };
        Expression expression2 = new Expression();
        expression2.setSlovak("privátna");
        expression2.setEnglish("private");
        radioButtonOption1.setContent(expression2.getValue());
        radioButtonOption1.setImageId(R.drawable.icon_lock);
        // Only the option equal to the current value is preselected; a value other than the three
        // leaves none selected.
        if (document.getPropertyValue("visibility").equals("private")) {
            radioButtonOption1.setSelected(true);
        }
        radioButton.addChildren(radioButtonOption1);
        RadioButtonOption radioButtonOption2 = new RadioButtonOption() {
            @Override
            public void onClick() {
                super.onClick();
                FormCreatorFunction.this.document.setProperty(new PropertyText("visibility", "protected"));
            }
        };
        expression2 = new Expression();
        expression2.setSlovak("chránená");
        expression2.setEnglish("protected");
        radioButtonOption2.setContent(expression2.getValue());
        radioButtonOption2.setImageId(R.drawable.icon_lock);
        if (document.getPropertyValue("visibility").equals("protected")) {
            radioButtonOption2.setSelected(true);
        }
        radioButton.addChildren(radioButtonOption2);
        RadioButtonOption radioButtonOption3 = new RadioButtonOption() {
            @Override
            public void onClick() {
                super.onClick();
                FormCreatorFunction.this.document.setProperty(new PropertyText("visibility", "public"));
            }
        };
        expression2 = new Expression();
        expression2.setSlovak("verejná");
        expression2.setEnglish("public");
        radioButtonOption3.setContent(expression2.getValue());
        radioButtonOption3.setImageId(R.drawable.icon_lock);
        if (document.getPropertyValue("visibility").equals("public")) {
            radioButtonOption3.setSelected(true);
        }
        radioButton.addChildren(radioButtonOption3);
    }

    /**
     * Adds four checkboxes, each bound to a boolean property (static, async, virtual, override),
     * with the same yes/no texts and a red bubble background when unchecked.
     */
    private void addAttributes() {
        CheckBox checkBox = new CheckBox();
        checkBox.property = new PropertyBoolean("static");
        Expression expression = new Expression();
        expression.setSlovak("Statická");
        expression.setEnglish("Static");
        checkBox.checkBoxTitle.setContent(expression.getValue());
        expression = new Expression();
        expression.setSlovak("áno");
        expression.setEnglish("yes");
        checkBox.textChecked = expression.getValue();
        expression = new Expression();
        expression.setSlovak("nie");
        expression.setEnglish("no");
        checkBox.textUnchecked = expression.getValue();
        checkBox.backgroundDrawableUnchecked = sk.selsavo.framework_ng_dzio.R.drawable.bubble_red;
        body.addChildren(checkBox);


        CheckBox checkBox2 = new CheckBox();
        checkBox2.property = new PropertyBoolean("async");
        expression = new Expression();
        // The async and virtual titles are the same in both languages and are labelled for
        // Windows.
        expression.setSlovak("Async - windows");
        expression.setEnglish("Async - windows");
        checkBox2.checkBoxTitle.setContent(expression.getValue());
        expression = new Expression();
        expression.setSlovak("áno");
        expression.setEnglish("yes");
        checkBox2.textChecked = expression.getValue();
        expression = new Expression();
        expression.setSlovak("nie");
        expression.setEnglish("no");
        checkBox2.textUnchecked = expression.getValue();
        checkBox2.backgroundDrawableUnchecked = sk.selsavo.framework_ng_dzio.R.drawable.bubble_red;
        body.addChildren(checkBox2);

        CheckBox checkBox3 = new CheckBox();
        checkBox3.property = new PropertyBoolean("virtual");
        expression = new Expression();
        expression.setSlovak("Virtual - windows");
        expression.setEnglish("Virtual - windows");
        checkBox3.checkBoxTitle.setContent(expression.getValue());
        expression = new Expression();
        expression.setSlovak("áno");
        expression.setEnglish("yes");
        checkBox3.textChecked = expression.getValue();
        expression = new Expression();
        expression.setSlovak("nie");
        expression.setEnglish("no");
        checkBox3.textUnchecked = expression.getValue();
        checkBox3.backgroundDrawableUnchecked = sk.selsavo.framework_ng_dzio.R.drawable.bubble_red;
        body.addChildren(checkBox3);

        CheckBox checkBox4 = new CheckBox();
        checkBox4.property = new PropertyBoolean("override");
        expression = new Expression();
        expression.setSlovak("Override");
        expression.setEnglish("Override");
        checkBox4.checkBoxTitle.setContent(expression.getValue());
        expression = new Expression();
        expression.setSlovak("áno");
        expression.setEnglish("yes");
        checkBox4.textChecked = expression.getValue();
        expression = new Expression();
        expression.setSlovak("nie");
        expression.setEnglish("no");
        checkBox4.textUnchecked = expression.getValue();
        checkBox4.backgroundDrawableUnchecked = sk.selsavo.framework_ng_dzio.R.drawable.bubble_red;
        body.addChildren(checkBox4);
    }

    private void addParameters() {
        // The parameter list appears only in view mode; in edit mode the method returns at once.
        if (isEditable()) {
            return;
        }
        // The embedded view is built from this function's id and embedded in this screen.
        final ViewCreatorFunctionParameters viewCreatorFunctionParameters = new ViewCreatorFunctionParameters(document.id.getValue());
        viewCreatorFunctionParameters.setEmbedded(true);
        viewCreatorFunctionParameters.setEmbeddedInScreen(this);
        Expression expression = new Expression();
        expression.setSlovak("Parameter");
        expression.setEnglish("Parameter");
        Action action = new Action() {
            @Override
            public void onClick() {
                // The new parameter form opens in edit mode with its parent set to this function's
                // id, which links the parameter to the function and gives it a breadcrumb.
                FormCreatorFunctionParameter formCreatorFunctionParameter = new FormCreatorFunctionParameter();
                formCreatorFunctionParameter.setEditable(true);
                formCreatorFunctionParameter.document.parent.setValue(FormCreatorFunction.this.document.id.getValue());
                formCreatorFunctionParameter.showAndRemember();
            }
        };
        action.setContent(expression.getValue());
        action.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_new);
        viewCreatorFunctionParameters.actions.add(action);
        body.addChildren(viewCreatorFunctionParameters);
    }

    @Override
    public void beforeSave() {
        super.beforeSave();
        // The document version is updated after the base pre-save step.
        ScreenCreator.updateDocumentVersion(document);
    }

    @Override
    public void saveFinished() {
        // After a save, a pusher screen is opened with the saved document.
        ScreenCreatorInstancesPusher screenCreatorInstancesPusher = new ScreenCreatorInstancesPusher();
        screenCreatorInstancesPusher.docToPush = document;
        screenCreatorInstancesPusher.showAndRemember();
    }

    @Override
    public void getActions(Container actions) {
        super.getActions(actions);
        // A favourites action is appended after the base actions.
        ScreenCreator.addFavouritesAction(actions);
    }

}

/*
 * Defines the form for an image resource document, with a picker whose output size and compression
 * come from a preset or from the width and height fields. defineContent builds the screen:
 * breadcrumb, project id, basic properties, two size fields, a radio group of five presets and the
 * picker. Each preset writes an integer "type" code into the document when clicked, and runs a
 * command that sets the picker's size, format and quality. When the form is built, the preset
 * matching the stored code is selected and its command runs. The picker field is assigned only in
 * defineContent and is read again in beforeSave, so defineContent must run before a save. Before
 * saving, the picker's state is copied into static ForActivity fields and its bitmap is processed.
 * After the save, an instances pusher is shown for the current project.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import android.graphics.Bitmap;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.ImagePicker;
import sk.selsavo.framework_ng.components.RadioButton;
import sk.selsavo.framework_ng.components.RadioButtonOption;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;

public class FormCreatorImageResource extends Form
{
    /**
     * Created in defineContent and shared by the size fields' change handlers, every preset
     * command and beforeSave.
     */
    private ImagePicker picker;

    @Override
    public void defineContentScreen()
    {
        Expression h = new Expression();
        h.setSlovak("Obrázok");
        h.setEnglish("Image");
        setHeadline(h.getValue());

        setName("ImageResource");
        setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        // All these settings are made before super.defineContentScreen runs, so they are already
        // in place when the base implementation executes.
        this.showBasicInformationSection = false;
        super.defineContentScreen();
    }

    @Override
    public void beforeDefineContent()
    {
        super.beforeDefineContent();
        // Runs after the base preparation, so the headline info is added on top of whatever the
        // base class set up.
        ScreenCreator.addInfoToHeadline(document, this);
    }

    @Override
    public void defineContent()
    {
        super.defineContent();

        // The breadcrumb is built only when the document has a non-empty parent value.
        if (!document.parent.getValue().isEmpty())
        {
            Project.getBreadCrumb(document);
        }

        ScreenCreator.addProjectId(document);

        ScreenCreator.addBasicProperties(document, body, true);

        picker = new ImagePicker();

        // Declared final because the preset commands capture it. When the user edits the number,
        // it is pushed to both the picker and its image, so a manual size overrides the preset.
        final Field fieldWidth = new Field()
        {
            @Override
            public void onValueChanged()
            {
                picker.setWidth(((PropertyInt) property).getValue());
                picker.image.setWidth(((PropertyInt) property).getValue());
            }
        };
        // The defaults of 1024 by 500 are the same numbers as the 1024x500 preset. They apply
        // until a preset command or a loaded bitmap overwrites them.
        fieldWidth.setProperty(new PropertyInt("imageWidth", 1024));
        final Field fieldHeight = new Field()
        {
            @Override
            public void onValueChanged()
            {
                picker.setHeight(((PropertyInt) property).getValue());
                picker.image.setHeight(((PropertyInt) property).getValue());
            }
        };
        fieldHeight.setProperty(new PropertyInt("imageHeight", 500));

        // The options are appended in the order of type codes 0, 3, 1, 2, 4. The stored code, not
        // the position in the list, identifies a preset.
        RadioButton rbAccount = new RadioButton();
        this.body.addChildren(rbAccount);

        RadioButtonOption rbo = new RadioButtonOption()
        {
            @Override
            public void onClick()
            {
                super.onClick();                
                // The base click handling runs first, then the code is recorded. The document's
                // "type" is replaced by a new PropertyInt each time.
                FormCreatorImageResource.this.document.setProperty(new PropertyInt("type", 0));
            }
        };
        Expression rboExp = new Expression();
        rboExp.setSlovak("500x500 (png)");
        rboExp.setEnglish("500x500 (png)");
        rbo.setContent(rboExp.getValue());
        rbo.setImageId(R.drawable.icon_image);
        // Square 500 PNG at quality 100. The fields get the same numbers as text, so the form
        // shows the size that was applied to the picker.
        rbo.setCommand(new Command()
        {
            @Override
            public void execute()
            {
                picker.setWidthHeight(500);
                picker.image.setWidthHeight(500);
                picker.imageFormat = Bitmap.CompressFormat.PNG;
                picker.imageQuality = 100;
                fieldWidth.setValue("500");
                fieldHeight.setValue("500");
            }
        });
        // A missing "type" falls into this branch, so a new document starts on the 500x500 PNG
        // preset.
        if (this.document.getProperty("type") == null || (this.document.getProperty("type") != null && this.document.getProperty("type").getValueAsText().equals("0")))
        {
            rbo.setSelected(true);
            // Running the command here configures the picker at build time, before its property is
            // bound further down. A stored preset therefore takes effect without a click.
            rbo.getCommand().execute();
        }
        rbAccount.addChildren(rbo);

        rbo = new RadioButtonOption()
        {
            @Override
            public void onClick()
            {
                super.onClick();
                FormCreatorImageResource.this.document.setProperty(new PropertyInt("type", 3));
            }
        };
        Expression rboExp1 = new Expression();
        rboExp1.setSlovak("500x500 (jpg)");
        rboExp1.setEnglish("500x500 (jpg)");
        rbo.setContent(rboExp1.getValue());
        rbo.setImageId(R.drawable.icon_image);
        rbo.setCommand(new Command()
        {
            @Override
            public void execute()
            {
                picker.setWidthHeight(500);
                picker.image.setWidthHeight(500);
                picker.imageFormat = Bitmap.CompressFormat.JPEG;
                picker.imageQuality = 85;
                fieldWidth.setValue("500");
                fieldHeight.setValue("500");
            }
        });
        // The comparison is on the property's text form, so only the exact text "3" selects this
        // option.
        if (this.document.getProperty("type")!=null && this.document.getProperty("type").getValueAsText().equals("3"))
        {
            rbo.setSelected(true);
            rbo.getCommand().execute();
        }
        rbAccount.addChildren(rbo);

        rbo = new RadioButtonOption()
        {
            @Override
            public void onClick()
            {
                super.onClick();
                FormCreatorImageResource.this.document.setProperty(new PropertyInt("type", 1));
            }
        };
        Expression rboExp2 = new Expression();
        rboExp2.setSlovak("1024x500 (jpg)");
        rboExp2.setEnglish("1024x500 (jpg)");
        rbo.setContent(rboExp2.getValue());
        rbo.setImageId(R.drawable.icon_image);
        rbo.setCommand(new Command()
        {
            @Override
            public void execute()
            {
                // The size is not square, so width and height are set separately on both the
                // picker and its image. The result is 1024 by 500.
                picker.setWidth(1024);
                picker.setHeight(500);
                picker.image.setWidth(1024);
                picker.image.setHeight(500);
                picker.imageFormat = Bitmap.CompressFormat.JPEG;
                picker.imageQuality = 85;
                fieldWidth.setValue("1024");
                fieldHeight.setValue("500");
            }
        });
        if (this.document.getProperty("type") != null && this.document.getProperty("type").getValueAsText().equals("1"))
        {
            rbo.setSelected(true);
            rbo.getCommand().execute();
        }
        rbAccount.addChildren(rbo);

        rbo = new RadioButtonOption()
        {
            @Override
            public void onClick()
            {
                super.onClick();
                FormCreatorImageResource.this.document.setProperty(new PropertyInt("type", 2));
            }
        };
        Expression rboExp3 = new Expression();
        rboExp3.setSlovak("32x32 (png)");
        rboExp3.setEnglish("32x32 (png)");
        rbo.setContent(rboExp3.getValue());
        rbo.setImageId(R.drawable.icon_image);
        rbo.setCommand(new Command()
        {
            @Override
            public void execute()
            {
                picker.setWidthHeight(32);
                picker.image.setWidthHeight(32);
                picker.imageFormat = Bitmap.CompressFormat.PNG;
                picker.imageQuality = 100;
                fieldWidth.setValue("32");
                fieldHeight.setValue("32");
            }
        });
        if (this.document.getProperty("type") != null && this.document.getProperty("type").getValueAsText().equals("2"))
        {
            rbo.setSelected(true);
            rbo.getCommand().execute();
        }
        rbAccount.addChildren(rbo);

        rbo = new RadioButtonOption()
        {
            @Override
            public void onClick()
            {
                super.onClick();
                FormCreatorImageResource.this.document.setProperty(new PropertyInt("type", 4));
            }
        };
        Expression rboExp4 = new Expression();
        rboExp4.setSlovak("vlastná veľkosť (jpg)");
        rboExp4.setEnglish("own size (jpg)");
        rbo.setContent(rboExp4.getValue());
        rbo.setImageId(R.drawable.icon_image);
        // "Own size" changes only the format and quality (JPEG 85). It leaves the dimensions and
        // the field values as they were, so the width and height fields decide the size.
        rbo.setCommand(new Command()
        {
            @Override
            public void execute()
            {
                picker.imageFormat = Bitmap.CompressFormat.JPEG;
                picker.imageQuality = 85;
            }
        });
        if (this.document.getProperty("type") != null && this.document.getProperty("type").getValueAsText().equals("4"))
        {
            rbo.setSelected(true);
            rbo.getCommand().execute();
        }
        rbAccount.addChildren(rbo);

        Expression fieldWidthExpression = new Expression();
        fieldWidthExpression.setSlovak("Šírka :");
        fieldWidthExpression.setEnglish("Width :");
        fieldWidth.setContent(fieldWidthExpression.getValue());
        this.body.addChildren(fieldWidth);

        Expression fieldHeightExpression = new Expression();
        fieldHeightExpression.setSlovak("Výška :");
        fieldHeightExpression.setEnglish("Height :");
        fieldHeight.setContent(fieldHeightExpression.getValue());
        this.body.addChildren(fieldHeight);

        // The picker is shown in edit mode, or in view mode only when a non-empty "image" value is
        // stored. It is created either way, so the code below and beforeSave can still use it.
        if (this.isEditable() || (!this.isEditable() && (this.document.getProperty("image")) != null && !this.document.getProperty("image").getValueAsText().equals("")))
        {
            Text textTemplateField = new Text();
            textTemplateField.setContent("Obrázok :");
            this.body.addChildren(textTemplateField);
            PropertyText propertyTextTemplate = new PropertyText("image");
            // Binds the picker to this form and to the document's "image" text property.
            picker.setForm(this);
            picker.setProperty(propertyTextTemplate);
            this.body.addChildren(picker);
        }
        // A bitmap already in the picker takes priority over the preset. For example, an 800x600
        // bitmap sets both fields' property and display to "800" and "600".
        if (picker.image.getBitmap()!=null)
        {
            fieldWidth.property.setValueFromText(""+picker.image.getBitmap().getWidth());
            fieldWidth.setValue(""+picker.image.getBitmap().getWidth());
            fieldHeight.property.setValueFromText(""+picker.image.getBitmap().getHeight());
            fieldHeight.setValue(""+picker.image.getBitmap().getHeight());
        }
    }

    @Override
    public void saveFinished()
    {        
        // The pusher is flagged onlyGenerated and is given the project held in the static
        // Project.projectDocument.
        ScreenCreatorInstancesPusher screenCreatorInstancesPusher = new ScreenCreatorInstancesPusher();
        screenCreatorInstancesPusher.onlyGenerated = true;
        screenCreatorInstancesPusher.projectDoc = Project.projectDocument;
        screenCreatorInstancesPusher.showAndRemember();
    }

    @Override
    public void beforeSave()
    {
        // The base save preparation runs first. The statics are then filled before processImage is
        // called, so they describe this picker when it is processed.
        super.beforeSave();

        if (picker.image != null)
        {
            ForActivity.propertyForImage = picker.property;
            ForActivity.imageForImage = picker.image;
            ForActivity.imageFormat = picker.imageFormat;
            ForActivity.imageQuality = picker.imageQuality;
            ForActivity.imageForImage = picker.image;
            ForActivity.processImage(picker.image.getBitmap());
        }

    }
}

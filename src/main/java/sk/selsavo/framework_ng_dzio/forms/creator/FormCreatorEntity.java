package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorEntityFunctions;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorEntityIncludes;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorEntityProperties;

public class FormCreatorEntity extends Form
  {
    @Override
    public void defineContentScreen()
      {
        Expression exp = new Expression();
        exp.setSlovak("Entita");
        exp.setEnglish("Entity");
        setHeadline(exp.getValue());
        setName("Entity");
        setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        // Set before the base call, together with the other screen flags, so the base screen
        // definition sees it.
        showBasicInformationSection = false;
        super.defineContentScreen();
      }

    @Override
    public void beforeDefineContent()
      {
        super.beforeDefineContent();
        // Appends document information to the headline after the base preparation has run.
        ScreenCreator.addInfoToHeadline(document, this);
      }

    @Override
    public void defineContent()
      {
        super.defineContent();

        // Only a document that already has a parent gets a breadcrumb; an empty parent value skips
        // it.
        if (!document.parent.getValue().isEmpty())
          {
            Project.getBreadCrumb(document);
          }

        ScreenCreator.addProjectId(document);

        ScreenCreator.addBasicProperties(document, body, false);
        ScreenCreator.addTodo(document, body);

        Expression exp = new Expression();

        // Odvodená z
        exp = new Expression();
        exp.setSlovak("Odvodená z :");
        exp.setEnglish("Extended from :");

        // Select
        ScreenCreator.addPicker(body, exp, document, "extendedFromId", editable, null);

        // Obľúbená
        exp = new Expression();
        exp.setSlovak("Obľúbená entita :");
        exp.setEnglish("Favourite entity :");
        // Each flag checkbox binds a boolean property that defaults to false and shows localized
        // yes/no texts. It uses the red bubble background when unchecked, and the same pattern
        // repeats for every checkbox below.
        CheckBox checkBoxFav = new CheckBox();
        checkBoxFav.property = new PropertyBoolean("favourite", false);
        checkBoxFav.checkBoxTitle.setContent(exp.getValue());
        exp = new Expression();
        exp.setSlovak("áno");
        exp.setEnglish("yes");
        checkBoxFav.textChecked = exp.getValue();
        exp = new Expression();
        exp.setSlovak("nie");
        exp.setEnglish("no");
        checkBoxFav.textUnchecked = exp.getValue();
        checkBoxFav.backgroundDrawableUnchecked = R.drawable.bubble_red;
        body.addChildren(checkBoxFav);

        // Volať nadradený konštruktor
        exp = new Expression();
        exp.setSlovak("Volať nadradený konštruktor :");
        exp.setEnglish("Call parent constructor :");
        CheckBox checkBoxCallParent = new CheckBox();
        checkBoxCallParent.property = new PropertyBoolean("call_parent_constructor", false);
        checkBoxCallParent.checkBoxTitle.setContent(exp.getValue());
        exp = new Expression();
        exp.setSlovak("áno");
        exp.setEnglish("yes");
        checkBoxCallParent.textChecked = exp.getValue();
        exp = new Expression();
        exp.setSlovak("nie");
        exp.setEnglish("no");
        checkBoxCallParent.textUnchecked = exp.getValue();
        checkBoxCallParent.backgroundDrawableUnchecked = R.drawable.bubble_red;
        body.addChildren(checkBoxCallParent);

        // Konštruktor
        ScreenCreator.addPlatformSelector(document, body, Platform.WEB).addChildren(
                ScreenCreator.getCodeField("Konštruktor", "Constructor", "constructor", Platform.WEB, isEditable()));
        ScreenCreator.addPlatformSelector(document, body, Platform.ANDROID).addChildren(
                ScreenCreator.getCodeField("Konštruktor", "Constructor", "constructor", Platform.ANDROID, isEditable()));
        ScreenCreator.addPlatformSelector(document, body, Platform.WINDOWS)
                .addChildren(
                        ScreenCreator.getCodeField("Konštruktor", "Constructor", "constructor", Platform.WINDOWS,
                                isEditable()));

        // This sub-headline groups the three include switches that follow it.
        exp = new Expression();
        exp.setSlovak("generované entity");
        exp.setEnglish("generated entities");
        SubHeadline sub_headline = new SubHeadline();
        sub_headline.setContent(exp.getValue());
        body.addChildren(sub_headline);

        // Zahrnúť obrázky
        exp = new Expression();
        exp.setSlovak("Zahrnúť obrázky :");
        exp.setEnglish("Include images :");
        CheckBox checkBoxImages = new CheckBox();
        checkBoxImages.property = new PropertyBoolean("include_images", false);
        checkBoxImages.checkBoxTitle.setContent(exp.getValue());
        exp = new Expression();
        exp.setSlovak("áno");
        exp.setEnglish("yes");
        checkBoxImages.textChecked = exp.getValue();
        exp = new Expression();
        exp.setSlovak("nie");
        exp.setEnglish("no");
        checkBoxImages.textUnchecked = exp.getValue();
        checkBoxImages.backgroundDrawableUnchecked = R.drawable.bubble_red;
        body.addChildren(checkBoxImages);

        // Zahrnúť výrazy
        exp = new Expression();
        exp.setSlovak("Zahrnúť výrazy :");
        exp.setEnglish("Include expression :");
        CheckBox checkBoxExpressions = new CheckBox();
        checkBoxExpressions.property = new PropertyBoolean("include_expressions", false);
        checkBoxExpressions.checkBoxTitle.setContent(exp.getValue());
        exp = new Expression();
        exp.setSlovak("áno");
        exp.setEnglish("yes");
        checkBoxExpressions.textChecked = exp.getValue();
        exp = new Expression();
        exp.setSlovak("nie");
        exp.setEnglish("no");
        checkBoxExpressions.textUnchecked = exp.getValue();
        checkBoxExpressions.backgroundDrawableUnchecked = R.drawable.bubble_red;
        body.addChildren(checkBoxExpressions);

        // Zahrnúť prístupové údaje
        exp = new Expression();
        exp.setSlovak("Zahrnúť prístupové údaje :");
        exp.setEnglish("Include credentials :");
        CheckBox checkBoxCredentials = new CheckBox();
        checkBoxCredentials.property = new PropertyBoolean("include_credentials", false);
        checkBoxCredentials.checkBoxTitle.setContent(exp.getValue());
        exp = new Expression();
        exp.setSlovak("áno");
        exp.setEnglish("yes");
        checkBoxCredentials.textChecked = exp.getValue();
        exp = new Expression();
        exp.setSlovak("nie");
        exp.setEnglish("no");
        checkBoxCredentials.textUnchecked = exp.getValue();
        checkBoxCredentials.backgroundDrawableUnchecked = R.drawable.bubble_red;
        body.addChildren(checkBoxCredentials);

        // In edit mode the method ends here. The embedded child lists and their create actions are
        // built only when the form is viewed.
        if (isEditable())
          {
            return;
          }

        // Zahrnutie
        ViewCreatorEntityIncludes includes = new ViewCreatorEntityIncludes(document.id.getValue());
        includes.setEmbedded(true);
        includes.setEmbeddedInScreen(this);
        exp = new Expression();
        exp.setSlovak("Zahrnutie");
        exp.setEnglish("Include");
        // The action opens a new editable include form whose parent is this entity's id, which
        // ties the include to the entity. The qualified FormCreatorEntity.this reaches the outer
        // form from inside the anonymous class.
        Action actionInclude = new Action()
          {
            @Override
            public void onClick()
              {
                FormCreatorEntityInclude cei = new FormCreatorEntityInclude();
                cei.setEditable(true);
                cei.document.parent.setValue(FormCreatorEntity.this.document.id.getValue());
                cei.showAndRemember();
              }
          };
        actionInclude.setContent(exp.getValue());
        actionInclude.setImageId(R.drawable.icon_new);
        includes.actions.add(actionInclude);
        body.addChildren(includes);

        // Vlastnosť
        ViewCreatorEntityProperties properties = new ViewCreatorEntityProperties(document.id.getValue());
        properties.setEmbedded(true);
        properties.setEmbeddedInScreen(this);
        exp = new Expression();
        exp.setSlovak("Vlastnosť");
        exp.setEnglish("Property");
        // Uses the same pattern for properties: the new property form opens editable and is
        // parented to this entity.
        Action actionCreate = new Action()
          {
            @Override
            public void onClick()
              {
                FormCreatorProperty cep = new FormCreatorProperty();
                cep.setEditable(true);
                cep.document.parent.setValue(FormCreatorEntity.this.document.id.getValue());
                cep.showAndRemember();
              }
          };
        actionCreate.setContent(exp.getValue());
        actionCreate.setImageId(R.drawable.icon_new);
        properties.actions.add(actionCreate);
        body.addChildren(properties);

        // Funkcia
        ViewCreatorEntityFunctions functions = new ViewCreatorEntityFunctions(document.id.getValue());
        functions.setEmbedded(true);
        functions.setEmbeddedInScreen(this);
        exp = new Expression();
        exp.setSlovak("Funkcia");
        exp.setEnglish("Function");
        // Reassigning actionCreate is harmless, because the property action was already added to
        // its view's action list.
        actionCreate = new Action()
          {
            @Override
            public void onClick()
              {
                FormCreatorFunction cef = new FormCreatorFunction();
                cef.setEditable(true);
                cef.document.parent.setValue(FormCreatorEntity.this.document.id.getValue());
                cef.showAndRemember();
              }
          };
        actionCreate.setContent(exp.getValue());
        actionCreate.setImageId(R.drawable.icon_new);
        functions.actions.add(actionCreate);
        body.addChildren(functions);

      }

    @Override
    public void beforeSave()
      {
        super.beforeSave();
        // Base save preparation runs first; then the version is updated on the document about to
        // be stored.
        ScreenCreator.updateDocumentVersion(document);
      }

    @Override
    public void saveFinished()
      {
        // After each completed save, the saved document is handed to ScreenCreatorInstancesPusher
        // through docToPush, and that screen is shown.
        ScreenCreatorInstancesPusher cicp = new ScreenCreatorInstancesPusher();
        cicp.docToPush = document;
        cicp.showAndRemember();
      }

    @Override
    public void getActions(Container container)
      {
        // Base actions come first, then the favourites action, then the copy link.
        super.getActions(container);

        // Pridanie do obľúbených
        ScreenCreator.addFavouritesAction(container);

        Link l = new Link();
        Expression exp = new Expression();
        exp.setSlovak("Kópia entity");
        exp.setEnglish("Entity copy");
        l.setContent(exp.getValue());
        exp = new Expression();
        exp.setSlovak("vytvorí duplikát entity...");
        exp.setEnglish("creates a duplicate of entity...");
        l.setSubContent(exp.getValue());
        l.setImageId(sk.selsavo.framework_ng.R.drawable.icon_copy);
        l.setCommand(new Command()
          {
            @Override
            public void execute()
              {
                try
                  {
                    // Both the document and the form are cloned, so the copy is shown in its own
                    // form instance. The title gets a suffix; for example, "Order" becomes "Order
                    // - kópia".
                    Document playdoc = FormCreatorEntity.this.document.getClone();
                    Form form = (Form) FormCreatorEntity.this.clone();
                    form.document = playdoc;
                    playdoc.title.setValue(playdoc.title.getValue() + " - kópia");

                    // setup versions
                    playdoc.setProperty(new PropertyInt("majorVersion", 1));
                    playdoc.setProperty(new PropertyInt("minorVersion", 0));
                    playdoc.created.setValue(System.currentTimeMillis());
                    playdoc.modified.setValue(System.currentTimeMillis());

                    // The copy is saved before its children, so the playdoc.id read for each child
                    // refers to the stored copy.
                    playdoc.save(true);

                    // This finds the original entity's direct children of the forms Property,
                    // Function and Include by the original's id.
                    Query query = new Query();
                    query.addForm("Property");
                    query.addForm("Function");
                    query.addForm("Include");
                    query.setParent(FormCreatorEntity.this.document.id.getValue());

                    for (Document next : query.getDocuments())
                      {
                        // The old id is captured before it is cleared, because it is the key
                        // needed to find a function's parameters.
                        String oldId = next.id.getValue();
                        // With its id cleared, each child is saved as a new record under the copy,
                        // at version 1.0 and with a fresh created time.
                        next.id.setValue(null);
                        next.created.setValue(System.currentTimeMillis());
                        next.parent.setValue(playdoc.id.getValue());
                        next.setProperty(new PropertyInt("majorVersion", 1));
                        next.setProperty(new PropertyInt("minorVersion", 0));
                        next.save(true);

                        // Only functions have a second level. Their Parameter children, found by
                        // the old function id, are copied the same way under the new function id.
                        // For example, one function with three parameters yields four new
                        // documents.
                        if (next.form.getValue().equals("Function"))
                          {
                            Query queryParam = new Query();
                            queryParam.addForm("Parameter");
                            queryParam.setParent(oldId);
                            for (Document doc : queryParam.getDocuments())
                              {
                                doc.id.setValue(null);
                                doc.created.setValue(System.currentTimeMillis());
                                doc.parent.setValue(next.id.getValue());
                                doc.setProperty(new PropertyInt("majorVersion", 1));
                                doc.setProperty(new PropertyInt("minorVersion", 0));
                                doc.save(true);
                              }
                          }
                      }

                    // The copy opens editable in the cloned form.
                    form.setEditable(true);
                    form.showAndRemember();
                  }
                catch (Exception e)
                  {
                    // Any exception ends the copy with only this log message, and the copied form
                    // is not shown.
                    Logger.log("Chyba pri vytváraní kópie dokumentu...");
                    return;
                  }
              }
          });
        container.addChildren(l);
      }
  }

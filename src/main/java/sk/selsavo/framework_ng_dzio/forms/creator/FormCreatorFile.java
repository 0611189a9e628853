package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;

public class FormCreatorFile extends Form
  {
    @Override
    public void defineContentScreen()
      {
        Expression exp = new Expression();
        exp.setSlovak("Súbor");
        exp.setEnglish("File");
        setHeadline(exp.getValue());
        setName("File");
        setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        showBasicInformationSection = false;
        super.defineContentScreen();
      }

    @Override
    public void beforeDefineContent()
      {
        super.beforeDefineContent();
        ScreenCreator.addInfoToHeadline(document, this);
      }

    @Override
    public void defineContent()
      {
        super.defineContent();

        if (!document.parent.getValue().isEmpty())
          {
            Project.getBreadCrumb(document);
          }

        ScreenCreator.addProjectId(document);

        // Unlike the connection, credential and entity forms, this form passes true to
        // addBasicProperties.
        ScreenCreator.addBasicProperties(document, body, true);

        ScreenCreator.addTodo(document, body);

        addPlatformsAndValues();
      }

    /**
     * Adds web, Android and Windows selectors in that order. Each holds a Body code field for the
     * code property of its platform, and editability is read from isEditable() when the content is
     * built.
     */
    private void addPlatformsAndValues()
      {
        ScreenCreator.addPlatformSelector(document, body, Platform.WEB).addChildren(
                ScreenCreator.getCodeField("Telo", "Body", "code", Platform.WEB, isEditable()));
        ScreenCreator.addPlatformSelector(document, body, Platform.ANDROID).addChildren(
                ScreenCreator.getCodeField("Telo", "Body", "code", Platform.ANDROID, isEditable()));
        ScreenCreator.addPlatformSelector(document, body, Platform.WINDOWS).addChildren(
                ScreenCreator.getCodeField("Telo", "Body", "code", Platform.WINDOWS, isEditable()));
      }

    @Override
    public void beforeSave()
      {
        super.beforeSave();
        ScreenCreator.updateDocumentVersion(document);
      }

    @Override
    public void saveFinished()
      {
        ScreenCreatorInstancesPusher cicp = new ScreenCreatorInstancesPusher();
        cicp.docToPush = document;
        cicp.showAndRemember();
      }
  }

/*
 * Defines the Include form, which links an entity to an entity chosen in a picker. The picker
 * stores the chosen entity's id under entityId, and a sort field gives the record its order.
 * Before each save, the record takes its title and both descriptions from the chosen entity, and
 * its version is updated. After saving, the instances pusher is opened with the record.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;

public class FormCreatorEntityInclude extends Form
  {
    @Override
    public void defineContentScreen()
      {
        Expression exp = new Expression();
        exp.setSlovak("Zahrnutie");
        exp.setEnglish("Include");
        setHeadline(exp.getValue());
        setName("Include");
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
        Expression exp = new Expression();

        exp.setSlovak("Entita :");
        exp.setEnglish("Entity :");
        // The chosen entity's id goes into the entityId property, which beforeSave reads back to
        // copy that entity's texts.
        ScreenCreator.addPicker(body, exp, document, "entityId", editable, null);

        exp = new Expression();
        exp.setSlovak("Poradie :");
        exp.setEnglish("Sort :");
        Field f = new Field();
        f.setContent(exp.getValue());
        // Bound directly to the document's built-in sort value rather than to a named property.
        f.setProperty(document.sort);
        body.addChildren(f);
      }

    @Override
    public void getActions(Container container)
      {
        super.getActions(container);

        // Akcie na projekt
        if (!isEditable())
          {
            Project.addProjectActions(container, document.id.getValue());
          }
      }

    @Override
    public void beforeSave()
      {
        super.beforeSave();
        // If entityId names no loadable document, the load yields null and the current title and
        // descriptions are kept. The version is updated in either case.
        Document doc = Document.loadById(document.getPropertyValue("entityId"), true);
        if (doc != null)
          {
            document.title.setValue(doc.title.getValue());
            document.description.setValue(doc.description.getValue());
            document.description_en.setValue(doc.description_en.getValue());
          }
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

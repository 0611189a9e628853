package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorEntity;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFile;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFunction;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFunctionParameter;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorNativeEntity;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorPackage;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorProperty;

public class ViewCreatorProjectTodos extends View {
  public Document parentId;

  public ViewCreatorProjectTodos(String projectId) {
    super();
    
    setForm("Entity");
    
    Expression headline = new Expression();
    headline.setSlovak("Todo");
    headline.setEnglish("Todo");
    setHeadline(headline.getValue());
    
    formClass = FormCreatorEntity.class;
    iconId = R.drawable.icon_entity;
    defineQuery();
    
    // The six extra forms and both filters are added after defineQuery(), on top of the Entity
    // form set through setForm above.
    query.addForm("Package");
    query.addForm("File");
    query.addForm("Function");
    query.addForm("FunctionParameter");
    query.addForm("NativeEntity");
    query.addForm("Property");
    query.addPropertyFilter(new PropertyText("project", projectId));
    query.addPropertyFilter(new PropertyBoolean("todo", true));
  }
  
  @Override
  public void beforeSettingImageAndCommand(Link rowOfList, Document document) {
    // formClass and iconId belong to the whole view, so every row overwrites them before its image
    // and command are set; a Function row, for example, sets FormCreatorFunction and
    // icon_function. A form outside the seven listed leaves the values from the row handled before
    // it. FunctionParameter and Property both use icon_properties.
    if (document.form.getValue().equals("Entity")) {
      formClass = FormCreatorEntity.class;
      iconId = R.drawable.icon_entity;
    } else if (document.form.getValue().equals("Package")) {
      formClass = FormCreatorPackage.class;
      iconId = R.drawable.icon_folder;
    } else if (document.form.getValue().equals("File")) {
      formClass = FormCreatorFile.class;
      iconId = R.drawable.icon_script_text;
    } else if (document.form.getValue().equals("Function")) {
      formClass = FormCreatorFunction.class;
      iconId = R.drawable.icon_function;
    } else if (document.form.getValue().equals("FunctionParameter")) {
      formClass = FormCreatorFunctionParameter.class;
      iconId = R.drawable.icon_properties;
    } else if (document.form.getValue().equals("NativeEntity")) {
      formClass = FormCreatorNativeEntity.class;
      iconId = R.drawable.icon_native_entity;
    } else if (document.form.getValue().equals("Property")) {
      formClass = FormCreatorProperty.class;
      iconId = R.drawable.icon_properties;
    }
  }
  
  @Override
  public boolean onRowDisplay(Link rowOfList, Document document) {
    // The subtitle is built from the English note_en and the Slovak note properties;
    // super.onRowDisplay then does the default handling, and its result is returned.
    Expression subContent = new Expression();
    subContent.setEnglish(document.getPropertyValue("note_en"));
    subContent.setSlovak(document.getPropertyValue("note"));
    rowOfList.setSubContent(subContent.getValue());
    return super.onRowDisplay(rowOfList, document);
  }
}

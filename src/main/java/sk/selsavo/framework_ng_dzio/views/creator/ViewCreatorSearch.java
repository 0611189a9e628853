/*
 * Searches one project's Function documents by text matched against their code_web property. A
 * SearchField sits before the list. show() copies the field's text into the query's search content
 * and clears searchFieldDisplayed, so the next defineContent() builds a fresh field prefilled with
 * that text. Each row shows the function's title, with its parent document's title underneath.
 */
package sk.selsavo.framework_ng_dzio.views.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SearchField;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorFunction;

public class ViewCreatorSearch extends View {
  private SearchField searchField;
  private boolean searchFieldDisplayed;

  public ViewCreatorSearch(String projectId) {
    super();
    
    form = "Function";
    formClass = FormCreatorFunction.class;
    iconId = R.drawable.icon_function;
    defineQuery();
    
    query.addPropertyFilter(new PropertyText("project", projectId));
  }
  
  @Override
  public void defineContentScreen() {
    Expression headline = new Expression();
    headline.setSlovak("Vyhľadávanie");
    headline.setEnglish("Search");
    setHeadline(headline.getValue());
    super.defineContentScreen();
  }
  
  @Override
  public void show() {
    // On the first show no field exists yet, so the query has no search content; later shows use
    // the field's current text.
    if (searchField != null) {
      query.setSearchContent(new PropertyText("code_web", searchField.getValue()));
    }
    searchFieldDisplayed = false;
    Logger.log("Query defined...");
    super.show();
  }
  
  @Override
  public void defineContent() {
    // The flag stops repeated defineContent() calls within one show from adding a second field to
    // beforeContent.
    if (!searchFieldDisplayed) {
      Expression content = new Expression();
      content.setSlovak("Vyhľadávanie :");
      content.setEnglish("Searching :");
      
      // With no search content set yet, the new field starts empty.
      String value = "";
      if (query.getSearchContent() != null) {
        value = query.getSearchContent().getValueAsText();
      }
      
      searchField = new SearchField();
      searchField.setContent(content.getValue());
      searchField.setValue(value);
      searchField.setScreen(this);
      beforeContent.addChildren(searchField);
      searchFieldDisplayed = true;
    }
    super.defineContent();
  }
  
  @Override
  public boolean onRowDisplay(Link rowOfList, Document document) {
    // The parent is loaded separately for each row; if it cannot be loaded, the row gets no
    // subtitle. Returning true here skips super.onRowDisplay.
    Document parent = Document.loadById(document.parent.getValue(), true);
    if (parent != null) {
      rowOfList.setSubContent(parent.title.getValue());
    }
    rowOfList.setContent(document.title.getValue());
    return true;
  }
}

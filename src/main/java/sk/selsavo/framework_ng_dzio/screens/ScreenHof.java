/*
 * Builds a mostly static screen: a headline and banner, an admin-only action that opens an
 * editable donor form, a sequence of bilingual text blocks, and an embedded donor list at the end.
 * Elements are appended to body in the order written, which is the display order. The only
 * data-driven part is the ViewDonaters list, which is embedded and given a reference to this
 * screen.
 */
package sk.selsavo.framework_ng_dzio.screens;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormDonater;
import sk.selsavo.framework_ng_dzio.views.ViewDonaters;
import sk.selsavo.framework_sde.helpers.Color;

public class ScreenHof extends Screen {

  @Override
  public void defineContentScreen() {
    Expression title = new Expression();
    title.setSlovak("Sieň slávy");
    title.setEnglish("Hall of fame");
    setHeadline(title.getValue());
    setImageResourceId(R.drawable.banner_hof);
    super.defineContentScreen();
  }

  @Override
  public void defineContent() {
    super.defineContent();

    // action bar first
    if (ForActivity.isCurrentUserAdmin()) {
      Action action = new Action();
      Expression expression = new Expression();
      expression.setSlovak("Podporovateľ");
      expression.setEnglish("Donater");
      action.setContent(expression.getValue());
      action.setImageId(R.drawable.icon_new);
      action.setCommand(new Command() {
        @Override
        public void execute() {
          FormDonater donater = new FormDonater();
          // The form is made editable before it is shown, so it opens ready for input rather than
          // read-only.
          donater.setEditable(true);
          donater.showAndRemember();
        }
      });
      actionBar.addChildren(action);
    }

    Expression expression = new Expression();
    expression.setSlovak("vitaj v dzI/Ovej sieni slávy...");
    expression.setEnglish("welcome in dzI/O's hall of fame...");
    SubHeadline subHeadline = new SubHeadline();
    subHeadline.setContent(expression.getValue());
    body.addChildren(subHeadline);

    expression = new Expression();
    expression.setSlovak("<b>Výzva na realizovanie projektu...</b>");
    expression.setEnglish("<b>Request for realisation of project...</b>");
    Text text = new Text();
    // Bottom margins separate consecutive text blocks. The block before each subheadline is left
    // without a margin.
    text.setMarginBottom(ApplicationFrameworkNg.MARGIN);
    text.setContent(expression.getValue());
    body.addChildren(text);

    expression = new Expression();
    expression.setSlovak("<b>SIMULÁTOR VŠETKÉHO</b>");
    expression.setEnglish("<b>SIMULATOR OF EVERYTHING</b>");
    text = new Text();
    text.setMarginBottom(ApplicationFrameworkNg.MARGIN);
    // Coral marks the project title and, later, the reminder block as highlighted text. Other
    // blocks use the default color.
    text.setContentColor(Color.CORAL);
    text.setContent(expression.getValue());
    body.addChildren(text);

    expression = new Expression();
    expression.setSlovak(
        "Simulátor všetkého je projekt, ktorého realizácia je plánovaná na rok 2042. Je potrebný kvantový superpočítač, ktorý je veľmi drahý. Prosím pomôž <b>dzI/O</b>vi realizovať Jeho sen...");
    expression.setEnglish(
        "Simulator of everything is project, which realisation is planned for year 2042. Quantum supercomputer is needed, which is very expensive. Please help <b>dzI/O</b> to realisate His dream...");
    text = new Text();
    text.setMarginBottom(ApplicationFrameworkNg.MARGIN);
    text.setContent(expression.getValue());
    body.addChildren(text);

    expression = new Expression();
    expression.setSlovak(
        "Nezabudni, že kto podporil, bude zapísaný v <b>DZI/OVEJ KNIHE ŽIVOTA</b>...");
    expression.setEnglish(
        "Don't forget, that who donated, will be written in <b>DZI/O'S BOOK OF LIFE</b>...");
    text = new Text();
    text.setMarginBottom(ApplicationFrameworkNg.MARGIN);
    text.setContent(expression.getValue());
    text.setContentColor(Color.CORAL);
    body.addChildren(text);

    expression = new Expression();
    expression.setSlovak("Stvoriteľ hľadá podporovateľov...");
    expression.setEnglish("The creator is looking for supporters...");
    text = new Text();
    text.setContent(expression.getValue());
    body.addChildren(text);

    expression = new Expression();
    expression.setSlovak("dzI/Ova kniha života");
    expression.setEnglish("dzI/O's book of life");
    subHeadline = new SubHeadline();
    subHeadline.setContent(expression.getValue());
    body.addChildren(subHeadline);

    // The image is set as a background resource and serves as a banner above the donor list.
    Image image = new Image();
    image.setBackgroundId(R.drawable.banner_book);
    body.addChildren(image);

    expression = new Expression();
    expression.setSlovak("Tu je zoznam tých, ktorí podporili stvoriteľa...");
    expression.setEnglish("Here is the list of those, who supported the creator...");
    text = new Text();
    text.setMarginBottom(ApplicationFrameworkNg.MARGIN);
    text.setContent(expression.getValue());
    body.addChildren(text);

    ViewDonaters viewDonaters = new ViewDonaters();
    // The list is flagged as embedded and given this screen as its host before being added to
    // body, so it renders as part of this screen's content.
    viewDonaters.setEmbedded(true);
    viewDonaters.setEmbeddedInScreen(this);
    body.addChildren(viewDonaters);
  }
}

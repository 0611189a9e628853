/*
 * Builds the diary menu screen: a banner image followed by links, each with a Slovak/English
 * title, a Slovak/English subtitle and an icon, that open a calendar screen or one of the diary
 * views (birthdays, name days, holidays, important days, events, notes, goals, foods, meals,
 * pleasures, rewards, drinks, weights). defineContentScreen sets the screen description before the
 * base class runs. defineContent lets the base class run first and then appends children to body
 * one after another. Most links carry an anonymous Command that creates a fresh screen or view on
 * each execution and calls showAndRemember; the weight link instead names its view class.
 */
package sk.selsavo.framework_ng_dzio.screens;

import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.diar.ViewBirthDays;
import sk.selsavo.framework_ng_dzio.views.diar.ViewDrinks;
import sk.selsavo.framework_ng_dzio.views.diar.ViewEvents;
import sk.selsavo.framework_ng_dzio.views.diar.ViewFoods;
import sk.selsavo.framework_ng_dzio.views.diar.ViewGoals;
import sk.selsavo.framework_ng_dzio.views.diar.ViewHolidays;
import sk.selsavo.framework_ng_dzio.views.diar.ViewMeals;
import sk.selsavo.framework_ng_dzio.views.diar.ViewNameDays;
import sk.selsavo.framework_ng_dzio.views.diar.ViewNotes;
import sk.selsavo.framework_ng_dzio.views.diar.ViewPleasures;
import sk.selsavo.framework_ng_dzio.views.diar.ViewRedLetterDaysDynamic;
import sk.selsavo.framework_ng_dzio.views.diar.ViewRedLetterDaysStatic;
import sk.selsavo.framework_ng_dzio.views.diar.ViewRewards;
import sk.selsavo.framework_ng_dzio.views.diar.ViewWeights;

public class ScreenDiar extends Screen
{
  @Override
  public void defineContentScreen()
  {
    // The description is an Expression that holds both a Slovak and an English string, and only
    // the result of getValue is passed to setDescription.
    Expression expression = new Expression();
    expression.setSlovak("diar...");
    expression.setEnglish("diar...");
    setDescription(expression.getValue());
    
    // setDescription is called before the base implementation, so the description is already in
    // place for whatever that call does with it.
    super.defineContentScreen();
  }
  
  @Override
  public void defineContent()
  {
    // The base content is built first, so the banner and the links below are added to body after
    // anything the base class put there.
    super.defineContent();
    
    // The banner is the first child this method adds, and its drawable is set as a background
    // rather than as an image id.
    Image image = new Image();
    image.setBackgroundId(R.drawable.banner_diar);
    body.addChildren(image);
    
    // Both variables are reused for every entry. Each link receives the value of getValue at the
    // moment it is set, so reassigning expression afterwards does not touch labels already given
    // to earlier links.
    Link link = null;
    Expression expression = null;
    
    // built but not added to the body
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Deň");
    expression.setEnglish("Day");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("kalendárové záznamy...");
    expression.setEnglish("calendar records...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_calendar);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Kalendár");
    expression.setEnglish("Calendar");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("kalendárové záznamy...");
    expression.setEnglish("calendar records...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_calendar);
    // This link opens ScreenCalendar, a screen rather than one of the diary views; a new instance
    // is built on every execution, not kept between taps.
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ScreenCalendar screenCalendar = new ScreenCalendar();
        screenCalendar.showAndRemember();
      }
    });
    // This is the first link added to body; the links built above and below without addChildren
    // are not part of it.
    body.addChildren(link);
        
    // built but not added to the body
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Dovolenky");
    expression.setEnglish("Vacations");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("pracovné voľno...");
    expression.setEnglish("work off...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_vacation);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Narodeniny");
    expression.setEnglish("Birthdays");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("oslavujeme...");
    expression.setEnglish("we celebrate...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_cake);
    // Every execution builds a new ViewBirthDays and shows it through showAndRemember.
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {        
        ViewBirthDays viewBirthDays = new ViewBirthDays();
        viewBirthDays.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Meniny");
    expression.setEnglish("Namedays");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("oslavujeme...");
    expression.setEnglish("we celebrate...");
    link.setSubContent(expression.getValue());
    // Name days reuse the cake icon and the "we celebrate..." subtitle of the birthday link, so
    // only the title tells the two entries apart.
    link.setImageId(R.drawable.icon_cake);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {        
        ViewNameDays viewNameDays = new ViewNameDays();
        viewNameDays.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Sviatky");
    expression.setEnglish("Holidays");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("zoznam sviatkov...");
    expression.setEnglish("list of holidays...");
    link.setSubContent(expression.getValue());
    // The holiday link opens ViewHolidays in the same way, with a fresh instance for each
    // execution.
    link.setImageId(R.drawable.icon_christmas_tree);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {        
        ViewHolidays viewHolidays = new ViewHolidays();
        viewHolidays.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    // Two entries share the "Important days" title and ribbon icon; only the subtitle separates
    // the static list opened through ViewRedLetterDaysStatic from the dynamic one opened through
    // ViewRedLetterDaysDynamic.
    expression.setSlovak("Významné dni");
    expression.setEnglish("Important days");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("statické...");
    expression.setEnglish("static...");
    link.setSubContent(expression.getValue());;
    link.setImageId(R.drawable.icon_ribbon);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewRedLetterDaysStatic viewRedLetterDaysStatic = new ViewRedLetterDaysStatic();
        viewRedLetterDaysStatic.showAndRemember();
      }
    });
    body.addChildren(link);
   
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Významné dni");
    expression.setEnglish("Important days");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("dynamické...");
    expression.setEnglish("dynamic...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_ribbon);
    // Same pattern as the static entry, but the command builds ViewRedLetterDaysDynamic.
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewRedLetterDaysDynamic viewRedLetterDaysDynamic = new ViewRedLetterDaysDynamic();
        viewRedLetterDaysDynamic.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Udalosti");
    expression.setEnglish("Events");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("zoznam udalostí...");
    expression.setEnglish("list of events...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_ruby);
    // Events, notes and goals below all follow the same steps: set the title, set the subtitle,
    // set the icon, attach a command that builds the view, then add the link to body.
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewEvents viewEvents = new ViewEvents();
        viewEvents.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Poznámky");
    expression.setEnglish("Notes");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("zoznam poznámok...");
    expression.setEnglish("list of notes...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_script_text);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewNotes viewNotes = new ViewNotes();
        viewNotes.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Ciele");
    expression.setEnglish("Goals");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("zoznam úloh...");
    expression.setEnglish("list of tasks...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_star);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewGoals viewGoals = new ViewGoals();
        viewGoals.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Zoznam jedál");
    expression.setEnglish("List of food");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("evidencia jedál...");
    expression.setEnglish("evidence of food...");
    link.setSubContent(expression.getValue());
    // The food list uses the same reward icon as the pleasures list further down.
    link.setImageId(R.drawable.icon_reward);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewFoods viewFoods = new ViewFoods();
        viewFoods.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Stravovanie");
    expression.setEnglish("Catering");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("evidencia zjedených jedál...");
    expression.setEnglish("evidence of eaten food...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_food);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        // ViewMeals takes one constructor argument and is given null here. ViewRewards and
        // ViewDrinks below are opened the same way, while the other views use no-argument
        // constructors.
        ViewMeals viewMeals = new ViewMeals(null);
        viewMeals.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Zoznam pôžitkov");
    expression.setEnglish("List of pleasures");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("evidencia pôžitkov...");
    expression.setEnglish("evidence of pleasures...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_reward);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewPleasures viewPleasures = new ViewPleasures();
        viewPleasures.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Odmeny");
    expression.setEnglish("Rewards");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("užitie pôžitkov...");
    expression.setEnglish("using of pleasures...");
    link.setSubContent(expression.getValue());
    // The rewards link pairs the rewards view with the cigarette icon, unlike the pleasures list,
    // which uses the reward icon.
    link.setImageId(R.drawable.icon_cigarette);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        ViewRewards viewRewards = new ViewRewards(null);
        viewRewards.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Pitivo");
    expression.setEnglish("Drinks");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("užitie pitiva...");
    expression.setEnglish("using of drinks...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_glass);
    link.setCommand(new Command()
    {
      @Override
      public void execute()
      {
        // Like meals and rewards, the drinks view is built with null for its single constructor
        // argument.
        ViewDrinks viewDrinks = new ViewDrinks(null);
        viewDrinks.showAndRemember();
      }
    });
    body.addChildren(link);
    
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Váha");
    expression.setEnglish("Weight");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("ako som na tom...");
    expression.setEnglish("how i stand...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_weight);
    // The weight link sets no Command. It stores ViewWeights.class in the public
    // screenClassForShow field instead of constructing the view here.
    link.screenClassForShow = ViewWeights.class;
    // This is the last child added to body, so the weight link follows the drinks link.
    body.addChildren(link);
  }
}

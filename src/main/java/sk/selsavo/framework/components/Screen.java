/*
 * Base screen that builds a standard layout and manages navigation between screens.
 * defineContentScreen fills the children with title bar, action bar, replication warning and a
 * scroller holding the subclass body plus a shared block of support, admin database link and
 * privacy policy link. show clones the screen, records the clone in the static history and id map
 * unless it is a dialog, and hands it to a ScreenShower thread; showAndRemember pushes a new entry
 * first and goBack pops one. User display names are looked up from profiles and cached per screen
 * until the content is rebuilt.
 */
package sk.selsavo.framework.components;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormDatabaseDocument;
import sk.selsavo.dziovina.views.ViewDatabase;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Logger;
import sk.selsavo.framework.helpers.ScreenShower;
import sk.selsavo.framework.replicator.Replicator;

public class Screen extends Container implements Cloneable
{
  
  // drawing variables
  public ActionBar actionBar;
  public Scroller scroller;          
  public TitleBar titleBar;
  public Container body;
  public Text replicationWarning;    
  
  // entity variables
  private String title;     
  private String description;
  private boolean support = true; // show "support" block
  protected boolean dialog = false; // dialogs are not remembered in history and don't replace the content view
  private boolean refreshAfterReplication = true; // if you don't want autorefresh on finish of replication...    
  
  // data
  private static ArrayList<Screen> history = new ArrayList();
  /**
   * Maps a screen id to its latest displayed clone; goBack removes the popped screen's entry.
   */
  public static LinkedHashMap<Integer,Screen> screensById = new LinkedHashMap();
  private LinkedHashMap<String,String> namesByUserName = new LinkedHashMap(); // to preserve names for userNames, not to connect to the database too much    
  
  // temporary variables
  private static Screen currentScreen;  
  protected int startFrom = 0;
    
  public String getTitle()
  {
    return this.title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getDescription()
  {
    return this.description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public boolean isDialog()
  {
    return this.dialog;
  }

  public void setDialog( boolean dialog )
  {
    this.dialog = dialog;
  }

  public boolean isRefreshAfterReplication()
  {
    return this.refreshAfterReplication;
  }

  public void setRefreshAfterReplication( boolean refreshAfterReplication )
  {
    this.refreshAfterReplication = refreshAfterReplication;
  }

  public static Screen getCurrentScreen()
  {
    return Screen.currentScreen;
  }
  
  public void setSupport( boolean support )
  {
    this.support = support;
  }

  public boolean isSupport()
  {
    return this.support;
  }      

  public int getStartFrom()
  {
    return startFrom;
  }

  public void setStartFrom(int startFrom)
  {
    this.startFrom = startFrom;
  }
    
  /**
   * The user name is the document's editors value with braces stripped; a null document looks up
   * the empty string.
   */
  public String getNameForDoc( Document doc )
  {
    String userName = doc != null ? doc.editors.getValue().replace( "{", "" ).replace( "}", "" ) : "";
    return this.getNameForUserName( userName );        
  }
  
  //created a link with link to privacy policy
  public Link getPrivacyPolicyLink()
  {
    Expression title = new Expression();
    title.setEnglish( "Privacy policy" );
    title.setSlovak( "Ochrana súkromia" );
    
    Link privacyPolicyLink = new Link();                
    privacyPolicyLink.setImageId( R.drawable.icon_link );
    privacyPolicyLink.setContent( title.getValue() );                
    
    Expression subtitle = new Expression();
    subtitle.setEnglish( "click to show" );
    subtitle.setSlovak( "klikni pre zobrazenie" );
    
    privacyPolicyLink.setSubContent( subtitle.getValue() );                
    privacyPolicyLink.setCommand( new Command()
    {
      public void execute()
      {
        try
        {
          Intent i = new Intent( Intent.ACTION_VIEW, Uri.parse( "https://www.app-site.example/policy.html" ) );
          ActivityDziovina.getActivity().startActivity( i );
        }
        catch( Exception ex )
        {
          ex.printStackTrace();
        }
      }
    });        
    
    return privacyPolicyLink;
  }

  /**
   * Each result, fallbacks included, is cached per screen under the user name. A profile with a
   * name and an empty surname yields just the name after trimming; with both empty it uses the
   * nick; with no nick, or no profile at all, the result becomes anonym.
   */
  public String getNameForUserName( String userName )
  {
    String referencedName;

    // referenced name is useful, so we dont fetch name from database again...
    if( this.namesByUserName.containsKey( userName ) )
    {
      Logger.log( "Using recycled name for " + userName + "..." );
      return this.namesByUserName.get( userName );
    }

    // referenced name is not saved, so we must do something with it...
    Document referencedDoc = ActivityDziovina.getUserProfile( userName );
    if( referencedDoc != null )
    {      
      // we found user profile, extract the name and surname
      referencedName = referencedDoc.getProperty( "name" ).getValueAsText() + " " + 
                       referencedDoc.getProperty( "surname" ).getValueAsText();
      // it is empty? use the nick                                        
      referencedName = referencedName.trim();
      if( referencedName.equals( "" ) )
      {
        referencedName = referencedDoc.getProperty( "nick" ).getValueAsText();
      }
      // still nothing? well, it is anonym, we dont want errors to stopping us to move forward
      if( referencedName.equals( "" ) )
      {
        referencedName = "anonym";
      }
    }
    else
    {
      // referenced profile cannot be found in the database...we don't want to stop what's appears to be on screen
      referencedName = "anonym";
    }                                

    // create expression
    Expression referencedNameExpression = new Expression();
    referencedNameExpression.setSlovak( referencedName );
    referencedNameExpression.setEnglish( referencedName );

    // Any anonym result, including a profile whose name is literally anonym, is replaced by the
    // raw user name.
    if( referencedName.equals( "anonym" ) )
    {
      referencedNameExpression.setEnglish( userName );
      referencedNameExpression.setSlovak( userName );        
    }      

    // remember this name for later
    this.namesByUserName.put( userName, referencedNameExpression.getValue() );
    Logger.log( "Using looked name for " + userName + "..." );
    return referencedNameExpression.getValue();        
  }
  
  /**
   * With history [A, B] it drops B from history and the id map and shows A, which re-clones A into
   * the top slot; with one entry or none it clears both collections and finishes the activity.
   */
  public static void goBack()
  {
    if( Screen.history.size() > 1 )
    {
      Screen.screensById.remove( Screen.history.get( Screen.history.size() - 1 ).getId() );
      Screen.history.remove( Screen.history.size() - 1 );
      Screen.history.get( Screen.history.size() - 1 ).show();        
      Logger.log( "Screen history size : " + Screen.history.size() );
    }
    else
    {
      Screen.screensById.clear();
      Screen.history.clear();    
      Logger.log( "Screen history size : " + Screen.history.size() );
      ActivityDziovina.getActivity().finish();
    }
  }

  public void afterShow()
  {
  }
  
  /**
   * The three action hooks run in order start, main, end right after the action bar is added, so
   * subclasses can fill it.
   */
  public void defineActionsStart()
  {        
  }
  
  public void defineActions()
  {
    
  }    
  
  public void defineActionsEnd()
  {        
  }
  
  @Override
  public void defineContent()
  {
    super.defineContent();
  }  
  
  /**
   * Rebuilds the whole child tree from scratch, so calling it again refreshes the screen;
   * actionBar and body are assigned before the action hooks and defineContent run, so overrides
   * can add to them.
   */
  public void defineContentScreen()
  {
    // report loading of this component
    componentLoaded( this, 0 );
    
    // clear all components
    this.getChildren().clear();

    // clear all preserved names to guarantee fresh load
    this.namesByUserName.clear();

    // title bar
    setTitle( "<b>DZIOVINA</b>" );
    // The title was just set to fixed markup, so the bar shows that text whatever an earlier
    // setTitle set, while the description comes from the field.
    this.titleBar = new TitleBar();
    this.titleBar.setContent( this.title );
    this.titleBar.setContentColor( "yellow" );
    this.titleBar.setSubContent( this.description );
    this.addChildren( titleBar );

    // action bar
    this.actionBar = new ActionBar();
    this.addChildren( actionBar );
    this.defineActionsStart();
    this.defineActions();
    this.defineActionsEnd();

    // replication warning
    Expression warningHeader = new Expression();
    warningHeader.setSlovak( "práve prebieha replikácia dát..." );
    warningHeader.setEnglish( "data replication in progress..." );
    this.replicationWarning = new Text();
    this.replicationWarning.setContent( "<b>" + warningHeader.getValue() + "</b>" );
    this.replicationWarning.setContentColor( "black" );
    this.replicationWarning.backgroundColor = "yellow";
    
    Expression warningFooter = new Expression();
    warningFooter.setSlovak( "prosím čakaj dokým replikácia neskončí, informácie môžu byť neaktuálne..." );
    warningFooter.setEnglish( "please wait until the replication is finished, informations may be inactual..." );
    this.replicationWarning.setSubContent( warningFooter.getValue() );
    this.replicationWarning.setSubContentColor( "gray" );
    this.addChildren( replicationWarning );                
    
    // Visibility reflects the replication state at build time.
    if( Replicator.isRunning() )
    {
      this.replicationWarning.setVisible( true );
    }
    else
    {
      this.replicationWarning.setVisible( false );
    }    
    
    // scroller (+ wrapper child)
    this.scroller = new Scroller();
    this.addChildren( scroller );
    // The wrapper is the scroller's single child, holding the body and then the global block.
    Container wrapper = new Container();
    scroller.addChildren( wrapper );
    
    // body
    this.body = new Container();
    wrapper.addChildren( body );    
    
    // body content of screen
    this.defineContent();
    
    // container that groups all things that are not body specific (for example support, privacy policy, etc.)
    Container global = new Container();
    wrapper.addChildren( global );        
    
    // support
    if( this.isSupport() ) 
    {
      Support support = new Support();
      global.addChildren( support );
    }

    // super admin
    if( ActivityDziovina.isCurrentUserSuperAdmin() && this.getClass() != FormDatabaseDocument.class )
    {
      // Admin-only database section, skipped when this screen is the database document form
      // itself.
      SubHeadline database = new SubHeadline();
      Expression databaseName = new Expression();
      databaseName.setSlovak( "databáza" );
      databaseName.setEnglish( "database" );
      database.setContent( databaseName.getValue() );
      database.setHasMargin( false );
      global.addChildren( database );
      Image databaseImage = new Image();      
      databaseImage.setBackgroundId( R.drawable.banner_database );
      global.addChildren( databaseImage );
      Link databaseLink = new Link();
      Expression databaseLinkTitle = new Expression();
      databaseLinkTitle.setSlovak( "Databáza" );
      databaseLinkTitle.setEnglish( "Database" );
      databaseLink.setContent( databaseLinkTitle.getValue() );
      Expression databaseLinkSubtitle = new Expression();
      databaseLinkSubtitle.setSlovak( "zobraziť databázu..." );
      databaseLinkSubtitle.setEnglish( "show database..." );
      databaseLink.setSubContent( databaseLinkSubtitle.getValue() );      
      databaseLink.setImageId( R.drawable.icon_database );
      databaseLink.setCommand( new Command()
      {
        public void execute()
        {
          new ViewDatabase().showAndRemember();
        }        
      });
      global.addChildren( databaseLink );
    }

    // privacy policy link
    global.addChildren( this.getPrivacyPolicyLink() );            
  }
   
  /**
   * Works on a clone, so the displayed screen is a separate instance from the one the caller
   * holds. For non-dialog screens the last history entry is replaced by the clone, which is why
   * showAndRemember appends first; dialogs leave history, the id map and currentScreen untouched.
   * Any exception, such as one from an empty history, is only printed.
   */
  public void show()
  {
    try
    {
      Logger.log( "Current screen id = " + this.getId() );

      Screen clone = (Screen)this.clone();

      Logger.log( "Cloned screen id = " + this.getId() );
      
      if( !this.isDialog() )
      {
        // if not dialog, remember the last screen to stack history
        Screen.screensById.put(this.getId(), clone);
        Screen.history.remove(Screen.history.size() - 1); 
        Screen.history.add(clone);
        Screen.currentScreen = clone;
      }

      // call screen showing thread
      ScreenShower screenShower = new ScreenShower(clone);
      // Hands over the clone's scroll offset, kept current by the Scroller's listener, so the
      // ScreenShower receives the last recorded scroll position.
      if (this.scroller != null)
      {
        screenShower.setScrollTo(clone.scroller.getScrollY());
      }
      screenShower.start();
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Pushes this screen as a new history entry; show then swaps that entry for its clone.
   */
  public void showAndRemember()
  {
    Screen.history.add(this);
    Logger.log("Screen history size : " + Screen.history.size());
    this.show();
  }
  
  /**
   * Only a top-level, non-dialog screen becomes the activity's content view; dialogs and nested
   * screens just return their view.
   */
  public View getVisual( Container parent )
  {    
    LinearLayout body = (LinearLayout)super.getVisual( parent );    
    if( parent == null && !this.isDialog() )
    {
      // set the content view, if no parent
      Logger.log( "Setting content view of component " + this.getId() );      
      ActivityDziovina.getActivity().setContentView( body );
    }
    return this.view;                    
  }  
  
}

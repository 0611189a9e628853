/*
 * Builds the support block shown at the bottom of screens: a heading, a banner image, explanatory
 * texts, a link to the creator's profile and a link to the hall-of-fame screen. defineContent adds
 * everything as children in display order, with bilingual texts taken from Expression objects.
 */
package sk.selsavo.framework.components;

import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormUser;
import sk.selsavo.dziovina.screens.ScreenHof;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class Support extends Container
{
  
  public Support()
  {
  }

  @Override
  public void defineContent()
  {
    // subtitle
    Expression subtitle = new Expression();
    subtitle.setSlovak( "prosím podpor stvoriteľa" );
    subtitle.setEnglish( "please support the creator" );
    SubHeadline subheadline = new SubHeadline();
    subheadline.setContent( subtitle.getValue() );
    subheadline.setHasMargin(false);
    this.addChildren( subheadline );

    // image
    Image supportImage = new Image();
    supportImage.setBackgroundId( R.drawable.banner_help );
    this.addChildren( supportImage );
    
    // description
    Expression description = new Expression();
    description.setSlovak( "stvoriteľ má príjem len od dobrovoľných prispievateľov..." );
    description.setEnglish( "creator has income only from voluntary contributors..." );
    Text text = new Text();
    text.setContent( description.getValue() );
    this.addChildren( text );

    // if you want to support...
    Expression descriptionMore = new Expression();
    descriptionMore.setSlovak( "ak chceš pomôcť stvoriteľovi, opýtaj sa ho na možnosti..." );
    descriptionMore.setEnglish( "if you want to help the creator, ask him for options..." );    
    text = new Text();
    text.setContent( descriptionMore.getValue() );
    this.addChildren( text );    

    // link to the creator's profile
    Document creator = Document.loadById("3RI32R4PXA-20200501051445", true);
    if( creator != null )
    {
      Link creatorLink = new Link();                        
      creatorLink.setContent( "Tomo" );
      Expression creatorStatus = new Expression();
      creatorStatus.setSlovak( "stvoriteľ" );
      creatorStatus.setEnglish( "creator" );
      creatorLink.setSubContent( creatorStatus.getValue() );
      creatorLink.setImageId( R.drawable.icon_user );      
      // The command captures the loaded document and opens it in a new user form pushed onto the
      // history.
      creatorLink.setCommand( new Command()
      {
        public void execute()
        {
          FormUser formCreator = new FormUser();
          formCreator.document = creator;
          formCreator.showAndRemember();
        }
      });      
      this.addChildren( creatorLink );
    }

    // hall of fame
    Expression hofPitch = new Expression();
    hofPitch.setSlovak( "a teraz sa pozri, kto prispel..." );
    hofPitch.setEnglish( "and now look who contributed..." );    
    text = new Text();
    text.setContent( hofPitch.getValue() );
    this.addChildren( text );        
    
    // link to hall of fame
    Link hofLink = new Link();
    Expression hofTitle = new Expression();
    hofTitle.setSlovak( "<b>Sieň slávy</b>" );
    hofTitle.setEnglish( "<b>Hall of fame</b>" );
    hofLink.setContent( hofTitle.getValue() );    
    Expression hofSubtitle = new Expression();
    hofSubtitle.setSlovak( "Tomova kniha života..." );
    hofSubtitle.setEnglish( "Tomo's book of life..." );
    hofLink.setSubContent( hofSubtitle.getValue() );
    hofLink.setImageId( R.drawable.icon_book );
    // Each tap creates a new hall-of-fame screen and pushes it onto the history via
    // showAndRemember.
    hofLink.setCommand( new Command() 
    {
      public void execute()
      {
        ScreenHof hof = new ScreenHof();
        hof.showAndRemember();
      }
    });
    this.addChildren( hofLink );
  }
  
}

/*
 * Shows the hall-of-fame screen: a sequence of bilingual headlines, banners and formatted texts,
 * followed by an embedded list of payers. defineContentScreen sets the description and turns
 * support off before the parent setup runs. defineActions adds a Payer action to the action bar
 * only when a user profile exists and its state is 1. That action opens a new editable FormPayer.
 * defineContent appends every component to the body in display order and ends with the ViewPayers
 * view bound to this screen.
 */
package sk.selsavo.dziovina.screens;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormPayer;
import sk.selsavo.dziovina.views.ViewPayers;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Image;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.Screen;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class ScreenHof extends Screen
{
	@Override
	public void defineContentScreen()
	{
		final Expression description=new Expression();
		description.setSlovak("sieň slávy...");
		description.setEnglish("hall of fame...");
		setDescription(description.getValue());
		// The description and support flag are set before the parent's defineContentScreen is
		// called.
		setSupport(false);
		super.defineContentScreen();
	}
	
	@Override
	public void defineActions()
	{
		super.defineActions();
		// the payer action is offered only to users in state 1
		final Document userProfile=ActivityDziovina.getUserProfile();
		// The null test comes first and short-circuits, so state is read only when a profile is
		// present. With no profile, no action is added.
		if(userProfile!=null&&userProfile.state.getValue()==1)
		{
			final Action actionPayer=new Action();
			final Expression expressionPayer=new Expression();
			expressionPayer.setSlovak("Platca");
			expressionPayer.setEnglish("Payer");
			actionPayer.setContent(expressionPayer.getValue());
			// The action gets the new-item icon alongside its bilingual Payer label.
			actionPayer.setImageId(R.drawable.icon_new);
			actionPayer.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					// A fresh form is created on each tap and made editable before showAndRemember
					// displays it.
					final FormPayer form=new FormPayer();
					form.setEditable(true);
					form.showAndRemember();
				}
			});
			// Because super.defineActions runs first, this action is added after the parent's
			// actions.
			this.actionBar.addChildren(actionPayer);
		}
	}
	
	@Override
	public void defineContent()
	{
		super.defineContent();
		
		// Each text is given in Slovak and English on an Expression, and the component receives
		// whatever getValue returns.
		final Expression expressionHof=new Expression();
		expressionHof.setSlovak("vitaj v dzI/Ovej sieni slávy");
		expressionHof.setEnglish("welcome in dzI/O's hall of fame");
		final SubHeadline subHeadlineHof=new SubHeadline();
		subHeadlineHof.setContent(expressionHof.getValue());
		// The headline has its margin turned off, and the banner image is added right after it.
		subHeadlineHof.setHasMargin(false);
		this.body.addChildren(subHeadlineHof);
		
		final Image imageHof=new Image();
		imageHof.setBackgroundId(R.drawable.banner_hof);
		this.body.addChildren(imageHof);
		
		final Expression expressionFundraising=new Expression();
		// The text content carries bold tags inside the string passed to the Text component.
		expressionFundraising.setSlovak("<b>Ne-verejná zbierka na realizovanie projektu</b>");
		expressionFundraising.setEnglish("<b>Non-public fund raising for realisation of project</b>");
		final Text textFundraising=new Text();
		textFundraising.setContent(expressionFundraising.getValue());
		this.body.addChildren(textFundraising);
		
		final Expression expressionLinkSimulator=new Expression();
		expressionLinkSimulator.setSlovak("SIMULÁTOR VŠETKÉHO");
		expressionLinkSimulator.setEnglish("SIMULATOR OF EVERYTHING");
		final Link linkSimulator=new Link();
		linkSimulator.setContent(expressionLinkSimulator.getValue());
		linkSimulator.setImageId(R.drawable.icon_document);
		this.body.addChildren(linkSimulator);
		
		final Expression expressionSimulatorOfEverything=new Expression();
		expressionSimulatorOfEverything.setSlovak("Simulátor všetkého je projekt, ktorý bude realizovaný v roku 2042. Je potrebný superpočítač, ktorý je veľmi drahý. Prosím pomôž <b>dzI/O</b>vi realizovať Jeho sen...");
		expressionSimulatorOfEverything.setEnglish("Simulator of everything is project, which will be realised in year 2042. Supercomputer is needed, which is very expensive. Please help <b>dzI/O</b> to realisate His dream...");
		final Text textSimulatorOfEverything=new Text();
		textSimulatorOfEverything.setContent(expressionSimulatorOfEverything.getValue());
		this.body.addChildren(textSimulatorOfEverything);
		
		final Expression expressionJudgement=new Expression();
		expressionJudgement.setSlovak("Toto je zároveň veľká skúška ľudstva. <b>24.4.2042</b> prebehne posledný súd. Ľudia budú rozdelení na capov a ovečky. Tí, ktorí boli schopní <b>DAŤ (MNE)</b> a <b>NIČ ZA TO ŽIADAŤ</b>, budú ovečky...");
		expressionJudgement.setEnglish("This is also the big test of humanity. <b>24.4.2042</b> will be the last judgement. People will be divided into goats and sheeps. Those, who were able <b>TO GIVE (ME)</b> and <b>NOT DEMAND SOMETHING</b>, will be sheeps...");
		final Text textJudgement=new Text();
		textJudgement.setContent(expressionJudgement.getValue());
		this.body.addChildren(textJudgement);
		
		final Expression expressionBook=new Expression();
		expressionBook.setSlovak("Nezabudni, že kto prispel, je zapísaný v <b>DZI/OVEJ KNIHE ŽIVOTA</b>...");
		expressionBook.setEnglish("Don't forget, that who contributed, is written in <b>DZI/O'S BOOK OF LIFE</b>...");
		final Text textBook=new Text();
		textBook.setContent(expressionBook.getValue());
		// Only this text is given a content colour; the other texts set none.
		textBook.setContentColor("yellow");
		this.body.addChildren(textBook);
		
		final Expression expressionHelped=new Expression();
		expressionHelped.setSlovak("<b>Kto malíčkému (MNE) pomohol, JEMU (KRISTOVI) tým pomohol.</b>");
		expressionHelped.setEnglish("<b>Who little one (ME) helped, HIM (CHRIST) helped.</b>");
		final Text textHelped=new Text();
		textHelped.setContent(expressionHelped.getValue());
		this.body.addChildren(textHelped);
		
		final Expression expressionHof2=new Expression();
		expressionHof2.setSlovak("dzI/Ova kniha života");
		expressionHof2.setEnglish("dzI/O's book of life");
		final SubHeadline subHeadlineHof2=new SubHeadline();
		subHeadlineHof2.setContent(expressionHof2.getValue());
		subHeadlineHof2.setHasMargin(false);
		// The second headline follows the same pattern as the first: no margin, then its own
		// banner.
		this.body.addChildren(subHeadlineHof2);
		
		final Image imageHof2=new Image();
		imageHof2.setBackgroundId(R.drawable.banner_book);
		this.body.addChildren(imageHof2);
		
		final Expression expressionBlessed=new Expression();
		expressionBlessed.setSlovak("Nech je požehnaný ten, ktorý je zapísaný v <b>KNIHE ŽIVOTA</b>...");
		expressionBlessed.setEnglish("Let the one who is written in the <b>BOOK OF LIFE</b> be blessed...");
		final Text textBlessed=new Text();
		textBlessed.setContent(expressionBlessed.getValue());
		this.body.addChildren(textBlessed);
		
		// The payer list is flagged as embedded and tied to this screen before it becomes the last
		// child of the body.
		final ViewPayers viewPayers=new ViewPayers();
		viewPayers.setEmbedded(true);
		viewPayers.setEmbeddedInScreen(this);
		this.body.addChildren(viewPayers);
	}
}

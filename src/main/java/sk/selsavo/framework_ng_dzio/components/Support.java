/*
 * Builds a support panel as a vertical series of children: a headline, a banner, explanatory texts
 * and three links. The order of the addChildren calls fixes the display order, so the donation
 * link is appended after the text that introduces it even though it is built earlier. Each link
 * carries a Command that runs on tap. One opens a user form for a document loaded by identifier,
 * one launches or looks up the donation app, and one opens the hall of fame screen. Every text
 * comes from an Expression that is given a Slovak and an English variant before getValue is read.
 */
package sk.selsavo.framework_ng_dzio.components;

import android.content.Intent;
import android.net.Uri;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.forms.FormUser;
import sk.selsavo.framework_ng_dzio.screens.ScreenHof;

public class Support extends Container {
    @Override
    public void defineContent() {
        Expression message = new Expression();
        message.setSlovak("prosím podpor stvoriteľa");
        message.setEnglish("please support the creator");

        SubHeadline title1 = new SubHeadline();
        title1.setContent(message.getValue());
        addChildren(title1);

        Image image = new Image();
        image.setBackgroundId(R.drawable.banner_support);
        addChildren(image);

        message = new Expression();
        message.setSlovak("apka má príjem len od dobrovoľných prispievateľov" + "...");
        message.setEnglish("app has income only from voluntary contributors" + "...");

        Text text1 = new Text();
        // Texts given MARGIN below are spaced from the next child; text3 gets none, so it sits
        // close to the link it introduces.
        text1.setMarginBottom(ApplicationFrameworkNg.MARGIN);
        text1.setContent(message.getValue());
        addChildren(text1);

        message = new Expression();
        message.setSlovak("ak chceš podporiť stvoriteľa, opýtaj sa ho na možnosti" + "...");
        message.setEnglish("if you want to support the creator, ask him for options" + "...");

        Text text2 = new Text();
        text2.setMarginBottom(ApplicationFrameworkNg.MARGIN);
        text2.setContent(message.getValue());
        addChildren(text2);

        // creator starts as null, so the link below is skipped when neither load yields a
        // document.
        Document creator = null;

        // The framework version constant selects which of two stored document identifiers is
        // loaded; both branches pass true as the second argument.
        if (ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC) {
            creator = Document.loadById("3RI32R4PXA-20200501051445", true);
        } else {
            creator = Document.loadById("KG8XFH9TG1-20240409015945", true);
        }

        // Without a loaded document the user form would have nothing to show, so the creator link
        // is left out entirely.
        if (creator != null) {
            Link dzioLink = new Link();
            dzioLink.setContent("Vexo");

            message = new Expression();
            message.setSlovak("stvoriteľ");
            message.setEnglish("creator");
            dzioLink.setSubContent(message.getValue());
            dzioLink.setImageId(R.drawable.icon_user);

            // creator is assigned in two branches and is therefore not effectively final; copying
            // it into doc lets the anonymous Command capture it.
            Document doc = creator;
            dzioLink.setCommand(new Command() {
                @Override
                public void execute() {
                    FormUser form = new FormUser();
                    form.document = doc;
                    form.showAndRemember();
                }
            });

            addChildren(dzioLink);
        }

        message = new Expression();
        message.setEnglish("Donater");
        message.setSlovak("Donater");
        String title = message.getValue();

        message = new Expression();
        message.setEnglish("app for donations" + "...");
        message.setSlovak("apka na podporu" + "...");
        String subTitle = message.getValue();

        Link link1 = new Link();
        link1.setContent(title);
        link1.setSubContent(subTitle);
        link1.setImageId(R.drawable.icon_transaction);

        // The dialog is hidden first, and then the command checks whether the donation app's
        // package is installed.
        link1.setCommand(new Command() {
            public void execute() {
                Dialog.hide();
                final String APP_ID = "sk.selsavo.donater";
                if (Helper.appInstalled(APP_ID)) {
                    //the app is installed
                    Intent MyIntent = null;
                    try {
                        // getLaunchIntentForPackage returns the package's launcher intent; any
                        // exception from the lookup or the start is printed and swallowed, leaving
                        // the current screen in place.
                        MyIntent = ForActivity.getActivity().getPackageManager().getLaunchIntentForPackage(APP_ID);
                        ForActivity.getActivity().startActivity(MyIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // The market scheme asks a store app to show the package's details page;
                        // if no app handles it, the exception is printed and nothing opens.
                        Intent go = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_ID));
                        ForActivity.getActivity().startActivity(go);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        message = new Expression();
        message.setSlovak("alebo si nainštaluj Donater a podpor priamo" + "...");
        message.setEnglish("or install Donater and support directly" + "...");

        Text text3 = new Text();
        text3.setContent(message.getValue());
        addChildren(text3);
        // Added after text3 so the link appears below the sentence that introduces it.
        addChildren(link1);

        message = new Expression();
        message.setSlovak("a teraz sa pozri, kto prispel" + "...");
        message.setEnglish("and now look who contributed" + "...");

        Text text4 = new Text();
        text4.setMarginBottom(ApplicationFrameworkNg.MARGIN);
        text4.setContent(message.getValue());
        addChildren(text4);

        // The hall of fame link puts bold markup in its main label and opens its screen with
        // showAndRemember, as the creator link does with its form.
        Link link = new Link();

        message = new Expression();
        message.setSlovak("<b>Sieň slávy</b>");
        message.setEnglish("<b>Hall of fame</b>");
        link.setContent(message.getValue());

        message = new Expression();
        message.setSlovak("Vexova kniha života" + "...");
        message.setEnglish("Vexo's book of life" + "...");
        link.setSubContent(message.getValue());

        link.setImageId(R.drawable.icon_book);
        link.setCommand(new Command() {
            public void execute() {
                ScreenHof screen = new ScreenHof();
                screen.showAndRemember();
            }
        });

        addChildren(link);
    }
}

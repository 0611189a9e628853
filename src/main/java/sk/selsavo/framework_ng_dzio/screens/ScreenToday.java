/*
 * Builds a day-overview screen from a date line, an action bar for new events and notes, finance
 * links, the calendar entries for today, and up to seven sections that each show one randomly
 * chosen document of a given form. The action bar and finance links appear only for signed-in
 * users. defineContentScreen sets the headline and banner. defineContent lets the superclass run
 * first and then fills the body through the static addContent, which needs only a Screen and
 * appends components in display order. Each random section counts matching documents, picks a
 * random offset below that count and fetches one row there. It adds a subheadline and a link only
 * when exactly one row comes back, so a form with no matches leaves no trace.
 */
package sk.selsavo.framework_ng_dzio.screens;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.ActionBar;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormEvent;
import sk.selsavo.framework_ng_dzio.forms.diar.FormGoal;
import sk.selsavo.framework_ng_dzio.forms.diar.FormNote;
import sk.selsavo.framework_ng_dzio.forms.documentor.FormInformation;
import sk.selsavo.framework_ng_dzio.forms.informer.FormImage;
import sk.selsavo.framework_ng_dzio.forms.informer.FormInternetPage;
import sk.selsavo.framework_ng_dzio.forms.informer.FormJoke;
import sk.selsavo.framework_ng_dzio.forms.informer.FormMemo;
import sk.selsavo.framework_ng_dzio.forms.other.FormAnswer;

/**
 * Screen subclass whose content is the day overview; the building logic lives in the static
 * addContent so it works on any Screen passed in.
 */
public class ScreenToday extends Screen {

    @Override
    public void defineContentScreen() {
        // The headline text is whatever getValue of this Expression yields from the Slovak and
        // English variants set below.
        Expression expression = new Expression();
        expression.setSlovak("Prehľad dňa");
        expression.setEnglish("Day overview");

        // Headline and banner are assigned before delegating to the superclass method.
        setHeadline(expression.getValue());
        setImageResourceId(R.drawable.banner_today);

        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        // Superclass content is defined first, so everything addContent appends lands in the body
        // after it.
        super.defineContent();
        addContent(this);
    }

    /**
     * Appends all overview components to the given screen's body, in the order they are added
     * here, and reads the current user and time once per call.
     */
    public static void addContent(final Screen screen) {
        // Every section below appends to this container, so the order of the blocks is the order
        // the user sees.
        final Container main = screen.body;
        // One Calendar snapshot feeds both the date text and the calendar entries, so both refer
        // to the same day.
        Calendar calendar = Calendar.getInstance();
        // Being signed in means ForActivity.userProfile is non-null. This flag gates the action
        // bar and the finance links, but not the random sections.
        boolean isLoggedIn = ForActivity.userProfile != null;

        Expression expression = new Expression();
        expression.setSlovak("dnes je ");
        expression.setEnglish("today is ");

        Text text = new Text();
        // Calendar.MONTH is zero-based, so one is added. For example, DAY_OF_MONTH 5 and MONTH 2
        // render as "5.3." followed by the year, with the weekday name lowercased and wrapped in
        // bold tags.
        text.setContent(expression.getValue()
                + " <b>" + Helper.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)).toLowerCase() + "</b>, "
                + calendar.get(Calendar.DAY_OF_MONTH)
                + "." + (calendar.get(Calendar.MONTH) + 1)
                + "." + calendar.get(Calendar.YEAR));
        text.setMarginBottom(ApplicationFrameworkNg.MARGIN);
        main.addChildren(text);

        if (isLoggedIn) {
            // The action bar is added to the body before its actions are attached; the actions are
            // added to the bar itself.
            final ActionBar actionBar = new ActionBar();
            main.addChildren(actionBar);

            {
                final Expression expressionEvent = new Expression();
                expressionEvent.setSlovak("Udalosť");
                expressionEvent.setEnglish("Event");

                Action action = new Action();
                action.setContent(expressionEvent.getValue());
                action.setImageId(R.drawable.icon_new);
                // The command builds a fresh empty event form each time it runs, switches it to
                // editable so the user can enter a new event, and shows it through
                // showAndRemember.
                action.setCommand(new Command() {
                    @Override
                    public void execute() {
                        FormEvent formEvent = new FormEvent();
                        formEvent.setEditable(true);
                        formEvent.showAndRemember();
                    }
                });
                actionBar.addChildren(action);
            }

            {
                final Expression expressionNote = new Expression();
                expressionNote.setSlovak("Poznámka");
                expressionNote.setEnglish("Note");

                Action action = new Action();
                action.setContent(expressionNote.getValue());
                action.setImageId(R.drawable.icon_new);
                // Same pattern as the event action, but it opens a new editable note form.
                action.setCommand(new Command() {
                    @Override
                    public void execute() {
                        FormNote formNote = new FormNote();
                        formNote.setEditable(true);
                        formNote.showAndRemember();
                    }
                });
                actionBar.addChildren(action);
            }
        }

        // Today's entries come from ScreenCalendar, placed between the action bar and the finance
        // section.
        ScreenCalendar.addDayEntries(main, calendar);

        if (isLoggedIn) {
            Expression expressionHeadline = new Expression();
            expressionHeadline.setSlovak("financie");
            expressionHeadline.setEnglish("finances");

            SubHeadline headline = new SubHeadline();
            headline.setContent(expressionHeadline.getValue());
            main.addChildren(headline);

            // These four links come ready-made from ScreenFinancer and are added in this fixed
            // order under the finances subheadline.
            main.addChildren(ScreenFinancer.getAccountsLink());
            main.addChildren(ScreenFinancer.getPlansLink());
            main.addChildren(ScreenFinancer.getIncomesLink());
            main.addChildren(ScreenFinancer.getExpensesLink());
        }

        {
            // The goal section picks one goal that is not completed, filtered further by the
            // editors column through a raw condition.
            Query query = new Query();
            query.addForm("Goal");
            query.addPropertyFilter(new PropertyBoolean("completed", false));
            // the user name goes into a raw SQL literal, so single quotes are escaped
            String userName = ForActivity.getCurrentUserName();
            // When there is no current user name, the conditional yields null, and Java string
            // concatenation turns it into the text null inside the braces.
            query.additionalQuery = "editors = '{" + (userName == null ? null : userName.replace("'", "''")) + "}'";
            // The query text is built before setLimit, so the count below covers all matching
            // goals rather than one page.
            String preQuery = query.getQuery();
            // Only the count from this call is used; it sets the upper bound for the random
            // offset.
            int count = Document.getDocumentsCountByQuery(preQuery, null, null);
            if (count > 0) {
                // The limit string takes the form offset, row count. With count 5, nextInt returns
                // 0 to 4; a result of 3 gives "3, 1", which skips three rows and returns the
                // fourth.
                query.setLimit(new Random().nextInt(count) + ", 1");
                ArrayList<Document> documents = query.getDocuments();
                // The size check guards against the set shrinking between the count and the fetch.
                // Anything other than one row skips the whole section, including its headline.
                if (documents.size() == 1) {
                    final Document item = documents.get(0);

                    Expression expressionHeadline = new Expression();
                    expressionHeadline.setSlovak("z cieľov");
                    expressionHeadline.setEnglish("from goals");

                    SubHeadline headline = new SubHeadline();
                    headline.setContent(expressionHeadline.getValue());
                    main.addChildren(headline);

                    Link link = new Link();
                    // The goal name is shown in bold. The note becomes the subtitle only when
                    // non-empty, so empty notes leave no blank second line.
                    link.setContent("<b>" + item.getProperty("name").getValueAsText() + "</b>");
                    if (!item.getProperty("note").getValueAsText().isEmpty()) {
                        link.setSubContent(item.getProperty("note").getValueAsText());
                    }
                    link.setImageId(R.drawable.icon_star);
                    link.setCommand(new Command() {
                        @Override
                        public void execute() {
                            FormGoal formGoal = new FormGoal();
                            // The captured document is handed to the form, so tapping opens this
                            // exact goal rather than a new one.
                            formGoal.setDocument(item);
                            formGoal.showAndRemember();
                        }
                    });
                    main.addChildren(link);
                }
            }
        }

        {
            // The information section has no filter, so any Information document can be chosen by
            // the same count, offset and fetch steps.
            Query query = new Query();
            query.addForm("Information");
            int count = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
            if (count > 0) {
                query.setLimit(new Random().nextInt(count) + ", 1");
                ArrayList<Document> documents = query.getDocuments();
                if (documents.size() == 1) {
                    final Document item = documents.get(0);

                    Expression expressionHeadline = new Expression();
                    expressionHeadline.setSlovak("z informácií");
                    expressionHeadline.setEnglish("from informations");

                    SubHeadline headline = new SubHeadline();
                    headline.setContent(expressionHeadline.getValue());
                    main.addChildren(headline);

                    Link link = new Link();
                    // Title and description come from the document's built-in fields rather than
                    // named properties. The description is set even when empty.
                    link.setContent("<b>" + item.title.getValue() + "</b>");
                    link.setSubContent(item.description.getValue());
                    link.setImageId(R.drawable.icon_document);
                    link.setCommand(new Command() {
                        @Override
                        public void execute() {
                            FormInformation formInformation = new FormInformation();
                            formInformation.setDocument(item);
                            formInformation.showAndRemember();
                        }
                    });
                    main.addChildren(link);
                }
            }
        }

        {
            Query query = new Query();
            query.addForm("Answer");
            // Answers are limited to the children of one fixed parent document, so only that
            // parent's answers can be drawn.
            query.setParent("UAEJCIBI3J-20200805195138");
            int count = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
            if (count > 0) {
                query.setLimit(new Random().nextInt(count) + ", 1");
                ArrayList<Document> documents = query.getDocuments();
                if (documents.size() == 1) {
                    final Document item = documents.get(0);

                    Expression expressionHeadline = new Expression();
                    expressionHeadline.setSlovak("zo zmyselov života");
                    expressionHeadline.setEnglish("from meanings of life");

                    SubHeadline headline = new SubHeadline();
                    headline.setContent(expressionHeadline.getValue());
                    main.addChildren(headline);

                    Link link = new Link();
                    // Only the title is shown for an answer; no subtitle is set.
                    link.setContent("<b>" + item.title.getValue() + "</b>");
                    link.setImageId(R.drawable.icon_meaning);
                    link.setCommand(new Command() {
                        @Override
                        public void execute() {
                            FormAnswer formAnswer = new FormAnswer();
                            formAnswer.setDocument(item);
                            formAnswer.showAndRemember();
                        }
                    });
                    main.addChildren(link);
                }
            }
        }

        {
            Query query = new Query();
            query.addForm("Joke");
            int count = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
            if (count > 0) {
                query.setLimit(new Random().nextInt(count) + ", 1");
                ArrayList<Document> documents = query.getDocuments();
                if (documents.size() == 1) {
                    final Document item = documents.get(0);

                    Expression expressionHeadline = new Expression();
                    expressionHeadline.setSlovak("z vtipov");
                    expressionHeadline.setEnglish("from jokes");

                    SubHeadline headline = new SubHeadline();
                    headline.setContent(expressionHeadline.getValue());
                    main.addChildren(headline);

                    Link link = new Link();
                    link.setContent("<b>" + item.title.getValue() + "</b>");
                    // Link content carries HTML tags such as b, so newlines in the joke text are
                    // turned into br tags to keep the line breaks.
                    link.setSubContent(item.description.getValue().replace("\n", "<br>"));
                    link.setImageId(R.drawable.icon_joke);
                    link.setCommand(new Command() {
                        @Override
                        public void execute() {
                            FormJoke formJoke = new FormJoke();
                            formJoke.setDocument(item);
                            formJoke.showAndRemember();

                        }
                    });
                    main.addChildren(link);
                }
            }
        }

        {
            Query query = new Query();
            // The query uses the form name Meme, while the subheadline and the FormMemo that opens
            // the item use memoir wording.
            query.addForm("Meme");
            int count = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
            if (count > 0) {
                query.setLimit(new Random().nextInt(count) + ", 1");
                ArrayList<Document> documents = query.getDocuments();
                if (documents.size() == 1) {
                    final Document item = documents.get(0);

                    Expression expressionHeadline = new Expression();
                    expressionHeadline.setSlovak("z memoára");
                    expressionHeadline.setEnglish("from memoar");

                    SubHeadline headline = new SubHeadline();
                    headline.setContent(expressionHeadline.getValue());
                    main.addChildren(headline);

                    Link link = new Link();
                    {
                        Expression expressionLink = new Expression();
                        // Both language titles go into an Expression, so the bold link text
                        // follows the same language choice as the other localized labels.
                        expressionLink.setEnglish(item.title_en.getValue());
                        expressionLink.setSlovak(item.title.getValue());

                        link.setContent("<b>" + expressionLink.getValue() + "</b>");
                    }
                    // A non-empty description is shown in square brackets as the subtitle. For
                    // example, a description of x becomes "[ x ]".
                    if (!item.description.getValue().isEmpty()) {
                        link.setSubContent("[ " + item.description.getValue() + " ]");
                    }
                    link.setImageId(R.drawable.icon_citate);
                    link.setCommand(new Command() {
                        @Override
                        public void execute() {
                            FormMemo formMemo = new FormMemo();
                            formMemo.setDocument(item);
                            formMemo.showAndRemember();
                        }
                    });
                    main.addChildren(link);
                }
            }
        }

        {
            Query query = new Query();
            query.addForm("Bookmark");
            int count = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
            if (count > 0) {
                query.setLimit(new Random().nextInt(count) + ", 1");
                ArrayList<Document> documents = query.getDocuments();
                if (documents.size() == 1) {
                    final Document item = documents.get(0);

                    Expression expressionHeadline = new Expression();
                    expressionHeadline.setSlovak("zo stránok");
                    expressionHeadline.setEnglish("from pages");

                    SubHeadline headline = new SubHeadline();
                    headline.setContent(expressionHeadline.getValue());
                    main.addChildren(headline);

                    Link link = new Link();
                    {
                        Expression expressionLink = new Expression();
                        // Both language slots receive the same name property, so the link text is
                        // the same in either language.
                        expressionLink.setEnglish(item.getPropertyValue("name"));
                        expressionLink.setSlovak(item.getPropertyValue("name"));

                        link.setContent("<b>" + expressionLink.getValue() + "</b>");
                    }
                    // The URL is shown as the subtitle only when non-empty; the stored address
                    // itself opens only through FormInternetPage.
                    if (!item.getPropertyValue("url").isEmpty()) {
                        link.setSubContent(item.getPropertyValue("url"));
                    }
                    link.setImageId(R.drawable.icon_globe);
                    link.setCommand(new Command() {
                        @Override
                        public void execute() {
                            FormInternetPage formInternetPage = new FormInternetPage();
                            formInternetPage.setDocument(item);
                            formInternetPage.showAndRemember();
                        }
                    });
                    main.addChildren(link);
                }
            }
        }

        {
            Query query = new Query();
            query.addForm("Image");
            int count = Document.getDocumentsCountByQuery(query.getQuery(), null, null);
            if (count > 0) {
                query.setLimit(new Random().nextInt(count) + ", 1");
                ArrayList<Document> documents = query.getDocuments();
                if (documents.size() == 1) {
                    final Document item = documents.get(0);

                    Expression expressionHeadline = new Expression();
                    expressionHeadline.setSlovak("z obrázkov");
                    expressionHeadline.setEnglish("from images");

                    SubHeadline headline = new SubHeadline();
                    headline.setContent(expressionHeadline.getValue());
                    main.addChildren(headline);

                    Link link = new Link();
                    {
                        // The image title is not wrapped in bold, unlike the other sections.
                        link.setContent(item.title.getValue());
                    }
                    // Newlines in the description become br tags, as in the joke section.
                    link.setSubContent(item.description.getValue().replace("\n", "<br>"));
                    link.setImageId(R.drawable.icon_images);
                    link.setCommand(new Command() {
                        @Override
                        public void execute() {
                            FormImage formImage = new FormImage();
                            formImage.setDocument(item);
                            formImage.showAndRemember();
                        }
                    });

                    // The bitmap stays null when the image property is missing or empty, or when
                    // decoding throws.
                    Bitmap bitmap = null;
                    if (item.getProperty("image") != null
                            && !item.getProperty("image").getValueAsText().isEmpty()) {
                        try {
                            // The property text is read as Base64 with default flags. An exception
                            // from decoding is caught, and BitmapFactory.decodeByteArray itself
                            // returns null for bytes it cannot turn into an image.
                            byte[] decodedString = Base64.decode(item.getProperty("image").getValueAsText(), Base64.DEFAULT);
                            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        } catch (Exception e) {
                            // A failed decode is only logged, so the link is still shown without a
                            // picture.
                            Logger.logError("Nepodarilo sa dekódovať bitmapu pre zobrazenie obrázku v obrazovke prehľad dňa...", e);
                        }
                    }

                    Image image = new Image();
                    // The thumbnail reuses the link's command, so tapping either the picture or
                    // the text opens the same FormImage for this document.
                    image.setCommand(link.getCommand());
                    // The left margin flag is cleared before the image is attached as an action of
                    // the link.
                    image.marginLeft = false;
                    image.setBitmap(bitmap);

                    // The image is attached to the link as an action, and only the link is added
                    // to the body.
                    link.addAction(image);
                    main.addChildren(link);
                }
            }
        }
    }

}

package sk.selsavo.framework_ng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Locale;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Component;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.dialogs.DialogConfirmBack;
import sk.selsavo.framework_ng.components.screens.ScreenLogin;
import sk.selsavo.framework_ng.helpers.Crypter;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.replicator.Replicator;

/**
 * Trieda definuje premenne, ktore sa nastavuju v aktivite
 *
 */

public class ForActivity {
    public static int USER_STATE_ADMIN = 1;

    private static Activity activity; // MainActivity

    // objekt pre collecting user profile data
    public static Document userProfile;

    public static String aboutDialogAppName; // Nazov aplikacie, ktory sa pouzije v Dialogu About
    public static String aboutDialogAppVersion; // Verzia aplikacie (x.x.x.x), ktora sa pouzije v Dialogu About
    public static Class<?> aboutDialogClass; // Class o com sa zobrazi v Dialogu About

    public static Handler handler; // Handler na spracovanie udalosti vo vlakne s GUI

    public static final int ACTION_REPLICATOR_STARTED = 1;            // Replikator je spusteny, zaroven od tohoto flagu sa odvija aj spustenie
                                                                        // animacie
    public static final int ACTION_REPLICATOR_FINISHED = 2;           // Replikator je skonceny, zaroven od tohoto flagu sa odvija aj ukoncenie
                                                                        // animacie
    public static final int ACTION_COMPONENT_LOADED = 3;              // Komponent bude zobrazeny, posiela sa parentId a componentId z
                                                                        // Component.componentsById
    public static final int ACTION_CLEAR_COMPONENTS = 4;              // Vycisti pole componentsById tridy Component
    public static final int ACTION_SHOW_VIEW = 5;                     // Komponent bude zobrazeny, flag sa posiela cez ID Componentu, ktory je
                                                                        // v Component.componentById
    public static final int ACTION_HIDE_VIEW = 6;                     // Komponent bude skryty, flag sa posiela cez ID Componentu, ktory je v
                                                                        // Component.componentById
    public static final int ACTION_SCREEN_DISPLAYED = 7;              // Screen bol zobrazeny, naskroluje sa na poziciu scrollTo
    public static final int ACTION_SET_LINK_VALUE = 8;                // Zobrazenie hlavneho textu komponentu Link
    public static final int ACTION_SET_LINK_CONTENT = 9;              // Zobrazenie obsahu komponentu Link
    public static final int ACTION_SET_LINK_SUBCONTENT = 10;          // Zobrazenie daneho textu ako podtextu komponentu Link
    public static final int ACTION_SET_TEXT_CONTENT = 11;             // Zobrazenie hlavneho textu komponentu Text
    public static final int ACTION_SET_TEXT_SUBCONTENT = 12;          // Zobrazenie daneho textu ako podtextu komponentu Text
    public static final int ACTION_SET_TEXT_SUBCONTENT2 = 13;         // Zobrazenie daneho textu ako druheho podtextu komponentu Text
    public static final int ACTION_PROBABLY_OFFLINE = 14;             // Zobrazenie upozornenia, ze sa neda replikovat
    public static final int ACTION_REPLICATION_MESSAGE = 15;          // Zobrazenie upozornenia o prebiehajucej replikacii (textovu spravu)
    public static final int ACTION_SCROLL_TO_BOTTOM = 16;             // Naskrolovanie stranky na spodok

    // HANDLER KEY FIELDS
    public static final String HANDLER_ACTION = "ACTION";  // Ostatne kluce su zavisle od SWITCH pridelenych v HANDLER_ACTION,
                                                            // nie je mozne predpripravit
    public static final String HANDLER_ID = "ID";

    public static Image imageForImage;                 // Ak sa nacita obrazok, tato premenna nam dava komponent, ktoremu priradime obrazok
    public static PropertyText propertyForImage;       // Ak sa nacita obrazok, tato premenna nam dava property, ktoremu priradime ulozenie obrazku
    public static Bitmap.CompressFormat imageFormat = Bitmap.CompressFormat.JPEG; // Format ukladaneho obrazka
    public static int imageQuality = 85;               // Ak sa nacita obrazok, tato premenna nam umoznuje nastavit kvalitu obrazka
    public static boolean inClock = false;

    public static Class<?> startScreenClass; // Screen, ktory sa otvori ako prvy
    public static Class replicatorClass;     // Trieda Replicatora

    public static Class<?> menuContent; // Trieda s obsahom menu

    private static LinkedHashMap<String, String> superAdmins = new LinkedHashMap<String, String>(); // Mapa superadminov


    public static String currentUserName; // Aktualny uzivatel (User.description)
    public static boolean currentUserHasProfile = false; // true ak sa nasiel profil aktualneho uzivatela
    public static boolean isCurrentUserSuperAdmin() {
        // This reads the field directly, not getCurrentUserName, so it returns false while the
        // name has not been loaded or set yet.
        return superAdmins.containsKey(currentUserName);
    }
    public static void setCurrentUserName(String currentUserName) {
        ForActivity.currentUserName = currentUserName;
    }
    public static String getCurrentUserName() {
        // The name is loaded lazily from the stored encrypted account name and then cached, so
        // later calls do not read preferences again. setCurrentUserName replaces the cached value.
        if (currentUserName == null) {
            SharedPreferences storedData = ApplicationFrameworkNg.getApplication().getSharedPreferences("stored_data", Context.MODE_PRIVATE);
            currentUserName = Crypter.decrypt(storedData.getString("accountName", ""));
        }

        return currentUserName;
    }

    public static Activity getActivity() { return ForActivity.activity; }

    /**
     * AUTOMATICKY, AKO PRVE ZAVOLAT onCreate V MainActivity PRE NASTAVNENIE DOLEZITYCH PREMENNYCH
     * @param activity MainActivity
     */
    public static void onCreate(Activity activity) {
        // This must run before anything calls getActivity.
        ForActivity.activity = activity; // nastavenie MainActivity

        // Nastavenie jazyka
        SharedPreferences storedData = activity.getSharedPreferences("stored_data", Context.MODE_PRIVATE);
        String language = storedData.getString("language", "");

        // A stored language is used as it is. Otherwise Slovak and Czech devices get "sk" and all
        // others get "en".
        if (language.equals("")) {
            language = Locale.getDefault().getLanguage();

            if (language.equals("sk") || language.equals("cs"))
                ApplicationFrameworkNg.LANGUAGE = "sk";
            else
                ApplicationFrameworkNg.LANGUAGE = "en";
        } else {
            ApplicationFrameworkNg.LANGUAGE = language;
        }

        Logger.log("Default language : " + language);
    }

    /**
     * Auotamticky, ako druhe zavolat v onCreate, ked uz boli nastavene predosle entity
     */
    public static void afterOnCreate() {
        // nastavenie paddingov, margin-ov podla hustoty displeja
        ApplicationFrameworkNg.MARGIN = Helper.dpToPx(10);

        // The handler must exist before any sendHandlerMessage call, or the messages are dropped.
        initializeHandler(); // inicializuje handler, vopred ho treba inicializovat

        Logger.log("Activity created...");

        // pridavaj superadminov
        superAdmins.clear();
        // The map is cleared first, so re-creating the activity does not keep earlier entries.
        // Keys are compared against currentUserName.
        superAdmins.put("superadmin@mail.example", "superadmin@mail.example");

        // This is reset on every create. It must be assigned after this call, or startReplicator
        // only prints an exception.
        replicatorClass = null;
    }

    /**
     * Spustenie uvodneho Screen-u
     */
    public static void startScreen() {
        // With no start class nothing is shown. The class must be a Screen with a no-argument
        // constructor; a failure is only printed.
        if (startScreenClass != null) {
            try	{
                Screen s = (Screen) startScreenClass.getDeclaredConstructor().newInstance();
                s.showAndRemember();
            }
            catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Start Replicatora
     */
    public static void startReplicator(boolean refreshScreen) {
        // Spustenie Replicatora
        try {
            // replicatorClass needs a no-argument constructor. If it is null or construction
            // fails, the stack trace is printed and no replication starts.
            Replicator replicator = (Replicator) replicatorClass.getDeclaredConstructor().newInstance();
            replicator.setRefreshScreen(refreshScreen);
            replicator.start();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

    }

	/* PROCESORY */

    /**
     * Procesor pre android.app.Activity, ak bol vyzadany permission, je potrebne ho zavolat z aktivity
     * @param requestCode kod poziadavky (3 := vyber obrazka)
     * @param permissions
     * @param grantResults []
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 3 asks for the image permission. Once it is granted, the picker is started
        // with code 2, which is the code onActivityResult expects, so the two codes must stay in
        // step.
        switch(requestCode) {
            case  3: {
                // An empty result means the request was interrupted; nothing is started, the same
                // as a denial.
                if (grantResults.length == 0) {
                    break;
                }
                else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) { // permission granted
                    Logger.log("M\u00e1m povolenie na v\u00fdber obr\u00e1zku...");
                    Intent selectImageIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI); // vybranie z galerie obrazka
                    getActivity().startActivityForResult(selectImageIntent, 2);
                }

                break;
            }

        }
    }

    /**
     * Procesor pre android.app.Activity, spracuje vysledok vyberu obrazka, je potrebne ho zavolat z aktivity
     * @param requestCode kod poziadavky (2 := obrazok z galerie)
     * @param resultCode vysledok aktivity
     * @param data intent
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2: {
                // Any other request code is ignored here.
                if (resultCode == Activity.RESULT_OK && null != data) { // ak ok a kod CODE sedi (obrazok z galerie)
                    Uri selectedImage = data.getData();
                    Bitmap bitmap = null;

                    // A failed decode leaves bitmap null, so nothing is stored and the component
                    // keeps its previous image.
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), selectedImage);
                    }
                    catch (Exception ignored) { }

                    if (bitmap != null) {
                        // Rotation is best effort. If the path or the orientation can't be read,
                        // the unrotated bitmap is still processed. Only 90, 180 and 270 are
                        // handled; any other orientation value passes through unchanged.
                        try {
                            String path = getRealPathFromURI(getActivity(), selectedImage);
                            ExifInterface ei = new ExifInterface(path);
                            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    bitmap = rotateImage(bitmap, 90);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    bitmap = rotateImage(bitmap, 180);
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    bitmap = rotateImage(bitmap, 270);
                                    break;
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        processImage(bitmap);
                    }
                }

                break;
            }
        }
    }

    /**
     * Po uspesnom nacitani obrazka ho upravi, zobrazi v imageForImage a ulozi ako Base64
     * do propertyForImage
     * @param bitmap bitmap
     */
    public static void processImage(Bitmap bitmap) {
        // imageForImage and propertyForImage must both be set before this runs, because they are
        // read without a null check. The bitmap ends at the component's size, or at 500x500 when
        // either side is 0.
        bitmap = crop(bitmap);
        Bitmap scaled;

        if (imageForImage.getWidth() != 0 && imageForImage.getHeight() != 0)
            scaled = Bitmap.createScaledBitmap(bitmap, imageForImage.getWidth(), imageForImage.getHeight(), true);
        else
            scaled = Bitmap.createScaledBitmap(bitmap, 500, 500, true);

        imageForImage.setBitmap(scaled);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Bitmap.compress ignores the quality value when imageFormat is PNG.
        scaled.compress(imageFormat, imageQuality, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();

        // NO_WRAP keeps the whole image on one line of Base64 text with no line breaks.
        String base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        ForActivity.propertyForImage.setValue(base64);
    }


    /**
     * Ziskava skutocnu path z URI pri nacitavani obrazku
     * @param context context
     * @param contentUri URI
     * @return path
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        // Only the DATA column of the first row is read. Exceptions are not caught here and go to
        // the caller, but the cursor is still closed by the finally block.
        String result = null;
        Cursor cursor = null;

        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();

            result = cursor.getString(column_index);
        }
        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Otoci bitmapu o dany uhol
     * @param source Vstupna bitmapa
     * @param angle Uhol otocenia
     * @return Bitmapa
     */
    public static Bitmap rotateImage(Bitmap source, float angle) {
        // A new bitmap is returned. For 90 and 270 degrees the width and height swap, so 400x300
        // becomes 300x400.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Zmeni velkost obrazka tak, aby pokryl rozmery imageForImage, a orezne ho na stred
     * @param bitmap bitmap na vstupe
     * @return upravena bitmap
     */
    public static Bitmap crop(Bitmap bitmap) {
        int expectedWidth = imageForImage.getWidth();
        int expectedHeight = imageForImage.getHeight();

        // With a 0x0 target, createScaledBitmap throws IllegalArgumentException, which is caught
        // here, so the source bitmap comes back unchanged. processImage then scales it to 500x500.
        try {
            int sourceWidth = bitmap.getWidth();
            int sourceHeight = bitmap.getHeight();

            int newWidth;
            int newHeight;

            // The target is always covered, never letterboxed: the source is scaled so that one
            // side matches the target and the other side is at least as long. The overflow is then
            // cut off, centred. Example: a 300x200 target and a 400x300 source give 300x225, and
            // rows 12 to 211 are kept.
            if (expectedWidth > expectedHeight) {
                if (sourceWidth > sourceHeight) {
                    newHeight = (int)((double)sourceHeight * ((double)expectedWidth / (double)bitmap.getWidth()));
                    newWidth = expectedWidth;
                }
                else if (sourceWidth < sourceHeight) {
                    newWidth = (int)((double)sourceWidth * ((double)expectedHeight / (double)bitmap.getHeight()));
                    newHeight = expectedHeight;
                }
                else {
                    newWidth = expectedWidth;
                    newHeight = newWidth;
                }
            }
            else if (expectedWidth < expectedHeight) {
                if (sourceWidth < sourceHeight) {
                    newWidth = (int)((double)sourceWidth * ((double)expectedHeight / (double)bitmap.getHeight()));
                    newHeight = expectedHeight;
                }
                else if (sourceWidth > sourceHeight) {
                    newHeight = (int)((double)sourceHeight * ((double)expectedWidth / (double)bitmap.getWidth()));
                    newWidth = expectedWidth;
                }
                else {
                    newWidth = expectedHeight;
                    newHeight = newWidth;
                }
            }
            else {
                // For a square target the shorter source side is set to the target side. Example:
                // a 400x300 source into 200x200 gives 266x200, and the kept piece starts at column
                // 33.
                if (sourceWidth > sourceHeight) {
                    newWidth = (int)((double)sourceWidth * ((double)expectedHeight / (double)bitmap.getHeight()));
                    newHeight = expectedHeight;
                }
                else if (sourceWidth < sourceHeight) {
                    newHeight = (int)((double)sourceHeight * ((double)expectedWidth / (double)bitmap.getWidth()));
                    newWidth = expectedWidth;
                }
                else {
                    newWidth = expectedWidth;
                    newHeight = newWidth;
                }
            }

            // pri stvorcovom cieli sa korekcia nerobi
            if (expectedWidth != expectedHeight) {
                Logger.log("Source to (" + newWidth + "," + newHeight + ")");

                // The branch choice above can leave one side shorter than the target, so it is
                // stretched back up here, keeping the ratio. Example: a 300x200 target and a
                // 300x400 source first give 150x200. This is corrected to 300x400, and the crop
                // below keeps rows 100 to 299.
                if (newWidth < expectedWidth) {
                    newHeight = (int)((double)newHeight * ((double) expectedWidth / (double) newWidth));
                    newWidth =  expectedWidth;
                }

                if (newHeight < expectedHeight) {
                    newWidth = (int)((double)newWidth * ((double) expectedHeight / (double) newHeight));
                    newHeight = expectedHeight;
                }

                Logger.log("Correction to (" + newWidth + "," + newHeight + ")");
            }
            Logger.log("Resizing image from (" + bitmap.getWidth() + "," + bitmap.getHeight()
                    + ") to (" + newWidth + "," + newHeight + ")");


            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);

            // Only one axis is ever cropped. When the scaled size already equals the target, the
            // scaled bitmap is returned as it is. The integer halving of the offset drops an odd
            // leftover pixel on the far side.
            if (bitmap.getWidth() != expectedWidth)
                return Bitmap.createBitmap(bitmap, Math.abs((bitmap.getWidth() - expectedWidth) / 2), 0, expectedWidth, expectedHeight);
            if (bitmap.getHeight() != expectedHeight)
                return Bitmap.createBitmap(bitmap, 0, Math.abs((bitmap.getHeight() - expectedHeight) / 2), expectedWidth, expectedHeight);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        return bitmap;
    }

    /* HANDLER OPERATIONS */

    /**
     * Posle Hadler Message s akciou v switch prikazu
     * @param action akcia v switche
     */
    public static void sendHandlerMessage(int action) {
        // May be called from any thread. If initializeHandler has not run yet, the null handler
        // throws, the exception is printed and the message is dropped.
        try	{
            Message m = handler.obtainMessage();
            Bundle b = new Bundle(); // Bundle ktore uchovava data, ID sa ziska cez: message.getData().getInt("ID")
            b.putInt(HANDLER_ACTION, action);
            m.setData(b);

            m.sendToTarget();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posle Handler Message s akciou a ID ak je potrebne
     * @param action akcia v switche
     * @param id ID, napriklad komponentu
     */
    public static void sendHandlerMessage(int action, int id) {
        // The id goes under HANDLER_ID, which the handler cases read back with the literal "ID".
        try	{
            Message m = handler.obtainMessage();
            Bundle b = new Bundle(); // Bundle ktore uchovava data, ID sa ziska cez: message.getData().getInt("ID")
            b.putInt(HANDLER_ACTION, action);
            b.putInt(HANDLER_ID, id);
            m.setData(b);

            m.sendToTarget();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posle Handler Message s akciou, id a value pre okamzite zmeny
     * @param action akcia v switche
     * @param id ID, napriklad komponentu
     * @param value String hodnota zmenu, ktora sa odosle na menenie
     */
    public static void sendHandlerMessage(int action, int id, String value) {
        // The value goes under the literal key "value". A null value is stored as null, and the
        // content cases turn that into hiding the view.
        try	{
            Message m = handler.obtainMessage();
            Bundle b = new Bundle(); // Bundle ktore uchovava data, ID sa ziska cez: message.getData().getInt("ID")
            b.putInt(HANDLER_ACTION, action);
            b.putInt(HANDLER_ID, id);
            b.putString("value", value);
            m.setData(b);

            m.sendToTarget();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Inicializuje Handler s anonymnou triedou, ktora spracuje spravy cez processHandlerMessage
     */
    public static void initializeHandler()
    {
        // The handler is bound to the main looper, so every case in processHandlerMessage runs on
        // the UI thread, whatever thread sent the message. A missing action key reads as 0, which
        // matches no case.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                int action = message.getData().getInt(HANDLER_ACTION);
                processHandlerMessage(action, message);

                super.handleMessage(message);
            }
        };
    }

    /**
     * Procesuje Handler Message s akciou a ID
     * @param action akcia v switch-y
     * @param message Handler Message
     */
    public static void processHandlerMessage(int action, Message message) {
        // Components are looked up in Component.componentsById when the message is handled, not
        // when it is sent. A component cleared in between is skipped by the null checks.
        switch(action) {
            case ACTION_REPLICATOR_STARTED: {
                // spusti animaciu a zobrazi upozornenie o replikacii
                if (Screen.getCurrentScreen() != null && Screen.getCurrentScreen().titleBar != null)
                    Screen.getCurrentScreen().titleBar.startAnimation();

                if (Screen.getCurrentScreen() != null && Screen.getCurrentScreen().replicationWarning != null)
                    Screen.getCurrentScreen().replicationWarning.setVisible(true);

                break;
            }
            case ACTION_REPLICATOR_FINISHED: {
                // Only 1 counts as a successful replication; a missing ID reads as 0.
                int callback = message.getData().getInt("ID"); // 1 := uspesna replikacia

                // zastavi animaciu a pri uspesnej replikacii prip. obnovi screen
                if (Screen.getCurrentScreen() != null && Screen.getCurrentScreen().titleBar != null) {
                    Screen.getCurrentScreen().titleBar.stopAnimation();

                    if (Screen.getCurrentScreen() != null && Screen.getCurrentScreen().replicationWarning != null)
                        Screen.getCurrentScreen().replicationWarning.setVisible(false);

                    // The refresh happens only while a title bar exists, never on the login
                    // screen, and only when the screen asks for it.
                    if (callback == 1
                            && Screen.getCurrentScreen().getClass() != ScreenLogin.class
                            && Screen.getCurrentScreen().isRefreshAfterReplication()) {
                        Screen.getCurrentScreen().show();
                        return;
                    }
                }

                break;
            }
            case ACTION_COMPONENT_LOADED: {
                try {
                    // zobrazi komponent v jeho rodicovskom kontajneri
                    int id = message.getData().getInt("parentId");
                    int componentId = message.getData().getInt("componentId");

                    Container parent = (Container)Component.componentsById.get(id);
                    Component component = Component.componentsById.get(componentId);

                    if (component != null)
                        component.getVisual(parent);

                    // When the parent is not registered, the component is cleared, except when the
                    // parent id is -1.
                    if (parent == null && id != -1 && component != null)
                        component.clearComponent();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }

                break;
            }
            case ACTION_CLEAR_COMPONENTS: {
                Logger.log("Clearing components...");
                // This runs on the main thread, so it cannot interleave with the lookups done by
                // the other cases.
                Component.componentsById.clear();
                break;
            }
            case ACTION_SHOW_VIEW: {
                int id = message.getData().getInt("ID");
                Component component = Component.componentsById.get(id);

                if (component != null && component.getVisual() != null)
                    component.getVisual().setVisibility(View.VISIBLE);

                break;
            }
            case ACTION_HIDE_VIEW: {
                int id = message.getData().getInt("ID");
                Component component = Component.componentsById.get(id);

                if (component != null && component.getVisual() != null)
                    component.getVisual().setVisibility(View.GONE);

                break;
            }
            case ACTION_SCREEN_DISPLAYED: {
                // naskrolovanie na poziciu scrollTo
                if (Screen.getCurrentScreen() == null
                        || Screen.getCurrentScreen().scrollTo == 0)
                    break;

                // The scroll happens only while the scroller is still at the top, so a position
                // the user has already scrolled to is kept.
                if (Screen.getCurrentScreen() != null
                        && Screen.getCurrentScreen().scroller != null
                        && Screen.getCurrentScreen().scroller.getVisual() != null
                        && Screen.getCurrentScreen().scroller.getScrollY() == 0) {
                    try	{
                        // The scroll is posted so it runs after the pending layout. The current
                        // screen is read again inside the Runnable because it may have changed by
                        // then.
                        Screen.getCurrentScreen().scroller.getVisual().post(new Runnable() {
                            @Override
                            public void run() {
                                if (Screen.getCurrentScreen().scroller != null) {
                                    ((ScrollView)Screen.getCurrentScreen().scroller.getVisual()).smoothScrollTo(0, Screen.getCurrentScreen().scrollTo);

                                    Screen.getCurrentScreen().scrollTo = -1;
                                }
                            }
                        });
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
            }
            case ACTION_SET_LINK_VALUE: {
                int id = message.getData().getInt("ID");
                String value = message.getData().getString("value");
                Link l = (Link)Component.componentsById.get(id);

                if (l != null && l.valueView != null) {
                    l.valueView.setText(Html.fromHtml(value));
                    l.valueView.setVisibility(View.VISIBLE);
                }

                break;
            }
            case ACTION_SET_LINK_CONTENT: {
                int id = message.getData().getInt("ID");
                String value = message.getData().getString("value");
                Link l = (Link)Component.componentsById.get(id);

                if (l != null && l.contentView != null) {
                    if (value == null)
                        l.contentView.setVisibility(View.GONE);
                    else {
                        l.contentView.setText(Html.fromHtml(value));
                        l.contentView.setVisibility(View.VISIBLE);


                    }
                }

                break;
            }
            case ACTION_SET_LINK_SUBCONTENT: {
                int id = message.getData().getInt("ID");
                String value = message.getData().getString("value");
                Link l = (Link)Component.componentsById.get(id);

                if (l != null && l.subContentView != null) {
                    if (value == null)
                        l.subContentView.setVisibility(View.GONE);
                    else {
                        l.subContentView.setText(Html.fromHtml(value));
                        l.subContentView.setVisibility(View.VISIBLE);


                    }
                }

                break;
            }
            case ACTION_SET_TEXT_CONTENT: {
                int id = message.getData().getInt("ID");
                String value = message.getData().getString("value");
                Text t = (Text)Component.componentsById.get(id);

                if (t != null && t.contentView != null) {
                    if (value == null)
                        t.contentView.setVisibility(View.GONE);
                    else {
                        t.contentView.setText(Html.fromHtml(value));
                        t.contentView.setVisibility(View.VISIBLE);


                    }
                }

                break;
            }
            case ACTION_SET_TEXT_SUBCONTENT: {
                int id = message.getData().getInt("ID");
                String value = message.getData().getString("value");
                Text t = (Text)Component.componentsById.get(id);

                if (t != null && t.subContentView != null) {
                    try {
                        // The colour is applied first, and a failure is only printed, so an
                        // unparsable colour still lets the text update.
                        t.subContentView.setTextColor(Color.parseColor(t.getSubContentColor()));
                    }
                    catch(Exception ex) {
                        ex.printStackTrace();
                    }

                    if (value == null)
                        t.subContentView.setVisibility(View.GONE);
                    else {
                        t.subContentView.setText(Html.fromHtml(value));
                        t.subContentView.setVisibility(View.VISIBLE);


                    }
                }

                break;
            }
            case ACTION_SET_TEXT_SUBCONTENT2: {
                int id = message.getData().getInt("ID");
                String value = message.getData().getString("value");
                Text t = (Text)Component.componentsById.get(id);

                if (t != null && t.subContent2View != null) {
                    if (value == null)
                        t.subContent2View.setVisibility(View.GONE);
                    else {
                        t.subContent2View.setText(Html.fromHtml(value));
                        t.subContent2View.setVisibility(View.VISIBLE);


                    }
                }

                break;
            }
            case ACTION_PROBABLY_OFFLINE : {
                Expression probablyOfflineText = new Expression();
                probablyOfflineText.setEnglish("Can not replicate");
                probablyOfflineText.setSlovak("Nemo\u017eno replikova\u0165");

                String code = message.getData().getString("value");

                // The code is shown in parentheses after the localized text; a null value shows as
                // "(null)".
                Toast.makeText(activity, probablyOfflineText.getValue() + " (" + code + ")", Toast.LENGTH_SHORT).show();
                break;
            }
            case ACTION_REPLICATION_MESSAGE: {
                String message2 = message.getData().getString("value");

                if (Screen.getCurrentScreen() != null
                        && Screen.getCurrentScreen().replicationWarning != null
                        && Screen.getCurrentScreen().replicationWarning.getVisual() != null)
                {
                    Screen.getCurrentScreen().replicationWarning.setVisible(true);
                    // This makes the warning visible even if no start message was received.
                    Screen.getCurrentScreen().replicationWarning.setSubContent2(message2);
                }
                break;
            }
            case ACTION_SCROLL_TO_BOTTOM: {
                if (Screen.getCurrentScreen() != null
                        && Screen.getCurrentScreen().scroller != null
                        && Screen.getCurrentScreen().scroller.getVisual() != null) {
                    try	{
                        // The scroll is posted so it happens after the new content is laid out.
                        // Errors are logged, not rethrown.
                        Screen.getCurrentScreen().scroller.getVisual().post(new Runnable() {
                            @Override
                            public void run() {
                                if (Screen.getCurrentScreen().scroller != null) {
                                    ((ScrollView)Screen.getCurrentScreen().scroller.getVisual()).fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            }
                        });

                    }
                    catch(Exception ex) {
                        Logger.logError("Chyba pri skrolovan\u00ed", ex);
                    }
                }
                break;
            }
            default: break;
        }
    }

    // Prve ziskaj profil uzivatela
    public static Document getUserProfile(String description) {
        // apostrofy sa zdvoja, aby hodnota nemohla zmenit dotaz. The name is lowercased, as
        // profiles store it.
        String escapedDescription = description == null ? null : description.toLowerCase().replace("'", "''");
        // A null description becomes the literal text 'null' in the query. Profiles with state -1
        // are excluded.
        Document userProfile = Document.loadByQuery("form='User' AND description='" + escapedDescription + "' AND state != -1", true);

        if (userProfile == null) {
            Logger.log("Profil pou\u017e\u00edvate\u013ea neexistuje...");
        }

        return userProfile;
    }

    // Priamo vrat profil current uzivatela
    public static Document getCurrentUserProfile() {
        Document document = getUserProfile(getCurrentUserName());
        // Every call also refreshes currentUserHasProfile as a side effect.
        ForActivity.currentUserHasProfile = document != null;
        return document;
    }

    // spusti sa pri stlaceni tlacidla spat
    public static void onBackPressed() {
        if (Screen.getCurrentScreen() != null) {
            try {
                // A current screen that is not a Form throws ClassCastException here. It is caught
                // below, so that screen simply goes back. An editable form asks for confirmation
                // first.
                if (((Form)Screen.getCurrentScreen()).isEditable()) {
                    DialogConfirmBack dialog = new DialogConfirmBack();
                    dialog.show();
                } else {
                    Screen.goBack();
                }
            } catch (Exception ex) {
                Logger.log("Pravdepodobne sa nejedn\u00e1 o formul\u00e1r, idem sp\u00e4\u0165...");
                Screen.goBack();
             }
        }
    }

    /**
     * Vrat informaciu ci je aktualny uzivatel Admin
     * @return true alebo false
     */
    public static boolean isCurrentUserAdmin() {
        // This uses the cached userProfile field, not a fresh lookup, so it stays false until that
        // field is set.
        if (ForActivity.userProfile == null)
            return false;

        // Only the advanced and basic framework versions are recognised; any other version returns
        // false even for the admin state.
        if ((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED
                && ForActivity.userProfile.state.getValue() == ForActivity.USER_STATE_ADMIN))
            return true;

        if (ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC
                && ForActivity.userProfile.state.getValue() == ForActivity.USER_STATE_ADMIN)
            return true;

        return false;
    }
}

package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class FormCreatorNativeEntity extends Form
{
    @Override
    public void defineContentScreen()
    {
        Expression h = new Expression();
        h.setSlovak("Natívna entita");
        h.setEnglish("Native entity");
        setHeadline(h.getValue());

        setName("NativeEntity");
        setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        this.showBasicInformationSection = false;
        super.defineContentScreen();
    }

    @Override
    public void defineContent()
    {
        super.defineContent();

        ScreenCreator.addBasicProperties(this.document, this.body, false);
        ScreenCreator.addTodo(this.document, this.body);

        Expression txt = new Expression();
        txt.setSlovak("Počet modifikátorov :");
        txt.setEnglish("Count of modifiers :");
        Field fie = new Field();
        fie.setContent(txt.getValue());
        fie.setProperty(new PropertyInt("modifiersCount"));
        this.body.addChildren(fie);

        // The web container is not kept, so that section gets only what addPlatformSelector itself
        // adds.
        ScreenCreator.addPlatformSelector(document, this.body, Platform.WEB);

        Container ceAndroid = ScreenCreator.addPlatformSelector(document, this.body, Platform.ANDROID);
        Expression exName = new Expression();
        exName.setSlovak("Názov - "+Platform.ANDROID+" :");
        exName.setEnglish("Name - "+Platform.ANDROID+" :");
        Field fieName = new Field();
        fieName.setContent(exName.getValue());
        // The same platform value appears in the label text and in the property key, so each
        // platform's name is stored separately.
        fieName.setProperty(new PropertyText("name_"+Platform.ANDROID));
        ceAndroid.addChildren(fieName);
        Expression exInclude = new Expression();
        exInclude.setSlovak("Zahrnutie - "+Platform.ANDROID+" :");
        exInclude.setEnglish("Include - "+Platform.ANDROID+" :");
        Field fieInclude = new Field();
        // Only the Android include field gets TYPE_DESCRIPTION. The Windows include field keeps the
        // default type.
        fieInclude.setType(Field.TYPE_DESCRIPTION);
        fieInclude.setContent(exInclude.getValue());
        fieInclude.setProperty(new PropertyText("include_"+Platform.ANDROID));
        ceAndroid.addChildren(fieInclude);

        Container ceWindows = ScreenCreator.addPlatformSelector(document, this.body, Platform.WINDOWS);
        Expression exName1 = new Expression();
        exName1.setSlovak("Názov - "+Platform.WINDOWS+" :");
        exName1.setEnglish("Name - "+Platform.WINDOWS+" :");
        Field fieName1 = new Field();
        fieName1.setContent(exName1.getValue());
        fieName1.setProperty(new PropertyText("name_"+Platform.WINDOWS));
        ceWindows.addChildren(fieName1);
        Expression exInclude1 = new Expression();
        exInclude1.setSlovak("Zahrnutie - "+Platform.WINDOWS+" :");
        exInclude1.setEnglish("Include - "+Platform.WINDOWS+" :");
        Field fieInclude1 = new Field();
        fieInclude1.setContent(exInclude1.getValue());
        fieInclude1.setProperty(new PropertyText("include_"+Platform.WINDOWS));
        ceWindows.addChildren(fieInclude1);
        
    }

    @Override
    public void beforeSave()
    {
        super.beforeSave();

        // The version is updated after the base save preparation, just before the document is
        // written.
        ScreenCreator.updateDocumentVersion(document);        
    }
    
}

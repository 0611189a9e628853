/*
 * Defines the form for an instance document, which binds a project instance to a connection and to
 * remote paths for each platform. defineContent shows the breadcrumb and project id, and in view
 * mode an upload action. It then lists the basic properties, a connection link, a sort field, an
 * "active" checkbox and remote path fields for the web, Android and Windows platforms. The
 * connection is stored as the text property "connectionId", which holds the chosen Connection
 * document's id. When the form is editable, tapping the link opens a dialog listing every
 * Connection document. Picking one rewrites that property and updates the link in place.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;

public class FormCreatorInstance extends Form
{
    @Override
    public void defineContentScreen()
    {
        Expression h = new Expression();
        h.setSlovak("Inštancia");
        h.setEnglish("Instance");
        setHeadline(h.getValue());

        setName("Instance");
        setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
        setAccessibilityVisible(false);
        setVisibilityVisible(false);
        setAttributesVisible(false);
        this.showBasicInformationSection = false;
        super.defineContentScreen();
    }

    @Override
    public void beforeDefineContent()
    {
        super.beforeDefineContent();
        ScreenCreator.addInfoToHeadline(document, this);
    }

    @Override
    public void defineContent()
    {
        super.defineContent();

        if (!this.document.parent.getValue().isEmpty())
        {
            Project.getBreadCrumb(document);
        }

        ScreenCreator.addProjectId(this.document);

        // The upload action exists only in view mode. Its pusher gets both the current project and
        // this instance, and unlike the image resource form it does not set onlyGenerated.
        if (!this.isEditable())
        {
            Action aUpload = new Action();
            Expression ua = new Expression();
            ua.setSlovak("Uploadnúť projekt");
            ua.setEnglish("Upload project");
            aUpload.setContent(ua.getValue());
            aUpload.setImageId(R.drawable.icon_chart_up);
            aUpload.setCommand(new Command()
            {
                @Override
                public void execute()
                {
                    ScreenCreatorInstancesPusher screenCreatorInstancesPusher = new ScreenCreatorInstancesPusher();
                    screenCreatorInstancesPusher.projectDoc = Project.projectDocument;
                    screenCreatorInstancesPusher.instanceDoc = FormCreatorInstance.this.document;
                    screenCreatorInstancesPusher.showAndRemember();
                }
            });
            this.body.addChildren(aUpload);
        }

        // The basic properties are added with false as the third argument here, while the image
        // resource and package forms pass true.
        ScreenCreator.addBasicProperties(this.document, this.body, false);

        Expression connectionExpression = new Expression();
        connectionExpression.setSlovak("Spojenie :");
        connectionExpression.setEnglish("Connection :");
        Text textTemplateField = new Text();
        textTemplateField.setMarginBottom(0);
        textTemplateField.setContent(connectionExpression.getValue());
        this.body.addChildren(textTemplateField);

        // The link defaults to "no connection" and is replaced by the connection's title only when
        // a document is found.
        Expression linkConnectionExpress = new Expression();
        linkConnectionExpress.setEnglish("no connection");
        linkConnectionExpress.setSlovak("žiadne spojenie");

        // The id comes from this document's "connectionId". When the load returns null, the link
        // keeps the default text and gets no sub-content.
        final Document con = Document.loadById(this.document.getPropertyValue("connectionId"), true);
        if (con != null)
        {
            // The connection's title serves for both languages. Only the description has separate
            // Slovak and English values.
            linkConnectionExpress.setEnglish(con.title.getValue());
            linkConnectionExpress.setSlovak(con.title.getValue());
        }

        final Link linkConnection = new Link();
        linkConnection.setContent(linkConnectionExpress.getValue());
        if (con != null)
        {
            Expression subContentExpression = new Expression();
            subContentExpression.setSlovak(con.description.getValue());
            subContentExpression.setEnglish(con.description_en.getValue());
            linkConnection.setSubContent(subContentExpression.getValue());
        }
        linkConnection.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_connection);
        linkConnection.setCommand(new Command()
        {
            @Override
            public void execute()
            {
                // The check reads the editable field when the link is clicked, not when the form
                // is built. The command is always attached, but in view mode it returns without
                // opening the dialog.
                if (!FormCreatorInstance.this.editable)
                {
                    return;
                }

                new Dialog()
                {
                    @Override
                    public void defineContent()
                    {

                        Expression expressionHeadline = new Expression();
                        expressionHeadline.setSlovak("výber spojenia");
                        expressionHeadline.setEnglish("connection selection");
                        setHeadline(expressionHeadline.getValue());
                        // The headline is set before the base defineContent runs, so it is in
                        // place when the dialog body is built.
                        super.defineContent();

                        // Lists every document of form "Connection", one link each. An empty
                        // result gives a dialog with only the headline.
                        Query query = new Query();
                        query.addForm("Connection");
                        for (final Document account : query.getDocuments())
                        {
                            final Link linkAccount = new Link();
                            linkAccount.setContent(account.title.getValue());

                            Expression subContentExpression = new Expression();
                            subContentExpression.setSlovak(account.description.getValue());
                            subContentExpression.setEnglish(account.description_en.getValue());
                            linkAccount.setSubContent(subContentExpression.getValue());

                            linkAccount.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_connection);

                            linkAccount.setCommand(new Command()
                            {
                                @Override
                                public void execute()
                                {
                                    // Selecting a connection only sets "connectionId" on the
                                    // in-memory document and updates the existing link. Nothing is
                                    // reloaded, and the value is kept only when the form is later
                                    // saved.
                                    FormCreatorInstance.this.document.setProperty(new PropertyText("connectionId",account.id.getValue()));
                                    // After a selection the title is wrapped in bold tags. A title
                                    // loaded when the form is built is shown plain.
                                    linkConnection.setContent("<b>" + account.title.getValue() + "</b>");
                                    Expression subContentExpression = new Expression();
                                    subContentExpression.setSlovak(account.description.getValue());
                                    subContentExpression.setEnglish(account.description_en.getValue());

                                    linkConnection.setSubContent(subContentExpression.getValue());
                                    Dialog.hide();
                                }
                            });                            
                            body.addChildren(linkAccount);
                        }
                    }
                }.show();
            }
        });
        this.body.addChildren(linkConnection);


        Expression expression = new Expression();
        expression.setSlovak("Poradie :");
        expression.setEnglish("Sort :");
        Field field = new Field();
        field.setContent(expression.getValue());
        // Bound directly to the document's own sort property, not to a new named property.
        field.setProperty(document.sort);
        this.body.addChildren(field);

        CheckBox checkBox = new CheckBox();
        // The "active" property defaults to true. When unchecked, the box uses the red bubble
        // background.
        checkBox.property = (new PropertyBoolean("active", true));
        Expression cb = new Expression();
        cb.setSlovak("Aktívna");
        cb.setEnglish("Active");
        checkBox.checkBoxTitle.setContent(cb.getValue());
        cb = new Expression();
        cb.setSlovak("áno");
        cb.setEnglish("yes");
        checkBox.textChecked = cb.getValue();
        cb = new Expression();
        cb.setSlovak("nie");
        cb.setEnglish("no");
        checkBox.textUnchecked = cb.getValue();
        checkBox.backgroundDrawableUnchecked = sk.selsavo.framework_ng_dzio.R.drawable.bubble_red;
        this.body.addChildren(checkBox);

        // addPlatformSelector returns a container, and each remote path field goes into it rather
        // than into the body. Each platform stores its path under its own property name.
        Container cWeb = ScreenCreator.addPlatformSelector(this.document, this.body, Platform.WEB);
        Expression eRemotePathWeb = new Expression();
        eRemotePathWeb.setSlovak("Vzdialená cesta :");
        eRemotePathWeb.setEnglish("Remote path :");
        Field fRemotePathWeb = new Field();
        fRemotePathWeb.setContent(eRemotePathWeb.getValue());
        fRemotePathWeb.setProperty(new PropertyText("remotePathWeb"));
        cWeb.addChildren(fRemotePathWeb);

        Container cAndroid = ScreenCreator.addPlatformSelector(this.document, this.body, Platform.ANDROID);
        Expression eRemotePathAndroid = new Expression();
        eRemotePathAndroid.setSlovak("Vzdialená cesta :");
        eRemotePathAndroid.setEnglish("Remote path :");
        Field fRemotePathAndroid = new Field();
        fRemotePathAndroid.setContent(eRemotePathAndroid.getValue());
        fRemotePathAndroid.setProperty(new PropertyText("remotePathAndroid"));
        cAndroid.addChildren(fRemotePathAndroid);

        Container cWindows = ScreenCreator.addPlatformSelector(this.document, this.body, Platform.WINDOWS);
        Expression eRemotePathWindows = new Expression();
        eRemotePathWindows.setSlovak("Vzdialená cesta :");
        eRemotePathWindows.setEnglish("Remote path :");
        Field fRemotePathWindows = new Field();
        fRemotePathWindows.setContent(eRemotePathWindows.getValue());
        fRemotePathWindows.setProperty(new PropertyText("remotePathWindows"));
        cWindows.addChildren(fRemotePathWindows);
    }
}

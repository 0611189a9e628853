/*
 * Screen that, when its content is defined, hands the project, instance and push documents plus
 * the onlyGenerated flag to a new FtpClientVsehomir and starts it, passing itself as the client's
 * screen. Callers must set the public fields before the framework calls defineContent, because
 * that is the only place they are read.
 */
package sk.selsavo.framework_ng_dzio.screens.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.entities.creator.FtpClientVsehomir;

public class ScreenCreatorInstancesPusher extends Screen {
    public Document projectDoc;
    public Document instanceDoc;
    public Document docToPush;
    public boolean onlyGenerated = false;

    @Override
    public void defineContentScreen() {
        Expression expression = new Expression();
        expression.setSlovak("Nasadzovanie");
        expression.setEnglish("Deployment");
        setHeadline(expression.getValue());
        super.defineContentScreen();
    }

    @Override
    public void defineContent() {
        super.defineContent();
        // Nothing is started when both projectDoc and docToPush are null; an instanceDoc on its
        // own does not trigger a push, though it is still passed along when either other field is
        // set.
        if (projectDoc != null || docToPush != null) {
            FtpClientVsehomir ftpClient = new FtpClientVsehomir();
            ftpClient.projectDoc = projectDoc;
            ftpClient.instanceDoc = instanceDoc;
            ftpClient.docToPush = docToPush;
            ftpClient.onlyGenerated = onlyGenerated;
            ftpClient.screen = this;
            ftpClient.start();
        }
    }

}

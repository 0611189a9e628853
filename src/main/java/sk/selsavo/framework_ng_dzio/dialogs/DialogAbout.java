/*
 * Shows an about dialog with a headline, the application name and version taken from static
 * ForActivity fields, and a short description.
 */
package sk.selsavo.framework_ng_dzio.dialogs;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;

public class DialogAbout extends Dialog {
    @Override
    public void defineContent() {
        Expression expression = new Expression();
        expression.setSlovak("o aplikácii");
        expression.setEnglish("about application");
        setHeadline(expression.getValue());
        // The headline is set before super.defineContent() runs, and body is filled only after
        // that call.
        super.defineContent();

        Text text1 = new Text();
        expression = new Expression();
        // The name and version line is identical in both languages; only the name is wrapped in
        // bold markup, and the version follows after a space.
        expression.setSlovak("<b>" + ForActivity.aboutDialogAppName + "</b> " + ForActivity.aboutDialogAppVersion);
        expression.setEnglish("<b>" + ForActivity.aboutDialogAppName + "</b> " + ForActivity.aboutDialogAppVersion);
        text1.setContent(expression.getValue());
        body.addChildren(text1);

        Text text2 = new Text();
        expression = new Expression();
        expression.setSlovak("Vexov intranet slúži pre <b>Vexa</b> ako aj jeho priateľov na evidovanie, zdieľanie a prezentovanie obsahu informačného charakteru" + "...");
        expression.setEnglish("Vexo's intranet is used for <b>Vexo</b> and his friends for evidence, sharing and presenting a content of information character" + "...");
        text2.setContent(expression.getValue());
        body.addChildren(text2);
    }
}

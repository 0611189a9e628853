/*
 * Defines the Connection document form. It is a personal-access screen whose headline is picked
 * from a Slovak/English pair, and its accessibility, visibility and attribute sections are hidden.
 * When content is built, the base body comes first, then the shared basic properties, then five
 * labelled text fields. These are bound to the properties location, port, login, password and
 * note, and each is flagged encrypted.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;

public class FormCreatorConnection extends Form {
	@Override
	public void defineContentScreen() {
		Expression exp = new Expression();
		exp.setSlovak("Spojenie");
		exp.setEnglish("Connection");
		setHeadline(exp.getValue());
		setName("Connection");
		setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		setAccessibilityVisible(false);
		setAccessibilityVisible(false);
		setVisibilityVisible(false);
		setAttributesVisible(false);
		// Headline, name, access type and the hidden sections are all set before delegating, so
		// the base screen definition runs with this form's settings in place.
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		// Basic properties are added before the connection fields, so they appear above them in
		// the body. The false flag is the same one the credential and entity forms pass.
		ScreenCreator.addBasicProperties(document, body, false);

		Expression exp = new Expression();
		Field f = null;

		exp.setSlovak("Umiestnenie :");
		exp.setEnglish("Location :");
		f = new Field();
		f.setContent(exp.getValue());
		f.setEncrypted(true);
		f.setProperty(new PropertyText("location"));
		body.addChildren(f);

		Expression portExp = new Expression();
		portExp.setSlovak("Port :");
		portExp.setEnglish("Port :");

		Field portfield = new Field();
		portfield.setContent(portExp.getValue());
		portfield.setProperty(new PropertyText("port"));
		portfield.setEncrypted(true);
		body.addChildren(portfield);

		exp = new Expression();
		exp.setSlovak("Login :");
		exp.setEnglish("Login :");
		f = new Field();
		f.setContent(exp.getValue());
		f.setEncrypted(true);
		f.setProperty(new PropertyText("login"));
		body.addChildren(f);

		exp = new Expression();
		exp.setSlovak("Heslo :");
		exp.setEnglish("Password :");
		f = new Field();
		f.setContent(exp.getValue());
		f.setEncrypted(true);
		f.setProperty(new PropertyText("password"));
		body.addChildren(f);

		exp = new Expression();
		exp.setSlovak("Poznámka :");
		exp.setEnglish("Note :");
		f = new Field();
		f.setContent(exp.getValue());
		f.setEncrypted(true);
		f.setProperty(new PropertyText("note"));
		body.addChildren(f);
	}
}

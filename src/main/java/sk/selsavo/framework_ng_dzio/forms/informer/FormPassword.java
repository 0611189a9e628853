/*
 * Builds the personal password form with name, web location, login, password and note fields. Name
 * and location use the document's title and description. Login, password and note are custom text
 * properties whose fields are marked encrypted. Access is fixed to personal with the access
 * selector hidden, unlike the build-dependent forms.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormPassword extends Form {

	@Override
	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Heslo");
		title.setEnglish("Password");
		setHeadline(title.getValue());

		setName("Password");

		// Always personal whatever the build, and the accessibility control is hidden, so the
		// access type cannot be changed on this form.
		setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);

		setAccessibilityVisible(false);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		Expression nameExpression = new Expression();
		nameExpression.setSlovak("Názov :");
		nameExpression.setEnglish("Name :");

		Field name = new Field();
		name.setContent(nameExpression.getValue());
		name.setProperty(document.title);

		body.addChildren(name);

		Expression locationExpression = new Expression();
		locationExpression.setSlovak("Umiestnenie :");
		locationExpression.setEnglish("Location :");

		Field location = new Field();
		location.setContent(locationExpression.getValue());
		// The location is stored in description and typed as a web field.
		location.setProperty(document.description);
		location.setType(Field.TYPE_WEB);

		body.addChildren(location);

		Expression loginExpression = new Expression();
		loginExpression.setSlovak("Login :");
		loginExpression.setEnglish("Login :");

		Field login = new Field();
		login.setContent(loginExpression.getValue());
		// Login, password and note are each flagged encrypted; name and location are not flagged.
		login.setEncrypted(true);
		login.setProperty(new PropertyText("login"));

		body.addChildren(login);

		Expression passwordExpression = new Expression();
		passwordExpression.setSlovak("Heslo :");
		passwordExpression.setEnglish("Password :");

		Field password = new Field();
		password.setContent(passwordExpression.getValue());
		password.setEncrypted(true);
		password.setProperty(new PropertyText("password"));

		body.addChildren(password);

		Expression noteExpression = new Expression();
		noteExpression.setSlovak("Poznámka :");
		noteExpression.setEnglish("Note :");

		Field note = new Field();
		note.setContent(noteExpression.getValue());
		note.setEncrypted(true);
		note.setProperty(new PropertyText("note"));

		body.addChildren(note);
	}
}

/*
 * Defines the public "HelpRequest" form. Its title and description fields are bound straight to
 * the document, and it has an "active" checkbox. When the request is shown read-only,
 * defineContent first looks up the requester's profile from the document's editors and, if one is
 * found, shows a link that opens it in FormUser. There is no beforeSave, so the title stays as the
 * user typed it.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.CheckBox;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

public class FormHelpRequest extends Form {
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("žiadosť o pomoc...");
		expression.setEnglish("help request...");
		String description = expression.getValue();
		setDescription(description);
		String name = "HelpRequest";
		setName(name);
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}
	public void defineContent() {
		// Privacy is set here, before the base content is built, rather than in
		// defineContentScreen as in the private forms.
		setPersonal(DOCUMENT_TYPE_PUBLIC);
		super.defineContent();
		Container body = this.body;
		ActionBar actionBar = this.actionBar;
		// The editors value is read as text with every curly brace removed, so "{x}" becomes "x".
		// The rest is used as the user name for the profile lookup. Declared final so the link's
		// command can open it.
		final Document requester = ActivityDziovina.getUserProfile(document.editors.getValueAsText().replace("{", "").replace("}", ""));
		// The requester block appears only when viewing, not editing, and only when a profile
		// matched. Otherwise the form starts with the request details.
		if (isEditable() == false && requester != null) {
			Expression expression = new Expression();
			expression.setSlovak("žiadateľ o pomoc");
			expression.setEnglish("help requester");
			SubHeadline component = new SubHeadline();
			component.setContent(expression.getValue());
			body.addChildren(component);
			Link link = new Link();
			link.setImageId(R.drawable.icon_user);
			// The link's main line is getNameForUserName applied to the profile's description, and
			// the description itself is shown beneath it.
			link.setContent(getNameForUserName(requester.description.getValue()));
			link.setSubContent(requester.description.getValue());
			link.setCommand(new Command() {
				public void execute() {
					FormUser formUser = new FormUser();
					formUser.setDocument(requester);
					formUser.showAndRemember();
				}
			});
			body.addChildren(link);
		}
		Expression expression = new Expression();
		expression.setSlovak("informácie o žiadosti o pomoc");
		expression.setEnglish("informations about help request");
		SubHeadline component = new SubHeadline();
		component.setContent(expression.getValue());
		body.addChildren(component);
		expression = new Expression();
		expression.setSlovak("Nadpis :");
		expression.setEnglish("Title :");
		Field field = new Field();
		field.setContent(expression.getValue());
		// These fields edit the document's own title and description directly instead of named
		// properties, and no other method here rewrites them.
		field.setValue(document.title);
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Popis :");
		expression.setEnglish("Description :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setValue(document.description);
		body.addChildren(field);
		expression = new Expression();
		expression.setSlovak("Stav žiadosti :");
		expression.setEnglish("State of request :");
		Text text = new Text();
		text.setHasMargin(false);
		text.setContent(expression.getValue());
		body.addChildren(text);
		expression = new Expression();
		expression.setSlovak("Aktívna žiadosť");
		expression.setEnglish("Active request");
		CheckBox checkBox = new CheckBox();
		// The "active" property is created with true, so a new request starts out active until the
		// box is cleared.
		checkBox.setProperty(new PropertyBoolean("active", true));
		checkBox.setContent(expression.getValue());
		body.addChildren(checkBox);
	}
}

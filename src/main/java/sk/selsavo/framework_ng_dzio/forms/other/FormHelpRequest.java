/*
 * Shows a help request. When the form is read-only and its author's profile resolves, a requester
 * section with a link to that user's form comes first. Headings and fields follow for title,
 * description, IBAN, phone and e-mail, and a checkbox marks whether the request is active. The
 * form is public and hidden from the accessibility control.
 */
package sk.selsavo.framework_ng_dzio.forms.other;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.ActionBar;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormUser;

public class FormHelpRequest extends Form
{
	public FormHelpRequest()
	{
	}
	
	@Override
	public void defineContentScreen()
	{
		Expression text = new Expression();
		text.setSlovak("žiadosť o pomoc...");
		text.setEnglish("help request...");
		// This form sets a description rather than a headline.
		setDescription(text.getValue());
		
		setName("HelpRequest");
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		
		super.defineContent();
		
		Container body = this.body;
		ActionBar action_bar = this.actionBar;
		
		// Every brace is stripped from the editors value before lookup, so "{abc}" becomes "abc".
		// The requester section appears only when the form is read-only and getUserProfile returns
		// a document.
		final Document requester = ForActivity.getUserProfile(document.editors.getValueAsText().replace("{", "").replace("}", ""));
		if (!isEditable()
				&& requester != null)
		{
			Expression text = new Expression();
			text.setSlovak("žiadateľ o pomoc");
			text.setEnglish("help requester");
			SubHeadline headline = new SubHeadline();
			headline.setContent(text.getValue());
			body.addChildren(headline);			
			
			Link link = new Link();
			link.setImageId(R.drawable.icon_user);
			// The profile description goes through getNameForUserName for the main line and is
			// also shown raw as the subline.
			link.setContent(getNameForUserName(requester.description.getValue()));
			link.setSubContent(requester.description.getValue());
			// Tapping opens the requester's profile in a FormUser; requester is final so this
			// command can capture it.
			link.setCommand(new Command()
			{
				@Override
				public void execute()
				{
					FormUser user_form = new FormUser();
					user_form.setDocument(requester);
					user_form.showAndRemember();
				}
			});
			body.addChildren(link);
		}
		
		Expression text = new Expression();
		text.setSlovak("informácie o žiadosti o pomoc");
		text.setEnglish("informations about help request");
		SubHeadline headline = new SubHeadline();
		headline.setContent(text.getValue());
		body.addChildren(headline);	
		
		text = new Expression();
		text.setSlovak("Nadpis :");
		text.setEnglish("Title :");
		Field title = new Field();
		title.setContent(text.getValue());
		title.setProperty(document.title);
		body.addChildren(title);

		text = new Expression();
		text.setSlovak("Popis :");
		text.setEnglish("Description :");
		Field description = new Field();
		description.setContent(text.getValue());
		description.setProperty(document.description);
		body.addChildren(description);
		
		text = new Expression();
		text.setSlovak("IBAN :");
		text.setEnglish("IBAN :");
		Field iban = new Field();
		iban.setContent(text.getValue());
		// IBAN, phone and e-mail are separate text properties on the request itself, not read from
		// the requester's profile.
		iban.setProperty(new PropertyText("iban"));
		body.addChildren(iban);
		
		text = new Expression();
		text.setSlovak("Telefón :");
		text.setEnglish("Phone :");
		Field phone = new Field();
		phone.setContent(text.getValue());
		phone.setProperty(new PropertyText("phone"));
		body.addChildren(phone);
		
		text = new Expression();
		text.setSlovak("E-mail :");
		text.setEnglish("E-mail :");
		Field email = new Field();
		email.setContent(text.getValue());
		email.setProperty(new PropertyText("email"));
		body.addChildren(email);
		
		CheckBox checkBox = new CheckBox();
		// Bound to the boolean property "active", with true passed as its second argument.
		checkBox.property = new PropertyBoolean("active", true);
		text = new Expression();
		text.setSlovak("Stav žiadosti :");
		text.setEnglish("Request state :");
		checkBox.checkBoxTitle.setContent(text.getValue());
		// The same Expression is refilled for the link label; the title has already received its
		// getValue result.
		text.setSlovak("Aktívna žiadosť");
		text.setEnglish("Active request");
		checkBox.checkBoxLink.setContent(text.getValue());
		body.addChildren(checkBox);
		
	}
}

/*
 * Shows a marketplace item with the same layout as the help request. When the form is read-only
 * and the author's profile is found, a seller section comes first. Then come title, description, a
 * price field bound to a double property, and a checkbox for whether the item is active. The form
 * is public and hidden from the accessibility control.
 */
package sk.selsavo.framework_ng_dzio.forms.other;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormUser;

public class FormMarketplaceItem extends Form
{
	public FormMarketplaceItem()
	{
	}
	
	@Override
	public void defineContentScreen()
	{
		Expression text = new Expression();
		text.setSlovak("položka trhoviska...");
		text.setEnglish("marketplace item...");
		setDescription(text.getValue());
		
		setName("MarketplaceItem");
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		// Set before super.defineContent, as in the answer and help request forms.
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		
		super.defineContent();
		
		// Braces are removed from the editors value before the profile lookup, so "{abc}" gives
		// "abc". A null profile or an editable form leaves out the seller heading and link.
		final Document requester = ForActivity.getUserProfile(document.editors.getValueAsText().replace("{", "").replace("}", ""));
		if (!isEditable()
				&& requester != null)
		{
			Expression text = new Expression();
			text.setSlovak("predávač");
			text.setEnglish("seller");
			SubHeadline headline = new SubHeadline();
			headline.setContent(text.getValue());
			body.addChildren(headline);			
			
			Link link = new Link();
			link.setImageId(R.drawable.icon_user);
			// The main line comes from getNameForUserName applied to the profile description, and
			// the subline is that description itself.
			link.setContent(getNameForUserName(requester.description.getValue()));
			link.setSubContent(requester.description.getValue());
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
		text.setSlovak("informácie o položke trhoviska");
		text.setEnglish("informations about marketplace item");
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
		text.setSlovak("Cena (€) :");
		text.setEnglish("Value (€) :");
		Field itemValue = new Field();
		itemValue.setContent(text.getValue());
		// The price is stored in property "itemValue", with 0.0 passed as the second argument.
		itemValue.setProperty(new PropertyDouble("itemValue", 0.0));
		body.addChildren(itemValue);
		
		text = new Expression();
		text.setSlovak("Stav položky trhoviska :");
		text.setEnglish("State of marketplace item :");
		// A plain Text label sits above the checkbox, in addition to the checkbox's own title.
		Text text_text = new Text();
		text_text.setContent(text.getValue());
		body.addChildren(text_text);
		CheckBox checkBox = new CheckBox();
		// The checkbox is bound to the boolean property "active", with true passed as its second
		// argument; each of its two labels gets a fresh Expression.
		checkBox.property = new PropertyBoolean("active", true);
		text = new Expression();
		text.setSlovak("Stav položky trhoviska");
		text.setEnglish("Marketplace item state");
		checkBox.checkBoxTitle.setContent(text.getValue());
		text = new Expression();
		text.setSlovak("Aktívna položka trhoviska");
		text.setEnglish("Active marketplace item");
		checkBox.checkBoxLink.setContent(text.getValue());
		body.addChildren(checkBox);		
	}
}

/*
 * Builds the bookmark form for a web page: category, name, description, a web-typed link field
 * stored as url, and a fragment container for rich content. The container reads its data from the
 * body property, after any legacy content value has been moved into it. Before saving, the title
 * is built from category and name.
 */
package sk.selsavo.framework_ng_dzio.forms.informer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.FragmentsContainer;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;

public class FormInternetPage extends Form {

	@Override
	public void defineContentScreen() {
		Expression title = new Expression();
		title.setSlovak("Stránka internetu");
		title.setEnglish("Internet page");
		setHeadline(title.getValue());

		// The form name is Bookmark rather than the headline text; queries by form name must use
		// Bookmark.
		setName("Bookmark");

		setAccessType(
			ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC
				? Form.DOCUMENT_ACCESS_TYPE_PERSONAL
				: Form.DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);

		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();

		Expression categoryExpression = new Expression();
		categoryExpression.setSlovak("Kategória :");
		categoryExpression.setEnglish("Category :");

		Field category = new Field();
		category.setContent(categoryExpression.getValue());
		category.setProperty(document.category);

		body.addChildren(category);

		Expression nameExpression = new Expression();
		nameExpression.setSlovak("Názov :");
		nameExpression.setEnglish("Name :");

		Field name = new Field();
		name.setContent(nameExpression.getValue());
		name.setProperty(new PropertyText("name"));

		body.addChildren(name);

		Expression descriptionExpression = new Expression();
		descriptionExpression.setSlovak("Popis :");
		descriptionExpression.setEnglish("Description :");

		Field description = new Field();
		description.setType(Field.TYPE_DESCRIPTION);
		description.setContent(descriptionExpression.getValue());
		description.setProperty(document.description);

		body.addChildren(description);

		Expression linkExpression = new Expression();
		linkExpression.setSlovak("Linka :");
		linkExpression.setEnglish("Link :");

		Field link = new Field();
		link.setContent(linkExpression.getValue());
		link.setType(Field.TYPE_WEB);
		link.setProperty(new PropertyText("url"));

		body.addChildren(link);

		// A document without a body property gets a new one holding {}, so the container always
		// receives a non-null property.
		PropertyText content = (PropertyText)document.getProperty("body");
		if (content == null) {
			content = new PropertyText("body", "{}");
		}
		// migrate the older "content" property into "body"
		if (document.getProperty("content") != null) {
			// The old value overwrites whatever body held, including the {} default. The content
			// property is then removed, so it is not found again on this document.
			content.setValue(document.getProperty("content").getValueAsText());
			document.removeProperty("content");
		}
		FragmentsContainer fragments = new FragmentsContainer(this, content);
		fragments.marginBottom = 0;
		body.addChildren(fragments);
	}

	@Override
	public void beforeSave() {
		super.beforeSave();

		// Title is category||name: category News and name Daily give News||Daily.
		document.title.setValue(document.category.getValue() + "||" + document.getPropertyValue("name"));
	}
}

/*
 * Defines the note form: a content field stored in the "name" property plus date fields, with
 * access and visibility chosen by framework build. Before each save it writes a zero-padded title
 * and a separate, unpadded "date" property.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormNote extends Form {
	
	@Override
	public void defineContentScreen() {
		Expression exprHeadline = new Expression();
		exprHeadline.setSlovak("Poznámka");
		exprHeadline.setEnglish("Note...");
		setHeadline(exprHeadline.getValue());
		setName("Note");
		setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC)?DOCUMENT_ACCESS_TYPE_PERSONAL:DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		Expression exprContent = new Expression();
		exprContent.setSlovak("Obsah :");
		exprContent.setEnglish("Content :");
		Field field = new Field();
		field.setContent(exprContent.getValue());
		// The note text lives in "name", because beforeSave overwrites the title with the date.
		field.setProperty(new PropertyText("name"));
		body.addChildren(field);
		
		DateFields dateFields = new DateFields();
		body.addChildren(dateFields);
	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		document.title.setValue(
				document.getProperty("year").getValueAsText()+"."+
				(document.getProperty("month").getValueAsText().length()==1?"0":"")+document.getProperty("month").getValueAsText()+"."+
				(document.getProperty("day").getValueAsText().length()==1?"0":"")+document.getProperty("day").getValueAsText()
			);
		// The date property puts the day first with no padding: day "7" and month "3" give "7.3."
		// followed by the year. For the same values, the title reads year + ".03.07".
		document.setProperty(new PropertyText("date",
				document.getProperty("day").getValueAsText()+"."+
				document.getProperty("month").getValueAsText()+"."+
				document.getProperty("year").getValueAsText()
				
			));
	}
	
}

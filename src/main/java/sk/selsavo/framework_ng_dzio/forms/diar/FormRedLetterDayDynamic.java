/*
 * Defines the public important-day form: a name stored in the "name" property plus date fields.
 * Before each save, the title is rebuilt from year, month and day.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormRedLetterDayDynamic extends Form {
	
	@Override
	public void defineContentScreen() {
		Expression exprHeadline = new Expression();
		exprHeadline.setSlovak("Významný deň");
		exprHeadline.setEnglish("Important day");
		setHeadline(exprHeadline.getValue());
		setName("RedLetterDayDynamic");
		setAccessibilityVisible(false);
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		Expression exprName = new Expression();
		exprName.setSlovak("Názov :");
		exprName.setEnglish("Name :");
		Field fieldName = new Field();
		fieldName.setContent(exprName.getValue());
		// The name is kept apart from the title, which beforeSave overwrites.
		fieldName.setProperty(new PropertyText("name"));
		body.addChildren(fieldName);
		
		DateFields dateFields = new DateFields();
		body.addChildren(dateFields);
	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		// This uses the same zero padding as the other date titles: month "11" and day "4" give
		// year + ".11.04". Year, month and day must all exist.
		document.title.setValue(
				document.getProperty("year").getValueAsText()+"."+
				(document.getProperty("month").getValueAsText().length()==1?"0":"")+document.getProperty("month").getValueAsText()+"."+
				(document.getProperty("day").getValueAsText().length()==1?"0":"")+document.getProperty("day").getValueAsText()
			);
	}
	
}

/*
 * Defines the public holiday form. The screen shows a Slovak name, an English name and date
 * fields. Before each save, both the title and the English title are rebuilt from the stored year,
 * month and day.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormHoliday extends Form{
	
	@Override
	public void defineContentScreen() {
		Expression exprHeadline = new Expression();
		exprHeadline.setSlovak("Sviatok");
		exprHeadline.setEnglish("Holiday");
		setHeadline(exprHeadline.getValue());
		setName("Holiday");
		setAccessibilityVisible(false);
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		Expression exprName = new Expression();
		exprName.setSlovak("Názov (sk) :");
		exprName.setEnglish("Name (sk) :");
		Field fieldName = new Field();
		fieldName.setContent(exprName.getValue());
		// The two names are stored as separate text properties, "name" and "name_en", not in the
		// document's title, which beforeSave overwrites.
		fieldName.setProperty(new PropertyText("name"));
		body.addChildren(fieldName);
		
		Expression exprName_en = new Expression();
		exprName_en.setSlovak("Názov (en) :");
		exprName_en.setEnglish("Name (en) :");
		Field fieldName_en = new Field();
		fieldName_en.setContent(exprName_en.getValue());
		fieldName_en.setProperty(new PropertyText("name_en"));
		body.addChildren(fieldName_en);
		
		DateFields dateFields = new DateFields();
		body.addChildren(dateFields);
	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		// Month and day get a leading zero only when their text is exactly one character long:
		// month "3" and day "12" give year + ".03.12". Year, month and day must all exist, or
		// getValueAsText is called on null.
		document.title.setValue(
				document.getProperty("year").getValueAsText()+"."+
				(document.getProperty("month").getValueAsText().length()==1?"0":"")+document.getProperty("month").getValueAsText()+"."+
				(document.getProperty("day").getValueAsText().length()==1?"0":"")+document.getProperty("day").getValueAsText()
			);
		// The English title gets the same date string, since the date carries no language.
		document.title_en.setValue(
				document.getProperty("year").getValueAsText()+"."+
				(document.getProperty("month").getValueAsText().length()==1?"0":"")+document.getProperty("month").getValueAsText()+"."+
				(document.getProperty("day").getValueAsText().length()==1?"0":"")+document.getProperty("day").getValueAsText()
			);
	}
	
}

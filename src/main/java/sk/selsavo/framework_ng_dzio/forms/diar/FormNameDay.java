/*
 * Defines the public name-day form. The name is held in the document's title, and the date has a
 * day and month but no year. Once the document has an id, the form also lists User documents whose
 * "name" property equals this title, and each one opens that user in FormUser. Before save, the
 * description becomes the unpadded day.month text.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import java.util.ArrayList;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.FormUser;

public class FormNameDay extends Form{
	
	@Override
	public void defineContentScreen() {
		Expression exprHeadline = new Expression();
		exprHeadline.setSlovak("Meniny");
		exprHeadline.setEnglish("Nameday");
		setHeadline(exprHeadline.getValue());
		setName("NameDay");
		setAccessibilityVisible(false);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		// Unlike the sibling forms, the access type is set here, just before the base
		// defineContent call.
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		super.defineContent();
		Expression exprTitle = new Expression();
		exprTitle.setSlovak("Meno :");
		exprTitle.setEnglish("Name :");
		Field fieldName = new Field();
		fieldName.setContent(exprTitle.getValue());
		fieldName.setProperty(document.title);
		body.addChildren(fieldName);
		
		DateFields dateFields = new DateFields();
		// hasYear is cleared, and beforeSave reads only day and month.
		dateFields.hasYear=false;
		body.addChildren(dateFields);
		
		//users with this name
		if (document.id.getValue()!=null){
			Query query = new Query();
			query.addForm("User");
			query.addPropertyFilter(new PropertyText("name",document.title.getValue()));
			ArrayList<Document> documents = query.getDocuments();
			if (documents.size()>0){
				Expression ex = new Expression();
				ex.setSlovak("používatelia");
				ex.setEnglish("users");
				SubHeadline subHeadline = new SubHeadline();
				subHeadline.setContent(ex.getValue());
				body.addChildren(subHeadline);
				for (final Document doc : documents){
					Link link = new Link(){
						@Override
						public void onClick() {
							FormUser formUser = new FormUser();
							formUser.setDocument(doc);
							formUser.showAndRemember();
						}
					};
					link.setContent(doc.title.getValue());
					link.setSubContent(doc.description.getValue());
					link.setImageId(R.drawable.icon_user);
					body.addChildren(link);
				}
			}
		}
	}
		
	@Override
	public void beforeSave() {
		super.beforeSave();
		// No zero padding here: day "7" and month "3" give "7.3".
		document.description.setValue(
				document.getProperty("day").getValueAsText()+"."+
				document.getProperty("month").getValueAsText()
				);
	}
	
}

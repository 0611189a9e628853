/*
 * Shows a "DesignerSpecification" document together with its members. defineContent adds fields
 * for the title, the description, a "needed" key and an "extends" key captioned Parent. It then
 * adds two sections, each a subheadline followed by links: one for child documents of form
 * "DesignerProperty" and one for "DesignerMethod". Both are found by queries whose parent is this
 * document's id, in the query's default sort. Selecting a link opens FormDesignerProperty or
 * FormDesignerMethod on that child with showAndRemember, and those forms list no further children.
 */
package sk.selsavo.framework_ng_dzio.forms.designer;

import java.util.ArrayList;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;

public class FormDesignerSpecification extends Form {

	@Override
	public void defineContentScreen() {
		Expression captionF = new Expression();
		captionF.setSlovak("špecifikácia...");
		captionF.setEnglish("specification...");
		this.setDescription(captionF.getValue());
		this.setName("DesignerSpecification");
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		this.setAccessibilityVisible(false);
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		Expression descriptionCaption = new Expression();
		descriptionCaption.setSlovak("Názov :");
		descriptionCaption.setEnglish("Name :");
		Field descriptionField = new Field();
		descriptionField.setContent(descriptionCaption.getValue());
		descriptionField.setProperty(document.title);
		body.addChildren(descriptionField);
		
		Expression parentCaption = new Expression();
		parentCaption.setSlovak("Popis :");
		parentCaption.setEnglish("Description :");
		Field parentField = new Field();
		parentField.setContent(parentCaption.getValue());
		parentField.setProperty(document.description);
		body.addChildren(parentField);
		
		Expression needed = new Expression();
		needed.setSlovak("Potrebné :");
		needed.setEnglish("Needed :");
		Field neededField = new Field();
		neededField.setContent(needed.getValue());
		neededField.setProperty(new PropertyText("needed"));
		body.addChildren(neededField);
		
		Expression extend = new Expression();
		extend.setSlovak("Rodič :");
		extend.setEnglish("Parent :");
		Field extendField = new Field();
		extendField.setContent(extend.getValue());
		extendField.setProperty(new PropertyText("extends"));
		body.addChildren(extendField);
		
		Expression caption = new Expression();
		caption.setSlovak("vlastnosti");
		caption.setEnglish("properties");
		SubHeadline sub = new SubHeadline();
		sub.setContent(caption.getValue());
		body.addChildren(sub);
		
		// Despite the names packages and pcakageList, this query fetches the specification's
		// properties, not packages.
		final Query packages=new Query();
		packages.addForm("DesignerProperty");
		packages.setParent(document.id.getValue());
		packages.setSortingDefault();
		final ArrayList<Document> pcakageList=packages.getDocuments();
		
		// The properties and methods subheadlines are added whether or not their lists are empty,
		// so an empty section shows only its heading. For example, 0 properties and 2 methods
		// yield both headings and 2 links, all under methods.
		if (pcakageList.size()>0) {
			for (final Document packa:pcakageList) {
				Link link=new Link();
				link.setContent(packa.title.getValue());
				link.setSubContent(packa.description.getValue());			
				// Properties and methods both use the document icon; only the package form uses
				// the folder icon.
				link.setImageId(R.drawable.icon_document);
				link.setCommand(new Command(){
					public void execute(){
						FormDesignerProperty form=new FormDesignerProperty();
						form.setDocument(packa);
						form.showAndRemember();
					}
				});		
				body.addChildren(link);	
			}
		}
	
		Expression caption2 = new Expression();
		caption2.setSlovak("metódy");
		caption2.setEnglish("methods");
		SubHeadline sub2 = new SubHeadline();
		sub2.setContent(caption2.getValue());
		body.addChildren(sub2);
		
		final Query documents=new Query();
		documents.addForm("DesignerMethod");
		documents.setParent(document.id.getValue());
		documents.setSortingDefault();
		final ArrayList<Document> documentList=documents.getDocuments();
		
		if (documentList.size()>0) {
			// The loop variable document shadows the inherited document field, so each Command
			// opens the method child. The parent id was already read on the query line above,
			// before the shadowing applies.
			for (final Document document:documentList) {
				Link link=new Link();
				link.setContent(document.title.getValue());
				link.setSubContent(document.description.getValue());			
				link.setImageId(R.drawable.icon_document);
				link.setCommand(new Command(){
					public void execute(){
						FormDesignerMethod form=new FormDesignerMethod();
						form.setDocument(document);
						form.showAndRemember();
					}
				});		
				body.addChildren(link);	
			}
		}
		
	}

}

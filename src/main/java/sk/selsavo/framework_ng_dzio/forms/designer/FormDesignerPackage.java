/*
 * Shows a "DesignerPackage" document and lets the user move through the tree beneath it.
 * defineContent adds title and description fields and a "content..." subheadline. It then runs two
 * queries for documents whose parent is this document's id: one for nested packages and one for
 * specification, page, file and image documents, each in the query's default sort. Every result
 * becomes a link with its title and description. Selecting a link builds the matching designer
 * form, sets the child document and calls showAndRemember, so opening a sub-package reuses this
 * same class.
 */
package sk.selsavo.framework_ng_dzio.forms.designer;

import java.util.ArrayList;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;

public class FormDesignerPackage extends Form {

	@Override
	public void defineContentScreen() {
		Expression captionF = new Expression();
		captionF.setSlovak("balíček...");
		captionF.setEnglish("package...");
		this.setDescription(captionF.getValue());
		this.setName("DesignerPackage");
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
		
		Expression caption = new Expression();
		caption.setSlovak("obsah...");
		caption.setEnglish("content...");
		SubHeadline sub = new SubHeadline();
		sub.setContent(caption.getValue());
		body.addChildren(sub);
		
		// Both queries run before any link is built; for example, a package with 2 sub-packages
		// and 3 pages produces 5 links, with the 2 folder links first.
		final Query packages=new Query();
		packages.addForm("DesignerPackage");
		packages.setParent(document.id.getValue());
		packages.setSortingDefault();
		final ArrayList<Document> pcakageList=packages.getDocuments();
		
		Query documents=new Query();
		documents.addForm("DesignerSpecification");
		documents.addForm("DesignerPage");
		documents.addForm("DesignerFile");
		documents.addForm("DesignerImage");
		documents.setParent(document.id.getValue());
		documents.setSortingDefault();
		final ArrayList<Document> documentList=documents.getDocuments();
		
		// When both lists are empty, no link is added and the screen ends at the subheadline.
		if (pcakageList.size()>0||documentList.size()>0) {
			// The loop variable is final so the anonymous Command can capture it, and each link
			// opens its own package.
			for (final Document packa:pcakageList) {
				Link link=new Link();
				link.setContent(packa.title.getValue());
				link.setSubContent(packa.description.getValue());			
				link.setImageId(R.drawable.icon_folder);
				link.setCommand(new Command(){
					public void execute(){
						FormDesignerPackage form=new FormDesignerPackage();
						form.setDocument(packa);
						form.showAndRemember();
					}
				});		
				body.addChildren(link);	
			}
							
			// This loop variable, named document, shadows the inherited document field, so inside
			// the loop and its Command it means the child and not the package being shown.
			for (final Document document:documentList) {
				Link link=new Link();
				link.setContent(document.title.getValue());
				link.setSubContent(document.description.getValue());			
				link.setImageId(R.drawable.icon_document);
				link.setCommand(new Command(){
					public void execute(){
						// The dispatch compares the child's form value with the same four names
						// the query requested; a document with any other form value makes the link
						// do nothing.
						if (document.form.getValue().equals("DesignerSpecification")){
							FormDesignerSpecification form=new FormDesignerSpecification();
							form.setDocument(document);
							form.showAndRemember();
						} else if (document.form.getValue().equals("DesignerPage")){
							FormDesignerPage form=new FormDesignerPage();
							form.setDocument(document);
							form.showAndRemember();
						} else if (document.form.getValue().equals("DesignerFile")){
							FormDesignerFile form=new FormDesignerFile();
							form.setDocument(document);
							form.showAndRemember();
						} else if (document.form.getValue().equals("DesignerImage")){
							FormDesignerImage form=new FormDesignerImage();
							form.setDocument(document);
							form.showAndRemember();
						}
					}
				});		
				body.addChildren(link);	
			}
		}
	}
	
}

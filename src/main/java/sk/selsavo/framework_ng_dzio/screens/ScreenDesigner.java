/*
 * Lists the designer documents returned by two queries that both call setParent with an empty
 * string, each as a link. Packages come first with a folder icon, followed by specifications,
 * pages, files and images. Clicking a link opens the designer form that matches the document's
 * form name. When both queries return nothing, a single text line replaces the list.
 */
package sk.selsavo.framework_ng_dzio.screens;

import java.util.ArrayList;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.components.Image;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.designer.FormDesignerFile;
import sk.selsavo.framework_ng_dzio.forms.designer.FormDesignerImage;
import sk.selsavo.framework_ng_dzio.forms.designer.FormDesignerPackage;
import sk.selsavo.framework_ng_dzio.forms.designer.FormDesignerPage;
import sk.selsavo.framework_ng_dzio.forms.designer.FormDesignerSpecification;

public class ScreenDesigner extends Screen {
	
	@Override
	public void defineContentScreen() {
		Expression descriptionExpr = new Expression();
		descriptionExpr.setSlovak("designer...");
		descriptionExpr.setEnglish("designer...");
		this.setDescription(descriptionExpr.getValue());
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		
		// This sub-headline is created but never added to the body.
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent("designer");
		
		Image image = new Image();
		image.setBackgroundId(R.drawable.banner_designer);
		this.body.addChildren(image);
		
		//packages
		Query query = new Query();
		query.addForm("DesignerPackage");
		// Both queries call setParent("") and setSortingDefault, so the two lists use the same
		// parent filter and ordering.
		query.setParent("");
		query.setSortingDefault();
		final ArrayList<Document> packages = query.getDocuments();
		
		//others
		Query queryDesign = new Query();
		queryDesign.addForm("DesignerSpecification");
		queryDesign.addForm("DesignerPage");
		queryDesign.addForm("DesignerFile");
		queryDesign.addForm("DesignerImage");
		queryDesign.setParent("");
		queryDesign.setSortingDefault();
		final ArrayList<Document> designDocuments = queryDesign.getDocuments();	
		
		// The empty-state text is shown only when both lists are empty. If either list has items,
		// only the links are shown.
		if ((packages.size() <= 0) && (designDocuments.size() <= 0)) {
			//no documents available
			Expression exprNoData = new Expression();
			exprNoData.setSlovak("nemáš design dokumenty...");
			exprNoData.setEnglish("you don't have design documents...");
			Text textNoData = new Text();
			textNoData.setContent(exprNoData.getValue());
			this.body.addChildren(textNoData);
		} else {
			//packages
			for (final Document packageDocument : packages) {
				Link linkPackageDocument = new Link();
				linkPackageDocument.setContent(packageDocument.title.getValue());
				linkPackageDocument.setSubContent(packageDocument.description.getValue());
				linkPackageDocument.setImageId(R.drawable.icon_folder);
				linkPackageDocument.setCommand(new Command() {					
					@Override
					public void execute() {
						FormDesignerPackage formDesignerPackage = new FormDesignerPackage();
						formDesignerPackage.setDocument(packageDocument);
						formDesignerPackage.showAndRemember();
					}
				});
				this.body.addChildren(linkPackageDocument);
			}
			//other
			for (final Document document : designDocuments) {
				Link linkDocument = new Link();
				linkDocument.setContent(document.title.getValue());
				linkDocument.setSubContent(document.description.getValue());
				linkDocument.setImageId(R.drawable.icon_document);
				linkDocument.setCommand(new Command() {					
					@Override
					public void execute() {
						// The click dispatches on the document's form name to the matching
						// designer form. Each of the four forms queried above has a branch.
						if (document.form.getValue().equals("DesignerSpecification")) {
							FormDesignerSpecification formDesignerSpecification = new FormDesignerSpecification();
							formDesignerSpecification.setDocument(document);
							formDesignerSpecification.showAndRemember();
						} else if (document.form.getValue().equals("DesignerPage")) {
							FormDesignerPage formDesignerPage = new FormDesignerPage();
							formDesignerPage.setDocument(document);
							formDesignerPage.showAndRemember();
						} else if (document.form.getValue().equals("DesignerFile")) {
							FormDesignerFile formDesignerFile = new FormDesignerFile();
							formDesignerFile.setDocument(document);
							formDesignerFile.showAndRemember();
						} else if (document.form.getValue().equals("DesignerImage")) {
							FormDesignerImage formDesignerImage = new FormDesignerImage();
							formDesignerImage.setDocument(document);
							formDesignerImage.showAndRemember();
						}
					}
				});
				this.body.addChildren(linkDocument);	
			}
		}
		
	}
	
}

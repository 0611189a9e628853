/*
 * Builds the creator home screen as a list of links to projects, settings, native entities, style
 * items and connections, and provides static helpers that the creator forms call to lay out shared
 * fields and keep version counters. Most helpers append components to a caller-supplied Container
 * and bind them to properties of a Document. addTodo and addPlatformSelector return a detail
 * container whose visibility follows a checkbox, so callers can add more children to it.
 * updateDocumentVersion bumps the version of a document and of its parent, and the build number of
 * the project held in the static Project.projectDocument.
 */
package sk.selsavo.framework_ng_dzio.screens;

import java.util.ArrayList;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.CreatorSettings;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorEntity;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorNativeEntity;
import sk.selsavo.framework_ng_dzio.forms.creator.FormCreatorSettings;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorConnections;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorFavouriteEntities;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorNativeEntities;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorProjects;
import sk.selsavo.framework_ng_dzio.views.creator.ViewCreatorStyleItems;
import sk.selsavo.framework_sde.helpers.Color;

public class ScreenCreator extends Screen {
	
	@Override
	public void defineContentScreen() {
		// The headline and banner image are set before delegating to the base implementation.
		Expression titleExpr = new Expression();
		titleExpr.setSlovak("dzI/Ov tvorič apiek");
		titleExpr.setEnglish("dzI/O's apps creator");
		this.setHeadline(titleExpr.getValue());
		
		this.setImageResourceId(R.drawable.banner_designer);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		// The base content is defined first. The links below are then appended to this.body in the
		// order they are displayed.
		super.defineContent();
		
		//Projects
		Link componentLinkProjects = new Link();
		Expression exprProjects = new Expression();
		exprProjects.setSlovak("Projekty");
		exprProjects.setEnglish("Projects");
		componentLinkProjects.setContent(exprProjects.getValue());
		Expression exprLinkProjects = new Expression();
		exprLinkProjects.setSlovak("kód...");
		exprLinkProjects.setEnglish("code...");
		componentLinkProjects.setSubContent(exprLinkProjects.getValue());
		componentLinkProjects.setImageId(R.drawable.icon_project);
		// Setting screenClassForShow makes the link open that view class. Only the settings link
		// uses a Command instead.
		componentLinkProjects.screenClassForShow = ViewCreatorProjects.class;
		this.body.addChildren(componentLinkProjects);
		
		//settings
		Link componentLinkSettings = new Link();
		Expression exprSettings = new Expression();
		exprSettings.setSlovak("Nastavenia");
		exprSettings.setEnglish("Settings");
		componentLinkSettings.setContent(exprSettings.getValue());
		Expression exprLinkSettings = new Expression();
		exprLinkSettings.setSlovak("všeobecné nastavenia...");
		exprLinkSettings.setEnglish("general settings...");
		componentLinkSettings.setSubContent(exprLinkSettings.getValue());
		componentLinkSettings.setImageId(R.drawable.icon_cog);
		componentLinkSettings.setCommand(new Command() {
			@Override
			public void execute() {
				// Edits the stored project settings document when one exists. Otherwise the form
				// is opened editable with its own document.
				Document projectDocument = CreatorSettings.getProjectSettings();
				FormCreatorSettings formSettings = new FormCreatorSettings();
				if (projectDocument != null)
					formSettings.document = projectDocument;
				else
					formSettings.setEditable(true);
				formSettings.showAndRemember();
			}
		});
		this.body.addChildren(componentLinkSettings);
		
		//native entities
		Link componentLinkNativeEntities = new Link();
		Expression exprNativeEntities = new Expression();
		exprNativeEntities.setSlovak("Natívne entity");
		exprNativeEntities.setEnglish("Native entities");
		componentLinkNativeEntities.setContent(exprNativeEntities.getValue());
		Expression exprLinkNativeEntities = new Expression();
		exprLinkNativeEntities.setSlovak("systémové entity...");
		exprLinkNativeEntities.setEnglish("system entities...");
		componentLinkNativeEntities.setSubContent(exprLinkNativeEntities.getValue());
		componentLinkNativeEntities.setImageId(R.drawable.icon_entity);
		componentLinkNativeEntities.screenClassForShow = ViewCreatorNativeEntities.class;
		this.body.addChildren(componentLinkNativeEntities);
		
		//styles 
		Link componentLinkStyles = new Link();
		Expression exprStyles = new Expression();
		exprStyles.setSlovak("Položky štýlu");
		exprStyles.setEnglish("Style items");
		componentLinkStyles.setContent(exprStyles.getValue());
		Expression exprLinkStyles = new Expression();
		exprLinkStyles.setSlovak("definícia css položiek...");
		exprLinkStyles.setEnglish("definition of css items...");
		componentLinkStyles.setSubContent(exprLinkStyles.getValue());
		componentLinkStyles.setImageId(R.drawable.icon_class);
		componentLinkStyles.screenClassForShow = ViewCreatorStyleItems.class;
		this.body.addChildren(componentLinkStyles);
		
		//connections 
		Link componentLinkConnections = new Link();
		Expression exprConnections = new Expression();
		exprConnections.setSlovak("Spojenia");
		exprConnections.setEnglish("Connections");
		componentLinkConnections.setContent(exprConnections.getValue());
		Expression exprLinkConnections = new Expression();
		exprLinkConnections.setSlovak("ftp spojenia...");
		exprLinkConnections.setEnglish("ftp connections...");
		componentLinkConnections.setSubContent(exprLinkConnections.getValue());
		componentLinkConnections.setImageId(R.drawable.icon_connection);
		componentLinkConnections.screenClassForShow = ViewCreatorConnections.class;
		this.body.addChildren(componentLinkConnections);
		
	}
	
	/**
	 * Rebuilds the headline sub-content from scratch: the last-modified date always, then build
	 * number and version lines only when those properties exist. The lines are joined with <br>
	 * markup.
	 */
	public static void addInfoToHeadline(Document document, Screen screen) {
		screen.componentHeadline.setSubContentColor(Color.CORAL);
		Expression exprLastModified = new Expression();
		exprLastModified.setSlovak("posledná zmena : ");
		exprLastModified.setEnglish("last change : ");
		// Calls setSubContent rather than appending, so any earlier sub-content of the headline is
		// replaced. document.modified must be set.
		screen.componentHeadline.setSubContent(exprLastModified.getValue()+Helper.getFullDateAsText(document.modified.getValue()));
		if (document.getProperty("buildNumber") != null) {
			Expression exprBuildNumber = new Expression();
			exprBuildNumber.setSlovak("<br>číslo budovania : ");
			exprBuildNumber.setEnglish("<br>build number : ");
			// Appends to the current sub-content, so this must run after the last-modified line
			// has been set.
			screen.componentHeadline.setSubContent(screen.componentHeadline.getSubContent()+exprBuildNumber.getValue()+"#"+document.getPropertyValue("buildNumber"));
		}	
		if ((document.getProperty("majorVersion") != null) && (document.getProperty("minorVersion") != null)) {
			Expression exprVersion = new Expression();
			exprVersion.setSlovak("<br>verzia : ");
			exprVersion.setEnglish("<br>version : ");
			// Pads the minor version to two digits by prefixing "0" and keeping the last two
			// characters. For example, 7 gives "07", so major 1 shows as "1.07". A value of 12
			// gives "012", which becomes "12".
			String minorTemp = "0"+document.getPropertyValue("minorVersion");
			minorTemp = minorTemp.substring(minorTemp.length() - 2);
			screen.componentHeadline.setSubContent(screen.componentHeadline.getSubContent()+exprVersion.getValue()+document.getPropertyValue("majorVersion")+"."+minorTemp);
		}
	}
	
	/**
	 * Adds the name field and the two description fields. htmlLabels affects only the name field;
	 * both descriptions always use TYPE_DESCRIPTION.
	 */
	public static void addBasicProperties(final Document document, Container container, boolean htmlLabels) {
				
		//name
		Expression exprName = new Expression();
		exprName.setSlovak("Názov :");
		exprName.setEnglish("Name :");
		final Field fieldTitle = new Field();
		if (htmlLabels) {
			fieldTitle.setType(Field.TYPE_DESCRIPTION);
		}
		fieldTitle.setContent(exprName.getValue());
		fieldTitle.setProperty(document.title);
		container.addChildren(fieldTitle);
		
		//description sk
		Expression exprDescriptionSk = new Expression();
		exprDescriptionSk.setSlovak("Popis (sk) :");
		exprDescriptionSk.setEnglish("Description (sk) :");
		final Field fieldDescriptionSk = new Field();
		fieldDescriptionSk.setType(Field.TYPE_DESCRIPTION);
		fieldDescriptionSk.setContent(exprDescriptionSk.getValue());
		fieldDescriptionSk.setProperty(document.description);	
		container.addChildren(fieldDescriptionSk);
		
		//description en
		Expression exprDescriptionEn = new Expression();
		exprDescriptionEn.setSlovak("Popis (en) :");
		exprDescriptionEn.setEnglish("Description (en) :");
		final Field fieldDescriptionEn = new Field();
		fieldDescriptionEn.setType(Field.TYPE_DESCRIPTION);
		fieldDescriptionEn.setContent(exprDescriptionEn.getValue());
		fieldDescriptionEn.setProperty(document.description_en);
		Action actionCopyDescription = new Action();
		actionCopyDescription.setContent("↓");
		// The copy action is shown only while the current screen, cast to Form, is editable.
		// Calling this while a non-Form screen is current fails on the cast.
		actionCopyDescription.setVisible(((Form) Screen.getCurrentScreen()).isEditable());
		actionCopyDescription.setCommand(new Command() {
			@Override
			public void execute() {
				// Copies the Slovak description's property text into the English field, then moves
				// focus to that field's editor.
				fieldDescriptionEn.setValue(fieldDescriptionSk.property.getValueAsText());
				fieldDescriptionEn.editText.requestFocus();
			}
		});
		// The action is added before the English field so that it appears above it.
		container.addChildren(actionCopyDescription);
		container.addChildren(fieldDescriptionEn);	
		
	}
	
	public static Container addTodo(Document document, Container container) {
		
		//todo
		CheckBox checkBoxTodo = new CheckBox();
		checkBoxTodo.checkBoxTitle.setContent("Todo :");
		if (document.getProperty("todo") == null) {
			checkBoxTodo.property = new PropertyBoolean("todo", false);
		} else {
			checkBoxTodo.property = document.getProperty("todo");
		}	
		Expression exprYes = new Expression();
		exprYes.setSlovak("áno");
		exprYes.setEnglish("yes");
		checkBoxTodo.textChecked = exprYes.getValue();
		checkBoxTodo.backgroundDrawableChecked = R.drawable.bubble_green;
		Expression exprNo = new Expression();
		exprNo.setSlovak("nie");
		exprNo.setEnglish("no");
		checkBoxTodo.textUnchecked = exprNo.getValue();
		checkBoxTodo.backgroundDrawableUnchecked = R.drawable.bubble;
		final Container detailContainer = new Container();
		// The property text "1" means checked. The initial visibility mirrors the stored value.
		detailContainer.setVisible(checkBoxTodo.property.getValueAsText().equals("1"));
		detailContainer.marginBottom = 0;
		checkBoxTodo.whenClicked = new Command() {
			@Override
			public void execute() {
				// Re-reads the property when clicked, so the container's visibility follows the
				// checkbox's current state.
				boolean isVisible = checkBoxTodo.property.getValueAsText().equals("1");
				Logger.log("Setting checkbox container to "+(isVisible ? "visible" : "hidden"));
				detailContainer.setVisible(isVisible);
			}
		};
		container.addChildren(checkBoxTodo);
		container.addChildren(detailContainer);
		
		//note sk
		Expression exprNoteSk = new Expression();
			exprNoteSk.setSlovak("Poznámka (sk) :");
			exprNoteSk.setEnglish("Note (sk) :");
			Field fieldNote = new Field();
			fieldNote.setContent(exprNoteSk.getValue());
			// The note fields are bound to new PropertyText instances named "note" and "note_en",
			// not to properties fetched from the document.
			fieldNote.setProperty(new PropertyText("note"));
		detailContainer.addChildren(fieldNote);
				
		//note en
			Expression exprNoteEn = new Expression();
			exprNoteEn.setSlovak("Poznámka (en) :");
			exprNoteEn.setEnglish("Note (en) :");
			Field fieldNoteEn = new Field();
			fieldNoteEn.setContent(exprNoteEn.getValue());
			fieldNoteEn.setProperty(new PropertyText("note_en"));
		detailContainer.addChildren(fieldNoteEn);
		
		return detailContainer;
		
	}
		
	/**
	 * Adds a platform sub-headline and a checkbox bound to "platform_" plus platformId. The
	 * returned detail container is visible only while the checkbox is checked, so callers put
	 * platform-specific fields into it.
	 */
	public static Container addPlatformSelector(Document document, Container container, String platformId) {
		
		//platform label
		SubHeadline subHeadline = new SubHeadline();
		subHeadline.setContent(platformId);
		container.addChildren(subHeadline);
		
		//platform
		final CheckBox checkBoxPlatform = new CheckBox();
		if (document.getProperty("platform_"+platformId) == null) {
			// A missing platform property defaults to true, so a new document starts with every
			// platform selector enabled.
			checkBoxPlatform.property = new PropertyBoolean("platform_"+platformId, true);
		} else {
			checkBoxPlatform.property = document.getProperty("platform_"+platformId);
		}	
		Expression exprPlatform = new Expression();
		exprPlatform.setSlovak("Pre platformu - "+platformId+" :");
		exprPlatform.setEnglish("For platform - "+platformId+" :");
		checkBoxPlatform.checkBoxTitle.setContent(exprPlatform.getValue());
		Expression exprYes = new Expression();
		exprYes.setSlovak("áno");
		exprYes.setEnglish("yes");
		checkBoxPlatform.textChecked = exprYes.getValue();
		Expression exprNo = new Expression();
		exprNo.setSlovak("nie");
		exprNo.setEnglish("no");
		checkBoxPlatform.textUnchecked = exprNo.getValue();
		checkBoxPlatform.backgroundDrawableUnchecked = R.drawable.bubble_red;
		final Container detailContainer = new Container();
		// The same "1" check as in addTodo. It is re-evaluated on each click below.
		detailContainer.setVisible(checkBoxPlatform.property.getValueAsText().equals("1"));
		detailContainer.marginBottom = 0;
		checkBoxPlatform.whenClicked = new Command() {
			@Override
			public void execute() {
				boolean isVisible = checkBoxPlatform.property.getValueAsText().equals("1");
				Logger.log("Setting checkbox container to "+(isVisible ? "visible" : "hidden"));
				detailContainer.setVisible(isVisible);
			}
		};
		container.addChildren(checkBoxPlatform);
		container.addChildren(detailContainer);
		
		return detailContainer;
		
	}
		
	/**
	 * Returns a coloured tag only when the "platform_" property exists and equals "1". Otherwise
	 * it returns null, so callers must check for null. Unlike addPlatformSelector, a missing
	 * property here counts as off.
	 */
	public static Text getPlatformTagForDocument(Document document, String platformId) {		
		if ((document.getProperty("platform_"+platformId) != null) && (document.getPropertyValue("platform_"+platformId).equals("1"))) {
			Text tagPlatform = new Text();
			tagPlatform.setPaddingHorizontal(Helper.dpToPx(5));
			tagPlatform.setPaddingVertical(Helper.dpToPx(5));
			tagPlatform.setMarginLeft(Helper.dpToPx(10));
			tagPlatform.setMarginRight(0);
			tagPlatform.setContent(platformId);
			tagPlatform.setContentSize(15);
			tagPlatform.wrapped = true;
			// Web, Android and Windows each get a fixed background colour. Any other platformId
			// gets no background colour, only the white text.
			if (platformId.equals(Platform.WEB)) {
				tagPlatform.setBackgroundColor("#BB0088");
			} else if (platformId.equals(Platform.ANDROID)) {
				tagPlatform.setBackgroundColor("#88BB00");
			} else if (platformId.equals(Platform.WINDOWS)) {
				tagPlatform.setBackgroundColor("#0088BB");
			}
			tagPlatform.setContentColor("#FFFFFF");
			return tagPlatform;
		} else {
			return null;
		}
	}
		
	/**
	 * Builds a code-type field labelled "<base> - <platformId> :" and bound to a new text property
	 * "<base>_<platformId>". For example, base "code" with platform "P" binds "code_P". The
	 * editable flag only changes styling here.
	 */
	public static Field getCodeField(String labelSkBase, String labelEnBase, String propertyNameBase, String platformId, boolean editable) {
		Expression exprLabel = new Expression();
		exprLabel.setSlovak(labelSkBase+" - "+platformId+" :");
		exprLabel.setEnglish(labelEnBase+" - "+platformId+" :");
		Field fieldCode = new Field();
		fieldCode.setType(Field.TYPE_CODE);
		fieldCode.setContent(exprLabel.getValue());
		fieldCode.setProperty(new PropertyText(propertyNameBase+"_"+platformId));
		// Read-only code fields get a dark background, white text and a smaller value size.
		if (!editable) {
			fieldCode.inactiveBackgroundColor = "#555555";
			fieldCode.inactiveColor = "#FFFFFF";
			fieldCode.setValueSize(15);
		}
		return fieldCode;
	}
	
	/**
	 * Stamps the document with the open project's id in a "project" text property. When no project
	 * is open, the document is left unchanged.
	 */
	public static void addProjectId(Document document) {
		if (Project.projectDocument != null) {
			document.setProperty(new PropertyText("project", Project.projectDocument.id.getValue()));
		}
	}
	
	/**
	 * Bumps the document's version, then the version of its owning document, then the open
	 * project's build number. The document itself is not saved here, so the caller must persist
	 * it. The parent and the project are saved.
	 */
	public static void updateDocumentVersion(Document document) {
		updateVersion(document);
		Document parent = null;
		//parent entity
		if ((document.form.getValue().equals("Parameter"))) {
			//parameter -> get entity
			parent = Document.loadById(document.parent.getValue(), true);
			if (parent != null) {
				parent = Document.loadById(parent.parent.getValue(), true);
			}
		} else if ((document.form.getValue().equals("Property")) || (document.form.getValue().equals("Function")) || document.form.getValue().equals("Include")) {
			parent = Document.loadById(document.parent.getValue(), true);
		}
		if (parent != null) {
			updateVersion(parent);
			parent.save(true);
		}
		//project version
		if (Project.projectDocument != null) {
			int buildNumber = 0;
			// An empty build number counts as 0, so the first bump gives 1 and 41 becomes 42. A
			// non-empty value must be stored as a PropertyInt, or the cast fails.
			if (!Project.projectDocument.getPropertyValue("buildNumber").isEmpty()) {
				buildNumber = ((PropertyInt) Project.projectDocument.getProperty("buildNumber")).getValue();
			}
			buildNumber++;
			Project.projectDocument.setProperty(new PropertyInt("buildNumber", buildNumber));
			Project.projectDocument.save(true);
		}		
	}
		
	/**
	 * Increments the minor version and carries into the major version at 99. The values are
	 * written back to the document without saving it.
	 */
	public static void updateVersion(Document document) {
		// A document with no version starts at 1.0, so its first call yields 1.01.
		int majorVersion = 1;
		if (!document.getPropertyValue("majorVersion").isEmpty()) {
			majorVersion = ((PropertyInt) document.getProperty("majorVersion")).getValue();
		}
		int minorVersion = 0;
		if (!document.getPropertyValue("minorVersion").isEmpty()) {
			minorVersion = ((PropertyInt) document.getProperty("minorVersion")).getValue();
		}
		minorVersion++;
		// The carry happens when the minor version reaches 99. For example, 1.98 becomes 2.00, so
		// the displayed minor part stays at two digits.
		if (minorVersion == 99) {
			minorVersion = 0;
			majorVersion++;
		}
		document.setProperty(new PropertyInt("majorVersion", majorVersion));
		document.setProperty(new PropertyInt("minorVersion", minorVersion));		
	}
		
	/**
	 * Shows a label and a link for the entity whose id is stored in the fieldName property. When
	 * the picker is read-only, the link opens that entity's form. When it is editable, the link
	 * opens a selection dialog.
	 */
	public static void addPicker(final Container container, final Expression exprLabel, final Document document, final String fieldName, final boolean editable, final Command whenClicked) {
		Text textFieldName = new Text();
		textFieldName.setMarginBottom(0);
		textFieldName.setContent(exprLabel.getValue());
		container.addChildren(textFieldName);
		Expression exprNone = new Expression();
		exprNone.setEnglish("no entity");
		exprNone.setSlovak("žiadna entita");	
		// The stored id is resolved to a document. A null result leaves the link showing "no
		// entity" with no sub-content.
		Document entity = Document.loadById(document.getPropertyValue(fieldName), true);
		if (entity != null) {
			exprNone.setEnglish(entity.title.getValue());
			exprNone.setSlovak(entity.title.getValue());
		}
		final Link linkEntity = new Link();
		linkEntity.setContent(exprNone.getValue());
		linkEntity.setImageId(R.drawable.icon_entity);
		if (entity != null) {
			Expression exprDescription = new Expression();
			exprDescription.setEnglish(entity.description_en.getValue());
			exprDescription.setSlovak(entity.description.getValue());
			linkEntity.setSubContent(exprDescription.getValue());
			// Native entities get their own icon, and the same check picks which form opens below.
			if (entity.form.getValue().equals("NativeEntity")) {
				linkEntity.setImageId(R.drawable.icon_native_entity);
			}
		}
		linkEntity.setCommand(new Command() {
			@Override
			public void execute() {
				// Read-only mode with no resolved entity makes the click do nothing.
				if (!editable) {
					if (entity != null) {
						if (entity.form.getValue().equals("NativeEntity")) {
							FormCreatorNativeEntity form = new FormCreatorNativeEntity();
							form.document = entity;
							form.showAndRemember();
						} else {
							FormCreatorEntity form = new FormCreatorEntity();
							form.document = entity;
							form.showAndRemember();
						}
					}
				} else {
					//editable - select entity
					Dialog dialog = new Dialog() {
						@Override
						public void defineContent() {
							//get projects hierarchy
							ArrayList<Document> projectsDocuments = Project.getProjectsTree(Project.projectDocument, null);
							//header
							Expression exprHeading = new Expression();
							exprHeading.setSlovak("výber entity");
							exprHeading.setEnglish("entity selection");
							this.setHeadline(exprHeading.getValue());
							super.defineContent();
							//no entity
							Expression exprNone = new Expression();
							exprNone.setSlovak("žiadna entita");
							exprNone.setEnglish("no entity");
							Link linkNone = new Link();
							linkNone.setContent(exprNone.getValue());
							linkNone.setImageId(R.drawable.icon_entity);
							linkNone.setCommand(new Command() {
								@Override
								public void execute() {
									// Clearing stores an empty id, resets the link text in bold
									// and removes its description before closing the dialog.
									document.setProperty(new PropertyText(fieldName, ""));
									linkEntity.setContent("<b>"+exprNone.getValue()+"</b>");
									linkEntity.setSubContent(null);
									if (whenClicked != null) {
										whenClicked.execute();
									}
									Dialog.hide();
								}
							});
							this.body.addChildren(linkNone);
							//list of entities
							Query query = new Query();
							query.addForm("Entity");
							query.addForm("NativeEntity");
							ArrayList<Document> entities = query.getDocuments();
							for (final Document entity : entities) {
								// The document being edited is skipped, so it cannot be picked as
								// its own reference.
								if (entity.id.getValue().equals(document.id.getValue()))
									continue;
								if (Project.isEntityIncluded(projectsDocuments, entity)) {
									Link linkSelection = new Link();
									linkSelection.setContent(entity.title.getValue());
									linkSelection.setSubContent(entity.description.getValue());
									if (entity.form.getValue().equals("NativeEntity")) {
										linkSelection.setImageId(R.drawable.icon_native_entity);
									} else {
										linkSelection.setImageId(R.drawable.icon_entity);
									}
									linkSelection.setCommand(new Command() {
										@Override
										public void execute() {
											// Stores the chosen entity's id and updates the link
											// in place to show its title in bold and its
											// description, then closes the dialog.
											document.setProperty(new PropertyText(fieldName, entity.id.getValue()));
											linkEntity.setContent("<b>"+entity.title.getValue()+"</b>");
											linkEntity.setSubContent(entity.description.getValue());
											Dialog.hide();
										}
									});
									this.body.addChildren(linkSelection);
								}
							}
						}
					};
					dialog.show();
				}
			}
		});
		container.addChildren(linkEntity);
	}
	
	/**
	 * Adds a link that opens the favourite-entities view with show, not showAndRemember. Its icon
	 * comes from the framework_ng R class, not the app's R.
	 */
	public static void addFavouritesAction(final Container container) {
		Link linkEntities = new Link();
		Expression exprFavouriteEntities = new Expression();
		exprFavouriteEntities.setSlovak("Obľúbené entity");
		exprFavouriteEntities.setEnglish("Favourite entities");
		linkEntities.setContent(exprFavouriteEntities.getValue());
		Expression exprFavouriteEntitiesList = new Expression();
		exprFavouriteEntitiesList.setSlovak("zoznam...");
		exprFavouriteEntitiesList.setEnglish("list...");
		linkEntities.setSubContent(exprFavouriteEntitiesList.getValue());
		linkEntities.setImageId(sk.selsavo.framework_ng.R.drawable.icon_entity);
		linkEntities.setCommand(new Command() {
			@Override
			public void execute() {
				ViewCreatorFavouriteEntities view = new ViewCreatorFavouriteEntities();
				view.show();
			}
		});
		container.addChildren(linkEntities);
	}
	
}

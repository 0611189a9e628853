/*
 * Builds the creator's editing screen for a property document: the base form's own sections are
 * turned off, and defineContent adds creator sections in a fixed order. These are basic
 * properties, a type picker with two modifier pickers, a visibility choice, four boolean attribute
 * checkboxes and per-platform code fields. The type link and the two modifier containers share
 * state through closures: choosing an entity writes the "type" property and shows or hides the
 * modifier containers from that entity's "modifiersCount". Before a save the document version is
 * updated through ScreenCreator, and after it an instances pusher screen is opened for the saved
 * document.
 */
package sk.selsavo.framework_ng_dzio.forms.creator;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.RadioButton;
import sk.selsavo.framework_ng.components.RadioButtonOption;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.entities.creator.Platform;
import sk.selsavo.framework_ng_dzio.entities.creator.Project;
import sk.selsavo.framework_ng_dzio.screens.ScreenCreator;
import sk.selsavo.framework_ng_dzio.screens.creator.ScreenCreatorInstancesPusher;

public class FormCreatorProperty extends Form {

	@Override
	public void defineContentScreen() {
		// Every setting here is made before super.defineContentScreen, which runs last so the base
		// form builds itself with these values.
		Expression __se_expression = new Expression();
		__se_expression.setSlovak("Vlastnosť");
		__se_expression.setEnglish("Property");
		setHeadline(__se_expression.getValue());
		setName("Property");
		// The base form's visibility and attribute sections are hidden, and this form adds its own
		// visibility selector and attribute checkboxes in defineContent.
		setAccessType(DOCUMENT_ACCESS_TYPE_PERSONAL);
		setAccessibilityVisible(false);
		setVisibilityVisible(false);
		setAttributesVisible(false);
		showBasicInformationSection = false;
		super.defineContentScreen();
	}

	@Override
	public void beforeDefineContent() {
		super.beforeDefineContent();
		// The base preparation runs first, then ScreenCreator appends its information to the
		// headline.
		ScreenCreator.addInfoToHeadline(document, this);
	}

	@Override
	public void defineContent() {
		super.defineContent();
		// The breadcrumb is built only when the document has a parent id; an empty parent skips
		// it.
		if (!document.parent.getValue().isEmpty()) {Project.getBreadCrumb(document);}
		ScreenCreator.addProjectId(document);
		ScreenCreator.addBasicProperties(document, body, true);
		ScreenCreator.addTodo(document, body);
		// These calls run in sequence, so body shows them in this order: type link with its
		// modifiers, then visibility, attributes and the platform value fields.
		addTypePicker();
		addVisibilitySelector();
		addAttributes();
		addPlatformsAndValues();
	}

	/**
	 * Adds a label and a link showing the entity chosen as the property type, followed by two
	 * modifier containers. The link opens a dialog listing entities to choose from.
	 */
	private void addTypePicker() {
		Expression __se_expression = new Expression();
		__se_expression.setSlovak("Typ :");
		__se_expression.setEnglish("Type :");
		Text __se_text = new Text();
		__se_text.setMarginBottom(0);
		__se_text.setContent(__se_expression.getValue());
		body.addChildren(__se_text);
		final Expression __se_expression2 = new Expression();
		__se_expression2.setEnglish("no entity");
		// The "no entity" text stays as the link label only when no type document is loaded.
		__se_expression2.setSlovak("žiadna entita");
		// entity document currently selected as the property type
		final Document document = Document.loadById(this.document.getPropertyValue("type"), true);
		// Both containers are created before the link so that the dialog's commands can toggle
		// them. They are added to body only afterwards, in addModifier1 and addModifier2.
		final Container modifier1 = new Container();
		final Container modifier2 = new Container();
		if (document != null) {
			__se_expression2.setEnglish(document.title.getValue());
			__se_expression2.setSlovak(document.title.getValue());
			modifier1.marginBottom = 0;
			// A "modifiersCount" of "1" or "2" shows the first modifier, and only "2" shows the
			// second. For example, "1" gives first visible and second hidden, and any other value
			// hides both.
			if ((document.getPropertyValue("modifiersCount").equals("1")) || (document.getPropertyValue("modifiersCount").equals("2"))) {modifier1.setVisible(true);
			} else {modifier1.setVisible(false);}
			modifier2.marginBottom = 0;
			if (document.getPropertyValue("modifiersCount").equals("2")) {modifier2.setVisible(true);
			} else {modifier2.setVisible(false);}
		} else {modifier1.setVisible(false); modifier2.setVisible(false);}
		final Link linkParent = new Link();
		linkParent.setContent(__se_expression2.getValue());
		if (document != null) {linkParent.setSubContent(document.description.getValue());}
		linkParent.setImageId(R.drawable.icon_entity);
		linkParent.setCommand(new Command() {
			@Override
			public void execute() {
				// On a read-only form the click does nothing, so the type cannot change there.
				if (!FormCreatorProperty.this.editable) {return;}
				new Dialog() {
					@Override
					public void defineContent() {
						Expression __se_expression3 = new Expression();
						__se_expression3.setSlovak("výber typu entity");
						__se_expression3.setEnglish("entity type selection");
						setHeadline(__se_expression3.getValue());
						super.defineContent();
						// The list holds documents of both the "Entity" and "NativeEntity" forms.
						final Query query = new Query();
						query.addForm("Entity");
						query.addForm("NativeEntity");
						for (final Document account : query.getDocuments()) {
							// The property's own document is skipped, so it is never offered as
							// its own type.
							if (account.id.getValue().equals(FormCreatorProperty.this.document.id.getValue())) {continue;}
							final Link link = new Link();
							link.setContent(account.title.getValue());
							link.setSubContent(account.description.getValue());
							link.setImageId(R.drawable.icon_entity);
							link.setCommand(new Command() {
								@Override
								public void execute() {
									// Selecting an entity stores its id under "type" and shows its
									// title in bold on the parent link; the dialog's own body
									// holds these choice links.
									FormCreatorProperty.this.document.setProperty(new PropertyText("type", account.id.getValue()));
									linkParent.setContent("<b>" + account.title.getValue() + "</b>");
									linkParent.setSubContent(account.description.getValue());
									// This mapping matches the one used when the form opens: "0",
									// empty or an unknown value hides both, "1" shows only the
									// first, and "2" shows both.
									if ((account.getPropertyValue("modifiersCount").equals("0")) || (account.getPropertyValue("modifiersCount").isEmpty())) {
										modifier1.setVisible(false); modifier2.setVisible(false);
									} else if (account.getPropertyValue("modifiersCount").equals("1")) {modifier1.setVisible(true); modifier2.setVisible(false);
									} else if (account.getPropertyValue("modifiersCount").equals("2")) {modifier1.setVisible(true); modifier2.setVisible(true);
									} else {modifier1.setVisible(false); modifier2.setVisible(false);}
									Dialog.hide();
								}
							});
							body.addChildren(link);
						}
					}
				}.show();
			}
		});
		// The link goes into body before the modifier containers, which places the pickers
		// directly under it.
		body.addChildren(linkParent);
		addModifier1(modifier1);
		addModifier2(modifier2);
	}

	/**
	 * For each of WEB, ANDROID and WINDOWS, ScreenCreator.addPlatformSelector returns a container,
	 * and a code-type field is placed inside it. That field is bound to the text property "value_"
	 * plus the platform, for example "value_" + Platform.WEB.
	 */
	private void addPlatformsAndValues() {
		final Container container_web = ScreenCreator.addPlatformSelector(document, body, Platform.WEB);
		final Expression __se_expression4 = new Expression();
		__se_expression4.setSlovak("Hodnota - " + Platform.WEB + " :");
		__se_expression4.setEnglish("Value - " + Platform.WEB + " :");
		final Field field_web = new Field();
		field_web.setType(Field.TYPE_CODE);
		field_web.setContent(__se_expression4.getValue());
		field_web.setProperty(new PropertyText("value_" + Platform.WEB));
		container_web.addChildren(field_web);
		final Container container_android = ScreenCreator.addPlatformSelector(document, body, Platform.ANDROID);
		final Expression __se_expression5 = new Expression();
		__se_expression5.setSlovak("Hodnota - " + Platform.ANDROID + " :");
		__se_expression5.setEnglish("Value - " + Platform.ANDROID + " :");
		final Field field_android = new Field();
		field_android.setType(Field.TYPE_CODE);
		field_android.setContent(__se_expression5.getValue());
		field_android.setProperty(new PropertyText("value_" + Platform.ANDROID));
		container_android.addChildren(field_android);
		final Container container_windows = ScreenCreator.addPlatformSelector(document, body, Platform.WINDOWS);
		final Expression __se_expression6 = new Expression();
		__se_expression6.setSlovak("Hodnota - " + Platform.WINDOWS + " :");
		__se_expression6.setEnglish("Value - " + Platform.WINDOWS + " :");
		final Field field_windows = new Field();
		field_windows.setType(Field.TYPE_CODE);
		field_windows.setContent(__se_expression6.getValue());
		field_windows.setProperty(new PropertyText("value_" + Platform.WINDOWS));
		container_windows.addChildren(field_windows);
	}

	private void addVisibilitySelector() {
		// A document without a visibility property is given "private", so the checks below
		// preselect that option. A stored value other than private, protected or public leaves no
		// option selected.
		if (document.getProperty("visibility") == null) {
			document.setProperty(new PropertyText("visibility", "private"));
		}
		final Expression __se_expression7 = new Expression();
		__se_expression7.setSlovak("Viditeľnosť :");
		__se_expression7.setEnglish("Visibility :");
		final Text __se_text2 = new Text();
		__se_text2.setMarginBottom(0);
		__se_text2.setContent(__se_expression7.getValue());
		body.addChildren(__se_text2);
		RadioButton radioButton = new RadioButton();
		body.addChildren(radioButton);
		// Each option first runs the base click handling, then writes its own value into
		// "visibility" on the document.
		RadioButtonOption option = new RadioButtonOption() {
			@Override
			public void onClick() {
				super.onClick();
				FormCreatorProperty.this.document.setProperty(new PropertyText("visibility", "private"));
			}
		};
		Expression __se_expression8 = new Expression();
		__se_expression8.setSlovak("privátna");
		__se_expression8.setEnglish("private");
		option.setContent(__se_expression8.getValue());
		option.setImageId(sk.selsavo.framework_ng.R.drawable.icon_lock);
		if (document.getPropertyValue("visibility").equals("private")) {option.setSelected(true);}
		radioButton.addChildren(option);
		RadioButtonOption option2 = new RadioButtonOption() {
			@Override
			public void onClick() {
				super.onClick();
				FormCreatorProperty.this.document.setProperty(new PropertyText("visibility", "protected"));
			}
		};
		Expression __se_expression9 = new Expression();
		__se_expression9.setSlovak("chránená");
		__se_expression9.setEnglish("protected");
		option2.setContent(__se_expression9.getValue());
		option2.setImageId(sk.selsavo.framework_ng.R.drawable.icon_lock);
		if (document.getPropertyValue("visibility").equals("protected")) {option2.setSelected(true);}
		radioButton.addChildren(option2);
		RadioButtonOption option3 = new RadioButtonOption() {
			@Override
			public void onClick() {
				super.onClick();
				FormCreatorProperty.this.document.setProperty(new PropertyText("visibility", "public"));
			}
		};
		Expression __se_expression10 = new Expression();
		__se_expression10.setSlovak("verejná");
		__se_expression10.setEnglish("public");
		option3.setContent(__se_expression10.getValue());
		option3.setImageId(sk.selsavo.framework_ng.R.drawable.icon_lock);
		if (document.getPropertyValue("visibility").equals("public")) {option3.setSelected(true);}
		radioButton.addChildren(option3);
	}

	private void addAttributes() {
		// Four checkboxes are bound to the boolean properties "final", "static", "getter" and
		// "setter", each with yes/no texts and a red background when unchecked. Getter and setter
		// are built with an extra true argument that final and static lack.
		CheckBox checkBoxFinal = new CheckBox();
		checkBoxFinal.property = new PropertyBoolean("final");
		Expression __se_expression11 = new Expression();
		__se_expression11.setSlovak("Finálna");
		__se_expression11.setEnglish("Final");
		checkBoxFinal.checkBoxTitle.setContent(__se_expression11.getValue());
		Expression __se_expression12 = new Expression();
		__se_expression12.setSlovak("áno");
		__se_expression12.setEnglish("yes");
		checkBoxFinal.textChecked = __se_expression12.getValue();
		Expression __se_expression13 = new Expression();
		__se_expression13.setSlovak("nie");
		__se_expression13.setEnglish("no");
		checkBoxFinal.textUnchecked = __se_expression13.getValue();
		checkBoxFinal.backgroundDrawableUnchecked = R.drawable.bubble_red;
		body.addChildren(checkBoxFinal);
		CheckBox checkBoxStatic = new CheckBox();
		checkBoxStatic.property = new PropertyBoolean("static");
		Expression __se_expression14 = new Expression();
		__se_expression14.setSlovak("Statická");
		__se_expression14.setEnglish("Static");
		checkBoxStatic.checkBoxTitle.setContent(__se_expression14.getValue());
		Expression __se_expression15 = new Expression();
		__se_expression15.setSlovak("áno");
		__se_expression15.setEnglish("yes");
		checkBoxStatic.textChecked = __se_expression15.getValue();
		Expression __se_expression16 = new Expression();
		__se_expression16.setSlovak("nie");
		__se_expression16.setEnglish("no");
		checkBoxStatic.textUnchecked = __se_expression16.getValue();
		checkBoxStatic.backgroundDrawableUnchecked = R.drawable.bubble_red;
		body.addChildren(checkBoxStatic);
		CheckBox checkBoxGetter = new CheckBox();
		checkBoxGetter.property = new PropertyBoolean("getter", true);
		Expression __se_expression17 = new Expression();
		__se_expression17.setSlovak("Getter");
		__se_expression17.setEnglish("Getter");
		checkBoxGetter.checkBoxTitle.setContent(__se_expression17.getValue());
		Expression __se_expression18 = new Expression();
		__se_expression18.setSlovak("áno");
		__se_expression18.setEnglish("yes");
		checkBoxGetter.textChecked = __se_expression18.getValue();
		Expression __se_expression19 = new Expression();
		__se_expression19.setSlovak("nie");
		__se_expression19.setEnglish("no");
		checkBoxGetter.textUnchecked = __se_expression19.getValue();
		checkBoxGetter.backgroundDrawableUnchecked = R.drawable.bubble_red;
		body.addChildren(checkBoxGetter);
		CheckBox checkSetter = new CheckBox();
		checkSetter.property = new PropertyBoolean("setter", true);
		Expression __se_expression20 = new Expression();
		__se_expression20.setSlovak("Setter");
		__se_expression20.setEnglish("Setter");
		checkSetter.checkBoxTitle.setContent(__se_expression20.getValue());
		Expression __se_expression21 = new Expression();
		__se_expression21.setSlovak("áno");
		__se_expression21.setEnglish("yes");
		checkSetter.textChecked = __se_expression21.getValue();
		Expression __se_expression22 = new Expression();
		__se_expression22.setSlovak("nie");
		__se_expression22.setEnglish("no");
		checkSetter.textUnchecked = __se_expression22.getValue();
		checkSetter.backgroundDrawableUnchecked = R.drawable.bubble_red;
		body.addChildren(checkSetter);
	}

	private void addModifier1(Container container) {
		// The container, whose visibility was set in addTypePicker, is added to body first.
		// ScreenCreator.addPicker then fills it with a picker for the "modifier1" property,
		// passing the editable flag as it stands now.
		body.addChildren(container);
		Expression __se_expression23 = new Expression();
		__se_expression23.setSlovak("Modifikovač 1 :");
		__se_expression23.setEnglish("Modifier 1 :");
		ScreenCreator.addPicker(container, __se_expression23, document, "modifier1", editable, null);
	}

	private void addModifier2(Container container) {
		// Same as addModifier1, but the picker is bound to the "modifier2" property.
		body.addChildren(container);
		Expression __se_expression24 = new Expression();
		__se_expression24.setSlovak("Modifikovač 2 :");
		__se_expression24.setEnglish("Modifier 2 :");
		ScreenCreator.addPicker(container, __se_expression24, document, "modifier2", editable, null);
	}

	@Override
	public void beforeSave() {
		super.beforeSave();
		// The version update runs after the base beforeSave, still before the save itself.
		ScreenCreator.updateDocumentVersion(document);
	}

	@Override
	public void saveFinished() {
		// After a save, an instances pusher screen is shown for this document.
		ScreenCreatorInstancesPusher pusher = new ScreenCreatorInstancesPusher();
		pusher.docToPush = document;
		pusher.showAndRemember();
	}

	@Override
	public void getActions(Container actions) {
		super.getActions(actions);
		// The favourites action is added after the base form's actions.
		ScreenCreator.addFavouritesAction(actions);
	}

}

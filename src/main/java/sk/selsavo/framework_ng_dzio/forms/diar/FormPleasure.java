/*
 * Defines the pleasure form. Title and description are bound directly to the document, and a
 * five-option radio group stores a "type" integer from 0 to 4 on the document when an option is
 * clicked. Each option is preselected by comparing the stored type's text with its own number, and
 * a missing type selects the first option. A read-only form also embeds a ViewRewards list for
 * this document's id. The static helper maps the same type values to the icons the options use.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.RadioButton;
import sk.selsavo.framework_ng.components.RadioButtonOption;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.views.diar.ViewRewards;

public class FormPleasure extends Form{
	
	@Override
	public void defineContentScreen() {
		Expression exprHeadline = new Expression();
		exprHeadline.setSlovak("Pôžitok");
		exprHeadline.setEnglish("Pleasure");
		setHeadline(exprHeadline.getValue());
		setName("Pleasure");
		// Access is personal in the basic build and private otherwise; the visibility flag holds
		// only for the advanced build.
		setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC)?DOCUMENT_ACCESS_TYPE_PERSONAL:DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		Expression exprName = new Expression();
		exprName.setSlovak("Názov pôžitku :");
		exprName.setEnglish("Pleasure name :");
		Field fieldName = new Field();
		fieldName.setContent(exprName.getValue());
		// Binding document.title and document.description directly means edits land on the
		// document's own fields, and no beforeSave rebuilds them.
		fieldName.setProperty(document.title);
		body.addChildren(fieldName);
		Expression exprDescription = new Expression();
		exprDescription.setSlovak("Popis pôžitku :");
		exprDescription.setEnglish("Pleasure description :"); 
		Field fieldDescription = new Field();
		fieldDescription.setContent(exprDescription.getValue());
		fieldDescription.setType(Field.TYPE_DESCRIPTION);
		fieldDescription.setProperty(document.description);
		body.addChildren(fieldDescription);
		Expression exprType = new Expression();
		exprType.setSlovak("Typ pôžitku :");
		exprType.setEnglish("Pleasure type :");
		Text labelType = new Text();
		labelType.setContent(exprType.getValue());
		body.addChildren(labelType);
		// The group is added to the body before its options are created. Each option is added to
		// the group right after its selection state is set.
		RadioButton radioButtonType = new RadioButton();
		body.addChildren(radioButtonType);
		// Each option writes its type only on click, after the base onClick runs. Opening and
		// saving without clicking keeps whatever type the document had, or none.
		RadioButtonOption option1 = new RadioButtonOption(){
			@Override
			public void onClick() {
				super.onClick();
				FormPleasure.this.document.setProperty(new PropertyInt("type",0));
			}
		};
		Expression exprRBType1 = new Expression();
		exprRBType1.setSlovak("nedefinovaný");
		exprRBType1.setEnglish("not defined");
		option1.setContent(exprRBType1.getValue());
		Expression exprRBType1Description = new Expression();
		exprRBType1Description.setSlovak("neviem");
		exprRBType1Description.setEnglish("don't know");
		option1.setSubContent(exprRBType1Description.getValue());
		// This icon comes from the imported framework R, while the other options and the static
		// helper use the app's own R.
		option1.setImageId(R.drawable.icon_cancel);
		// Option 1 is the fallback: it is selected when the type is absent or reads "0". A type
		// outside "0" to "4" selects no option.
		if (document.getProperty("type")==null||(document.getProperty("type")!=null&&document.getProperty("type").getValueAsText().equals("0"))) option1.setSelected(true);
		radioButtonType.addChildren(option1);
		// Values 1 to 4 match the icons in getImageResourceForPleasureDocument: 1 cigarette, 2
		// money, 3 piece of cake, 4 popcorn.
		RadioButtonOption option2 = new RadioButtonOption(){
			@Override
			public void onClick() {
				super.onClick();
				FormPleasure.this.document.setProperty(new PropertyInt("type",1));
			}
		};
		Expression exprRBType2 = new Expression();
		exprRBType2.setSlovak("cigaretka");
		exprRBType2.setEnglish("cigarette");
		option2.setContent(exprRBType2.getValue());
		Expression exprRBType2Description = new Expression();
		exprRBType2Description.setSlovak("tabáček chytráček");
		exprRBType2Description.setEnglish("tabaque smartie");
		option2.setSubContent(exprRBType2Description.getValue());
		option2.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_cigarette);
		if (document.getProperty("type")!=null&&document.getProperty("type").getValueAsText().equals("1")) option2.setSelected(true);
		radioButtonType.addChildren(option2);
		RadioButtonOption option3 = new RadioButtonOption(){
			@Override
			public void onClick() {
				super.onClick();
				FormPleasure.this.document.setProperty(new PropertyInt("type",2));
			}
		};
		Expression exprRBType3 = new Expression();
		exprRBType3.setSlovak("peniažky");
		exprRBType3.setEnglish("money");
		option3.setContent(exprRBType3.getValue());
		Expression exprRBType3Description = new Expression();
		exprRBType3Description.setSlovak("finančná odmena");
		exprRBType3Description.setEnglish("financial reward");
		option3.setSubContent(exprRBType3Description.getValue());
		option3.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_money);
		if (document.getProperty("type")!=null&&document.getProperty("type").getValueAsText().equals("2")) option3.setSelected(true);
		radioButtonType.addChildren(option3);
		RadioButtonOption option4 = new RadioButtonOption(){
			@Override
			public void onClick() {
				super.onClick();
				FormPleasure.this.document.setProperty(new PropertyInt("type",3));
			}
		};
		Expression exprRBType4 = new Expression();
		exprRBType4.setSlovak("sladkosť");
		exprRBType4.setEnglish("sweetness");
		option4.setContent(exprRBType4.getValue());
		Expression exprRBType4Description = new Expression();
		exprRBType4Description.setSlovak("lakocinka");
		exprRBType4Description.setEnglish("tongue pleasure");
		option4.setSubContent(exprRBType4Description.getValue());
		option4.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_piece_of_cake);
		if (document.getProperty("type")!=null&&document.getProperty("type").getValueAsText().equals("3")) option4.setSelected(true);
		radioButtonType.addChildren(option4);
		RadioButtonOption option5 = new RadioButtonOption(){
			@Override
			public void onClick() {
				super.onClick();
				FormPleasure.this.document.setProperty(new PropertyInt("type",4));
			}
		};
		Expression exprRBType5 = new Expression();
		exprRBType5.setSlovak("slanosť");
		exprRBType5.setEnglish("salinity");
		option5.setContent(exprRBType5.getValue());
		Expression exprRBType5Description = new Expression();
		exprRBType5Description.setSlovak("lakocinka");
		exprRBType5Description.setEnglish("tongue pleasure");
		option5.setSubContent(exprRBType5Description.getValue());
		option5.setImageId(sk.selsavo.framework_ng_dzio.R.drawable.icon_popcorn);
		if (document.getProperty("type")!=null&&document.getProperty("type").getValueAsText().equals("4")) option5.setSelected(true);
		radioButtonType.addChildren(option5);
		// Rewards for this pleasure are shown only when the form is not editable, embedded in this
		// screen and keyed by the document id.
		if (isEditable()==false){
			ViewRewards viewRewards = new ViewRewards(document.id.getValue());
			viewRewards.setEmbedded(true);
			viewRewards.setEmbeddedInScreen(this);
			body.addChildren(viewRewards);
		}
	}
	
	/**
	 * Returns the icon for a pleasure's type. A null document, a missing type, "0" and any unknown
	 * value all give the cancel icon.
	 */
	public static int getImageResourceForPleasureDocument(Document document){
		// The null check comes first so the type lookups below never run on a null document.
		if (document==null) return sk.selsavo.framework_ng_dzio.R.drawable.icon_cancel;
		// Types are compared as text, so a stored 1 matches "1". A value such as "5" falls through
		// every test to the final cancel icon.
		if (document.getProperty("type")==null||document.getProperty("type").getValueAsText().equals("0")){
			return sk.selsavo.framework_ng_dzio.R.drawable.icon_cancel;
		} 
		if (document.getProperty("type").getValueAsText().equals("1")){
			return sk.selsavo.framework_ng_dzio.R.drawable.icon_cigarette;
		} 
		if (document.getProperty("type").getValueAsText().equals("2")){
			return sk.selsavo.framework_ng_dzio.R.drawable.icon_money;
		}
		if (document.getProperty("type").getValueAsText().equals("3")){
			return sk.selsavo.framework_ng_dzio.R.drawable.icon_piece_of_cake;
		} 
		if (document.getProperty("type").getValueAsText().equals("4")){
			return sk.selsavo.framework_ng_dzio.R.drawable.icon_popcorn;
		} 
		return sk.selsavo.framework_ng_dzio.R.drawable.icon_cancel; 
	}
	
	
}

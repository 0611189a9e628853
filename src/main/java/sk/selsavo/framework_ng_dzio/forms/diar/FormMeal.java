/*
 * Defines the meal form, whose entry links to a food document as its parent. The food link shows
 * the chosen food's title, description and icon. When the form is editable, tapping the link opens
 * a dialog listing every Food document; picking one copies its id, title and type onto the meal
 * and refreshes the link. Date, hour, minute and note fields follow, and before each save the
 * title is rebuilt from the date and time.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Scroller;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;

public class FormMeal extends Form {

	@Override
	public void defineContentScreen() {
		Expression exprHeadline = new Expression();
		exprHeadline.setSlovak("Strava");
		exprHeadline.setEnglish("Meal");
		setHeadline(exprHeadline.getValue());
		setName("Meal");
		// Basic framework builds get personal access and every other build gets private access;
		// the visibility flag is true only for the advanced build.
		setAccessType((ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC)?DOCUMENT_ACCESS_TYPE_PERSONAL:DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent() {
		super.defineContent();
		Expression exprFood = new Expression();
		exprFood.setSlovak("Jedlo :");
		exprFood.setEnglish("Food :");
		Text labelFood = new Text();
		labelFood.setContent(exprFood.getValue());
		body.addChildren(labelFood);
			
		// These defaults cover a meal with no parent, or a parent id that loads no document.
		// Otherwise both languages show the loaded food's title unchanged.
		Expression exprParentTitle = new Expression();
		exprParentTitle.setEnglish("no food");
		exprParentTitle.setSlovak("žiadne jedlo");
		final Document foodDocument = Document.loadById(document.parent.getValue(), true);
		if (foodDocument!=null){
			exprParentTitle.setEnglish(foodDocument.title.getValue());
			exprParentTitle.setSlovak(foodDocument.title.getValue());
		}
		final Link linkParent = new Link();
		linkParent.setContent(exprParentTitle.getValue());
		Expression exprIsParentTitle = new Expression();
		exprIsParentTitle.setEnglish("please select");
		exprIsParentTitle.setSlovak("prosím vyber");
		linkParent.setSubContent(exprIsParentTitle.getValue());
		if (foodDocument!=null){
			linkParent.setSubContent(foodDocument.description.getValue());
		}
		// The helper returns the cancel icon when foodDocument is null.
		linkParent.setImageId(FormFood.getImageResourceForFoodDocument(foodDocument));
		// The command reads editable when tapped, not when the form is built, so the chooser opens
		// only while the form is editable at that moment.
		linkParent.setCommand(new Command() {
			@Override
			public void execute() {
				if (FormMeal.this.editable==false) return;
				new Dialog(){
					@Override
					public void defineContent() {
						super.defineContent();
						SubHeadline subHeadline = new SubHeadline();
						Expression exprHeadline = new Expression();
						exprHeadline.setSlovak("výber jedla");
						exprHeadline.setEnglish("food selection");
						subHeadline.setContent(exprHeadline.getValue());
						addChildren(subHeadline);
						final Scroller scroller = new Scroller();
						addChildren(scroller);
						
						//collect parent data
						Query query = new Query();
						query.addForm("Food");
						for (final Document food : query.getDocuments()){
							final Link link = new Link();
							link.setContent(food.title.getValue());
							link.setSubContent(food.description.getValue());
							link.setImageId(FormFood.getImageResourceForFoodDocument(food));
							link.setCommand(new Command() {
								@Override
								public void execute() {
									// Copies the food's id, title and type onto the meal, so they
									// are kept without reloading the parent. A food saved without
									// a type gives 0; the cast throws if it is not a PropertyInt.
									FormMeal.this.document.parent.setValue(food.id.getValue());
									FormMeal.this.document.setProperty(new PropertyText("name",food.title.getValue()));
									FormMeal.this.document.setProperty(new PropertyInt("type",food.getProperty("type")==null?0:((PropertyInt)food.getProperty("type")).getValue()));
									// The parent link is updated in place so the choice shows
									// before saving, and then the dialog is closed.
									linkParent.setContent(food.title.getValue());
						      		linkParent.setSubContent(food.description.getValue());
						      		linkParent.setImageId(FormFood.getImageResourceForFoodDocument(food));
						      		Dialog.hide();
								}
							});
							scroller.addChildren(link);
						}
					}
				}.show();
			}
		});
		body.addChildren(linkParent);
		// One Calendar snapshot feeds both hour and minute, so both come from the same moment,
		// when the content is defined.
		final Calendar cal = Calendar.getInstance();
		DateFields dateFields = new DateFields();
		body.addChildren(dateFields);
		Expression exprHour = new Expression();
		exprHour.setSlovak("Hodina :");
		exprHour.setEnglish("Hour :");
		Field fieldHour = new Field();
		fieldHour.setContent(exprHour.getValue());
		// HOUR_OF_DAY is the 24-hour field, ranging from 0 to 23.
		fieldHour.setProperty(new PropertyInt("hour",cal.get(Calendar.HOUR_OF_DAY)));
		body.addChildren(fieldHour);
		Expression exprMinute = new Expression();
		exprMinute.setSlovak("Minúta :");
		exprMinute.setEnglish("Minute :");
		Field fieldMinute = new Field();
		fieldMinute.setContent(exprMinute.getValue());
		fieldMinute.setProperty(new PropertyInt("minute",cal.get(Calendar.MINUTE)));
		body.addChildren(fieldMinute);
		Expression exprNote = new Expression();
		exprNote.setSlovak("Poznámka :");
		exprNote.setEnglish("Note :");
		Field fieldNote = new Field();
		fieldNote.setType(Field.TYPE_DESCRIPTION);
		fieldNote.setContent(exprNote.getValue());
		// The note is kept in a "note" text property and shown as a description-type field.
		fieldNote.setProperty(new PropertyText("note"));
		body.addChildren(fieldNote);		
	}
	
	@Override
	public void beforeSave() {
		super.beforeSave();
		// The title format is year.MM.DD HH:MM, and any one-character month, day, hour or minute
		// gets a leading zero: month "3", day "9", hour "7" and minute "45" give year + ".03.09
		// 07:45". All five properties must exist; hour and minute come from this form's own
		// fields.
		document.title.setValue(
				document.getProperty("year").getValueAsText()+"."+
				(document.getProperty("month").getValueAsText().length()==1?"0":"")+document.getProperty("month").getValueAsText()+"."+
				(document.getProperty("day").getValueAsText().length()==1?"0":"")+document.getProperty("day").getValueAsText()+" "+
				(document.getProperty("hour").getValueAsText().length()==1?"0":"")+document.getProperty("hour").getValueAsText()+":"+
				(document.getProperty("minute").getValueAsText().length()==1?"0":"")+document.getProperty("minute").getValueAsText()
			);
	}
	
}

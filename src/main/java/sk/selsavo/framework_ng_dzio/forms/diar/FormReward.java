/*
 * Builds a reward entry form in which a link opens a dialog listing every Pleasure document.
 * Picking one records its id in a hidden data container, makes it this document's parent, appends
 * a timestamped line to the note, then saves and starts replication. Date and time fields set the
 * moment of the reward, and beforeSave turns them into the title. The data and note fields are
 * created in defineContent and used by the dialog's commands, so defineContent must run before any
 * pick.
 */
package sk.selsavo.framework_ng_dzio.forms.diar;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyContainer;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Scroller;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.TimeFields;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;

public class FormReward extends Form {

	/**
	 * Hidden container field that holds the chosen pleasure id; it is created in defineContent and
	 * read and written by the pick command.
	 */
	private Field data;
	/**
	 * Visible note field to which each pick appends one line.
	 */
	private Field note;

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Odmena");
		expression.setEnglish("Reward");
		setHeadline(expression.getValue());
		setName("Reward");
		// Access follows the framework version: the basic version uses personal access and other
		// versions private, and the accessibility panel is shown only in the advanced version.
		setAccessType(
				(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_BASIC
				? DOCUMENT_ACCESS_TYPE_PERSONAL
				: DOCUMENT_ACCESS_TYPE_PRIVATE));
		setAccessibilityVisible(
				(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED
				? true
				: false));
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		Expression expressionPleas = new Expression();
		expressionPleas.setSlovak("Pôžitok :");
		expressionPleas.setEnglish("Pleasure :");
		Text textPleasure = new Text();
		textPleasure.setContent(expressionPleas.getValue());
		body.addChildren(textPleasure);
		Expression expressionPlease = new Expression();
		expressionPlease.setEnglish("please select");
		expressionPlease.setSlovak("prosím vyber");
		Link link = new Link();
		link.setContent(expressionPlease.getValue());
		link.setImageId(R.drawable.icon_cigarette);
		link.setCommand(new Command() {
			public void execute() {
				// The dialog is built anew on each click, so its list reflects the Pleasure
				// documents stored at that moment.
				new Dialog() {
					public void defineContent() {
						super.defineContent();
						// -- caption
						SubHeadline subHeadline = new SubHeadline();
						Expression expression = new Expression();
						expression.setSlovak("výber pôžitku");
						expression.setEnglish("pleasure selection");
						subHeadline.setContent(expression.getValue());
						addChildren(subHeadline);
						Scroller scroller = new Scroller();
						addChildren(scroller);
						// -- query
						Query query = new Query();
						query.addForm("Pleasure");
						// Each pleasure becomes one link whose command captures that document, and
						// an empty query leaves the scroller with no links.
						for (Document pleasure : query.getDocuments()) {
							Link linkPleasure = new Link();
							linkPleasure.setContent(pleasure.title.getValue());
							linkPleasure.setSubContent(pleasure.description.getValue());
							linkPleasure.setImageId(FormPleasure.getImageResourceForPleasureDocument(pleasure));
							linkPleasure.setCommand(new Command() {
								public void execute() {
									Calendar now = Calendar.getInstance();
									// Reuses the field's existing container when there is one and
									// otherwise starts a fresh one named data, then puts the
									// chosen pleasure id into it.
									PropertyContainer propertyData = (PropertyContainer) data.getProperty();
									if (propertyData == null)
										propertyData = new PropertyContainer("data");
									propertyData.addProperty(new PropertyText("pleasure", pleasure.id.getValue()));
									// The picked pleasure also becomes the reward's parent, which
									// links the two documents.
									FormReward.this.document.parent.setValue(pleasure.id.getValue());
									data.setValue(propertyData.getValueAsText());
									// -- append the selected pleasure with its time to the note
									note.setValue(
											note.getProperty().getValueAsText()
													+ ((note.getProperty().getValueAsText().isEmpty()) ? "" : "\n")
													+ Helper.getTimeAsText(now.getTimeInMillis()) + " : "
													+ pleasure.title.getValue());
									note.setVisible(true);
									// Saving with true and then starting the replicator happens
									// after the fields are updated, so the stored document carries
									// this pick; the dialog closes last.
									FormReward.this.document.save(true);
									ForActivity.startReplicator(false);
									Dialog.hide();
								}
							});
							scroller.addChildren(linkPleasure);
						}
					}
				}.show();
			}
		});
		body.addChildren(link);
		// -- date
		DateFields dateFields = new DateFields();
		body.addChildren(dateFields);
		TimeFields timeFields = new TimeFields();
		body.addChildren(timeFields);
		// -- note
		Expression expression2 = new Expression();
		expression2.setSlovak("Poznámka :");
		expression2.setEnglish("Note :");
		note = new Field();
		note.setContent(expression2.getValue());
		// The note starts as an empty string, so the first append finds isEmpty() true and adds no
		// leading newline.
		note.setProperty(new PropertyText("note", ""));
		body.addChildren(note);
		Expression expression5 = new Expression();
		expression5.setSlovak("Data :");
		expression5.setEnglish("Data :");
		data = new Field();
		// Kept hidden, because it only carries the container filled by the pick command.
		data.setVisible(false);
		data.setContent(expression5.getValue());
		data.setProperty(new PropertyContainer("data"));
		body.addChildren(data);
	}

	@Override
	public void beforeSave() {
		super.beforeSave();
		// Builds a year.month.day hour:minute title and zero-pads each one-character part. With
		// month 3, day 7, hour 9 and minute 5, the year text is followed by ".03.07 09:05". The
		// year is used as given, and all five properties must exist on the document.
		this.document.title.setValue(
				document.getProperty("year").getValueAsText() + "." + 
						(document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText() + "." + 
						(document.getProperty("day").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("day").getValueAsText() + " " +
						(document.getProperty("hour").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("hour").getValueAsText() + ":" + 
						(document.getProperty("minute").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("minute").getValueAsText()
				);
	}

}

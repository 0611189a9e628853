/*
 * Defines the form for a server entry that carries replication settings. In view mode it adds a
 * link that raises the initialiseReplication flag in shared preferences and then starts a new
 * replicator instance with screen refresh on. In both modes it shows name, description, instance
 * url and order fields, plus an enabled checkbox created with the value true. Access is set to
 * personal here, in defineContentScreen, together with the name and headline.
 */
package sk.selsavo.framework_ng_dzio.forms.other;

import android.content.Context;
import android.content.SharedPreferences;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.CheckBox;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Logger;
import sk.selsavo.framework_ng.replicator.Replicator;
import sk.selsavo.framework_ng_dzio.R;

public class FormServer extends Form
{

	public FormServer()
	{
		super();
	}

	@Override
	public void defineContentScreen()
	{

		final Expression nazov = new Expression();
		nazov.setSlovak("Server");
		nazov.setEnglish("Server");

		this.setHeadline(nazov.getValue());

		this.setName("Server");
		// Unlike the question and shout forms, the access type is fixed here rather than in
		// defineContent.
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PERSONAL);
		this.setAccessibilityVisible(false);

		super.defineContentScreen();
	}

	@Override
	public void defineContent()
	{
		super.defineContent();

		// The replication link is offered only when viewing, not while the server entry is being
		// edited.
		if (!isEditable()) {

			Expression expression2 = new Expression();
			expression2.setSlovak("inicializácia replikácie");
			expression2.setEnglish("replication initialisation");

			Link link = new Link();
			link.setContent(expression2.getValue());
			link.setImageId(R.drawable.icon_recycle);

			link.setCommand(new Command() {
				@Override
				public void execute()
				{
					// Only the flag value is stored; the preferences file is opened in
					// MODE_PRIVATE, so it belongs to this application.
					final SharedPreferences settings = ForActivity.getActivity()
															.getSharedPreferences("stored_data", Context.MODE_PRIVATE);
					// The flag "initialiseReplication" in the private "stored_data" preferences
					// makes the next replication reset its timestamp to zero.
					final SharedPreferences.Editor editor = settings.edit();
					// reset the replication mark to zero
					editor.putBoolean("initialiseReplication", true);
					// commit() writes synchronously, so the flag is persisted before the
					// replicator is started below.
					editor.commit();

					try {
						// The replicator class is held in ForActivity.replicatorClass and
						// instantiated reflectively through its no-argument constructor. A null
						// class, a failed instantiation or a failed cast all throw into the catch
						// below.
						final Replicator r = ((Replicator) ForActivity.replicatorClass.newInstance());
						// Screen refresh is switched on before start, so the setting is in place
						// when replication begins.
						r.setRefreshScreen(true);
						r.start();
					}
					catch (Exception e) {
						// Failures are only logged. The preference flag written above stays set,
						// because commit already ran.
						Logger.logError("Neviem inicializovať replikátor vo všehomíre...", e);
					}
				}
			});

			body.addChildren(link);
		}

		final Expression nadpis1 = new Expression();
		nadpis1.setSlovak("Názov :");
		nadpis1.setEnglish("Name :");

		final Field field1 = new Field();
		// Name, description and url all use the description field type; order uses the default
		// type.
		field1.setType(Field.TYPE_DESCRIPTION);
		field1.setContent(nadpis1.getValue());
		field1.setProperty(document.title);
		body.addChildren(field1);

		final Expression nadpis1_2 = new Expression();
		nadpis1_2.setSlovak("Popis :");
		nadpis1_2.setEnglish("Description :");

		final Field field1_2 = new Field();
		field1_2.setType(Field.TYPE_DESCRIPTION);
		field1_2.setContent(nadpis1_2.getValue());
		field1_2.setProperty(document.description);
		body.addChildren(field1_2);

		final Expression nadpis2 = new Expression();
		nadpis2.setSlovak("Url inštancie :");
		nadpis2.setEnglish("Instance url :");

		final Field field2 = new Field();
		field2.setType(Field.TYPE_DESCRIPTION);
		field2.setContent(nadpis2.getValue());
		// The url is not a built-in document member, so it is bound through a new text property
		// keyed "url".
		field2.setProperty(new PropertyText("url"));
		body.addChildren(field2);

		final Expression nadpis3 = new Expression();
		nadpis3.setSlovak("Poradie :");
		nadpis3.setEnglish("Order :");

		final Field field3 = new Field();
		field3.setContent(nadpis3.getValue());
		// The order field is bound to the document's sort property.
		field3.setProperty(document.sort);
		body.addChildren(field3);

		final CheckBox cb1 = new CheckBox();
		// The checkbox is bound to a boolean property "enabled" that is created with the value
		// true.
		cb1.property = new PropertyBoolean("enabled", true);

		final Expression expression1a = new Expression();
		expression1a.setSlovak("Stav replikácie :");
		expression1a.setEnglish("Replication state :");

		cb1.checkBoxTitle.setContent(expression1a.getValue());

		final Expression expression1b = new Expression();
		expression1b.setSlovak("synchronizovať");
		expression1b.setEnglish("synchronise");
		// textChecked and textUnchecked give the label shown for each state of the checkbox.
		cb1.textChecked = expression1b.getValue();

		final Expression expression1c = new Expression();
		expression1c.setSlovak("nesynchronizovať");
		expression1c.setEnglish("do not synchronise");
		cb1.textUnchecked = expression1c.getValue();

		// Only the unchecked state is given a distinct background, the red bubble.
		cb1.backgroundDrawableUnchecked = R.drawable.bubble_red;

		body.addChildren(cb1);
	}

}

/*
 * Defines the form for a question document. defineContentScreen sets the description, name and
 * hidden accessibility before handing over to the base class. defineContent marks the document
 * public and adds a headed title field. When the form is not editable, defineActions adds an
 * Answer action and defineContent embeds the list of answers. Both are keyed by this question's
 * id, so answers created from here appear in that list.
 */
package sk.selsavo.framework_ng_dzio.forms.other;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.other.ViewAnswers;

public class FormQuestion extends Form
{

	public FormQuestion()
	{
		super();
	}

	@Override
	public void defineContentScreen()
	{

		final Expression expression = new Expression();
		expression.setSlovak("otázka...");
		expression.setEnglish("question...");

		// The description comes from the two-language expression rather than a fixed string.
		this.setDescription(expression.getValue());

		this.setName("Question");
		this.setAccessibilityVisible(false);

		// The name and flags are set before the base call so they are already in place when it
		// runs.
		super.defineContentScreen();
	}

	@Override
	public void defineActions() {

		super.defineActions();

		// The Answer action exists only in view mode, where the question already has an id to
		// point to.
		if (!isEditable()) {

			final Document p = ForActivity.userProfile;

			Action action = new Action() {
				@Override
				public void onClick()
				{
					final FormAnswer f = new FormAnswer();
					f.setEditable(true);
					// The new answer's parent is this question's id, which is the same id
					// ViewAnswers is built with below.
					f.document.parent.setValue(FormQuestion.this.document.id.getValue());
					f.showAndRemember();
				}
			};
			final Expression expression = new Expression();
			expression.setSlovak("Odpoveď");
			expression.setEnglish("Answer");

			action.setContent(expression.getValue());
			action.setImageId(R.drawable.icon_new);

			actionBar.addChildren(action);
		}

	}

	@Override
	public void defineContent()
	{
		// The access type is set before super.defineContent so that it is in place when the base
		// builds the content.
		this.setAccessType(Form.DOCUMENT_ACCESS_TYPE_PUBLIC);

		super.defineContent();

		final Expression header1 = new Expression();
		header1.setSlovak("informácie o otázke");
		header1.setEnglish("informations about question");

		SubHeadline subHeadline1 = new SubHeadline();
		subHeadline1.setContent(header1.getValue());
		body.addChildren(subHeadline1);

		final Expression nadpis1 = new Expression();
		nadpis1.setSlovak("Obsah otázky :");
		nadpis1.setEnglish("Content of question :");

		final Field field1 = new Field();
		field1.setContent(nadpis1.getValue());
		field1.setProperty(document.title);
		body.addChildren(field1);

		// Answers are listed only when viewing, and setEmbeddedInScreen ties the embedded list to
		// this form.
		if (!isEditable()) {

			final ViewAnswers va = new ViewAnswers(document.id.getValue());
			va.setEmbedded(true);
			va.setEmbeddedInScreen(this);
			body.addChildren(va);

		}

	}

}

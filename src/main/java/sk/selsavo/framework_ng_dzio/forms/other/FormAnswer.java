/*
 * Shows an answer: a basic-information heading, then a link to the question it answers when the
 * parent document loads, then a field for the answer text, which is stored in the document title.
 * The access type is set to public in defineContent, and the form is hidden from the accessibility
 * control.
 */
package sk.selsavo.framework_ng_dzio.forms.other;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.components.ActionBar;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;

public class FormAnswer extends Form
{
	public FormAnswer()
	{
	}
	
	@Override
	public void defineContentScreen()
	{
		Expression text = new Expression();
		text.setSlovak("Odpoveď");
		text.setEnglish("Answer");
		setHeadline(text.getValue());
		
		setName("Answer");
		setAccessibilityVisible(false);
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		// The access type is set here, before super.defineContent, rather than in
		// defineContentScreen.
		setAccessType(DOCUMENT_ACCESS_TYPE_PUBLIC);
		
		super.defineContent();
		
		Container body = this.body;
		ActionBar action_bar = this.actionBar;
		
		Expression text = new Expression();
		text.setSlovak("základné informácie");
		text.setEnglish("basic information");
		SubHeadline headline = new SubHeadline();
		headline.setContent(text.getValue());
		body.addChildren(headline);
		
		// The parent property holds the question's id. When loading yields null, the question
		// label and link are skipped and only the content field follows. question is final so the
		// command below can capture it.
		final Document question = Document.loadById(document.parent.getValue(), true);
		if (question != null)
		{
			text = new Expression();
			text.setSlovak("Otázka :");
			text.setEnglish("Question :");
			Text question_title = new Text();
			question_title.setMarginBottom(0);
			question_title.setContent(text.getValue());
			body.addChildren(question_title);

			Link question_link = new Link();
			question_link.setContent(question.title.getValueAsText());
			question_link.setImageId(R.drawable.icon_question);
			// Opens the question in a new FormQuestion; any exception is printed to the stack
			// trace and not rethrown.
			question_link.setCommand(new Command()
			{
				public void execute()
				{
					try
					{
						FormQuestion form = new FormQuestion();
						form.setDocument(question);
						form.showAndRemember();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			body.addChildren(question_link);
		}

		text = new Expression();
		text.setSlovak("Obsah odpovede :");
		text.setEnglish("Content of answer :");
		Field content = new Field();
		content.setContent(text.getValue());
		// The answer text is kept in the document title.
		content.setProperty(document.title);
		body.addChildren(content);
		
	}
}

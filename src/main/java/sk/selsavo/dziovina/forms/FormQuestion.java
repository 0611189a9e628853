/*
 * Defines a public question form whose text is the document title itself. In edit mode it only
 * shows that text. When viewing, defineContent embeds a list of answers for this question, and
 * defineActions adds an Answer button. That button opens a new editable FormAnswer whose parent is
 * this question's id, which links the two documents.
 */
package sk.selsavo.dziovina.forms;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.views.ViewAnswers;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.helpers.Expression;

public class FormQuestion extends Form { 
  @Override
  public void defineContentScreen() { 
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("ot\u00e1zka...");
    subHeadline.setEnglish("question...");
    setDescription(subHeadline.getValue());
    setName("Question");
    setAccessibilityVisible(false); 
    super.defineContentScreen();
  }
  
	/**
	 * Defines actions in this screen
	 */
	@Override
	public void defineActions() {
	  super.defineActions();
	  // The Answer action is added only when the form is not editable, the same condition under
	  // which defineContent embeds the answers list.
	  if ( ! isEditable() ) {
      ActivityDziovina.getUserProfile();
      Action action = new Action() {	        
        @Override
        public void onClick() {
          // The new answer form opens in edit mode so the answer can be typed straight away.
          FormAnswer form = new FormAnswer();
          form.setEditable(true);
          // The answer's parent is set to this question's id before the form is shown.
          // FormQuestion.this reaches the enclosing form from inside the anonymous Action.
          form.document.parent.setValue(FormQuestion.this.document.id.getValue());
          form.showAndRemember();
        }
      };
      Expression caption = new Expression();
      caption.setSlovak("Odpove\u010f");
      caption.setEnglish("Answer");
      action.setContent(caption.getValue());
      action.setImageId(R.drawable.icon_new);
      actionBar.addChildren(action);
	  }
	};
  
  @Override
  public void defineContent() { 
    setPersonal(DOCUMENT_TYPE_PUBLIC); 
    super.defineContent(); 
    // subheadline
    Expression subHeadline = new Expression();
    subHeadline.setSlovak("inform\u00e1cie o ot\u00e1zke");
    subHeadline.setEnglish("informations about question");
    SubHeadline content = new SubHeadline();
    content.setContent(subHeadline.getValue());
    body.addChildren(content);

    Expression question = new Expression();
    question.setSlovak("Obsah ot\u00e1zky :");
    question.setEnglish("Content of question :");
    Field questionField = new Field();
    questionField.setContent(question.getValue());
    // The field is bound straight to document.title rather than to a named property, so no
    // beforeSave override is needed to build the title.
    questionField.setValue(document.title); 
    body.addChildren(questionField);
    
		if ( ! isEditable() ) {
		  // view with answers
		  ViewAnswers viewAnswers = new ViewAnswers(document.id.getValue());
		  viewAnswers.setEmbedded(true);
		  viewAnswers.setEmbeddedInScreen(this);
		  body.addChildren(viewAnswers);
		}
  } 
}

/*
 * Asks for a PIN on an on-screen keypad, then either opens the start screen or closes the
 * activity. Digit and backspace actions edit a hidden text field, and a second field mirrors its
 * length as asterisks. OK passes the entered text to checkPin, which compares it with the user
 * profile's stored pin and sets checked when they match. onHide finishes the activity whenever
 * checked is still false, so both cancel and a wrong pin close it.
 */
package sk.selsavo.framework_ng_dzio.dialogs;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.ActionBar;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Crypter;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;

public class DialogPin extends Dialog
{
	/**
	 * This default is replaced at the start of defineContent with 14 when ForActivity.inClock is
	 * set, otherwise 39, and it becomes the content size of every keypad action.
	 */
	private int size = 25;

	/**
	 * Holds the raw entered digits; it is hidden, and every keypad command reads and rewrites it.
	 */
	private Field pin;
	/**
	 * Shows only asterisks, so the digits themselves never appear on screen.
	 */
	private Field pinDisplay;
	
	/**
	 * Set only by checkPin on a match; onHide reads it to decide whether to finish the activity.
	 */
	private boolean checked = false;
	
	@Override
	public void defineContent() 
	{
	    size = ForActivity.inClock ? 14 : 39;
	    
		Expression expression = new Expression();
		expression.setSlovak("autorizácia");
		expression.setEnglish("authorisation");
		setHeadline(expression.getValue());		
		super.defineContent();
	
		Text text = new Text();
		expression = new Expression();
		expression.setSlovak("Prosím zadaj pin:");
		expression.setEnglish("Please enter pin");
		text.setContent(expression.getValue());
		body.addChildren(text);
		
		ActionBar actionBar = new ActionBar();
		body.addChildren(actionBar);
		
		// The commands refer to pin and pinDisplay, which are created only at the end of this
		// method; this works because a command runs on a tap, after defineContent has finished.
		Action action1 = new Action();
		action1.setContentSize(size);
		action1.setContent("1");
		action1.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				// Appends this key's digit to the hidden field's current text; the keys 2 to 9 and
				// 0 below repeat the same pattern with their own digit.
				pin.setValue(pin.property.getValueAsText()+"1");
				// The mask shows one asterisk per entered digit, up to twenty: for example, pin
				// "123" shows "***".
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action1);
		
		Action action2 = new Action();
		action2.setContentSize(size);
		action2.setContent("2");
		action2.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"2");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action2);
		
		Action action3 = new Action();
		action3.setContentSize(size);
		action3.setContent("3");
		action3.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"3");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action3);
		
		Action action4 = new Action();
		action4.setContent("4");
		action4.setContentSize(size);
		action4.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"4");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action4);
		
		Action action5 = new Action();
		action5.setContent("5");
		action5.setContentSize(size);
		action5.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"5");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action5);
		
		Action action6 = new Action();
		action6.setContent("6");
		action6.setContentSize(size);
		action6.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"6");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action6);
		
		Action action7 = new Action();
		action7.setContent("7");
		action7.setContentSize(size);
		action7.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"7");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action7);
		
		Action action8 = new Action();
		action8.setContent("8");
		action8.setContentSize(size);
		action8.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"8");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action8);
		
		Action action9 = new Action();
		action9.setContent("9");
		action9.setContentSize(size);
		action9.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"9");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action9);
		
		Action action10 = new Action();
		action10.setContent("0");
		action10.setContentSize(size);
		action10.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				pin.setValue(pin.property.getValueAsText()+"0");
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action10);
		
		Action action11 = new Action();
		// The entity renders as a less-than sign, which serves as the backspace label.
		action11.setContent("&lt;");
		action11.setContentSize(size);
		action11.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				// On an empty entry nothing is removed, which avoids substring(0, -1); the mask is
				// refreshed either way, so "12" becomes "1" and shows "*".
				if (!pin.property.getValueAsText().isEmpty())
					pin.setValue(pin.property.getValueAsText().substring(0, pin.property.getValueAsText().length()-1));
				pinDisplay.setValue("********************".substring(0, Math.min(20, pin.property.getValueAsText().length())));
			}
		});
		actionBar.addChildren(action11);
		
		Action action12 = new Action();
		// The same expression object is reused and overwritten for both the OK and the cancel
		// labels.
		expression.setSlovak("Ok");
		expression.setEnglish("Ok");
		action12.setContentSize(size);
		action12.setContent(expression.getValue());
		action12.setCommand(new Command()
		{
			@Override
			public void execute()
			{
			    // checkPin runs before hide, so checked is already true when onHide tests it after
			    // a match.
			    checkPin(pin.getProperty().getValueAsText());
				hide();
			}
		});
		actionBar.addChildren(action12);
		
		action12 = new Action();
		action12.setContentSize(size);
		expression.setSlovak("Zrušiť");
		expression.setEnglish("Cancel");
		action12.setContent(expression.getValue());
		action12.setCommand(new Command()
		{
			@Override
			public void execute()
			{
				// Hiding without a check leaves checked false, so onHide finishes the activity.
				hide();
			}
		});
		actionBar.addChildren(action12);
		
		pin = new Field();
		pin.setVisible(false);
		// Each field's value lives in a PropertyText, which the commands read back through
		// property.getValueAsText().
		pin.setProperty(new PropertyText("enterPin", ""));
		pin.setValue("");
		body.addChildren(pin);
		
		pinDisplay = new Field();
		pinDisplay.setMarginLeft(Helper.dpToPx(40));
		pinDisplay.setMarginRight(Helper.dpToPx(40));
		pinDisplay.setComputed(true);
		pinDisplay.setProperty(new PropertyText("displayPin", ""));
		pinDisplay.setValue("");
		body.addChildren(pinDisplay);
	}

	/**
	 * An empty stored pin accepts any entry, including an empty one; otherwise the stored value
	 * must equal Crypter.encrypt applied to the entered text, so the profile is compared in
	 * encrypted form.
	 */
	private void checkPin(String enteredPin)
	{
	    Document user = ForActivity.userProfile;

		if (user.getPropertyValue("pin").isEmpty() 
			|| user.getPropertyValue("pin").equals(Crypter.encrypt(enteredPin)))
		{
		    checked = true;
		    // The start screen is opened only after a match, once checked is true.
		    ForActivity.startScreen();
		}
		else
		{
			// On a mismatch the dialog hides with checked still false, so onHide closes the
			// activity.
			hide();
		}
	}
	
	@Override
	public void onHide()
	{
		// The base class handling runs first; after that, a dialog that was never verified
		// finishes the whole activity.
		super.onHide();
		if (!checked)
			ForActivity.getActivity().finish();
	}
}

/*
 * Builds the Timer section screen. defineContentScreen sets a bilingual headline and a banner
 * image. defineContent adds three navigation links to body, Customers, Projects and Tasks, and
 * each one opens a new list view through its Command. All three links depend on
 * ForActivity.userProfile being non-null at the moment defineContent runs; otherwise this class
 * adds no links to body.
 */
package sk.selsavo.framework_ng_dzio.screens;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.timer.ViewCustomers;
import sk.selsavo.framework_ng_dzio.views.timer.ViewProjects;
import sk.selsavo.framework_ng_dzio.views.timer.ViewTasks;

/**
 * Actual screen for display contents for timer part of application.
 * 
 */
public class ScreenTimer extends Screen {

	/**
	 * Defines page headline and image on the top of the body.<br>
	 * - headline and pozadie.
	 */
	@Override
	public void defineContentScreen() {
		
		Expression expression = new Expression();
		expression.setSlovak("Timer");
		expression.setEnglish("Timer");
		setHeadline(expression.getValue());
		// The headline and banner are set before the super call, in the same order as the Informer
		// screen.
		setImageResourceId(R.drawable.banner_timer);
		
		super.defineContentScreen();
	}
	
	/**
	 * Defines contents of tje body of the page.
	 */
	@Override
	public void defineContent() {
		super.defineContent();
		
		// The check is made once, while content is defined. If userProfile is null at that point,
		// none of the three links are added; they appear only when defineContent runs again after
		// a profile exists.
		if (ForActivity.userProfile != null) {
			{
				// Definition of component.
				Link link = new Link();
				
				// Text field.
				Expression expression = new Expression();
				expression.setSlovak("Zákazníci");
				expression.setEnglish("Customers");
				link.setContent(expression.getValue());
				
				// Sub-text field.
				expression = new Expression();
				expression.setSlovak("pre koho sa pracuje...");
				expression.setEnglish("for who is working...");
				link.setSubContent(expression.getValue());
				
				link.setImageId(R.drawable.icon_customer);
				link.setCommand(new Command() {
					
					@Override
					public void execute() {
						new ViewCustomers().showAndRemember();
					}
				});
				
				// Each addChildren call appends, so the links end up in body in the order
				// Customers, Projects, Tasks.
				body.addChildren(link);
			}
			
			{
				// Definition of component.
				Link link = new Link();
				
				// Text field.
				Expression expression = new Expression();
				expression.setSlovak("Projekty");
				expression.setEnglish("Projects");
				link.setContent(expression.getValue());
				
				// Sub-text field.
				expression = new Expression();
				expression.setSlovak("na čom sa pracuje...");
				expression.setEnglish("on what is working...");
				link.setSubContent(expression.getValue());
				
				link.setImageId(R.drawable.icon_project);
				link.setCommand(new Command() {
					
					@Override
					public void execute() {
						// ViewProjects and ViewTasks take a constructor argument and get null from
						// this screen, while ViewCustomers takes no argument.
						new ViewProjects(null).showAndRemember();
					}
				});
				
				body.addChildren(link);
			}
			
			{
				// Definition of component.
				Link link = new Link();
				
				// Text field.
				Expression expression = new Expression();
				expression.setSlovak("Úlohy");
				expression.setEnglish("Tasks");
				link.setContent(expression.getValue());
				
				// Sub-text field.
				expression = new Expression();
				expression.setSlovak("konkrétne zadania...");
				expression.setEnglish("concrete jobs...");
				link.setSubContent(expression.getValue());
				
				link.setImageId(R.drawable.icon_task);
				link.setCommand(new Command() {
					
					@Override
					public void execute() {
						// A new ViewTasks is created each time the command executes, like the
						// views of the other two links.
						new ViewTasks(null).showAndRemember();
					}
				});
				
				body.addChildren(link);
			}
		}
	}
}

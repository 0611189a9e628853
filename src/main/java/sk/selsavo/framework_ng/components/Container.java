package sk.selsavo.framework_ng.components;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Element;
import sk.selsavo.framework_ng.basics.Property;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.helpers.Crypter;
import sk.selsavo.framework_ng.helpers.Logger;

/**
 * The Container is a component that stores other components. Containers are
 * sleeping by default for a few milliseconds when a component is added to it.
 * 
 * @see Form
 * @see Screen
 * @see Command
 */
public class Container extends Component {

	/**
	 * The child components of this container.
	 */
	public ArrayList<Component> children = new ArrayList<Component>();

	/**
	 * If true, the container sleeps for a few milliseconds after each added child
	 * component.
	 */
	public boolean sleep = true;

	public void beforeDefineContent() {
	}

	/**
	 * Defines the content of this container. Override it to add child components.
	 */
	public void defineContent() {

	}

	/**
	 * Adds a {@code Component} to the {@code Container}.
	 * 
	 * @param childComponent
	 */
	public void addChildren(Component childComponent) {

		// Document binding covers only Field itself and its direct subclasses. The other branches
		// below match only the exact class, so subclasses of them are not bound.
		if (childComponent.getClass() == Field.class || childComponent.getClass().getSuperclass() == Field.class) {

			try {
				// The current screen must be a Form. Any exception in this block, including a
				// failed cast, is printed, and the child is still added unbound.
				Form parentScreen = (Form) Screen.getCurrentScreen();
				Field field = (Field) childComponent;
				if (!parentScreen.isEditable()) {
					Logger.log("Form when adding " + field.property.getName() + " editable = "
							+ parentScreen.isEditable());
					field.setComputed(true);
				}

				// A document property with the same name replaces the field's own property, so the
				// field then reads and writes the document.
				Property property = parentScreen.document.getProperty(field.getProperty().getName());
				if (field.isEncrypted() && property != null) {
					// An encrypted field is bound to a decrypted copy, so the document keeps the
					// encrypted value; Form.checkValuables stores an encrypted copy on save.
					property = Element.processReadLine(null, property.getStorableText());
					property.setValueFromText(Crypter.decrypt(property.getValueAsText()));
				}
				if (property != null) {
					field.setProperty(property);
					// A null value is turned into an empty string, so the equals checks below can
					// run.
					if (property.getValueAsText() == null)
						property.setValueFromText("");
					if (!parentScreen.isEditable() && property.getValueAsText().equals(""))
						field.setVisible(false);
				} else { // field in static form, not from document

					// Fields that are not backed by the document are hidden on a read-only form
					// when their own value is empty.
					if (!parentScreen.isEditable() && field.getProperty().getValueAsText().equals(""))
						field.setVisible(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (childComponent.getClass() == CheckBox.class) {
			try {
				Form parentScreen = (Form) Screen.getCurrentScreen();
				CheckBox checkbox = (CheckBox) childComponent;
				// use the document property with the same name, if there is one
				Property property = parentScreen.document.getProperty(checkbox.property.getName());
				if (property != null)
					checkbox.property = property;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (childComponent.getClass() == DateFields.class) {
			try {
				Form parentScreen = (Form) Screen.getCurrentScreen();
				DateFields dates = (DateFields) childComponent;
				// The document properties must be PropertyInt. A different type fails the cast,
				// which leaves this and the remaining parts unbound.
				PropertyInt property = (PropertyInt) parentScreen.document.getProperty(dates.propertyYearName);
				if (property != null)
					dates.propertyYear = property;
				property = (PropertyInt) parentScreen.document.getProperty(dates.propertyMonthName);
				if (property != null)
					dates.propertyMonth = property;
				property = (PropertyInt) parentScreen.document.getProperty(dates.propertyDayName);
				if (property != null)
					dates.propertyDay = property;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (childComponent.getClass() == TimeFields.class) {
			try {
				Form parentScreen = (Form) Screen.getCurrentScreen();
				TimeFields time = (TimeFields) childComponent;
				PropertyInt property = (PropertyInt) parentScreen.document.getProperty(time.propertyHourName);
				if (property != null)
					time.propertyHour = property;
				property = (PropertyInt) parentScreen.document.getProperty(time.propertyMinuteName);
				if (property != null)
					time.propertyMinute = property;
				property = (PropertyInt) parentScreen.document.getProperty(time.propertySecondName);
				if (property != null)
					time.propertySecond = property;
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (childComponent.getClass() == ImagePicker.class) {
			try {
				Form parentScreen = (Form) Screen.getCurrentScreen();
				ImagePicker image = (ImagePicker) childComponent;
				PropertyText property = (PropertyText) parentScreen.document
						.getProperty(image.getProperty().getName());
				if (property != null)
					image.setProperty(property);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The child is added even when binding failed.
		children.add(childComponent);

		if (sleep) {
			try {
				// This blocks the calling thread for 5 ms for each added child.
				Thread.sleep(5);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The child is announced before its defineContent runs, so a parent is always announced
		// before its own children.
		componentLoaded(childComponent, this.getId());

		try {

			if (ApplicationFrameworkNg.LOG_SCREEN_SHOWER)
				Logger.log("Volám defineContent na komponente triedy : " + childComponent.getClass());

			// Children that are not containers fail this cast. The exception is swallowed, which
			// is how leaf components skip defineContent.
			Container container = (Container) childComponent;
			container.defineContent();

		} catch (Exception e) {
			if (ApplicationFrameworkNg.LOG_SCREEN_SHOWER || childComponent instanceof Container)
				Logger.logError("Nepodarilo sa zadefinovať obsah na komponente : " + childComponent.getClass(), e);
		}
	}

	/**
	 * Gets the Collection of all children of the {@code Container}.
	 * 
	 * @return
	 */
	public ArrayList<Component> getChildren() {
		return children;
	}

	/**
	 * Gets the {@code Container} as an Android <code>View</code>.
	 * 
	 * @return
	 */
	public ViewGroup getVisual() {
		return (ViewGroup) this.view;
	}

	public void componentLoaded(Component component, int parentId) {
		// parentId -1 marks a root with no parent. Any other id missing from componentsById means
		// the parent is gone, so the child is cleared instead of announced.
		if (componentsById.get(parentId) == null && parentId != -1) { // clear component instead of adding it to the
																		// non-existing parent!
			component.clearComponent();
			return;
		}

		// The message carries ACTION_COMPONENT_LOADED with the child and parent ids and is posted to
		// ForActivity.handler.
		Message completeMessage = ForActivity.handler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt(ForActivity.HANDLER_ACTION, ForActivity.ACTION_COMPONENT_LOADED); // finish loading view
		b.putInt("componentId", component.getId());
		b.putInt("parentId", parentId); // this is the (current) owner of the component.
		completeMessage.setData(b);
		completeMessage.sendToTarget();
	}

	@Override
	public View getVisual(Container parentComponent) {
		LinearLayout result = (LinearLayout) super.getVisual(parentComponent);

		((LinearLayout.LayoutParams) result.getLayoutParams()).setMargins(0, 0, 0, this.marginBottom);

		// The view is attached only when the parent already has a view. Otherwise it is built but
		// left unattached.
		if (parentComponent != null && parentComponent.getVisual() != null) {
			parentComponent.addVisual(result);
		} else
			Logger.log("No parent view for component " + getId());

		return this.view;
	}

	@Override
	public void addVisual(View childView) {
		super.addVisual(childView);
	}

	@Override
	public void clearComponent() {
		super.clearComponent();
		// The children are cleared themselves before they are forgotten.
		for (Component child : new ArrayList<Component>(children))
			child.clearComponent();
		children.clear();

	}

}

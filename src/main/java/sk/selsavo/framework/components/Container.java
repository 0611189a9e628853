/*
 * Holds child components and, as each is added through addChildren, binds form fields to the
 * current Form's document properties, records the child, posts a load message to
 * ActivityDziovina's handler and lets a child container define its own content, so the tree is
 * built depth-first. getVisual attaches the container's layout to the parent's view when that
 * exists.
 */
package sk.selsavo.framework.components;

import android.os.Bundle;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.framework.basics.Property;
import sk.selsavo.framework.basics.properties.PropertyBoolean;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.helpers.AES;
import sk.selsavo.framework.helpers.Logger;

public class Container extends Component {

	public ArrayList<Component> children = new ArrayList<Component>();

	public void addChildren(Component component) {
		// Exact class checks, so subclasses of Field, CheckBox or ImagePicker skip property
		// binding.
		if (component.getClass() == Field.class) {
			try {
				Form moduleView = (Form) Screen.getCurrentScreen();

				Field comp = (Field) component;

				// On a read-only form every field is shown disabled.
				if (moduleView.isEditable() == false)
					comp.setComputed(true);

				Property property = moduleView.document.getProperty(comp.getValue()
						.getName());

				// Decrypts the stored text back into the same document property, so the property
				// holds plain text from here on.
				if (property != null && comp.isEncrypted())
					property.setValueFromText(AES.decrypt(property.getValueAsText()));

				if (property != null) {
					comp.setValue(property);

					if (property.getValueAsText() == null)
						property.setValueFromText("");

					// On a read-only form an empty field is hidden, both when bound to the
					// document and when only its own property is present.
					if (moduleView.isEditable() == false
							&& property.getValueAsText().equals(""))
						comp.setVisible(false);
				} else if (moduleView.isEditable() == false
						&& comp.getValue().getValueAsText().equals(""))
					comp.setVisible(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (component.getClass() == CheckBox.class) {
			try {
				Form moduleView = (Form) Screen.getCurrentScreen();

				CheckBox comp = (CheckBox) component;

				PropertyBoolean property = (PropertyBoolean) moduleView.document.getProperty(comp
						.getProperty().getName());

				if (property != null) {
					comp.setProperty(property);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (component.getClass() == ImagePicker.class) {
			try {
				Form moduleView = (Form) Screen.getCurrentScreen();

				ImagePicker comp = (ImagePicker) component;

				PropertyText property = (PropertyText) moduleView.document.getProperty(comp
						.getProperty().getName());

				if (property != null) {
					comp.setProperty(property);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Exceptions above are caught, so a child whose binding fails is still added.
		children.add(component);

		try {
			Thread.sleep(25);
		} catch (Exception e) {
			e.printStackTrace();
		}

		componentLoaded(component, getId());

		// only containers define nested content; other components are skipped
		try {
			Logger.log("Class : " + component.getClass());
			if (component instanceof Container)
				((Container) component).defineContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<Component> getChildren() {
		return children;
	}

	public ViewGroup getVisual() {
		return (ViewGroup) view;
	}

	/**
	 * Posts action 3 with the component and parent ids through ActivityDziovina.handler; Dialog
	 * passes 0 as the parent for itself.
	 */
	public void componentLoaded(Component component, int parentId) {
		Message msg = ActivityDziovina.handler.obtainMessage();
		Bundle bundle = new Bundle();
		bundle.putInt("ACTION", 3);
		bundle.putInt("componentId", component.getId());
		bundle.putInt("parentId", parentId);
		msg.setData(bundle);

		msg.sendToTarget();
	}

	public void defineContent() {

	}

	@Override
	public android.view.View getVisual(Container visualParent) {
		LinearLayout layout = (LinearLayout) super.getVisual(visualParent);

		((LinearLayout.LayoutParams) layout.getLayoutParams()).setMargins(0, 0, 0, 0);

		// The layout is attached only if the parent already has a view; otherwise it is logged and
		// returned unattached. The zero margins above drop Component's 20-pixel bottom margin.
		if (visualParent != null && visualParent.getVisual() != null)
			visualParent.addVisual(layout);
		else
			Logger.log("No parent view for component " + getId());

		return view;
	}

	@Override
	public void addVisual(android.view.View visualChildren) {
		super.addVisual(visualChildren);
	}
}

/*
 * Shows and edits an ordered list of content fragments kept as JSON text in a PropertyText. Keys
 * "0", "1", … map to objects with "type", "body" and an optional "body_en". defineContent parses
 * the property and turns each entry into an Image (base64 body) or a Fragment component; on
 * editable forms it also builds an editor panel, a headline and an append button. Clicking a
 * fragment puts the editor just above it and hides it; setFragmentType later writes edits back
 * into the JSON, re-renders the fragment and, when saving, stores json.toString() in the property.
 * Add, delete and move rebuild the JSON under consecutive keys, rely on keys() returning keys in
 * insertion order and on view index = key + 1, and re-create every shifted component because each
 * click handler captures its key.
 */
package sk.selsavo.framework_ng.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.R;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng.helpers.Logger;

public class FragmentsContainer extends Container {

	/**
	 * Fragment entries keyed by consecutive index strings; add, delete and move replace it with a
	 * newly built object.
	 */
	private JSONObject json;
	/**
	 * View of the fragment being edited, or null when no editor is open; setFragmentType and the
	 * click handler use it to tell whether an edit is in progress.
	 */
	public View selectedView;
	/**
	 * JSON entry of the fragment being edited; setFragmentType writes body, body_en and type into
	 * it.
	 */
	private JSONObject selectedCc;
	/**
	 * Type chosen in the editor; the type buttons change only this, and it is written into
	 * selectedCc when the edit is accepted.
	 */
	private String selectedType;
	private Component selectedFragment;
	/**
	 * View index of the selected fragment, one more than its JSON key because the headline sits at
	 * index 0, e.g. key 2 gives 3.
	 */
	private int selectedPosition;

	protected Container editor;

	/**
	 * One-shot flag: the move methods clear it so that reopening the editor skips the soft
	 * keyboard, and the delayed scroll task sets it back to true.
	 */
	private boolean showKeyboard = true;
	private int imageWidth = 20;
	private int backgroundInactive = R.drawable.bubble_blue;

	private ActionBar actionBar;
	private Action actionSection, actionSubSection, actionText, actionBold, actionItalic, actionNote, actionNotice, actionInformation, actionWarning,
			actionCode, actionLink, actionImage, actionAccept, actionClose;
	private Action actionMoveUp, actionMoveDown, actionMover;

	private Field fieldSk;
	private Field fieldEn;
	private ImagePicker fieldPicker;

	public PropertyText property;
	private Form form;

	public FragmentsContainer(Form form, PropertyText property) {
		this.form = form;
		this.property = property;
	}

	/**
	 * Set before the base class builds the view.
	 */
	@Override
	public View getVisual(Container container) {
		marginBottom = 0;
		view = super.getVisual(container);
		((LinearLayout)view).setOrientation(LinearLayout.VERTICAL);
		return view;
	}

	/**
	 * Resets every action bar button to the inactive background; type buttons recolour themselves
	 * after setFragmentType has called this.
	 */
	private void unsetActions() {
		for (Component component : actionBar.getChildren()) {
			component.view.setBackgroundResource(R.drawable.bubble_blue);
		}
	}

	/**
	 * Inserts an empty Text entry at key pos, shifting later entries up by one, or appends it when
	 * pos is past the last key, then opens the editor on it. Any open edit is first saved and
	 * closed so the editor view is out of the list and indices line up. Example with keys 0,1,2
	 * and pos 1: entry 0 is re-rendered at view 1, the new entry is inserted at view 2, and old
	 * entries 1 and 2 become keys 2 and 3 at views 3 and 4.
	 */
	private void addNewFragment(int pos) {
		try {
			Iterator fragments = json.keys();
			Component fragment = null;
			JSONObject json = new JSONObject();
			Logger.log("Position for json add : "+pos);
			int i = 0;
			setFragmentType("Close", true);
			// Each pass first checks whether the new entry belongs at the current key, then moves
			// the next old entry to the following key; i is the new key and, after ++i, the view
			// index.
			while (fragments.hasNext()) {
				JSONObject item = new JSONObject();
				item.put("type", "Text");
				item.put("body", "");
				item.put("body_en", "");
				if (pos == i) {
					json.put(i+"", item);
					Logger.log("Gonna create fragment "+i);
					fragment = createFragment(item, i);
					fragment.getVisual(null);
					((ViewGroup) view).addView(fragment.view, ++i);
					getChildren().add(i, fragment);
				}
				// Every existing entry is re-created, not only moved, because its click handler
				// captured its old key; its new view replaces the old one in the same slot.
				item = this.json.getJSONObject((String)fragments.next());
				json.put(i+"", item);
				Component existing = createFragment(item, i);
				existing.getVisual(null);
				((ViewGroup) view).removeViews(++i, 1);
				((ViewGroup) view).addView(existing.view, i);
				getChildren().set(i, existing);
			}
			// No key matched pos, e.g. the bottom add button passes json.length(), so the entry is
			// appended at key i, the entry count, and at view pos + 1.
			if (fragment == null) {
				JSONObject item = new JSONObject();
				item.put("type", "Text");
				item.put("body", "");
				item.put("body_en", "");
				json.put(i+"", item);
				Logger.log("Gonna create fragment "+i);
				fragment = createFragment(item, i);
				((ViewGroup) view).addView(fragment.getVisual(null), pos+1);
				getChildren().add(pos+1, fragment);
			}
			// Swapped in only after all views are rebuilt; click handlers read json.length() to
			// hide move-down on the last fragment.
			this.json = json;
			fragment.onClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Drops the entry at key pos and renumbers later ones down by one, re-rendering each survivor
	 * at view index key + 1; i counts kept entries and j old ones. Example with keys 0,1,2 and pos
	 * 1: entry 0 stays at view 1, entry 2 becomes key 1 at view 2, and the leftover view 3 is
	 * removed. deleteFragment does not write the property; its caller does.
	 */
	private void deleteFragment(int pos) {
		try {
			Iterator fragments = json.keys();
			Component fragment = null;
			JSONObject json = new JSONObject();
			setFragmentType("Close", true);
			Logger.log("Position for json to delete : "+pos);
			int i = 0, j = 0;
			while (fragments.hasNext()) {
				JSONObject item = this.json.getJSONObject((String)fragments.next());
				if (pos != j) {
					json.put(i+"", item);
					fragment = createFragment(item, i);
					fragment.getVisual(null);
					((ViewGroup) view).removeViews(++i, 1);
					((ViewGroup) view).addView(fragment.view, i);
					getChildren().set(i, fragment);
				}
				j++;
			}
			// i now equals the number of kept entries, so view i + 1 is the stale slot left by the
			// last old entry.
			Logger.log("Removing i = "+(i+1));
			((ViewGroup) view).removeViews(i+1, 1);
			getChildren().remove(i+1);
			this.json = json;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swaps the entry at key pos with the one above it and reselects the moved entry. The entry at
	 * pos - 1 is held as burden; when the next entry arrives it is written to key pos - 1 and view
	 * pos, and burden to key pos and view pos + 1, while other entries keep their keys and
	 * components. Example with pos 2: entry 2 becomes key 1 at view 2, entry 1 becomes key 2 at
	 * view 3.
	 */
	private void moveUpFragment(int pos) {
		try {
			Iterator fragments = json.keys();
			Component fragment = null;
			JSONObject json = new JSONObject();
			View burdenView = null;
			setFragmentType("Close", true);
			Logger.log("Position for json to move up : "+pos);
			JSONObject burden = null;
			int i = 0;
			while (fragments.hasNext()) {
				JSONObject item = this.json.getJSONObject((String)fragments.next());
				if (pos-1 > i) {
					json.put(i+"", item);
					i++;
				} else if (pos-1 == i) {
					burden = item;
					i++;
				} else if (burden != null) {
					int j = i-1;
					json.put(j+"", item);
					fragment = createFragment(item, j);
					fragment.getVisual(null);
					((ViewGroup) view).removeViews(i, 1);
					((ViewGroup) view).addView(fragment.view, i);
					getChildren().set(i, fragment);
					// Keeps the selected entry's new view so it can be clicked again after the
					// loop.
					burdenView = fragment.view;
					json.put(i+"", burden);
					fragment = createFragment(burden, i);
					fragment.getVisual(null);
					((ViewGroup) view).removeViews(++i, 1);
					((ViewGroup) view).addView(fragment.view, i);
					getChildren().set(i, fragment);
					burden = null;
				} else {
					json.put(i+"", item);
					i++;
				}
			}
			this.json = json;
			// Suppresses the keyboard for this reselect only, and hides any keyboard already open,
			// because reopening the editor focuses the text field.
			showKeyboard = false;
			burdenView.callOnClick();
			((InputMethodManager) ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fieldSk.editText.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of moveUpFragment: the selected entry at key pos is held as burden, the next entry
	 * goes to key pos and view pos + 1, and burden to key pos + 1 and view pos + 2, then it is
	 * reselected. Example with pos 1 and keys 0..3: entry 2 becomes key 1 at view 2, entry 1
	 * becomes key 2 at view 3.
	 */
	private void moveDownFragment(int pos) {
		try {
			Iterator fragments = json.keys();
			Component fragment = null;
			JSONObject json = new JSONObject();
			View burdenView = null;
			setFragmentType("Close", true);
			Logger.log("Position for json to move down : "+pos);
			JSONObject burden = null;
			int i = 0;
			while (fragments.hasNext()) {
				JSONObject item = this.json.getJSONObject((String)fragments.next());
				if (pos > i) {
					json.put(i+"", item);
					i++;
				} else if (pos == i) {
					burden = item;
					i++;
				} else if (burden != null) {
					int j = i-1;
					json.put(j+"", item);
					fragment = createFragment(item, j);
					fragment.getVisual(null);
					((ViewGroup) view).removeViews(i, 1);
					((ViewGroup) view).addView(fragment.view, i);
					getChildren().set(i, fragment);
					json.put(i+"", burden);
					fragment = createFragment(burden, i);
					fragment.getVisual(null);
					((ViewGroup) view).removeViews(++i, 1);
					((ViewGroup) view).addView(fragment.view, i);
					// Taken from the burden component, i.e. the selected entry in its new slot.
					burdenView = fragment.view;
					getChildren().set(i, fragment);
					burden = null;
				} else {
					json.put(i+"", item);
					i++;
				}
			}
			this.json = json;
			showKeyboard = false;
			burdenView.callOnClick();
			((InputMethodManager) ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fieldSk.editText.getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Applies a type change or closes the editor. With save true it escapes the editor fields into
	 * selectedCc, records the type and writes the whole JSON into the property; with save false
	 * selectedCc keeps its content and only the preview and selectedType change. Either way the
	 * selected component is re-created from selectedCc and put back below the editor, hidden
	 * unless closing, when the editor is detached and the component shown.
	 */
	public void setFragmentType(String type, boolean save) {
		// Closing with no open editor does nothing, so add, delete and move can call this
		// unconditionally.
		if (selectedView == null && type.equals("Close"))
			return;
		try {
			if (type.equals("Close")) {
				((InputMethodManager) ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
				if (save) {
					if (!selectedType.equals("Image")) {
						// Line breaks, with CRLF counted as one, become $nl$ and double quotes
						// become $uw$, so a line a followed by a line "b" is stored as
						// a$nl$$uw$b$uw$; createFragment reverses this.
						selectedCc.put("body", fieldSk.getProperty().getValueAsText().replace("\r\n", "$nl$").replace("\n", "$nl$").replace("\"", "$uw$"));
						selectedCc.put("body_en", fieldEn.getProperty().getValueAsText().replace("\r\n", "$nl$").replace("\n", "$nl$").replace("\"", "$uw$"));
					} else {
						selectedCc.put("body", fieldPicker.getProperty().getValueAsText());
					}
					// selectedType holds the last type picked with the buttons, which is how a
					// type change is kept until accept.
					selectedCc.put("type", selectedType);
				}
			} else if (type.equals("Image")) {
				// Image editing shows only the picker.
				fieldSk.setVisible(false);
				fieldEn.setVisible(false);
				actionMover.setVisible(false);
				fieldPicker.setVisible(true);
				if (save) {
					// Switching from a text type to Image clears both bodies, since createFragment
					// decodes an Image body as base64.
					if (!selectedType.equals("Image")) {
						selectedCc.put("body", "");
						selectedCc.put("body_en", "");
					} else {
						selectedCc.put("body", fieldPicker.getProperty().getValueAsText());
					}
					selectedCc.put("type", type);
				}
			} else {
				fieldSk.setVisible(true);
				fieldEn.setVisible(true);
				actionMover.setVisible(true);
				fieldPicker.setVisible(false);
				if (save) {
					// Leaving Image clears the bodies and gives the fields new empty properties,
					// so base64 data is not shown as text.
					if (selectedType.equals("Image")) {
						selectedCc.put("body", "");
						selectedCc.put("body_en", "");
						fieldSk.setProperty(new PropertyText("body", ""));
						fieldEn.setProperty(new PropertyText("body_en", ""));
					} else {
						selectedCc.put("body", fieldSk.getProperty().getValueAsText().replace("\r\n", "$nl$").replace("\n", "$nl$").replace("\"", "$uw$"));
						selectedCc.put("body_en", fieldEn.getProperty().getValueAsText().replace("\r\n", "$nl$").replace("\n", "$nl$").replace("\"", "$uw$"));
					}
					selectedCc.put("type", type);
				}
			}
			if (save)
				property.setValue(json.toString());
			// selectedView is the hidden component; it is detached from the layout that holds the
			// editor.
			if (editor.view.getParent() != null)
				((ViewGroup) editor.view.getParent()).removeView(selectedView);
			// Key is selectedPosition - 1; the new component's click handler captures it.
			Component fragment = createFragment(selectedCc, selectedPosition-1);
			// An image closed with no picture gets the image icon as a placeholder instead of a
			// bitmap.
			if (type.equals("Close") && selectedCc.getString("type").equals("Image") && selectedCc.getString("body").isEmpty()) {
				((Image) fragment).setMatchparent(false);
				((Image) fragment).setBitmap(null);
				fragment.setBackgroundId(R.drawable.icon_image);
			}
			getChildren().set(selectedPosition, fragment);
			selectedFragment = fragment;
			View fragmentView = fragment.getVisual(null);
			selectedView = fragmentView;
			selectedType = type;
			// Added at selectedPosition + 1, just below the editor, which sits at
			// selectedPosition.
			addVisual(fragmentView, selectedPosition+1);
			// Hidden while the editor stays open; shown again only on Close.
			fragmentView.setVisibility(View.GONE);
			if (type.equals("Close")) {
				// A null selectedView marks that no edit is open.
				selectedView = null;
				((ViewGroup) editor.view.getParent()).removeView(editor.view);
				fragmentView.setVisibility(View.VISIBLE);
			}
			unsetActions();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the editor panel: action bar, Slovak field, copy button, English field and image
	 * picker, in that order. initEditor toggles them by child index 1 to 4 and the click handler
	 * reads the text fields at 1 and 3, so this order must be kept. Add, delete and move act on
	 * selectedPosition - 1, the selected key.
	 */
	protected void addActionBar() {
		Container editorctn = new Container();
		editorctn.sleep = false;
		editorctn.marginBottom = Helper.dpToPx(10);
		componentLoaded(editorctn, -1);
		editor = editorctn;

		actionBar = new ActionBar();
		actionBar.sleep = false;
		editorctn.addChildren(actionBar);

		Action add = new Action();
		add.setBackgroundId(backgroundInactive);
		add.imageWidth = imageWidth;
		add.setImageId(R.drawable.icon_plus);
		add.setCommand(new Command() {
			@Override
			public void execute() {
				// The new entry goes in at the selected key, pushing the selected one down.
				addNewFragment(selectedPosition-1);
			}
		});
		actionBar.addChildren(add);

		Action delete = new Action();
		delete.setBackgroundId(backgroundInactive);
		delete.imageWidth = imageWidth;
		delete.setImageId(R.drawable.icon_delete);
		delete.setCommand(new Command() {
			@Override
			public void execute() {
				deleteFragment(selectedPosition-1);
				// deleteFragment does not write the property itself, so the new JSON is stored
				// here.
				property.setValue(json.toString());
			}
		});
		actionBar.addChildren(delete);

		actionMoveUp = new Action();
		actionMoveUp.setBackgroundId(backgroundInactive);
		actionMoveUp.imageWidth = imageWidth;
		actionMoveUp.setImageId(R.drawable.icon_arrow_up);
		actionMoveUp.setCommand(new Command() {
			@Override
			public void execute() {
				moveUpFragment(selectedPosition-1);
			}
		});
		actionBar.addChildren(actionMoveUp);

		actionMoveDown = new Action();
		actionMoveDown.setBackgroundId(backgroundInactive);
		actionMoveDown.imageWidth = imageWidth;
		actionMoveDown.setImageId(R.drawable.icon_arrow_down);
		actionMoveDown.setCommand(new Command() {
			@Override
			public void execute() {
				moveDownFragment(selectedPosition-1);
			}
		});
		actionBar.addChildren(actionMoveDown);

		actionSection = new Action();
		actionSection.setBackgroundId(backgroundInactive);
		actionSection.imageWidth = imageWidth;
		actionSection.setImageId(R.drawable.icon_section);
		actionSection.setCommand(new Command() {
			@Override
			public void execute() {
				// Type buttons pass save false, so only the preview and selectedType change until
				// accept; the button is coloured after the call because setFragmentType resets all
				// backgrounds.
				setFragmentType("Section", false);
				actionSection.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionSection);

		actionSubSection = new Action();
		actionSubSection.setBackgroundId(backgroundInactive);
		actionSubSection.imageWidth = imageWidth;
		actionSubSection.setImageId(R.drawable.icon_subsection);
		actionSubSection.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("SubSection", false);
				actionSubSection.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionSubSection);

		actionText = new Action();
		actionText.setBackgroundId(backgroundInactive);
		actionText.imageWidth = imageWidth;
		actionText.setImageId(R.drawable.icon_text);
		actionText.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Text", false);
				actionText.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionText);

		actionBold = new Action();
		actionBold.setBackgroundId(backgroundInactive);
		actionBold.imageWidth = imageWidth;
		actionBold.setImageId(R.drawable.icon_bold);
		actionBold.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Bold", false);
				actionBold.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionBold);

		actionItalic = new Action();
		actionItalic.setBackgroundId(backgroundInactive);
		actionItalic.imageWidth = imageWidth;
		actionItalic.setImageId(R.drawable.icon_italic);
		actionItalic.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Italic", false);
				actionItalic.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionItalic);

		actionNote = new Action();
		actionNote.setBackgroundId(backgroundInactive);
		actionNote.imageWidth = imageWidth;
		actionNote.setImageId(R.drawable.icon_note);
		actionNote.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Note", false);
				actionNote.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionNote);

		actionNotice = new Action();
		actionNotice.setBackgroundId(backgroundInactive);
		actionNotice.imageWidth = imageWidth;
		actionNotice.setImageId(R.drawable.icon_notice);
		actionNotice.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Notice", false);
				actionNotice.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionNotice);

		actionInformation = new Action();
		actionInformation.setBackgroundId(backgroundInactive);
		actionInformation.imageWidth = imageWidth;
		actionInformation.setImageId(R.drawable.icon_information);
		actionInformation.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Information", false);
				actionInformation.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionInformation);

		actionWarning = new Action();
		actionWarning.setBackgroundId(backgroundInactive);
		actionWarning.imageWidth = imageWidth;
		actionWarning.setImageId(R.drawable.icon_warning);
		actionWarning.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Warning", false);
				actionWarning.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionWarning);

		actionCode = new Action();
		actionCode.setBackgroundId(backgroundInactive);
		actionCode.imageWidth = imageWidth;
		actionCode.setImageId(R.drawable.icon_code);
		actionCode.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Code", false);
				actionCode.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionCode);

		actionLink = new Action();
		actionLink.setBackgroundId(backgroundInactive);
		actionLink.imageWidth = imageWidth;
		actionLink.setImageId(R.drawable.icon_link);
		actionLink.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Link", false);
				actionLink.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionLink);

		actionImage = new Action();
		actionImage.setBackgroundId(backgroundInactive);
		actionImage.imageWidth = imageWidth;
		actionImage.setImageId(R.drawable.icon_image);
		actionImage.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Image", false);
				actionImage.view.setBackgroundResource(R.drawable.bubble_green);
			}
		});
		actionBar.addChildren(actionImage);

		actionAccept = new Action();
		actionAccept.setBackgroundId(backgroundInactive);
		actionAccept.imageWidth = imageWidth;
		actionAccept.setImageId(R.drawable.icon_accept);
		actionAccept.setCommand(new Command() {
			@Override
			public void execute() {
				// Accept saves the fields and type into the JSON and property; the cancel button
				// below closes without saving.
				setFragmentType("Close", true);
			}
		});
		actionBar.addChildren(actionAccept);

		actionClose = new Action();
		actionClose.setBackgroundId(backgroundInactive);
		actionClose.imageWidth = imageWidth;
		actionClose.setImageId(R.drawable.icon_cancel);
		actionClose.setCommand(new Command() {
			@Override
			public void execute() {
				setFragmentType("Close", false);
			}
		});
		actionBar.addChildren(actionClose);

		fieldSk = new Field();
		fieldSk.setContent("Sk : ");
		fieldSk.setProperty(new PropertyText(property+"_sk", ""));
		fieldSk.setComputed(false);
		editorctn.addChildren(fieldSk);

		actionMover = new Action();
		actionMover.setContent("↓");
		// Copy button, shown only when the current screen's form is editable.
		actionMover.setVisible(((Form)Screen.getCurrentScreen()).isEditable());
		actionMover.setCommand(new Command() {
			@Override
			public void execute() {
				// Copies the Slovak text into the English field and moves focus there.
				fieldEn.setValue(fieldSk.property.getValueAsText());
				fieldEn.editText.requestFocus();
			}
		});
		editorctn.addChildren(actionMover);

		fieldEn = new Field();
		fieldEn.setContent("En : ");
		fieldEn.setProperty(new PropertyText(property+"_en", ""));
		fieldEn.setComputed(false);
		editorctn.addChildren(fieldEn);

		fieldPicker = new ImagePicker();
		fieldPicker.setProperty(new PropertyText(property+"_image", ""));
		fieldPicker.setForm(form);
		editorctn.addChildren(fieldPicker);
		editor = editorctn;
	}

	/**
	 * Parses the property into json and builds the children: on editable forms the editor panel, a
	 * headline at index 0 that makes view index = key + 1, one component per entry in key order,
	 * and an append button last. A blank property gives an empty list; a parse error is logged and
	 * no fragments are built.
	 */
	@Override
	public void defineContent() {
		super.defineContent();

		if (form.isEditable()) {
			addActionBar();
		}

		JSONObject jsonRoot;
		try {

			String val = property.getValue();
			if (property.getValue().isEmpty()) {
				jsonRoot = new JSONObject();
			} else {
				jsonRoot = new JSONObject(val);
			}
			json = jsonRoot;

			if (form.isEditable()) {
				Expression beforeFIelds = new Expression();
				beforeFIelds.setSlovak("obsah");
				beforeFIelds.setEnglish("content");
				SubHeadline beforeFieldsHeadline = new SubHeadline();
				beforeFieldsHeadline.setContent(beforeFIelds.getValue());
				addChildren(beforeFieldsHeadline);
			}

			Iterator fragments = jsonRoot.keys();
			int i = 0;
			while (fragments.hasNext()) {
				JSONObject ccJson = json.getJSONObject((String)fragments.next());
				Logger.log("Gonna create fragment "+i);
				Component fragment = createFragment(ccJson, i);
				addChildren(fragment);
				i++;
			}
		} catch (Exception jex) {
			Logger.logError("Problém s parsovaním json obsahu fragment kontajnera...", jex);
		}
		if (form.isEditable()) {
			Action add = new Action();
			add.setBackgroundId(R.drawable.bubble_blue);
			add.imageWidth = imageWidth;
			add.setImageId(R.drawable.icon_plus);
			add.setCommand(new Command() {
				@Override
				public void execute() {
					// json.length() is one past the last key, so addNewFragment appends.
					addNewFragment(json.length());
				}
			});
			addChildren(add);
		}
	}

	/**
	 * Highlights the action matching the entry's type and shows the text fields and copy button
	 * (children 1 to 3) or, for Image, only the picker (child 4); an unknown type leaves the text
	 * fields shown and nothing highlighted.
	 */
	private void initEditor(JSONObject ccJson) {
		unsetActions();
		try {
			String type = ccJson.getString("type");
			((ViewGroup) editor.view).getChildAt(1).setVisibility(View.VISIBLE);
			((ViewGroup) editor.view).getChildAt(2).setVisibility(View.VISIBLE);
			((ViewGroup) editor.view).getChildAt(3).setVisibility(View.VISIBLE);
			((ViewGroup) editor.view).getChildAt(4).setVisibility(View.GONE);
			if (type.equals("Text")) {
				actionText.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Bold")) {
				actionBold.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Italic")) {
				actionItalic.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Section")) {
				actionSection.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("SubSection")) {
				actionSubSection.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Note")) {
				actionNote.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Notice")) {
				actionNotice.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Information")) {
				actionInformation.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Warning")) {
				actionWarning.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Code")) {
				actionCode.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Link")) {
				actionLink.view.setBackgroundResource(R.drawable.bubble_green);
			} else if (type.equals("Image")) {
				actionImage.view.setBackgroundResource(R.drawable.bubble_green);
				((ViewGroup) editor.view).getChildAt(1).setVisibility(View.GONE);
				((ViewGroup) editor.view).getChildAt(2).setVisibility(View.GONE);
				((ViewGroup) editor.view).getChildAt(3).setVisibility(View.GONE);
				((ViewGroup) editor.view).getChildAt(4).setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns one entry into a component: Image decodes body from base64 into a bitmap, and any
	 * other type becomes a Fragment showing the text from Expression with $uw$ and $nl$ turned
	 * back into quotes and newlines. i is the entry's key; the click handler attached on editable
	 * forms captures it, so a component must be re-created whenever its key changes. Returns null
	 * if the entry cannot be read, e.g. it lacks type or body.
	 */
	private Component createFragment(JSONObject ccJson, int i) {
		try {
			final String type = ccJson.getString("type");
			final Component fragment;
			if (type.equals("Image")) {
				byte[] decodedString = Base64.decode(ccJson.getString("body"), Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				Image img = new Image();
				fragment = img;
				Logger.log("Image "+i+" created with id "+fragment.getId());
				img.setMatchparent(true);
				img.setBitmap(decodedByte);
			} else {
				Expression expr = new Expression();
				expr.setSlovak(ccJson.getString("body"));
				// body_en is optional; entries without it get an empty English text.
				expr.setEnglish(ccJson.has("body_en") ? ccJson.getString("body_en") : "");
				Fragment frg = new Fragment();
				fragment = frg;
				Logger.log("Fragment "+i+" created with id "+fragment.getId());
				frg.setContent(expr.getValue().replace("$uw$", "\"").replace("$nl$", "\n"));
				frg.setType(ccJson.getString("type"));
				frg.focusableInTouchMode = false;
			}
			// Final copies captured by the click handler.
			final int position = i;
			final JSONObject jsonFragment = ccJson;
			Command click = new Command() {
				@Override
				public void execute() {
					// Saves and closes any other open edit before opening this one.
					if (selectedView != null)
						setFragmentType("Close", true);
					if (editor.view.getParent() != null)
						((ViewGroup) editor.view.getParent()).removeView(editor.view);
					editor.view.setVisibility(View.VISIBLE);

					if (position == 0)
						actionMoveUp.view.setVisibility(View.GONE);
					else
						actionMoveUp.view.setVisibility(View.VISIBLE);
					// Move-up is hidden for key 0 and move-down for the last key, so the move
					// methods always get a neighbour from this handler.
					if (position == json.length()-1)
						actionMoveDown.view.setVisibility(View.GONE);
					else
						actionMoveDown.view.setVisibility(View.VISIBLE);

					selectedView = ((ViewGroup)view).getChildAt(position+1);
					selectedCc = jsonFragment;
					selectedFragment = fragment;
					selectedPosition = position+1;
					// The fragment's view is read before the editor goes in at position + 1, which
					// pushes the fragment to position + 2, where it is hidden while editing.
					selectedType = type;
					((ViewGroup)view).addView(editor.view, position+1);
					((ViewGroup)view).getChildAt(position+2).setVisibility(View.GONE);
					editor.view.setBackgroundColor(Color.parseColor("#555555"));
					editor.view.setPadding(Helper.dpToPx(5), Helper.dpToPx(10), Helper.dpToPx(5), Helper.dpToPx(5));

					// Delayed 200 ms so the editor is laid out before its Y is read; the scroll
					// target is the editor's Y plus its parent's Y.
					Screen.getCurrentScreen().scroller.getVisual().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (Screen.getCurrentScreen().scroller != null) {
								((ScrollView) Screen.getCurrentScreen().scroller.view).smoothScrollTo(0, (int) editor.view.getY() + (int) ((ViewGroup) editor.view.getParent()).getY());
								if (!type.equals("Image")) {
									fieldSk.editText.requestFocus();
									fieldSk.editText.setSelection(fieldSk.editText.getText().length());
									// showKeyboard is false only right after a move; either way it
									// is set back to true for the next click.
									if (showKeyboard) {
										((InputMethodManager) ForActivity.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(fieldSk.editText, 0);
									} else {
										showKeyboard = true;
									}
								} else {
									showKeyboard = true;
								}
							}
						}
					}, 200);
					initEditor(jsonFragment);
					try {
						// Fields are filled after initEditor: Image loads the picker with the
						// decoded bitmap and the raw body, and other types unescape the bodies
						// into the EditTexts at editor children 1 and 3.
						if (type.equals("Image")) {
							byte[] decodedString = Base64.decode(jsonFragment.getString("body"), Base64.DEFAULT);
							Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
							fieldPicker.getImage().setBitmap(decodedByte);
							fieldPicker.getProperty().setValue(jsonFragment.getString("body"));
							fieldSk.setValue("");
							fieldEn.setValue("");
						} else {
							fieldPicker.getImage().setBitmap(null);
							fieldPicker.getProperty().setValue("");
							((EditText)((ViewGroup)((ViewGroup)editor.view).getChildAt(1)).getChildAt(1)).setText(jsonFragment.getString("body").replace("$nl$", "\n").replace("$uw$", "\""));
							((EditText)((ViewGroup)((ViewGroup)editor.view).getChildAt(3)).getChildAt(1)).setText(jsonFragment.has("body_en") ? jsonFragment.getString("body_en").replace("$nl$", "\n").replace("$uw$", "\"") : "");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			// Only editable forms make fragments clickable.
			if (form.isEditable())
				fragment.setCommand(click);
			return fragment;
		} catch (Exception jex) {
			Logger.logError("Problém s parsovaním json obsahu fragment kontajnera...", jex);
			return null;
		}
	}

}

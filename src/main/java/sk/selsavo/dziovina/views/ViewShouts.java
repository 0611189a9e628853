/*
 * Lists Entry documents, twenty per page, sorted by creation. Each row shows the escaped text, the
 * author and the date, a reply action and an optional picture decoded from Base64. Any user with a
 * profile, whatever its state, can start a new shout. The reply action opens a FormShout that is
 * already linked to the shown document through parent and reuses its title.
 */
package sk.selsavo.dziovina.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormShout;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Helper;

public class ViewShouts extends View{
	public ViewShouts() {
		form = "Entry";
		formClass = FormShout.class;
		iconId = R.drawable.icon_theme;
		Expression expression = new Expression();
		expression.setSlovak("zoznam výkrikov");
		expression.setEnglish("list of shouts");
		content = expression.getValue();
		setMaxDocuments(20);
		defineQuery();
		// Sorting is set after defineQuery here, not inside it, so only the query made in the
		// constructor gets it.
		query.setSortingCreated();
	}

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("výkriky do tmy...");
		expression.setEnglish("shouts in the night...");
		setDescription(expression.getValue());
		super.defineContentScreen();
	}

	@Override
	public void defineActions() {
		super.defineActions();
		Document userProfile = ActivityDziovina.getUserProfile();
		// Unlike the red letter and rule lists, any logged-in profile may post here; the state is
		// not checked.
		if (userProfile != null) {
			Action actionNew = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Výkrik");
			expression.setEnglish("Shout");
			actionNew.setContent(expression.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(
				new Command() {
					public void execute() {
						FormShout form = new FormShout();
						form.setEditable(true);
						form.showAndRemember();
					}
				}
			);
			actionBar.addChildren(actionNew);
		}
	}

	@Override
	public boolean onRowDisplay(final Link link, final Document document) {
		Expression expression = new Expression();
		expression.setSlovak("pridal ");
		expression.setEnglish("added by ");
		// The description is HTML-escaped before newlines become <br>, so the user's own markup
		// shows as text while line breaks survive. The author name is escaped too, and
		// String.valueOf turns a null name into the text "null".
		link.setSubContent(TextUtils.htmlEncode(document.description.getValue()).replace("\n", "<br>") + "<br><br>"+expression.getValue()+
				"<b>"+TextUtils.htmlEncode(String.valueOf(getNameForDoc(document)))+"</b>, "+Helper.getDateAsText(document.created.getValue()));
		link.setSubContentColor("gray");
		Expression expression2 = new Expression();
		expression2.setSlovak("odpovedať");
		expression2.setEnglish("reply");
		Action action = new Action();
		action.setImageId(R.drawable.icon_theme);
		action.setContent(expression2.getValue());
		action.setCommand(new Command(){public void execute(){
			FormShout form = new FormShout();
			form.setEditable(true);
			// The reply gets the shown document's id as parent and copies its title, so the answer
			// stays under the same topic.
			form.document.parent.setValue(document.id.getValue());
			form.document.title.setValue(document.title.getValue());
			form.showAndRemember();
		}});
		link.addAction(action);
		Bitmap bitmap;
		// A missing image property or empty text leaves the row without a picture. Text that is
		// not valid Base64 makes Base64.decode throw IllegalArgumentException. Bytes that are not
		// an image make decodeByteArray return null.
		if (document.getProperty("image") == null || document.getProperty("image").getValueAsText() == "") {
			bitmap = null;
		} else {
            byte[] decodedString = Base64.decode(document.getProperty("image").getValueAsText(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
		}
		link.setBitmap(bitmap);
		return true;
	}
}

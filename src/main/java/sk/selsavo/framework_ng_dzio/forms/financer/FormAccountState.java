/*
 * Defines the form for one balance reading of an asset, stored as a child of that asset. It shows
 * the parent asset when it loads, month and year inputs without a day, and the balance. Before
 * saving, it titles the reading as year.month with a zero-padded month. After saving, it finds the
 * asset's newest reading, copies that reading's balance and period onto the asset, and saves the
 * asset. It then recalculates and saves every plan under that asset.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.DateFields;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;

public class FormAccountState extends Form {
	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Stav aktíva");
		expression.setEnglish("Asset state");
		setHeadline(expression.getValue());
		setName("AccountState");
		setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC ? DOCUMENT_ACCESS_TYPE_PERSONAL : DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		
		Document documentParent = Document.loadById(document.parent.getValue(), true);
		if (documentParent != null) {
			Expression expression = new Expression();
			expression.setSlovak("Aktívum :");
			expression.setEnglish("Asset :");
			Text text = new Text();
			text.setContent(expression.getValue());
			body.addChildren(text);
			
			Link linkParent = new Link();
			linkParent.setContent(documentParent.title.getValueAsText());
			linkParent.setSubContent(documentParent.description.getValueAsText());
			linkParent.setImageId(R.drawable.icon_moneybox);
			body.addChildren(linkParent);
		}

		DateFields dateFields = new DateFields();
		// Only month and year are asked for; beforeSave reads the year and month properties to
		// build the title.
		dateFields.hasDay = false;
		body.addChildren(dateFields);

		Expression expression = new Expression();
		expression.setSlovak("Suma :");
		expression.setEnglish("Balance :");
		Field field = new Field();
		field.setContent(expression.getValue());
		field.setProperty(new PropertyDouble("balance"));
		body.addChildren(field);
	}

	@Override
	public void beforeSave() {
		super.beforeSave();
		// Padding one-digit months makes text order match time order. Month 3 becomes 03, so Y.03
		// sorts before Y.11, whereas Y.3 would sort after it.
		document.title.setValue(document.getProperty("year").getValueAsText() + "." + (document.getProperty("month").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("month").getValueAsText());
	}

	@Override
	public void afterSave() {
		// Looks up the asset's newest reading, not necessarily this one, so saving an older
		// reading leaves the asset's balance at the newest value.
		Query query = new Query();
		query.addForm("AccountState");
		query.setSortingTitleDesc();
		query.setParent(document.parent.getValue());
		query.setLimit("0,1");
		ArrayList<Document> arrayList = query.getDocuments();
		if (arrayList.size() == 1) {
			Document documentState = arrayList.get(0);
			Document documentParent = Document.loadById(document.parent.getValue(), true);
			if (documentParent != null) {
				((PropertyDouble)documentParent.getProperty("balance")).setValue(((PropertyDouble)documentState.getProperty("balance")).getValue());
				// The period is stored as "year / month", taken from the newest reading.
				documentParent.setProperty(new PropertyText("period", documentState.getPropertyValue("year") + " / " + documentState.getPropertyValue("month")));
				documentParent.save(true);
				
				// Each plan under the asset is recalculated from the newest reading and saved, so
				// the plans' finish balances follow the change.
				Query query2 = new Query();
				query2.addForm("AccountPlan");
				query2.setParent(documentParent.id.getValue());
				for (Document documentPlan : query2.getDocuments()) {
					FormAccountPlan.recalculate(documentPlan);
					documentPlan.save(true);
				}
			}
		}
		// The base afterSave runs only after the asset and its plans have been updated.
		super.afterSave();
	}
}

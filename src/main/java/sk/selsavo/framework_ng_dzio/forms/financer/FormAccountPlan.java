/*
 * Defines the plan form, which projects an asset's balance forward year by year. defineContent
 * shows the linked asset, a dialog for picking another asset while editing, the year range, and
 * the yearly income and interest fields, then one row per year plus a line graph starting from the
 * asset's current balance. Each year first adds the income and then applies the interest as a
 * percentage. The static recalculate repeats that projection from the asset's newest saved state
 * and stores the finish balance. beforeSave calls it, and FormAccountState.afterSave calls it for
 * each plan under an asset whenever a state is saved.
 */
package sk.selsavo.framework_ng_dzio.forms.financer;

import java.util.ArrayList;
import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.basics.properties.PropertyText;
import sk.selsavo.framework_ng.components.Dialog;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.components.Graph;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Scroller;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;

public class FormAccountPlan extends Form {
	/**
	 * The graph is created on the first pass through defineContent and then kept in this field.
	 * chart is its single series, which gets one point per projected year.
	 */
	private Graph graph = null;
	private Graph.GraphChart chart = null;

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("Plán budúcnosti aktíva");
		expression.setEnglish("Plan of asset future");
		setHeadline(expression.getValue());
		setName("AccountPlan");
		setAccessType(ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC ? DOCUMENT_ACCESS_TYPE_PERSONAL : DOCUMENT_ACCESS_TYPE_PRIVATE);
		setAccessibilityVisible(ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED);
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		super.defineContent();
		
		Expression expression = new Expression();
		expression.setSlovak("Aktívum :");
		expression.setEnglish("Asset :");
		Text text = new Text();
		text.setContent(expression.getValue());
		body.addChildren(text);
		
		// If the parent id does not load, the link falls back to the "no asset" label; if it does
		// load, both languages get the asset's title.
		expression = new Expression();
		expression.setEnglish("no asset");
		expression.setSlovak("žiadne aktívum");
		Document documentAsset = Document.loadById(document.parent.getValue(), true);
		if (documentAsset != null) {
			expression.setEnglish(documentAsset.title.getValue());
			expression.setSlovak(documentAsset.title.getValue());
		}
		final Link linkParent = new Link();
		linkParent.setContent(expression.getValue());
		if (documentAsset != null) {
			linkParent.setSubContent(documentAsset.description.getValue());
		}
		linkParent.setImageId(R.drawable.icon_moneybox);
		linkParent.setCommand(new Command() {
			@Override
			public void execute() {
				// Another asset can be picked only while the form is in edit mode; otherwise the
				// link does nothing.
				if (!editable) {
					return;
				}
				Dialog dialog = new Dialog() {
					@Override
					public void defineContent() {
						super.defineContent();
						SubHeadline subHeadlineChart = new SubHeadline();
						Expression expression = new Expression();
						expression.setSlovak("výber aktíva");
						expression.setEnglish("asset selection");
						subHeadlineChart.setContent(expression.getValue());
						addChildren(subHeadlineChart);

						Scroller scroller = new Scroller();
						addChildren(scroller);

						// load all accounts to dialog
						Query query = new Query();
						query.addForm("Account");
						for (final Document account : query.getDocuments()) {
							Link link = new Link();
							link.setContent(account.title.getValue());
							link.setSubContent(account.description.getValue());
							link.setImageId(R.drawable.icon_moneybox);
							link.setCommand(new Command() {
								@Override
								public void execute() {
									// Picking an asset makes it the plan's parent and copies its
									// title and color onto the plan. It also updates the parent
									// link's text and closes the dialog. The balance is refreshed
									// later, by recalculate on save.
									FormAccountPlan.this.document.parent.setValue(account.id.getValue());
									FormAccountPlan.this.document.title.setValue(account.title.getValue());
									FormAccountPlan.this.document.setProperty(new PropertyText("color", account.getProperty("color").getValueAsText()));
									linkParent.setContent(account.title.getValue());
									linkParent.setSubContent(account.description.getValue());
									hide();
								}
							});
							scroller.addChildren(link);
						}
					}
				};
				dialog.show();
			}
		});
		body.addChildren(linkParent);

		expression = new Expression();
		expression.setSlovak("Začiatočný rok :");
		expression.setEnglish("Start year :");
		Field field = new Field();
		field.setComputed(true);
		field.setContent(expression.getValue());
		// Computed: it defaults to the current year, and recalculate replaces it with the year of
		// the asset's newest state.
		field.setProperty(new PropertyInt("from", Calendar.getInstance().get(Calendar.YEAR)));
		body.addChildren(field);

		expression = new Expression();
		expression.setSlovak("Koncový rok :");
		expression.setEnglish("Finish year :");
		field = new Field();
		field.setContent(expression.getValue());
		// Defaults to the current year. When from equals to, the loop adds nothing and only the
		// finish row is shown.
		field.setProperty(new PropertyInt("to", Calendar.getInstance().get(Calendar.YEAR)));
		body.addChildren(field);

		expression = new Expression();
		expression.setSlovak("Ročný príspevok :");
		expression.setEnglish("Year income :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setProperty(new PropertyDouble("income"));
		body.addChildren(field);

		expression = new Expression();
		expression.setSlovak("Ročný úrok :");
		expression.setEnglish("Year interest :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setProperty(new PropertyDouble("interest"));
		body.addChildren(field);

		expression = new Expression();
		expression.setSlovak("Koncový stav aktíva :");
		expression.setEnglish("Finish account state :");
		field = new Field();
		field.setContent(expression.getValue());
		field.setComputed(true);
		// Computed: recalculate stores the projected balance for the finish year here.
		field.setProperty(new PropertyDouble("balance"));
		body.addChildren(field);

		expression = new Expression();
		expression.setSlovak("budúcnosť aktíva");
		expression.setEnglish("future of asset");
		SubHeadline subHeadlineChart = new SubHeadline();
		subHeadlineChart.setContent(expression.getValue());
		body.addChildren(subHeadlineChart);

		try {
			// The casts and reads below can throw, for example when no asset loaded and
			// documentAsset is null. The catch only prints the trace, so any rows and graph points
			// after the failing step are left out.
			int yearFrom = ((PropertyInt)document.getProperty("from")).getValue();
			int yearTo = ((PropertyInt)document.getProperty("to")).getValue();
			// The projection starts from the asset's own balance, which FormAccountState.afterSave
			// keeps equal to the asset's newest state.
			double balance = ((PropertyDouble)documentAsset.getProperty("balance")).getValue();
			int year = yearFrom;
			// The graph goes above the rows. The finish year always has a row, so it is always
			// needed.
			if (graph == null) {
				graph = new Graph();
				graph.setVisible(false);
				chart = graph.addChart("#004477");
				body.addChildren(graph);
			}
			// Worked example: balance 1000, income 100, interest 5, from Y to Y+2. Row Y shows
			// 1000, then the balance becomes (1000+100)*1.05 = 1155. Row Y+1 shows 1155, then the
			// balance becomes (1155+100)*1.05 = 1317.75. The loop stops at Y+2.
			for (; year < yearTo; year++) {
				Link link = new Link();
				link.setContent(year + "");
				link.setImageId(R.drawable.icon_report);
				link.setValue(Formatter.getValueAsMoney(balance));
				body.addChildren(link);

				// The point is added before income and interest are applied, so it matches the
				// balance printed in this year's row.
				chart.addHistory(year, 12, balance);
				graph.setVisible(true);
				balance += ((PropertyDouble)document.getProperty("income")).getValue();
				balance *= (1.0 + ((PropertyDouble)(document.getProperty("interest"))).getValue() / 100);
			}
			// After the loop, year equals yearTo, or stays at yearFrom when to is not later than
			// from. The final balance gets its own point and row.
			chart.addHistory(year, 12, balance);
			graph.setVisible(true);

			Link link = new Link();
			link.setContent(year + "");
			link.setImageId(R.drawable.icon_report);
			link.setValue(Formatter.getValueAsMoney(balance));
			body.addChildren(link);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void beforeSave() {
		super.beforeSave();
		recalculate(document);
	}
	
	/**
	 * Updates a plan in place but does not save it; the callers save it. The start balance and
	 * start year come from the asset's newest state, found by sorting titles in descending order.
	 * This works because FormAccountState titles are year.month text with a zero-padded month.
	 */
	public static void recalculate(Document document) {
		Document documentAsset = Document.loadById(document.parent.getValue(), true);
		if (documentAsset != null) {
			Query query = new Query();
			query.addForm("AccountState");
			query.setSortingTitleDesc();
			query.setParent(documentAsset.id.getValue());
			// Asks for only the first row of the sorted result, which is the newest state.
			query.setLimit("0,1");
			ArrayList<Document> arrayList = query.getDocuments();
			// If the asset has no state yet, the else branch starts the plan from 0 in the current
			// year.
			if (arrayList.size() == 1) {
				Document documentState = arrayList.get(0);
				((PropertyDouble)document.getProperty("balance")).setValue(((PropertyDouble)documentState.getProperty("balance")).getValue());
				((PropertyInt)document.getProperty("from")).setValue(((PropertyInt)documentState.getProperty("year")).getValue());
			} else {
				((PropertyDouble)document.getProperty("balance")).setValue(0.00);
				((PropertyInt)document.getProperty("from")).setValue(Calendar.getInstance().get(Calendar.YEAR));
			}
		}
		// The description shows the range as "from - to". It is built before the projection
		// overwrites balance.
		document.description.setValue(document.getPropertyValue("from") + " - " + document.getPropertyValue("to"));
		
		int yearFrom = ((PropertyInt)document.getProperty("from")).getValue();
		int yearTo = ((PropertyInt)document.getProperty("to")).getValue();
		// If no asset loads, the projection starts from 0 and keeps the stored from year.
		double balance = documentAsset != null ? ((PropertyDouble)document.getProperty("balance")).getValue() : 0;
		// Uses the same income-then-interest step as the rows in defineContent. For example, 1000
		// over two years with 100 income and 5 percent interest gives 1317.75, which passes
		// through Helper.round before it is stored.
		for (int year = yearFrom; year < yearTo; year++) {
			balance += ((PropertyDouble)document.getProperty("income")).getValue();
			balance *= (1.0 + ((PropertyDouble)(document.getProperty("interest"))).getValue() / 100);
		}
		((PropertyDouble)document.getProperty("balance")).setValue(Helper.round(balance));
	}
}

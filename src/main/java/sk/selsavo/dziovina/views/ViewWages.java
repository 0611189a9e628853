/*
 * Lists Wage documents sorted by title descending and shows running money totals. The first row
 * adds a Together row, and each change of year adds a year row. Both rows are updated with every
 * wage. The sums are reset in defineContentScreen, while year and linkTogether are reset in
 * defineContent, so each rebuild starts new total and year rows.
 */
package sk.selsavo.dziovina.views;

import sk.selsavo.dziovina.ActivityDziovina;
import sk.selsavo.dziovina.R;
import sk.selsavo.dziovina.forms.FormWage;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.components.Action;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.View;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;
import sk.selsavo.framework.helpers.Formatter;

public class ViewWages extends View {
	private int year;
	/**
	 * The Together row, created on the first displayed wage and then updated in place with the
	 * grand total.
	 */
	private Link linkTogether = null;
	/**
	 * The current year's header row; each new year replaces it, and later rows update its value.
	 */
	private Link linkYear = null;
	/**
	 * Running sums of balance over all rows and over the current year's rows.
	 */
	private double sum;
	private double sumYear;

	public ViewWages() {
		form = "Wage";
		Expression expression = new Expression();
		expression.setSlovak("zoznam miezd");
		expression.setEnglish("list of wages");
		content = expression.getValue();
		formClass = FormWage.class;
		iconId = R.drawable.icon_money;
		defineQuery();
	}

	@Override
	public void defineQuery() {
		super.defineQuery();
		// Sorting is added inside defineQuery, so any rebuild of the query keeps the descending
		// title order.
		query.setSortingTitleDesc();
	}

	@Override
	public void defineContentScreen() {
		Expression expression = new Expression();
		expression.setSlovak("mzdy...");
		expression.setEnglish("wages...");
		setDescription(expression.getValue());
		super.defineContentScreen();
		sum = 0;
		sumYear = 0;
	}

	@Override
	public void defineActions() {
		super.defineActions();
		Document userProfile = ActivityDziovina.getUserProfile();
		if (userProfile != null) {
			Action actionNew = new Action();
			Expression expression = new Expression();
			expression.setSlovak("Mzda");
			expression.setEnglish("Wage");
			actionNew.setContent(expression.getValue());
			actionNew.setImageId(R.drawable.icon_new);
			actionNew.setCommand(
				new Command() {
					public void execute() {
						FormWage form = new FormWage();
						form.setEditable(true);
						form.showAndRemember();
					}
				}
			);
			actionBar.addChildren(actionNew);
		}
	}

	@Override
	public void defineContent() {
		year = 0;
		// Clearing linkTogether makes the next row create a new total row at the top of the body.
		linkTogether = null;
		super.defineContent();
	}

	@Override
	public boolean onRowDisplay(final Link link, final Document document) {
		if (linkTogether == null) {
			Expression expressionTogether = new Expression();
			expressionTogether.setEnglish("Together :");
			expressionTogether.setSlovak("Spolu :");
			linkTogether = new Link();
			linkTogether.setBackgroundId(R.drawable.bubble_blue_dark);
			linkTogether.setContent(expressionTogether.getValue());
			linkTogether.setImageId(R.drawable.icon_folder);
			body.addChildren(linkTogether);
		}
		// Year is reset to 0 in defineContent, so a row with any other year opens a header, and
		// linkYear is set before it is used below.
		if (year != ((PropertyInt) document.getProperty("year")).getValue()) {
			year = ((PropertyInt) document.getProperty("year")).getValue();
			linkYear = new Link();
			linkYear.setImageId(R.drawable.icon_folder);
			linkYear.setContent(year + "");
			linkYear.setBackgroundId(R.drawable.bubble_green_dark);
			body.addChildren(linkYear);
			sumYear = 0;
		}
		link.setContent(document.getProperty("name").getValueAsText());
		link.setSubContent(document.getProperty("day").getValueAsText() + "."
				+ document.getProperty("month").getValueAsText() + "."
				+ document.getProperty("year").getValueAsText());
		link.setValue(Formatter.getValueAsMoney((((PropertyDouble)document.getProperty("balance")).getValue())));
		// The headers show the sums so far after each row. For example, balances 100 and 50 in one
		// year, then 30 in another, give year rows of 150 and 30 and a Together row of 180.
		sum = sum + ((PropertyDouble) document.getProperty("balance")).getValue();
		sumYear = sumYear + ((PropertyDouble) document.getProperty("balance"))
				.getValue();
		linkYear.setValue(Formatter.getValueAsMoney(sumYear));
		linkTogether.setValue(Formatter.getValueAsMoney(sum));
		return true;
	}
}

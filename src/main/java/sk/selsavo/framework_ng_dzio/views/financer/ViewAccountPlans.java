/*
 * Lists AccountPlan documents, showing each row's balance as money and adding it to a running
 * total. defineContent zeroes the total, and onRowDisplay adds each displayed row's balance.
 * addSummary then appends a "Together" link with that total to currentBody and clears it, so each
 * summary covers the rows added since the previous summary or reset. Grouping by editor is turned
 * on only in the advanced framework version.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormAccountPlan;

public class ViewAccountPlans extends View {

	/**
	 * Running total of the displayed balances. It is zeroed in defineContent and after each
	 * summary.
	 */
	private double sum;

	public ViewAccountPlans() {
		form = "AccountPlan";
		Expression expression = new Expression();
		expression.setSlovak("Plány budúcnosti aktív");
		expression.setEnglish("Assets future plans");
		setHeadline(expression.getValue());
		formClass = FormAccountPlan.class;
		iconId = R.drawable.icon_report;
		expression = new Expression();
		expression.setSlovak("Plán budúcnosti aktíva");
		expression.setEnglish("Asset future plan");
		setActionNewDocumentTitle(expression.getValue());
		// True only when FRAMEWORK_VERSION equals the advanced constant, otherwise false.
		categoriseByEditor = ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED;
		defineQuery();
	}

	@Override
	public void defineContent() {
		sum = 0;
		super.defineContent();
	}

	@Override
	public boolean onRowDisplay(final Link link, Document document) {
		// The base display runs first, then its value is overwritten with the balance. True is
		// returned whatever the base returns.
		super.onRowDisplay(link, document);
		link.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));
		// For example, balances 100.5 and 200 give a sum of 300.5.
		sum += ((PropertyDouble) document.getProperty("balance")).getValue();
		return true;
	}

	@Override
	protected void addSummary(boolean positive) {
		Expression expression = new Expression();
		expression.setEnglish("Together :");
		expression.setSlovak("Spolu :");
		Link summary = new Link();
		summary.setBackgroundId(R.drawable.bubble_blue);
		summary.setContent(expression.getValue());
		summary.setValue(Formatter.getValueAsMoney(sum));
		summary.setImageId(R.drawable.icon_report);
		currentBody.addChildren(summary);
		// Reset so that the next summary starts again from zero.
		sum = 0;
	}
}

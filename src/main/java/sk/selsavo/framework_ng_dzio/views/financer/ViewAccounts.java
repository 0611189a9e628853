/*
 * Lists Account documents, showing each balance as money and keeping three totals: all balances,
 * and separate sums for rows whose disponibility is true or false. defineContent zeroes the
 * totals, and onRowDisplay adds each row to sum and to exactly one partial sum. It also colours
 * the value green or red and puts the period in bold purple above the base subcontent. addSummary
 * appends three links for total, disponible and not disponible, clearing each total after its link
 * is added.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormAccount;

public class ViewAccounts extends View {

	/**
	 * The three totals move together, so sum always equals sumDisponible plus sumNotDisponible.
	 */
	private double sum;
	private double sumDisponible;
	private double sumNotDisponible;

	public ViewAccounts() {
		form = "Account";
		Expression expression = new Expression();
		expression.setSlovak("Aktíva");
		expression.setEnglish("Assets");
		setHeadline(expression.getValue());
		formClass = FormAccount.class;
		iconId = R.drawable.icon_moneybox;
		expression = new Expression();
		expression.setSlovak("Aktívum");
		expression.setEnglish("Asset");
		setActionNewDocumentTitle(expression.getValue());
		categoriseByEditor = ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED;
		defineQuery();
	}

	@Override
	public void defineContentScreen() {
		super.defineContentScreen();
	}

	@Override
	public void defineContent() {
		sum = 0;
		sumDisponible = 0;
		sumNotDisponible = 0;
		super.defineContent();
	}

	@Override
	public boolean onRowDisplay(final Link link, Document document) {
		// The base display runs first, so its subcontent can be kept below the period line.
		super.onRowDisplay(link, document);
		link.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));
		sum += ((PropertyDouble) document.getProperty("balance")).getValue();
		// For example, balances 50 (disponible) and 30 (not) give sum 80, sumDisponible 50 and
		// sumNotDisponible 30.
		if (((PropertyBoolean) document.getProperty("disponibility")).getValue()) {
			link.setValueViewColor("#008855");
			sumDisponible += ((PropertyDouble) document.getProperty("balance")).getValue();
		} else {
			link.setValueViewColor("#992200");
			sumNotDisponible += ((PropertyDouble) document.getProperty("balance")).getValue();
		}
		// A null base subcontent becomes an empty string, so the text "null" is never appended.
		link.setSubContent("<b><span style=\"color: purple;\">" + document.getPropertyValue("period")
				+ "</span></b><br>" + (link.getSubContent() == null ? "" : link.getSubContent()));
		return true;
	}

	@Override
	public void loadingFinished() {
		super.loadingFinished();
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
		summary.setImageId(R.drawable.icon_folder);
		currentBody.addChildren(summary);
		sum = 0;
		expression = new Expression();
		expression.setEnglish("Disponible :");
		expression.setSlovak("Disponibilné :");
		summary = new Link();
		summary.setBackgroundId(R.drawable.bubble_green);
		summary.setValueViewColor("#008855");
		summary.setContent(expression.getValue());
		summary.setValue(Formatter.getValueAsMoney(sumDisponible));
		summary.setImageId(R.drawable.icon_folder);
		currentBody.addChildren(summary);
		sumDisponible = 0;
		expression = new Expression();
		expression.setEnglish("Not disponible :");
		expression.setSlovak("Nedisponibilné :");
		summary = new Link();
		summary.setBackgroundId(R.drawable.bubble_red);
		summary.setValueViewColor("#FF0000");
		summary.setContent(expression.getValue());
		summary.setValue(Formatter.getValueAsMoney(sumNotDisponible));
		summary.setImageId(R.drawable.icon_folder);
		currentBody.addChildren(summary);
		sumNotDisponible = 0;
	}

}

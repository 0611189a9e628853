/*
 * Shows the monthly states of one account, whose id becomes parentId, sorted by title descending.
 * Each row is labelled "year / month" and shows its balance as money. On the first row a Graph is
 * created lazily, and every row adds a point to its chart. Using lastBalance and lastLink, each
 * row compares its balance with the previously displayed row. It then rewrites that earlier row's
 * subcontent as a percentage change and colours its value, so the last row displayed keeps the
 * plain label.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Graph;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormAccountState;

public class ViewAccountStates extends View {

	/**
	 * -1 means no row has been displayed yet; a real balance of exactly -1 is treated the same
	 * way.
	 */
	private double lastBalance = -1;
	private Link lastLink;
	private Graph graph;
	private Graph.GraphChart chart;

	public ViewAccountStates(final String accountId) {
		Expression title = new Expression();
		title.setSlovak("stavy aktíva");
		title.setEnglish("asset states");
		content = title.getValue();
		form = "AccountState";
		formClass = FormAccountState.class;
		iconId = R.drawable.icon_money;
		parentId = accountId;
		defineQuery();
	}

	@Override
	public void defineQuery() {
		super.defineQuery();
		query.setSortingTitleDesc();
	}

	@Override
	public boolean onRowDisplay(final Link link, final Document document) {
		// The graph is built once, kept hidden until it has a point, and appended to body.
		if (graph == null) {
			graph = new Graph();
			graph.setVisible(false);
			chart = graph.addChart("#004477");
			body.addChildren(graph);
		}
		Expression expression = new Expression();
		expression.setSlovak("stav aktíva");
		expression.setEnglish("asset state");
		link.setContent(document.getProperty("year").getValueAsText() + " / "
				+ document.getProperty("month").getValueAsText());
		link.setSubContent(expression.getValue());
		link.setValue(Formatter.getValueAsMoney(((PropertyDouble) document.getProperty("balance")).getValue()));
		link.setBackgroundId(R.drawable.bubble);
		Expression upExpression = new Expression();
		upExpression.setSlovak("nárast o ");
		upExpression.setEnglish("increase ");
		Expression downExpression = new Expression();
		downExpression.setSlovak("pokles o ");
		downExpression.setEnglish("decrease ");
		// Skipped for the first row, and when the current balance is 0, which also prevents
		// dividing by zero.
		if (lastBalance != -1 && ((PropertyDouble) document.getProperty("balance")).getValue() != 0) {
			if (((PropertyDouble) document.getProperty("balance")).getValue() > lastBalance) {
				// Change relative to the current balance, rounded by Helper.round. For example,
				// last 80 and current 100 give 1 - 0.8 = 0.2, shown as "decrease 20%".
				lastLink.setSubContent(downExpression.getValue()
						+ Math.abs(Helper.round((1 - (lastBalance / ((PropertyDouble) document.getProperty("balance"))
								.getValue())) * 100))
						+ "%");
			} else {
				// For example, last 120 and current 100 give 1.2 - 1 = 0.2, shown as "increase
				// 20%".
				lastLink.setSubContent(upExpression.getValue()
						+ Math.abs(Helper.round((((lastBalance / ((PropertyDouble) document.getProperty("balance"))
								.getValue())) - 1) * 100))
						+ "%");
			}
			// The previous value turns red when the current balance is greater, otherwise green;
			// equal balances also give green.
			if (((PropertyDouble) document.getProperty("balance")).getValue() > lastBalance) {
				lastLink.setValue("<span style='color: #990000;'>" + lastLink.getValue() + "</span>");
			} else {
				lastLink.setValue("<span style='color: #009900;'>" + lastLink.getValue() + "</span>");
			}
		}
		// Stored even when the balance is 0, so the next row compares against 0.
		lastBalance = ((PropertyDouble) document.getProperty("balance")).getValue();
		lastLink = link;

		// Year and month are cast to PropertyInt here but read as text for the label above.
		chart.addHistory(((PropertyInt) document.getProperty("year")).getValue(),
				((PropertyInt) document.getProperty("month")).getValue(),
				((PropertyDouble) document.getProperty("balance")).getValue());
		graph.setVisible(true);
		return true;
	}
}

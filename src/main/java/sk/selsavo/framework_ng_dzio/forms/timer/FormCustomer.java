/*
 * Defines the form for a customer with a name and a description. In view mode it embeds three
 * lists built from the customer's id, in this order: projects, contracts and payments. Each list
 * carries its own new-item action, which opens an editable child form whose parent is this
 * customer.
 */
package sk.selsavo.framework_ng_dzio.forms.timer;

import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Field;
import sk.selsavo.framework_ng.components.Form;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng_dzio.ApplicationFrameworkNgDzio;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.timer.ViewContractsCustomer;
import sk.selsavo.framework_ng_dzio.views.timer.ViewPaymentsCustomer;
import sk.selsavo.framework_ng_dzio.views.timer.ViewProjects;

public class FormCustomer extends Form
{

	public FormCustomer()
	{
		super();
	}

	@Override
	public void defineContentScreen()
	{

		final Expression expression = new Expression();
		expression.setSlovak("Zákazník");
		expression.setEnglish("Customer");

		this.setHeadline(expression.getValue());

		this.setName("Customer");
		// Personal access is used in the basic framework version and private access otherwise.
		this.setAccessType(
				ApplicationFrameworkNgDzio.FRAMEWORK_VERSION == ApplicationFrameworkNgDzio.FRAMEWORK_VERSION_BASIC
						? Form.DOCUMENT_ACCESS_TYPE_PERSONAL
						: Form.DOCUMENT_ACCESS_TYPE_PRIVATE);
		this.setAccessibilityVisible(false);

		super.defineContentScreen();
	}

	@Override
	public void defineContent()
	{
		super.defineContent();

		final Expression nadpis1 = new Expression();
		nadpis1.setSlovak("Názov :");
		nadpis1.setEnglish("Name :");

		final Field field1 = new Field();
		field1.setContent(nadpis1.getValue());
		field1.setProperty(document.title);
		body.addChildren(field1);

		final Expression nadpis2 = new Expression();
		nadpis2.setSlovak("Popis :");
		nadpis2.setEnglish("Description :");

		final Field field2 = new Field();
		field2.setType(Field.TYPE_DESCRIPTION);
		field2.setContent(nadpis2.getValue());
		field2.setProperty(document.description);
		body.addChildren(field2);

		// While editing, only the name and description fields are shown.
		if (!isEditable()) {

			// Each embedded view is built with the customer id, and setEmbeddedInScreen ties it to
			// this form.
			final ViewProjects vz = new ViewProjects(document.id.getValue());
			vz.setEmbedded(true);
			vz.setEmbeddedInScreen(this);

			final Expression expression3 = new Expression();
			expression3.setSlovak("Projekt");
			expression3.setEnglish("Project");

			Action vzAction = new Action() {

				@Override
				public void onClick()
				{
					final FormProject fp = new FormProject();
					fp.setEditable(true);

					// The new project's parent is this customer's id, which links it to the
					// customer.
					fp.document.parent.setValue(FormCustomer.this.document.id.getValue());
					fp.showAndRemember();
				}
			};
			vzAction.setContent(expression3.getValue());
			vzAction.setImageId(R.drawable.icon_new);
			// The action is added to the embedded view's own actions list, not to this form's
			// action bar.
			vz.actions.add(vzAction);

			body.addChildren(vz);

			final ViewContractsCustomer vk = new ViewContractsCustomer(document.id.getValue());
			vk.setEmbedded(true);
			vk.setEmbeddedInScreen(this);

			final Expression expression4 = new Expression();
			expression4.setSlovak("Kontrakt");
			expression4.setEnglish("Contract");

			Action vkAction = new Action() {

				@Override
				public void onClick()
				{
					final FormContractCustomer fk = new FormContractCustomer();
					fk.setEditable(true);
					// FormContractCustomer reads this parent id to show the customer and to fill
					// payerName.
					fk.document.parent.setValue(FormCustomer.this.document.id.getValue());
					fk.showAndRemember();
				}
			};
			vkAction.setContent(expression4.getValue());
			vkAction.setImageId(R.drawable.icon_new);
			vk.actions.add(vkAction);

			body.addChildren(vk);

			final ViewPaymentsCustomer vp = new ViewPaymentsCustomer(document.id.getValue());
			vp.setEmbedded(true);
			vp.setEmbeddedInScreen(this);

			final Expression expression5 = new Expression();
			expression5.setSlovak("Platba");
			expression5.setEnglish("Payment");

			Action vpAction = new Action() {

				@Override
				public void onClick()
				{
					final FormPaymentCustomer fp = new FormPaymentCustomer();
					fp.setEditable(true);
					// The payment form uses this parent id in the same way, to show the customer
					// link and to fill payerName.
					fp.document.parent.setValue(FormCustomer.this.document.id.getValue());
					fp.showAndRemember();
				}
			};
			vpAction.setContent(expression5.getValue());
			vpAction.setImageId(R.drawable.icon_new);
			vp.actions.add(vpAction);

			body.addChildren(vp);

		}
	}

}

/*
 * Builds a private income record with a merchant chooser, a name, the day, month and year of the
 * income, and an amount. defineContent reads or creates the document's "merchant" property and
 * shows the current merchant as a link. That link opens a dialog listing every document of form
 * "Merchant"; picking one writes the merchant id, title and description into this document and
 * refreshes the link. The date fields start with today's calendar values, and beforeSave
 * overwrites the document title with a year.month.day string built from them.
 */
package sk.selsavo.dziovina.forms;

import java.util.ArrayList;
import java.util.Calendar;

import sk.selsavo.dziovina.R;
import sk.selsavo.framework.basics.Document;
import sk.selsavo.framework.basics.Query;
import sk.selsavo.framework.basics.properties.PropertyDouble;
import sk.selsavo.framework.basics.properties.PropertyInt;
import sk.selsavo.framework.basics.properties.PropertyText;
import sk.selsavo.framework.components.ActionBar;
import sk.selsavo.framework.components.Container;
import sk.selsavo.framework.components.Dialog;
import sk.selsavo.framework.components.Field;
import sk.selsavo.framework.components.Form;
import sk.selsavo.framework.components.Link;
import sk.selsavo.framework.components.Scroller;
import sk.selsavo.framework.components.SubHeadline;
import sk.selsavo.framework.components.Text;
import sk.selsavo.framework.helpers.Command;
import sk.selsavo.framework.helpers.Expression;

/**
 * Form for incomes.
 * 
 */
public class FormIncome extends Form {

    /**
     * Define header of page and unique identifier.
     */
    @Override
    public void defineContentScreen() {
        Expression title = new Expression();
        title.setSlovak("príjem...");
        title.setEnglish("income...");
        setDescription(title.getValue());
        setName("Income");
        setPersonal(FormIncome.DOCUMENT_TYPE_PRIVATE);
        setAccessibilityVisible(false);
        super.defineContentScreen();
    }

    /**
     * Fields on form.
     */
    @Override
    public void defineContent() {
        super.defineContent();
        Container container = body;
        ActionBar actionBar = this.actionBar;
        Expression general0 = new Expression();
        general0.setSlovak("informácie o príjme");
        general0.setEnglish("informations about income");
        SubHeadline general01 = new SubHeadline();
        general01.setContent(general0.getValue());
        container.addChildren(general01);
        Expression merchantExpression = new Expression();
        merchantExpression.setSlovak("Obchodník :");
        merchantExpression.setEnglish("Merchant :");
        Text merchant = new Text();
        merchant.setContent(merchantExpression.getValue());
        merchant.setHasMargin(false);
        container.addChildren(merchant);
        Expression merchantLinkExpression = new Expression();
        merchantLinkExpression.setEnglish("no merchant");
        merchantLinkExpression.setSlovak("žiadny obchodník");
        // merchantId stays null when the document has no merchant yet. In that case an empty
        // "merchant" property is added, so the selection command below can cast and set it without
        // a null check.
        String merchantId = null;
        if (this.document.getProperty("merchant") != null) {
            merchantId = ((PropertyText) this.document.getProperty("merchant")).getValue();
        }
        else {
            this.document.setProperty(new PropertyText("merchant"));
        }
        // The result of loadById decides the link text. When a merchant document comes back, its
        // title replaces the "no merchant" text in both languages and its description becomes the
        // subtext.
        Document merchantZero = Document.loadById(merchantId, true);
        if (merchantZero != null) {
            merchantLinkExpression.setEnglish(merchantZero.title.getValue());
            merchantLinkExpression.setSlovak(merchantZero.title.getValue());
        }
        final Link merchantLink = new Link();
        merchantLink.setContent(merchantLinkExpression.getValue());
        if (merchantZero != null) {
            merchantLink.setSubContent(merchantZero.description.getValue());
        }
        merchantLink.setImageId(R.drawable.icon_basket);
        merchantLink.setCommand(new Command() {
            @Override
            public void execute() {
                // In read-only mode the link still shows the merchant, but tapping it does
                // nothing.
                if (!FormIncome.this.editable) {
                    return;
                }
                Dialog dialog = new Dialog() {
                    @Override
                    public void defineContent() {
                        super.defineContent();
                        SubHeadline merchantSelection = new SubHeadline();
                        Expression merchantSelectionExpression = new Expression();
                        merchantSelectionExpression.setSlovak("výber obchodníka");
                        merchantSelectionExpression.setEnglish("merchant selection");
                        merchantSelection.setContent(merchantSelectionExpression.getValue());
                        this.addChildren(merchantSelection);
                        Scroller scroller = new Scroller();
                        this.addChildren(scroller);
                        // The query returns all documents of form "Merchant", and each one gets a
                        // link in the scroller, in the order getDocuments returns them.
                        Query query = new Query();
                        query.addForm("Merchant");
                        ArrayList<Document> merchantsList = query.getDocuments();
                        for (final Document merchant : merchantsList) {
                            Link selectLink = new Link();
                            selectLink.setContent(merchant.title.getValue());
                            selectLink.setSubContent(merchant.description.getValue());
                            selectLink.setImageId(R.drawable.icon_basket);
                            selectLink.setCommand(new Command() {
                                @Override
                                public void execute() {
                                    ((PropertyText) FormIncome.this.document.getProperty("merchant")).setValue(merchant.id.getValue());
                                    FormIncome.this.document.title.setValue(merchant.title.getValue());
                                    FormIncome.this.document.description.setValue(merchant.description.getValue());
                                    merchantLink.setContent(merchant.title.getValue());
                                    merchantLink.setSubContent(merchant.description.getValue());
                                    // Closes the selection dialog once the choice has been
                                    // applied.
                                    Dialog.hide();
                                }
                            });
                            scroller.addChildren(selectLink);
                        }
                    }
                };
                dialog.show();
            }
        });
        container.addChildren(merchantLink);
        Calendar calendar = Calendar.getInstance();
        Expression titleExpression = new Expression();
        titleExpression.setSlovak("Názov :");
        titleExpression.setEnglish("Name :");
        Field title = new Field();
        title.setContent(titleExpression.getValue());
        // The name field is bound to a separate "name" property, not to the document title;
        // beforeSave sets the title.
        title.setValue(new PropertyText("name"));
        container.addChildren(title);
        Expression dayExpression = new Expression();
        dayExpression.setSlovak("Deň :");
        dayExpression.setEnglish("Day :");
        Field day = new Field();
        day.setContent(dayExpression.getValue());
        // Day, month and year properties are created with today's values from the Calendar.
        day.setValue(new PropertyInt("day", calendar.get(Calendar.DAY_OF_MONTH)));
        container.addChildren(day);
        Expression monthExpression = new Expression();
        monthExpression.setSlovak("Mesiac :");
        monthExpression.setEnglish("Month :");
        Field month = new Field();
        month.setContent(monthExpression.getValue());
        // Calendar.MONTH counts from 0, so 1 is added: January gives 0 + 1 = 1, which beforeSave
        // pads to "01".
        month.setValue(new PropertyInt("month", (calendar.get(Calendar.MONTH) + 1)));
        container.addChildren(month);
        Expression yearExpression = new Expression();
        yearExpression.setSlovak("Rok :");
        yearExpression.setEnglish("Year :");
        Field year = new Field();
        year.setContent(yearExpression.getValue());
        year.setValue(new PropertyInt("year", calendar.get(Calendar.YEAR)));
        container.addChildren(year);
        Expression balanceExpression = new Expression();
        balanceExpression.setSlovak("Suma :");
        balanceExpression.setEnglish("Balance :");
        Field balance = new Field();
        balance.setContent(balanceExpression.getValue());
        balance.setValue(new PropertyDouble("balance"));
        container.addChildren(balance);
    }

    /**
     * Generate name for document before saving.
     */
    @Override
    public void beforeSave() {
        super.beforeSave();
        // The title is built as year, dot, two-digit month, dot, two-digit day. A month or day
        // whose text is one character long gets a leading "0", so month "3" and day "12" give the
        // ending ".03.12". This replaces any title copied from a merchant in the selection dialog;
        // the copied description is kept.
        String one = this.document.getProperty("year").getValueAsText() + ".";
        one += (this.document.getProperty("month").getValueAsText().length() == 1) ? "0" : "";
        one += this.document.getProperty("month").getValueAsText() + ".";
        one += (this.document.getProperty("day").getValueAsText().length() == 1) ? "0" : "";
        one += this.document.getProperty("day").getValueAsText();
        this.document.title.setValue(one);
    }

}

/*
 * Shows debts and loans grouped by person, with a coloured header link above each person's rows
 * that carries that person's running balance and amount totals. The constructor sets the form,
 * texts and icon, then builds the query. defineContent and newEditor reset the grouping state
 * before rows are drawn. onRowDisplay then styles each row and adds its signed balance and amount
 * to the current header's totals. A new header opens whenever personName differs from the previous
 * row's, so a person whose rows are not adjacent gets more than one header.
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
import sk.selsavo.framework_ng_dzio.forms.financer.FormDebtLoan;

public class ViewDebtsLoans extends View {   
    
    /**
     * Header link of the current person group; its value is rewritten on every row, so it always
     * shows the totals up to the latest row shown.
     */
    Link linkPerson;
    /**
     * Name of the current group. The sentinel "!none!" differs from any real name, so the next row
     * opens a new header.
     */
    String personName;
    
    /**
     * amounts and balances hold per-person totals and restart at each header; the All variants run
     * across the whole build. Rows with a false type are added and rows with a true type are
     * subtracted.
     */
    double amounts, amountsAll;
    double balances, balancesAll;
    
    public ViewDebtsLoans(String parentId) {
        
        form            = "DebtLoan";
        
        Expression expression = new Expression();
        expression.setSlovak("Dlhy a pôžičky");
        expression.setEnglish("Debts and loans");
        setHeadline(expression.getValue());
                
        formClass       = FormDebtLoan.class;
        iconId          = R.drawable.icon_money;
                
        this.parentId   = parentId;
        
        expression = new Expression();
        expression.setSlovak("Dlh alebo pôžička");
        expression.setEnglish("Debt or loan");
        setActionNewDocumentTitle(expression.getValue());
        
        // True only when the framework runs as its advanced version.
        categoriseByEditor  = ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED;
        
        // Runs last, after form, headline and parentId are set, so the query is built from the
        // finished settings.
        defineQuery();
    }
    
    public void defineQuery() {
        
        super.defineQuery();
                
        // Grouping in onRowDisplay depends on this order, because a header opens only when
        // personName changes from one row to the next.
        query.setSortingTitleDesc();
    }        
    
    public void defineContent() {
        
        // Reset before super.defineContent so totals and the last person from an earlier build do
        // not carry into the rows it draws.
        personName      = "!none!";
        amounts         = 0; amountsAll = 0;
        balances        = 0; balancesAll = 0;
        
        super.defineContent();
    }
    

    
    protected void newEditor() {
        
        super.newEditor();
        
        // After a new editor the header link is cleared, the per-person totals restart and
        // personName is reset so the next row opens a person header.
        linkPerson      = null;
        // Setting personName together with clearing linkPerson matters: the next row then creates
        // a new header before linkPerson.setValue runs at the end of onRowDisplay.
        personName      = "!none!";
        
        amounts         = 0;
        balances        = 0;
    }
    
    public boolean onRowDisplay(Link link,Document document) {    
        
        super.onRowDisplay(link,document);
        
        // header row per person with that person's running totals
        
        if(!personName.equals(document.getPropertyValue("personName"))) {
            
            personName = document.getPropertyValue("personName");
            
            amounts         = 0;
            balances        = 0;         
                        
            linkPerson = new Link();
            linkPerson.setImageId(R.drawable.icon_folder);
            linkPerson.setContent(personName);
            linkPerson.setSubContent(document.getPropertyValue("personDescription"));
            linkPerson.setBackgroundId(R.drawable.bubble_blue);
            linkPerson.setValueSize(15);                               
            currentBody.addChildren(linkPerson);
        }

        link.setContent(document.getPropertyValue("name"));
        
        String notes = document.getPropertyValue("note");
        
        // The date reads day.month.year; the note follows on a new line, and its own newlines
        // become <br> because the sub-content uses <br> as a line break.
        link.setSubContent(
                document.getProperty("day").getValueAsText()+"."+
                document.getProperty("month").getValueAsText()+"."+
                document.getProperty("year").getValueAsText()+
                (!notes.equals("") ? "<br>"+notes.replace("\n", "<br>") : "") );
        
        // A true type shows a minus icon on red and subtracts; otherwise a plus icon on green and
        // adds. Example: false-type amount 100/balance 40, then true-type amount 30/balance 30,
        // give amounts 70 and balances 10.
        if(((PropertyBoolean)document.getProperty("type")).getValue()) {
            link.setImageId(R.drawable.icon_minus);
            
            amounts -= ((PropertyDouble)document.getProperty("amount")).getValue();
            amountsAll -= ((PropertyDouble)document.getProperty("amount")).getValue();
            
            balances -= ((PropertyDouble)document.getProperty("balance")).getValue();
            balancesAll -= ((PropertyDouble)document.getProperty("balance")).getValue();
            
            link.setBackgroundId(R.drawable.bubble_red);
        } else {
            link.setImageId(R.drawable.icon_plus);
            
            amounts += ((PropertyDouble)document.getProperty("amount")).getValue();
            amountsAll += ((PropertyDouble)document.getProperty("amount")).getValue();
            
            balances += ((PropertyDouble)document.getProperty("balance")).getValue();
            balancesAll += ((PropertyDouble)document.getProperty("balance")).getValue();
            
            link.setBackgroundId(R.drawable.bubble_green);
        }
        // A row with zero balance gets the plain bubble, overriding the red or green chosen just
        // above.
        if(((PropertyDouble)document.getProperty("balance")).getValue()==0) {
            link.setBackgroundId(R.drawable.bubble);
        }
                    
        Expression expression = new Expression();
        expression.setSlovak("<br>z ");
        expression.setEnglish("<br>of ");
        
        // The row value reads "balance <br>of amount", for example 40 of 100, each part formatted
        // as money.
        link.setValue( Formatter.getValueAsMoney(((PropertyDouble)document.getProperty("balance")).getValue()) + expression.getValue() + Formatter.getValueAsMoney(((PropertyDouble)document.getProperty("amount")).getValue()) );
        link.setValueSize(15);
                
        // Same layout for the person header, using the signed running totals instead of the row's
        // own values.
        linkPerson.setValue( Formatter.getValueAsMoney(balances) + expression.getValue() + Formatter.getValueAsMoney(amounts) );
        
        return true;
    }        
}

/*
 * Lists one year's expenses, split under month headers, with a single "Together" link on top
 * showing the year's sum and its average per month header. The constructor picks the current year,
 * and defineQuery filters by it; for super admins it also adds Payment documents. defineActions
 * adds previous-year and next-year actions, which reset the totals, rebuild headline and query,
 * and show the view again. onRowDisplay drops incoming Payments, labels outgoing Payments and
 * ordinary expenses, and updates the month and overall sums. defineContent and newEditor reset the
 * grouping state.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import java.util.Calendar;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Action;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.components.LinkIncomeExpense;
import sk.selsavo.framework_ng_dzio.forms.financer.FormExpense;

public class ViewExpenses extends View {   
    
    /**
     * year drives the query filter and headline; month is the month of the last row shown, used to
     * detect a month change.
     */
    private int year;
    private int month;
    
    private double sum;
    private double sumMonth;
    /**
     * Counts month headers opened, not calendar months. It is a double, so sum/months divides in
     * floating point.
     */
    private double months;    
    
    private Link linkTogether = null;
    private Link linkMonth = null;
    
    public ViewExpenses() {

        // year is still the field default 0 here, so this always sets the current calendar year.
        if(year==0) year       = Calendar.getInstance().get(Calendar.YEAR);
        
        form            = "Expense";

        Expression expression = new Expression();
        expression.setSlovak("Výdavky "+year);
        expression.setEnglish("Expenses "+year);
        setHeadline(expression.getValue());
                
        formClass       = FormExpense.class;
        iconId          = R.drawable.icon_minus;

        expression = new Expression();
        expression.setSlovak("Výdavok");
        expression.setEnglish("Expense");
        setActionNewDocumentTitle(expression.getValue());

        categoriseByEditor  = ApplicationFrameworkNg.FRAMEWORK_VERSION == ApplicationFrameworkNg.FRAMEWORK_VERSION_ADVANCED;

        defineQuery();      
    }
        
    public void defineQuery() {
        
        super.defineQuery();
                
        query.addPropertyFilter(new PropertyInt("year",year));
        
        // Super admins also see Payment documents; onRowDisplay keeps only those whose direction
        // is true.
        if(ForActivity.isCurrentUserSuperAdmin()) {
            query.addForm("Payment");
        }
        
        query.setSortingTitleDesc();
    }
    
    /**
     * Both captions are computed once from the year at the time the actions are defined.
     */
    public void defineActions() {
        
        super.defineActions();
    
        Action action   = new Action();
        action.setContent(""+(year-1));
        action.setImageId(R.drawable.icon_calendar);
        action.setCommand(new Command() {
            public void execute() {
                
                // Each step must come before show(): the totals and month reset, then the headline
                // and query are rebuilt for the new year, so the redraw starts clean.
                year--;
                
                month       = 0;
                
                startFrom   = 0;        
        
                sum         = 0;
                sumMonth    = 0;
                months      = 0;
                
                Expression expression = new Expression();
                expression.setSlovak("Výdavky "+year);
                expression.setEnglish("Expenses "+year);
                setHeadline(expression.getValue());
        
                // defineQuery already adds the year filter and the sorting.
                defineQuery();
        
                query.addPropertyFilter(new PropertyInt("year",year));
                
                query.setSortingTitleDesc();
                
                show();
            }
        });            
        actionBar.addChildren(action);

        action   = new Action();
        action.setContent(""+(year+1));
        action.setImageId(R.drawable.icon_calendar);
        action.setCommand(new Command() {
            public void execute() {
                
                year++;
                
                month       = 0;
                
                startFrom   = 0;        
                
                sum         = 0;
                sumMonth    = 0;
                months      = 0;
                
                Expression expression = new Expression();
                expression.setSlovak("Výdavky "+year);
                expression.setEnglish("Expenses "+year);
                setHeadline(expression.getValue());
        
                defineQuery();
                
                query.addPropertyFilter(new PropertyInt("year",year));
                
                query.setSortingTitleDesc();
                
                show();
            }
        });            
        actionBar.addChildren(action);
    }
    
    public void defineContent() {
        
        // month 0 makes the first row's month, if nonzero, open a month header; a null
        // linkTogether makes the first row create the Together link.
        month           = 0;
        linkTogether    = null;
        
        sum         = 0;
        sumMonth    = 0;
        months      = 0;
        
        super.defineContent();

    }
    
    protected void newEditor() {
        
        super.newEditor();
        
        linkTogether    = null;
        // -1 matches no month, so the next row always opens a month header, even one in the same
        // month. The cleared linkTogether gives a fresh Together link, but sum and months keep
        // running.
        month           = -1;

    }
    
    public boolean onRowDisplay(Link link,Document document) {    
                                
        // A Payment whose direction is false is skipped before super.onRowDisplay runs, so it adds
        // nothing to any total.
        if(document.form.getValue().equals("Payment") && document.getProperty("direction")!=null && !((PropertyBoolean)document.getProperty("direction")).getValue()) return false;
        
        super.onRowDisplay(link,document);
        
        // total sum of income and expenses                
        
        if(linkTogether==null) {
         
            Expression expression = new Expression();
            expression.setEnglish("Together :");
            expression.setSlovak("Spolu :");
            
            linkTogether = new Link();
            linkTogether.setBackgroundId(R.drawable.bubble_blue);
            linkTogether.setContent(expression.getValue());
            linkTogether.setSubContent("");
            linkTogether.setImageId(R.drawable.icon_folder);
            currentBody.addChildren(linkTogether);                            
        }

        // On a month change, a new header is added and sumMonth restarts. Example: rows in March,
        // March, February give two headers, and months becomes 2.
        if(month!=((PropertyInt)document.getProperty("month")).getValue()) {
            month = ((PropertyInt)document.getProperty("month")).getValue();
            
            linkMonth = new Link();
            linkMonth.setImageId(R.drawable.icon_folder);                                 
            linkMonth.setContent(Helper.getMonthDescription(month));
            linkMonth.setBackgroundId(R.drawable.bubble_green);                          
            currentBody.addChildren(linkMonth);
            
            sumMonth = 0;
            months++;
        }

        LinkIncomeExpense linkIncomeExpense = new LinkIncomeExpense();
        linkIncomeExpense.setDocument(document);
                
        // An outgoing Payment is labelled with the payer's name; any other row shows "budget item
        // - name (merchant)", leaving out the parts whose property is null.
        if(document.form.getValue().equals("Payment") && document.getProperty("direction")!=null && ((PropertyBoolean)document.getProperty("direction")).getValue()) {

            Expression expression = new Expression();
            expression.setEnglish("Expense from book of life - ");
            expression.setSlovak("Výdavok z knihy života - ");
            
            link.setContent(expression.getValue()+document.getProperty("payerName").getValueAsText());
            currentBody.addChildren(linkIncomeExpense);
            
        } else {
        
        link.setContent(
                (document.getProperty("budgetItemName")!=null?document.getProperty("budgetItemName").getValueAsText():"")+" - "+
                document.getProperty("name").getValueAsText()+
                (document.getProperty("merchantName")!=null?" ("+document.getProperty("merchantName").getValueAsText()+")":""));
        
            currentBody.addChildren(linkIncomeExpense);
        }
        
        link.setSubContent(
                document.getProperty("day").getValueAsText()+"."+
                document.getProperty("month").getValueAsText()+"."+
                document.getProperty("year").getValueAsText() );
        
        link.setValue( Formatter.getValueAsMoney(((PropertyDouble)document.getProperty("balance")).getValue()) );
        
        // The balance, not the amount, feeds the row value and every total.
        sum += ((PropertyDouble)document.getProperty("balance")).getValue();
        sumMonth += ((PropertyDouble)document.getProperty("balance")).getValue();
                
        linkMonth.setValue( Formatter.getValueAsMoney(sumMonth) );
        
        // Example: January rows totalling 300 and one February row of 100 give sum 400, months 2
        // and an average of 200. With no month header yet, the average stays 0.
        double average = 0;
        if(months!=0) average = sum/months;
        
        Expression expression = new Expression();
        expression.setEnglish("Average : ");
        expression.setSlovak("Priemer : ");
        
        linkTogether.setSubContent(expression.getValue()+Formatter.getValueAsMoney(average));
        linkTogether.setValue( Formatter.getValueAsMoney(sum) );
        
        return false;
    }        
}

/*
 * Lists the expenses under one parent, grouped by year and then by month, with a "Together" link
 * on top showing the overall sum and its average per month header. The constructor stores parentId
 * before building the query, which is limited to that parent. defineContentScreen resets the sums.
 * defineContent resets the year, the month and the Together link. onRowDisplay opens year and
 * month headers as those values change, and keeps the month, year and overall sums up to date on
 * each row.
 */
package sk.selsavo.framework_ng_dzio.views.financer;

import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.financer.FormExpense;

public class ViewExpensesBudgetItem extends View {   
    
    private int year;
    private int month;
    
    private double sum;
    private double sumMonth;
    private double sumYear;
    /**
     * Counts month headers opened across all years, and is used as the divisor for the average.
     */
    private double months;    
    
    private Link linkTogether = null;
    private Link linkMonth = null;
    private Link linkYear = null;
    
    /**
     * Read by defineQuery as the query's parent.
     */
    private String parentId;
    
    public ViewExpensesBudgetItem(String parentId) {
        
        // Must be set before defineQuery runs at the end of the constructor, or the query gets no
        // parent id.
        this.parentId   = parentId;
        
        form            = "Expense";

        Expression expression = new Expression();
        expression.setSlovak("zoznam výdavkov");
        expression.setEnglish("list of expenses");
        content         = expression.getValue();
        
        formClass       = FormExpense.class;
        iconId          = R.drawable.icon_minus;
                
        defineQuery();      
    }
        
    public void defineQuery() {
        
        super.defineQuery();
        
        query.setParent(parentId);
        query.setSortingTitleDesc();
    }

    /**
     * The sums and month count reset here, while year, month and linkTogether reset in
     * defineContent.
     */
    public void defineContentScreen() {
    
        super.defineContentScreen();
        
        sum         = 0;
        sumMonth    = 0;
        months      = 0;
    }       
    
    public void defineContent() {
        
        // 0 makes the first row's year open a year header, which then resets month so a month
        // header follows.
        year            = 0;
        month           = 0;
        linkTogether    = null;
        
        super.defineContent();

    }

    public boolean onRowDisplay(Link link,Document document) {    
        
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
            body.addChildren(linkTogether);                            
        }

        // A new year resets the year sum and the month, so its first row opens a month header.
        if(year!=((PropertyInt)document.getProperty("year")).getValue()) {
            year = ((PropertyInt)document.getProperty("year")).getValue();
            
            linkYear = new Link();
            linkYear.setImageId(R.drawable.icon_folder);                                 
            linkYear.setContent(""+year);
            linkYear.setBackgroundId(R.drawable.bubble_green);                          
            body.addChildren(linkYear);
            
            sumYear = 0;            
            month = 0;
        }

        // Example: December 2024 followed by December 2023 opens two year headers and two month
        // headers, because the year change first set month to 0.
        if(month!=((PropertyInt)document.getProperty("month")).getValue()) {
            month = ((PropertyInt)document.getProperty("month")).getValue();
            
            linkMonth = new Link();
            linkMonth.setImageId(R.drawable.icon_folder);                                 
            linkMonth.setContent(Helper.getMonthDescription(month));
            linkMonth.setBackgroundId(R.drawable.bubble_green);                          
            body.addChildren(linkMonth);
            
            sumMonth = 0;
            months++;
        }
        
        // A null budgetItemName or name becomes empty; the " - " separator appears only when there
        // is a budget item name.
        link.setContent(
                (document.getProperty("budgetItemName")==null?"":document.getProperty("budgetItemName").getValueAsText()+" - ")+
                (document.getProperty("name")==null?"":document.getProperty("name").getValueAsText())+
                (document.getProperty("merchantName")!=null?" ("+document.getProperty("merchantName").getValueAsText()+")":""));
        
        link.setSubContent(
                document.getProperty("day").getValueAsText()+"."+
                document.getProperty("month").getValueAsText()+"."+
                document.getProperty("year").getValueAsText() );
        
        link.setValue( Formatter.getValueAsMoney(((PropertyDouble)document.getProperty("balance")).getValue()) );
        
        sum += ((PropertyDouble)document.getProperty("balance")).getValue();
        sumMonth += ((PropertyDouble)document.getProperty("balance")).getValue();
        // Each balance goes into all three sums; the month and year header values are rewritten on
        // every row.
        sumYear += ((PropertyDouble)document.getProperty("balance")).getValue();
                
        linkMonth.setValue( Formatter.getValueAsMoney(sumMonth) );
        linkYear.setValue( Formatter.getValueAsMoney(sumYear) );
        
        // Example: three month headers with a total of 900 give an average of 300. With no month
        // header yet, the average stays 0.
        double average = 0;
        if(months!=0) average = sum/months;
        
        Expression expression = new Expression();
        expression.setEnglish("Average : ");
        expression.setSlovak("Priemer : ");
        
        linkTogether.setSubContent(expression.getValue()+Formatter.getValueAsMoney(average));
        linkTogether.setValue( Formatter.getValueAsMoney(sum) );
        
        return true;
    }        
}

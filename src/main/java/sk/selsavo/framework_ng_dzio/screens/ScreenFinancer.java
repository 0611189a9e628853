/*
 * Builds the finance dashboard. It shows a headline and banner, then a column of tappable links.
 * Each link shows a money total, made by querying stored documents by form name and summing their
 * "balance" property, and opens a list view when tapped. All totals are computed once, when
 * defineContent runs, using the current time from Calendar.getInstance(). Month filters add 1
 * because Calendar.MONTH counts from zero while the stored "month" values are compared as 1–12.
 * The static link builders return detached links that any screen can add. resave is a separate
 * routine that only rewrites reader lists.
 */
package sk.selsavo.framework_ng_dzio.screens;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import sk.selsavo.framework_ng.ForActivity;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyBoolean;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.Screen;
import sk.selsavo.framework_ng.helpers.Command;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_sde.helpers.Formatter;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.views.financer.ViewAccountPlans;
import sk.selsavo.framework_ng_dzio.views.financer.ViewAccounts;
import sk.selsavo.framework_ng_dzio.views.financer.ViewBudgetItems;
import sk.selsavo.framework_ng_dzio.views.financer.ViewDebtsLoans;
import sk.selsavo.framework_ng_dzio.views.financer.ViewExpenses;
import sk.selsavo.framework_ng_dzio.views.financer.ViewFinances;
import sk.selsavo.framework_ng_dzio.views.financer.ViewIncomes;
import sk.selsavo.framework_ng_dzio.views.financer.ViewMerchants;
import sk.selsavo.framework_ng_dzio.views.financer.ViewWages;

public class ScreenFinancer extends Screen {

  // replaces the readers of all rules and bookmarks with a single reader and saves them
  public static void resave() {
    // Both forms are added to one query, so the loop handles Bookmark documents as well, even
    // though the variable is called rule.
    Query query = new Query();
    query.addForm("Rule");
    query.addForm("Bookmark");
    for (Document rule : query.getDocuments()) {
      rule.listOfReaders.clear();
      rule.listOfReaders.add("reader@mail.example");
      // The rebuilt list is copied into the readers property as text before save, so the saved
      // property matches the new single-entry list.
      rule.readers.setValue(rule.getReadersAsText());
      rule.save(true);
    }
  }

  @Override
  public void defineContentScreen() {
    Expression title = new Expression();
    title.setSlovak("Financer");
    title.setEnglish("Financer");
    // Headline and banner are set before the base implementation runs. Each Expression carries a
    // Slovak and an English variant, and getValue supplies the text that is used.
    setHeadline(title.getValue());
    setImageResourceId(R.drawable.banner_financer);
    super.defineContentScreen();
  }

  @Override
  public void defineContent() {
    // Base content is built first. The additions below are appended to body in call order, which
    // fixes the on-screen order: assets, plans, merchants, budget, incomes, expenses, finances,
    // debts/loans, wages.
    super.defineContent();
    body.addChildren(getAccountsLink());
    body.addChildren(getPlansLink());

    Link link = new Link();
    Expression expression = new Expression();
    expression.setSlovak("Obchodní partneri");
    expression.setEnglish("Merchant partners");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("príjemcovia a platitelia...");
    expression.setEnglish("incomers and payers...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_basket);
    // The command runs on tap and creates a fresh view each time, so the merchant list reflects
    // data at tap time, not at screen build time.
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewMerchants().showAndRemember();
      }
    });
    body.addChildren(link);

    // - budget
    Calendar now = Calendar.getInstance();
    // Keyed by the state's parent value, so at most one balance per parent survives. If several
    // non-future states share a parent, the one iterated last overwrites the others, so the result
    // depends on the order getDocuments returns.
    HashMap<Object, Double> initBudgetItems = new HashMap<Object, Double>();
    Query query = new Query();
    query.addForm("BudgetItemState");
    for (Document budgetItemState : query.getDocuments()) {
      // States from a later year are skipped entirely; earlier years always pass.
      if (((PropertyInt) budgetItemState.getProperty("year")).getValue() > now
          .get(Calendar.YEAR)) {
        continue;
      }
      if (((PropertyInt) budgetItemState.getProperty("year")).getValue() == now
          .get(Calendar.YEAR)) {
        // In the current year, later months are skipped. For example, in March Calendar.MONTH is
        // 2, so a state with month 4 is skipped while months 1–3 are kept.
        if (((PropertyInt) budgetItemState.getProperty("month")).getValue() > now
            .get(Calendar.MONTH) + 1) {
          continue;
        }
      }
      initBudgetItems.put(budgetItemState.parent.getValue(),
          ((PropertyDouble) budgetItemState.getProperty("balance")).getValue());
    }
    // Sums the one surviving balance per parent. With no qualifying states the map is empty and
    // the total is 0.
    double value = 0;
    for (Map.Entry<Object, Double> entry : initBudgetItems.entrySet()) {
      value += entry.getValue();
    }
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Rozpočet");
    expression.setEnglish("Budget");
    // The label appends the current year and the 1-based month separated by " / ".
    link.setContent(expression.getValue() + " " + now.get(Calendar.YEAR) +
        " / " + (now.get(Calendar.MONTH) + 1));
    expression = new Expression();
    expression.setSlovak("mesačné výdavky...");
    expression.setEnglish("monthly expenses...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_transaction);
    link.setValue(Formatter.getValueAsMoney(value));
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewBudgetItems().showAndRemember();
      }
    });
    body.addChildren(link);

    body.addChildren(getIncomesLink());
    body.addChildren(getExpensesLink());

    // - finances
    query = new Query();
    query.addForm("Income");
    query.addForm("Expense");
    // Payment documents enter this total only for super admins. Other users see a total built from
    // Income, Expense, Wage and PaymentCustomer alone.
    if (ForActivity.isCurrentUserSuperAdmin()) {
      query.addForm("Payment");
    }
    query.addForm("Wage");
    query.addForm("PaymentCustomer");
    // Both filters apply to every form in the query, limiting the total to the current calendar
    // month.
    query.addPropertyFilter(new PropertyInt("month", now.get(Calendar.MONTH) + 1));
    query.addPropertyFilter(new PropertyInt("year", now.get(Calendar.YEAR)));
    value = 0;
    // Income, PaymentCustomer and Wage add; a Payment adds when "direction" is absent or false;
    // Expense and a Payment with direction true subtract. For example, Income 100, Expense 30 and
    // a direction-true Payment 20 give 50. This equals the incomes link total minus the expenses
    // link total for the same month and user.
    for (Document document : query.getDocuments()) {
      if (document.form.getValue().equals("Income") ||
          document.form.getValue().equals("PaymentCustomer") ||
          document.form.getValue().equals("Wage")) {
        value += ((PropertyDouble) document.getProperty("balance")).getValue();
      } else if (document.form.getValue().equals("Payment") && (document
          .getProperty("direction") == null ||
          (document.getProperty("direction") != null
          && !((PropertyBoolean) document.getProperty("direction")).getValue()))) {
        value += ((PropertyDouble) document.getProperty("balance")).getValue();
      } else {
        value -= ((PropertyDouble) document.getProperty("balance")).getValue();
      }
    }
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Financie");
    expression.setEnglish("Finances");
    link.setContent(expression.getValue() + " " + now.get(Calendar.YEAR) +
        " / " + (now.get(Calendar.MONTH) + 1));
    expression = new Expression();
    expression.setSlovak("príjmy a výdavky...");
    expression.setEnglish("pluses and minuses...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_book);
    link.setValue(Formatter.getValueAsMoney(value));
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewFinances().showAndRemember();
      }
    });
    body.addChildren(link);

    // - debts / loans
    query = new Query();
    query.addForm("DebtLoan");
    value = 0;
    for (Document document : query.getDocuments()) {
      // A true "type" counts the balance as negative and false as positive. For example, type true
      // 200 and type false 50 give -150.
      if (((PropertyBoolean) document.getProperty("type")).getValue()) {
        value -= ((PropertyDouble) document.getProperty("balance")).getValue();
      } else {
        value += ((PropertyDouble) document.getProperty("balance")).getValue();
      }
    }
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Dlhy / pôžičky");
    expression.setEnglish("Debts / loans");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("služby ostatným...");
    expression.setEnglish("services for others...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_steering_wheel);
    link.setValue(Formatter.getValueAsMoney(value));
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewDebtsLoans(null).showAndRemember();
      }
    });
    body.addChildren(link);

    // - wages
    query = new Query();
    query.addForm("Wage");
    // Only the year filter is set, so this is a year-to-date total of wages, unlike the monthly
    // figures above.
    query.addPropertyFilter(new PropertyInt("year", now.get(Calendar.YEAR)));
    value = 0;
    for (Document document : query.getDocuments()) {
      value += ((PropertyDouble) document.getProperty("balance")).getValue();
    }
    link = new Link();
    expression = new Expression();
    expression.setSlovak("Mzdy");
    expression.setEnglish("Wages");
    link.setContent(expression.getValue() + " " + now.get(Calendar.YEAR));
    expression = new Expression();
    expression.setSlovak("evidencia miezd...");
    expression.setEnglish("evidence of wages...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_money);
    link.setValue(Formatter.getValueAsMoney(value));
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewWages().showAndRemember();
      }
    });
    body.addChildren(link);
  }

  /**
   * Sums "balance" over every Account document with no date filter. An empty result gives 0.
   */
  public static Link getAccountsLink() {
    Query query = new Query();
    query.addForm("Account");
    double value = 0;
    for (Document account : query.getDocuments()) {
      value += ((PropertyDouble) account.getProperty("balance")).getValue();
    }
    Link link = new Link();
    Expression expression = new Expression();
    expression.setSlovak("Aktíva");
    expression.setEnglish("Assets");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("stav financií...");
    expression.setEnglish("finaces state...");
    link.setSubContent(expression.getValue());
    link.setValue(Formatter.getValueAsMoney(value));
    link.setImageId(R.drawable.icon_moneybox);
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewAccounts().showAndRemember();
      }
    });
    return link;
  }

  /**
   * Same pattern as the accounts link, summing every AccountPlan balance regardless of date.
   */
  public static Link getPlansLink() {
    Query query = new Query();
    query.addForm("AccountPlan");
    double value = 0;
    for (Document accountPlan : query.getDocuments()) {
      value += ((PropertyDouble) accountPlan.getProperty("balance")).getValue();
    }
    Link link = new Link();
    Expression expression = new Expression();
    expression.setSlovak("Plány");
    expression.setEnglish("Plans");
    link.setContent(expression.getValue());
    expression = new Expression();
    expression.setSlovak("budúcnosť financií...");
    expression.setEnglish("finaces future...");
    link.setSubContent(expression.getValue());
    link.setValue(Formatter.getValueAsMoney(value));
    link.setImageId(R.drawable.icon_report);
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewAccountPlans().showAndRemember();
      }
    });
    return link;
  }

  /**
   * Counts the positive side of the finances total for the current month. Payment is queried only
   * for super admins.
   */
  public static Link getIncomesLink() {
    Calendar now = Calendar.getInstance();
    Query query = new Query();
    query.addForm("Income");
    if (ForActivity.isCurrentUserSuperAdmin()) {
      query.addForm("Payment");
    }
    query.addForm("Wage");
    query.addForm("PaymentCustomer");
    query.addPropertyFilter(new PropertyInt("month", now.get(Calendar.MONTH) + 1));
    query.addPropertyFilter(new PropertyInt("year", now.get(Calendar.YEAR)));
    double value = 0;
    for (Document income : query.getDocuments()) {
      // A Payment counts as income when "direction" is missing or false. Income, Wage and
      // PaymentCustomer are always added.
      if (income.form.getValue().equals("Payment") && (income
          .getProperty("direction") == null ||
          (income.getProperty("direction") != null
          && !((PropertyBoolean) income.getProperty("direction")).getValue()))) {
        value += ((PropertyDouble) income.getProperty("balance")).getValue();
      } else if (income.form.getValue().equals("Payment")) {
        // Payments with direction true are skipped here, because the expenses link counts them.
        continue;
      } else {
        value += ((PropertyDouble) income.getProperty("balance")).getValue();
      }
    }
    Link link = new Link();
    Expression expression = new Expression();
    expression.setSlovak("Príjmy");
    expression.setEnglish("Incomes");
    link.setContent(expression.getValue() + " " + now.get(Calendar.YEAR) +
        " / " + (now.get(Calendar.MONTH) + 1));
    expression = new Expression();
    expression.setSlovak("plusy...");
    expression.setEnglish("pluses...");
    link.setSubContent(expression.getValue());
    link.setValue(Formatter.getValueAsMoney(value));
    link.setImageId(R.drawable.icon_plus);
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewIncomes().showAndRemember();
      }
    });
    return link;
  }

  /**
   * Counts the negative side of the finances total for the current month, as a positive sum.
   * Payment is included only for super admins.
   */
  public static Link getExpensesLink() {
    Calendar now = Calendar.getInstance();
    Query query = new Query();
    query.addForm("Expense");
    if (ForActivity.isCurrentUserSuperAdmin()) {
      query.addForm("Payment");
    }
    query.addPropertyFilter(new PropertyInt("month", now.get(Calendar.MONTH) + 1));
    query.addPropertyFilter(new PropertyInt("year", now.get(Calendar.YEAR)));
    double value = 0;
    for (Document expense : query.getDocuments()) {
      // Only a Payment whose "direction" exists and is true is counted. A missing direction is
      // treated as income by the incomes link, so it is excluded here to avoid counting it twice.
      if (expense.form.getValue().equals("Payment") && (expense
          .getProperty("direction") != null
          && ((PropertyBoolean) expense.getProperty("direction")).getValue())) {
        value += ((PropertyDouble) expense.getProperty("balance")).getValue();
      } else if (expense.form.getValue().equals("Payment")) {
        // Payments not treated as expenses are skipped rather than added.
        continue;
      } else {
        value += ((PropertyDouble) expense.getProperty("balance")).getValue();
      }
    }
    Link link = new Link();
    Expression expression = new Expression();
    expression.setSlovak("Výdavky");
    expression.setEnglish("Expenses");
    link.setContent(expression.getValue() + " " + now.get(Calendar.YEAR) +
        " / " + (now.get(Calendar.MONTH) + 1));
    expression = new Expression();
    expression.setSlovak("mínusy...");
    expression.setEnglish("minuses...");
    link.setSubContent(expression.getValue());
    link.setImageId(R.drawable.icon_minus);
    link.setValue(Formatter.getValueAsMoney(value));
    link.setCommand(new Command() {
      @Override
      public void execute() {
        new ViewExpenses().showAndRemember();
      }
    });
    return link;
  }
}

/*
 * Drives the Financer and Timer sections through AppTest's helpers. Each test signs in with a
 * profile, opens a section from the start screen, creates documents from the title bar's menu,
 * saves them, and walks back with pressBack, checking the amounts each screen then shows. Amounts
 * are matched as the app formats them: thousands separators, two decimals and a euro sign. Several
 * checks are worked sums of the typed values. Some tests run another first (planFollowsNewestState
 * runs accountPlans, budgetMonths runs budgetItems, debtBalance runs debtsAndLoans), so changing
 * the earlier test moves the later one's starting point.
 */
package sk.selsavo.dziovina;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

/** Financer and Timer, signed in with a profile. */
public class FinancerTimerTest extends AppTest {

    /**
     * Read once per test object. Every derived month below works on a clone, so now itself never
     * moves.
     */
    private final Calendar now = Calendar.getInstance();

    /**
     * Start, sign in with a profile, and open a section from the start screen. The replication that
     * sign-in starts shows the start screen again when it ends, so the profile waits for that.
     */
    private void section(String name) {
        start();
        signInWithProfile("fin@mail.example", "fin");
        back("and now choose, what you want to see...");
        tap(name);
    }

    /** "New" from the title bar's menu, where the list's own title may contain the same word. */
    private void menuNew(String item) {
        tap("click here, to show options...");
        waitFor("new document...");
        tapExact(item);
    }

    /** Back, once the screen being built (after a save, say) is shown, then waits for the parts. */
    private void back(String... parts) {
        // pressBack waits for idle first, so the back key reaches the built screen, and waitFor
        // then confirms where it landed.
        pressBack();
        waitFor(parts);
    }

    @Test
    public void assetsAndStates() {
        section("Financer");
        // A new profile's assets total starts at 0.00 €.
        waitFor("Assets", "0.00 €");
        tap("Assets");
        menuNew("Asset");
        type("Name :", "A");
        tapIcon(R.drawable.icon_save);
        tapExact("Asset state");
        // Calendar.add rolls the year too, so in January this gives December of the previous year.
        Calendar before = (Calendar) now.clone();
        before.add(Calendar.MONTH, -1);
        type("Month :", "" + (before.get(Calendar.MONTH) + 1));
        type("Year :", "" + before.get(Calendar.YEAR));
        type("Balance :", "1000");
        tapIcon(R.drawable.icon_save);
        back("asset states", "1,000.00 €");
        tapExact("Asset state");
        // The second state keeps the date the form gives it, which makes it newer than last
        // month's state.
        type("Balance :", "1100");
        tapIcon(R.drawable.icon_save);
        // Increase over the older state: (1100 − 1000) / 1000 = 10.0%.
        back("asset states", "increase 10.0%", "1,100.00 €");
        back("Assets", "A", "1,100.00 €");
        // No shown text may contain "null".
        assertFalse(String.join("\n", texts()).contains("null"));
        back("Merchant partners", "1,100.00 €");
    }

    /** Financer → New in the list, a merchant or budget item picked by its link, name and balance saved. */
    private void newEntry(String list, String item, String pick, String choice, String name, String balance) {
        tap(list);
        menuNew(item);
        // Incomes and expenses without a link pass null here and skip the chooser.
        if (pick != null) {
            tap(pick);
            tapExact(choice);
        }
        type("Name :", name);
        type("Balance :", balance);
        tapIcon(R.drawable.icon_save);
        // The saved form shows its basic information before the test walks back.
        waitFor("basic information");
        back(list);
        back("Merchant partners");
    }

    private void merchant(String name) {
        tap("Merchant partners");
        menuNew("Merchant partner");
        type("Name :", name);
        tapIcon(R.drawable.icon_save);
        waitFor("list of incomes and expenses");
        back("Merchant partners");
        back("Merchant partners", "Budget");
    }

    /** Asset A with a state of 1000, then a new plan for it. */
    private void newPlanOfAsset() {
        section("Financer");
        tap("Assets");
        menuNew("Asset");
        type("Name :", "A");
        tapIcon(R.drawable.icon_save);
        tapExact("Asset state");
        type("Balance :", "1000");
        tapIcon(R.drawable.icon_save);
        back("asset states", "1,000.00 €");
        back("Assets", "1,000.00 €");
        back("Merchant partners", "Plans");
        tap("Plans");
        menuNew("Asset future plan");
        tap("no asset");
        // Links the plan to asset A through the chooser that starts at "no asset".
        tapExact("A");
    }

    @Test
    public void accountPlans() {
        newPlanOfAsset();
        type("Finish year :", "" + (now.get(Calendar.YEAR) + 2));
        type("Year income :", "100");
        type("Year interest :", "5");
        tapIcon(R.drawable.icon_save);
        // Each year adds the yearly income, then the interest: (1000 + 100) × 1.05 = 1155, then
        // (1155 + 100) × 1.05 = 1317.75. The form shows the raw 1317.75, and its rows show the
        // formatted amounts.
        waitFor("1317.75", "1,155.00 €", "1,317.75 €");
        back("Assets future plans", "1,317.75 €");
    }

    @Test
    public void merchants() {
        section("Financer");
        merchant("shop");
        // The merchant typed as "shop" is picked as "SHOP", the way the chooser shows its name.
        newEntry("Incomes", "Income", "no merchant partner", "SHOP", "Sale", "100");
        newEntry("Expenses", "Expense", "no merchant partner", "SHOP", "Bread", "40");
        tap("Merchant partners");
        tapExact("SHOP");
        // The merchant's balance is 100 − 40 = 60.
        waitFor("Sale", "- Bread (SHOP)", "100.00 €", "40.00 €", "60.00 €");
    }

    @Test
    public void budgetItems() {
        section("Financer");
        tap("Budget");
        menuNew("Budget item");
        type("Name :", "Food");
        tapIcon(R.drawable.icon_save);
        tapExact("Planned expense");
        type("Balance :", "500");
        tapIcon(R.drawable.icon_save);
        back("planned expenses", "500.00 €");
        tapExact("Expense");
        waitFor("no merchant partner");
        type("Name :", "Lunch");
        type("Balance :", "30");
        tapIcon(R.drawable.icon_save);
        back("list of expenses", "Food - Lunch", "30.00 €");
        // Remains is the planned 500 less the 30 expense, giving 470.
        back("Food", "30.00 €", "budget: 500.00 €", "remains: 470.00 €");
        assertFalse(String.join("\n", texts()).contains("null"));
    }

    @Test
    public void incomesExpensesFinances() {
        section("Financer");
        newEntry("Incomes", "Income", null, null, "Salary", "1200");
        newEntry("Expenses", "Expense", null, null, "Rent", "450");
        // 1200 − 450 = 750.
        waitFor("1,200.00 €", "450.00 €", "750.00 €");
        tap("Finances");
        waitFor("Salary", "- Rent", "750.00 €");
    }

    @Test
    public void wages() {
        section("Financer");
        tap("Wages");
        menuNew("Wage");
        type("Description :", "June");
        type("Balance :", "2000");
        tapIcon(R.drawable.icon_save);
        back("Wages", "June", "2,000.00 €");
        back("Merchant partners", "2,000.00 €");
        tap("Incomes");
        // A wage also appears under Incomes and Finances, as "Wage" plus its description.
        waitFor("Wage June", "2,000.00 €");
        back("Merchant partners");
        tap("Finances");
        waitFor("Wage June", "2,000.00 €");
    }

    /** A payment written down in the open debt or loan's form, which is then saved. */
    private void payOnDebt(String balance) {
        tapExact("Payment");
        waitFor("payment will be added...");
        type("Balance :", balance);
        // The payment is written down into the open form first, and only the save then keeps it.
        tap("Write down");
        tapIcon(R.drawable.icon_save);
    }

    @Test
    public void debtsAndLoans() {
        section("Financer");
        merchant("shop");
        tap("Debts / loans");
        menuNew("Debt or loan");
        tap("no person");
        tapExact("SHOP");
        type("Name :", "Lend");
        type("Amount :", "100");
        tapIcon(R.drawable.icon_save);
        waitFor("basic information");
        tapIcon(R.drawable.icon_pencil);
        payOnDebt("30");
        waitFor("70.0");
        // One payment of 30 leaves 100 − 30 = 70 of the original 100.
        back("SHOP", "Lend", "70.00 €", "of 100.00 €");
    }

    @Test
    public void customersAndPayments() {
        section("Timer");
        tap("Customers");
        menuNew("Customer");
        type("Name :", "ACME");
        tapIcon(R.drawable.icon_save);
        tapExact("Payment");
        type("Amount :", "250");
        tapIcon(R.drawable.icon_save);
        back("payments", "payment from customer", "250.00 €", "Together");
        back("list of customers");
        back("Customers");
        back("Timer");
        tap("Financer");
        // A customer's payment in Timer shows up in Financer as an income.
        waitFor("Incomes", "250.00 €");
        tap("Incomes");
        waitFor("Payment from customer ACME", "250.00 €");
    }

    @Test
    public void projectsTasksWorks() {
        section("Timer");
        tap("Projects");
        menuNew("New");
        type("Name :", "P");
        tapIcon(R.drawable.icon_save);
        tapExact("Task");
        type("Name (sk) :", "T");
        tapIcon(R.drawable.icon_save);
        tapExact("Work");
        waitFor("Worked time (h) :");
        Calendar from = (Calendar) now.clone();
        // Starts the work 90 minutes before now, derived from the millis so that the day, month
        // and year stay consistent across midnight. The expected 01:30 is that span.
        from.setTimeInMillis(System.currentTimeMillis() - 90 * 60 * 1000);
        type("Description (sk) :", "coding");
        type("Day :", "" + from.get(Calendar.DAY_OF_MONTH));
        type("Month :", "" + (from.get(Calendar.MONTH) + 1));
        type("Year :", "" + from.get(Calendar.YEAR));
        type("Hour :", "" + from.get(Calendar.HOUR_OF_DAY));
        type("Minute :", "" + from.get(Calendar.MINUTE));
        type("Second :", "" + from.get(Calendar.SECOND));
        tapIcon(R.drawable.icon_save);
        waitFor("Worked time (h) :", "01:30");
        back("works", "coding", "01:30");
    }

    /**
     * Counts texts equal to the whole string, so a label that merely contains it does not count.
     */
    private int count(String text) {
        int n = 0;
        for (String shown : texts()) if (shown.equals(text)) n++;
        return n;
    }

    /** A plan that ends in the year it starts still shows that year's row. */
    @Test
    public void planEndingInStartYear() {
        newPlanOfAsset();
        // Saved without a finish year, so the plan both starts and ends in the current year.
        tapIcon(R.drawable.icon_save);
        waitFor(now.get(Calendar.YEAR) + "", "1,000.00 €");
    }

    /** A plan follows its asset: a newer state compounds again from the new balance. */
    @Test
    public void planFollowsNewestState() {
        accountPlans();
        back("Merchant partners", "1,317.75 €");
        tap("Assets");
        tapExact("A");
        tapExact("Asset state");
        // With a 2000 state in the next month, a single year of compounding gives (2000 + 100) ×
        // 1.05 = 2205 when that month is in next year. Otherwise there are two years: (2205 + 100)
        // × 1.05 = 2420.25.
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        type("Month :", "" + (next.get(Calendar.MONTH) + 1));
        type("Year :", "" + next.get(Calendar.YEAR));
        type("Balance :", "2000");
        tapIcon(R.drawable.icon_save);
        back("asset states", "2,000.00 €");
        back("Assets", "2,000.00 €");
        back("Merchant partners", "2,000.00 €");
        // From the newest state's year: one or two years of (balance + 100) * 1.05.
        waitFor(next.get(Calendar.YEAR) > now.get(Calendar.YEAR) ? "2,205.00 €" : "2,420.25 €");
    }

    /** The budget steps a month at a time: a plan holds on into later months, expenses stay in theirs. */
    @Test
    public void budgetMonths() {
        budgetItems();
        Calendar next = (Calendar) now.clone();
        next.add(Calendar.MONTH, 1);
        Calendar before = (Calendar) now.clone();
        before.add(Calendar.MONTH, -1);
        tapExact(next.get(Calendar.YEAR) + " / " + (next.get(Calendar.MONTH) + 1));
        // In the next month the 500 plan still holds, but the 30 expense stays in its own month,
        // so nothing is taken off.
        waitFor("Budget " + next.get(Calendar.YEAR) + " / " + (next.get(Calendar.MONTH) + 1), "budget: 500.00 €",
                "remains: 500.00 €");
        tapExact(now.get(Calendar.YEAR) + " / " + (now.get(Calendar.MONTH) + 1));
        waitFor("remains: 470.00 €");
        tapExact(before.get(Calendar.YEAR) + " / " + (before.get(Calendar.MONTH) + 1));
        // The month before the plan existed has neither budget nor expense.
        waitFor("Budget " + before.get(Calendar.YEAR) + " / " + (before.get(Calendar.MONTH) + 1), "budget: 0.00 €",
                "remains: 0.00 €");
    }

    /** Payments add up on a loan; a debt counts against loans in the totals. */
    @Test
    public void debtBalance() {
        debtsAndLoans();
        tapExact("Lend");
        tapIcon(R.drawable.icon_pencil);
        payOnDebt("20");
        // Payments add up, 30 + 20, leaving 100 − 50 = 50, and each payment is listed with its
        // amount.
        waitFor("50.0", " : 30.00 €", " : 20.00 €");
        back("Lend", "50.00 €");
        menuNew("Debt or loan");
        tap("no person");
        tapExact("SHOP");
        // Tapping Loan switches the type, and the form then shows Debt.
        tap("Loan");
        waitFor("Debt");
        type("Name :", "Owe");
        type("Amount :", "40");
        tapIcon(R.drawable.icon_save);
        // The 40 debt counts against the loan: 50 − 40 = 10 remaining, of 100 − 40 = 60.
        back("Owe", "40.00 €", "10.00 €", "of 60.00 €");
        back("Merchant partners", "Debts / loans", "10.00 €");
    }

    /** Lists over all years group by year, then month: the same month of two years stays apart. */
    @Test
    public void yearGroups() {
        section("Financer");
        merchant("shop");
        tap("Budget");
        menuNew("Budget item");
        type("Name :", "Food");
        tapIcon(R.drawable.icon_save);
        // Both expenses keep the form's month but differ in year, so they share a month name under
        // two years.
        String[][] expenses = {{"Lunch", "" + now.get(Calendar.YEAR), "30"}, {"Old", "" + (now.get(Calendar.YEAR) - 1), "20"}};
        for (String[] expense : expenses) {
            tapExact("Expense");
            tap("no merchant partner");
            tapExact("SHOP");
            type("Name :", expense[0]);
            type("Year :", expense[1]);
            type("Balance :", expense[2]);
            tapIcon(R.drawable.icon_save);
            back("list of expenses", expense[0]);
        }
        String month = sk.selsavo.framework_ng.helpers.Helper.getMonthDescription(now.get(Calendar.MONTH) + 1);
        // 30 + 20 = 50 in total, spread over two months, which gives an average of 25.
        waitFor("Old", "50.00 €", "Average : 25.00 €");
        // The month heading must appear once per year. A single heading would mean the two years
        // were merged.
        if (count(month) != 2) fail("One " + month + " for two years:\n" + String.join("\n", texts()));
        back("Budget");
        back("Merchant partners");
        tap("Finances");
        // Finances opens per year, so each year's view holds only its own expense.
        tapExact("" + (now.get(Calendar.YEAR) - 1));
        waitFor("Incomes and expenses " + (now.get(Calendar.YEAR) - 1), "Food - Old (SHOP)", "-20.00 €");
        tapExact("" + now.get(Calendar.YEAR));
        waitFor("Incomes and expenses " + now.get(Calendar.YEAR), "Food - Lunch (SHOP)", "-30.00 €");
        back("Merchant partners");
        tap("Merchant partners");
        tapExact("SHOP");
        // On the merchant, expenses count as negative: −30 − 20 = −50, with an average of −25.
        waitFor("Food - Old (SHOP)", "-50.00 €", "Average : -25.00 €");
        if (count(month) != 2) fail("One " + month + " for two years:\n" + String.join("\n", texts()));
    }
}

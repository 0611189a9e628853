/*
 * Drives the Today, Calendar and Diar screens through AppTest's helpers, one test per section.
 * Each test starts the app signed in with a profile, taps shown texts to reach a list, fills and
 * saves new documents, and checks with waitFor what the lists, the day overview and the calendar
 * then show. Expected dates are built from d, m and y, which are read once from the clock. The
 * checks rely on a new form's date fields starting at today: entries whose day or month is never
 * typed still show at d.m.
 */
package sk.selsavo.dziovina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;


import org.junit.Test;

import java.util.Calendar;

import sk.selsavo.framework_ng.components.Component;
import sk.selsavo.framework_ng.components.Container;
import sk.selsavo.framework_ng.components.Graph;
import sk.selsavo.framework_ng.components.Screen;

/** Today, Calendar and the Diar sections, signed in with a profile. */
public class DiarTest extends AppTest {

    private final Calendar today = Calendar.getInstance();
    private final int d = today.get(Calendar.DAY_OF_MONTH);
    /**
     * Calendar months count from 0, hence the + 1. d and m are plain ints, so expected dates carry
     * no leading zeros.
     */
    private final int m = today.get(Calendar.MONTH) + 1;
    private final int y = today.get(Calendar.YEAR);

    private void back() {
        menu("Back");
    }

    private void newDocument() {
        menu("new document...");
    }

    /**
     * Start screen → Diar → the named section, signed in without the admin state.
     */
    private void diar(String account, String section) {
        welcome(account, false);
        tap("Diar");
        tap(section);
    }

    /** Saves the open form, waits for it to show read only, then goes back to where it was opened. */
    private void save(String shown) {
        tapIcon(R.drawable.icon_save);
        waitFor(shown);
        back();
    }

    @Test
    public void today() {
        welcome("jo@mail.example", false);
        tap("Today");
        waitFor("Day overview", "today is", d + "." + m + "." + y, "finances");
        // Event and Note are offered on the Today screen itself, and each save returns there, so
        // both entries end up in the same day overview.
        tap("Event");
        type("Name :", "Party");
        save("Party");
        tap("Note");
        type("Content :", "Buy milk");
        save("Buy milk");
        waitFor("Day overview", "Party", "event", "Buy milk", "note");
    }

    @Test
    public void calendarStepsMonths() {
        diar("jo@mail.example", "Calendar");
        // The previous month wraps at January: with m = 1, pm is 12 and py is y − 1; otherwise
        // only the month drops by one.
        int pm = m == 1 ? 12 : m - 1, py = m == 1 ? y - 1 : y;
        // The next month wraps at December: with m = 12, nm is 1 and ny is y + 1.
        int nm = m == 12 ? 1 : m + 1, ny = m == 12 ? y + 1 : y;
        // The leading space keeps a one-digit day from matching the end of a two-digit one. For
        // example, " 1.5." cannot match inside "11.5.".
        waitFor("Calendar " + y + " / " + m, " " + d + "." + m + "." + y);
        tap(py + " / " + pm);
        waitFor("Calendar " + py + " / " + pm, " 1." + pm + "." + py);
        // Returns to the current month first, whose screen offers the step to the next month.
        tap(y + " / " + m);
        tap(ny + " / " + nm);
        waitFor("Calendar " + ny + " / " + nm, " 1." + nm + "." + ny);
    }

    @Test
    public void birthdayShowsAgeToday() {
        diar("jo@mail.example", "Birthdays");
        newDocument();
        type("Name :", "Jana");
        type("Year :", "1990");
        save("Jana");
        newDocument();
        type("Name :", "Fero");
        // Fero's birthday is put in the next month (December wraps to 1), so it cannot fall on
        // today.
        type("Month :", String.valueOf(m == 12 ? 1 : m + 1));
        type("Year :", "2000");
        save("Fero");
        waitFor("Jana", d + "." + m + ".1990", "Fero");
        back();
        back();
        tap("Today");
        // Jana's birthday is today with only the year typed, so Today shows her age as y − 1990
        // years.
        waitFor("Jana", (y - 1990) + " years");
        // Fero's birthday lies in another month, so Today must not list him.
        assertFalse(String.join("\n", texts()).contains("Fero"));
    }

    @Test
    public void nameDayShowsPersonsOfThatName() {
        // The person is saved first in Informer → People, so the calendar's nameday can name Peter
        // Novak next to the bare name.
        welcome("superadmin@mail.example", false);
        tap("Informer");
        tap("People");
        newDocument();
        type("Name :", "Peter");
        type("Surname :", "Novak");
        save("Novak");
        back();
        back();
        tap("Diar");
        tap("Namedays");
        newDocument();
        type("Name :", "Peter");
        save("Peter");
        newDocument();
        type("Name :", "Jozef");
        // Jozef's nameday goes to the next month, so only Peter's lands on today.
        type("Month :", String.valueOf(m == 12 ? 1 : m + 1));
        save("Jozef");
        waitFor("Peter", d + "." + m, "Jozef");
        back();
        tap("Calendar");
        waitFor(" " + d + "." + m + "." + y, "Peter", "Peter Novak", "nameday");
    }

    @Test
    public void holidayInYearListAndOnItsDate() {
        diar("superadmin@mail.example", "Holidays");
        // The holidays list opens on the current year.
        waitFor("Holidays " + y);
        newDocument();
        type("Name (sk) :", "Sviatok A");
        type("Name (en) :", "Holiday A");
        save("Sviatok A");
        newDocument();
        type("Name (sk) :", "Sviatok B");
        // Sviatok B goes to next year; the check below proves this year's list leaves it out.
        type("Year :", String.valueOf(y + 1));
        save("Sviatok B");
        waitFor("Sviatok A", d + "." + m + "." + y);
        assertFalse(String.join("\n", texts()).contains("Sviatok B"));
        // Tapping the next year's label switches the list to that year.
        tap(String.valueOf(y + 1));
        waitFor("Holidays " + (y + 1), "Sviatok B");
        back();
        tap("Calendar");
        // The calendar shows the holiday by its (en) name, not the (sk) one.
        waitFor(" " + d + "." + m + "." + y, "Holiday A", "holiday");
    }

    @Test
    public void redLetterDaysStaticAndDynamic() {
        // Static entries are listed as d.m without a year, and dynamic ones as d.m.y under a year
        // heading.
        diar("superadmin@mail.example", "static...");
        newDocument();
        type("Name :", "Every year");
        save("Every year");
        waitFor("Every year", d + "." + m);
        back();
        tap("dynamic...");
        waitFor("Important days - dynamic " + y);
        newDocument();
        type("Name :", "This year");
        save("This year");
        waitFor("This year", d + "." + m + "." + y);
        back();
        tap("Calendar");
        waitFor(" " + d + "." + m + "." + y, "Every year", "This year", "important day");
    }

    /** Two entries, this year and the year before, each under its own year; this year's shows in the calendar too. */
    private void groupedByYearAndMonth(String section, String label, String name, String kind) {
        // Each list groups by year, so the expected texts include both year headings, y and y − 1.
        // The calendar check needs only this year's entry.
        diar("jo@mail.example", section);
        newDocument();
        type(label, name + " now");
        save(name + " now");
        newDocument();
        type(label, name + " before");
        type("Year :", String.valueOf(y - 1));
        save(name + " before");
        waitFor(String.valueOf(y), name + " now", d + "." + m + "." + y, String.valueOf(y - 1), name + " before");
        back();
        tap("Calendar");
        waitFor(name + " now", kind);
    }

    @Test
    public void eventsGroupedByYearAndMonth() {
        groupedByYearAndMonth("Events", "Name :", "E", "event");
    }

    @Test
    public void notesGroupedByYearAndMonth() {
        groupedByYearAndMonth("Notes", "Content :", "N", "note");
    }

    @Test
    public void goalListsItsSteps() {
        diar("jo@mail.example", "Goals");
        newDocument();
        type("Content :", "G");
        // Saved without going back, so the goal's own form stays open and offers Step.
        tapIcon(R.drawable.icon_save);
        tap("Step");
        type("Content :", "S");
        save("S");
        waitFor("Goal", "S");
        tapIcon(R.drawable.icon_pencil);
        // Tapping "in progress" changes the goal's state, which the save then shows as completed.
        tap("in progress");
        save("completed");
        waitFor("G", "S");
        tapIcon(R.drawable.icon_accept);
        waitFor("Goal", "completed");
    }

    /** The goal search finds a name with a question mark, which the database holds escaped. */
    @Test
    public void goalSearch() {
        diar("jo@mail.example", "Goals");
        newDocument();
        type("Content :", "Run? Yes");
        save("Run? Yes");
        newDocument();
        type("Content :", "Swim");
        save("Swim");
        type("Searching :", "Run?");
        // The escaped text is tapped as it stands. waitForIdle lets the screen the search builds
        // finish before anything is read.
        tap("\uD83D\uDD0E");
        waitForIdle();
        waitFor("Run? Yes");
        // The search must narrow the list: Swim, saved in the same list, must no longer show.
        assertFalse(texts().stream().anyMatch(text -> text.contains("Swim")));
    }

    @Test
    public void foodListsItsMeals() {
        diar("jo@mail.example", "List of food");
        newDocument();
        type("Food name :", "Pizza");
        // Only Pizza is marked as tough food, and Soup is left unmarked.
        tap("tough food");
        save("Pizza");
        newDocument();
        type("Food name :", "Soup");
        save("Soup");
        back();
        tap("Catering");
        newDocument();
        // A meal picks its food through the "please select" chooser, whose list holds the foods
        // saved above.
        tap("please select");
        tap("Pizza");
        type("Hour :", "12");
        type("Minute :", "30");
        save("12");
        newDocument();
        tap("please select");
        tap("Soup");
        save("Soup");
        // The day list carries both meals, the Pizza one with its 12:30 time, and a count of 2
        // after the escaped symbol. Pizza's own form below counts only its meal, so the count
        // there is 1.
        waitFor(d + "." + m + "." + y, "Pizza", d + "." + m + "." + y + " 12:30", "\uD83D\uDE00 2");
        back();
        tap("List of food");
        tap("Pizza");
        waitFor("Food name :", d + "." + m + "." + y + " 12:30", "\uD83D\uDE00 1");
    }

    @Test
    public void pleasureListsItsRewards() {
        diar("jo@mail.example", "List of pleasures");
        newDocument();
        type("Pleasure name :", "cigareta");
        // Each pleasure gets a different kind, cigarette or sweetness, so their rewards count
        // apart.
        tap("cigarette");
        save("cigareta");
        newDocument();
        type("Pleasure name :", "cukrik");
        tap("sweetness");
        save("cukrik");
        back();
        tap("Rewards");
        newDocument();
        tap("please select");
        tap("cigareta");
        save("Pleasure :");
        newDocument();
        tap("please select");
        tap("cukrik");
        save("Pleasure :");
        // Sums over both rewards. On the cigareta form at the end only its own reward counts, so
        // the last figure falls from 1 to 0 there.
        waitFor("\uD83D\uDEAC 1 \uD83D\uDCB6 0\uD83C\uDF55 1");
        back();
        tap("List of pleasures");
        tap("cigareta");
        waitFor("Pleasure name :", "\uD83D\uDEAC 1 \uD83D\uDCB6 0\uD83C\uDF55 0");
    }

    @Test
    public void drinksAddUpPerDay() {
        diar("jo@mail.example", "Drinks");
        newDocument();
        type("Amount (ml) :", "250");
        save("250");
        newDocument();
        type("Amount (ml) :", "300");
        save("300");
        // Two drinks on the same day add up: 250 + 300 = 550.
        waitFor("list of drinks " + y, d + "." + m + "." + y, "\uD83D\uDE00 550");
    }

    @Test
    public void weightInThisMonth() {
        diar("jo@mail.example", "Weight");
        // The second weighing needs a day other than today, so day 2 is used when today is the
        // 1st.
        int other = d == 1 ? 2 : 1;
        newDocument();
        type("Weight :", "80.5");
        save("80.5");
        newDocument();
        type("Day :", String.valueOf(other));
        type("Weight :", "81");
        save("81");
        // The whole number 81 is shown with one decimal, as 81.0 kg.
        waitFor("weight " + y + " / " + m, d + "." + m + "." + y, "80.5 kg", other + "." + m + "." + y, "81.0 kg");
    }

    /** A month closed by a change of year is charted, in drinks as in rewards. */
    @Test
    public void chartsKeepTheMonthBeforeANewYear() {
        diar("jo@mail.example", "Drinks");
        newDocument();
        // December of last year and January of this year, the two months either side of the change
        // of year.
        type("Month :", "12");
        type("Year :", String.valueOf(y - 1));
        type("Amount (ml) :", "100");
        save("100");
        newDocument();
        type("Month :", "1");
        type("Amount (ml) :", "200");
        save("200");
        waitFor("list of drinks " + (y - 1));
        // Lets the screen finish building before its chart is read.
        waitForIdle();
        // One point per month is expected, so both months, across the change of year, must be
        // charted.
        assertEquals(2, chartPoints());
        back();
        tap("List of pleasures");
        newDocument();
        type("Pleasure name :", "cigareta");
        tap("cigarette");
        save("cigareta");
        back();
        tap("Rewards");
        // The same pair of months again, for rewards: December of y − 1, then January of y.
        for (int year : new int[] {y - 1, y}) {
            newDocument();
            tap("please select");
            tap("cigareta");
            type("Month :", year == y ? "1" : "12");
            type("Year :", String.valueOf(year));
            save("Pleasure :");
        }
        waitFor("list of rewards " + (y - 1));
        waitForIdle();
        assertEquals(2, chartPoints());
    }

    /**
     * Reads, by reflection, the private charts field of the first Graph found on the current
     * screen and counts the history of its first chart. The screen must hold such a Graph with at
     * least one chart.
     */
    private static int chartPoints() {
        Graph graph = graph(Screen.getCurrentScreen());
        try {
            java.lang.reflect.Field charts = Graph.class.getDeclaredField("charts");
            charts.setAccessible(true);
            return ((java.util.List<Graph.GraphChart>) charts.get(graph)).get(0).getHistory().size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Depth-first over the component tree in child order. Returns the first Graph met, or null
     * when the tree has none.
     */
    private static Graph graph(Component component) {
        if (component instanceof Graph) return (Graph) component;
        if (component instanceof Container)
            for (Component child : ((Container) component).getChildren()) {
                Graph graph = graph(child);
                if (graph != null) return graph;
            }
        return null;
    }
}

/*
 * Lists meal entries (form "Meal") under a parent document, grouped into a year subheadline, month
 * folder links and day folder links, each showing running counts of foods, drinks and all entries.
 * defineContentScreen loads every Food document into lookup maps keyed by document id.
 * onRowDisplay then labels each meal through its parent value. defineContent resets the grouping
 * state before super.defineContent renders the rows. A header is added whenever a row's year,
 * month or day differs from the previous row's, so rows of one date must arrive next to each
 * other.
 */
package sk.selsavo.framework_ng_dzio.views.diar;

import java.util.Calendar;
import java.util.HashMap;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;
import sk.selsavo.framework_ng.basics.Document;
import sk.selsavo.framework_ng.basics.Query;
import sk.selsavo.framework_ng.basics.properties.PropertyDouble;
import sk.selsavo.framework_ng.basics.properties.PropertyInt;
import sk.selsavo.framework_ng.components.Link;
import sk.selsavo.framework_ng.components.SubHeadline;
import sk.selsavo.framework_ng.components.Text;
import sk.selsavo.framework_ng.components.View;
import sk.selsavo.framework_ng.helpers.Expression;
import sk.selsavo.framework_ng.helpers.Helper;
import sk.selsavo.framework_ng_dzio.R;
import sk.selsavo.framework_ng_dzio.forms.diar.FormFood;
import sk.selsavo.framework_ng_dzio.forms.diar.FormMeal;

public class ViewMeals extends View
{	
	/**
	 * Most recently added month and day headers; every row rewrites their value, so each ends up
	 * showing the totals of the rows beneath it.
	 */
	private Link linkMonth;
	private Link linkDay;
	/**
	 * Text under the current year subheadline that holds the year totals; it is replaced when the
	 * year changes.
	 */
	private Text subHeadlineText;
	private int year;
	private int month;
	private int day;
	private double caloriesYear;
	private double caloriesMonth;
	private double caloriesDay;
	/**
	 * Counters for all entries, foods (type "1") and drinks (type "2") per year, month and day;
	 * each level is reset when its grouping value or a higher one changes.
	 */
	private int countYear;
	private int countMonth;
	private int countDay;
	private int countFoodsYear;
	private int countFoodsMonth;
	private int countFoodsDay;
	private int countDrinksYear;
	private int countDrinksMonth;
	private int countDrinksDay;
	/**
	 * Keyed by Food document id and filled in defineContentScreen; a missing calories property is
	 * stored as 0.0.
	 */
	private HashMap<String, Double> foodCalories;
	private HashMap<String, String> foodNames;
	private HashMap<String, String> foodDesc;
	
	/**
	 * Sets the form type and icon and stores parentId before the query is built.
	 */
	public ViewMeals(String parentId)
	{
		formClass = FormMeal.class;
	    form = "Meal";
	    iconId = R.drawable.icon_food;
	    	    
	    this.parentId = parentId;
	    
	    defineQuery();
	}
	
	@Override
	public void defineQuery()
	{
		super.defineQuery();
		
		query.setSortingTitleDesc();
	}
	
	@Override
	public void defineContentScreen()
	{
		Expression expression = new Expression();
		expression.setSlovak("strava...");
		expression.setEnglish("meals...");
		setDescription(expression.getValue());
		
		// The maps are created anew on each call, so Food documents removed since the last build
		// do not linger.
		foodCalories = new HashMap<String, Double>();
		foodNames = new HashMap<String, String>();
		foodDesc = new HashMap<String, String>();
		
		Query query = new Query();
		query.addForm("Food");
		
		for (Document document : query.getDocuments())
		{
			if (document.getProperty("calories") != null)
			{
				foodCalories.put(document.id.getValue(), ((PropertyDouble)document.getProperty("calories")).getValue());				
			}
			else 
			{
				foodCalories.put(document.id.getValue(), 0.0);
			}			
			
			foodNames.put(document.id.getValue(), document.title.getValue());
			foodDesc.put(document.id.getValue(), document.description.getValue());
		}
		
		super.defineContentScreen();
	}
	
	@Override
	public void defineContent()
	{
		// -1000 matches no real date part, so the first row always opens a year, a month and a day
		// header.
		month = -1000;
		year = -1000;
		day = -1000;
		
		countYear = 0;
		countMonth = 0;
		countDay = 0;
		countFoodsYear = 0;
		countFoodsMonth = 0;
		countFoodsDay = 0;
		countDrinksYear = 0;
		countDrinksMonth = 0;
		countDrinksDay = 0;
		// When embedded, the food maps are built here. onRowDisplay calls containsKey on them and
		// would fail on null maps.
		if (embedded) defineContentScreen();
				
		super.defineContent();
	}
	
	@Override
	public boolean onRowDisplay(Link link, Document document)
	{
		// On a new year, month and day are reset as well, so a following month with the same
		// number still gets its own header. For example, 12/2023 followed by 12/2022 opens a new
		// December folder.
		if (year != ((PropertyInt)document.getProperty("year")).getValue())
		{
			year = ((PropertyInt)document.getProperty("year")).getValue();
			
			month = -1000;
			day = -1000;
			countYear = 0;
			countMonth = 0;
			countDay = 0;
			
			countFoodsYear = 0;
			countFoodsMonth = 0;
			countFoodsDay = 0;
			countDrinksYear = 0;
			countDrinksMonth = 0;
			countDrinksDay = 0;
			
			SubHeadline subHeadline = new SubHeadline();
			subHeadline.setMarginBottom(0);
			Expression subHeadlineExpression = new Expression();
			subHeadlineExpression.setSlovak("zoznam stravy " + year);
			subHeadlineExpression.setEnglish("list of meals " + year);
			subHeadline.setContent(subHeadlineExpression.getValue());
			body.addChildren(subHeadline);
			
			subHeadlineText = new Text();
			// Extra bottom margin separates the year totals from the first month folder.
			subHeadlineText.setMarginBottom(2 * ApplicationFrameworkNg.MARGIN);
			body.addChildren(subHeadlineText);
			
		}
		
		if (month != ((PropertyInt)document.getProperty("month")).getValue())
		{
			month = ((PropertyInt)document.getProperty("month")).getValue();
			
			day = -1000;
			countMonth = 0;
			countDay = 0;
			countFoodsMonth = 0;
			countFoodsDay = 0;
			countDrinksMonth = 0;
			countDrinksDay = 0;
			
			linkMonth = new Link();
			linkMonth.setImageId(R.drawable.icon_folder);
			linkMonth.setContent(Helper.getMonthDescription(month));
			linkMonth.setBackgroundId(R.drawable.bubble_green);
			
			body.addChildren(linkMonth);			
		}
		
		// A new day resets only the day counters; the month and year totals keep accumulating.
		if (day != ((PropertyInt)document.getProperty("day")).getValue())
		{
			day = ((PropertyInt)document.getProperty("day")).getValue();
			
			countDay = 0;
			countFoodsDay = 0;
			countDrinksDay = 0;
			
			linkDay = new Link();
			linkDay.setImageId(R.drawable.icon_folder);
			linkDay.setContent(day + "." + month + "." + year);
			linkDay.setBackgroundId(R.drawable.bubble_blue);
			
			body.addChildren(linkDay);			
						
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, so the stored month 3 becomes index 2 (March) before
			// the weekday is read.
			calendar.set(year, month-1, day);
			linkDay.setSubContent(Helper.getDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)).toLowerCase());
		}
		
		// The row title comes from the Food document the meal points to through parent; otherwise
		// it falls back to the meal's own "name" property.
		if (foodNames.containsKey(document.parent.getValue()))
		{
			link.setContent(foodNames.get(document.parent.getValue()));
		}
		else
		{
			link.setContent(document.getPropertyValue("name"));
		}
		
		String desc = "";
		if (foodDesc.containsKey(document.parent.getValue()))
		{
			desc = foodDesc.get(document.parent.getValue()) + "<br>";
		}
		String entryNote = document.getPropertyValue("note");
		// Builds the Food description, the date and a zero-padded time, then any note with its
		// newlines turned into <br>. For example, hour "7" and minute "5" give "07:05".
		link.setSubContent(desc + 
				document.getProperty("day").getValueAsText() + "." + 
				document.getProperty("month").getValueAsText() + "." +
				document.getProperty("year").getValueAsText() + " " +
				(document.getProperty("hour").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("hour").getValueAsText() + ":" +
		        (document.getProperty("minute").getValueAsText().length() == 1 ? "0" : "") + document.getProperty("minute").getValueAsText() +	
		        (!(entryNote.equals("")) ? "<br>" + entryNote.replace("\n", "<br>") : "")
				);
		
		// Every row counts toward the totals whatever its type.
		countDay++;
		countMonth++;
		countYear++;
		
		link.setImageId(FormFood.getImageResourceForFoodDocument(document));
		
		// A missing type or type "0" counts only toward the totals; "1" counts as food and "2" as
		// a drink.
		if ((document.getProperty("type") != null) && !document.getProperty("type").getValueAsText().equals("0"))
		{
			if (document.getProperty("type").getValueAsText().equals("1"))
			{
				countFoodsYear++;
				countFoodsMonth++;
				countFoodsDay++;
			}
			else if (document.getProperty("type").getValueAsText().equals("2"))
			{
				countDrinksYear++;
				countDrinksMonth++;
				countDrinksDay++;
			}	
		}		
		
		link.setBackgroundId(R.drawable.bubble);
		
		Expression expression = new Expression();
		expression.setSlovak(" \uD83D\uDE00 ");
		expression.setEnglish(" \uD83D\uDE00 ");
		// All three headers are rewritten on every row, so after the last row of a group they show
		// that group's full totals.
		linkMonth.setValue("\uD83C\uDF55 " + countFoodsMonth + " ☕ " + countDrinksMonth + expression.getValue() + countMonth);
		linkDay.setValue("\uD83C\uDF55 " + countFoodsDay + " ☕ " + countDrinksDay + expression.getValue() + countDay);
		subHeadlineText.setContent("\uD83C\uDF55 " + countFoodsYear + " ☕ " + countDrinksYear + " \uD83D\uDE00 " + countYear);
		
		return true;
	}	
}

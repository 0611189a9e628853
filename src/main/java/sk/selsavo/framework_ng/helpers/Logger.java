/*
 * Keeps recent log messages in memory as HTML spans, newest first, each colored by a type code,
 * and echoes most messages to the Android log under the tag "DZIO" only when DEBUG_MODE is on.
 * Every public log method funnels into addToLogs, which sets the color, escapes the text and trims
 * the list, and getLogs hands that list to whatever displays it.
 */
package sk.selsavo.framework_ng.helpers;

import java.util.ArrayList;

import sk.selsavo.framework_ng.ApplicationFrameworkNg;

public class Logger {

	/**
	 * Type codes only pick the span color in addToLogs; TYPE_BASIC and any code without a branch
	 * fall back to grey #AAAAAA.
	 */
	private static int TYPE_BASIC = 0;
	private static int TYPE_ERROR = 1;
	private static int TYPE_BLUE = 2;
	private static int TYPE_GREEN = 3;
	private static int TYPE_WHITE = 4;
	private static int TYPE_YELLOW = 5;
	private static int TYPE_RED = 6;

	/**
	 * Checked after each insert: when the list reaches 250 the oldest entry is dropped, so between
	 * calls it holds at most 249 entries.
	 */
	private static int MAX_LOGS = 250;
	private static ArrayList<String> logs = new ArrayList<String>();

	public static void log(String text) {
		if (ApplicationFrameworkNg.DEBUG_MODE) {
			android.util.Log.println(android.util.Log.DEBUG, "DZIO", text);
		}
		addToLogs(text, TYPE_BASIC);
	}

	public static void logYellow(String text) {
		if (ApplicationFrameworkNg.DEBUG_MODE) {
			android.util.Log.println(android.util.Log.DEBUG, "DZIO", text);
		}
		addToLogs(text, TYPE_YELLOW);
	}

	public static void logWhite(String text) {
		if (ApplicationFrameworkNg.DEBUG_MODE) {
			android.util.Log.println(android.util.Log.DEBUG, "DZIO", text);
		}
		addToLogs(text, TYPE_WHITE);
	}

	public static void logGreen(String text) {
		if (ApplicationFrameworkNg.DEBUG_MODE) {
			android.util.Log.println(android.util.Log.DEBUG, "DZIO", text);
		}
		addToLogs(text, TYPE_GREEN);
	}

	public static void logBlue(String text) {
		if (ApplicationFrameworkNg.DEBUG_MODE) {
			android.util.Log.println(android.util.Log.DEBUG, "DZIO", text);
		}
		addToLogs(text, TYPE_BLUE);
	}

	public static void logRed(String text) {
		if (ApplicationFrameworkNg.DEBUG_MODE) {
			android.util.Log.println(android.util.Log.DEBUG, "DZIO", text);
		}
		addToLogs(text, TYPE_RED);
	}

	/**
	 * Writes to the Android error log even when DEBUG_MODE is off, then adds three entries; since
	 * each is inserted at the front, the list reads text first, then the top stack frame, then the
	 * exception string.
	 */
	public static void logError(String text, Exception e) {
		android.util.Log.println(android.util.Log.ERROR, "DZIO", text + " - " + e.getMessage());
		addToLogs(e.toString(), TYPE_YELLOW);
		addToLogs(e.getStackTrace()[0].getClassName() + " : " + e.getStackTrace()[0].getMethodName() + "() on line " + e.getStackTrace()[0].getLineNumber(), Logger.TYPE_WHITE);
		addToLogs(text, TYPE_ERROR);
	}

	private static void addToLogs(String text, int type) {
		// vysledna farba
		String color = "#AAAAAA";
		// error & red - dana cervena (#FF7700)
		if (type == TYPE_ERROR || type == TYPE_RED) {
			color = "#FF7700";
		}
		// blue - namodro (#0077FF)
		else if (type == TYPE_BLUE) {
			color = "#0077FF";
		}
		// yellow - zeltkasto (#FFFF00)
		else if (type == TYPE_YELLOW) {
			color = "yellow";
		}
		// green - nazeleno (#00FF77)
		else if (type == TYPE_GREEN) {
			color = "#00FF77";
		}
		// white - nabielo (#FFFFFF)
		else if (type == TYPE_WHITE) {
			color = "#FFFFFF";
		}

		// pridame text logu
		logs.add(0, "<span style='color: " + color + ";'>" + text.replace("<", "&#60;").replace(">", "&#62;") + "</span>");
		if (logs.size() == MAX_LOGS) {
			logs.remove(logs.size() - 1);
		}
	}

	/**
	 * Returns the live list, not a copy, so callers see later additions and any change they make
	 * alters the stored logs.
	 */
	public static ArrayList<String> getLogs() {
		return logs;
	}
}

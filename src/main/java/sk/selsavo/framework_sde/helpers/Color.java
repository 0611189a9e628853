/*
 * Hex colour constants in #RRGGBB form, stored as strings.
 */
package sk.selsavo.framework_sde.helpers;

public class Color {
	public static String CORAL = "#FF7F50";
	public static String RED = "#FF0000";
	public static String GREEN = "#008855";
}

/*
 * Names the code languages as string constants. The fields are static but not final, so any code
 * can reassign them.
 */
package sk.selsavo.framework_ng_dzio.entities.creator;

public class CodeLanguage {

	public static String HTML = "html";
	public static String XML = "xml";
	public static String CSS = "css";
	public static String PHP = "php";
	public static String C_SHARP = "c#";
	public static String JAVA = "java";
	public static String JAVASCRIPT = "javascript";
	public static String DZIOVINA = "dziovina";
	public static String DZIOVINA_DATA = "dziovina-data";
	
}

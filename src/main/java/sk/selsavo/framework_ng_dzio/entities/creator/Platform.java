/*
 * Names the target platforms as string constants. FtpClientVsehomir uploads a single document to
 * WEB, ANDROID and WINDOWS in turn.
 */
package sk.selsavo.framework_ng_dzio.entities.creator;

public class Platform {

	public static String WEB = "web";
	
	public static String ANDROID = "android";
	public static String WINDOWS = "windows";
	
	public static String ANDROID_NATIVE = "android-native";
	public static String WINDOWS_NATIVE = "windows-native";
	
}

/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and
 * initialization vector held as constants. getCipher builds a new Cipher on every call. encrypt
 * returns Base64 text, encryptToByteArray returns the raw ciphertext, and decrypt reverses
 * encrypt. Failures are printed and returned as null or an empty string instead of being thrown.
 */
package sk.selsavo.framework_ng.helpers;

import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypter {
	private static final String encryptionKey = "YOUR_KEY_16BYTES";
	private static final String initVector = "RandomInitVector";

	public static byte[] encryptToByteArray(String value) {
		try {
			return getCipher(Cipher.ENCRYPT_MODE).doFinal(value.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static Cipher getCipher(int mode) throws Exception {
		String init_algorithm = "AES/CBC/PKCS5Padding";

		// The key and IV bytes are the UTF-8 bytes of the constants. AES accepts 16-, 24- or
		// 32-byte keys and CBC needs a 16-byte IV, so any change to either constant must keep a
		// valid length.
		SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey.getBytes("UTF-8"), init_algorithm);

		IvParameterSpec iv = new IvParameterSpec(initVector.getBytes("UTF-8"));

		Cipher cipher = Cipher.getInstance(init_algorithm);
		cipher.init(mode, skeySpec, iv);

		return cipher;
	}

	public static String encrypt(String value) {
		try {
			Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
			byte[] dataBytes = value.getBytes("UTF-8");

			byte[] encrypted = cipher.doFinal(dataBytes);

			// With Base64.DEFAULT the output is wrapped with line breaks. decrypt decodes with the
			// same flag, so the two stay compatible.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Base64OutputStream b64 = new Base64OutputStream(out, Base64.DEFAULT);
			b64.write(encrypted);
			b64.flush();
			b64.close();

			return out.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String decrypt(String encrypted) {
		try {
			Cipher cipher = getCipher(Cipher.DECRYPT_MODE);

			String original = "";
			// The Base64 text is decoded in 1024-byte chunks into out until read returns -1. Only
			// then is the whole ciphertext passed to doFinal, because the padding can only be
			// removed once every block is present.
			ByteArrayInputStream in = new ByteArrayInputStream(encrypted.getBytes());
			Base64InputStream b64 = new Base64InputStream(in, Base64.DEFAULT);

			ByteArrayOutputStream out = new ByteArrayOutputStream();

			byte[] buf = new byte[1024];
			int numRead = 0;
			while ((numRead = b64.read(buf)) >= 0) {
				out.write(buf, 0, numRead);
			}
			b64.close();
			out.flush();
			original = new String(cipher.doFinal(out.toByteArray()), "UTF-8");
			return original;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}
}

package pl.beltavo.narzedzia;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringTools {

	/**
	 * Whitespace counts as content: " " is not empty.
	 */
	public static boolean isNullOrEmpty(String tekst) {
		return tekst == null || tekst.length() == 0;
	}

	/**
	 * Koduje tekst jako parametr adresu URL w UTF-8 (np. q= wyszukiwania).
	 */
	public static String convertToUtf_8(String tekst) {
		try {
			// Every Java platform supports UTF-8, so the catch only satisfies the checked
			// exception. A null text is not accepted.
			return URLEncoder.encode(tekst, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return tekst;
		}
	}
}

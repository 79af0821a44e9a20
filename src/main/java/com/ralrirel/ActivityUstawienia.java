package com.ralrirel;

import android.os.Environment;

import java.io.File;

/**
 * The app's settings, kept in static fields that the rest of the code reads. LATITUDE and
 * LONGITUDE hold numbers as text, "0" while the position is unknown.
 */
public class ActivityUstawienia {

	public static File APLIKACJA_KATALOG_DO_ZAPISU = Environment.getExternalStorageDirectory();

	public static String TELEFON_NUMER_IMEI = "";

	public static String ADRES = "";

	public static String ADRES_MIEJSCOWOSC = "";

	/**
	 * Decimal degrees as text, taken from Location. The value stays "0" until the first position,
	 * so check CZY_JEST_LOKALIZACJA first.
	 */
	public static String LATITUDE = "0";

	public static String LONGITUDE = "0";

	/**
	 * Becomes true with the first position received by ActivityStart.
	 */
	public static boolean CZY_JEST_LOKALIZACJA = false;

	public static String GOOGLE_ANALYTICS_KEY = "";
}

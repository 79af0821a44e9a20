package pl.beltavo.serwis;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reverse geocoding on the platform's Geocoder (Polish locale), giving each address its parts in
 * fixed address lines, as the two services read them:
 * 0 the whole address, 1 city, 2 postal code and city, 3 district, 4 voivodeship, 5 street and
 * number, 6 country; the admin area stays set.
 */
public class GeoKoder {

	/** A refused query for exceeding a limit; the platform's Geocoder reports none, so it is only declared. */
	public static class LimitExceededException extends Exception {
		private static final long serialVersionUID = 1L;
	}

	private final Geocoder geocoder;

	public GeoKoder(Context context) {
		// Fixed Polish locale, whatever the device language is.
		geocoder = new Geocoder(context, new Locale("pl", "PL"));
	}

	/**
	 * maxResults goes straight to the Geocoder. A null answer gives an empty list, never null, and
	 * an IOException from the Geocoder reaches the caller.
	 */
	public List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException, LimitExceededException {
		List<Address> adresy = new ArrayList<Address>();
		List<Address> znalezione = geocoder.getFromLocation(latitude, longitude, maxResults);
		if (znalezione == null)
			return adresy;
		for (Address a : znalezione) {
			// A new Address is built, so only the fields set below are kept and everything else in
			// the Geocoder's answer is dropped.
			Address adres = new Address(a.getLocale());
			adres.setLatitude(a.getLatitude());
			adres.setLongitude(a.getLongitude());
			adres.setAdminArea(a.getAdminArea());
			adres.setAddressLine(0, a.getAddressLine(0));
			adres.setAddressLine(1, a.getLocality());
			adres.setAddressLine(2, polacz(a.getPostalCode(), a.getLocality()));
			adres.setAddressLine(3, a.getSubAdminArea());
			adres.setAddressLine(4, a.getAdminArea());
			adres.setAddressLine(5, polacz(a.getThoroughfare(), a.getSubThoroughfare()));
			adres.setAddressLine(6, a.getCountryName());
			adresy.add(adres);
		}
		return adresy;
	}

	/**
	 * Joins two parts with a space and leaves out a missing one: "31-011" and "Kraków" give
	 * "31-011 Kraków", null and "Kraków" give "Kraków", and two nulls give null rather than "".
	 */
	private static String polacz(String pierwszy, String drugi) {
		String wynik = ((pierwszy == null ? "" : pierwszy) + " " + (drugi == null ? "" : drugi)).trim();
		return wynik.length() == 0 ? null : wynik;
	}
}

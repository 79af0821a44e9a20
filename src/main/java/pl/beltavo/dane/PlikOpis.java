package pl.beltavo.dane;

import android.graphics.Bitmap;

/**
 * Path and name of a file saved by PlikNarz; the format follows from the file name.
 */
public class PlikOpis {

	private String SciezkaPliku;
	private String NazwaPliku;

	public String getSciezkaPliku() {
		return SciezkaPliku;
	}

	public void setSciezkaPliku(String sciezkaPliku) {
		SciezkaPliku = sciezkaPliku;
	}

	public String getNazwaPliku() {
		return NazwaPliku;
	}

	public void setNazwaPliku(String nazwaPliku) {
		NazwaPliku = nazwaPliku;
	}

	/**
	 * Chosen by extension, ignoring case, so "a.PNG" gives PNG. No name, or any other extension,
	 * gives JPEG.
	 */
	public Bitmap.CompressFormat getFormatPliku() {
		String nazwa = NazwaPliku == null ? "" : NazwaPliku.toLowerCase();
		if (nazwa.endsWith(".png"))
			return Bitmap.CompressFormat.PNG;
		if (nazwa.endsWith(".webp"))
			return Bitmap.CompressFormat.WEBP;
		return Bitmap.CompressFormat.JPEG;
	}
}

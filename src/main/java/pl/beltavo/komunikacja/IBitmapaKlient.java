package pl.beltavo.komunikacja;

import android.graphics.Bitmap;

/**
 * Image download client returning Bitmap; one overload adds a scale factor.
 */
public interface IBitmapaKlient {

	/**
	 * Pobiera Obrazek z serwera 
	 * @param nazwaPliku
	 * @return
	 */
	Bitmap PobierzObrazek(String nazwaPliku);
	
	/**
	 * Pobiera Obrazek z serwera z podanym skalowaniem
	 * @param nazwaPliku
	 * @param skala
	 * @return
	 */
	Bitmap PobierzObrazek(String nazwaPliku, int skala);
	
	
	
}

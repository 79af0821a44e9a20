package pl.beltavo.komunikacja;

import android.graphics.drawable.Drawable;

/**
 * In ObrazekKlient a scale of 1 loads unscaled; other values become the decode sample size.
 */
public interface IObrazekKlient {

	/**
	 * Pobiera Obrazek z serwera z podanym skalowaniem
	 * @param nazwaPliku
	 * @param skala
	 * @return
	 */
	Drawable PobierzObrazek(String nazwaPliku,Integer skala);
}

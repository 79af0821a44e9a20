package pl.beltavo.komunikacja;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * Bitmap twin of ObrazekKlient: the image comes through ObrazekKlient (file cache, else download),
 * so every call decodes a fresh Bitmap that the caller may recycle. Null when it cannot be had.
 */
public class BitmapaKlient implements IBitmapaKlient {

	@Override
	public Bitmap PobierzObrazek(String nazwaPliku) {
		return PobierzObrazek(nazwaPliku, 1);
	}

	@Override
	public Bitmap PobierzObrazek(String nazwaPliku, int skala) {
		// The cast needs ObrazekKlient to return a BitmapDrawable; another Drawable type throws
		// ClassCastException, while null passes the cast and yields null.
		BitmapDrawable obrazek = (BitmapDrawable) new ObrazekKlient().PobierzObrazek(nazwaPliku, skala);
		return obrazek == null ? null : obrazek.getBitmap();
	}
}

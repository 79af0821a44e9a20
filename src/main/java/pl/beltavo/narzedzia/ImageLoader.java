package pl.beltavo.narzedzia;

import android.content.Context;
import android.widget.ImageView;

import com.ralrirel.R;

/**
 * Wyswietlanie obrazkow z internetu w wierszach list; pobiera je DrawableManager, ktory trzyma
 * pobrane obrazki w pamieci.
 */
public class ImageLoader {

	Context context;
	DrawableManager drawableManager;

	public ImageLoader(Context context) {
		this.context = context;
		this.drawableManager = new DrawableManager();
	}

	/**
	 * A null or empty URL sets the no-image icon at once and fetches nothing; any other URL is
	 * handed to DrawableManager.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		if (StringTools.isNullOrEmpty(url)) {
			imageView.setImageResource(R.drawable.pws_ikona_brak_obrazka);
		} else {
			drawableManager.fetchDrawableOnThread(url, imageView);
		}
	}
}

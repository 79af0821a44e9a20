package pl.beltavo.narzedzia;

import android.graphics.drawable.Drawable;

/**
 * Listener for results delivered by DrawableManager.responseTask.
 */
public interface IDrawableResponse {

    /**
     * Przekazuje pobrany obrazek
     * @param drawable pobrany obrazek lub null
     */
    public void responseTask(Drawable drawable);
}

package pl.beltavo.narzedzia;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.ralrirel.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import pl.beltavo.komunikacja.ObrazekKlient;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskObrazek;

/**
 * Warstwa pobierania plikow z internetu.
 * Pobrane pliki sa trzymane w pamieci RAM.
 *
 */
public class DrawableManager implements ITaskResponse<Drawable> {

	
	// Scale dzaielnik szerokosci obrazu
	private Integer ScaleSize = 1;
	
	// Metody nasłuchujące powrót
	IDrawableResponse iDrawableResponse = null;
	
    private final Map<String, Drawable> drawableMap;
    public DrawableManager() {
        drawableMap = Collections.synchronizedMap(new HashMap<String, Drawable>());
    }
    
    public DrawableManager(Integer scaleSize) {
    	drawableMap = Collections.synchronizedMap(new HashMap<String, Drawable>());
    	ScaleSize = scaleSize;
    }
    
    public DrawableManager(IDrawableResponse _iDrawableResponse) {
    	iDrawableResponse = _iDrawableResponse;
    	drawableMap = Collections.synchronizedMap(new HashMap<String, Drawable>());
    }
    


    public Drawable fetchDrawable(String urlString) {
    	Drawable drawable = null;
        if(drawableMap.containsKey(urlString)){
            drawable = drawableMap.get(urlString);
        } else {
        try {
            ObrazekKlient obrazekKlient = new ObrazekKlient();
            drawable = obrazekKlient.PobierzObrazek(urlString, ScaleSize);
            if(drawable!=null) {
            	drawableMap.put(urlString, drawable);
            }
        } catch (Exception e) {
        }
        }
        return drawable;
    }
    
    /**
     * Pobieranie obrazka w oddzielnym watku.
     * Wyswietlenie go w imageView
     * @param urlString
     * @param imageView
     */
    public void fetchDrawableOnThread(final String urlString, final ImageView imageView) {
        // A cached drawable is shown at once, but the download below still runs and overwrites it.
        if(drawableMap.containsKey(urlString)){
            // Ładowanie z kolekcji.
            imageView.setImageDrawable(drawableMap.get(urlString));
        }
    	
        // The Handler binds to the calling thread's Looper, so this method must be called from a
        // thread with a Looper (normally the UI thread) and imageView is touched only there.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if(message.obj==null) {
                    // Ustawienie imageView na grafikę brak obrazka, gdyż obrazek nie został pobrany.
                	imageView.setImageResource(R.drawable.pws_ikona_brak_obrazka);
                } else {
                	// Załadowanie obrazka, który udało się pobrać.
                    imageView.setImageDrawable((Drawable) message.obj);
                }
            }
        }; 
        
       	// The extra thread keeps the blocking get() below off the UI thread.
       	Thread thread = new Thread() {
        	@Override
        	public void run() {
               	Drawable drawable = null;
            	try {
            		// Pobieranie w AssycnTask
					drawable = new TaskObrazek(DrawableManager.this).execute(urlString, ScaleSize.toString()).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
            	
            	// Zwrocenie drawable obiektu przez HandleMessage.
				Message message = handler.obtainMessage(1, drawable);
				handler.sendMessage(message);
        	}
        };
        thread.start();
    }
    
    /**
     * Pobieranie odbywa sie w Thread() i Looper().
     * Obrazek ustawiany jest w ImageView
     * @param urlString
     * @param imageView
     */
    public void fetchDrawableOnThreadWithLooper(final String urlString, final ImageView imageView) {
        // As above, the cache hit does not skip the download that follows.
        if(drawableMap.containsKey(urlString)){
            // Ładowanie z kolekcji.
            imageView.setImageDrawable(drawableMap.get(urlString));
        }
    	
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if(message.obj==null) {
                    // Ustawienie imageView na grafikę brak obrazka, gdyż obrazek nie został pobrany.
                	imageView.setImageResource(R.drawable.pws_ikona_brak_obrazka);
                } else {
                	// Załadowanie obrazka, który udało się pobrać.
                    imageView.setImageDrawable((Drawable) message.obj);
                }
            }
        }; 
        
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
               	// Goes through fetchDrawable, so a successful result is also stored in the cache.
               	Drawable drawable = fetchDrawable(urlString);
				Message message = handler.obtainMessage(1, drawable);
				handler.sendMessage(message);
            }
        });    
        thread.start();
    }
    
    /**
     * Pobieranie kolejna w asyncTask
     * @param urlString
     */
    public void fetchDrawableOnTask(String urlString) {
       	// ScaleSize is not passed here, unlike the other task calls; the result arrives through
       	// responseTask.
       	new TaskObrazek(this).execute(urlString);
    }
    
    /**
     * Pobieranie kolejna w asyncTask
     * @param urlString
     * @return pobrany obrazek lub null
     */
    public Drawable getDrawableOnTask(String urlString) {
       	Drawable drawable = null;
    	try {
			// Blocks until the task completes; returns null on interruption or task failure.
			drawable = new TaskObrazek(this).execute(urlString,ScaleSize.toString()).get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return drawable;
    }

	/**
	 * Forwards results only when a listener was given at construction.
	 */
	@Override
	public void responseTask(Drawable responseObrazek) {
		if(iDrawableResponse!=null)
			iDrawableResponse.responseTask(responseObrazek);
		
	}

}

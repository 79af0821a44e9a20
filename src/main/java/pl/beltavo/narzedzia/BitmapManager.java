package pl.beltavo.narzedzia;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import pl.beltavo.komunikacja.BitmapaKlient;
import pl.beltavo.komunikacja.IBitmapaKlient;
import pl.beltavo.komunikacja.zadania.DTOObrazekGaleria;
import pl.beltavo.komunikacja.zadania.ITaskObrazekGaleria_v2;
import pl.beltavo.komunikacja.zadania.TaskObrazekGaleria_v2;

/**
 * Warstwa pobierania plikow z internetu.
 * Pobrane pliki sa trzymane w pamieci RAM.
 *
 */
public class BitmapManager implements ITaskObrazekGaleria_v2 {

	
	// Scale dzaielnik szerokosci obrazu
	private Integer ScaleSize = 1;
	
	// Metody nasłuchujące powrót
	IDrawableResponse iDrawableResponse = null;
	
    /**
     * Cache keyed by the exact URL string.
     */
    private final Map<String, Bitmap> bitmapMap;
    public BitmapManager() {
        bitmapMap = new HashMap<String, Bitmap>();
    }
    
    public BitmapManager(Integer scaleSize) {
    	bitmapMap = new HashMap<String, Bitmap>();
    	ScaleSize = scaleSize;
    }
    
    public BitmapManager(IDrawableResponse _iDrawableResponse) {
    	iDrawableResponse = _iDrawableResponse;
    	bitmapMap = new HashMap<String, Bitmap>();
    }
    
    /**
     * Ustawia dzielnik skali obrazka. Tzn. wartoscia 2 powoduje, ze szerokosc zdjecia bedzie 2x mniejsza.
     * Domyslanie skala = 1 to bez zmian.
     * 
     * @param scaleSize dzielnik skali
     */
    public void setScaleSize(int scaleSize) {
    	ScaleSize = scaleSize;
    }

    /**
     * Returns the cached bitmap or downloads it; download errors are swallowed and give null, and
     * null results are not cached, so a failed URL is retried on the next call.
     */
    public Bitmap fetchBitmap(String urlString) {
    	Bitmap bitmap = null;
        if(bitmapMap.containsKey(urlString)){
            bitmap = bitmapMap.get(urlString);
        } else {
	        try {
	        	
				IBitmapaKlient obrazekKlient = new BitmapaKlient();
				
	            bitmap = obrazekKlient.PobierzObrazek(urlString, ScaleSize);
	            if(bitmap!=null) {
	            	bitmapMap.put(urlString, bitmap);
	            }
	        } catch (Exception e) {
	        }
        }
        return bitmap;
    }
    
    /**
     * Pobieranie bitmapy w AsyncTask
     * @param urlString adres obrazka
     * @return pobrany obrazek lub null
     */
    public DTOObrazekGaleria getBitmapOnTask(String urlString) {
    	DTOObrazekGaleria bitmap = null;
    	try {
		    	TaskObrazekGaleria_v2 task = new TaskObrazekGaleria_v2(this);
		    	task.url = urlString;
		    	task.skala = ScaleSize;
		    	// get() blocks the calling thread until the task finishes; on the main thread this
		    	// waits for the whole download.
		    	bitmap = task.execute().get();
    	} catch(Exception e) {
    		// Any failure, including interruption, is reported as a null result.
    		bitmap = null;
    	}
    	return bitmap;
    }

	@Override
	public void responseTask(DTOObrazekGaleria responseObrazek) {
	}

}

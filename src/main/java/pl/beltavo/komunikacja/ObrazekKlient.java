/*
 * Loads an image as a Drawable, first from local storage through PlikNarz and otherwise over HTTP
 * GET, then saves the downloaded bitmap locally for the next call. A scale of 1 keeps the full
 * image under the given name; any other scale decodes a subsampled bitmap and saves it under a
 * separate name that carries the scale. Both paths return null when an Exception or
 * OutOfMemoryError occurs.
 */
package pl.beltavo.komunikacja;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

import pl.beltavo.narzedzia.PlikNarz;

public class ObrazekKlient implements IObrazekKlient {

	
	/**
	 * Holds the bitmap from the latest local lookup, or the scaled path's decoded result;
	 * overwritten on each call.
	 */
	Bitmap bitmap=null;
	@SuppressWarnings("deprecation")
	@Override
	public Drawable PobierzObrazek(String nazwaPliku, Integer skala) {
	
		// Only exactly 1 skips subsampling; for example, 2 takes the scaled path and is saved
		// under its own name.
		if (skala==1 )
		{
			return PobierzObrazekBezSkalowania(nazwaPliku);
		}
		else
		{	
			return PobierzObrazekZeSkalowaniem(nazwaPliku, skala); 
		}
	}

	
	private Drawable PobierzObrazekBezSkalowania(String nazwaPliku)
	{
        try
        {

            PlikNarz plikNarz=new PlikNarz();
            
            
            bitmap=plikNarz.WczytajPlik(nazwaPliku);

            Drawable d=null;
            if (bitmap==null)
            {
                
            	HttpGet httpRequest = new HttpGet(nazwaPliku);

                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpRequest);
                HttpEntity entity = response.getEntity();
                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
            	// Without scaling, the stream is decoded as it is, and its bitmap is saved under
            	// the same name that was looked up, so the next call finds it locally.
            	d = Drawable.createFromStream(bufHttpEntity.getContent(), "");

                plikNarz.ZapiszPlik(nazwaPliku, ((BitmapDrawable) d).getBitmap());
            }
            else
            {
            	d=new BitmapDrawable(null,  bitmap);
            }

        	return d;
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e) { }

        return null;
        
	}


    private Drawable PobierzObrazekZeSkalowaniem(String nazwaPliku, int _skala )
    {

        try
        {

            PlikNarz plikNarz=new PlikNarz();        

            // Kopia skalowana ma w pamieci wlasna nazwe (ze skala), inna niz obrazek bez skalowania
            int nazwaOd = nazwaPliku.lastIndexOf('/') + 1;
            // For dir/img.png and scale 4 the copy is named dir/skala4_img.png; with no slash,
            // lastIndexOf gives -1 and the prefix goes at the very start.
            String nazwaKopii = nazwaPliku.substring(0, nazwaOd) + "skala" + _skala + "_" + nazwaPliku.substring(nazwaOd);

            bitmap=plikNarz.WczytajPlik(nazwaKopii);
           
            if (bitmap==null)
            {
            	
              	HttpGet httpRequest = new HttpGet(nazwaPliku);

                HttpClient httpclient = new DefaultHttpClient();
                HttpResponse response = httpclient.execute(httpRequest);
                HttpEntity entity = response.getEntity();
                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                
                InputStream is = bufHttpEntity.getContent();
                
                BitmapFactory.Options options=new BitmapFactory.Options();
                // An inSampleSize of 4 makes the decoder return about a quarter of the width and
                // height, so memory use drops roughly sixteenfold.
                options.inSampleSize = _skala;
    
                bitmap = BitmapFactory.decodeStream(is, null, options);
            	is.close();

                
                plikNarz.ZapiszPlik(nazwaKopii, bitmap);
            }
            return new BitmapDrawable(null,  bitmap);
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e) { }

        return null;
    }






}

/*
 * Shows one product image on its own screen, either downloaded or decoded from bytes passed in. A
 * separate image is downloaded only when the storage object in the extras has a large-image URL
 * that is non-empty and differs from the normal image URL. In that case the progress bar stays up
 * until responseTask receives the Drawable. Otherwise the progress bar is hidden at once and the
 * image is decoded from the byte array under the OBRAZEK key.
 */
package com.ralrirel;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import pl.beltavo.dane.usluga.IOdpowiedzPrzechowalnia;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskObrazek;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityGaleria extends Activity implements ITaskResponse<Drawable>{
	ImageView image;
	ProgressBar progressBar;
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pws_activity_galeria);
        
        Bundle extras = getIntent().getExtras();
        IOdpowiedzPrzechowalnia przechowalnia = (IOdpowiedzPrzechowalnia)extras.getSerializable(BundleKluczTyp.PRZECHOWALNIA.toString());
        
        image = (ImageView)findViewById(R.id.imageViewGaleriaObrazekDuzy);
        progressBar = (ProgressBar)findViewById(R.id.progressBarGaleriaObrazekDuzy);
        
        // jesli jest osobny duzy obrazek
        if(StringTools.isNullOrEmpty(przechowalnia.getProduktObrazekDuzy()) == false && przechowalnia.getProduktObrazekDuzy().equals(przechowalnia.getProduktObrazek()) == false)
        {
        	String url = przechowalnia.getProduktObrazekDuzy();
        	
			// pobieranie obrazka, jezeli udostepniony
			TaskObrazek tobrazek = new TaskObrazek(ActivityGaleria.this);
			// The activity itself is passed to the task as the receiver of the downloaded
			// Drawable.
			tobrazek.execute(new String[] {url});
        }
        else
        {
        	progressBar.setVisibility(View.GONE);
        	// This branch requires the caller to have put the encoded image bytes under OBRAZEK,
        	// since b.length is read directly.
        	byte[] b = extras.getByteArray(BundleKluczTyp.OBRAZEK.toString());
	   		Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
	   		image.setImageBitmap(bmp);
	   		image.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void responseTask(Drawable responseObrazek) 
	{
		// Until this callback runs, only the progress bar is visible and the image view keeps its
		// layout visibility.
		progressBar.setVisibility(View.GONE); //ukrywanie preloadera
		image.setImageDrawable(responseObrazek);
		image.setVisibility(View.VISIBLE); //pokazywanie obrazka
	}
}

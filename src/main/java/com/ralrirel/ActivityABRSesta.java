/*
 * Shows a list of promotional products that arrive in the launching intent as a serialized partner
 * response, with one inflated row per entry showing name, price, validity dates and shop network.
 * onCreate builds the rows and records each row's image view and image address in two lists that
 * run in parallel by index. onStart then walks those lists and loads each picture in the
 * background. Touching a row opens the gallery for that entry's leaflet and closes this screen,
 * and releasing the back key also closes it.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.beltavo.dane.usluga.IGazetkaPromocyjnaInformacja;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityABRSesta extends Activity
{
	/**
	 * Image addresses, parallel by index to widokiObrazkow. The list stays null when the intent
	 * carries no entries, and onStart uses that to skip loading.
	 */
	private List<String> adresy;
	private List<ImageView> widokiObrazkow;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_abr_sesta);
		
		//chowaj przycisk okno główne
		View imageButtonOknoGlowne = findViewById(R.id.imageButtonOknoGlowne);
		imageButtonOknoGlowne.setVisibility(View.GONE);
		//chowaj przycisk wpisz kod
		View imageButtonWpiszKod = findViewById(R.id.imageButtonWpiszKod);
		imageButtonWpiszKod.setVisibility(View.GONE);
		//zmien tytyl
		TextView tytyl = (TextView) findViewById(R.id.textViewBelkaTytulowaTytlul);
		tytyl.setText(R.string.pws_gazetki_promocyjne_tytul);
		
		//----------------------------------------------------------------
		
		LinearLayout listaProduktow = (LinearLayout) findViewById(R.id.linearLayoutListaProduktyAbrSesta);
		// Clears any children already in the layout, so only the rows built below remain.
		listaProduktow.removeAllViews();
		LayoutInflater linflater =  (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		Intent intent = getIntent();
		IOdpowiedzPartner iOdpowiedzPartner = (IOdpowiedzPartner) intent.getSerializableExtra(BundleKluczTyp.ABRSESTA_INFORMACJA.toString());
		
		// The list is read through the response's holder with get(). A null or empty list leaves
		// the screen with no rows and both lists null.
		List<IGazetkaPromocyjnaInformacja> iGazetkaPromocyjnaInformacje = iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje().get();
		
		if (iGazetkaPromocyjnaInformacje == null || iGazetkaPromocyjnaInformacje.size() <= 0)
			return;
		
		widokiObrazkow = new ArrayList<ImageView>();
		adresy = new ArrayList<String>();
		
		for(int i = 0; i < iGazetkaPromocyjnaInformacje.size(); i++){
		
			View customView =  linflater.inflate(R.layout.pws_item_abrsesta_szczegoly_produktu,null);
			
			// The entry is stored as the row's tag, so the touch listener reads it from the view
			// it receives instead of capturing the loop index.
			customView.setTag(iGazetkaPromocyjnaInformacje.get(i));
			
			//nazwa produktu
			TextView nazwaProduktu = (TextView) customView.findViewById(R.id.textView_nazwa_produktu_wartosc);
			nazwaProduktu.setText(iGazetkaPromocyjnaInformacje.get(i).getProductName());
			//cena
			TextView cena = (TextView) customView.findViewById(R.id.textView_cena_wartosc);
			// The price gets a złoty suffix, so a price of 4.99 is shown as "4.99 zł".
			cena.setText(iGazetkaPromocyjnaInformacje.get(i).getPrice()+" zł");
			//obowiazuje od
			TextView obowiazujeOd = (TextView) customView.findViewById(R.id.textView_obowiazuje_od_wartosc);
			obowiazujeOd.setText(iGazetkaPromocyjnaInformacje.get(i).getStartDate());
			//obowiazuje do
			TextView obowiazujeDo = (TextView) customView.findViewById(R.id.textView_obowiazuje_do_wartosc);
			obowiazujeDo.setText(iGazetkaPromocyjnaInformacje.get(i).getEndDate());
			//nazwa sieci
			TextView nazwaSieci = (TextView) customView.findViewById(R.id.textView_nazwa_sieci_wartosc);
			nazwaSieci.setText(iGazetkaPromocyjnaInformacje.get(i).getShopsNetwork());
			//Obrazek
			ImageView obrazekProduktu = (ImageView) customView.findViewById(R.id.imageView_obrazek_produktu);
			
			String adresObrazka = iGazetkaPromocyjnaInformacje.get(i).getProductImageLink();
			// The view and its address are added in the same iteration, so index i of both lists
			// refers to the same row.
			widokiObrazkow.add(obrazekProduktu);
			adresy.add(adresObrazka);
	
			// The listener acts only on ACTION_UP but returns true for every event, so the row
			// consumes the whole gesture, including down and move.
			customView.setOnTouchListener(new View.OnTouchListener() {

			    public boolean onTouch(View v, MotionEvent event) 
			    { 
			    	switch(event.getAction())
					{
					case MotionEvent.ACTION_UP:
						
						if(v.getTag() instanceof IGazetkaPromocyjnaInformacja) {
							
							IGazetkaPromocyjnaInformacja iGazetkaPromocyjnaInformacja = (IGazetkaPromocyjnaInformacja) v.getTag();
							
							Bundle bundle = new Bundle();
							bundle.putString("ID_GAZETKI", iGazetkaPromocyjnaInformacja.getLeafletId());
							
							Intent intentGaleria = new Intent(ActivityABRSesta.this, ActivityAktualnePromocjeGaleria_v2.class);
							intentGaleria.putExtras(bundle);
							
							// Finishing before starting the gallery removes this screen from the
							// back stack, so pressing back in the gallery does not return here.
							ActivityABRSesta.this.finish();
							ActivityABRSesta.this.startActivity(intentGaleria);
						}
						break;
					}
			    	
			        return true; 
			    } 
			});
			listaProduktow.addView(customView);
		}
	}
	
	@Override  
	protected void onStart() {  
	super.onStart();  
	     //brak gazetek - lista adresow nie zostala utworzona
	     if (adresy == null)
	    	 return;
	     // Pictures are requested again on every start, not only after creation, and one manager
	     // serves all rows.
	     DrawableManager manager = new DrawableManager();
	     for (int i = 0; i < adresy.size(); i++) {
		     manager.fetchDrawableOnThread(adresy.get(i), widokiObrazkow.get(i) );
	     }
	     
	     
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // Tracking the down press lets onKeyUp tell a full back press apart from a release
	            // that had no matching down.
	            event.startTracking();
	            return true;
	        }
	        else { return super.onKeyDown(keyCode, event); }
	}
	
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    // Only a tracked release that was not canceled closes the screen.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
	    	finish();
	    	return true;
	    }
	    else 
	    	return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	            // Back long presses are consumed here without closing the screen.
	            return true;
	    }
	    else { return super.onKeyLongPress(keyCode, event); }
	}
	
}

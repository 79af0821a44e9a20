/*
 * Shows the IInnyLek items carried by a serialized IOdpowiedzPartner from the launching Intent,
 * and opens ActivityWynikSkanowania for the tapped item. onCreate reads the response once. onStart
 * rebuilds the adapter each time, using getZamiennikiLeku when it has elements and getSynonimyLeku
 * otherwise. The chosen list is kept in inneLeki so the click handler can turn a row position back
 * into its item. Back closes the screen only on a tracked, non-canceled release.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import pl.beltavo.adaptery.AdapterZamiennikiLekow;
import pl.beltavo.dane.usluga.IInnyLek;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityKBPOZZamiennikiLeku_v2 extends Activity {

	Resources dr;
	ListView listViewZamiennikiLeku = null;
	IOdpowiedzPartner iOdpowiedzPartner = null;
	/**
	 * Must be the same list that was passed to AdapterZamiennikiLekow, because the click listener
	 * indexes it by row position.
	 */
	List<IInnyLek> inneLeki = null;
	
	@Override
	public  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	    
		setContentView(R.layout.pws_activity_kbpoz_zamienniki_v2);
		
		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		
		// Nazwa naglowka
		TextView tvNaglowek = (TextView) findViewById(R.id.textViewBelkaTytulowaTytlul);
		tvNaglowek.setText(R.string.pws_zamienniki_leku_tytul);
		
		listViewZamiennikiLeku = (ListView) findViewById(R.id.listViewZamiennikiLeku);
		

		Intent intent = getIntent();
		// If this extra is absent, iOdpowiedzPartner is null. The first call in generujRamke then
		// throws, the catch absorbs it, and the list stays empty.
		iOdpowiedzPartner = (IOdpowiedzPartner)intent.getSerializableExtra(BundleKluczTyp.KBPOZ_INFORMACJA.toString());
	}

	@Override
	public void onStart() {
		super.onStart();
		// Because this runs in onStart, the adapter is rebuilt every time the activity comes back
		// to the foreground, not only on creation.
		generujRamke();
	}
	
	private void generujRamke() {
		try {
			// Wybierz liste zamiennikow leku, jesli brak to synonimy leku
			
			if(iOdpowiedzPartner.getZamiennikiLeku() != null &&  iOdpowiedzPartner.getZamiennikiLeku().size() > 0) {
				inneLeki = iOdpowiedzPartner.getZamiennikiLeku();
			} else {
				inneLeki = iOdpowiedzPartner.getSynonimyLeku();
			}

			AdapterZamiennikiLekow adapter = new AdapterZamiennikiLekow(this, R.id.listViewZamiennikiLeku, inneLeki);
			listViewZamiennikiLeku.setAdapter(adapter);
			listViewZamiennikiLeku.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				
			    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			    	IInnyLek iInnyLek = inneLeki.get(position);
			    	Bundle bundle = new Bundle();
			    	// Only the GTIN is forwarded, under NUMER_GTIN.
			    	bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(), iInnyLek.getGtin());
	               	
	               	Intent intentWynikSkanowania = new Intent(ActivityKBPOZZamiennikiLeku_v2.this, ActivityWynikSkanowania.class);
	               	intentWynikSkanowania.putExtras(bundle);
	               	startActivity(intentWynikSkanowania);
	               	// Finishing removes this screen, so Back from the result screen does not
	               	// return here.
	               	finish();
				}
			});
		} catch(Exception e) {
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    boolean wynik = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // startTracking lets onKeyUp see isTracking and lets a long press reach
	        // onKeyLongPress. Returning true consumes the down event.
	        event.startTracking();
	        wynik = true;
	    } else {
	        wynik = super.onKeyDown(keyCode, event);
	    }
	    return wynik;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
	    boolean wynik = false;
	    // A canceled release does not finish. For example, after a long press consumed below, the
	    // up event reports isCanceled and the activity stays open.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled()) {
	        finish();
	        wynik = true;
	    } else {
	        wynik = super.onKeyUp(keyCode, event);
	    }
	    return wynik;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) 
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        // Consuming the long press cancels the tracked Back event, so the following onKeyUp
	        // does not finish.
	        return true;
	    }
	    return super.onKeyLongPress(keyCode, event);
	}	
}

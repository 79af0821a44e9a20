/*
 * Lists replacement drugs for the drug passed in the starting Intent, or its synonyms when there
 * are no replacements, and opens the scan result for a tapped entry. onCreate keeps the
 * IOdpowiedzPartner extra in a field; onStart clears the container and generujRamke inflates one
 * row per drug. Each row carries its IInnyLek as the view tag, and the touch listener reads that
 * tag to get the GTIN.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pl.beltavo.dane.usluga.IInnyLek;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityKBPOZZamiennikiLeku  extends Activity {
	Resources dr;   
	LinearLayout linearLayoutKbpozZamiennikiLista = null;
	/**
	 * Set in onCreate and read in each onStart, so it outlasts stop and start cycles of this
	 * activity instance.
	 */
	IOdpowiedzPartner iOdpowiedzPartner = null;
	   	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.pws_activity_kbpoz_zamienniki); 
        
        findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
        findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
        
        ((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_zamienniki_leku_tytul);
       
        linearLayoutKbpozZamiennikiLista = (LinearLayout)findViewById(R.id.linearLayoutListaProduktyKbpozZamienniki);
              
    	Intent intent = getIntent();
    	iOdpowiedzPartner = (IOdpowiedzPartner) intent.getSerializableExtra(BundleKluczTyp.KBPOZ_INFORMACJA.toString());
    	
    }
    @Override
	public void onStart() {
		super.onStart();
		// Runs on every start; the container is cleared first, so a restart does not append a
		// second copy of the list.
		linearLayoutKbpozZamiennikiLista.removeAllViews();
		generujRamke();
	}
	private void generujRamke()
    {    	
    	// Any exception while building stops adding rows; rows already added stay and nothing is
    	// reported, so for example a null synonym list leaves the screen empty.
    	try {
    		List<IInnyLek> inneLeki;
        	
        	// Zamienniki maja pierwszenstwo, w przeciwnym razie synonimy
        	if(iOdpowiedzPartner.getZamiennikiLeku() != null && iOdpowiedzPartner.getZamiennikiLeku().size() > 0)
        		inneLeki= iOdpowiedzPartner.getZamiennikiLeku();
        	else
        		inneLeki= iOdpowiedzPartner.getSynonimyLeku();
           
        	LayoutInflater linflater = (LayoutInflater)getSystemService (Activity.LAYOUT_INFLATER_SERVICE);
        	LinearLayout llKbpozZamiennik; 	
        	for (int i = 0; i < inneLeki.size(); i++)
	    	{
    			// Inflated without a parent; the row is attached to the container at the end of
    			// each pass.
    			View customViewElementListy = linflater.inflate(R.layout.pws_item_kbpoz_zamienniki_leku_lista_produkt_item, null);
    			llKbpozZamiennik = (LinearLayout)customViewElementListy.findViewById(R.id.linearLayoutProduktKbpozZamiennik);
    			// The item goes into the tag because the loop index i changes and cannot be
    			// captured by the anonymous listener; the listener reads it back from the touched
    			// view.
    			llKbpozZamiennik.setTag(inneLeki.get(i));
    			
    			((TextView)customViewElementListy.findViewById(R.id.myTextViewProduktKbpozZamiennikNazwaLeku)).
						setText(StringTools.isNullOrEmpty(inneLeki.get(i).getNazwa())? inneLeki.get(i).getGtin() : inneLeki.get(i).getNazwa());
    			
    			if(!StringTools.isNullOrEmpty(inneLeki.get(i).getNazwaProducenta()))
    				((TextView)customViewElementListy.findViewById(R.id.myTextViewProduktKbpozZamiennikNazwaProducenta)).
					setText(inneLeki.get(i).getNazwaProducenta());
    			else
    				customViewElementListy.findViewById(R.id.myTextViewProduktKbpozZamiennikNazwaProducenta).setVisibility(View.GONE);
    			
    			// Rows without a GTIN get no touch listener, so they are shown but cannot be
    			// opened.
    			if(!StringTools.isNullOrEmpty(inneLeki.get(i).getGtin())){
    				llKbpozZamiennik.setOnTouchListener(new View.OnTouchListener() {
            	         @Override
            	         public boolean onTouch(View v, MotionEvent event) {
            	        	 // Only ACTION_UP opens the result; returning true for every action,
            	        	 // ACTION_DOWN included, is what lets this view receive the later
            	        	 // ACTION_UP of the gesture.
            	        	 switch (event.getAction()) {                 	
                 	        case MotionEvent.ACTION_UP:
                 	        	IInnyLek iInnyLek = (IInnyLek)v.getTag();
                 	        	
                 	        	Bundle bundle = new Bundle();
                      	        bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(),iInnyLek.getGtin());
                      	        	        
                      	        Intent intentWynikSkanowania = new Intent(ActivityKBPOZZamiennikiLeku.this, ActivityWynikSkanowania.class);
                      	        intentWynikSkanowania.putExtras(bundle);
                 	        	
                      	        startActivity(intentWynikSkanowania);
                      	        // finish() drops this list from the back stack, so back from the
                      	        // result does not return here.
                      	        finish();
                      	        
                      	        break;
                 	        }
            	        	 return true;
            	         }                                          
            	     });
    			}   			

    			linearLayoutKbpozZamiennikiLista.addView(customViewElementListy);    			

	    	}
        	
        } catch (Exception ex) {
        	
		}
    }
    
	/**
	 * Back is tracked on key-down; onKeyUp closes only an uncanceled press, and onKeyLongPress
	 * returning true cancels a long one.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	  boolean rv = false;
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	    event.startTracking();
	    rv = true;
	  }
	  else
	    rv = super.onKeyDown(keyCode, event);
	  return rv;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
	  boolean rv = false;
	  if (keyCode == KeyEvent.KEYCODE_BACK &&
	    event.isTracking() && !event.isCanceled()) {
	    finish();
	    rv = true;
	  }
	  else
	    rv = super.onKeyUp(keyCode, event);
	  return rv;
	}

	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
	  boolean rv = false;
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	    rv = true;
	  }
	  else
	    rv = super.onKeyLongPress(keyCode, event);
	  return rv;
	}

}

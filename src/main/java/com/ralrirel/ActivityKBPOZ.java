/*
 * Displays the details of one drug passed in the starting Intent. onCreate reads the
 * IOdpowiedzPartner extra, takes its ILekInformacja, maps the drug status to a matching text and
 * icon, then fills each detail row and hides rows whose value is empty or flagged as absent. All
 * of this happens once in onCreate; the back-key methods only decide when the screen closes.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.beltavo.dane.usluga.ILekInformacja;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.StatusLekuTyp;

public class ActivityKBPOZ extends Activity {
	
	/**
	 * Resources used to load the status icons.
	 */
	Resources dr; 
 	TextView tvBelkaTytulowaTytul;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pws_activity_kbpoz_v2); 
        
        findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
        findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
        tvBelkaTytulowaTytul = ((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul));
    	tvBelkaTytulowaTytul.setText(R.string.pws_kbpoz_tytul);   
        
    	Intent intent = getIntent();
    	// The extra must be present, and its ILekInformacja and that object's string getters are
    	// used below as non-null values, since equals is called on each result.
    	IOdpowiedzPartner iOdpowiedzPartner = (IOdpowiedzPartner) intent.getSerializableExtra(BundleKluczTyp.KBPOZ_INFORMACJA.toString());

    	dr = getResources();  
    	TextView lek_status_text = (TextView) findViewById(R.id.bazyl_text_pr_leki_status);
		ImageView lek_status_img = (ImageView) findViewById(R.id.bazyl_img_pr_leki_status);
    	TextView nazwa_wartosc = (TextView) findViewById(R.id.bazyl_text_nazwa_wartosc);
    	TextView postac_wartosc =(TextView) findViewById(R.id.bazyl_text_postac_wartosc);
    	TextView dawka_wartosc =(TextView) findViewById(R.id.bazyl_text_dawka_wartosc);
    	TextView opakowanie_wartosc =(TextView) findViewById(R.id.bazyl_text_opakowanie_wartosc);
    	TextView cena_detal_wartosc =(TextView) findViewById(R.id.bazyl_text_cena_detal_wartosc);
    	TextView limit_ceny_wartosc =(TextView) findViewById(R.id.bazyl_text_limit_ceny_wartosc);
    	TextView atcwho_wartosc = (TextView) findViewById(R.id.bazyl_text_atc_who_wartosc);
    	TextView syn_farm = (TextView) findViewById(R.id.bazyl_text_syn_farm);
    	TextView syn_farm_wartosc =(TextView) findViewById(R.id.bazyl_text_syn_farm_wartosc);
    	TextView nazwa_zbioru_odpowiednik =(TextView) findViewById(R.id.bazyl_text_naz_zb_odp);
    	TextView nazwa_zbioru_odpowiednik_wartosc =(TextView) findViewById(R.id.bazyl_text_naz_zb_odp_wartosc);
   	
    	ILekInformacja iLekInformacja = iOdpowiedzPartner.getiLekInformacja();
    	
    	// Six statuses each set their own text and icon; any other status leaves the layout's
    	// default text and image in place.
    	if (iLekInformacja.getStatusLeku() == StatusLekuTyp.OK_ACTIVE)
    	{
    		lek_status_text.setText(R.string.ralrirel_bazyl_lek_status_ok);
    		lek_status_img.setImageDrawable(dr.getDrawable(R.drawable.lek_status_ok));
    	}
    	else if (iLekInformacja.getStatusLeku() == StatusLekuTyp.OK_INACTIVE)
    	{
    		lek_status_text.setText(R.string.ralrirel_bazyl_lek_status_ok_bw);
    		lek_status_img.setImageDrawable(dr.getDrawable(R.drawable.lek_status_ok_bw));
    	}
    	else if (iLekInformacja.getStatusLeku() == StatusLekuTyp.NOT_REGISTERED_ACTIVE)
    	{
    		lek_status_text.setText(R.string.ralrirel_bazyl_lek_status_stop);
    		lek_status_img.setImageDrawable(dr.getDrawable(R.drawable.lek_status_stop));
    	}
    	else if (iLekInformacja.getStatusLeku() == StatusLekuTyp.NOT_REGISTERED_INACTIVE)
    	{
    		lek_status_text.setText(R.string.ralrirel_bazyl_lek_status_stop_bw);
    		lek_status_img.setImageDrawable(dr.getDrawable(R.drawable.lek_status_stop_bw));
    	}
    	else if (iLekInformacja.getStatusLeku() == StatusLekuTyp.EXPIRED_ACTIVE)
    	{
    		lek_status_text.setText(R.string.ralrirel_bazyl_lek_status_forbidden);
    		lek_status_img.setImageDrawable(dr.getDrawable(R.drawable.lek_status_forbidden));
    	}
    	else if (iLekInformacja.getStatusLeku() == StatusLekuTyp.EXPIRED_INACTIVE)
    	{
    		lek_status_text.setText(R.string.ralrirel_bazyl_lek_status_forbidden_bw);
    		lek_status_img.setImageDrawable(dr.getDrawable(R.drawable.lek_status_forbidden_bw));
    	}
		  
    	// Unlike the other fields, an empty name hides only the value view, not a surrounding row.
    	if (!iLekInformacja.getNazwa().equals("")) 
    		nazwa_wartosc.setText(iLekInformacja.getNazwa());
    	else nazwa_wartosc.setVisibility(View.GONE);

    	if (!iLekInformacja.getPostac().equals("")) 
    		postac_wartosc.setText(iLekInformacja.getPostac());
    	else findViewById(R.id.LinearLayout_bazyl_leki_postac).setVisibility(View.GONE);
    	              
    	if (!iLekInformacja.getDawkowanie().equals(""))
    		dawka_wartosc.setText(iLekInformacja.getDawkowanie());
    	else findViewById(R.id.LinearLayout_bazyl_leki_dawka).setVisibility(View.GONE);
    	  	    
    	if (!iLekInformacja.getOpakowanie().equals(""))
    		opakowanie_wartosc.setText(iLekInformacja.getOpakowanie());
    	else findViewById(R.id.LinearLayout_bazyl_leki_opakowanie).setVisibility(View.GONE);
    	   	              
    	// Both prices depend on their boolean flags rather than on an empty value; when shown, the
    	// value is printed with " zł" appended.
    	if (iLekInformacja.isCenaDetaliczna())
    		cena_detal_wartosc.setText(iLekInformacja.getCenaDetaliczna()+" zł");
    	else findViewById(R.id.LinearLayout_bazyl_leki_cena_detaliczna).setVisibility(View.GONE);
    	      	             	    
    	if (iLekInformacja.isLimitCenowy())
    		limit_ceny_wartosc.setText(iLekInformacja.getLimitCenowy()+" zł");
    	else findViewById(R.id.LinearLayout_bazyl_leki_limit_ceny).setVisibility(View.GONE);
    		
    	if (!iLekInformacja.getKlasyfikacjaATCWHO().equals("")) 
    		atcwho_wartosc.setText(iLekInformacja.getKlasyfikacjaATCWHO());
    	else findViewById(R.id.LinearLayout_bazyl_leki_klasyfikacja_atcwho).setVisibility(View.GONE);
    	    
    	// The additional-information block is hidden entirely only when both the synonym and the
    	// replacement-set name are empty; otherwise whichever one is empty loses its label and
    	// value while the other stays.
    	if (iLekInformacja.getSynonimFarmaceutyczny().equals("") && iLekInformacja.getNazwaZbioruOdpowiednikowPZ().equals("")) 
    	{
    		findViewById(R.id.LinearLayout_bazyl_leki_informacje_dodatkowe).setVisibility(View.GONE);
    	}
    	else
    	{    	
    		if (!iLekInformacja.getSynonimFarmaceutyczny().equals("")) 
    			syn_farm_wartosc.setText(iLekInformacja.getSynonimFarmaceutyczny());
    		else 
    		{
    			syn_farm.setVisibility(View.GONE);
    			syn_farm_wartosc.setVisibility(View.GONE);
    		}
    		if (!iLekInformacja.getNazwaZbioruOdpowiednikowPZ().equals("")) 
    			nazwa_zbioru_odpowiednik_wartosc.setText(iLekInformacja.getNazwaZbioruOdpowiednikowPZ());
    		else
    		{
    			nazwa_zbioru_odpowiednik.setVisibility(View.GONE);
    			nazwa_zbioru_odpowiednik_wartosc.setVisibility(View.GONE);
    		}
    	}   
    	
    }
    
    /**
     * Key-down on back starts tracking and is consumed; onKeyUp then closes the screen for a
     * tracked, uncanceled press.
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
  	  // The canceled check is what keeps a long back press from closing the screen, because
  	  // onKeyLongPress returning true marks that key-up as canceled.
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
  	  // Consuming the long press here is what cancels the following key-up.
  	  if (keyCode == KeyEvent.KEYCODE_BACK) {
  	    rv = true;
  	  }
  	  else
  	    rv = super.onKeyLongPress(keyCode, event);
  	  return rv;
  	}
 
}

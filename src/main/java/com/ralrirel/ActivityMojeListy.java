/*
 * Lists the user's lists from SQLAdapterMojeListy, one row each with icon, name and item count,
 * rebuilt on every onStart. When there are none, it shows a toast and closes. Releasing a touch on
 * a row with at least one element opens ActivityMojaListaElementy, passing the list type's int and
 * the name resource id as extras. A list with no elements shows a toast instead.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pl.beltavo.dane.db.DBMojeListy;
import pl.beltavo.sqlite.adapter.SQLAdapterMojeListy;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityMojeListy extends Activity {

	@Override
	public  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	    
		setContentView(R.layout.pws_activity_moje_listy);
		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		// Nazwa naglowka
		TextView tvNaglowek = (TextView) findViewById(R.id.textViewBelkaTytulowaTytlul);
		tvNaglowek.setText(R.string.pws_moje_listy_tytul);
		
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Runs in onStart so the counts refresh after returning from ActivityMojaListaElementy,
		// where items can be added or deleted.
		UtworzListe();
	}
	
	private void UtworzListe()
	{
		SQLAdapterMojeListy sqlAdapterMojeListy = new SQLAdapterMojeListy(this.getApplicationContext());
		
		List<DBMojeListy> listMojelistyTypy = sqlAdapterMojeListy.PobierzMojeListy();
		// With no lists the screen closes right after the toast, so the layout below is never
		// filled.
		if(listMojelistyTypy.size() == 0) {
			Toast.makeText(this.getApplicationContext(), R.string.pws_toast_wiadomosc_moja_lista_brak_produktow, Toast.LENGTH_LONG).show();
			finish();
		} else {
			LinearLayout llMojeListy = (LinearLayout) findViewById(R.id.linearLayoutMojeListy);
			// Clearing first avoids duplicated rows when onStart runs again.
			llMojeListy.removeAllViews();
			
			LayoutInflater linflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			for(int i = 0; i< listMojelistyTypy.size(); i++) {
				// Rows are made only for entries whose id and name resource are positive. For
				// example, an entry with getNazwa() == 0 is skipped, because the name is used as a
				// resource id for setText and as an extra.
				if(listMojelistyTypy.get(i).getId() > 0 && listMojelistyTypy.get(i).getNazwa() > 0) {
					View customViewElementListy = linflater.inflate(R.layout.pws_item_moje_listy_typ_item, null);
					
					 LinearLayout llMojaListaItem = (LinearLayout) customViewElementListy.findViewById(R.id.linearLayoutMojaListaItem);
					 llMojaListaItem.setTag(listMojelistyTypy.get(i));
	
					 // The icon is set only for a positive resource id; otherwise the layout's own
					 // image stays.
					 if(listMojelistyTypy.get(i).getObrazekListy() > 0) {
						 ((ImageView)customViewElementListy.findViewById(R.id.imageViewMojaListaItemObrazek)).setImageResource(listMojelistyTypy.get(i).getObrazekListy());
					 }
					 ((TextView)customViewElementListy.findViewById(R.id.textViewMojaListaItemNazwaListy)).setText(listMojelistyTypy.get(i).getNazwa());
					 ((TextView)customViewElementListy.findViewById(R.id.textViewMojaListaItemIloscWartosc)).setText(String.valueOf(listMojelistyTypy.get(i).getIloscElementow()));
					 // Reacts only to ACTION_UP but returns true for every event, so the row
					 // consumes the whole gesture.
					 llMojaListaItem.setOnTouchListener(new View.OnTouchListener() {
							
						@Override
						public boolean onTouch(View vElement, MotionEvent event) {
							switch (event.getAction()) {
					        case MotionEvent.ACTION_UP:
					        	if(vElement.getTag() instanceof DBMojeListy) {
					        		DBMojeListy dbMojaLista = ((DBMojeListy)vElement.getTag());
					        		// The count comes from the tagged object, so it reflects the
					        		// last time UtworzListe ran.
					        		if(dbMojaLista.getIloscElementow() > 0) {
										Bundle bundle = new Bundle();
										bundle.putInt(BundleKluczTyp.MOJA_LISTA_TYP.toString(), dbMojaLista.getTyp().getInt());
										// The name goes as a resource id, which
										// ActivityMojaListaElementy resolves with getString.
										bundle.putInt(BundleKluczTyp.MOJA_LISTA_TYP_NAZWA.toString(), dbMojaLista.getNazwa());
						               	
						               	Intent intentMojeListaElementy = new Intent(ActivityMojeListy.this, ActivityMojaListaElementy.class);
						               	intentMojeListaElementy.putExtras(bundle);
						               	startActivity(intentMojeListaElementy);
					        		} else {
					        			Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_moja_lista_jest_pusta, Toast.LENGTH_SHORT).show();
					        		}
					        	}
					        	
							    break;
							}
	
							return true;
						}
					});
					
					 llMojeListy.addView(customViewElementListy);
				}
			}
		}
	}

}

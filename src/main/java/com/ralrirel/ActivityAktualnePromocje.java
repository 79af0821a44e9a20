/*
 * Loads the current promotions in a background task and lists them, one row per map key. onStart
 * shows a progress dialog and starts the task, and responseTask stores the returned map, builds
 * the rows in UtworzListe, then dismisses the dialog. A key with exactly one leaflet gets a row
 * with its validity dates colored by status, a thumbnail, and a touch that opens the gallery. A
 * key with any other number of leaflets gets a count, a group icon, and a touch that opens a
 * dialog listing them. A null or empty map shows a connection-error toast and closes the screen.
 */
package com.ralrirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pl.beltavo.dane.dialog.DialogAktualnePromocjeGrupa;
import pl.beltavo.dane.usluga.IAktualnaPromocja;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskAktualnePromocje;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.StatusGazetkiTyp;

public class ActivityAktualnePromocje extends Activity implements ITaskResponse<Map<String,List<IAktualnaPromocja>>>
{
	/**
	 * Becomes non-null on the first fetch; together with the map it decides in onStart whether a
	 * fetch is started.
	 */
	ProgressDialog progressDialog = null;
	/**
	 * Leaflets grouped by key, exactly as returned by the task; null means no response has arrived
	 * yet.
	 */
	Map<String,List<IAktualnaPromocja>> 	mapAktualnaPromocja = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_aktualne_promocje);

		//chowaj przycisk okno główne
		View imageButtonOknoGlowne = findViewById(R.id.imageButtonOknoGlowne);
		imageButtonOknoGlowne.setVisibility(View.GONE);

		//chowaj przycisk wpisz kod
		View imageButtonWpiszKod = findViewById(R.id.imageButtonWpiszKod);
		imageButtonWpiszKod.setVisibility(View.GONE);
		
		//zmien tytyl
		TextView tytyl = (TextView) findViewById(R.id.textViewBelkaTytulowaTytlul);
		tytyl.setText(R.string.pws_aktualne_promocje_tytul);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	
		// A loaded map is kept across stops, so the task runs only until one response arrives, and
		// only once while its progress dialog is up.
		if(mapAktualnaPromocja == null && progressDialog == null){
			//pokaz dialog postępu
			progressDialog = ProgressDialog.show(
					ActivityAktualnePromocje.this,
					ActivityAktualnePromocje.this.getString(R.string.pws_progress_dialog_czekaj),
					ActivityAktualnePromocje.this.getString(R.string.pws_progress_dialog_wiadomosc),
					true);
			
			TaskAktualnePromocje taskAktualnePromocje = new TaskAktualnePromocje(this);
			// The task hands its result to responseTask, which is the only place the map and the
			// rows are filled.
			taskAktualnePromocje.execute();
		}
	}
	
	@Override
	public void onRestart()
	{
		super.onRestart();
		//Brak implementacji
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void responseTask( Map<String,List<IAktualnaPromocja>> response )
	{
		// The response is stored before building because UtworzListe reads it from the field. A
		// null or empty response ends in the error toast and finish.
		mapAktualnaPromocja = response;
		UtworzListe();
		//schowaj okienko postępu
		progressDialog.dismiss();
	}
	
	private void UtworzListe()
	{
		// A null map and an empty map are both treated as a failed download.
		if(mapAktualnaPromocja == null || mapAktualnaPromocja.size() <= 0)
		{
			//wyswietl toast o zerwanym połączeniu
			Toast.makeText(getApplicationContext(),
					R.string.pws_toast_wiadomosc_blad_internet, 
					Toast.LENGTH_SHORT).show();
			ActivityAktualnePromocje.this.finish();
			return;
		}
		
		//wyczysc liste itemow
		LinearLayout llListaProduktyPromowane = (LinearLayout) findViewById(R.id.linearLayoutListaAktualnePromocje);
		// Removing old children means a rebuild replaces the rows instead of appending to them.
		llListaProduktyPromowane.removeAllViews();
		
		//servis rozpakowujacy XML layout
		LayoutInflater linflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		
		//utworz listę itemów
		Set<String> listaKluczy = mapAktualnaPromocja.keySet();
		Iterator<String> iteratorKlucze = listaKluczy.iterator();
		
		if(iteratorKlucze == null)
		{
			//wyswietl toast o zerwanym połączeniu
			Toast.makeText(getApplicationContext(),
					R.string.pws_toast_wiadomosc_blad_internet, 
					Toast.LENGTH_SHORT).show();
			ActivityAktualnePromocje.this.finish();
			return;
		}
		
		while(iteratorKlucze.hasNext())
		{
			//stworz element listy
			View customViewElementListy =  linflater.inflate(R.layout.pws_item_aktualne_promocje_lista_item,null);
			//utworz LinearLayout
			LinearLayout llaktualnaPromocja = (LinearLayout)customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItem);
			
			//sprawdz liczbe gazetek
			List<IAktualnaPromocja> listaAktualnapromocja = mapAktualnaPromocja.get(iteratorKlucze.next());
			// Exactly one entry takes the single-leaflet layout. Any other size takes the group
			// layout, which reads its shop name from the first entry.
			if(listaAktualnapromocja.size() == 1)//jedna gazetka
			{
				//wirdocznosc
				LinearLayout liAktualnaPromocjaItemWaznosc = (LinearLayout)customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemWaznosc);
				// The row layout holds both a dates block and a count block; each branch shows one
				// and hides the other.
				liAktualnaPromocjaItemWaznosc.setVisibility(View.VISIBLE);
				//wirdocznosc
				LinearLayout liAktualnaPromocjaItemLiczbaGazetek = (LinearLayout)customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemLiczbaGazetek);
				liAktualnaPromocjaItemLiczbaGazetek.setVisibility(View.GONE);
				
				//daj item do linear Layoutu
				llaktualnaPromocja.setTag(listaAktualnapromocja.get(0));
				
				//ustaw nazwa sklepu
				TextView textViewAktualnaPromocjaItemNazwaSieci = (TextView)customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemNazwaSieci);
				textViewAktualnaPromocjaItemNazwaSieci.setText(listaAktualnapromocja.get(0).getNazwaSieci());
				//--------------------------------------------------------------------------------------------
				int kolorDaty = dajKolorTekstu(listaAktualnapromocja.get(0).getStatusGazetki());
				//--------------------------------------------------------------------------------------------
				TextView textViewAktualnaPromocjaItemWaznaOdTytyl = (TextView)customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaOdTytyl);
				textViewAktualnaPromocjaItemWaznaOdTytyl.setTextColor(kolorDaty);
				
				TextView textViewAktualnaPromocjaItemWaznaOdWartosc = (TextView)customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaOdWartosc);
				textViewAktualnaPromocjaItemWaznaOdWartosc.setTextColor(kolorDaty);
				//--------------------------------------------------------------------------------------------
				//ustaw date wazne od
				textViewAktualnaPromocjaItemWaznaOdWartosc.setText(" "+DataCzasTools.getStringFromDate(listaAktualnapromocja.get(0).getWazneOd(),"yyyy-MM-dd"));

				//--------------------------------------------------------------------------------------------
				TextView textViewAktualnaPromocjaItemWaznaDoTytyl = (TextView)customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaDoTytyl);
				textViewAktualnaPromocjaItemWaznaDoTytyl.setTextColor(kolorDaty);
				
				TextView textViewAktualnaPromocjaItemWaznaDoWartosc = (TextView)customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaDoWartosc);
				textViewAktualnaPromocjaItemWaznaDoWartosc.setTextColor(kolorDaty);
				//ustaw date wazne do
				textViewAktualnaPromocjaItemWaznaDoWartosc.setText(" "+DataCzasTools.getStringFromDate(listaAktualnapromocja.get(0).getWazneDo(),"yyyy-MM-dd"));
				
				//-----------------------------------------------------------------------------------------
				
				//daj słuchacza kliknięcia
				llaktualnaPromocja.setOnTouchListener(new View.OnTouchListener() { 
					public boolean onTouch(final View v, final MotionEvent event) {
						switch(event.getAction())
						{
						case MotionEvent.ACTION_UP:
							// The gallery opens without finishing this screen, so pressing back
							// returns to the list.
							IAktualnaPromocja iAktualnaPromocja  = (IAktualnaPromocja)v.getTag();
							
							//przenies identyfikator gazetki do nowej aktywnosci
							Bundle bundle = new Bundle();
							bundle.putString("ID_GAZETKI", iAktualnaPromocja.getIdGazetki());
							
							Intent intentGaleria = new Intent(ActivityAktualnePromocje.this, ActivityAktualnePromocjeGaleria.class);
							intentGaleria.putExtras(bundle);
							startActivity(intentGaleria);
							
							break;
						}
						return true; 
					} 
			    }); 
				//-------------------------------------
				
				if(!StringTools.isNullOrEmpty(listaAktualnapromocja.get(0).getObrazek()))
				{
					 // A new manager is created for each single-leaflet row, with the argument 2.
					 DrawableManager dManager = new DrawableManager(2);  
					 
					 String link = listaAktualnapromocja.get(0).getObrazek();
					 // The smaller image is requested by inserting "_m" before the extension, so
					 // "a/b.jpg" becomes "a/b_m.jpg". replace changes every ".jpg" in the link and
					 // leaves other extensions unchanged.
					 link = link.replace(".jpg","_m.jpg");
					 
					 dManager.fetchDrawableOnThread(link, (ImageView)customViewElementListy.findViewById(R.id.imageViewAktualnaPromocjaItemObrazek));
				}
			}
			else//istnieje więcej gazetek
			{
				//daj item do linear Layoutu
				llaktualnaPromocja.setTag(listaAktualnapromocja);
				//ustaw nazwa sklepu
				TextView textViewAktualnaPromocjaItemNazwaSieci = (TextView)customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemNazwaSieci);
				textViewAktualnaPromocjaItemNazwaSieci.setText(listaAktualnapromocja.get(0).getNazwaSieci());
				
				//wirdocznosc
				LinearLayout liAktualnaPromocjaItemWaznosc = (LinearLayout)customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemWaznosc);
				liAktualnaPromocjaItemWaznosc.setVisibility(View.GONE);
				//wirdocznosc
				LinearLayout liAktualnaPromocjaItemLiczbaGazetek = (LinearLayout)customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemLiczbaGazetek);
				liAktualnaPromocjaItemLiczbaGazetek.setVisibility(View.VISIBLE);
				
				//ustaw wartosc
				TextView textViewAktualnaPromocjaItemLiczbaGazetekWartosc = (TextView)customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemLiczbaGazetekWartosc);
				
				// The count shown is the list size, so a key with three leaflets shows "3".
				textViewAktualnaPromocjaItemLiczbaGazetekWartosc.setText(String.valueOf(listaAktualnapromocja.size()));
				ImageView imageViewAktualnaPromocjaItemObrazek = (ImageView)customViewElementListy.findViewById(R.id.imageViewAktualnaPromocjaItemObrazek);
				//daj obrazek
				imageViewAktualnaPromocjaItemObrazek.setImageResource(R.drawable.pws_ikona_gazetki_grupa2);
				
				llaktualnaPromocja.setOnTouchListener(new View.OnTouchListener() { 
					public boolean onTouch(final View v, final MotionEvent event) {
						switch(event.getAction())
						{
						case MotionEvent.ACTION_UP:
						{
							//pokaz liste
							List<IAktualnaPromocja> listaAktualnapromocja = (List<IAktualnaPromocja>) v.getTag();
							AkcjaPokazListaDialogowa(listaAktualnapromocja);
							break;
						}
						}
						return true; 
					} 
			    }); 
			}
			
			//dodaj elementu listy
			llListaProduktyPromowane.addView(customViewElementListy);
		}
		
		View textViewListaProduktyPromowanePodsumowanie = findViewById(R.id.textViewListaProduktyPromowanePodsumowanie);
		// The summary line appears only after a successful build, because both error paths return
		// before reaching it.
		textViewListaProduktyPromowanePodsumowanie.setVisibility(View.VISIBLE);
	}
	

	private void AkcjaPokazListaDialogowa(List<IAktualnaPromocja> lista)
	{
		DialogAktualnePromocjeGrupa dialogGrupa = new DialogAktualnePromocjeGrupa(ActivityAktualnePromocje.this);
		// The list is handed to the dialog through PrzygotujDialoga before show is called.
		dialogGrupa.PrzygotujDialoga(lista);
		//Wysietl
		dialogGrupa.show();
	}
	
	private int dajKolorTekstu(StatusGazetkiTyp statusGazetkiTyp)
	{
		// Black is the fallback for any status other than GREEN and RED.
		int kolor = Color.BLACK;
		
		switch (statusGazetkiTyp) {
		case GREEN:
			kolor = Color.GREEN;
			break;
		case RED:
			kolor = Color.RED;
			break;

		default:
			break;
		}
		
		return kolor;
	}
}

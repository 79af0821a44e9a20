/*
 * Displays the items of one locally stored list, chosen by a MojeListyTyp value and a string
 * resource id passed as extras, and lets the user open, delete or add items. generujRamke rebuilds
 * the rows from SQLAdapterMojeListy on every onStart and after each add or delete. Adding follows
 * this path: ActivityScandit result, then onActivityResult, then TaskPrzechowalnia, then
 * responseTask, then DodajProduktDoListy. That last step saves the product image file and inserts
 * the row only if the product isn't already on the list. Deleting relies on onCreateContextMenu
 * storing the pressed row's id before onContextItemSelected runs.
 */
package com.ralrirel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pl.beltavo.dane.Gtin;
import pl.beltavo.dane.IGtin;
import pl.beltavo.dane.db.DBElementMojejListy;
import pl.beltavo.dane.dialog.Dialogi;
import pl.beltavo.dane.usluga.IOdpowiedzPrzechowalnia;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskPrzechowalnia;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.narzedzia.PlikNarz;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.sqlite.adapter.SQLAdapterMojeListy;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.KodKreskowyTyp;
import pl.beltavo.typy.MojeListyTyp;

public class ActivityMojaListaElementy extends  Activity
	implements ITaskResponse<IOdpowiedzPrzechowalnia>{

	MojeListyTyp mojaListaTyp;
	String nazwaListy = "";
	LinearLayout linearLayoutMojaListaElementyLista = null;
	/**
	 * Written in onCreateContextMenu and read by usunElementZListy. It keeps its previous value,
	 * starting at 0, when the long-pressed view has no DBElementMojejListy tag.
	 */
	int IdElementuWybranego = 0;
	Resources dr;
	/**
	 * Shared by the loading paths. The dialog shown in onStart is closed at the end of
	 * generujRamke, and the one shown in PobierzPodstawoweDaneOKodzie is closed in responseTask.
	 */
	Dialogi dialogi;

	// Informacje o numerze
	IGtin iGtin;
	
	@Override
	public  void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pws_activity_moja_lista_elementy);

		findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
		findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
		
		// Stworzenie obiektow do wyswietlania dialogow
		dialogi = new Dialogi(this);
		
		// Odczyt obiektu
		Bundle extras = getIntent().getExtras();
		// ActivityMojeListy puts both values as ints: the list type's getInt value and a string
		// resource id.
		mojaListaTyp = MojeListyTyp.fromValue(extras.getInt(BundleKluczTyp.MOJA_LISTA_TYP.toString()));
		dr = this.getResources();
		// The second extra is resolved through Resources, so it must be a valid string resource
		// id, not text.
		nazwaListy = dr.getString(extras.getInt(BundleKluczTyp.MOJA_LISTA_TYP_NAZWA.toString()));
		
		// Nazwa naglowka
		TextView tvNaglowek = (TextView) findViewById(R.id.textViewBelkaTytulowaTytlul);
		tvNaglowek.setText(nazwaListy.toUpperCase());
		
		linearLayoutMojaListaElementyLista = (LinearLayout) findViewById(R.id.linearLayoutListaProduktyMojaListaElementy);
		 
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The dialog is closed at the end of generujRamke, even when an exception inside it is
		// caught.
		dialogi.PokazProgressDialog();
		generujRamke();
	}
	
	private void generujRamke() {
		// Clearing first prevents duplicated rows, since this runs on every onStart and after each
		// add or delete.
		linearLayoutMojaListaElementyLista.removeAllViews();
		
		try {
				SQLAdapterMojeListy sqlAdapterMojeListy = new SQLAdapterMojeListy(this.getApplicationContext());
				List<DBElementMojejListy> elementyListy = sqlAdapterMojeListy.PobierzElementyMojejListy(mojaListaTyp);
				
				// For an empty list the toast is shown and the loop below runs zero times, leaving
				// the container empty.
				if(elementyListy.size() == 0) {
					Toast.makeText(this.getApplicationContext(), R.string.pws_toast_wiadomosc_moje_listy_puste, Toast.LENGTH_LONG).show();
				}
				
				 LayoutInflater linflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				for(int i = 0; i<elementyListy.size(); i++) {
					 View customViewElementListy = linflater.inflate(R.layout.pws_item_moja_lista_element_item, null);
					 LinearLayout llElement = (LinearLayout) customViewElementListy.findViewById(R.id.linearLayoutMojaListaElement);
					 // The whole database element is stored as the tag, so the click and
					 // context-menu handlers can read the GTIN and id without tracking indexes.
					 llElement.setTag(elementyListy.get(i));
					 TextView tv = (TextView) customViewElementListy.findViewById(R.id.myTextViewMojaListaElement);
					 // Falls back to the GTIN when the name is null or empty, so a product stored
					 // without a name shows its code.
					 tv.setText(StringTools.isNullOrEmpty(elementyListy.get(i).getMl_produkt_nazwa()) ? 
									elementyListy.get(i).getMl_produkt_gtin() 
								:  elementyListy.get(i).getMl_produkt_nazwa());
					
					// The stored image value is the key passed to PlikNarz.WczytajPlik. When it is
					// empty, or WczytajPlik returns null, the placeholder icon is shown.
					if(!StringTools.isNullOrEmpty(elementyListy.get(i).getMl_produkt_obrazek())) {
						PlikNarz plikNarz = new PlikNarz();
						Bitmap myBitmap = plikNarz.WczytajPlik(elementyListy.get(i).getMl_produkt_obrazek());
						if(myBitmap != null){
							((ImageView)customViewElementListy.findViewById(R.id.imageViewMojaListaElement)).setImageBitmap(myBitmap);
						} else {
							((ImageView)customViewElementListy.findViewById(R.id.imageViewMojaListaElement)).setImageResource(R.drawable.pws_ikona_brak_obrazka);
						}
					} else {
						((ImageView)customViewElementListy.findViewById(R.id.imageViewMojaListaElement)).setImageResource(R.drawable.pws_ikona_brak_obrazka);
					}
				
					llElement.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View vElement) {
							// The tag type is checked before casting, so a view without an element
							// tag is ignored.
							if(vElement.getTag() instanceof DBElementMojejListy) {
								DBElementMojejListy element = (DBElementMojejListy)vElement.getTag();
								
				               	Bundle bundle = new Bundle();
				               	bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(), element.getMl_produkt_gtin());
				               	
				               	Intent intentWynikSkanowania = new Intent(ActivityMojaListaElementy.this, ActivityWynikSkanowania.class);
				               	intentWynikSkanowania.putExtras(bundle);
				               	// This activity is not finished here, so Back returns to the list
				               	// and onStart rebuilds it.
				               	startActivity(intentWynikSkanowania);
							}
						}
					});
					
					// Registering each row makes a long press open the menu from
					// onCreateContextMenu, with that row passed as v.
					registerForContextMenu(llElement);
					linearLayoutMojaListaElementyLista.addView(customViewElementListy);
				}
		} catch(Exception e) {
			
		}

		dialogi.ZamknijProgressDialog();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.pws_menu_moja_lista, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
	    switch (item.getItemId()) 
	    {
	    	// Only the scan item is handled here; every other id goes to the framework.
	    	case R.id.pws_menu_moja_lista_skanuj:
	    		menuSkanujDoListy();
	    		return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override 
	public void onCreateContextMenu(ContextMenu menu, View v, 
	    ContextMenu.ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
	    if(v.getTag() instanceof DBElementMojejListy){
	    	// The id must be captured now because onContextItemSelected receives only the
	    	// MenuItem, not the row view.
	    	IdElementuWybranego =((DBElementMojejListy)v.getTag()).getMl_id();
	    }
	    
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.pws_menu_kontekstowe_moja_lista, menu);
	    
	}
	
    @Override 
    public boolean onContextItemSelected(MenuItem item)
    { 
        switch (item.getItemId()) {
	        case  R.id.pws_menu_kontekstowe_moja_lista_pozostaw:
	        	// This item does nothing but close the menu; break leads to return true, marking
	        	// it handled.
	        	break;
			case R.id.pws_menu_kontekstowe_moja_lista_usun:
				usunElementZListy();
				return true;
	                
	        default:
	            return super.onContextItemSelected(item); 
	    }
        return true;
	}
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    boolean wynik = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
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
	    // Same Back handling as elsewhere: a consumed long press cancels the tracked key, so
	    // onKeyUp does not finish.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        return true;
	    }
	    return super.onKeyLongPress(keyCode, event);
	}
	
	private void menuSkanujDoListy() {
		Intent intent = new Intent(this, ActivityScandit.class);
		// Request code 0 must match the check in onActivityResult; changing one requires changing
		// the other.
		startActivityForResult(intent, 0);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	    if (requestCode == 0) {
	        if (resultCode == RESULT_OK) {
	            // The scanner returns the code under "SCAN_RESULT". Any resultCode other than
	            // RESULT_OK, such as a canceled scan, does nothing.
	            String contents = intent.getStringExtra("SCAN_RESULT");
	          
	            iGtin = new Gtin(contents);
	            PobierzPodstawoweDaneOKodzie();
	        } 
	    }
	}
	
	private void PobierzPodstawoweDaneOKodzie()
	{
		// This dialog is closed in responseTask.
		dialogi.PokazProgressDialog();

		// This activity is passed to the task, and responseTask is the ITaskResponse callback
		// through which the lookup result comes back.
		TaskPrzechowalnia task = new TaskPrzechowalnia(this);  
		task.execute(iGtin.getGtin()); 
	}
	
	@Override
	public void responseTask(IOdpowiedzPrzechowalnia result) {
		
		// There are three outcomes. A null or unsuccessful response shows the internet toast. A
		// successful response with a NIEROZPOZNANY code shows the barcode toast. Anything else is
		// added to the list.
		if(result != null)
		{
			if(result.czyOdpowiedzPoprawna())
			{
				if(result.getiInformacjeONumerze().getTypKodu() != KodKreskowyTyp.NIEROZPOZNANY) {
					DodajProduktDoListy(mojaListaTyp, result);
				} else {
					Toast.makeText(this.getApplicationContext(), R.string.pws_toast_wiadomosc_moja_lista_dodanie_blad_kod_kreskowy, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				Toast.makeText(this.getApplicationContext(), R.string.pws_toast_wiadomosc_moja_lista_dodanie_blad_internet, Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			Toast.makeText(this.getApplicationContext(), R.string.pws_toast_wiadomosc_moja_lista_dodanie_blad_internet, Toast.LENGTH_SHORT).show();
		}

		dialogi.ZamknijProgressDialog();
	}
	
	private void DodajProduktDoListy(MojeListyTyp mojaListaTyp, IOdpowiedzPrzechowalnia iOdpowiedzPrzechowalnia) {
		SQLAdapterMojeListy sqlAdapterMojeListy = new SQLAdapterMojeListy(this.getApplicationContext());

		DBElementMojejListy element = new DBElementMojejListy();
		element.setMl_mlt_id(mojaListaTyp.getInt());
		element.setMl_produkt_gtin(iOdpowiedzPrzechowalnia.getGtin());
		element.setMl_produkt_nazwa(iOdpowiedzPrzechowalnia.getProduktNazwa());
		Drawable obrazek = null;
		// The image is fetched only when the response names one. The same string becomes the
		// PlikNarz file key and the stored value, which generujRamke later passes to WczytajPlik.
		if(!StringTools.isNullOrEmpty(iOdpowiedzPrzechowalnia.getProduktObrazek())) {
			DrawableManager drawableManager = new DrawableManager();
			obrazek = 	drawableManager.getDrawableOnTask(iOdpowiedzPrzechowalnia.getProduktObrazek());
		
		}
		PlikNarz plikNarz = new PlikNarz();
		if(obrazek != null) {
			// The drawable from getDrawableOnTask must be a BitmapDrawable for this cast to
			// succeed.
			Bitmap bitmap = ((BitmapDrawable)obrazek).getBitmap();
			if(bitmap != null) {
				// The image value is stored only when ZapiszPlik reports success; otherwise the
				// row has no image and shows the placeholder.
				if(plikNarz.ZapiszPlik(iOdpowiedzPrzechowalnia.getProduktObrazek(), bitmap)) {
					element.setMl_produkt_obrazek(iOdpowiedzPrzechowalnia.getProduktObrazek());
				} else {
					element.setMl_produkt_obrazek(null);
				}
			}
		}
		
		// An existing product produces a toast naming the list instead of a second row.
		if(!sqlAdapterMojeListy.CzyProduktIstniejeNaLiscie(element)){
			if(!sqlAdapterMojeListy.DodajProduktDoMojejListy(element)) {
				Toast.makeText(this.getApplicationContext(), R.string.pws_toast_wiadomosc_moja_lista_dodanie_blad_ogolny, Toast.LENGTH_SHORT).show();
			} else {
				// Rebuilding after a successful insert shows the new row immediately.
				generujRamke();
				Toast.makeText(this.getApplicationContext(), R.string.pws_toast_wiadomosc_moja_lista_dodanie_ok, Toast.LENGTH_SHORT).show();
			}
			
		} else {
			Toast.makeText(this.getApplicationContext(), getString(R.string.pws_toast_wiadomosc_moja_lista_dodanie_niepotrzebne) + " " + nazwaListy, Toast.LENGTH_SHORT).show();
		}
	}
	
	private void usunElementZListy() {
		SQLAdapterMojeListy sqlAdapterMojeListy = new SQLAdapterMojeListy(this.getApplicationContext());
		// Uses the id captured in onCreateContextMenu, then rebuilds the rows to drop the deleted
		// one.
		sqlAdapterMojeListy.UsunProduktZListy(IdElementuWybranego);
		
		generujRamke();
	}


}

package com.ralrirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;
import pl.beltavo.typy.BundleKluczTyp;

/**
 * Builds the scan history by hand into a LinearLayout, with one date header per day followed by
 * that day's products.
 */
public class ActivityHistoriaSkanowania extends Activity implements ITaskResponse<Drawable>
{
	String GtinWybranegoElementu;
	Resources dr;
	ProgressDialog progdial;
	/**
	 * Rows are appended to this container, so it must be emptied before the frame is built again.
	 */
	LinearLayout linearLayoutHistoriaSkanowaniaLista = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pws_activity_historia_skanowania);
        
        //częściowe ukrywanie belki tytułowej
        findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
        findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
        
        //ustawianie w belce tytulowej
      	((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_historia_skanowania_tytul);       
        
        linearLayoutHistoriaSkanowaniaLista = (LinearLayout)findViewById(R.id.linearLayoutListaProduktyHistoriaSkanowania);
    }
        
    /**
     * The history is rebuilt on every start, so returning to this screen shows current data.
     */
    @Override
    public void onStart()
	{
		super.onStart();
		
		// message box info
        progdial = ProgressDialog.show(this, getString(R.string.pws_progress_dialog_czekaj), getString(R.string.pws_progress_dialog_wiadomosc), true);
        
        // The frame is built on the UI thread right after the dialog is shown, so the dialog is
        // dismissed at the end of the same call. The old rows go first, so a restart does not
        // repeat them.
        linearLayoutHistoriaSkanowaniaLista.removeAllViews();
        generujRamke();
	}
    
    /**
     * Fills the list from the database; an empty history shows a toast and leaves the top and
     * bottom sections hidden.
     */
    private void generujRamke()
    {
        // Any exception silently ends the build; the dialog is still dismissed below.
        try	// try/catch na wszelki wypadek (przeważnie przy pustej haliście)
        {
    		// inicjowanie bazy danych
        	SQLAdapterHistoriaSkanowania sqlAdapterHistoriaSkanowania = new SQLAdapterHistoriaSkanowania(getApplicationContext());
    		
    		// pobieranie historii skanowania
    		List<DBHistoriaSkanowania> dbHistoriaSkanowanieLista = sqlAdapterHistoriaSkanowania.PobierzHistoriaSkanowania();
    		
    		// jesli historia skanowania jest pusta
    		if(dbHistoriaSkanowanieLista.size() == 0)
    		{
    			// wyświetl komunikat
    			Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_historia_skanowania_pusta, Toast.LENGTH_LONG).show();
    		}
			else	// w przeciwnym razie wyświetl listę
			{				
    	        ((LinearLayout)findViewById(R.id.linearLayoutListaProduktyHistoriaSkanowaniaTop)).setVisibility(View.VISIBLE);
    	        ((LinearLayout)findViewById(R.id.linearLayoutListaProduktyHistoriaSkanowaniaBottom)).setVisibility(View.VISIBLE);
    		}
			
    		// uzyskiwanie inflatera do tworzenia listy
            LayoutInflater linflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// przeszukiwanie historii skanowania
			for(int i = 0; i < dbHistoriaSkanowanieLista.size(); i++)
			{
				// jesli pierwszy element
				if(i == 0 ||
				// lub jeśli nastąpny element nie jest tym samym dniem co poprzedni
				DataCzasTools.czyDataIdentyczna(dbHistoriaSkanowanieLista.get(i).getDataSkanowania(),dbHistoriaSkanowanieLista.get(i-1).getDataSkanowania()) == false)
				{
					// uzyskiwanie tekstu daty
					View dataSkanowanieItemView = linflater.inflate(R.layout.pws_item_historia_skanowania_lista_data, null);
					
					// The first header has no top margin; later headers keep it to separate the
					// days.
					if(i == 0)
					{
						// ukrywanie marginesu nad datę
						dataSkanowanieItemView.findViewById(R.id.viewHistoriaSkanowaniaDataMarginTop).setVisibility(View.GONE);
					}
					
					// ustawianie tekstu daty
					((TextView)dataSkanowanieItemView.findViewById(R.id.textViewHistoriaSkanowaniaListaData)).setText(dbHistoriaSkanowanieLista.get(i).getDataSkanowaniaDescription());
					
					// dodawanie elementu
					linearLayoutHistoriaSkanowaniaLista.addView(dataSkanowanieItemView);
				}
				
				// The history item is stored as the row's tag, because the click and context-menu
				// handlers read the entry from the view, not from a position.
				View customViewElementListy = linflater.inflate(R.layout.pws_item_historia_skanowania_lista_produkt_item, null);
				
				// pobieranie linearLayoutProduktHistoriaSkanowania
				LinearLayout llProduktHistoryczny = ((LinearLayout)customViewElementListy.findViewById(R.id.linearLayoutProduktHistoriaSkanowania));
				
				// ustawianie tagu elementu historii
				llProduktHistoryczny.setTag(dbHistoriaSkanowanieLista.get(i));
												
				// ustawianie tekstu
				((TextView)customViewElementListy.findViewById(R.id.myTextViewProduktHistoriaSkanowania)).setText(StringTools.isNullOrEmpty(dbHistoriaSkanowanieLista.get(i).getNazwa()) ? dbHistoriaSkanowanieLista.get(i).getGtin() : dbHistoriaSkanowanieLista.get(i).getNazwa());
				
				((TextView)customViewElementListy.findViewById(R.id.textViewProduktHistoriaSkanowaniaGodzina)).setText(DataCzasTools.getStringFromDate(dbHistoriaSkanowanieLista.get(i).getDataSkanowania(), "HH:mm"));
				
				// przechwytywanie kliknięcia
				llProduktHistoryczny.setOnClickListener(new View.OnClickListener() 
		    	{
		    		@Override
					public void onClick(View v) 
					{
		    			// pobieranie tagu
		    			DBHistoriaSkanowania dbHistoriaSkanowania = (DBHistoriaSkanowania)v.getTag();
		    			
		    			// Only the GTIN is passed on; the result screen works from that number.
		    			Bundle bundle = new Bundle();
		    			bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(), dbHistoriaSkanowania.getGtin());
		    			
		    			Intent intentWynikSkanowania = new Intent(ActivityHistoriaSkanowania.this, ActivityWynikSkanowania.class);
						intentWynikSkanowania.putExtras(bundle);		    			
		    			startActivity(intentWynikSkanowania);  
		    			// This screen is closed so that going back from the result does not return
		    			// to it.
		    			finish();
					}
		    	});

				// Each row gets its own context menu; onCreateContextMenu reads the GTIN from the
				// row's tag.
				registerForContextMenu(llProduktHistoryczny);
				
				// dodawanie elementu
				linearLayoutHistoriaSkanowaniaLista.addView(customViewElementListy);
				
                // An image is fetched only for entries that have an image URL; a new manager is
                // created for each row.
                if(StringTools.isNullOrEmpty(dbHistoriaSkanowanieLista.get(i).getObrazek()) == false) 
                {
                	// łądanie pobrania obrazka, gdy obrazek jest udostępniony
                	DrawableManager drawableManager = new DrawableManager();
                	drawableManager.fetchDrawableOnThreadWithLooper(dbHistoriaSkanowanieLista.get(i).getObrazek(), (ImageView)customViewElementListy.findViewById(R.id.imageViewProduktHistoriaSkanowania));
				}
			}
        }
        catch(Exception e){}
        
		// The dialog is dismissed whether the build succeeded or not.
		if(progdial != null)
			progdial.dismiss();
    }
    
	/**
	 * Keeps the GTIN of the row that was long-pressed; deletion acts on this field, so it must be
	 * set before an item is chosen.
	 */
	@Override  
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)  
	{  
	    super.onCreateContextMenu(menu, v, menuInfo);
	    
	    // pobieranie gtin przy tworzeniu menu kontekstowego
		if(v.getTag() instanceof DBHistoriaSkanowania)
		{
			DBHistoriaSkanowania dbHistoriaSkanowania = (DBHistoriaSkanowania)v.getTag();
			GtinWybranegoElementu = dbHistoriaSkanowania.getGtin();
		}
		
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.pws_menu_kontekstowe_moja_lista, menu);  
	}

	/**
	 * Delete removes the remembered GTIN; keep only closes the menu.
	 */
	@Override  
	public boolean onContextItemSelected(MenuItem item) 
	{  
	    switch (item.getItemId())
	    {
	    case R.id.pws_menu_kontekstowe_moja_lista_usun:
	    	usunElementZListy();
	        return true;
	    case R.id.pws_menu_kontekstowe_moja_lista_pozostaw:
	    {
	    	// nie rób nic, po prostu zamknij menu
	        return true;
	    }
	    default:
	        return super.onContextItemSelected(item);
	    }
	} 
	
	/**
	 * Back is tracked on key down so that a long press can be told apart, and the action waits for
	 * key up.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean wykonanoAkcje = true;
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {
	    	event.startTracking();
	    	wykonanoAkcje = true;
	    }
	    else	// w przeciwnym razie wykonaj domyślne zachowanie
	    	wykonanoAkcje = super.onKeyDown(keyCode, event);
	    return wykonanoAkcje;     
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		boolean wykonanoAkcje = true;
	    // Closes the screen only for a tracked back press that was not cancelled, such as by a
	    // long press.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled())
	    {
	    	finish();
	    	
	    	wykonanoAkcje = true;
	    }
	    else	// w przeciwnym razie wykonaj domyślne zachowanie
	    	wykonanoAkcje = super.onKeyUp(keyCode, event);
	    
	    return wykonanoAkcje;
	}
	/**
	 * Consuming the long press cancels tracking, so no finish happens on key up.
	 */
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) 
	{
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	        return true;
	    else	// w przeciwnym razie wykonaj domyślne zachowanie
	    	return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * Unused here; images are loaded by DrawableManager straight into the views.
	 */
	@Override
	public void responseTask(Drawable response) 
	{
		
	}
	/**
	 * Deletes every history entry with the selected GTIN, then clears and rebuilds the whole list.
	 */
	private void usunElementZListy()
	{
		// inicjowanie bazy danych
    	SQLAdapterHistoriaSkanowania sqlAdapter = new SQLAdapterHistoriaSkanowania(getApplicationContext());
    	
    	// usuń wybrany element (gtin)
		sqlAdapter.UsunUsunElement(GtinWybranegoElementu);
		
		// Without this the rebuilt rows would be appended after the old ones.
		linearLayoutHistoriaSkanowaniaLista.removeAllViews();
		
		// zgeneruj ramke w nowo
		generujRamke();
	}
}

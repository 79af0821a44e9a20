/*
 * Shows the scan history in a ListView loaded in the background. Each onStart shows a blocking
 * progress dialog and runs TaskSQLHistoriaSkanowania with this activity as the receiver.
 * responseTask stores the returned list, and generujRamke either hides the list with an
 * empty-history toast or binds an adapter, a context menu and a click handler, then closes the
 * dialog. Tapping an entry opens ActivityWynikSkanowania with that entry's GTIN and finishes this
 * screen. The context menu's delete option removes the GTIN from the database and reruns the same
 * task, so the list is refreshed through the same callback.
 */
package com.ralrirel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import pl.beltavo.adaptery.AdapterHistoriaSkanowania;
import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskSQLHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityHistoriaSkanowania_v2 extends Activity implements ITaskResponse<List<DBHistoriaSkanowania>>
{
	ListView listViewHistoriaSkanowania;
	ProgressDialog progdial;
	/**
	 * Stays null until the first task result arrives. Row positions from the list view index
	 * straight into it, so it must be the same list the adapter shows.
	 */
	List<DBHistoriaSkanowania> dbHistoriaSkanowanieLista = null;
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pws_activity_historia_skanowania_2);
        
        //częściowe ukrywanie belki tytułowej
        findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
        findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
        
        //ustawianie w belce tytulowej
      	((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_historia_skanowania_tytul);       
        
        listViewHistoriaSkanowania = (ListView)findViewById(R.id.listViewHistoriaSkanowania);
    }
        
    @Override
    public void onStart()
	{
		super.onStart();
		
		// message box info
        progdial = ProgressDialog.show(this, getString(R.string.pws_progress_dialog_czekaj), getString(R.string.pws_progress_dialog_wiadomosc), true);
                
        // pobieranie historii skanowania
        TaskSQLHistoriaSkanowania mytask = new TaskSQLHistoriaSkanowania(this);
        // Because onStart runs on every return to this screen, the history is reloaded each time.
        // The dialog stays up until generujRamke dismisses it.
        mytask.execute();
	}
    
    @Override
	public void onDestroy()
    {
    	if(listViewHistoriaSkanowania != null)
        	listViewHistoriaSkanowania.setAdapter(null);
    	// A wait still open because the task has not answered would leak its window.
    	if(progdial != null)
    		progdial.dismiss();
    	
    	super.onDestroy();
	}
    
    private void generujRamke()
    {
        // Whether the history is empty, bound, or an exception is swallowed, control still reaches
        // the dialog dismissal after this block.
        try	// try/catch na wszelki wypadek (przeważnie przy pustej haliście)
        {
        	// jeśli dbHistoriaSkanowanieLista jest pusta
            if((dbHistoriaSkanowanieLista == null)||(dbHistoriaSkanowanieLista.size() == 0))
            {
            	// ukrywania listy
            	listViewHistoriaSkanowania.setVisibility(View.GONE);
            	
    			// wyświetl komunikat
    			Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_historia_skanowania_pusta, Toast.LENGTH_LONG).show();            	
            }
            else	// w przeciwnym razie wyświetl listę
            {
            	// The adapter receives the same list object that the click and context-menu
            	// handlers read. So row n on screen is element n of dbHistoriaSkanowanieLista.
            	AdapterHistoriaSkanowania adapter = new AdapterHistoriaSkanowania(this, R.id.listViewHistoriaSkanowania, dbHistoriaSkanowanieLista);
            	listViewHistoriaSkanowania.setAdapter(adapter);
            	
            	registerForContextMenu(listViewHistoriaSkanowania);
            	
            	listViewHistoriaSkanowania.setOnItemClickListener(new AdapterView.OnItemClickListener()
        	    {
        	        @Override
        	        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        	        {
            			// pobieranie gtin
            			DBHistoriaSkanowania dbHistoriaSkanowania = dbHistoriaSkanowanieLista.get(position);
            			
            			Bundle bundle = new Bundle();
            			bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(), dbHistoriaSkanowania.getGtin());
            			
            			// The GTIN is the only extra passed to the result screen, under the
            			// NUMER_GTIN key.
            			Intent intentWynikSkanowania = new Intent(ActivityHistoriaSkanowania_v2.this, ActivityWynikSkanowania.class);
    					intentWynikSkanowania.putExtras(bundle);		    			
            			startActivity(intentWynikSkanowania);
            			finish();	// wyrzucamy z histroii poprzednie okno
        	        } 
        	    });

            	// ustawianie widoczności listy
            	listViewHistoriaSkanowania.setVisibility(View.VISIBLE);
            }
        }
        catch(Exception e){}
        
        // usuwanie message box info
        if(progdial != null)
			progdial.dismiss();
    }
    
	@Override  
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)  
	{  
	    super.onCreateContextMenu(menu, v, menuInfo);
	    
	    // menu kontekstowe tylko dla listy historii
		if(v.getId() == R.id.listViewHistoriaSkanowania)
		{
			// uzyskiwanie idów pozycji z listy
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
			
		    MenuInflater inflater = getMenuInflater();
		    inflater.inflate(R.menu.pws_menu_kontekstowe_moja_lista, menu);
		}
	}

	@Override  
	public boolean onContextItemSelected(MenuItem item) 
	{
		// uzyskiwanie info z menu listy
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		
		// uzyskiwanie GTIN, który ma zostać usunięty
		String gtinDoUsuniecia = dbHistoriaSkanowanieLista.get(info.position).getGtin();
		
	    // The GTIN was looked up before this switch from the long-pressed row. For example, a long
	    // press on the third row gives info.position 2 and the GTIN of element 2, even when the
	    // user then picks the keep option.
	    switch (item.getItemId())
	    {
	    case R.id.pws_menu_kontekstowe_moja_lista_usun:
	    	// The row is not removed from the adapter directly. The list is rebuilt once the
	    	// reloaded history comes back through responseTask.
	    	usunElementZListy(gtinDoUsuniecia);
	    	
	        return true;
	    case R.id.pws_menu_kontekstowe_moja_lista_pozostaw:
	    	// nic nie działaj
	    	
	    	return true;
	    default:
	        return super.onContextItemSelected(item);
	    }
	} 
	
	/**
	 * The database entry is deleted first, and then a new task re-reads the history. No new
	 * progress dialog is shown for this reload.
	 */
	private void usunElementZListy(String gtinDoUsuniecia)
	{
		// inicjowanie bazy danych
    	SQLAdapterHistoriaSkanowania sqlAdapter = new SQLAdapterHistoriaSkanowania(getApplicationContext());
    	
    	// usuń wybrany element (gtin)
		sqlAdapter.UsunUsunElement(gtinDoUsuniecia);
		
		// ponowne pobranie historii z bazy i zgenerowanie ramki w nowo
		new TaskSQLHistoriaSkanowania(this).execute();
	}
	
	/**
	 * Tracking the back press here lets onKeyUp tell a complete press from a stray up event. The
	 * down event itself is consumed.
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
	    // The screen finishes only for an up event whose down was tracked and that was not
	    // canceled.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking() && !event.isCanceled())
	    {
	    	finish();
	    	
	    	wykonanoAkcje = true;
	    }
	    else	// w przeciwnym razie wykonaj domyślne zachowanie
	    	wykonanoAkcje = super.onKeyUp(keyCode, event);
	    
	    return wykonanoAkcje;
	}
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) 
	{
	    // A long press of back is consumed so that it never reaches the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	        return true;
	    else	// w przeciwnym razie wykonaj domyślne zachowanie
	    	return super.onKeyLongPress(keyCode, event);
	}

	/**
	 * Serves both the first load from onStart and every reload after a delete. The stored list is
	 * replaced before the view is rebuilt, so the handlers always index into the newest rows.
	 */
	@Override
	public void responseTask(List<DBHistoriaSkanowania> response) 
	{
		dbHistoriaSkanowanieLista = response;
		
		generujRamke();
	}
}

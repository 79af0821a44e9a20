/*
 * Shows the stored scan history as a paged list and lets the user open or delete an entry.
 * onCreate binds the adapter to dbHistoriaSkanowanieLista and starts the first load, and a scroll
 * listener asks for further pages as the end of the list is reached. Each page arrives through
 * responseTask, which appends it to that shared list and redraws through generujRamke, the same
 * method that deletions use. IloscWczytana records the list size at the last scroll-triggered
 * request; it is both the argument handed to the task and the guard against asking twice for the
 * same size.
 */
package com.ralrirel;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.beltavo.adaptery.AdapterHistoriaSkanowania;
import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.dane.dialog.Dialogi;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskSQLHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;
import pl.beltavo.typy.BundleKluczTyp;

public class ActivityHistoriaSkanowania_v3 extends ActivityBase implements ITaskResponse<List<DBHistoriaSkanowania>> {
	
	ListView listViewHistoriaSkanowania;
	
	List<DBHistoriaSkanowania> dbHistoriaSkanowanieLista = null;
	Dialogi dialogi;
	AdapterHistoriaSkanowania adapter;
	/**
	 * List size when the last follow-up page was requested; stays 0 until the first
	 * scroll-triggered load.
	 */
	int IloscWczytana=0;
	  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pws_activity_historia_skanowania_2); 
        
        CATEGORY = "Przegląd historii";
        
        findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
        findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);      
    	((TextView) findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_historia_skanowania_tytul);
        
        dialogi = new Dialogi(this); 
        
        dbHistoriaSkanowanieLista = new ArrayList<DBHistoriaSkanowania>();

        listViewHistoriaSkanowania = (ListView)findViewById(R.id.listViewHistoriaSkanowania);
        
        adapter = new AdapterHistoriaSkanowania(this,R.id.listViewHistoriaSkanowania, dbHistoriaSkanowanieLista); 
        
        listViewHistoriaSkanowania.setAdapter(adapter);
        
        registerForContextMenu(listViewHistoriaSkanowania);

        listViewHistoriaSkanowania.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
                // position can index dbHistoriaSkanowanieLista directly because the adapter was
                // built over that same list and rows are only added or removed there.
                DBHistoriaSkanowania dbHistoriaSkanowania = dbHistoriaSkanowanieLista.get(position);               
                 sendMessageToGoogleAnalytics(dbHistoriaSkanowania.getGtin().substring(0,4), dbHistoriaSkanowania.getGtin(), dbHistoriaSkanowania.getGtin());  	
                 Bundle bundle = new Bundle();
                 bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(),dbHistoriaSkanowania.getGtin());
                 Intent intentWynikSkanowania = new Intent(ActivityHistoriaSkanowania_v3.this, ActivityWynikSkanowania.class);
                 intentWynikSkanowania.putExtras(bundle);
                 // finish() right after starting the result screen takes the history off the back
                 // stack, so going back from the result does not return here.
                 startActivity(intentWynikSkanowania); 
                 finish();
            }
        });
        
        listViewHistoriaSkanowania.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Skips short lists and sizes already requested. Example: with 20 rows, scrolling
				// to the end sets IloscWczytana to 20; if the task then adds nothing,
				// totalItemCount stays 20, equals IloscWczytana, and no further request is made.
				if (totalItemCount == 0 || totalItemCount < 20 || IloscWczytana == totalItemCount ) return;
				
				// Doczytanie kolejnej porcji po przewinieciu do konca listy
				if (firstVisibleItem != 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
				{
					// Recording the size before the task runs stops later scroll events from
					// starting a second load for the same size; firstVisibleItem != 0 means the
					// list has actually been scrolled.
					IloscWczytana = totalItemCount;
					
					pobierzDane();
				}
				
			}
		});
        
        // The first page is loaded once; later pages are appended as the list is scrolled.
        pobierzDane();
    }
	
	@Override
	public void onDestroy() {		
		
		if(listViewHistoriaSkanowania!= null)
			listViewHistoriaSkanowania.setAdapter(null);
		
		super.onDestroy();
	}
	
	private void pobierzDane() {
		// The progress dialog appears only while the list is still empty, i.e. on the first load;
		// generujRamke closes it either way.
		if(dbHistoriaSkanowanieLista == null || dbHistoriaSkanowanieLista.size() == 0)
			dialogi.PokazProgressDialog();

		// Passes the number of rows already requested, 0 on the first call, to the task; its rows
		// come back through responseTask.
		new TaskSQLHistoriaSkanowania(this).execute(IloscWczytana);
	}
		
	private void generujRamke()
	{	
		// Reached after each load and each deletion; an empty list hides the ListView and shows a
		// toast, so deleting the last entry leaves only that message.
		if(dbHistoriaSkanowanieLista == null || dbHistoriaSkanowanieLista.size() == 0){
			listViewHistoriaSkanowania.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), R.string.pws_toast_wiadomosc_historia_skanowania_pusta, Toast.LENGTH_LONG).show();
		}
		else{
			adapter.setItemList(dbHistoriaSkanowanieLista);
			adapter.notifyDataSetChanged();
		
			listViewHistoriaSkanowania.setVisibility(View.VISIBLE);

		}
		
		dialogi.ZamknijProgressDialog();
	}
	
	  /**
     * Dzieki tej metodzie na liscie pojawia sie menu kontekstowe
     * */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,ContextMenu.ContextMenuInfo menuInfo) {    	
      super.onCreateContextMenu(menu, v, menuInfo);
      // Only the history list was registered with registerForContextMenu in onCreate, so this
      // check matches that one view.
      if(v.getId() == R.id.listViewHistoriaSkanowania)
      {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;
        MenuInflater inflater = getMenuInflater();        
        inflater.inflate(R.menu.pws_menu_kontekstowe_moja_lista, menu);       
      }
    }
    
    /**
     * Tutaj zostana obsluzone zdarzenia dla menu kontekstowego
     * */
    public boolean onContextItemSelected(MenuItem item) {
      boolean rv = false;
	  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
	  // The GTIN is read from the long-pressed row before the switch, whichever menu item was
	  // chosen.
	  String gtinDoUsuniecia = dbHistoriaSkanowanieLista.get(info.position).getGtin();
     
      switch (item.getItemId()) {    	    
        case R.id.pws_menu_kontekstowe_moja_lista_usun:    
        	usunElementZListy(gtinDoUsuniecia);
            rv = true;
            break;
        case R.id.pws_menu_kontekstowe_moja_lista_pozostaw:
            rv = true;
            break;
        default:
            rv = super.onContextItemSelected(item);
            break;
      }
      return rv;
    }
    
    private void usunElementZListy(String gtinDoUsuniecia) {
    	SQLAdapterHistoriaSkanowania sqlAdapter = new SQLAdapterHistoriaSkanowania(getApplicationContext());
    	sqlAdapter.UsunUsunElement(gtinDoUsuniecia);
    	
		// Removes every in-memory entry with that GTIN, not just the pressed row, so repeated
		// scans of one code vanish together; iterator.remove avoids a
		// ConcurrentModificationException.
		for (Iterator<DBHistoriaSkanowania> iterator = dbHistoriaSkanowanieLista.iterator(); iterator.hasNext();) {
			DBHistoriaSkanowania item = iterator.next();
			if (item.getGtin().equals(gtinDoUsuniecia)) {
				iterator.remove();
			}
		}
		
		generujRamke();    	
    }

	/**
	 * Back is tracked on key-down and consumed, so closing is decided on key-up.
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
	  // Returning true for a long back press makes its key-up arrive canceled, so onKeyUp does not
	  // call finish and holding back leaves the screen open.
	  if (keyCode == KeyEvent.KEYCODE_BACK) {
	    rv = true;
	  }
	  else
	    rv = super.onKeyLongPress(keyCode, event);
	  return rv;
	}
    
	@Override
	public void responseTask(List<DBHistoriaSkanowania> response) {
		// Appends the delivered rows to the list the adapter shows, so pages accumulate;
		// generujRamke then redraws and closes the progress dialog.
		dbHistoriaSkanowanieLista.addAll(response);
		generujRamke();
	}

    
}

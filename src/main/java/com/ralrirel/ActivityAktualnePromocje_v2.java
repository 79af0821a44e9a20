/*
 * Lists current promotional flyers grouped by retail chain for a city, and opens a chosen flyer or
 * group of flyers. A request can start from onStart through PobierzDane, from the location row,
 * from the search row or from the keyboard search action. Each shows the shared progress dialog
 * and runs a TaskAktualneOfertyPromocyjne, which reports back to responseTask. responseTask stores
 * the reply, and UtworzListe rebuilds the rows from it and fills ofertySieci, which then stops
 * PobierzDane from fetching again. Typed city names go into a local search history, which feeds
 * the field's suggestions and the default city on start.
 */
package com.ralrirel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.Serializable;
import java.util.List;

import pl.beltavo.dane.dialog.DialogAktualnePromocjeGrupa_v2;
import pl.beltavo.dane.dialog.Dialogi;
import pl.beltavo.dane.dialog.IDialogResponse;
import pl.beltavo.dane.usluga.AktualnaGazetka;
import pl.beltavo.dane.usluga.AktualnaOfertaSieci;
import pl.beltavo.dane.usluga.AktualneOfertyPromocyjne;
import pl.beltavo.dane.usluga.Sklep;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.TaskAktualneOfertyPromocyjne;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaLokalizacja;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.StatusGazetkiTyp;

public class ActivityAktualnePromocje_v2 extends ActivityBase implements ITaskResponse<AktualneOfertyPromocyjne>, IDialogResponse {

    /**
     * Last reply from the task, kept so UtworzListe can read it; null until the first reply and
     * after a null one.
     */
    AktualneOfertyPromocyjne aktualneOfertyPromocyjne = null;
    /**
     * Chain list currently shown. PobierzDane fetches only while it is null, so it also serves as
     * the "already loaded" flag.
     */
    List<AktualnaOfertaSieci> ofertySieci = null;
    /**
     * Shared progress and retry dialogs. It is created at the end of onCreate, so code in onCreate
     * before that line must not use it; the listeners use it only once they are triggered.
     */
    Dialogi dialogi = null;

    /**
     * City field. Its text is the query sent by the search row and the keyboard action, and
     * UtworzListe reads it to word the result label.
     */
    AutoCompleteTextView etFraza;
	ArrayAdapter<String> adapter = null;
	SQLAdapterHistoriaLokalizacja sqlAdapter = null;
	/**
	 * Kept in a field so afterTextChanged can detach and re-attach this same watcher.
	 */
	TextWatcher txtwt = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pws_activity_aktualne_promocje_v3);

        // Category used by the sendMessageToGoogleAnalytics calls made from this screen.
        this.CATEGORY = "Przegląd gazetek promocyjnych";
        
        findViewById(R.id.imageButtonOknoGlowne).setVisibility(View.GONE);
        findViewById(R.id.imageButtonWpiszKod).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.textViewBelkaTytulowaTytlul)).setText(R.string.pws_aktualne_promocje_tytul);

        etFraza = (AutoCompleteTextView) findViewById(R.id.editTextMiejscowosc);
		etFraza.setText("");		

		// Search history store. Each non-empty typed search writes to it, and it is read for
		// suggestions and for the start-up city.
		sqlAdapter = new SQLAdapterHistoriaLokalizacja(getApplicationContext());
		
		findViewById(R.id.linearLayoutSzukajGazetekLokalizacja).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				//	pobierz gazetki na podstawie lokalizacji
				if (ActivityUstawienia.LATITUDE.equals("0") || ActivityUstawienia.LONGITUDE.equals("0")) {
					// If either coordinate equals the string "0", the position counts as unknown,
					// so no request is sent and a toast asks for a city instead.
					Toast.makeText(ActivityAktualnePromocje_v2.this, "Nie udało sie określić twojej pozycji. Wyszukaj gazetki promocyjne po nazwie miejscowośći.", Toast.LENGTH_SHORT).show();
				} else {
			        dialogi.PokazProgressDialog();
			        
			        TaskAktualneOfertyPromocyjne task = new TaskAktualneOfertyPromocyjne(ActivityAktualnePromocje_v2.this);
			        // The request carries only City: the settings city when one is stored, else an
			        // empty string. The field is set to match, so UtworzListe labels the results
			        // with it.
			        if (StringTools.isNullOrEmpty(ActivityUstawienia.ADRES_MIEJSCOWOSC)) {
			        	etFraza.setText("");
			        	task.City = "";	
			        } else {
			        	etFraza.setText(ActivityUstawienia.ADRES_MIEJSCOWOSC);
			        	task.City = ActivityUstawienia.ADRES_MIEJSCOWOSC;	
			        }
		        	// Unlike the search row, this path adds nothing to the history.
		        	task.execute();
				}
			}
		});
		
        findViewById(R.id.linearLayoutSzukajGazetek).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//	pobierz gazetki na podstawie nazwy miejscowosci
				if (StringTools.isNullOrEmpty(etFraza.getText().toString())) {
					// An empty field gives only a toast and sends no request.
					Toast.makeText(ActivityAktualnePromocje_v2.this, "Wpisz nazwe miejscowosci", Toast.LENGTH_SHORT).show();
				} else {
					dialogi.PokazProgressDialog();
					
			        TaskAktualneOfertyPromocyjne task = new TaskAktualneOfertyPromocyjne(ActivityAktualnePromocje_v2.this);
		        	task.City = etFraza.getText().toString();
		        	task.execute();
		        	
		        	// The text is saved to history after the task starts; only non-empty searches
		        	// reach this point.
		        	sqlAdapter.DodajHistoriaLokalizacja(etFraza.getText().toString());
				}
			}
		});

		
        etFraza.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//	Obsługa przycisków	
				
				switch (actionId) {
				// The keyboard search repeats the search-row logic, including the history write.
				case EditorInfo.IME_ACTION_SEARCH:
					if (StringTools.isNullOrEmpty(etFraza.getText().toString())) {
						Toast.makeText(ActivityAktualnePromocje_v2.this, "Wpisz nazwe miejscowosci", Toast.LENGTH_SHORT).show();
					} else {
						dialogi.PokazProgressDialog();
						
				        TaskAktualneOfertyPromocyjne task = new TaskAktualneOfertyPromocyjne(ActivityAktualnePromocje_v2.this);
			        	task.City = etFraza.getText().toString();
			        	task.execute();
			        	
			        	sqlAdapter.DodajHistoriaLokalizacja(etFraza.getText().toString());
					}
					// The search action is consumed even when the field is empty and only a toast
					// shows.
					return true;
				default:
					// Other editor actions are not consumed and get their default handling.
					return false;
				}
			}
		});
		
		txtwt = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {		
				// The watcher detaches itself while it works, so a text change made meanwhile
				// cannot re-enter afterTextChanged. Both paths re-attach it at the end.
				etFraza.removeTextChangedListener(txtwt);
				
				// Suggestions are looked up from three characters on. With "Kr" nothing changes;
				// with "Kra" the history is queried with "Kra" and a fresh adapter with the
				// matches is installed.
				if (s.toString().length() >= 3) {
					List<String> lista = sqlAdapter.WyszukajHistoriaLokalizacja(s.toString());
					adapter = new ArrayAdapter<String>(ActivityAktualnePromocje_v2.this, android.R.layout.simple_dropdown_item_1line, lista);
					etFraza.setAdapter(adapter);
				}
				
				etFraza.addTextChangedListener(txtwt); 
			}
		};
		
		etFraza.addTextChangedListener(txtwt);
		
        // Created last; see the note on the field.
        dialogi = new Dialogi(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, but PobierzDane sends a request only while no list is loaded, so
        // returning to this screen keeps the rows already shown.
        PobierzDane();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Loads offers only while ofertySieci holds no list: none has been shown yet, or the last
     * request went unanswered. The city comes from the latest search history entry first, then
     * ActivityUstawienia.ADRES_MIEJSCOWOSC, else an empty string.
     */
    private void PobierzDane() {
        if (ofertySieci == null) {
            dialogi.PokazProgressDialog();

            TaskAktualneOfertyPromocyjne task = new TaskAktualneOfertyPromocyjne(ActivityAktualnePromocje_v2.this);
            // The most recent history entry takes priority over the settings city, and the field
            // shows whichever city is sent.
            String WpisaneMiasto = sqlAdapter.PobierzOstatniaHistoriaLokalizacja();
            if (!StringTools.isNullOrEmpty(WpisaneMiasto)) {
                etFraza.setText(WpisaneMiasto);
                task.City = WpisaneMiasto;
            } else {
                if (!StringTools.isNullOrEmpty(ActivityUstawienia.ADRES_MIEJSCOWOSC)) {
                    etFraza.setText(ActivityUstawienia.ADRES_MIEJSCOWOSC);
                    task.City = ActivityUstawienia.ADRES_MIEJSCOWOSC;
                } else {
                    etFraza.setText("");
                    task.City = "";
                }
            }
            task.execute();
        }
    }

    @Override
    public void responseTask(AktualneOfertyPromocyjne response) {

        // The keyboard is hidden whether the reply is null or not.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etFraza.getWindowToken(), 0);

        aktualneOfertyPromocyjne = response;
        if (aktualneOfertyPromocyjne != null) {
            // Rows are built before the progress dialog closes.
            UtworzListe();
            dialogi.ZamknijProgressDialog();
        } else {
            // A null response triggers a retry through PobierzDane while DajIloscProb() is at most
            // 2. Once it is above 2, the progress dialog closes and the user is asked whether to
            // try again. ofertySieci is cleared so that a retry also runs after an earlier search
            // has filled it.
            ofertySieci = null;
            if (dialogi.DajIloscProb() <= 2) {
                PobierzDane();
            } else {
                dialogi.ZamknijProgressDialog();
                dialogi.PokazDialogTypu_TAK_NIE_Brak_Internetu_Sprobowac_Ponownie();
            }
        }

    }

    private void UtworzListe()
    {
        // Rows are built only for a reply with at least one chain; otherwise the else branch
        // offers a retry.
        if (aktualneOfertyPromocyjne != null && aktualneOfertyPromocyjne.AktualneOferty != null && aktualneOfertyPromocyjne.AktualneOferty.size() > 0)
        {

            // MetodaWyszukiwania selects the label above the list. CITY names the field text, or
            // the settings city when the field is empty. LOCALIZATION gives a fixed 50 km radius
            // note. DEFAULT with a non-empty field says the city matched nothing and all flyers
            // are shown. Anything else, including DEFAULT with an empty field, hides the label.
            if (aktualneOfertyPromocyjne.MetodaWyszukiwania.equals("CITY")) {
                ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setVisibility(View.VISIBLE);
                if (StringTools.isNullOrEmpty(etFraza.getText().toString())) {
                    ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setText("Wyniki otrzymano dla miejscowości " + ActivityUstawienia.ADRES_MIEJSCOWOSC);
                } else {
                    ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setText("Wyniki otrzymano dla miejscowości " + etFraza.getText().toString());
                }

            } else if (aktualneOfertyPromocyjne.MetodaWyszukiwania.equals("LOCALIZATION")) {
                ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setText("Wyniki otrzymano dla obszaru o promieniu 50km.");
            } else if (aktualneOfertyPromocyjne.MetodaWyszukiwania.equals("DEFAULT") && !StringTools.isNullOrEmpty(etFraza.getText().toString())) {
                ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setText("Nie udało się wyszukać gazetek promocyjnych dla podanej miejscowości. Wynikiem są wszystkie aktualne gazetki promocyjne.");
            } else {
                ((TextView) findViewById(R.id.textViewListaProduktyPromowaneObszar)).setVisibility(View.GONE);
            }

            // From here on PobierzDane stops fetching until responseTask clears this on a null
            // reply.
            ofertySieci = aktualneOfertyPromocyjne.AktualneOferty;
            (((LinearLayout) findViewById(R.id.linearLayoutListaAktualnePromocjeTop))).setVisibility(View.VISIBLE);
            (((LinearLayout) findViewById(R.id.linearLayoutListaAktualnePromocjeBottom))).setVisibility(View.VISIBLE);
            LinearLayout llListaProduktyPromowane = ((LinearLayout) findViewById(R.id.linearLayoutListaAktualnePromocje));

            // Clearing first makes each new reply replace the rows instead of adding to them.
            llListaProduktyPromowane.removeAllViews();

            LayoutInflater linflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < ofertySieci.size(); i++)
            {
                View customViewElementListy = linflater.inflate(R.layout.pws_item_aktualne_promocje_lista_item_v2, null);

                final LinearLayout llaktualnaPromocja = ((LinearLayout) customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItem));

                ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemNazwaSieci)).setText(ofertySieci.get(i).NazwaSieci);

                // The first row hides its separator bar, so no bar appears above the top of the
                // list.
                if (i == 0) {
                    customViewElementListy.findViewById(R.id.viewListaTematowItemBelka).setVisibility(View.GONE);
                }

                // With exactly one flyer, the row shows its dates and opens that flyer directly.
                // Any other count, zero included, takes the else branch, which shows the count
                // with a folder image.
                if (ofertySieci.get(i).Gazetki.size() == 1) {
                    ((LinearLayout) customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemWaznosc)).setVisibility(View.VISIBLE);
                    ((LinearLayout) customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemLiczbaGazetek)).setVisibility(View.GONE);

                    // The flyer id is stored on the row, so the touch listener reads it from the
                    // view it receives rather than from the loop index.
                    llaktualnaPromocja.setTag(ofertySieci.get(i).Gazetki.get(0).IdGazetki);

                    // Both date labels and both values share the status colour from
                    // dajKolorTekstu.
                    int kolorDaty = dajKolorTekstu(ofertySieci.get(i).Gazetki.get(0).Status);

                    ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaOdTytyl)).setTextColor(kolorDaty);
                    ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaOdWartosc)).setTextColor(kolorDaty);
                    ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaOdWartosc)).setText(" " + DataCzasTools.getStringFromDate(ofertySieci.get(i).Gazetki.get(0).WazneOd, "yyyy-MM-dd"));

                    ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaDoTytyl)).setTextColor(kolorDaty);
                    ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaDoWartosc)).setTextColor(kolorDaty);
                    ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemWaznaDoWartosc)).setText(" " + DataCzasTools.getStringFromDate(ofertySieci.get(i).Gazetki.get(0).WazneDo, "yyyy-MM-dd"));

                    // The listener returns true for every event, so the row consumes the whole
                    // gesture; only ACTION_UP acts.
                    llaktualnaPromocja.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            switch (motionEvent.getAction())
                            {
                                case MotionEvent.ACTION_UP:

                                    String nazwaSklepu = ((TextView) view.findViewById(R.id.textViewAktualnaPromocjaItemNazwaSieci)).getText().toString();
                                    String dataStartu = ((TextView) view.findViewById(R.id.textViewAktualnaPromocjaItemWaznaOdWartosc)).getText().toString();
                                    // The analytics action is the chain name. The label joins the
                                    // name, a slash and the start date text, which keeps the
                                    // leading space set above.
                                    sendMessageToGoogleAnalytics(nazwaSklepu, nazwaSklepu + "/" + dataStartu, null);

                                    String gazetkaId = (String) view.getTag();

                                    Bundle bundle = new Bundle();
                                    // The gallery screen receives the flyer id under ID_GAZETKI.
                                    bundle.putString("ID_GAZETKI", gazetkaId);
                                    Intent intentGaleria = new Intent(ActivityAktualnePromocje_v2.this, ActivityAktualnePromocjeGaleria_v2.class);
                                    intentGaleria.putExtras(bundle);
                                    startActivity(intentGaleria);

                                    break;
                            }

                            return true;
                        }
                    });

                    // The store-location link is made visible only when the flyer lists at least
                    // one store.
                    if (ofertySieci.get(i).Gazetki.get(0).Sklepy != null && ofertySieci.get(i).Gazetki.get(0).Sklepy.size() > 0) {
                        customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemLokalizacja).setVisibility(View.VISIBLE);
                        // The store list is carried on the view tag and read back in onClick.
                        customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemLokalizacja).setTag(ofertySieci.get(i).Gazetki.get(0).Sklepy);

                        customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemLokalizacja).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                List<Sklep> sklepy = (List<Sklep>) v.getTag();

                                Intent intencja = new Intent(ActivityAktualnePromocje_v2.this, MultiKamisLokalizacja.class);
                                Bundle bundle = new Bundle();
                                // The list is passed through a cast to Serializable, so the list
                                // instance held by the reply must implement it.
                                bundle.putSerializable(BundleKluczTyp.SKLEPY_DO_MAPY.toString(), (Serializable) sklepy);
                                intencja.putExtras(bundle);
                                startActivity(intencja);
                            }
                        });
                    }


                    if (!StringTools.isNullOrEmpty(ofertySieci.get(i).Gazetki.get(0).Obrazek)) {

                        DrawableManager drawableManager = new DrawableManager(2);
                        // The thumbnail address is the image address with ".jpg" replaced by
                        // "_m.jpg"; for example, "x/a.jpg" becomes "x/a_m.jpg", and every
                        // occurrence is replaced. A new DrawableManager is created for each row.
                        drawableManager.fetchDrawableOnThread(ofertySieci.get(i).Gazetki.get(0).Obrazek.replace(".jpg", "_m.jpg"), ((ImageView) customViewElementListy.findViewById(R.id.imageViewAktualnaPromocjaItemObrazek)));

                    }

                } else {

                    // Copied to a final local so the anonymous listener can use it.
                    final String NazwaSieci = ofertySieci.get(i).NazwaSieci;

                    // The whole flyer list is stored on the row and handed to the group dialog on
                    // touch.
                    llaktualnaPromocja.setTag(ofertySieci.get(i).Gazetki);

                    ((LinearLayout) customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemWaznosc)).setVisibility(View.GONE);
                    ((LinearLayout) customViewElementListy.findViewById(R.id.linearLayoutAktualnaPromocjaItemLiczbaGazetek)).setVisibility(View.VISIBLE);

                    ((TextView) customViewElementListy.findViewById(R.id.textViewAktualnaPromocjaItemLiczbaGazetekWartosc)).setText(String.valueOf(ofertySieci.get(i).Gazetki.size()));

                    ((ImageView) customViewElementListy.findViewById(R.id.imageViewAktualnaPromocjaItemObrazek)).setImageResource(R.drawable.folder_obrazkow_gazetek);

                    llaktualnaPromocja.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View view, MotionEvent motionEvent) {

                            switch (motionEvent.getAction())
                            {
                                case MotionEvent.ACTION_UP:
                                    // As with single flyers, only ACTION_UP acts, and the list is
                                    // read back from the touched view's tag.
                                    AkcjaPokazListaDialogowa(NazwaSieci, (List<AktualnaGazetka>) view.getTag());
                                    break;
                            }

                            return true;
                        }
                    });
                }

                llListaProduktyPromowane.addView(customViewElementListy);
            }

            // The summary line appears once all rows are added.
            findViewById(R.id.textViewListaProduktyPromowanePodsumowanie).setVisibility(View.VISIBLE);

        }
        else
        {
            // A new Dialogi, separate from the field, shows the retry question; responseTask
            // closes the progress dialog after this returns.
            Dialogi dialogi = new Dialogi(this);
            dialogi.PokazDialogTypu_TAK_NIE_Brak_Internetu_Sprobowac_Ponownie();
        }
    }

    /**
     * Builds the group dialog for one chain. PrzygotujDialoga runs before show, so the dialog
     * opens already filled.
     */
    private void AkcjaPokazListaDialogowa(String NazwaSieci, List<AktualnaGazetka> lista)
    {
        DialogAktualnePromocjeGrupa_v2 dialogGrupa = new DialogAktualnePromocjeGrupa_v2(ActivityAktualnePromocje_v2.this);
        dialogGrupa.PrzygotujDialoga(NazwaSieci, lista);
        dialogGrupa.show();
    }

    private int dajKolorTekstu(StatusGazetkiTyp statusGazetkiTyp) {
        // Black is the colour for any status other than GREEN or RED.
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

    @Override
    public void dialogResponse(boolean dialogCode) {
        // "Yes" reloads through PobierzDane, which acts only while ofertySieci is null; "no"
        // closes the screen.
        if (dialogCode) {
            PobierzDane();
        } else {
            finish();
        }
    }
}

/*
 * Shows the result of scanning one GTIN: it asks a storage service for basic product data, then
 * asks every partner that the service lists, and builds a sorted list of topic rows from their
 * answers. onCreate reads the GTIN and starts the storage task. The storage callback picks
 * odpowiedzTyp and a view state, and may start one partner round. Each partner answer adds or
 * updates rows through DodajElementListy, which keeps hmTematXPartnerzy in step with the rows. A
 * click on a row looks the stored answers up again and opens a list dialog, an in-app screen or
 * the browser; submitting a product name restarts the partner round.
 */
package com.ralrirel;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pl.beltavo.dane.Gtin;
import pl.beltavo.dane.IGtin;
import pl.beltavo.dane.db.DBElementMojejListy;
import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.dane.dialog.DialogListaPartnerow;
import pl.beltavo.dane.dialog.DialogListaZrodel;
import pl.beltavo.dane.dialog.DialogMojeListy;
import pl.beltavo.dane.dialog.Dialogi;
import pl.beltavo.dane.dialog.IDialogResponse;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.dane.usluga.IOdpowiedzPrzechowalnia;
import pl.beltavo.komunikacja.zadania.ITaskDodajProdukt;
import pl.beltavo.komunikacja.zadania.ITaskResponse;
import pl.beltavo.komunikacja.zadania.ITaskResponsePartner;
import pl.beltavo.komunikacja.zadania.TaskDodajProdukt;
import pl.beltavo.komunikacja.zadania.TaskPartner;
import pl.beltavo.komunikacja.zadania.TaskPrzechowalnia;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.narzedzia.IDrawableResponse;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterMojeListy;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.KodKreskowyTyp;
import pl.beltavo.typy.OdpowiedzTyp;
import pl.beltavo.typy.PartnerTyp;
import pl.beltavo.typy.TabTyp;

/**
 * The four responseTask overloads and dialogResponse are the entry points that the tasks and
 * dialogs started here call back into, and all of them work on the same fields below.
 */
public class ActivityWynikSkanowania extends ActivityBase implements ITaskResponse<IOdpowiedzPrzechowalnia>, ITaskResponsePartner, IDrawableResponse, ITaskDodajProdukt, IDialogResponse
{
	/**
	 * Maps each topic to the partner types that supplied data for it. DodajElementListy appends an
	 * entry whenever a partner answer reaches a topic, and resets the entry to BRB alone for the
	 * two topics where BRB takes over. The click actions use the size of the list to choose
	 * between one partner's content and a list dialog.
	 */
	HashMap<TabTyp, List<PartnerTyp>> hmTematXPartnerzy;
	/**
	 * Holds the partner answers that passed czyOdpowiedzPoprawna, in arrival order. It stays null
	 * until the first non-null partner answer arrives. wyszukajOdpowiedz and both list dialogs
	 * read it, and AktualizujInformacjeOdPartnerowPoZmianieNazwyProduktu replaces it with an empty
	 * list.
	 */
	List<IOdpowiedzPartner> iListOdpowiedzPartner;
	/**
	 * Holds the latest storage answer. Every storage callback overwrites it, including a null
	 * answer during retries. Its partner lists drive the partner round, and its product name is
	 * changed in place after a successful name submission.
	 */
	IOdpowiedzPrzechowalnia iOdpowiedzPrzechowalnia;
	/**
	 * Built from the NUMER_GTIN extra. onCreate ends by starting the storage task with
	 * iGtin.getGtin(), so the activity needs that extra; without it the field stays null.
	 */
	IGtin iGtin;
	TextView tvBelkaTytulowaTytul;
	LinearLayout llListaTematow;
	private final String TEXT_PUSTY = "";
	
	/**
	 * Stays true until the first partner round starts, then is cleared once, so a second storage
	 * answer in the same activity starts no new round. GenerujPodstawoweInformacje also reads it
	 * to decide whether to save the scan history.
	 */
	private boolean czyPytacPonowniePartnerow = true;
	/**
	 * Counts partner callbacks in the current round, null answers included. The round ends when
	 * this count equals liczbaPartnerowPIOP + liczbaPartnerowNPIOP.
	 */
	private int licznikOdpowiedziPartnerow = 0;
	/**
	 * Sizes of the two partner ID lists when the round started. A list that is null leaves its
	 * count unchanged. Both are zeroed before a restarted round.
	 */
	private int liczbaPartnerowPIOP = 0;
	private int liczbaPartnerowNPIOP = 0;
	/**
	 * Running totals across partners, shown in row subtitles: each new partner for a topic adds
	 * its item count. BRB resets liczbaSkladowProduktow and liczbaWartosciOdzywczych to 1. All
	 * four are zeroed when the partner round restarts.
	 */
	private int liczbaSklepowOnline = 0;
	private int liczbaSkladowProduktow = 0;
	private int liczbaWartosciOdzywczych = 0;
	private int liczbaAlertowAutentycznosci = 0;
	/**
	 * Time the current partner round started. It is used only to log each answer's elapsed
	 * milliseconds.
	 */
	private Date dStart = null;
	
	/**
	 * Outcome of the storage answer: BLAD_ODPOWIEDZI, KOD_NIEROZPOZNANY, BRAK_PRODUKTU or OK. The
	 * list, share and report actions refuse to act for the first three. The end of a partner round
	 * runs the storage lookup again only for BRAK_PRODUKTU.
	 */
	private OdpowiedzTyp odpowiedzTyp;
	/**
	 * Shared helper for three things: the progress dialog, the retry count read in responseTask,
	 * and the yes/no dialogs whose answer comes back through dialogResponse.
	 */
	Dialogi dialogi = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		setContentView (R.layout.pws_activity_wynik_skanowania);
		IDA = "WynikSkanowania";
		
		tvBelkaTytulowaTytul = (TextView)findViewById (R.id.textViewBelkaTytulowaTytlul);
		tvBelkaTytulowaTytul.setText (R.string.pws_szczegoly_tytul);
		// Container for every topic row. DodajElementListy inserts rows into it and finds them
		// again by their TabTyp tag.
		llListaTematow = (LinearLayout) findViewById (R.id.linearLayoutSzczegolyLista);
		
		// Both of these must exist before PobierzPodstawoweDaneOKodzie runs at the end of
		// onCreate. That call shows the progress dialog of dialogi, and the partner callbacks
		// later fill the map.
		hmTematXPartnerzy = new HashMap<TabTyp, List<PartnerTyp>>();
		dialogi = new Dialogi (ActivityWynikSkanowania. this);
		
		// Without extras iGtin is never set, and the lookup at the end of onCreate dereferences
		// it.
		Bundle bundle = this. getIntent().getExtras();
		if (bundle != null)
		{
			String numerGtin = bundle.getString (BundleKluczTyp.NUMER_GTIN.toString());
			iGtin = new Gtin (numerGtin);
		}	
		
		// Home button. FLAG_ACTIVITY_CLEAR_TOP brings an existing ActivityStart in the task to the
		// front and finishes the activities above it, this one included.
		findViewById (R.id.imageButtonOknoGlowne).setOnClickListener (new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent activityStart = new Intent (ActivityWynikSkanowania. this, ActivityStart.class);
				activityStart.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity (activityStart);
			}
		});
		
		((ImageView)findViewById (R.id.imageButtonWpiszKod)).setImageResource(R.drawable.pws_ikona_blada_skanowanie_nawigacja);
		// Scan button. With a network it starts the scanner with request code 0, which
		// onActivityResult matches. Without a network it offers to open the settings through a
		// separate Dialogi instance. Any exception thrown here is swallowed, so a failed start
		// shows nothing.
		findViewById (R.id.imageButtonWpiszKod).setOnClickListener (new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					if (isNetworkAvailable())
					{
						Intent intent = new Intent (ActivityWynikSkanowania.this, ActivityScandit.class);
						startActivityForResult (intent, 0);
					}
					else
					{
						Dialogi dialogi = new Dialogi (ActivityWynikSkanowania.this);
						dialogi.PokazDialogTypu_TAK_NIE_Brak_Internetu_Otworzyc_Ustawienia ();
					}
				}
				catch (Exception ex){}
			}
		});
		
		// Each action button hands off to an Akcja method, which checks odpowiedzTyp before doing
		// anything.
		findViewById (R.id.linearLayoutDodajDoListy).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AkcjaMojaLista ();
			}
		});
		
		findViewById (R.id.linearLayoutUdostepnij).setOnClickListener(new View.OnClickListener()
		{
			@Override 
			public void onClick(View v) 
			{
				AkcjaUdostepnij ();
			}
		});
		
		findViewById (R.id.linearLayoutZglosBlad).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				AkcjaZglosBlad ();
			}
		});
		
		// This call must come last. It reads iGtin and dialogi, which are set above, and its
		// callback fills views that are looked up here.
		PobierzPodstawoweDaneOKodzie ();
	}
	
	/**
	 * Starts the storage lookup for the GTIN behind a progress dialog; the answer arrives in
	 * responseTask(IOdpowiedzPrzechowalnia). It is called from onCreate, again after a null
	 * answer, and from dialogResponse when the user chooses to retry.
	 */
	private void PobierzPodstawoweDaneOKodzie ()
	{
		dialogi.PokazProgressDialog();
		TaskPrzechowalnia task = new TaskPrzechowalnia (ActivityWynikSkanowania. this);
		task.execute (new String[]{iGtin.getGtin ()});
	}
	
	/**
	 * Starts one TaskPartner per listed partner, passing the list kind ("PIOP" or "NPIOP"), the
	 * partner ID and the GTIN. Each answer comes to responseTask(IOdpowiedzPartner), which counts
	 * the answers against the sizes recorded here. Example: PIOP [A, B] and NPIOP [C] start three
	 * tasks and set the counts to 2 and 1.
	 */
	private void PobierzDaneOKodzieOdPartnerow ()
	{
		dStart = new Date ();
		Log.e ("TASK START", String.valueOf (dStart.getTime ()));
		
		if (iOdpowiedzPrzechowalnia. getPartnerzyPIOP () != null)
		{
			liczbaPartnerowPIOP = iOdpowiedzPrzechowalnia.getPartnerzyPIOP().size();
			for (int i=0; i< iOdpowiedzPrzechowalnia.getPartnerzyPIOP().size (); i++)
			{
				Log.e ("TASK REQUEST "  + iOdpowiedzPrzechowalnia.getPartnerzyPIOP ().get (i), String.valueOf (new Date().getTime()));
				new TaskPartner (ActivityWynikSkanowania. this).baseExecute (new String[]{"PIOP", iOdpowiedzPrzechowalnia.getPartnerzyPIOP ().get (i), iGtin.getGtin ()});
			}
		}
		if (iOdpowiedzPrzechowalnia.getPartnerzyNPIOP () != null)
		{
			liczbaPartnerowNPIOP = iOdpowiedzPrzechowalnia. getPartnerzyNPIOP().size();
			for (int i=0; i< iOdpowiedzPrzechowalnia.getPartnerzyNPIOP ().size (); i++)
			{
				Log.e ("TASK REQUEST "  + iOdpowiedzPrzechowalnia.getPartnerzyNPIOP ().get (i), String.valueOf (new Date().getTime()));
				new TaskPartner (ActivityWynikSkanowania. this).baseExecute (new String[]{"NPIOP", iOdpowiedzPrzechowalnia.getPartnerzyNPIOP ().get (i), iGtin.getGtin ()});
			}
		}
		
		// With no partners, no callback will ever end the round, so the loading row is hidden here
		// instead of in responseTask.
		if (liczbaPartnerowPIOP + liczbaPartnerowNPIOP == 0)
		{
			findViewById (R.id.linearLayoutSzczegolyProduktuListaLadowanie).setVisibility (View.GONE);
		}
	}
	
	/**
	 * Error layout for BLAD_ODPOWIEDZI and KOD_NIEROZPOZNANY: no title, the raw GTIN as subtitle,
	 * and a question-mark icon where the product image would be. Only the code-information row is
	 * added.
	 */
	private void ustawWidokSzczegolyProduktuBlad ()
	{
		findViewById (R.id.frameLayoutSzczegolyGlownyProgressBar).setVisibility (View.GONE);
		
		findViewById (R.id.linearLayoutSzczegolyProduktPochodzenieInformacji).setVisibility (View.INVISIBLE);
		findViewById (R.id.textViewSzczegolyProduktTytul).setVisibility (View.GONE);
		
		findViewById (R.id.linearLayoutSzczegolyProduktuListaLadowanie).setVisibility (View.GONE);
		((TextView)findViewById (R.id.textViewSzczegolyProduktPodtytul)).setText (iGtin.getGtin ());
		
		ImageView ivIkonaZnakZapytania = (ImageView)findViewById (R.id.imageViewSzczegolyProdukt);
		ivIkonaZnakZapytania.setImageResource (R.drawable.pws_ikona_pytanie);
		ivIkonaZnakZapytania.setVisibility (View.VISIBLE);
		ivIkonaZnakZapytania.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				// The icon opens the code details for an unrecognized code, but shows only a toast
				// for a failed answer. AkcjaTematInformacjaOKodzie repeats the same check.
				if (odpowiedzTyp != OdpowiedzTyp. BLAD_ODPOWIEDZI)
					AkcjaTematInformacjaOKodzie ();
				else
					Toast.makeText (getApplicationContext (), R. string.pws_numer_niepoprawny_kod , Toast.LENGTH_LONG).show();
			}
		});
		
		DodajElementListy (TabTyp.INFORMACJA_O_KODZIE, null);
	}
	
	/**
	 * Layout for a recognized code that has no product name: a fixed title, the GTIN as subtitle,
	 * and a plus icon that lets the user submit a name. It adds the code-information row and the
	 * search row.
	 */
	private void ustawWidokSzczegolyProduktuBrakInformacji ()
	{
		findViewById (R.id.frameLayoutSzczegolyGlownyProgressBar).setVisibility (View.GONE);
		
		findViewById (R.id.linearLayoutSzczegolyProduktPochodzenieInformacji).setVisibility (View.INVISIBLE);
		TextView tvTytul = (TextView)findViewById (R.id.textViewSzczegolyProduktTytul);
		tvTytul.setText (R.string.pws_szczegoly_produkt_blad_tytul);
		tvTytul.setVisibility (View.VISIBLE);
		((TextView)findViewById (R.id.textViewSzczegolyProduktPodtytul)).setText (iGtin.getGtin ());
		
		ImageView ivIkonaZnakDodaj = (ImageView)findViewById (R.id.imageViewSzczegolyProdukt);
		ivIkonaZnakDodaj.setImageResource (R.drawable.pws_ikona_dodaj);
		ivIkonaZnakDodaj.setVisibility (View.VISIBLE);
		ivIkonaZnakDodaj.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				// Because the initial text is empty, the positive button in wyswietlDialogBox
				// sends only when something was typed. The cancel button stays visible.
				wyswietlDialogBox ("Wpisz nazwę produktu", "", "Ok", "Anuluj", View.VISIBLE);
			}
		});
		
		DodajElementListy (TabTyp.INFORMACJA_O_KODZIE, null);
		DodajElementListy (TabTyp.WYSZUKAJ_W_GOOGLE, null);
	}
	
	/**
	 * Interim state while the partners are asked for a missing name. It hides the title and the
	 * source line and shows the GTIN.
	 */
	private void UstawWidokSzczegolyProduktuCzekajNaOdpowiedz ()
	{
		findViewById (R.id. textViewSzczegolyProduktTytul).setVisibility (View.GONE);
		
		findViewById (R.id.linearLayoutSzczegolyProduktPochodzenieInformacji).setVisibility (View.INVISIBLE);
		((TextView)findViewById (R.id.textViewSzczegolyProduktPodtytul)).setText (iGtin.getGtin ());
	}
	
	/**
	 * Layout for a named product: the title and source type come from the storage answer, the
	 * subtitle is hidden, and the product image is fetched in the background. The image callback,
	 * responseTask(Drawable), hides the progress bar.
	 */
	private void ustawWidokSzczegolyProduktuOK ()
	{
		findViewById (R.id.linearLayoutSzczegolyProduktPochodzenieInformacji).setVisibility (View.VISIBLE);
		TextView txTytul = (TextView)findViewById (R.id.textViewSzczegolyProduktTytul);
		txTytul.setText (iOdpowiedzPrzechowalnia. getProduktNazwa());
		txTytul.setVisibility (View.VISIBLE);
		((TextView)findViewById (R.id.textViewSzczegolyProduktPodtytul)).setVisibility(View.GONE);
		((TextView)findViewById (R.id.textViewSzczegolyProduktOpisPochodzenia)).setText (iOdpowiedzPrzechowalnia.getZrodloProduktNazwaTyp().toString());
		// Tapping the title shows its full text in a toast.
		txTytul.setOnClickListener (new View.OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				Toast.makeText (getApplicationContext(), ((TextView)v). getText(), Toast.LENGTH_SHORT).show();
			}
		});
		
		// The fetch is started with this activity, which implements IDrawableResponse through
		// responseTask(Drawable).
		DrawableManager drawableManager = new DrawableManager (ActivityWynikSkanowania. this);
		drawableManager.fetchDrawableOnTask (iOdpowiedzPrzechowalnia. getProduktObrazek());
		
		DodajElementListy (TabTyp.INFORMACJA_O_KODZIE, null);
		DodajElementListy (TabTyp.WYSZUKAJ_W_GOOGLE, null);
	}
	
	/**
	 * Each of the three non-OK outcomes gets its own toast. Otherwise the shopping-list dialog
	 * opens, prepared with the storage answer.
	 */
	private void AkcjaMojaLista ()
	{		
		if (odpowiedzTyp == OdpowiedzTyp. BLAD_ODPOWIEDZI)
		{
			Toast.makeText (getApplicationContext (), R. string.pws_numer_niepoprawny_kod , Toast.LENGTH_LONG).show();
		}
		else if (odpowiedzTyp == OdpowiedzTyp. KOD_NIEROZPOZNANY)
		{
			Toast.makeText (getApplicationContext (), R. string.pws_toast_wiadomosc_to_jest_kod_producenta_niejednoznaczny , Toast.LENGTH_LONG).show();
		}
		else if (odpowiedzTyp == OdpowiedzTyp. BRAK_PRODUKTU)
		{
			Toast.makeText (getApplicationContext (), R. string.pws_toast_wiadomosc_wpisz_nazwe, Toast.LENGTH_LONG).show();
		}
		else
		{
			DialogMojeListy dialogMojeListy = new DialogMojeListy (ActivityWynikSkanowania.this);
			dialogMojeListy. PrzygotujDialoga (iOdpowiedzPrzechowalnia);
			dialogMojeListy. show();
		}
	}
	
	/**
	 * Shares a catalog link for the GTIN through ACTION_SEND. The subject carries the number, and
	 * the HTML body is turned into styled text by Html.fromHtml. If no app can take the message, a
	 * toast says so. The gate on odpowiedzTyp matches AkcjaMojaLista.
	 */
	private void AkcjaUdostepnij ()
	{
		if ( odpowiedzTyp == OdpowiedzTyp. BLAD_ODPOWIEDZI){
			Toast.makeText (getApplicationContext (), R. string.pws_numer_niepoprawny_kod , Toast.LENGTH_LONG).show();
		}
		else if (odpowiedzTyp == OdpowiedzTyp. KOD_NIEROZPOZNANY) {
			Toast.makeText (getApplicationContext (), R. string.pws_toast_wiadomosc_to_jest_kod_producenta_niejednoznaczny , Toast.LENGTH_LONG).show();
		}
		else if (odpowiedzTyp == OdpowiedzTyp. BRAK_PRODUKTU) {
			Toast.makeText (getApplicationContext (), R. string.pws_toast_wiadomosc_wpisz_nazwe, Toast.LENGTH_LONG).show();
		}
		else {
			String link = "http://katalog.example/gtin/" + iGtin.getGtin();
			Intent i = new Intent (android.content.Intent.ACTION_SEND);
			i.setType ("text/plain");
			i.putExtra(android.content.Intent. EXTRA_SUBJECT ,"Zobacz szczegoły produktu o numerze GTIN: "+iGtin.getGtin());
			String odnosnik = "<a href='" + link + "'>Katalog produktów</a>";
			i.putExtra (android.content.Intent. EXTRA_TEXT , Html. fromHtml ("<p><b>Zobacz informacje o tym produkcie na katalog.example</b></p>" + odnosnik));
			try {
				startActivity (Intent. createChooser (i, "Wysyłanie wiadomości..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(), R. string.pws_toast_wiadomosc_blad_tworzenie_email, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Opens a composer for a data-error report. It asks for apps that handle message/rfc822,
	 * EXTRA_EMAIL takes an array of recipients, and the subject carries the GTIN. The gate on
	 * odpowiedzTyp and the toast on failure match AkcjaUdostepnij.
	 */
	private void AkcjaZglosBlad ()
	{
		if ( odpowiedzTyp == OdpowiedzTyp. BLAD_ODPOWIEDZI){
			Toast.makeText (getApplicationContext (), R. string.pws_numer_niepoprawny_kod , Toast.LENGTH_LONG).show();
		}
		else if (odpowiedzTyp == OdpowiedzTyp. KOD_NIEROZPOZNANY) {
			Toast.makeText (getApplicationContext (), R. string.pws_toast_wiadomosc_to_jest_kod_producenta_niejednoznaczny , Toast.LENGTH_LONG).show();
		}
		else if (odpowiedzTyp == OdpowiedzTyp. BRAK_PRODUKTU) {
			Toast.makeText (getApplicationContext (), R. string.pws_toast_wiadomosc_wpisz_nazwe, Toast.LENGTH_LONG).show();
		}
		else {
			Intent i = new Intent (android.content.Intent.ACTION_SEND);
			i.setType ("message/rfc822");
			i.putExtra (android.content.Intent.EXTRA_EMAIL , new String[]{"zgloszenia@katalog.example"});
			i.putExtra (android.content.Intent.EXTRA_SUBJECT , "Zgłaszam błąd w danych produktu o numerze GTIN: " + iGtin.getGtin());
			try {
				startActivity (Intent. createChooser (i, "Wysyłanie wiadomości..."));
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(), R. string.pws_toast_wiadomosc_blad_tworzenie_email, Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	/**
	 * Appends partnerTyp to the topic's list, creating the list on first use. Duplicates are kept.
	 * The size of this list is what the update branch of DodajElementListy and the click actions
	 * count.
	 */
	private void AktualizujMapeTematXPartner (TabTyp zakladkaTyp, PartnerTyp partnerTyp)
	{
		if (hmTematXPartnerzy.containsKey (zakladkaTyp))
		{
			List<PartnerTyp> elementy = hmTematXPartnerzy.get (zakladkaTyp);
			elementy.add (partnerTyp);
			hmTematXPartnerzy.put (zakladkaTyp, elementy);
		}
		else
		{
			List<PartnerTyp> elementy = new ArrayList<PartnerTyp>();
			elementy.add (partnerTyp);
			hmTematXPartnerzy.put(zakladkaTyp, elementy);
		}
	}
	
	// Adds the topic entries for the data returned by a partner
	private void UstawTabyDlaPartnera (IOdpowiedzPartner iOdpowiedzPartner)
	{
		// The switch decides which topics a partner's answer feeds, and each topic needs its data
		// to be present. Most list data must also be non-empty, because DodajElementListy reads
		// element 0 of those lists for several topics.
		PartnerTyp partnerTyp = iOdpowiedzPartner.getPartnerTyp();
		switch (partnerTyp)
		{
			// ALL, SWI and EBA feed only the auction topic.
			case ALL:
				if (iOdpowiedzPartner.getiAukcjeInformacje() != null && iOdpowiedzPartner.getiAukcjeInformacje().get().size() > 0)
					DodajElementListy (TabTyp.AUKCJE, iOdpowiedzPartner);
				break;
			// AUK also feeds the online-shops and reviews topics. Those two checks test only for
			// non-null, not for items.
			case AUK:
				if (iOdpowiedzPartner.getiAukcjeInformacje() != null && iOdpowiedzPartner.getiAukcjeInformacje().get().size() > 0)
					DodajElementListy (TabTyp.AUKCJE, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaSklepyOnline() != null)
					DodajElementListy (TabTyp.SKLEPY_ONLINE, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaRecenzje() != null)
					DodajElementListy (TabTyp.RECENZJA, iOdpowiedzPartner);
				break;
			case GS1:
			{
				// Declared outside the branches so that the product-page check below can compare
				// against the producer's address. It stays null when GS1 sends no producer
				// address.
				Uri stronaProducenta = null;
				if (iOdpowiedzPartner.getiInformacjaONumerze() != null)
					DodajElementListy (TabTyp.INFORMACJA_O_KODZIE, iOdpowiedzPartner);
				// GS1 records itself under the search topic whether or not that row already
				// exists. When the row exists, DodajElementListy only updates its subtitle.
				DodajElementListy (TabTyp.WYSZUKAJ_W_GOOGLE, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiProducentInformacja() != null)
				{
					DodajElementListy (TabTyp.PRODUCENT_WLASCICIEL, iOdpowiedzPartner);
					if (iOdpowiedzPartner.getiProducentInformacja().getiKontaktInformacja() != null && iOdpowiedzPartner.getiProducentInformacja().getiKontaktInformacja().getWww() != null)
					{
						stronaProducenta = Uri.parse (iOdpowiedzPartner.getiProducentInformacja().getiKontaktInformacja().getWww());
						DodajElementListy (TabTyp.STRONA_PRODUCENTA, iOdpowiedzPartner);
					}
				}
				if (iOdpowiedzPartner.getiAlerty() != null && iOdpowiedzPartner.getiAlerty().get().size() > 0)
					DodajElementListy (TabTyp.ALERT_AUTENTYCZNOSCI, iOdpowiedzPartner);
				// the product page is shown only when it differs from the producer's page
				if (iOdpowiedzPartner.getiProduktInformacja() != null && iOdpowiedzPartner.getiProduktInformacja().getWww() != null
						&& (stronaProducenta == null || !stronaProducenta.equals (Uri.parse (iOdpowiedzPartner.getiProduktInformacja().getWww()))))
					DodajElementListy (TabTyp.STRONA_PRODUKTU, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiProduktOpisy() != null && iOdpowiedzPartner.getiProduktOpisy().get().size() > 0)
					DodajElementListy (TabTyp.OPIS_PRODUKTU, iOdpowiedzPartner);
				break;
			}
			// GEP needs a non-empty address for the producer-page row, while GS1 above accepts any
			// non-null one.
			case GEP:
				if (iOdpowiedzPartner.getiProducentInformacja() != null)
				{
					DodajElementListy (TabTyp.PRODUCENT_WLASCICIEL, iOdpowiedzPartner);
					if (iOdpowiedzPartner.getiProducentInformacja().getiKontaktInformacja() != null && !StringTools.isNullOrEmpty (iOdpowiedzPartner.getiProducentInformacja().getiKontaktInformacja().getWww()))
						DodajElementListy (TabTyp.STRONA_PRODUCENTA, iOdpowiedzPartner);
				}
				if (iOdpowiedzPartner.getiAlerty() != null && iOdpowiedzPartner.getiAlerty().get().size() > 0)
					DodajElementListy (TabTyp.ALERT_AUTENTYCZNOSCI, iOdpowiedzPartner);
				break;
			// NOK and SKA feed the price-comparison topic, and SKA also feeds ratings.
			case NOK:
				if (iOdpowiedzPartner.getiPorownywarkiCenInformacje() != null && iOdpowiedzPartner.getiPorownywarkiCenInformacje().get().size() > 0)
					DodajElementListy (TabTyp.POROWNYWARKI_CEN, iOdpowiedzPartner);
				break;
			case SWI:
				if (iOdpowiedzPartner.getiAukcjeInformacje() != null && iOdpowiedzPartner.getiAukcjeInformacje().get().size() > 0)
					DodajElementListy (TabTyp.AUKCJE, iOdpowiedzPartner);
				break;
			case OPP:
				if (iOdpowiedzPartner.getiProduktOpisy() != null && iOdpowiedzPartner.getiProduktOpisy().get().size() > 0)
					DodajElementListy (TabTyp.OPIS_PRODUKTU, iOdpowiedzPartner);
				break;
			// KBP feeds the producer topic and the two drug topics, plus alerts.
			case KBP:
				if (iOdpowiedzPartner.getiProducentInformacja() != null)
					DodajElementListy (TabTyp.PRODUCENT_WLASCICIEL, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiLekInformacja() != null)
					DodajElementListy (TabTyp.INFORMACJE_O_LEKU_I_REFUNDACJI, iOdpowiedzPartner);
				// && binds tighter than ||, so the replacements row appears when either the
				// replacement list or the synonym list is non-null and non-empty.
				if (iOdpowiedzPartner.getZamiennikiLeku() != null && iOdpowiedzPartner.getZamiennikiLeku().size() > 0
						|| iOdpowiedzPartner.getSynonimyLeku() != null && iOdpowiedzPartner.getSynonimyLeku().size() > 0)
					DodajElementListy (TabTyp.ZAMIENNIKI_LEKOW, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiAlerty() != null && iOdpowiedzPartner.getiAlerty().get().size() > 0)
					DodajElementListy (TabTyp.ALERT_AUTENTYCZNOSCI, iOdpowiedzPartner);
				break;
			case EBA:
				if (iOdpowiedzPartner.getiAukcjeInformacje() != null && iOdpowiedzPartner.getiAukcjeInformacje().get().size() > 0)
					DodajElementListy (TabTyp.AUKCJE, iOdpowiedzPartner);
				break;
			case SKA:
				if (iOdpowiedzPartner.getiPorownywarkiCenInformacje() != null && iOdpowiedzPartner.getiPorownywarkiCenInformacje().get().size() > 0)
					DodajElementListy (TabTyp.POROWNYWARKI_CEN, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaOcenyIOpinie() != null && iOdpowiedzPartner.getiMediaOcenyIOpinie().get().size() > 0)
					DodajElementListy (TabTyp.OCENY_I_OPINIE, iOdpowiedzPartner);
				break;
			case ABR:
				if (iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje() != null && iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje().get().size() > 0)
					DodajElementListy (TabTyp.GAZETKI_PROMOCYJNE, iOdpowiedzPartner);
				break;
			// GSR and GTC feed the media topics. For GSR, every check tests only for non-null.
			case GSR:
				if (iOdpowiedzPartner.getiMediaMultimedia() != null)
					DodajElementListy (TabTyp.MULTIMEDIA, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaPrzepisy() != null)
					DodajElementListy (TabTyp.PRZEPISY, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaSkladProduktu() != null)
					DodajElementListy (TabTyp.SKLAD_PRODUKTU, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaWartosciOdzywcze() != null)
					DodajElementListy (TabTyp.WARTOSCI_ODZYWCZE, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaWartoWiedziec() != null)
					DodajElementListy (TabTyp.WARTO_WIEDZIEC, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaFacebook() != null)
					DodajElementListy (TabTyp.FACEBOOK, iOdpowiedzPartner);
				break;
			case GTC:
				if (iOdpowiedzPartner.getiAlerty() != null && iOdpowiedzPartner.getiAlerty().get().size() > 0)
					DodajElementListy (TabTyp.ALERT_AUTENTYCZNOSCI, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaMultimedia() != null)
					DodajElementListy (TabTyp.MULTIMEDIA, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaOcenyIOpinie() != null && iOdpowiedzPartner.getiMediaOcenyIOpinie().get().size() > 0)
					DodajElementListy (TabTyp.OCENY_I_OPINIE, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaPrzepisy() != null)
					DodajElementListy (TabTyp.PRZEPISY, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaSkladProduktu() != null)
					DodajElementListy (TabTyp.SKLAD_PRODUKTU, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaSklepyOnline() != null)
					DodajElementListy (TabTyp.SKLEPY_ONLINE, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaWartosciOdzywcze() != null)
					DodajElementListy (TabTyp.WARTOSCI_ODZYWCZE, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaSpisUtworow() != null)
					DodajElementListy (TabTyp.SPIS_UTWOROW, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaRecenzje() != null)
					DodajElementListy (TabTyp.RECENZJA, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaYouTube() != null && iOdpowiedzPartner.getiMediaYouTube().get().size() > 0)
					DodajElementListy (TabTyp.YOUTUBE, iOdpowiedzPartner);
				break;
			// BRB feeds only composition and nutrition. These are the two topics where
			// DodajElementListy gives it precedence over other partners.
			case BRB:
				if (iOdpowiedzPartner.getiMediaSkladProduktu() != null)
					DodajElementListy (TabTyp.SKLAD_PRODUKTU, iOdpowiedzPartner);
				if (iOdpowiedzPartner.getiMediaWartosciOdzywcze() != null)
					DodajElementListy (TabTyp.WARTOSCI_ODZYWCZE, iOdpowiedzPartner);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Adds the row for a topic, or updates the row when it already exists. A non-null answer first
	 * records its partner under the topic. A missing row is inflated, filled according to the
	 * topic and inserted in getInt order. An existing row is updated only when a partner is given.
	 * Only INFORMACJA_O_KODZIE and WYSZUKAJ_W_GOOGLE are ever called with a null answer; every
	 * other case reads iOdpowiedzPartner.
	 */
	private void DodajElementListy (TabTyp zakladkaTyp, IOdpowiedzPartner iOdpowiedzPartner)
	{
		PartnerTyp partnerTyp = null;
		if (iOdpowiedzPartner != null && iOdpowiedzPartner.getPartnerTyp() != null)
		{
			partnerTyp = iOdpowiedzPartner.getPartnerTyp();
			AktualizujMapeTematXPartner (zakladkaTyp, partnerTyp);
		}
		
		// Each row carries its TabTyp as its tag, so this finds the one row for the topic anywhere
		// in the list.
		View vListaTematow = llListaTematow.findViewWithTag (zakladkaTyp);
		if (vListaTematow == null)
		{
			LayoutInflater linflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent. addView attaches the row later, at its sorted position.
			View customViewElementListy = linflater.inflate(R.layout.pws_item_szczegoly_lista_tematow_item, null);
			customViewElementListy. setTag (zakladkaTyp);
			LinearLayout llTematElement = (LinearLayout)customViewElementListy.findViewById (R.id.linearLayoutTematItem);
			
			switch (zakladkaTyp)
			{
				case ALERT_AUTENTYCZNOSCI:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_alert_autentycznosci);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_stop);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					// Counts alerts across partners. With more than one alert the subtitle shows
					// the total. With exactly one it shows the source: the partner name for GS1,
					// otherwise the alert's own getZrodlo. Example: a first partner that sends 3
					// alerts shows the count 3.
					liczbaAlertowAutentycznosci += iOdpowiedzPartner.getiAlerty().get().size();
					if (liczbaAlertowAutentycznosci > 1)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_liczba_alertow)+" "+liczbaAlertowAutentycznosci);
					}
					else
					{
						if (partnerTyp == PartnerTyp.GS1)
						{
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo)+": "+partnerTyp.toString());
						}
						else
						{
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo)+": "+iOdpowiedzPartner.getiAlerty().get().get(0).getZrodlo());
						}
					}
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematAlertAutentycznosci ();
						}
					});
					break;
				case INFORMACJA_O_KODZIE:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_info_o_kodzie);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_informacja_o_kodzie);
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematInformacjaOKodzie ();
						}
					});
					break;
				case PRODUCENT_WLASCICIEL:
					// The title depends on whether the first producer record describes a
					// responsible entity. A second partner for this topic forces that title in the
					// update branch below.
					if (iOdpowiedzPartner.getiProducentInformacja().czyPodmiotOdpowiedzialny())
					{
						((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_podmiot_odpowiedzialny);
					}
					else
					{
						((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_producent_wlasciciel);
					}
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_producent);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo)+": "+partnerTyp.toString());
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematProducentWlasciciel ();
						}
					});
					break;
				case OPIS_PRODUKTU:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_opis_produktu);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_opis_produktu2);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					// GS1 descriptions get a fixed source string from resources. Other partners
					// show their enum name.
					if (partnerTyp == PartnerTyp. GS1)
					{
						String zrodloGS1 = getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo) + ": " + getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gs1);
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodloGS1);
					}
					else
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo)+": "+partnerTyp.toString());
					}
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematOpisProduktu ();
						}
					});
					break;
				case STRONA_PRODUKTU:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_strona_produktu);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_link);
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematStronaProduktu ();
						}
					});
					break;
				case STRONA_PRODUCENTA:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_strona_producenta);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_strona_producenta);
					((LinearLayout)customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (iOdpowiedzPartner.getiProducentInformacja().getiKontaktInformacja().getWww());
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematStronaProducenta ();
						}
					});
					break;
				case MULTIMEDIA:
					
					// The type code of the first media element chooses the title. F, P and M each
					// pick a hard-coded label, and any other code, or null, uses the resource
					// title. The media list must hold at least one element.
					if (iOdpowiedzPartner.getiMediaMultimedia().getMediaElementy().get(0).getMultimediaTyp()!= null){
						if (iOdpowiedzPartner.getiMediaMultimedia().getMediaElementy().get(0).getMultimediaTyp().equals("F"))
							((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText ("fragment filmu");
						else if(iOdpowiedzPartner.getiMediaMultimedia().getMediaElementy().get(0).getMultimediaTyp().equals("P"))
							((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText ("fragment w pdf");
						else if(iOdpowiedzPartner.getiMediaMultimedia().getMediaElementy().get(0).getMultimediaTyp().equals("M"))
							((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText ("posłuchaj");
						else
							((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_multimedia);
					}else{
						((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_multimedia);
					}
					
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_multimedia2);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					// Subtitle: a fixed source string for GSR; for GTC a link prefix plus the
					// first element's source name; otherwise the partner name.
					if (partnerTyp == PartnerTyp. GSR)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gsr);
					}
					else if (partnerTyp == PartnerTyp. GTC)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_link_do)+" "+iOdpowiedzPartner.getiMediaMultimedia().getMediaElementy().get(0).getZrodloNazwa());
					}
					else
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (partnerTyp.toString());
					}
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematMultimedia ();
						}
					});
					break;
				case OCENY_I_OPINIE:
					// Only the first rating entry is shown: its comment count, its source and its
					// star value. getOcena must be a decimal string such as "4.5", because
					// Float.parseFloat throws on anything else, null included.
					String zrodlo = DajOpisZPrefiksemZrodlo (iOdpowiedzPartner.getiMediaOcenyIOpinie ().get().get(0).getNazwaZrodlo());
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_oceny_i_opinie);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_oceny);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_ilosc_komentarzy)+" "+iOdpowiedzPartner.getiMediaOcenyIOpinie ().get().get(0).getLiczbaKomentarzy());
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul2)).setVisibility(View.VISIBLE);
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytul2Element1)).setText(zrodlo);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemGwiazdki)).setVisibility(View.VISIBLE);
					((RatingBar) customViewElementListy.findViewById(R.id.ratingBarListaTematowItemGwiazdki)).setRating(Float.parseFloat(iOdpowiedzPartner.getiMediaOcenyIOpinie ().get().get(0).getOcena()));

					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematOcenyIOpinie ();
						}
					});
					break;
				case PRZEPISY:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_przepisy);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_przepisy2);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					if (partnerTyp == PartnerTyp. GSR)
					{
						// zrodlo was declared in the OCENY_I_OPINIE case. A switch body is one
						// scope, so later cases reuse the name, but each must assign it before
						// reading it.
						zrodlo = 
								DajOpisZPrefiksemZrodlo (R. string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gsr );
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (
								zrodlo);
					}
					else
					{
						zrodlo = DajOpisZPrefiksemZrodlo (iOdpowiedzPartner.getiMediaPrzepisy ().getMediaElementy ().get(0).getZrodloNazwa ());
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
					}
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematPrzepisy ();
						}
					});
					break;
				case SKLAD_PRODUKTU:
					
					// A type code of T on the first entry gives a hard-coded title. Any other
					// code, or null, uses the resource title.
					if (iOdpowiedzPartner.getiMediaSkladProduktu().get().get(0).getMultimediaTyp()!= null)
					{
						if (iOdpowiedzPartner.getiMediaSkladProduktu().get().get(0).getMultimediaTyp().equals("T"))
						{
							((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText ("spis utworów");
						}
						else{
							((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_sklad_produktu);
						}
					}
					else
					{
						((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_sklad_produktu);
					}
					
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_sklad2);
					((LinearLayout) customViewElementListy.findViewById( R.id.linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// The total across partners picks the subtitle. Above 1, it shows the number
					// with one of two plural forms, which switch above 4: for example, 3 takes
					// zrodla and 5 takes zrodel. At exactly 1, it names the single source.
					liczbaSkladowProduktow += iOdpowiedzPartner. getiMediaSkladProduktu().get().size();
					if (liczbaSkladowProduktow > 1)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (String.valueOf (liczbaSkladowProduktow));
						if (liczbaSkladowProduktow > 4)
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodel);
						else
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodla);
					}
					else
					{
						if (partnerTyp == PartnerTyp. GSR)
						{
							zrodlo = 
									DajOpisZPrefiksemZrodlo (R. string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gsr );
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
						}
						else if (partnerTyp == PartnerTyp.GTC)
						{
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_link_do)+" "+iOdpowiedzPartner.getiMediaSkladProduktu().get().get(0).getZrodloNazwa());
						}
						else
						{
							zrodlo = DajOpisZPrefiksemZrodlo (partnerTyp.toString());
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
						}
					}
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematSkladProduktu ();
						}
					});
					break;
				case SKLEPY_ONLINE:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_sklepy_online);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_sklepy);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// With more than one shop, the subtitle shows the first shop's starting price
					// and the shop count. With one shop, it shows that shop's price and name. A
					// blank price gives an empty line instead of a bare label.
					liczbaSklepowOnline += iOdpowiedzPartner.getiMediaSklepyOnline ().get().size();
					if (liczbaSklepowOnline > 1)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (StringTools.isNullOrEmpty (iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getCenaOdZWaluta ()) ? "": getString (R.string.pws_szczegoly_lista_item_podtytul_cena_od)+" "+iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getCenaOdZWaluta ());
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_liczba_sklepow)+" "+liczbaSklepowOnline);
					}
					else
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (StringTools.isNullOrEmpty (iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getCenaOdZWaluta ()) ? "": getString( R.string.pws_szczegoly_lista_item_podtytul_cena)+" "+iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getCenaOdZWaluta ());
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText ("dostępne w: "+iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getNazwaSklepu ());
						// For AUK with search parameters, method code N adds the method
						// description as a second line. The update branch hides that line again
						// when another partner joins.
						if (partnerTyp == PartnerTyp. AUK && iOdpowiedzPartner.getiParametryWyszukiwania () != null)
						{
							if (iOdpowiedzPartner.getiParametryWyszukiwania ().getMetodaWyszukiwania().equals("N"))
							{
								((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul2)).setVisibility(View.VISIBLE);
								String textElement2_1 = iOdpowiedzPartner.getiParametryWyszukiwania ().getOpisMetodyWyszukiwania ();
								((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytul2Element1)).setText (textElement2_1);
							}
						}
					}
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						
						@Override
						public void onClick (View v)
						{
							AkcjaTematSklepyOnline ();
						}
					});
					break;
				case WARTOSCI_ODZYWCZE:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_wartosci_odzywcze);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_przepisy);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// Same total and plural rule as composition above.
					liczbaWartosciOdzywczych += iOdpowiedzPartner. getiMediaWartosciOdzywcze().get().size();
					if (liczbaWartosciOdzywczych > 1)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (String.valueOf (liczbaWartosciOdzywczych));
						if (liczbaWartosciOdzywczych > 4)
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodel);
						else
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodla);
					}
					else
					{
						// A single source is shown behind the source prefix: the fixed GSR string,
						// the first entry's source name for GTC, or the partner name for any other
						// partner.
						if (partnerTyp == PartnerTyp. GSR)
						{
							zrodlo = DajOpisZPrefiksemZrodlo (R. string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gsr );
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
						}
						else if (partnerTyp == PartnerTyp.GTC)
						{
							zrodlo = DajOpisZPrefiksemZrodlo (iOdpowiedzPartner.getiMediaWartosciOdzywcze().get().get(0).getZrodloNazwa ());
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
						}
						else
						{
							zrodlo = DajOpisZPrefiksemZrodlo (partnerTyp.toString());
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
						}
					}
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematWartosciOdzywcze ();
						}
					});
					break;
				case WARTO_WIEDZIEC:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_warto_wiedzec);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_informacja_o_kodzie);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					// The subtitle names the source. For GTC it comes from the first media
					// element's source name.
					if (partnerTyp == PartnerTyp. GSR)
					{
						zrodlo = 
								DajOpisZPrefiksemZrodlo (R. string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gsr );
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
					}
					else if (partnerTyp == PartnerTyp.GTC)
					{
						zrodlo = DajOpisZPrefiksemZrodlo (iOdpowiedzPartner.getiMediaWartoWiedziec ().getMediaElementy ().get(0).getZrodloNazwa ());
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
					}
					else
					{
						zrodlo = DajOpisZPrefiksemZrodlo (partnerTyp.toString());
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
					}
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematWartoWiedziec ();
						}
					});
					break;
				case SPIS_UTWOROW:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_spis_utworow);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_lista);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// Same subtitle rule as multimedia, with no source prefix.
					if (partnerTyp == PartnerTyp. GSR)
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gsr);
					else if (partnerTyp == PartnerTyp.GTC)
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_link_do)+" "+iOdpowiedzPartner.getiMediaSpisUtworow ().getMediaElementy ().get(0).getZrodloNazwa ());
					else
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (partnerTyp.toString());
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematSpisUtworow ();
						}
					});
					break;
				case RECENZJA:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_recenzje);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_recenzje);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// Reviews add an AUK case: the partner name followed directly by the
					// search-method description, with no separator. That case needs
					// getiParametryWyszukiwania to be non-null.
					if (partnerTyp == PartnerTyp. GSR)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodlo_wartosc_opis_produktu_gsr);
					}
					else if (partnerTyp == PartnerTyp.GTC)
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_link_do)+" "+iOdpowiedzPartner.getiMediaRecenzje ().getMediaElementy ().get(0).getZrodloNazwa ());
					}
					else if (partnerTyp == PartnerTyp.AUK)
					{
						String textElement2_1 = partnerTyp.toString();
						textElement2_1 += iOdpowiedzPartner.getiParametryWyszukiwania ().getOpisMetodyWyszukiwania ();
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (textElement2_1);
					}
					else
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (partnerTyp.toString());
					}
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematRecenzje ();
						}
					});
					break;
				// The Facebook, YouTube, search and code-information rows set only a title and an
				// icon; none of them makes the subtitle visible.
				case FACEBOOK:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_facebook);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_facebook);
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematFacebook ();
						}
					});
					break;
				case INFORMACJE_O_LEKU_I_REFUNDACJI:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_informacje_o_leku);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_kbpoz);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (partnerTyp.toString());
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematInformacjeOLeku ();
						}
					});
					break;
				// Both the drug-information row and the replacements row act on the KBP answer
				// directly, without consulting the map.
				case ZAMIENNIKI_LEKOW:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_zamienniki_lekow);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_zamienniki);
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematZamiennikiLeku ();
						}
					});
					break;
				case AUKCJE:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_aukcje);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_aukcje);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// Uses the first auction summary: the auction count and the minimum price,
					// each shown only when present. The second line names the partner and, for
					// ALL, SWI and AUK, appends the search-method description.
					if (!StringTools.isNullOrEmpty (iOdpowiedzPartner.getiAukcjeInformacje ().get().get(0).getLiczbaAukcji()))
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_liczba_aukcji)+" "+iOdpowiedzPartner.getiAukcjeInformacje ().get().get(0).getLiczbaAukcji());
					if (!StringTools.isNullOrEmpty (iOdpowiedzPartner.getiAukcjeInformacje ().get().get(0).getCenaMinimalna()))
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_cena_minimalna)+" "+iOdpowiedzPartner.getiAukcjeInformacje ().get().get(0).getCenaMinimalnaZWaluta());
					
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul2)).setVisibility(View.VISIBLE);
					String textElement2_1 = partnerTyp.toString();
					if (partnerTyp == PartnerTyp. ALL || partnerTyp == PartnerTyp. SWI || partnerTyp == PartnerTyp. AUK)
					{
						textElement2_1 += iOdpowiedzPartner.getiParametryWyszukiwania ().getOpisMetodyWyszukiwania ();
					}
					((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytul2Element1)).setText (textElement2_1);
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematAukcje ();
						}
					});
					break;
				case POROWNYWARKI_CEN:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_porownywarki_cen);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_sklad);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// The price here gets a literal zł suffix, unlike the shops row, which uses
					// getCenaOdZWaluta.
					if (!StringTools.isNullOrEmpty (iOdpowiedzPartner.getiPorownywarkiCenInformacje ().get().get(0).getCenaMinimalna()))
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_cena_od)+" "+iOdpowiedzPartner.getiPorownywarkiCenInformacje ().get().get(0).getCenaMinimalna()+" zł");
					if (!StringTools.isNullOrEmpty (iOdpowiedzPartner.getiPorownywarkiCenInformacje ().get().get(0).getLiczbaSklepow()))
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_liczba_sklepow)+" "+iOdpowiedzPartner.getiPorownywarkiCenInformacje ().get().get(0).getLiczbaSklepow ());
					
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul2)).setVisibility(View.VISIBLE);
					// Reuses textElement2_1, declared in the AUKCJE case. NOK and SKA append their
					// search description.
					textElement2_1 = partnerTyp.toString();
					if (partnerTyp == PartnerTyp. NOK || partnerTyp == PartnerTyp. SKA)
					{
						textElement2_1 += iOdpowiedzPartner.getiParametryWyszukiwania ().getOpisMetodyWyszukiwania ();
					}
					((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytul2Element1)).setText (textElement2_1);
					
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematPorownywarkiCen ();
						}
					});
					break;
				case GAZETKI_PROMOCYJNE:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_gazetki_promocyjne);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_gazetki);
					((LinearLayout) customViewElementListy.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility (View.VISIBLE);
					
					// With more than one leaflet, the row shows the first leaflet's shop network
					// and price. With exactly one, it shows the count (1) and the price. The ABR
					// check in UstawTabyDlaPartnera ensures there is at least one.
					if (iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje ().get().size () > 1)
					{
						if (!StringTools.isNullOrEmpty (iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje ().get().get(0).getShopsNetwork()))
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje ().get().get(0).getShopsNetwork());
						if (!StringTools.isNullOrEmpty (iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje ().get().get(0).getPrice()))
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_cena_od)+" "+iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje ().get().get(0).getPrice ()+" zł");
					}
					else
					{
						((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_liczba_gazetek)+" "+iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje().get().size());
						if (!StringTools.isNullOrEmpty (iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje ().get().get(0).getPrice()))
							((TextView) customViewElementListy.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_cena_od)+" "+iOdpowiedzPartner.getiGazetkaPromocyjnaInformacje ().get().get(0).getPrice ()+" zł");
					}
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematGazetkiPromocyjne ();
						}
					});
					break;
				case YOUTUBE:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_youtube);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_youtube);
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematYouTube ();
						}
					});
					break;
				case WYSZUKAJ_W_GOOGLE:
					((TextView)customViewElementListy.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_wyszukaj_w_google);
					((ImageView)customViewElementListy.findViewById(R.id. imageViewTematItem)).setImageResource(R.drawable.pws_ikona_zakladka_wyszukaj_w_google);
					llTematElement.setOnClickListener (new View.OnClickListener ()
					{
						@Override
						public void onClick (View v)
						{
							AkcjaTematWyszukajWGoogle ();
						}
					});
					break;
					
				default:
					break;
			}
			// Inserts the row before the first existing row with a larger getInt, or appends it at
			// the end. Example: with rows whose values are 1, 3 and 7, a new topic with 5 gets
			// index 2, between 3 and 7. The cast needs every child to carry a TabTyp tag, which
			// holds for the rows added here.
			int index = llListaTematow.getChildCount ();
			for (int i=0; i<llListaTematow.getChildCount(); i++)
			{
				if (((TabTyp) llListaTematow.getChildAt (i).getTag ()).getInt () > zakladkaTyp.getInt ())
				{
					index = i;
					break;
				}
			}
			
			llListaTematow.addView (customViewElementListy, index);
			
		}
		else 
		{
			// An existing row changes only when a partner answer arrives. Repeated null calls,
			// such as the search row added by several view states, leave it untouched.
			if (partnerTyp != null)
			{
				// A second producer source switches the title to the responsible-entity text,
				// whatever the producer records say.
				if (zakladkaTyp == TabTyp. PRODUCENT_WLASCICIEL)
					((TextView)vListaTematow.findViewById(R.id. textViewListaTematowItemTytul)).setText (R.string.pws_szczegoly_lista_item_tytul_podmiot_odpowiedzialny);
				
				// Alerts from any further partner switch the subtitle to the running total.
				if (zakladkaTyp == TabTyp.ALERT_AUTENTYCZNOSCI)
				{
					liczbaAlertowAutentycznosci += iOdpowiedzPartner.getiAlerty().get().size();
					((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_liczba_alertow)+" "+liczbaAlertowAutentycznosci);
				}
				else if (zakladkaTyp == TabTyp. SKLEPY_ONLINE)
				{
					((LinearLayout) vListaTematow.findViewById(R.id. linearLayoutListaTematowItemPodtytul2)).setVisibility(View.GONE);
					liczbaSklepowOnline += iOdpowiedzPartner.getiMediaSklepyOnline ().get().size();
					if (partnerTyp == PartnerTyp. GTC)
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (StringTools.isNullOrEmpty (iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getCenaOdZWaluta ()) ? "": getString (R.string.pws_szczegoly_lista_item_podtytul_cena_od)+" "+iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getCenaOdZWaluta ());
					((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (getString (R.string.pws_szczegoly_lista_item_podtytul_liczba_sklepow)+" "+liczbaSklepowOnline);
				}
				else if (zakladkaTyp == TabTyp. WARTOSCI_ODZYWCZE)
				{
					// BRB wins this topic. When BRB arrives, the map entry is replaced with BRB
					// alone, the count is set to 1, and BRB is shown as the source. A later
					// partner is still recorded at the top of this method, but the else branch
					// below resets the entry to BRB again. Example: GSR creates the row and BRB
					// replaces it. Then GTC arrives and the map goes from [BRB, GTC] back to
					// [BRB], so a click goes straight to BRB.
					if (partnerTyp == PartnerTyp. BRB)
					{
						hmTematXPartnerzy.remove (zakladkaTyp);
						List<PartnerTyp> elementy = new ArrayList<PartnerTyp>();
						elementy.add (partnerTyp);
						hmTematXPartnerzy.put (zakladkaTyp, elementy);
						liczbaWartosciOdzywczych = 1;
						String zrodlo = DajOpisZPrefiksemZrodlo (partnerTyp.toString());
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
						vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2).setVisibility (View.GONE);
					}
					else
					{
						// Without BRB, each new partner adds its entry count, and the plural form
						// is picked as in the new-row case.
						List<PartnerTyp> partnerzy = hmTematXPartnerzy.get (zakladkaTyp);
						if (!partnerzy.contains (PartnerTyp. BRB))
						{
							liczbaWartosciOdzywczych += iOdpowiedzPartner.getiMediaWartosciOdzywcze().get().size();
							((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (String.valueOf (liczbaWartosciOdzywczych));
							if (liczbaWartosciOdzywczych > 4)
								((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodel);
							else
								((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodla);
						}
						else
						{
							hmTematXPartnerzy.remove (zakladkaTyp);
							List<PartnerTyp> elementy = new ArrayList<PartnerTyp>();
							elementy.add (PartnerTyp.BRB);
							hmTematXPartnerzy.put (zakladkaTyp, elementy);
							liczbaWartosciOdzywczych = 1;
						}
					}
				}
				else if (zakladkaTyp == TabTyp. SKLAD_PRODUKTU)
				{
					if (partnerTyp == PartnerTyp. BRB)
					{
						hmTematXPartnerzy.remove (zakladkaTyp);
						List<PartnerTyp> elementy = new ArrayList<PartnerTyp>();
						elementy.add (partnerTyp);
						hmTematXPartnerzy.put (zakladkaTyp, elementy);
						liczbaSkladowProduktow = 1;
						String zrodlo = DajOpisZPrefiksemZrodlo (partnerTyp.toString());
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (zrodlo);
						vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2).setVisibility (View.GONE);
					}
					else
					{
						List<PartnerTyp> partnerzy = hmTematXPartnerzy.get (zakladkaTyp);
						if (!partnerzy.contains (PartnerTyp. BRB))
						{
							liczbaSkladowProduktow += iOdpowiedzPartner.getiMediaSkladProduktu().get().size();
							((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (String.valueOf (liczbaSkladowProduktow));
							if (liczbaSkladowProduktow > 4)
								((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodel);
							else
								((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodla);
						}
						else
						{
							hmTematXPartnerzy.remove (zakladkaTyp);
							List<PartnerTyp> elementy = new ArrayList<PartnerTyp>();
							elementy.add (PartnerTyp.BRB);
							hmTematXPartnerzy.put (zakladkaTyp, elementy);
							liczbaSkladowProduktow = 1;
						}
					}
				}
				else if (zakladkaTyp == TabTyp. AUKCJE)
				{
					((LinearLayout) vListaTematow.findViewById(R.id. linearLayoutListaTematowItemPodtytul)).setVisibility(View.GONE);
					((LinearLayout) vListaTematow.findViewById(R.id. linearLayoutListaTematowItemPodtytul2)).setVisibility(View.VISIBLE);
					String zrodela = "";
					if (hmTematXPartnerzy.get(zakladkaTyp).size() > 4)
						zrodela = getResources().getString(R.string.pws_szczegoly_lista_item_podtytul_zrodel);
					else
						zrodela = getResources().getString(R.string.pws_szczegoly_lista_item_podtytul_zrodla);
					
					((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytul2Element1)).setText(String.valueOf(hmTematXPartnerzy.get(zakladkaTyp).size())+" "+zrodela);
					
				}
				else if (zakladkaTyp == TabTyp. POROWNYWARKI_CEN)
				{
					((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (String.valueOf (hmTematXPartnerzy.get (zakladkaTyp).size()));
					if (hmTematXPartnerzy.get (zakladkaTyp).size() > 4)
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodel);
					else
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodla);
					
					((LinearLayout) vListaTematow.findViewById(R.id. linearLayoutListaTematowItemPodtytul2)).setVisibility(View.GONE);
				}
				else if (zakladkaTyp == TabTyp. STRONA_PRODUCENTA)
				{
					if (partnerTyp == PartnerTyp.GS1)
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (iOdpowiedzPartner.getiProducentInformacja().getiKontaktInformacja().getWww());
				}
				else
				{
					((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement1)).setText (String.valueOf (hmTematXPartnerzy.get (zakladkaTyp).size()));
					if (hmTematXPartnerzy.get(zakladkaTyp).size() > 4)
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodel);
					else
						((TextView) vListaTematow.findViewById(R.id. textViewListaTematowItemPodtytulElement2)).setText (R.string.pws_szczegoly_lista_item_podtytul_zrodla);
				}
			}
		}
	}
	
	/**
	 * Puts the source label from resources and a colon in front of a literal name, giving "<source
	 * label>: BRB" for BRB.
	 */
	private String DajOpisZPrefiksemZrodlo (String nazwa)
	{
		return getResources ().getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo)+": "+nazwa;
	}
	
	/**
	 * Same, but for a string resource id instead of a literal name.
	 */
	private String DajOpisZPrefiksemZrodlo (int nazwa)
	{
		return getResources ().getString (R.string.pws_szczegoly_lista_item_podtytul_zrodlo)+": "+getResources ().getString (nazwa);
	}
	
	/**
	 * Opens the extended-information screen for the code, passing the storage answer and the GTIN.
	 * A failed answer gets a toast instead. The storage answer is cast to Serializable, so its
	 * implementation must be serializable.
	 */
	private void AkcjaTematInformacjaOKodzie ()
	{
		sendMessageToGoogleAnalytics ("Uruchomienie zakładki danych", iGtin.getGtin(), "InformacjaOKodzie", iGtin.getGtin());
		
		if ( odpowiedzTyp != OdpowiedzTyp. BLAD_ODPOWIEDZI)
		{
			Intent intent = new Intent (this, ActivityInformacjeRozszerzone.class);
			Bundle bundle = new Bundle();
			bundle.putInt (BundleKluczTyp.TEMAT.toString (), TabTyp.INFORMACJA_O_KODZIE.getInt ());
			bundle.putSerializable (BundleKluczTyp.TEMAT_INFOMACJA_O_KODZIE_WARTOSC_MOJEGS1.toString (), (Serializable) iOdpowiedzPrzechowalnia);
			bundle.putSerializable (BundleKluczTyp.NUMER_GTIN.toString(), iGtin.getGtin());
			intent.putExtras (bundle);
			startActivity (intent);
		}
		else {
			Toast.makeText(getApplicationContext(), R.string.pws_numer_niepoprawny_kod, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Opens a Google search in the browser with the query that generujCiagWyszukaniaDlaGoogle
	 * builds.
	 */
	private void AkcjaTematWyszukajWGoogle ()
	{
		sendMessageToGoogleAnalytics ("Uruchomienie zakładki danych", iGtin.getGtin(), "WyszukajWGoogle", iGtin.getGtin());
		
		String kodGoogle = generujCiagWyszukaniaDlaGoogle ();
		
		uruchomPrzegladarke ("http://www.google.com/search?q="+kodGoogle);
	}
	
	/**
	 * When several partners supplied descriptions, the partner list dialog opens. A single GS1
	 * source opens the in-app screen with that answer. Any other single source opens its first
	 * description link in the browser.
	 */
	private void AkcjaTematOpisProduktu ()
	{
		sendMessageToGoogleAnalytics ("Uruchomienie zakładki danych", iGtin.getGtin(), "OpisProduktu", iGtin.getGtin());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.OPIS_PRODUKTU);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaPartnerzy (TabTyp.OPIS_PRODUKTU, elementy);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get(0));
			if (iOdpowiedzPartner.getPartnerTyp () == PartnerTyp. GS1)
			{
				Intent intent = new Intent (this, ActivityInformacjeRozszerzone.class);
				Bundle bundle = new Bundle();
				bundle.putInt (BundleKluczTyp.TEMAT.toString (), TabTyp.OPIS_PRODUKTU.getInt ());
				bundle.putSerializable (BundleKluczTyp.TEMAT_OPIS_PRODUKTU.toString (), (Serializable) iOdpowiedzPartner);
				intent.putExtras (bundle);
				startActivity (intent);
			}
			else
			{
				uruchomPrzegladarke (iOdpowiedzPartner.getiProduktOpisy ().get().get(0).getLink ());
			}
		}
	}
	
	/**
	 * Only GS1 and GEP add this row, so with two sources GS1's address is used. A single source
	 * opens its own address.
	 */
	private void AkcjaTematStronaProducenta ()
	{
		sendMessageToGoogleAnalytics ("Uruchomienie zakładki danych", iGtin.getGtin(), "StronaProducenta", iGtin.getGtin());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.STRONA_PRODUCENTA);
		if (elementy.size() > 1)
		{
			IOdpowiedzPartner iOdpowiedzPartner;
			if (elementy.contains (PartnerTyp. GS1))
				iOdpowiedzPartner = wyszukajOdpowiedz (PartnerTyp.GS1);
			else
				iOdpowiedzPartner = wyszukajOdpowiedz (PartnerTyp.GEP);
			
			uruchomPrzegladarke (iOdpowiedzPartner. getiProducentInformacja().getiKontaktInformacja().getWww ());
		}
		else
		{
			uruchomPrzegladarke (wyszukajOdpowiedz (elementy.get(0)).getiProducentInformacja().getiKontaktInformacja().getWww ());
		}
	}
	
	/**
	 * Only GS1 adds the product-page row, so the GS1 answer is looked up directly.
	 */
	private void AkcjaTematStronaProduktu ()
	{
		sendMessageToGoogleAnalytics ("Uruchomienie zakładki danych", iGtin.getGtin(), "StronaProduktu", iGtin.getGtin());
		IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (PartnerTyp.GS1);
		uruchomPrzegladarke (iOdpowiedzPartner.getiProduktInformacja ().getWww());
	}
	
	/**
	 * Several producer sources open the partner list dialog. One source opens the
	 * extended-information screen with that partner's answer.
	 */
	private void AkcjaTematProducentWlasciciel () {
		sendMessageToGoogleAnalytics("Uruchomienie zakładki danych", iGtin.getGtin(), "ProducentWłaściciel", iGtin.getGtin());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get(TabTyp.PRODUCENT_WLASCICIEL);
		if (elementy.size() > 1) {
			pokazListaDialogowaPartnerzy(TabTyp.PRODUCENT_WLASCICIEL, elementy);
		} else {
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz(elementy.get(0));
			Intent intent = new Intent(this, ActivityInformacjeRozszerzone.class);
			Bundle bundle = new Bundle();
			bundle.putInt(BundleKluczTyp.TEMAT.toString(), TabTyp.PRODUCENT_WLASCICIEL.getInt());
			bundle.putSerializable(BundleKluczTyp.TEMAT_PRODUCENT_WLASCICIEL.toString(), (Serializable) iOdpowiedzPartner);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
	/**
	 * One partner with exactly one alert opens the detail screen, with the GTIN and the product
	 * name. Several partners, or one partner with several alerts, open the source list dialog
	 * instead.
	 */
	private void AkcjaTematAlertAutentycznosci ()
	{
		sendMessageToGoogleAnalytics ("Uruchomienie zakładki danych", iGtin.getGtin(), "AlertAutentycznosci", iGtin.getGtin());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.ALERT_AUTENTYCZNOSCI);
		
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp.ALERT_AUTENTYCZNOSCI);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get(0));
			
			if (iOdpowiedzPartner. getiAlerty ().get().size() == 1)
			{
				Intent intent = new Intent (this, ActivityInformacjeRozszerzone.class);
				Bundle bundle = new Bundle();
				bundle.putInt (BundleKluczTyp.TEMAT.toString (), TabTyp.ALERT_AUTENTYCZNOSCI.getInt ());
				bundle.putSerializable (BundleKluczTyp.TEMAT_ALERT_AUTENTYCZNOSCI.toString (), (Serializable) iOdpowiedzPartner);
				bundle.putSerializable (BundleKluczTyp.NUMER_GTIN.toString(), iGtin.getGtin());
				bundle.putSerializable (BundleKluczTyp.NAZWA_PRODUKTU.toString(), iOdpowiedzPrzechowalnia.getProduktNazwa());
				intent.putExtras (bundle);
				startActivity (intent);
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp.ALERT_AUTENTYCZNOSCI);
			}
		}
	}
	
	/**
	 * For one partner with a single element: a link containing the fixed video path opens
	 * ActivityWideo, any other link opens the browser, and a null link opens nothing. Every other
	 * case opens the source list dialog.
	 */
	private void AkcjaTematMultimedia () {
		sendMessageToGoogleAnalytics("klik", "Multimedia", iGtin.getGtin());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get(TabTyp.MULTIMEDIA);
		if (elementy.size() > 1) {
			pokazListaDialogowaZrodla (TabTyp. MULTIMEDIA);
		} else {
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz(elementy.get(0));
			if (iOdpowiedzPartner.getiMediaMultimedia().getMediaElementy().size() == 1) {
				String www = iOdpowiedzPartner.getiMediaMultimedia().getMediaElementy().get(0).getWww();
				if(www != null && www.contains("ralrirel/pws/daj_link_filmu.php")){
					Intent intent = new Intent(this, ActivityWideo.class);
					Bundle bundle = new Bundle();
					bundle.putString(BundleKluczTyp.WWW.toString(), www);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else {
					uruchomPrzegladarke(www);
				}
			} else {
				pokazListaDialogowaZrodla(TabTyp.MULTIMEDIA);
			}
		}
	}
	
	/**
	 * The test is reversed compared with multimedia. A link without the redirect path opens in the
	 * in-app ActivityWww, a redirect link goes to the browser, and null opens nothing. A single
	 * partner with more than one element opens nothing.
	 */
	private void AkcjaTematWartoWiedziec ()
	{
		sendMessageToGoogleAnalytics ("klik", "WartoWiedzieć", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.WARTO_WIEDZIEC);
		if (elementy.size() > 1) {
			pokazListaDialogowaPartnerzy (TabTyp. WARTO_WIEDZIEC, elementy);
		} else {
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get(0));
			if (iOdpowiedzPartner.getiMediaWartoWiedziec().getMediaElementy().size() == 1) {
				String www = iOdpowiedzPartner.getiMediaWartoWiedziec().getMediaElementy().get(0).getWww();
				if(www != null && !www.contains("ralrirel/pws/link_redirect.php")){
					Intent intent = new Intent (this, ActivityWww.class);
					Bundle bundle = new Bundle();
					bundle.putInt(BundleKluczTyp.TEMAT.toString(), TabTyp.WARTO_WIEDZIEC.getInt());
					bundle.putString(BundleKluczTyp.WWW.toString(), www);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else {
				uruchomPrzegladarke(www);}
			}
		}
	}
	
	
	/**
	 * For one partner with one entry: a link containing the fixed path fragment opens in
	 * ActivityWww, and any other link opens in the browser. With no link, an entry that lists
	 * elements opens ActivitySkladProduktu, and an entry without elements opens nothing. Several
	 * partners or several entries open the source list dialog.
	 */
	private void AkcjaTematSkladProduktu ()
	{
		sendMessageToGoogleAnalytics ("klik", "SkładProduktu", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.SKLAD_PRODUKTU);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp. SKLAD_PRODUKTU);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			if (iOdpowiedzPartner.getiMediaSkladProduktu ().get().size() == 1)
			{
				String www = iOdpowiedzPartner.getiMediaSkladProduktu ().get().get(0).getWww ();
				if (!StringTools.isNullOrEmpty (www))
				{
					if(www.contains("ralrirel/pws/")){
						Intent intent = new Intent (this, ActivityWww.class);
						Bundle bundle = new Bundle();
						bundle.putInt (BundleKluczTyp.TEMAT.toString(), TabTyp.SKLAD_PRODUKTU.getInt ());
						bundle.putString (BundleKluczTyp.WWW.toString(), iOdpowiedzPartner.getiMediaSkladProduktu ().get().get(0).getWww());
						intent.putExtras (bundle);
						startActivity (intent);
					}
					else{
						uruchomPrzegladarke (www);
					}
				}
				else
				{
					if (iOdpowiedzPartner. getiMediaSkladProduktu ().get().get(0).getElementy() != null && iOdpowiedzPartner.getiMediaSkladProduktu ().get().get(0).getElementy ().size () > 0)
					{
						Intent intent = new Intent (this, ActivitySkladProduktu.class);
						Bundle bundle = new Bundle();
						bundle.putInt (BundleKluczTyp.TEMAT.toString(), TabTyp.SKLAD_PRODUKTU.getInt ());
						bundle.putSerializable (BundleKluczTyp.ODPOWIEDZ_PARTNER.toString(), (Serializable) iOdpowiedzPartner);
						intent.putExtras (bundle);
						startActivity (intent);
					}
				}
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp. SKLAD_PRODUKTU);
			}
		}
	}
	
	/**
	 * Same decision as for composition. An entry that has elements but no link ends in
	 * ActivityWartosciOdzywcze_v2.
	 */
	private void AkcjaTematWartosciOdzywcze ()
	{
		sendMessageToGoogleAnalytics ("klik", "WartościOdżywcze", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.WARTOSCI_ODZYWCZE);
		
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp. WARTOSCI_ODZYWCZE);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get(0));
			if (iOdpowiedzPartner. getiMediaWartosciOdzywcze().get().size() == 1)
			{
				String www = iOdpowiedzPartner.getiMediaWartosciOdzywcze().get().get(0).getWww ();
				if (!StringTools.isNullOrEmpty (www))
				{
					if(www.contains("ralrirel/pws/")){
						Intent intent = new Intent (this, ActivityWww.class);
						Bundle bundle = new Bundle();
						bundle.putInt (BundleKluczTyp.TEMAT.toString (), TabTyp.WARTOSCI_ODZYWCZE.getInt());
						bundle.putString (BundleKluczTyp.WWW.toString (), iOdpowiedzPartner.getiMediaWartosciOdzywcze ().get().get(0).getWww ());
						intent.putExtras (bundle);
						startActivity (intent);
					}
					else{
						uruchomPrzegladarke (www);
					}
				}
				else
				{
					if (iOdpowiedzPartner. getiMediaWartosciOdzywcze().get().get(0).getElementy() != null && iOdpowiedzPartner.getiMediaWartosciOdzywcze ().get().get (0).getElementy ().size () > 0)
					{
						Intent intent = new Intent (this, ActivityWartosciOdzywcze_v2.class);
						Bundle bundle = new Bundle();
						bundle.putInt (BundleKluczTyp.TEMAT.toString(), TabTyp.WARTOSCI_ODZYWCZE.getInt ());
						bundle.putSerializable (BundleKluczTyp.ODPOWIEDZ_PARTNER.toString(), (Serializable) iOdpowiedzPartner);
						intent.putExtras (bundle);
						startActivity(intent);
					}
				}
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp. WARTOSCI_ODZYWCZE);
			}
		}
	}
	
	/**
	 * One partner with one shop opens that shop's page. Otherwise the source list dialog opens.
	 */
	private void AkcjaTematSklepyOnline ()
	{
		sendMessageToGoogleAnalytics ("klik", "SklepyOnline", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.SKLEPY_ONLINE);
		
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp. SKLEPY_ONLINE);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get(0));
			if (iOdpowiedzPartner.getiMediaSklepyOnline ().get().size() == 1)
			{
				uruchomPrzegladarke (iOdpowiedzPartner.getiMediaSklepyOnline ().get().get(0).getWww ());
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp. SKLEPY_ONLINE);
			}
		}
	}
	
	/**
	 * Same shape as WartoWiedziec, with a different redirect path. A non-null link without that
	 * path stays in ActivityWww; a redirect link or null goes to uruchomPrzegladarke, which
	 * ignores null.
	 */
	private void AkcjaTematPrzepisy ()
	{
		sendMessageToGoogleAnalytics ("klik", "Przepisy", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.PRZEPISY);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp. PRZEPISY);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get(0));
			
			if (iOdpowiedzPartner.getiMediaPrzepisy().getMediaElementy().size() == 1)
			{
				String www = iOdpowiedzPartner.getiMediaPrzepisy().getMediaElementy().get(0).getWww();
				if (www != null && !www.contains("ralrirel/kamis/link_redirect.php")){
					Intent intent = new Intent (this, ActivityWww.class);
					Bundle bundle = new Bundle();
					bundle.putInt (BundleKluczTyp.TEMAT.toString (), TabTyp.PRZEPISY.getInt ());
					bundle.putString (BundleKluczTyp.WWW.toString (), www);
					intent.putExtras (bundle);
					startActivity (intent);
				}
				else {
					uruchomPrzegladarke(www);}
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp. PRZEPISY);
			}
		}
	}
	
	/**
	 * One partner with one rating entry opens that entry's comments page. Otherwise the source
	 * list dialog opens.
	 */
	private void AkcjaTematOcenyIOpinie ()
	{
		sendMessageToGoogleAnalytics ("klik", "OcenyIOpinie", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.OCENY_I_OPINIE);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp. OCENY_I_OPINIE);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			if (iOdpowiedzPartner.getiMediaOcenyIOpinie ().get().size() == 1)
			{
				uruchomPrzegladarke (iOdpowiedzPartner.getiMediaOcenyIOpinie ().get().get(0).getWwwKomentarze ());
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp. OCENY_I_OPINIE);
			}
		}
	}
	
	/**
	 * When several partners supply Facebook, the partner list opens rather than the source list. A
	 * single partner opens its first link.
	 */
	private void AkcjaTematFacebook ()
	{
		sendMessageToGoogleAnalytics ("klik", "Facebook", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.FACEBOOK);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaPartnerzy (TabTyp.FACEBOOK, elementy);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			uruchomPrzegladarke (iOdpowiedzPartner.getiMediaFacebook ().get().get(0).getLink ());
		}
	}

	/**
	 * Only the single-partner case acts. With several YouTube partners the click does nothing.
	 */
	private void AkcjaTematYouTube (){
		
		sendMessageToGoogleAnalytics ("klik", "YouTube", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.YOUTUBE);
		if (elementy.size() <= 1)
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			uruchomPrzegladarke (iOdpowiedzPartner.getiMediaYouTube ().get().get(0).getLink ());
		}
	}
	
	/**
	 * One partner with a single element opens that element's page. Otherwise the source list
	 * dialog opens.
	 */
	private void AkcjaTematSpisUtworow ()
	{
		sendMessageToGoogleAnalytics ("klik", "SpisUtworów", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.SPIS_UTWOROW);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp. SPIS_UTWOROW);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			if (iOdpowiedzPartner.getiMediaSpisUtworow ().getMediaElementy ().size() == 1)
			{
				uruchomPrzegladarke (iOdpowiedzPartner.getiMediaSpisUtworow ().getMediaElementy ().get(0).getWww ());
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp. SPIS_UTWOROW);
			}
		}
	}
	
	/**
	 * One partner with a single review element opens that element's page. Otherwise the source
	 * list dialog opens.
	 */
	private void AkcjaTematRecenzje ()
	{
		sendMessageToGoogleAnalytics ("klik", "Recenzje", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.RECENZJA);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaZrodla (TabTyp. RECENZJA);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			if (iOdpowiedzPartner.getiMediaRecenzje ().getMediaElementy ().size() == 1)
			{
				uruchomPrzegladarke (iOdpowiedzPartner.getiMediaRecenzje ().getMediaElementy ().get(0).getWww ());
			}
			else
			{
				pokazListaDialogowaZrodla (TabTyp. RECENZJA);
			}
		}
	}
	
	/**
	 * Drug information comes from the KBP answer, which is passed whole to ActivityKBPOZ.
	 */
	private void AkcjaTematInformacjeOLeku ()
	{
		sendMessageToGoogleAnalytics ("klik", "InformacjeOLeku", iGtin.getGtin ());
		IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (PartnerTyp.KBP);
		Intent intent = new Intent (this, ActivityKBPOZ.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable (BundleKluczTyp.KBPOZ_INFORMACJA.toString (), (Serializable) iOdpowiedzPartner);
		intent.putExtras (bundle);
		startActivity (intent);
	}
	
	/**
	 * The replacements screen gets the same KBP answer as the drug-information screen.
	 */
	private void AkcjaTematZamiennikiLeku ()
	{
		sendMessageToGoogleAnalytics ("klik", "ZamiennikiLeku", iGtin.getGtin ());
		IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (PartnerTyp.KBP);
		Intent intent = new Intent (this, ActivityKBPOZZamiennikiLeku_v2.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable (BundleKluczTyp.KBPOZ_INFORMACJA.toString (), (Serializable) iOdpowiedzPartner);
		intent.putExtras (bundle);
		startActivity (intent);
	}
	
	/**
	 * Several auction partners open the partner list. A single partner opens its first auction
	 * page.
	 */
	private void AkcjaTematAukcje ()
	{
		sendMessageToGoogleAnalytics ("klik", "Aukcje", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.AUKCJE);
		
		if (elementy.size() > 1)
		{
			pokazListaDialogowaPartnerzy (TabTyp.AUKCJE, elementy);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			uruchomPrzegladarke (iOdpowiedzPartner.getiAukcjeInformacje ().get().get(0).getWww ());
		}
	}
	
	/**
	 * Several price-comparison partners open the partner list. A single partner opens its first
	 * comparison page.
	 */
	private void AkcjaTematPorownywarkiCen ()
	{
		sendMessageToGoogleAnalytics ("klik", "PorównywarkiCen", iGtin.getGtin ());
		List<PartnerTyp> elementy = hmTematXPartnerzy.get (TabTyp.POROWNYWARKI_CEN);
		if (elementy.size() > 1)
		{
			pokazListaDialogowaPartnerzy (TabTyp.POROWNYWARKI_CEN, elementy);
		}
		else
		{
			IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (elementy.get (0));
			uruchomPrzegladarke (iOdpowiedzPartner.getiPorownywarkiCenInformacje ().get().get(0).getWww ());
		}
	}

	/**
	 * Promotional leaflets come only from ABR, whose whole answer is passed to ActivityABRSesta.
	 */
	private void AkcjaTematGazetkiPromocyjne ()
	{
		sendMessageToGoogleAnalytics ("klik", "GazetkiPromocyjne", iGtin.getGtin ());
					
		IOdpowiedzPartner iOdpowiedzPartner = wyszukajOdpowiedz (PartnerTyp.ABR);
		Intent intent = new Intent (this, ActivityABRSesta.class);
	
		Bundle bundle = new Bundle();
		bundle.putSerializable (BundleKluczTyp.ABRSESTA_INFORMACJA.toString (), (Serializable) iOdpowiedzPartner);
		intent.putExtras (bundle);
		startActivity (intent);
	}
	
	/**
	 * The partner list dialog gets the topic, the partners recorded for it, and every stored
	 * answer.
	 */
	private void pokazListaDialogowaPartnerzy (TabTyp temat, List<PartnerTyp> elementy)
	{
		DialogListaPartnerow dialogLista = new DialogListaPartnerow (ActivityWynikSkanowania.this);
		dialogLista. PrzygotujDialoga (temat, elementy, iListOdpowiedzPartner);
		dialogLista. show();
	}
	
	/**
	 * The source list dialog gets the topic and every stored answer. The GTIN and the product name
	 * are set on its public fields before PrzygotujDialoga runs.
	 */
	private void pokazListaDialogowaZrodla (TabTyp temat)
	{
		DialogListaZrodel dialogLista = new DialogListaZrodel (ActivityWynikSkanowania.this);
		dialogLista.Gtin = iGtin.getGtin();
		dialogLista.ProduktNazwa = iOdpowiedzPrzechowalnia.getProduktNazwa();
		dialogLista. PrzygotujDialoga (temat, iListOdpowiedzPartner );
		dialogLista.show();
	}
	
	/**
	 * Every ACTION_VIEW launch in this activity goes through this method.
	 */
	private void uruchomPrzegladarke (String uri)
	{
		// A null URL, or one that no app can handle, opens nothing.
		if (uri == null)
			return;
		Intent intent = new Intent (Intent.ACTION_VIEW, Uri. parse(uri));
		try {
			startActivity (intent);
		} catch (ActivityNotFoundException ex) {
		}
	}
	
	/**
	 * Linear search for the first stored answer from partnerTyp. It returns null when that partner
	 * gave no valid answer. It needs iListOdpowiedzPartner to exist, which is true once any
	 * non-null partner answer has arrived.
	 */
	private IOdpowiedzPartner wyszukajOdpowiedz (PartnerTyp partnerTyp)
	{
		IOdpowiedzPartner partner = null;
		for (int i=0; i<iListOdpowiedzPartner.size(); i++)
		{
			if (iListOdpowiedzPartner.get (i).getPartnerTyp() == partnerTyp)
			{
				partner = iListOdpowiedzPartner.get (i);
				break;
			}
		}
		return partner;
	}
	
	/**
	 * Builds the search query from 13 characters of the GTIN: substring(1, 14) drops the first one
	 * and needs at least 14. The query ORs together the product name when known, three spaced
	 * groupings of the code, the bare code and the code with a leading 0, then adds code-related
	 * keywords. Example: 05901234123457 gives "590 1234 12345 7", "590 12341 2345 7", "590 123412
	 * 345 7", "5901234123457" and "05901234123457".
	 */
	private String generujCiagWyszukaniaDlaGoogle ()
	{
		String kodx = iGtin.getGtin ().substring (1, 14);
		if (kodx.length() == 13)
		{
			String zapytanie = "\""; 
			// An empty name is left out, so the query then starts with the first grouping.
			if (!iOdpowiedzPrzechowalnia. getProduktNazwa().equals (""))
				zapytanie += iOdpowiedzPrzechowalnia.getProduktNazwa()+"\" OR \"";
			
			StringBuffer bufor = new StringBuffer (kodx);
			// Each insert shifts the later positions by one, so offsets 3, 8 and 14 split
			// 5901234123457 into 590 1234 12345 7.
			bufor.insert (3," ");
			bufor.insert (8," ");
			bufor.insert (14," ");
			zapytanie += bufor.toString()+"\" OR \"";
			
			StringBuffer bufor1 = new StringBuffer (kodx);
			bufor1.insert (3," ");
			bufor1.insert (9," ");
			bufor1.insert (14," ");
			zapytanie += bufor1.toString()+"\" OR \"";
			
			StringBuffer bufor2 = new StringBuffer (kodx);
			bufor2.insert (3," ");
			bufor2.insert (10," ");
			bufor2.insert (14," ");
			zapytanie += bufor2.toString()+"\" OR \"";
			
			zapytanie += kodx+"\" OR \"";
			
			StringBuffer bufor3 = new StringBuffer (kodx);
			bufor3.insert (0,"0");
			zapytanie += bufor3.toString()+"\"";
			
			zapytanie += " ean OR GTIN OR paskowy OR kreskowy";
			kodx = zapytanie;
		}
		
		// The query, or the bare 13 characters, goes through StringTools.convertToUtf_8 before it
		// is appended to the search URL.
		return StringTools.convertToUtf_8 (kodx);
	}
	
	/**
	 * When the source of the storage answer is not marked trustworthy, shows an edit control. The
	 * control reopens the name dialog, prefilled with the current name, so the user can send a
	 * corrected one.
	 */
	private void sprawdzZrodloIUstawPrzyciskEdycji ()
	{
		if (!iOdpowiedzPrzechowalnia.CzyPartnerWiarygodny ())
		{
			LinearLayout llEdycja = (LinearLayout)findViewById (R.id.linearLayoutSzczegolyProduktElementEdytujProdukt);
			llEdycja.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View v)
				{
					wyswietlDialogBox ("Czy nazwa jest poprawna? Jeśli nie, popraw ją.", iOdpowiedzPrzechowalnia.getProduktNazwa(), "Tak", "Nie", View.VISIBLE);
				}
			});
			llEdycja.setVisibility (View.VISIBLE);
		}
	}
	
	/**
	 * Shows a non-cancelable dialog with a title and an editable value. When the text differs from
	 * Informacja, the positive button sends the GTIN and the edited text with TaskDodajProdukt,
	 * whose result arrives at responseTask(boolean, String). Unchanged text only gets a toast.
	 * Example: the add dialog starts empty, so pressing OK with nothing typed shows the toast.
	 */
	private void wyswietlDialogBox (final String Tytul, final String Informacja, String PrzyciskPozytywny, String PrzyciskNegatywny, int WidzialnoscPrzyciskuAnuluj)
	{
		LayoutInflater li = LayoutInflater. from(ActivityWynikSkanowania.this);
		View promptsView = li.inflate(R.layout.pws_activity_dialog_dodaj_produkt, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder (ActivityWynikSkanowania.this);
		alertDialogBuilder.setView (promptsView);
		
		TextView tvTytul = (TextView) promptsView.findViewById (R.id.textView_dialogbox_tytul);
		final EditText etWartosc = (EditText) promptsView.findViewById (R.id.editText_dialogbox_wartosc);
		tvTytul.setText (Tytul);
		etWartosc.setText (Informacja);
		
		alertDialogBuilder
				.setCancelable (false)
				.setNegativeButton (PrzyciskNegatywny, new DialogInterface.OnClickListener ()
				{
					@Override
					public void onClick (DialogInterface dialog,int id) 
					{
						dialog. cancel();
					}
				})
				.setPositiveButton (PrzyciskPozytywny, new DialogInterface.OnClickListener ()
				{
					@Override
					public void onClick (DialogInterface dialog,int id) 
					{
						
						if (!etWartosc.getText().toString().equals(Informacja)) {
							TaskDodajProdukt taskAsync = new TaskDodajProdukt (ActivityWynikSkanowania.this);
							taskAsync.execute (new String[]{iGtin.getGtin (), etWartosc.getText().toString()});
						}
						else {
							Toast.makeText (getApplicationContext (),
								"Nie wprowadzono żadnych zmian" , Toast.LENGTH_SHORT).show();
						}
					}
				});
		
		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder. create();
		
		// show it
		alertDialog. show();
		// The dialog's buttons exist only after show(), so the negative button's visibility is
		// applied afterwards.
		alertDialog.getButton (AlertDialog.BUTTON_NEGATIVE).setVisibility (WidzialnoscPrzyciskuAnuluj);
	}
	
	/**
	 * Writes one scan-history row. Only GenerujPodstawoweInformacje calls it, once the result is
	 * settled.
	 */
	private void zapiszDoHistoriiSkanowania (DBHistoriaSkanowania dbHistoriaSkanowania) {
		SQLAdapterHistoriaSkanowania historiaSkanowaniaAdapter = new SQLAdapterHistoriaSkanowania (getApplicationContext ());
		historiaSkanowaniaAdapter. DodajHistoriaSkanowania (dbHistoriaSkanowania);
	}

	
	/**
	 * GenerujPodstawoweInformacje calls this with GTIN, name and image. After a name submission it
	 * is called with only the GTIN and the new name.
	 */
	private void aktualizujMojeListyZakupowe (DBElementMojejListy dbElementListy)
	{
		SQLAdapterMojeListy mojeListyAdapter = new SQLAdapterMojeListy (this);
		mojeListyAdapter.AktualizujMojeListy (dbElementListy);
	}	
	
	/**
	 * Storage callback for the first lookup, for retries and for the repeat lookup after a partner
	 * round. A non-null answer is processed and the progress dialog closed. A null answer retries
	 * while the attempt count of dialogi is at most 2, then offers a retry dialog that is answered
	 * through dialogResponse. Any exception only closes the progress dialog.
	 */
	@Override
	public void responseTask (IOdpowiedzPrzechowalnia response)
	{
		try
			{
			iOdpowiedzPrzechowalnia = response;
			if (iOdpowiedzPrzechowalnia != null)
			{
				GenerujPodstawoweInformacje ();
				dialogi.ZamknijProgressDialog();
			}
			else
			{
				if (dialogi.DajIloscProb() <= 2)
				{
					PobierzPodstawoweDaneOKodzie ();
				}
				else
				{
					dialogi.ZamknijProgressDialog();
					dialogi.PokazDialogTypu_TAK_NIE_Brak_Internetu_Sprobowac_Ponownie ();
				}	
			}
		}
		catch (Exception ex)
			{
			dialogi.ZamknijProgressDialog();
		}
	}
	
	/**
	 * Turns the storage answer into odpowiedzTyp and a view state, and starts the partner round at
	 * most once. A failed answer gives BLAD_ODPOWIEDZI and an unrecognized code gives
	 * KOD_NIEROZPOZNANY, both with the error layout. A recognized code with a name gives OK, and
	 * on the first pass the partners are asked. Without a name, the first pass waits for the
	 * partners as BRAK_PRODUKTU, and the later pass settles on the no-information layout or on OK.
	 */
	private void GenerujPodstawoweInformacje ()
	{
		String nazwaProduktu = null;
		String obrazekProduktu = null;
		boolean czekaNaPartnerow = false;
		if (iOdpowiedzPrzechowalnia. czyOdpowiedzPoprawna())
		{
			if (iOdpowiedzPrzechowalnia. getiInformacjeONumerze().getTypKodu () != KodKreskowyTyp.NIEROZPOZNANY)
			{
				if (iOdpowiedzPrzechowalnia. getProduktNazwa().equals (""))
				{
					// First pass without a name: mark the result BRAK_PRODUKTU and ask the
					// partners. Once they have all answered, responseTask(IOdpowiedzPartner) runs
					// the storage task again, and that second pass reaches the else branch below.
					if (czyPytacPonowniePartnerow && (iOdpowiedzPrzechowalnia. getPartnerzyNPIOP () != null || iOdpowiedzPrzechowalnia. getPartnerzyPIOP () != null))
					{
						czyPytacPonowniePartnerow = false;
						odpowiedzTyp = OdpowiedzTyp. BRAK_PRODUKTU;
						UstawWidokSzczegolyProduktuCzekajNaOdpowiedz ();
						PobierzDaneOKodzieOdPartnerow ();
						// The repeat pass after the partners' answers writes the history.
						czekaNaPartnerow = liczbaPartnerowPIOP + liczbaPartnerowNPIOP > 0;
					}
					else
					{
						// Reached on the repeat pass, or when the storage answer lists no partners
						// at all. With no lists, the loading row is hidden here because no round
						// will end it.
						if (iOdpowiedzPrzechowalnia. getPartnerzyNPIOP () == null && iOdpowiedzPrzechowalnia. getPartnerzyPIOP () == null)
						{
							findViewById (R.id.linearLayoutSzczegolyProduktuListaLadowanie).setVisibility (View.GONE);
						}
						// The name is tested again because, on the repeat pass, this is a new
						// storage answer.
						if (iOdpowiedzPrzechowalnia. getProduktNazwa().equals (""))
						{
							odpowiedzTyp = OdpowiedzTyp. BRAK_PRODUKTU;
							ustawWidokSzczegolyProduktuBrakInformacji ();
						}
						else
						{
							nazwaProduktu = iOdpowiedzPrzechowalnia. getProduktNazwa();
							obrazekProduktu = iOdpowiedzPrzechowalnia. getProduktObrazek();
							odpowiedzTyp = OdpowiedzTyp. OK;
							ustawWidokSzczegolyProduktuOK ();
							sprawdzZrodloIUstawPrzyciskEdycji ();
						}
					}
				}
				else
				{
					nazwaProduktu = iOdpowiedzPrzechowalnia. getProduktNazwa();
					obrazekProduktu = iOdpowiedzPrzechowalnia. getProduktObrazek();
					odpowiedzTyp = OdpowiedzTyp. OK;
					ustawWidokSzczegolyProduktuOK ();
					sprawdzZrodloIUstawPrzyciskEdycji ();
					// A named product still gets the partner round, but only on the first pass.
					if (czyPytacPonowniePartnerow)
					{
						czyPytacPonowniePartnerow = false;
						PobierzDaneOKodzieOdPartnerow ();
					}
				}
			}
			else
			{
				odpowiedzTyp = OdpowiedzTyp. KOD_NIEROZPOZNANY;
				ustawWidokSzczegolyProduktuBlad ();
			}
		}
		else
		{
			odpowiedzTyp = OdpowiedzTyp. BLAD_ODPOWIEDZI;
			ustawWidokSzczegolyProduktuBlad ();
		}
		
		// The details block is shown after any storage answer, whichever layout was chosen.
		findViewById (R.id. linearLayoutFormaSzczegolyProduktu).setVisibility (View.VISIBLE);
		
		// History and list entries are written only after czyPytacPonowniePartnerow has been
		// cleared and no round answers are pending. Example: a named product writes them on the
		// first pass. A nameless one writes them on the repeat pass with whatever name it then
		// has, possibly null. Error results, and answers that list no partners while the flag is
		// still set, write nothing.
		if (!czyPytacPonowniePartnerow && !czekaNaPartnerow)
		{
			
			DBHistoriaSkanowania dbHistoriaSkanowania = new DBHistoriaSkanowania ();
			dbHistoriaSkanowania.setGtin (iGtin.getGtin ());
			dbHistoriaSkanowania.setDataSkanowania ( DataCzasTools.getCurrDate());
			dbHistoriaSkanowania.setNazwa (nazwaProduktu);
			dbHistoriaSkanowania.setObrazek (obrazekProduktu);
			zapiszDoHistoriiSkanowania (dbHistoriaSkanowania);
					
		
			DBElementMojejListy dbElementListy = new DBElementMojejListy ();
			dbElementListy.setMl_produkt_gtin ( iGtin.getGtin());
			dbElementListy.setMl_produkt_nazwa ( nazwaProduktu);
			dbElementListy.setMl_produkt_obrazek ( obrazekProduktu);
			aktualizujMojeListyZakupowe (dbElementListy);
		}
	}
	
	/**
	 * Partner callback. Every call is counted, null and invalid answers included, so the round can
	 * end even when some partners fail. Valid answers create or update rows before they are
	 * stored. When the count reaches the number of tasks started, the loading row is hidden, and a
	 * BRAK_PRODUKTU result triggers one more storage lookup. Example: 2 PIOP partners plus 1 NPIOP
	 * partner end the round on the third call.
	 */
	@Override
	public void responseTask (IOdpowiedzPartner response)
	{
		licznikOdpowiedziPartnerow++;
		if (response != null)
		{
			// Logs start minus now, so the elapsed milliseconds appear as a negative number.
			Log.e ("TASK RESPONSE "+response.getPartnerTyp(), String.valueOf (this.dStart.getTime() - new Date ().getTime()));
			if (iListOdpowiedzPartner == null)
			{
				iListOdpowiedzPartner = new ArrayList<IOdpowiedzPartner>();
			}
			if (response.czyOdpowiedzPoprawna())
			{
				// The rows are built first. Their click handlers look the answer up in
				// iListOdpowiedzPartner later, and by then it has been added.
				UstawTabyDlaPartnera (response);
				iListOdpowiedzPartner.add (response);
			}
		}
			
		if (licznikOdpowiedziPartnerow == (liczbaPartnerowPIOP + liczbaPartnerowNPIOP))
		{
			findViewById (R.id.linearLayoutSzczegolyProduktuListaLadowanie).setVisibility (View.GONE);
			if (odpowiedzTyp == OdpowiedzTyp. BRAK_PRODUKTU)
			{
				// Runs the storage task directly, without the progress dialog that
				// PobierzPodstawoweDaneOKodzie shows. Its answer goes back into
				// GenerujPodstawoweInformacje with czyPytacPonowniePartnerow already false.
				TaskPrzechowalnia task = new TaskPrzechowalnia (ActivityWynikSkanowania. this);
				task.execute (new String[]{iGtin.getGtin ()});
			}
		}
	}
	
	/**
	 * Image callback. It hides the main progress bar in either case. A received image becomes
	 * clickable and opens the gallery; a null one collapses the image area and hides its divider.
	 */
	@Override
	public void responseTask (final Drawable responseObrazek)
	{
		findViewById (R.id. frameLayoutSzczegolyGlownyProgressBar).setVisibility (View.GONE);
		if (responseObrazek != null)
		{
			ImageView ivObrazekProduktu = (ImageView)findViewById (R.id.imageViewSzczegolyProdukt);
			ivObrazekProduktu.setImageDrawable (responseObrazek);
			ivObrazekProduktu.setVisibility (View.VISIBLE);
			ivObrazekProduktu.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View v)
				{
					Intent intent = new Intent (ActivityWynikSkanowania.this, ActivityGaleria.class);
					
					intent.putExtra (BundleKluczTyp.PRZECHOWALNIA.toString(), (Serializable) iOdpowiedzPrzechowalnia);

					// Expects the fetched drawable to be a BitmapDrawable. The bitmap is
					// re-encoded as PNG, for which the quality value 100 has no effect, and passed
					// as a byte-array extra together with the storage answer.
					Bitmap bitmap = ((BitmapDrawable) responseObrazek). getBitmap();
					ByteArrayOutputStream baos = new ByteArrayOutputStream ();
					bitmap.compress (Bitmap.CompressFormat. PNG, 100, baos );
					intent.putExtra (BundleKluczTyp.OBRAZEK.toString(), baos.toByteArray());
					
					startActivity (intent);
				}
			});
		}
		else
		{
			findViewById ( R.id. linearLayoutSzczegolyProduktObrazek).setVisibility (View.GONE);
			findViewById (R.id.frameLayoutSzczegolyProduktElementPionowaKreska).setVisibility (View.INVISIBLE);
		}
	}
	
	/**
	 * Result of TaskDodajProdukt. On success, the new name becomes the title and the stored
	 * product name, and odpowiedzTyp becomes OK. The history entry and the list are updated, and
	 * the partner round is restarted. On failure only a toast is shown.
	 */
	@Override
	public void responseTask (boolean odpowiedz, String informacja)
	{
		if (odpowiedz)
		{
			Toast.makeText (this, R.string.pws_toast_wiadomosc_zgloszenie_przyjete, Toast.LENGTH_SHORT).show();
			findViewById (R.id.textViewSzczegolyProduktPodtytul).setVisibility (View. GONE);
			
			// A result that was not OK showed an icon in place of a product image, so that area
			// and its divider are hidden.
			if (odpowiedzTyp != OdpowiedzTyp. OK)
			{
				findViewById (R.id.linearLayoutSzczegolyProduktObrazek).setVisibility (View.GONE);
				findViewById (R.id.frameLayoutSzczegolyProduktElementPionowaKreska).setVisibility (View.INVISIBLE);
			}
			
			TextView tvProduktNazwa = (TextView)findViewById (R.id.textViewSzczegolyProduktTytul);
			tvProduktNazwa.setText (informacja);
			tvProduktNazwa.setVisibility (View.VISIBLE);
			
			// The name is also written into the storage answer, so the dialogs and the alert
			// screen read the new name from then on.
			iOdpowiedzPrzechowalnia.setProduktNazwa (informacja);
			odpowiedzTyp = OdpowiedzTyp. OK;

			AktualizujHistoriaSkanowania (informacja);
			
			DBElementMojejListy dbElementListy = new DBElementMojejListy ();
			dbElementListy.setMl_produkt_gtin ( iGtin.getGtin());
			dbElementListy.setMl_produkt_nazwa (informacja);
			aktualizujMojeListyZakupowe (dbElementListy);
			
			AktualizujInformacjeOdPartnerowPoZmianieNazwyProduktu ();
		}
		else
		{
			Toast.makeText (this, R.string.pws_toast_wiadomosc_blad_wyslanie_zgloszenia, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Updates the history entry for this GTIN with the submitted name. No date or image is set
	 * here.
	 */
	private void AktualizujHistoriaSkanowania (String informacja)
	{
		SQLAdapterHistoriaSkanowania historiaSkanowaniaAdapter = new SQLAdapterHistoriaSkanowania (getApplicationContext ());
		
		DBHistoriaSkanowania dbHistoriaSkanowania = new DBHistoriaSkanowania ();
		dbHistoriaSkanowania.setGtin (iGtin.getGtin ());
		dbHistoriaSkanowania.setNazwa (informacja);
		historiaSkanowaniaAdapter.AktualizujHistorieSkanowania (dbHistoriaSkanowania);
	}
	
	/**
	 * Restarts the partner round after a name submission. All counters are zeroed, and every
	 * partner ID is moved into the NPIOP list, so the whole round is sent with the NPIOP kind.
	 * Example: PIOP [A, B] and NPIOP [C] become NPIOP [C, A, B] and an empty PIOP, so
	 * liczbaPartnerowNPIOP becomes 3. odpowiedzTyp is already OK, so the end of the round does not
	 * query storage again.
	 */
	private void AktualizujInformacjeOdPartnerowPoZmianieNazwyProduktu ()
	{
		licznikOdpowiedziPartnerow = 0;
		liczbaPartnerowPIOP = 0;
		liczbaPartnerowNPIOP = 0;
		liczbaSklepowOnline = 0;
		liczbaSkladowProduktow = 0;
		liczbaWartosciOdzywczych = 0;
		liczbaAlertowAutentycznosci = 0;
		
		List<String> listaNPIOP = iOdpowiedzPrzechowalnia.getPartnerzyNPIOP ();
		if (listaNPIOP == null) {
			listaNPIOP = new ArrayList<String>();
		}
		if (iOdpowiedzPrzechowalnia.getPartnerzyPIOP () != null) {
			listaNPIOP.addAll (iOdpowiedzPrzechowalnia.getPartnerzyPIOP ());
		}
		iOdpowiedzPrzechowalnia.setPartnerzyNPIOP (listaNPIOP);
		iOdpowiedzPrzechowalnia.setPartnerzyPIOP (new ArrayList<String>());
		
		// The rows, the topic map and the kept responses are cleared together. A row kept without
		// its map entry, or a response from the first round, would break the lookups done on a
		// click.
		llListaTematow.removeAllViews();
		hmTematXPartnerzy.clear();
		iListOdpowiedzPartner = new ArrayList<IOdpowiedzPartner>();
		
		// The two fixed rows are added again after the clearing, and the loading row is shown
		// until the new round ends.
		DodajElementListy (TabTyp.INFORMACJA_O_KODZIE, null);
		DodajElementListy (TabTyp.WYSZUKAJ_W_GOOGLE, null);
		findViewById (R.id.linearLayoutSzczegolyProduktuListaLadowanie).setVisibility (View.VISIBLE);
		PobierzDaneOKodzieOdPartnerow ();
	}
	
	/**
	 * Scanner result for request code 0. A successful scan replaces this screen with a new
	 * instance for the new GTIN. A cancelled scan, or any other request, leaves the screen as it
	 * is.
	 */
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent intent) {
		if (requestCode == 0) {
	        if (resultCode == RESULT_OK) {
	            String contents = intent.getStringExtra("SCAN_RESULT");
	            // finish only schedules the end of this activity, so the new instance is still
	            // started below.
	            finish();
				Bundle bundle = new Bundle();
				bundle.putString(BundleKluczTyp.NUMER_GTIN.toString(), contents);
				Intent intentWynikSkanowania = new Intent (this, ActivityWynikSkanowania.class);
				intentWynikSkanowania.putExtras(bundle);
				startActivity(intentWynikSkanowania);
	        } 
	    }
	}

	/**
	 * Answer from a Dialogi yes/no dialog: yes repeats the storage lookup, and no closes the
	 * screen.
	 */
	@Override
	public void dialogResponse (boolean dialogCode)
	{
		if (dialogCode){
			PobierzPodstawoweDaneOKodzie();
		}
		else{
			this.finish();
		}
	}
}

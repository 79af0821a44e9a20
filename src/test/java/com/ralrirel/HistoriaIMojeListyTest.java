/*
 * Drives the scan-history and my-lists screens end to end under Robolectric. Each test first sets
 * up data: it views products with Czekaj.naProdukt, edits the SQLite tables, or inserts rows
 * through the app's SQL adapters. It then opens the screen from the intent a start-screen tile
 * fires and checks rows, toasts and started intents. Background loading is awaited with Czekaj.az
 * or poZadaniach, which both pump the main looper, so later assertions see the finished UI.
 * PrivateService is started before and stopped after every test, and one test stops it midway to
 * reach the no-network message.
 */
package com.ralrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.PrivateService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import pl.beltavo.dane.db.DBElementMojejListy;
import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.narzedzia.DataCzasTools;
import pl.beltavo.sqlite.MySQLiteHelper;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterMojeListy;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.MojeListyTyp;

/** Scan history and my lists, opened from the start screen's tiles, with the backend stand-in running. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoriaIMojeListyTest {

	/**
	 * GTINs whose rows and names the assertions below expect; NAZWA_LEKU is the drug's name as the
	 * history, list and my-list rows show it.
	 */
	static final String CZEKOLADA = "05901234123457";
	static final String LEK = "05909990000128";
	static final String NAZWA_LEKU = "Paracetamol Przykład 500 mg, 10 tabletek";

	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void uruchomUsluge() throws Exception {
		PrivateService.start();
	}

	@After
	public void zatrzymajUsluge() {
		PrivateService.stop();
	}



	/** AsyncTasks run one after another: once this one has answered, those before it have too. */
	private static void poZadaniach() throws Exception {
		// A one-element array lets the anonymous task set a flag that the lambda below reads,
		// since captured locals must be effectively final.
		boolean[] gotowe = {false};
		// execute() uses AsyncTask's default serial executor, so this task starts only after
		// earlier tasks queued the same way; a task started with executeOnExecutor on a pool would
		// not be covered.
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... v) {
				return null;
			}

			protected void onPostExecute(Void v) {
				gotowe[0] = true;
			}
		}.execute();
		// Pumping the main looper lets onPostExecute of this task, and of the tasks before it, run
		// before the flag is checked.
		Czekaj.az(() -> gotowe[0]);
	}

	/** Long-presses a row and picks "delete" in its context menu. */
	private static void usun(View wiersz) {
		wiersz.showContextMenu();
		// The context menu comes up as the latest AlertDialog; index 0 must stay the delete entry,
		// or every caller clicks something else.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
	}

	private static String tekst(View w, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// view does not contain it.
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	private static String dzien(Date d) {
		// Formats in the default time zone and passes the result through the app's own label
		// helper, so the expected day text uses the same wording as the screen.
		return DataCzasTools.getDescriptionFromDate(new SimpleDateFormat("yyyy-MM-dd").format(d));
	}

	@Test
	public void historiaSkanowania() throws Exception {
		// Viewing a product stores a history row for its GTIN; this one and the drug below give
		// the two rows counted later.
		Czekaj.naProdukt(CZEKOLADA);
		// the chocolate was looked up the day before
		MySQLiteHelper baza = new MySQLiteHelper(app);
		// Moves every stored history row back one day; only the chocolate row exists yet, so after
		// the next scan the two rows fall on different days.
		baza.getWritableDatabase().execSQL("UPDATE SCAN_HISTORIA SET shi_skan_data = datetime(shi_skan_data, '-1 day')");
		baza.close();
		Czekaj.naProdukt(LEK);

		// The screen is built from the intent the history tile really fires, so the tile's target
		// and extras are exercised too.
		ActivityController<ActivityHistoriaSkanowania_v3> c = Robolectric.buildActivity(ActivityHistoriaSkanowania_v3.class,
				Czekaj.naKafelek(R.id.linearLayoutHistoria)).setup();
		ListView lista = c.get().findViewById(R.id.listViewHistoriaSkanowania);
		// Rows are loaded in the background; waiting for two laid-out children also makes
		// getChildAt below safe.
		Czekaj.az(() -> lista.getChildCount() == 2);
		Calendar wczoraj = Calendar.getInstance();
		wczoraj.add(Calendar.DAY_OF_MONTH, -1);
		// Expected rows, newest first: the drug scanned today, then the chocolate dated yesterday.
		String[][] wiersze = {{NAZWA_LEKU, dzien(new Date())}, {"Czekolada mleczna 100 g", dzien(wczoraj.getTime())}};
		for (int i = 0; i < 2; i++) {
			View w = lista.getChildAt(i);
			assertEquals(wiersze[i][0], tekst(w, R.id.myTextViewProduktHistoriaSkanowania));
			assertEquals(wiersze[i][1], tekst(w, R.id.textViewHistoriaSkanowaniaListaData));
			// Only the HH:mm shape is checked, since the exact time depends on the clock.
			assertTrue(tekst(w, R.id.textViewProduktHistoriaSkanowaniaGodzina).matches("\\d\\d:\\d\\d"));
			ImageView obrazek = w.findViewById(R.id.imageViewProduktHistoriaSkanowania);
			// Images arrive asynchronously; the wait ends once a bitmap 160 pixels wide is in
			// place.
			Czekaj.az(() -> obrazek.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) obrazek.getDrawable()).getBitmap().getWidth() == 160);
		}

		// back from the background: the same two rows
		c.pause().stop().restart().resume();
		// Restarting makes the screen load again; after the reload task the count is still 2, so
		// reloading does not append duplicate rows.
		poZadaniach();
		assertEquals(2, lista.getCount());
		// also on the older history screen: two days, each with its header and its row
		ActivityController<ActivityHistoriaSkanowania> stara = Robolectric.buildActivity(ActivityHistoriaSkanowania.class).setup();
		stara.pause().stop().restart().resume();
		// Two days with one header view and one row view each give 2 × 2 = 4 children.
		assertEquals(4, ((ViewGroup) stara.get().findViewById(R.id.linearLayoutListaProduktyHistoriaSkanowania)).getChildCount());

		// Deleting row 0 removes the newest row, the drug, so position 0 is then the chocolate
		// whose product screen the click opens.
		usun(lista.getChildAt(0));
		assertEquals(1, lista.getCount());
		lista.performItemClick(lista.getChildAt(0), 0, 0);
		Intent produkt = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(ActivityWynikSkanowania.class.getName(), produkt.getComponent().getClassName());
		assertEquals(CZEKOLADA, produkt.getStringExtra(BundleKluczTyp.NUMER_GTIN.toString()));
	}

	@Test
	public void historiaPustaIKolejneStrony() throws Exception {
		// No history exists yet; the same tile intent is reused for the second screen built below.
		Intent historia = Czekaj.naKafelek(R.id.linearLayoutHistoria);
		ActivityHistoriaSkanowania_v3 pusta = Robolectric.buildActivity(ActivityHistoriaSkanowania_v3.class, historia).setup().get();
		poZadaniach();
		// An empty history shows a toast and hides the list instead of showing an empty one.
		assertEquals(app.getString(R.string.pws_toast_wiadomosc_historia_skanowania_pusta), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, pusta.findViewById(R.id.listViewHistoriaSkanowania).getVisibility());

		SQLAdapterHistoriaSkanowania sql = new SQLAdapterHistoriaSkanowania(app);
		// Each row is i minutes older than the first, with GTINs ending 00 to 44, so newest-first
		// order puts the row ending 44 last.
		for (int i = 0; i < 45; i++) {
			DBHistoriaSkanowania h = new DBHistoriaSkanowania();
			// %02d pads the index to two digits: i = 7 gives "05900000000007".
			h.setGtin(String.format("059000000000%02d", i));
			h.setDataSkanowania(new Date(System.currentTimeMillis() - i * 60000L));
			sql.DodajHistoriaSkanowania(h);
		}
		ActivityHistoriaSkanowania_v3 a = Robolectric.buildActivity(ActivityHistoriaSkanowania_v3.class, historia).setup().get();
		ListView lista = a.findViewById(R.id.listViewHistoriaSkanowania);
		// Paging expected by the screen: 20 rows, then 20 more on reaching the end, then the last
		// 5 (45); the final 45 shows that reaching the end again loads nothing.
		int[] kolejne = {20, 40, 45, 45};
		for (int ile : kolejne) {
			poZadaniach();
			assertEquals(ile, lista.getCount());
			// Scrolling to the last loaded row is what asks for the next page, and the wait makes
			// sure that row is actually visible.
			lista.setSelection(ile - 1);
			Czekaj.az(() -> lista.getLastVisiblePosition() == ile - 1);
		}
		// a row without a name shows its GTIN
		assertEquals("05900000000044", tekst(lista.getChildAt(lista.getChildCount() - 1), R.id.myTextViewProduktHistoriaSkanowania));
	}

	@Test
	public void mojeListy() throws Exception {
		// One product stored directly in the shopping list, so the tile counts start as 1, 0 and
		// 0.
		DBElementMojejListy e = new DBElementMojejListy();
		e.setMl_mlt_id(MojeListyTyp.MOJE_ZAKUPY.getInt());
		e.setMl_produkt_gtin(CZEKOLADA);
		e.setMl_produkt_nazwa("Czekolada mleczna 100 g");
		new SQLAdapterMojeListy(app).DodajProduktDoMojejListy(e);

		ActivityController<ActivityMojeListy> c = Robolectric.buildActivity(ActivityMojeListy.class, Czekaj.naKafelek(R.id.linearLayoutMojaLista)).setup();
		LinearLayout typy = c.get().findViewById(R.id.linearLayoutMojeListy);
		// Expected list names and their order, matched against the children of the lists layout.
		String[] nazwy = {"Moje zakupy", "Obserwowane", "Lista życzeń"};
		for (int i = 0; i < 3; i++) {
			assertEquals(nazwy[i], tekst(typy.getChildAt(i), R.id.textViewMojaListaItemNazwaListy));
			assertEquals(i == 0 ? "1" : "0", tekst(typy.getChildAt(i), R.id.textViewMojaListaItemIloscWartosc));
		}
		// The list rows are driven with a raw ACTION_UP touch rather than performClick; an empty
		// list gives a toast and starts no screen.
		typy.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(app.getString(R.string.pws_toast_wiadomosc_moja_lista_jest_pusta), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(c.get()).getNextStartedActivity());

		typy.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ActivityMojaListaElementy lista = Robolectric.buildActivity(ActivityMojaListaElementy.class,
				shadowOf(c.get()).getNextStartedActivity()).setup().get();
		// The title sits in the window's decor view, not in the activity's content, and is shown
		// in upper case.
		assertEquals("MOJE ZAKUPY", tekst(lista.getWindow().getDecorView(), R.id.textViewBelkaTytulowaTytlul));
		LinearLayout elementy = lista.findViewById(R.id.linearLayoutListaProduktyMojaListaElementy);
		assertEquals(1, elementy.getChildCount());
		elementy.getChildAt(0).performClick();
		// Tapping a list item starts the product screen for that item's GTIN.
		assertEquals(CZEKOLADA, shadowOf(lista).getNextStartedActivity().getStringExtra(BundleKluczTyp.NUMER_GTIN.toString()));

		// scan to this list: the scanner's answer comes from behind its licence gate
		shadowOf(lista).clickMenuItem(R.id.pws_menu_moja_lista_skanuj);
		// The scan menu starts the scanner screen; its answer is then handed back with
		// receiveResult, as if the scanner had returned.
		Intent skaner = shadowOf(lista).getNextStartedActivity();
		assertEquals(ActivityScandit.class.getName(), skaner.getComponent().getClassName());
		// The drug is scanned twice: the first time it is added, the second time it is already on
		// the list, which the message reports together with the list's name; the count stays 2
		// both times.
		String[] komunikaty = {app.getString(R.string.pws_toast_wiadomosc_moja_lista_dodanie_ok),
				app.getString(R.string.pws_toast_wiadomosc_moja_lista_dodanie_niepotrzebne) + " Moje zakupy"};
		for (String komunikat : komunikaty) {
			shadowOf(lista).receiveResult(skaner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", LEK));
			poZadaniach();
			assertEquals(komunikat, ShadowToast.getTextOfLatestToast());
			assertEquals(2, elementy.getChildCount());
		}
		assertEquals(NAZWA_LEKU, tekst(elementy.getChildAt(1), R.id.myTextViewMojaListaElement));
		ImageView obrazek = elementy.getChildAt(1).findViewById(R.id.imageViewMojaListaElement);
		// The added row gets its image loaded, 160 pixels wide, just as on the history screen.
		assertEquals(160, ((BitmapDrawable) obrazek.getDrawable()).getBitmap().getWidth());

		// Deleting row 0 removes the chocolate, leaving only the drug.
		usun(elementy.getChildAt(0));
		assertEquals(1, elementy.getChildCount());
		assertEquals(NAZWA_LEKU, tekst(elementy.getChildAt(0), R.id.myTextViewMojaListaElement));
		// back on my lists, the count follows
		c.pause().stop().restart().resume();
		// After pause, stop, restart and resume the tile count shows 1, because the drug replaced
		// the deleted chocolate.
		assertEquals("1", tekst(typy.getChildAt(0), R.id.textViewMojaListaItemIloscWartosc));
	}

	@Test
	public void skanDoListyNieznanyKodIBrakUslugi() throws Exception {
		// Opens the list screen directly with the type and name extras it reads, without going
		// through the tiles.
		Intent doListy = new Intent(app, ActivityMojaListaElementy.class)
				.putExtra(BundleKluczTyp.MOJA_LISTA_TYP.toString(), MojeListyTyp.MOJE_ZAKUPY.getInt())
				.putExtra(BundleKluczTyp.MOJA_LISTA_TYP_NAZWA.toString(), R.string.pws_moje_listy_item_1);
		ActivityMojaListaElementy lista = Robolectric.buildActivity(ActivityMojaListaElementy.class, doListy).setup().get();
		// The same unknown code is sent twice: with the service running it is rejected as a
		// barcode error, then with the service stopped it gives the internet error.
		int[] komunikaty = {R.string.pws_toast_wiadomosc_moja_lista_dodanie_blad_kod_kreskowy,
				R.string.pws_toast_wiadomosc_moja_lista_dodanie_blad_internet};
		for (int komunikat : komunikaty) {
			// onActivityResult is called directly, with no scanner screen started first.
			lista.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "01234567890128"));
			poZadaniach();
			assertEquals(app.getString(komunikat), ShadowToast.getTextOfLatestToast());
			// Stopping inside the loop makes the second pass run without the service; the @After
			// stop then runs as well.
			PrivateService.stop();
		}
		// Neither failed scan may leave a row in the list.
		assertEquals(0, new SQLAdapterMojeListy(app).PobierzElementyMojejListy(MojeListyTyp.MOJE_ZAKUPY).size());
	}
}

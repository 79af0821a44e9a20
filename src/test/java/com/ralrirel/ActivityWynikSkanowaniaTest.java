/*
 * Drives the code-entry screen and the product result screen under Robolectric, then checks what
 * they show, what they start and what they store once the service answers. The service is started
 * in the @Before method and stopped in the @After method, so each test begins with it answering;
 * tests that need it down stop and restart it themselves. Helpers open the result screen with a
 * GTIN extra and wait until both loading indicators are hidden. Other helpers seed a list row in
 * the app database, fill and confirm the name dialog, and unwrap sent intents from their chooser.
 * Assertions read view texts, toasts, started intents and the history and list tables.
 */
package com.ralrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.tempuri.PrivateService;

import java.util.List;

import pl.beltavo.dane.db.DBElementMojejListy;
import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterMojeListy;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.MojeListyTyp;

/**
 * Type a code and the product screen, against the backend stand-in started here (the JVM's proxy
 * settings lead the app's service URL to it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityWynikSkanowaniaTest {

	/**
	 * Fourteen-digit codes with a leading zero before a thirteen-digit code. The first test shows
	 * the screen turning the typed "5901234123457" into CZEKOLADA's form. CZEKOLADA and PRZEWODNIK
	 * get product names from the service, while NIEZNANY gets the error title.
	 */
	static final String CZEKOLADA = "05901234123457";
	static final String PRZEWODNIK = "09788324631766";
	static final String NIEZNANY = "05900000111117";

	/**
	 * The Robolectric application context, used to build intents, read string resources and open
	 * the SQLite adapters.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void uruchomUsluge() throws Exception {
		PrivateService.start();
	}

	@After
	public void zatrzymajUsluge() {
		PrivateService.stop();
	}

	/** The visible texts of a view tree, each followed by '|'. */
	private static String teksty(View v) {
		// Depth-first walk of the tree. An invisible view is skipped together with all its
		// children, so hidden rows add nothing. An EditText is a TextView, so its text counts too.
		// Example: a group holding a visible "A" and a hidden "B" gives "A|".
		StringBuilder sb = new StringBuilder();
		if (v.getVisibility() == View.VISIBLE) {
			if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
			if (v instanceof ViewGroup)
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(teksty(((ViewGroup) v).getChildAt(i)));
		}
		return sb.toString();
	}

	private static boolean widoczny(Activity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static void czekajNaPartnerow(Activity w) throws InterruptedException {
		// Both the partners' loading row and the main progress bar must be hidden. Waiting on only
		// one could return while the other is still showing.
		Czekaj.az(() -> !widoczny(w, R.id.linearLayoutSzczegolyProduktuListaLadowanie) && !widoczny(w, R.id.frameLayoutSzczegolyGlownyProgressBar));
	}

	/** Opens the product screen as ActivityWpiszKod does and waits for the service and its partners. */
	private ActivityWynikSkanowania otworz(String gtin) throws InterruptedException {
		// The GTIN goes under the string of BundleKluczTyp.NUMER_GTIN, the same key the first test
		// reads from the intent that ActivityWpiszKod starts.
		Intent i = new Intent(app, ActivityWynikSkanowania.class).putExtra(BundleKluczTyp.NUMER_GTIN.toString(), gtin);
		// setup() runs create, start and resume, so the screen's request has begun before the
		// wait.
		ActivityWynikSkanowania w = Robolectric.buildActivity(ActivityWynikSkanowania.class, i).setup().get();
		czekajNaPartnerow(w);
		return w;
	}

	private void naLiscie(MojeListyTyp lista, String gtin) {
		// The row gets the placeholder name "stara nazwa" and no image. Tests can then see loading
		// the product overwrite the name and fill the image.
		DBElementMojejListy e = new DBElementMojejListy();
		e.setMl_mlt_id(lista.getInt());
		e.setMl_produkt_gtin(gtin);
		e.setMl_produkt_nazwa("stara nazwa");
		new SQLAdapterMojeListy(app).DodajProduktDoMojejListy(e);
	}

	private AlertDialog wpiszNazwe(View przycisk, String nazwa) {
		// The click opens the edit dialog. The latest dialog is taken to be that one, its field is
		// filled and its positive button is pressed.
		przycisk.performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.editText_dialogbox_wartosc)).setText(nazwa);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return d;
	}

	private static Intent wysylane(Activity a) {
		// getNextStartedActivity consumes what it returns, so each call sees the next intent the
		// screen started. The send itself sits inside the chooser's EXTRA_INTENT.
		Intent wybor = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, wybor.getAction());
		return wybor.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void wpiszKodLubKodZeSkaneraOtwieraEkranProduktu() throws Exception {
		Activity start = Robolectric.setupActivity(ActivityStart.class);
		// Discards the intent the start screen launches on setup, so the next read is the one
		// caused by the tile click.
		shadowOf(start).getNextStartedActivity();
		start.findViewById(R.id.linearLayoutSkanujKod).performClick();
		Intent wpiszKod = shadowOf(start).getNextStartedActivity();

		ActivityWpiszKod wpisz = Robolectric.buildActivity(ActivityWpiszKod.class, wpiszKod).setup().get();
		// The code screen launches the scanner as soon as it opens; the next assertion shows it.
		Intent skaner = shadowOf(wpisz).getNextStartedActivity();
		assertEquals(ActivityScandit.class.getName(), skaner.getComponent().getClassName());
		wpisz.findViewById(R.id.linearLayoutKodKreskowySzukaj).performClick();
		// An empty field gives the "type a GTIN" toast and starts nothing.
		assertEquals(app.getString(R.string.pws_toast_wiadomosc_wpisz_gtin), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(wpisz).getNextStartedActivity());

		((EditText) wpisz.findViewById(R.id.editTextKodKreskowy)).setText("5901234123457");
		wpisz.findViewById(R.id.linearLayoutKodKreskowySzukaj).performClick();
		Intent wynik = shadowOf(wpisz).getNextStartedActivity();
		assertEquals(ActivityWynikSkanowania.class.getName(), wynik.getComponent().getClassName());
		assertEquals("5901234123457", wynik.getStringExtra(BundleKluczTyp.NUMER_GTIN.toString()));
		// The code screen finishes after handing the code over, so going back does not return to
		// it.
		assertTrue(wpisz.isFinishing());
		// The product screen pads the typed EAN-13 to the GTIN the service knows.
		ActivityWynikSkanowania w = Robolectric.buildActivity(ActivityWynikSkanowania.class, wynik).setup().get();
		TextView nazwa = w.findViewById(R.id.textViewSzczegolyProduktTytul);
		Czekaj.az(() -> "Czekolada mleczna 100 g".equals(nazwa.getText().toString()));

		// A fresh code screen built from the same intent. The scanner intent it starts is answered
		// with RESULT_OK and a SCAN_RESULT extra, as a scan would be.
		wpisz = Robolectric.buildActivity(ActivityWpiszKod.class, wpiszKod).setup().get();
		shadowOf(wpisz).receiveResult(shadowOf(wpisz).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", PRZEWODNIK));
		wynik = shadowOf(wpisz).getNextStartedActivity();
		assertEquals(ActivityWynikSkanowania.class.getName(), wynik.getComponent().getClassName());
		assertEquals(PRZEWODNIK, wynik.getStringExtra(BundleKluczTyp.NUMER_GTIN.toString()));

		// A wrong check digit: the service answers not OK, the error view shows and its question mark says why.
		wpisz = Robolectric.buildActivity(ActivityWpiszKod.class, wpiszKod).setup().get();
		// Discards the scanner intent so the next read is the result screen's.
		shadowOf(wpisz).getNextStartedActivity();
		((EditText) wpisz.findViewById(R.id.editTextKodKreskowy)).setText("5907771234565");
		wpisz.findViewById(R.id.linearLayoutKodKreskowySzukaj).performClick();
		ActivityWynikSkanowania zly = Robolectric.buildActivity(ActivityWynikSkanowania.class, shadowOf(wpisz).getNextStartedActivity()).setup().get();
		czekajNaPartnerow(zly);
		// The subtitle shows the code in its fourteen-digit form even though the service refused
		// it.
		assertEquals("05907771234565", ((TextView) zly.findViewById(R.id.textViewSzczegolyProduktPodtytul)).getText().toString());
		zly.findViewById(R.id.imageViewSzczegolyProdukt).performClick();
		assertEquals(app.getString(R.string.pws_numer_niepoprawny_kod), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bezSieciSkanerPytaOUstawieniaIPonawia() {
		// Keeps the active network so it can be put back. With null, the app sees no connection.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo siec = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityWpiszKod wpisz = Robolectric.setupActivity(ActivityWpiszKod.class);
		// Offline, no scanner is started; a dialog asks about opening the settings instead.
		assertEquals(null, shadowOf(wpisz).getNextStartedActivity());
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.pws_dialog_tekst_brak_internetu_otworzyc_ustawienia), shadowOf(d).getMessage().toString());

		shadowOf(cm).setActiveNetworkInfo(siec);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work the click posted to the main looper before the started intent is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ActivityScandit.class.getName(), shadowOf(wpisz).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void ekranProduktuPokazujeTematyPartnerowIZapisujeHistorie() throws Exception {
		// Seeded before opening, so the update the load makes to list rows can be checked.
		naLiscie(MojeListyTyp.MOJE_ZAKUPY, CZEKOLADA);
		ActivityWynikSkanowania w = otworz(CZEKOLADA);

		assertEquals("Czekolada mleczna 100 g", ((TextView) w.findViewById(R.id.textViewSzczegolyProduktTytul)).getText().toString());
		assertNotNull(((ImageView) w.findViewById(R.id.imageViewSzczegolyProdukt)).getDrawable());
		assertTrue(widoczny(w, R.id.imageViewSzczegolyProdukt));
		assertTrue(widoczny(w, R.id.linearLayoutSzczegolyProduktPochodzenieInformacji));
		// One row per topic that the ten partners' sections fill, in TabTyp order.
		ViewGroup tematy = w.findViewById(R.id.linearLayoutSzczegolyLista);
		assertEquals(20, tematy.getChildCount());
		String s = teksty(tematy);
		// The '|' around each expected text makes a match cover whole view texts, not parts of
		// them. The first row is the authenticity alert with its count.
		assertTrue(s, s.startsWith("Alert autentyczności|liczba alertów: 2|"));
		assertTrue(s, s.contains("|Podmiot odpowiedzialny|źródło: Moje GS1|"));
		assertTrue(s, s.contains("|Warto wiedzieć|źródło: rejestr produktów GS1|"));
		assertTrue(s, s.contains("|Sklepy internetowe|cena od: 3,99 zł|liczba sklepów: 3|"));
		assertTrue(s, s.contains("|Gazetki promocyjne|Biedronka|cena od: 2,99 zł|"));
		assertTrue(s, s.endsWith("|Wyszukaj w Google|"));

		List<DBHistoriaSkanowania> historia = new SQLAdapterHistoriaSkanowania(app).PobierzHistoriaSkanowania();
		// Opening the product adds exactly one history row.
		assertEquals(1, historia.size());
		assertEquals("Czekolada mleczna 100 g", historia.get(0).getNazwa());
		assertTrue(historia.get(0).getObrazek().endsWith("/obrazki/czekolada.png"));
		// The seeded row now holds the service's name instead of "stara nazwa", and the same image
		// path as the history row.
		DBElementMojejListy naLiscie = new SQLAdapterMojeListy(app).PobierzElementyMojejListy(MojeListyTyp.MOJE_ZAKUPY).get(0);
		assertEquals("Czekolada mleczna 100 g", naLiscie.getMl_produkt_nazwa());
		assertEquals(historia.get(0).getObrazek(), naLiscie.getMl_produkt_obrazek());
	}

	@Test
	public void nieznanyKodDostajeNazweAUslugaNiedostepnaPonowienie() throws Exception {
		ActivityWynikSkanowania w = otworz(NIEZNANY);
		assertEquals(app.getString(R.string.pws_szczegoly_produkt_blad_tytul), ((TextView) w.findViewById(R.id.textViewSzczegolyProduktTytul)).getText().toString());
		assertEquals(NIEZNANY, ((TextView) w.findViewById(R.id.textViewSzczegolyProduktPodtytul)).getText().toString());
		// An unknown code gets only two rows.
		assertEquals(2, ((ViewGroup) w.findViewById(R.id.linearLayoutSzczegolyLista)).getChildCount());
		// Sharing a product with no name gives the "type the name" toast and starts no intent.
		w.findViewById(R.id.linearLayoutUdostepnij).performClick();
		assertEquals(app.getString(R.string.pws_toast_wiadomosc_wpisz_nazwe), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(w).getNextStartedActivity());

		// Adding the name: a product that no partner knows is asked no partner, and nothing loads.
		wpiszNazwe(w.findViewById(R.id.imageViewSzczegolyProdukt), "Woda źródlana 0,5 l");
		Czekaj.az(() -> "Woda źródlana 0,5 l".equals(((TextView) w.findViewById(R.id.textViewSzczegolyProduktTytul)).getText().toString()));
		assertEquals(app.getString(R.string.pws_toast_wiadomosc_zgloszenie_przyjete), ShadowToast.getTextOfLatestToast());
		// The loading row is GONE, because no partner was asked.
		assertEquals(View.GONE, w.findViewById(R.id.linearLayoutSzczegolyProduktuListaLadowanie).getVisibility());

		// Service down: two tries behind the wait dialog, then the retry dialog; yes tries again.
		PrivateService.stop();
		Intent i = new Intent(app, ActivityWynikSkanowania.class).putExtra(BundleKluczTyp.NUMER_GTIN.toString(), PRZEWODNIK);
		ActivityWynikSkanowania w2 = Robolectric.buildActivity(ActivityWynikSkanowania.class, i).setup().get();
		String pytanie = app.getString(R.string.pws_dialog_tekst_brak_internetu_sprobowac_ponownie);
		// String.valueOf turns a missing message into text that never equals the question, so the
		// wait goes on past the wait dialog.
		Czekaj.az(() -> pytanie.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog ponow = ShadowAlertDialog.getLatestAlertDialog();
		// Restarted before "yes", so the retry reaches the service.
		PrivateService.start();
		ponow.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		czekajNaPartnerow(w2);
		assertEquals("Przewodnik po Krakowie", ((TextView) w2.findViewById(R.id.textViewSzczegolyProduktTytul)).getText().toString());
	}

	@Test
	public void poprawionaNazwaZostajeWUsludzeHistoriiIListach() throws Exception {
		naLiscie(MojeListyTyp.OBSERWOWANE, PRZEWODNIK);
		ActivityWynikSkanowania w = otworz(PRZEWODNIK);
		ViewGroup tematy = w.findViewById(R.id.linearLayoutSzczegolyLista);
		String przed = teksty(tematy);
		// Counts the answers held in the private field iListOdpowiedzPartner, to compare after the
		// renaming reload.
		int odpowiedzi = ReflectionHelpers.<List<?>>getField(w, "iListOdpowiedzPartner").size();
		View popraw = w.findViewById(R.id.linearLayoutSzczegolyProduktElementEdytujProdukt);
		assertTrue(popraw.getVisibility() == View.VISIBLE);

		// The dialog starts from the current name; sending it unchanged sends nothing.
		popraw.performClick();
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Przewodnik po Krakowie", ((EditText) d.findViewById(R.id.editText_dialogbox_wartosc)).getText().toString());
		// Confirms with the name left as it was. The looper is idled so the toast is shown before
		// the check.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Nie wprowadzono żadnych zmian", ShadowToast.getTextOfLatestToast());

		wpiszNazwe(popraw, "Przewodnik po Krakowie, wyd. 2");
		// The partners are asked again: the topic rows are rebuilt while they answer.
		Czekaj.az(() -> ((TextView) w.findViewById(R.id.textViewSzczegolyProduktTytul)).getText().toString().endsWith("wyd. 2"));
		assertEquals(app.getString(R.string.pws_toast_wiadomosc_zgloszenie_przyjete), ShadowToast.getTextOfLatestToast());
		czekajNaPartnerow(w);
		// The rebuilt topic rows read exactly as before the renaming.
		assertEquals(przed, teksty(tematy));
		// each partner's new answer replaces its first one
		assertEquals(odpowiedzi, ReflectionHelpers.<List<?>>getField(w, "iListOdpowiedzPartner").size());
		// Both the history row and the observed-list row take the new name.
		assertEquals("Przewodnik po Krakowie, wyd. 2", new SQLAdapterHistoriaSkanowania(app).PobierzHistoriaSkanowania().get(0).getNazwa());
		assertEquals("Przewodnik po Krakowie, wyd. 2", new SQLAdapterMojeListy(app).PobierzElementyMojejListy(MojeListyTyp.OBSERWOWANE).get(0).getMl_produkt_nazwa());

		// A new screen, opened after the change, loads the new name.
		ActivityWynikSkanowania ponownie = otworz(PRZEWODNIK);
		assertEquals("Przewodnik po Krakowie, wyd. 2", ((TextView) ponownie.findViewById(R.id.textViewSzczegolyProduktTytul)).getText().toString());
	}

	@Test
	public void doListyUdostepnijZglosBladIDuzyObrazek() throws Exception {
		ActivityWynikSkanowania w = otworz(CZEKOLADA);

		// Adds the product twice through list position 2. The assertions below show that this is
		// LISTA_ZYCZEN and that the dialog closes each time. The second add gives the "not needed"
		// toast and leaves one row.
		for (int raz = 0; raz < 2; raz++) {
			w.findViewById(R.id.linearLayoutDodajDoListy).performClick();
			Dialog listy = ShadowDialog.getLatestDialog();
			// Lets the list dialog fill its adapter before a row is clicked.
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf((ListView) listy.findViewById(R.id.listViewDialogLista)).performItemClick(2);
			assertTrue(!listy.isShowing());
		}
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.pws_toast_wiadomosc_moja_lista_dodanie_niepotrzebne)));
		List<DBElementMojejListy> zyczenia = new SQLAdapterMojeListy(app).PobierzElementyMojejListy(MojeListyTyp.LISTA_ZYCZEN);
		assertEquals(1, zyczenia.size());
		assertEquals("Czekolada mleczna 100 g", zyczenia.get(0).getMl_produkt_nazwa());
		assertTrue(zyczenia.get(0).getMl_produkt_obrazek().endsWith("/obrazki/czekolada.png"));

		w.findViewById(R.id.linearLayoutUdostepnij).performClick();
		// Sharing is ACTION_SEND, with the GTIN at the end of the subject.
		Intent udostepnij = wysylane(w);
		assertEquals(Intent.ACTION_SEND, udostepnij.getAction());
		assertTrue(udostepnij.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(CZEKOLADA));
		w.findViewById(R.id.linearLayoutZglosBlad).performClick();
		// Reporting an error goes out as e-mail (message/rfc822), addressed to the first
		// EXTRA_EMAIL entry, with the GTIN in the subject.
		Intent zglos = wysylane(w);
		assertEquals("message/rfc822", zglos.getType());
		assertEquals("zgloszenia@katalog.example", zglos.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(zglos.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(CZEKOLADA));

		// The product has a separate big image: the gallery downloads it.
		w.findViewById(R.id.imageViewSzczegolyProdukt).performClick();
		// Tapping the image starts the gallery; the gallery screen is built from that started
		// intent.
		ActivityGaleria galeria = Robolectric.buildActivity(ActivityGaleria.class, shadowOf(w).getNextStartedActivity()).setup().get();
		ImageView duzy = galeria.findViewById(R.id.imageViewGaleriaObrazekDuzy);
		Czekaj.az(() -> duzy.getVisibility() == View.VISIBLE);
		// 160 is the width the test expects of the downloaded big image. The spinner is GONE once
		// that image is shown.
		assertEquals(160, duzy.getDrawable().getIntrinsicWidth());
		assertEquals(View.GONE, galeria.findViewById(R.id.progressBarGaleriaObrazekDuzy).getVisibility());
	}
}

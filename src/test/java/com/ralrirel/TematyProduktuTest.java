/*
 * Checks the topic screens reached from the product screen opened by Czekaj.naProdukt for three
 * test GTINs. A topic row found by its TabTyp tag either starts a screen, which otworz builds from
 * the started intent, or opens a source dialog, in which wybierz taps a row by its title. The
 * screens' texts, visibilities and outgoing intents are then compared with the data the running
 * PrivateService returns. Rows are looked up by tag and title rather than by position, so the
 * topic and partner order can change without breaking the tests.
 */
package com.ralrirel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.tempuri.PrivateService;

import java.util.Arrays;

import pl.beltavo.dane.dialog.DialogListaPartnerow;
import pl.beltavo.dane.dialog.ItemsAdapter;
import pl.beltavo.dane.dialog.Krotka;
import pl.beltavo.typy.BundleKluczTyp;
import pl.beltavo.typy.PartnerTyp;
import pl.beltavo.typy.TabTyp;

/**
 * The topic screens, each opened from its row on the product screen (as the typed-code screen
 * opens it for a GTIN), with the backend stand-in's data; topics with several sources go through
 * their source dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class TematyProduktuTest {

	/**
	 * GTINs whose answers decide which topics have a single source, several sources or none.
	 */
	static final String CZEKOLADA = "05901234123457";
	static final String LEK = "05909990000128";
	static final String JOGURT = "05901234000017";

	@Before
	public void uruchomUsluge() throws Exception {
		PrivateService.start();
	}

	@After
	public void zatrzymajUsluge() {
		PrivateService.stop();
	}


	/** Taps the topic's row; gives the screen it starts, or null when it shows a dialog. */
	private static Intent temat(Activity a, TabTyp t) {
		// Each topic row is tagged with its TabTyp, so findViewWithTag finds it in any order; a
		// topic without a row ends in NullPointerException.
		a.findViewById(R.id.linearLayoutSzczegolyLista).findViewWithTag(t).findViewById(R.id.linearLayoutTematItem).performClick();
		// Null means the tap started no screen, which is how a topic that shows its source dialog
		// is told apart.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps the first row of the shown source dialog whose title is tytul; the dialog closes. */
	private static Intent wybierz(Activity a, String tytul) {
		// Only the most recently shown dialog is searched, so callers must open it just before
		// calling.
		Dialog d = ShadowDialog.getLatestDialog();
		ListView lista = wiersze(d.findViewById(R.id.listViewDialogLista));
		int i = 0;
		// The search has no bound: a title that is missing runs past the rows, and getChildAt
		// returns null, which fails inside tekst.
		while (!tytul.equals(tekst(lista.getChildAt(i), R.id.textViewDialogListaElementTekst1)))
			i++;
		shadowOf(lista).performItemClick(i);
		// Choosing a row must close the dialog in every case, including when nothing is started.
		assertFalse(d.isShowing());
		return shadowOf(a).getNextStartedActivity();
	}

	/** The list with its rows laid out. */
	private static ListView wiersze(View lista) {
		// Lists are not laid out in these tests; populateItems creates the child views so
		// getChildAt and getChildCount work.
		shadowOf((ListView) lista).populateItems();
		return (ListView) lista;
	}

	private static Activity otworz(Intent intent) throws Exception {
		// The class named in the started intent is resolved by reflection, so callers don't need
		// to know which screen a topic opens; asSubclass throws if the class is not an Activity.
		Class<? extends Activity> ekran = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(ekran, intent).setup().get();
	}

	private static String tekst(Object ekran, int id) {
		// Accepts either an Activity or a View as the container to search.
		View v = ekran instanceof Activity ? ((Activity) ekran).findViewById(id) : ((View) ekran).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static String tytul(Activity a) {
		return tekst(a, R.id.textViewBelkaTytulowaTytlul);
	}

	@Test
	public void informacjaOKodzieIAlertyZDialoguZrodel() throws Exception {
		ActivityWynikSkanowania p = Czekaj.naProdukt(CZEKOLADA);
		Activity kod = otworz(temat(p, TabTyp.INFORMACJA_O_KODZIE));
		assertEquals(CZEKOLADA, tekst(kod, R.id.textViewInformacjaOKodzieKodEan));
		assertEquals("Polska", tekst(kod, R.id.textViewKrajPochodzeniaNumeruWartosc));
		assertEquals("GS1 Polska", tekst(kod, R.id.textViewOrganizacjaGS1Wartosc));
		assertEquals(kod.getString(R.string.pws_opis_kodu_polskags1), tekst(kod, R.id.textViewInformacjaOKodzieOpis));

		// GS1 and the online shops each report an alert: the source dialog lists both.
		assertNull(temat(p, TabTyp.ALERT_AUTENTYCZNOSCI));
		Activity gs1 = otworz(wybierz(p, "GS1 Polska"));
		assertEquals(kod.getString(R.string.pws_informacje_rozszerzone_tytul_alert_autentycznosci), tytul(gs1));
		assertEquals(View.VISIBLE, gs1.findViewById(R.id.linearLayoutAlertAutentycznosciMojeGs1Gepir).getVisibility());
		gs1.findViewById(R.id.textView6).performClick();
		// The report link starts a chooser; the email intent being checked is wrapped in its
		// EXTRA_INTENT.
		Intent email = shadowOf(gs1).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Nielegalny kod " + CZEKOLADA, email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).endsWith("Nazwa produktu:Czekolada mleczna 100 g"));

		// The earlier choice closed the dialog, so the row is tapped again to reopen it.
		temat(p, TabTyp.ALERT_AUTENTYCZNOSCI);
		Activity sklepy = otworz(wybierz(p, "Sklepy online"));
		assertEquals(View.VISIBLE, sklepy.findViewById(R.id.linearLayoutAlertAutentycznosciDefault).getVisibility());
		assertEquals("Produkt dostępny w sklepach online.", tekst(sklepy, R.id.textViewAlertAutentycznosci));
		assertEquals(View.GONE, sklepy.findViewById(R.id.linearLayoutAlertAutentycznosciMojeGs1Gepir).getVisibility());
	}

	@Test
	public void opisProduktuIProducentZDialoguPartnerow() throws Exception {
		ActivityWynikSkanowania p = Czekaj.naProdukt(CZEKOLADA);
		// GS1's description shows in the app, the other partner's opens its link.
		assertNull(temat(p, TabTyp.OPIS_PRODUKTU));
		Activity opis = otworz(wybierz(p, "Moje GS1"));
		assertEquals("Czekolada mleczna z mlekiem z polskich gospodarstw.", tekst(opis, R.id.textViewOpisProduktu));
		temat(p, TabTyp.OPIS_PRODUKTU);
		assertEquals("http://www.opisy.example/5901234123457", wybierz(p, "Opisy produktów").getDataString());

		// The chocolate has a single producer source, so this row opens its screen directly.
		Activity producent = otworz(temat(p, TabTyp.PRODUCENT_WLASCICIEL));
		assertEquals(p.getString(R.string.pws_informacje_rozszerzone_tytul_podmiot_odpowiedzialny), tytul(producent));
		assertEquals("Słodka Chwila Sp. z o.o.", tekst(producent, R.id.myTextViewProducentNazwa));
		assertEquals("6761234567", tekst(producent, R.id.textViewProducentNIPWartosc));
		assertEquals("30-001 Kraków", tekst(producent, R.id.tab1_text_producent_mojegs1_adres_poczta_kod_miasto_wartosc));
		assertEquals("Anna Nowak", tekst(producent, R.id.textViewKontaktProducentaOsobaKontaktowa));
		assertEquals("tel. +48 12 345 67 89", tekst(producent, R.id.textViewKontaktProducentaTelefon));
		assertEquals(View.GONE, producent.findViewById(R.id.relativeLayoutKontaktProducentaFax).getVisibility());
		producent.findViewById(R.id.linearLayoutAdresProducentaZobaczNaMapie).performClick();
		// Showing the address on a map starts a geo: intent whose query is the percent-encoded
		// street and city.
		assertEquals("geo:0,0?q=ul.%20S%C5%82odka%205%2CKrak%C3%B3w%2C30-001%20Krak%C3%B3w", shadowOf(producent).getNextStartedActivity().getDataString());

		// The drug has three producer sources.
		ActivityWynikSkanowania lek = Czekaj.naProdukt(LEK);
		// For the drug the producer topic has several sources, and the screen chosen from them
		// shows a different title.
		assertNull(temat(lek, TabTyp.PRODUCENT_WLASCICIEL));
		Activity gepir = otworz(wybierz(lek, "GEPIR"));
		assertEquals(p.getString(R.string.pws_informacje_rozszerzone_tytul_producent_wlasciciel), tytul(gepir));
		assertEquals("FARMA PRZYKLAD SA", tekst(gepir, R.id.myTextViewProducentNazwa));
		assertEquals(View.GONE, gepir.findViewById(R.id.relativeLayoutKontaktProducentaTelefon).getVisibility());
	}

	@Test
	public void dialogPartnerowBezWierszaIBezOdpowiedzi() throws Exception {
		// Amazon has no row outside auctions; the drug has no description partner's response.
		ActivityWynikSkanowania p = Czekaj.naProdukt(LEK);
		// The dialog is built by hand with two partners for the description topic and the product
		// screen's partner responses, then shown so wybierz can find it.
		DialogListaPartnerow d = new DialogListaPartnerow(p);
		d.PrzygotujDialoga(TabTyp.OPIS_PRODUKTU, Arrays.asList(PartnerTyp.AUK, PartnerTyp.OPP), p.iListOdpowiedzPartner);
		d.show();
		// The chosen partner has no response for this product, so choosing it starts nothing and
		// only closes the dialog.
		assertNull(wybierz(p, "Opisy produktów"));
	}

	@Test
	public void lekJegoZamiennikIInformacjeOZamienniku() throws Exception {
		ActivityWynikSkanowania p = Czekaj.naProdukt(LEK);
		Activity lek = otworz(temat(p, TabTyp.INFORMACJE_O_LEKU_I_REFUNDACJI));
		assertEquals("Paracetamol Przykład", tekst(lek, R.id.bazyl_text_nazwa_wartosc));
		assertEquals(lek.getString(R.string.ralrirel_bazyl_lek_status_ok), tekst(lek, R.id.bazyl_text_pr_leki_status));
		assertEquals("Paracetamolum 500 mg tabletki", tekst(lek, R.id.bazyl_text_naz_zb_odp_wartosc));

		// The intent is kept because it opens two different substitute screens below.
		Intent doZamiennikow = temat(p, TabTyp.ZAMIENNIKI_LEKOW);
		// The older substitutes screen, left and opened again, lists them once.
		ActivityController<ActivityKBPOZZamiennikiLeku> stare = Robolectric.buildActivity(ActivityKBPOZZamiennikiLeku.class, doZamiennikow).setup();
		// Leaving and reopening the older screen must not add rows again; two children after the
		// restart show that.
		stare.pause().stop().restart().resume();
		assertEquals(2, ((ViewGroup) stare.get().findViewById(R.id.linearLayoutListaProduktyKbpozZamienniki)).getChildCount());
		Activity zamienniki = otworz(doZamiennikow);
		ListView lista = wiersze(zamienniki.findViewById(R.id.listViewZamiennikiLeku));
		assertEquals(2, lista.getChildCount());
		assertEquals("Zdrowie S.A.", tekst(lista.getChildAt(1), R.id.myTextViewProduktKbpozZamiennikNazwaProducenta));
		// Tapping a substitute starts its product screen and finishes the substitutes screen.
		shadowOf(lista).performItemClick(0);
		Intent inny = shadowOf(zamienniki).getNextStartedActivity();
		assertTrue(zamienniki.isFinishing());
		assertEquals(ActivityWynikSkanowania.class.getName(), inny.getComponent().getClassName());

		// The substitute's product screen is opened with the GTIN from that intent, as the app
		// would open it.
		ActivityWynikSkanowania zamiennik = Czekaj.naProdukt(inny.getStringExtra(BundleKluczTyp.NUMER_GTIN.toString()));
		assertEquals("Paracetamol Inny 500 mg, 10 tabletek", tekst(zamiennik, R.id.textViewSzczegolyProduktTytul));
		Activity info = otworz(temat(zamiennik, TabTyp.INFORMACJE_O_LEKU_I_REFUNDACJI));
		assertEquals(lek.getString(R.string.ralrirel_bazyl_lek_status_stop), tekst(info, R.id.bazyl_text_pr_leki_status));
		assertEquals("4,99 zł", tekst(info, R.id.bazyl_text_cena_detal_wartosc));
		assertEquals("3,20 zł", tekst(info, R.id.bazyl_text_limit_ceny_wartosc));
		// The additional-information block stays hidden when the data has none.
		assertEquals(View.GONE, info.findViewById(R.id.LinearLayout_bazyl_leki_informacje_dodatkowe).getVisibility());
	}

	@Test
	public void skladIWartosciOdzywczeStronaNaProbke() throws Exception {
		// Brandbank, once it answers, is the only source of both topics.
		ActivityWynikSkanowania p = Czekaj.naProdukt(CZEKOLADA);
		// This source alone answers for both topics, so each topic opens a screen directly.
		Activity sklad = otworz(temat(p, TabTyp.SKLAD_PRODUKTU));
		ListView skladniki = wiersze(sklad.findViewById(R.id.listViewSkladProduktu));
		assertEquals(3, skladniki.getChildCount());
		assertEquals("kakao", tekst(skladniki.getChildAt(2), R.id.myTextViewProduktSkladProduktuElementNazwa));
		// Only the target class of the nutrition topic is checked here; its content is checked for
		// the yogurt below.
		assertEquals(ActivityWartosciOdzywcze_v2.class.getName(), temat(p, TabTyp.WARTOSCI_ODZYWCZE).getComponent().getClassName());

		Activity wartosci = otworz(temat(Czekaj.naProdukt(JOGURT), TabTyp.WARTOSCI_ODZYWCZE));
		ViewPager strony = wartosci.findViewById(R.id.pagerWartosciOdzywcze);
		// Two pages, and the second page is titled by its serving.
		assertEquals(2, strony.getAdapter().getCount());
		assertEquals("kubek 150 g", strony.getAdapter().getPageTitle(1));
		int i = 0;
		// The ViewPager can hold children that are not pages, so the first ListView among them is
		// taken as the page to check.
		while (!(strony.getChildAt(i) instanceof ListView))
			i++;
		ListView pierwsza = wiersze(strony.getChildAt(i));
		assertEquals(2, pierwsza.getChildCount());
		assertEquals("Białko", tekst(pierwsza.getChildAt(1), R.id.textViewWartoscOdzywczaNazwa));
		assertEquals("4,5 g", tekst(pierwsza.getChildAt(1), R.id.textViewWartoscOdzywczaWartosc));
	}

	@Test
	public void stronaWwwIFilmZDialoguMultimediow() throws Exception {
		ActivityWynikSkanowania p = Czekaj.naProdukt(CZEKOLADA);
		View wartoWiedziec = p.findViewById(R.id.linearLayoutSzczegolyLista).findViewWithTag(TabTyp.WARTO_WIEDZIEC);
		// A topic row's subtitle names the source of the data.
		assertEquals("źródło: rejestr produktów GS1", tekst(wartoWiedziec, R.id.textViewListaTematowItemPodtytulElement1));
		Activity www = otworz(temat(p, TabTyp.WARTO_WIEDZIEC));
		assertEquals(p.getString(R.string.pws_www_tytul_warto_wiedzec), tytul(www));
		WebView strona = www.findViewById(R.id.webViewStronaGlobalna);
		// The web topic loads its address into a WebView; Robolectric records the last loaded URL.
		assertEquals("http://www.mojegs1.example/5901234123457/warto-wiedziec", shadowOf(strona).getLastLoadedUrl());

		// Two partners give multimedia; the register's film plays in the app.
		assertNull(temat(p, TabTyp.MULTIMEDIA));
		Activity wideo = otworz(wybierz(p, "Moje GS1"));
		VideoView film = wideo.findViewById(R.id.videoViewMultimedia);
		// The video address is set after a background load, so the test waits until it is there.
		Czekaj.az(() -> shadowOf(film).getVideoURIString() != null);
		assertTrue(shadowOf(film).getVideoURIString().endsWith("/slodka_chwila_reklama.mp4"));
		// Robolectric never prepares media, so the listener is fired by hand with a null player;
		// this works only while the listener ignores that argument.
		shadowOf(film).getOnPreparedListener().onPrepared(null);
		assertTrue(film.isPlaying());
		assertEquals(View.INVISIBLE, wideo.findViewById(R.id.progressBarMultimedia).getVisibility());

		// With the service down there is no film.
		temat(p, TabTyp.MULTIMEDIA);
		// The intent is taken while the service runs, then the service is stopped before the
		// screen opens, so the film cannot be loaded.
		Intent bezUslugi = wybierz(p, "Moje GS1");
		PrivateService.stop();
		otworz(bezUslugi);
		Czekaj.az(() -> "Brak filmu".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void wierszBezLinkuLubBezAplikacjiTylkoZamykaDialog() throws Exception {
		ActivityWynikSkanowania p = Czekaj.naProdukt(JOGURT);
		assertNull(temat(p, TabTyp.MULTIMEDIA));
		// A row without a link starts nothing and only closes the dialog.
		assertNull(wybierz(p, "Radio"));
		// No app here opens a web link.
		shadowOf(p.getApplication()).checkActivities(true);
		temat(p, TabTyp.MULTIMEDIA);
		assertNull(wybierz(p, "Moje GS1"));
	}

	@Test
	public void wierszPonownieUzytyPokazujeIkoneIPodtytul() {
		// A row the list reuses, as it does while scrolling, for an item with an icon and a subtitle.
		ItemsAdapter adapter = new ItemsAdapter(RuntimeEnvironment.getApplication(), R.layout.pws_item_dialog_lista_item,
				new Krotka[] { new Krotka("Radio", null, -1), new Krotka("Frisco.pl", "cena: 3,99 zł", R.drawable.pws_ikona_sklep_frisco) });
		// The view made for item 0 (no subtitle, icon -1) is passed back as convertView for item
		// 1, so parts the first item hid must be shown again.
		View wiersz = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals(View.VISIBLE, wiersz.findViewById(R.id.imageViewDialogListaElement).getVisibility());
		assertEquals(View.VISIBLE, wiersz.findViewById(R.id.textViewDialogListaElementTekst2).getVisibility());
	}

	@Test
	public void gazetkiZProduktemOtwierajaStronyGazetki() throws Exception {
		ActivityWynikSkanowania p = Czekaj.naProdukt(CZEKOLADA);
		Activity gazetki = otworz(temat(p, TabTyp.GAZETKI_PROMOCYJNE));
		ViewGroup lista = gazetki.findViewById(R.id.linearLayoutListaProduktyAbrSesta);
		assertEquals(2, lista.getChildCount());
		View biedronka = lista.getChildAt(0);
		assertEquals("Biedronka", tekst(biedronka, R.id.textView_nazwa_sieci_wartosc));
		assertEquals("2,99 zł", tekst(biedronka, R.id.textView_cena_wartosc));
		// Both rows name the same product image; each gets it.
		ImageView obrazek = biedronka.findViewById(R.id.imageView_obrazek_produktu);
		// Both rows use the same image, so the test waits until this row's image, 160 pixels wide,
		// is in place.
		Czekaj.az(() -> obrazek.getDrawable() != null && obrazek.getDrawable().getIntrinsicWidth() == 160);

		// A raw ACTION_UP at (1,1) with the current uptime opens the leaflet's pages and finishes
		// the list screen.
		biedronka.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		Intent strony = shadowOf(gazetki).getNextStartedActivity();
		assertTrue(gazetki.isFinishing());
		assertEquals(ActivityAktualnePromocjeGaleria_v2.class.getName(), strony.getComponent().getClassName());
		// The leaflet id is passed as a String extra, not a number.
		assertEquals("101", strony.getStringExtra("ID_GAZETKI"));
	}
}

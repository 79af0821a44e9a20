/*
 * Runs the app's service tasks the way the screens do, against a local HTTP service that
 * PrivateService starts before each test and stops after it. Each task gets odp::add as its
 * callback, so every answer lands in the shared odp list, and czekaj idles the main looper until
 * the expected number of answers has arrived. Most tests use the same order of steps: clear odp,
 * start one or more tasks, call czekaj(n), then cast and check the answers. The static settings in
 * ActivityUstawienia are reset before every test because some tests change them and they outlive a
 * single test.
 */
package pl.beltavo.komunikacja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.ralrirel.ActivityUstawienia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.tempuri.PrivateService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.beltavo.dane.usluga.AktualnaGazetka;
import pl.beltavo.dane.usluga.AktualneOfertyPromocyjne;
import pl.beltavo.dane.usluga.IAktualnaPromocja;
import pl.beltavo.dane.usluga.IAktualnaPromocjaStronaGazetki;
import pl.beltavo.dane.usluga.IOdpowiedzPartner;
import pl.beltavo.dane.usluga.IOdpowiedzPrzechowalnia;
import pl.beltavo.dane.usluga.IProduktInformacja;
import pl.beltavo.dane.usluga.IWartosciOdzywczeElementy;
import pl.beltavo.komunikacja.zadania.TaskAktualneOfertyPromocyjne;
import pl.beltavo.komunikacja.zadania.TaskAktualnePromocje;
import pl.beltavo.komunikacja.zadania.TaskAktualnePromocjeGazetka;
import pl.beltavo.komunikacja.zadania.TaskDodajProdukt;
import pl.beltavo.komunikacja.zadania.TaskFilmPromocyjny;
import pl.beltavo.komunikacja.zadania.TaskPartner;
import pl.beltavo.komunikacja.zadania.TaskProduktyPromowane;
import pl.beltavo.komunikacja.zadania.TaskPrzechowalnia;
import pl.beltavo.narzedzia.BitmapManager;
import pl.beltavo.narzedzia.DrawableManager;
import pl.beltavo.typy.KodKreskowyTyp;
import pl.beltavo.typy.PartnerTyp;
import pl.beltavo.typy.StatusGazetkiTyp;
import pl.beltavo.typy.StatusLekuTyp;

/**
 * The service layer's tasks as the screens run them, against the backend stand-in started here:
 * the JVM's HTTP proxy leads the app's fixed service URL to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UslugaTest {

	/**
	 * Codes of 14 digits, the zero-padded form that Gtin.getGtin gives for 13-digit codes. The
	 * service knows CZEKOLADA and LEK, while NIEZNANY is checked as a code with no product name.
	 */
	static final String CZEKOLADA = "05901234123457";
	static final String LEK = "05909990000128";
	static final String NIEZNANY = "05900000111117";

	/**
	 * JUnit makes a new instance for each test, so this list starts empty in every test. The
	 * helpers clear it before they reuse it inside one test.
	 */
	private final List<Object> odp = new ArrayList<Object>();

	@Before
	public void uruchomUsluge() throws Exception {
		PrivateService.start();
		// A value of "0" for both coordinates is what promocjeNajblizejPozycji treats as an
		// unknown position. Without this reset, a position or city set by one test would leak into
		// the next.
		ActivityUstawienia.LATITUDE = "0";
		ActivityUstawienia.LONGITUDE = "0";
		ActivityUstawienia.ADRES_MIEJSCOWOSC = "";
	}

	@After
	public void zatrzymajUsluge() {
		PrivateService.stop();
	}

	/** Runs the main looper, as the app's UI thread would, until the callbacks have given ile answers. */
	private List<Object> czekaj(int ile) throws InterruptedException {
		// The wait is bounded at 3000 rounds of at least 5 ms each, so about 15 s plus idle time.
		// The loop stops early as soon as ile answers are present.
		for (int i = 0; i < 3000 && odp.size() < ile; i++) {
			// Idling runs the tasks queued on the main looper, which is where the callbacks
			// deliver their answers. The sleep gives the background network work time to progress.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// The check is exact equality, so a missing callback fails here and so does an extra one
		// that arrived in the same idle round.
		assertEquals(ile, odp.size());
		return odp;
	}

	private IOdpowiedzPrzechowalnia przechowalnia(String gtin) throws InterruptedException {
		odp.clear();
		// When the service is down, the answer is null. The cast on the next line lets null pass,
		// and uslugaNiedostepnaDajeNull relies on that.
		new TaskPrzechowalnia(odp::add).execute(gtin);
		return (IOdpowiedzPrzechowalnia) czekaj(1).get(0);
	}

	@Test
	public void znanyKodDajeNazweTypKoduIPartnerow() throws Exception {
		IOdpowiedzPrzechowalnia p = przechowalnia(CZEKOLADA);

		assertTrue(p.czyOdpowiedzPoprawna());
		assertEquals("Czekolada mleczna 100 g", p.getProduktNazwa());
		assertEquals(PartnerTyp.GS1, p.getZrodloProduktNazwaTyp());
		assertTrue(p.CzyPartnerWiarygodny());
		// The host and port come from the local service, so the port is matched with \d+ rather
		// than a fixed number.
		assertTrue(p.getProduktObrazek().matches("http://127\\.0\\.0\\.1:\\d+/obrazki/czekolada\\.png"));
		assertEquals(KodKreskowyTyp.GTIN, p.getiInformacjeONumerze().getTypKodu());
		assertEquals("Polska", p.getiInformacjeONumerze().getKrajNazwa());
		// List equality also compares order, so the service must return the partner codes in
		// exactly this order.
		assertEquals(Arrays.asList("GS1", "GSR", "GTC", "ALL", "NOK", "SKA", "ABR", "BRB", "OPP"), p.getPartnerzyPIOP());
		assertEquals(Arrays.asList("AUK"), p.getPartnerzyNPIOP());
	}

	@Test
	public void partnerzyWypelniajaTematyProduktu() throws Exception {
		IOdpowiedzPrzechowalnia p = przechowalnia(CZEKOLADA);
		odp.clear();
		// Each partner code is sent with the group label of the list it came from. That gives 9
		// PIOP answers and 1 NPIOP answer, which is the 10 awaited below.
		for (String kod : p.getPartnerzyPIOP())
			new TaskPartner(odp::add).baseExecute("PIOP", kod, CZEKOLADA);
		for (String kod : p.getPartnerzyNPIOP())
			new TaskPartner(odp::add).baseExecute("NPIOP", kod, CZEKOLADA);
		// Answers can arrive in any order, so they are keyed by PartnerTyp. If two answers had the
		// same type, the later one would replace the earlier.
		Map<PartnerTyp, IOdpowiedzPartner> r = new HashMap<PartnerTyp, IOdpowiedzPartner>();
		for (Object o : czekaj(10)) {
			assertTrue(((IOdpowiedzPartner) o).czyOdpowiedzPoprawna());
			r.put(((IOdpowiedzPartner) o).getPartnerTyp(), (IOdpowiedzPartner) o);
		}

		IOdpowiedzPartner gs1 = r.get(PartnerTyp.GS1);
		assertEquals("Słodka Chwila Sp. z o.o.", gs1.getiProducentInformacja().getNazwa());
		// Absent fields come back as empty strings, not null, here and in the nutrition value,
		// flyer end date and drug fields below.
		assertEquals("", gs1.getiProducentInformacja().getiKontaktInformacja().getFax());
		assertEquals("http://www.slodkachwila.example", gs1.getiProducentInformacja().getiKontaktInformacja().getWww());
		assertEquals("590", gs1.getiInformacjaONumerze().getPulaNumerow());
		assertEquals(1, gs1.getiAlerty().get().size());
		assertEquals(1, gs1.getiProduktOpisy().get().size());
		assertEquals(1, r.get(PartnerTyp.OPP).getiProduktOpisy().get().size());

		IOdpowiedzPartner gsr = r.get(PartnerTyp.GSR);
		// This link, taken from GSR's first multimedia element, is reused at the end of the test
		// to ask for the film itself.
		String film = gsr.getiMediaMultimedia().getMediaElementy().get(0).getWww();
		assertTrue(film.contains("ralrirel/pws/daj_link_filmu.php"));
		assertEquals(5, gsr.getiMediaSkladProduktu().get().get(0).getElementy().size());
		List<IWartosciOdzywczeElementy> probki = gsr.getiMediaWartosciOdzywcze().get().get(0).getElementy();
		assertEquals(Arrays.asList("100 g", "porcja 25 g"), Arrays.asList(probki.get(0).getProbka(), probki.get(1).getProbka()));
		assertEquals("", probki.get(0).getDane().get(4).getWartosc());
		assertEquals(1, gsr.getiMediaWartosciOdzywcze().get().get(0).getElementyObliczone().size());
		assertEquals(1, gsr.getiMediaPrzepisy().getMediaElementy().size());
		assertEquals(1, gsr.getiMediaWartoWiedziec().getMediaElementy().size());
		assertEquals(1, gsr.getiMediaFacebook().get().size());

		IOdpowiedzPartner gtc = r.get(PartnerTyp.GTC);
		// The whole price string with its currency is compared, so both the Polish style "3,99 zł"
		// and the "€1.19" style must come through unchanged.
		assertEquals("3,99 zł", gtc.getiMediaSklepyOnline().get().get(0).getCenaOdZWaluta());
		assertEquals("€1.19", gtc.getiMediaSklepyOnline().get().get(1).getCenaOdZWaluta());
		assertEquals("4.5", gtc.getiMediaOcenyIOpinie().get().get(0).getOcena());
		assertEquals(1, gtc.getiMediaYouTube().get().size());
		assertEquals(1, gtc.getiMediaRecenzje().getMediaElementy().size());

		assertEquals("8", r.get(PartnerTyp.ALL).getiAukcjeInformacje().get().get(0).getLiczbaAukcji());
		assertEquals("G", r.get(PartnerTyp.ALL).getiParametryWyszukiwania().getMetodaWyszukiwania());
		assertEquals(1, r.get(PartnerTyp.NOK).getiPorownywarkiCenInformacje().get().size());
		assertEquals(1, r.get(PartnerTyp.SKA).getiMediaOcenyIOpinie().get().size());
		assertEquals(2, r.get(PartnerTyp.ABR).getiGazetkaPromocyjnaInformacje().get().size());
		assertEquals("2026-12-01", r.get(PartnerTyp.ABR).getiGazetkaPromocyjnaInformacje().get().get(0).getStartDate());
		assertEquals("", r.get(PartnerTyp.ABR).getiGazetkaPromocyjnaInformacje().get().get(1).getEndDate());
		assertEquals(1, r.get(PartnerTyp.BRB).getiMediaSkladProduktu().get().size());
		assertEquals("$2.10", r.get(PartnerTyp.AUK).getiMediaSklepyOnline().get().get(0).getCenaOdZWaluta());

		// ActivityWideo: the multimedia link answers with the film's file name
		odp.clear();
		new TaskFilmPromocyjny(odp::add).execute(film);
		assertEquals("slodka_chwila_reklama.mp4", czekaj(1).get(0));
	}

	@Test
	public void partnerLekowDajeLekZamiennikiISynonimy() throws Exception {
		// A partner answer can be asked for directly, without first looking the code up in
		// przechowalnia.
		new TaskPartner(odp::add).baseExecute("PIOP", "KBP", LEK);
		IOdpowiedzPartner kbp = (IOdpowiedzPartner) czekaj(1).get(0);

		assertEquals("N02BE01", kbp.getiLekInformacja().getKlasyfikacjaATCWHO());
		assertEquals("", kbp.getiLekInformacja().getLimitCenowy());
		assertEquals(StatusLekuTyp.OK_ACTIVE, kbp.getiLekInformacja().getStatusLeku());
		assertEquals(2, kbp.getZamiennikiLeku().size());
		assertEquals("Zdrowie S.A.", kbp.getZamiennikiLeku().get(1).getNazwaProducenta());
		assertEquals(1, kbp.getSynonimyLeku().size());
		assertEquals("", kbp.getiProducentInformacja().getNazwaPolska());
	}

	@Test
	public void nieznanyKodIKodSpozaPul() throws Exception {
		IOdpowiedzPrzechowalnia p = przechowalnia(NIEZNANY);
		// An unknown code still gives a valid answer: the name and image are empty strings, but
		// the name source and both partner lists are null, so callers must null-check the lists.
		assertTrue(p.czyOdpowiedzPoprawna());
		assertEquals("", p.getProduktNazwa());
		assertEquals("", p.getProduktObrazek());
		assertNull(p.getZrodloProduktNazwaTyp());
		assertEquals(KodKreskowyTyp.GTIN, p.getiInformacjeONumerze().getTypKodu());
		assertNull(p.getPartnerzyPIOP());
		assertNull(p.getPartnerzyNPIOP());

		// The code type is decided even for a code the service has no product for. This code is
		// expected to be NIEROZPOZNANY rather than GTIN.
		assertEquals(KodKreskowyTyp.NIEROZPOZNANY, przechowalnia("01234567890128").getiInformacjeONumerze().getTypKodu());
	}

	@Test
	public void uslugaNiedostepnaDajeNull() throws Exception {
		// The service is stopped before the call. The task then answers with null rather than
		// never calling back, so czekaj(1) still gets its one answer.
		PrivateService.stop();
		assertNull(przechowalnia(CZEKOLADA));
	}

	@Test
	public void poprawionaNazwaWracaPrzyKolejnymWyszukaniu() throws Exception {
		// This callback takes two values, so they are joined into one string to fit in odp.
		new TaskDodajProdukt((ok, nazwa) -> odp.add(ok + " " + nazwa)).execute(NIEZNANY, "Woda źródlana 0,5 l");
		assertEquals("true Woda źródlana 0,5 l", czekaj(1).get(0));

		IOdpowiedzPrzechowalnia p = przechowalnia(NIEZNANY);
		assertEquals("Woda źródlana 0,5 l", p.getProduktNazwa());
		// A name added through TaskDodajProdukt comes back with source SPO and is not marked as
		// trusted, unlike the GS1 name of CZEKOLADA.
		assertEquals(PartnerTyp.SPO, p.getZrodloProduktNazwaTyp());
		assertFalse(p.CzyPartnerWiarygodny());
	}

	@Test
	public void promocjeWMiescie() throws Exception {
		// The city is set while the coordinates stay "0" from the setup, and the service answers
		// with the CITY search method.
		ActivityUstawienia.ADRES_MIEJSCOWOSC = "Warszawa";
		new TaskAktualneOfertyPromocyjne(odp::add).execute();
		AktualneOfertyPromocyjne oferty = (AktualneOfertyPromocyjne) czekaj(1).get(0);

		assertEquals("CITY", oferty.MetodaWyszukiwania);
		assertEquals("Biedronka", oferty.AktualneOferty.get(0).NazwaSieci);
		assertEquals("Lidl", oferty.AktualneOferty.get(1).NazwaSieci);
		assertEquals(2, oferty.AktualneOferty.size());
		List<AktualnaGazetka> gazetki = oferty.AktualneOferty.get(0).Gazetki;
		assertEquals(Arrays.asList("101", "102"), Arrays.asList(gazetki.get(0).IdGazetki, gazetki.get(1).IdGazetki));
		assertEquals(2, gazetki.get(0).Sklepy.size());
		assertEquals("Warszawa", gazetki.get(0).Sklepy.get(1).Miejscowosc);
		assertEquals(StatusGazetkiTyp.GREEN, gazetki.get(0).Status);
		assertEquals(StatusGazetkiTyp.RED, gazetki.get(1).Status);
		// Only the day is compared, against today minus two days, so the check holds on whatever
		// day the test runs and ignores the time of day.
		Calendar dzien = Calendar.getInstance();
		dzien.add(Calendar.DAY_OF_MONTH, -2);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals(format.format(dzien.getTime()), format.format(gazetki.get(0).WazneOd));
		assertEquals(1, oferty.AktualneOferty.get(1).Gazetki.size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void promocjeNajblizejPozycji() throws Exception {
		ActivityUstawienia.LATITUDE = "50.0614";
		ActivityUstawienia.LONGITUDE = "19.9366";
		new TaskAktualnePromocje(odp::add).execute();
		Map<String, List<IAktualnaPromocja>> promocje = (Map<String, List<IAktualnaPromocja>>) czekaj(1).get(0);

		// The key set is compared as a list, so this needs the returned map to keep its order:
		// Biedronka first, then Żabka.
		assertEquals(Arrays.asList("Biedronka", "Żabka"), new ArrayList<String>(promocje.keySet()));
		assertEquals(2, promocje.get("Biedronka").size());
		assertEquals("301", promocje.get("Żabka").get(0).getIdGazetki());

		// Position unknown: every network's, and one whose network has no name.
		ActivityUstawienia.LATITUDE = ActivityUstawienia.LONGITUDE = "0";
		odp.clear();
		new TaskAktualnePromocje(odp::add).execute();
		promocje = (Map<String, List<IAktualnaPromocja>>) czekaj(1).get(0);
		// A network with no name is grouped under the empty-string key.
		assertEquals("401", promocje.get("").get(0).getIdGazetki());
	}

	@Test
	public void stronyGazetkiIMiniaturaStrony() throws Exception {
		// "101" is the id of Biedronka's first flyer in promocjeWMiescie.
		new TaskAktualnePromocjeGazetka(odp::add).execute("101");
		@SuppressWarnings("unchecked")
		List<IAktualnaPromocjaStronaGazetki> strony = (List<IAktualnaPromocjaStronaGazetki>) czekaj(1).get(0);

		assertEquals(3, strony.size());
		assertEquals("1", strony.get(0).getNumerStrony());
		// Only the end of the URL is checked, because the host and port vary from run to run.
		assertTrue(strony.get(2).getObrazekUrl().endsWith("/gazetki/101/strona_3.jpg"));

		// ActivityAktualnePromocjeGaleria_v2: the thumbnail, decoded at half its size
		Bitmap miniatura = new BitmapManager(2).getBitmapOnTask(strony.get(0).getObrazekUrl().replace(".jpg", "_m.jpg")).bObrazek;
		assertEquals(40, miniatura.getWidth());
		assertEquals(30, miniatura.getHeight());
	}

	@Test
	public void obrazekProduktuPobranyIZdekodowany() throws Exception {
		String obrazek = przechowalnia(CZEKOLADA).getProduktObrazek();
		odp.clear();
		new DrawableManager(odp::add).fetchDrawableOnTask(obrazek);
		Bitmap bitmap = ((BitmapDrawable) czekaj(1).get(0)).getBitmap();
		assertEquals(160, bitmap.getWidth());
		assertEquals(120, bitmap.getHeight());

		odp.clear();
		// Replacing "czekolada" changes only the file name in the path, giving an image the
		// service does not serve. The manager still calls back, with null.
		new DrawableManager(odp::add).fetchDrawableOnTask(obrazek.replace("czekolada", "brak"));
		assertNull(czekaj(1).get(0));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void produktyPromowane() throws Exception {
		new TaskProduktyPromowane(odp::add).execute();
		List<IProduktInformacja> produkty = (List<IProduktInformacja>) czekaj(1).get(0);

		assertEquals(2, produkty.size());
		assertEquals(CZEKOLADA, produkty.get(0).getGtin());
		assertEquals("Przewodnik po Krakowie", produkty.get(1).getNazwa());
	}
}

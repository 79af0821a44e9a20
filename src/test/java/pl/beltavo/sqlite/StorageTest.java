/*
 * Exercises the SQLite adapters through the Robolectric application context. The scan history
 * keeps one row per code per day, newest first, pages in blocks of 20, purges old rows, and
 * renames or deletes rows by GTIN. "My lists" rejects duplicates within one list type, counts
 * items per type and removes rows by row id. The city history returns the last city and suggests
 * cities by prefix. The helpers build dated scan rows and list items so each test only states what
 * differs.
 */
package pl.beltavo.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralrirel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import pl.beltavo.dane.db.DBElementMojejListy;
import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.dane.db.DBMojeListy;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaLokalizacja;
import pl.beltavo.sqlite.adapter.SQLAdapterHistoriaSkanowania;
import pl.beltavo.sqlite.adapter.SQLAdapterMojeListy;
import pl.beltavo.typy.MojeListyTyp;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the given number of days back at the given hour and minute. Seconds and milliseconds
	 * stay those of the current moment; for example dzien(0, 18, 2) is today at 18:02:ss.
	 */
	private static Date dzien(int dniWstecz, int godzina, int minuta) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -dniWstecz);
		c.set(Calendar.HOUR_OF_DAY, godzina);
		c.set(Calendar.MINUTE, minuta);
		return c.getTime();
	}

	private static DBHistoriaSkanowania skan(String gtin, String nazwa, Date data) {
		DBHistoriaSkanowania h = new DBHistoriaSkanowania();
		h.setGtin(gtin);
		h.setNazwa(nazwa);
		h.setObrazek("http://img.example/" + gtin + ".jpg");
		h.setDataSkanowania(data);
		return h;
	}

	@Test
	public void historyKeepsOneRowPerGtinAndDayNewestFirstAndPurgesOldRows() {
		SQLAdapterHistoriaSkanowania adapter = new SQLAdapterHistoriaSkanowania(context);
		// Two scans of the same code on the same day, at 9:15 and at 18:02, end up as one row
		// showing the later time, 18:02. The scan from 40 days ago is removed from the table
		// itself, so two rows remain.
		adapter.DodajHistoriaSkanowania(skan("05900084219778", "Sos", dzien(0, 9, 15)));
		adapter.DodajHistoriaSkanowania(skan("05900084219778", "Sos", dzien(0, 18, 2)));
		adapter.DodajHistoriaSkanowania(skan("05900552031055", "Płatki", dzien(1, 12, 0)));
		adapter.DodajHistoriaSkanowania(skan("00000059910602", "Stary", dzien(40, 12, 0)));

		List<DBHistoriaSkanowania> lista = adapter.PobierzFragmentHistoriaSkanowania(0);

		assertEquals(2, lista.size());
		assertEquals("05900084219778", lista.get(0).getGtin());
		assertEquals("18:02", lista.get(0).getGodzinaSkanowania());
		assertEquals("05900552031055", lista.get(1).getGtin());
		// the 40 days old scan is gone from the table itself
		assertEquals(2, adapter.PobierzHistoriaSkanowania().size());
	}

	@Test
	public void historyPagesByTwentyRenamesAndDeletesByGtin() {
		SQLAdapterHistoriaSkanowania adapter = new SQLAdapterHistoriaSkanowania(context);
		// The codes run from 05900000000000 to 05900000000024, and each one is a minute later than
		// the one before. Newest first therefore puts code 24 at index 0, and the 25 rows split
		// into pages of 20 and 5.
		for (int i = 0; i < 25; i++) {
			adapter.DodajHistoriaSkanowania(skan(String.format("059000000000%02d", i), "P" + i, dzien(0, 10, i)));
		}
		assertEquals(20, adapter.PobierzFragmentHistoriaSkanowania(0).size());
		assertEquals(5, adapter.PobierzFragmentHistoriaSkanowania(20).size());

		// The update is matched by GTIN and passes a null date. The row stays first and only its
		// name is checked.
		adapter.AktualizujHistorieSkanowania(skan("05900000000024", "Nowa nazwa", null));
		assertEquals("Nowa nazwa", adapter.PobierzFragmentHistoriaSkanowania(0).get(0).getNazwa());

		// After code 24 is deleted, code 23 is the newest row, and the two pages together hold 20
		// + 4 = 24 rows.
		adapter.UsunUsunElement("05900000000024");
		List<DBHistoriaSkanowania> lista = adapter.PobierzFragmentHistoriaSkanowania(0);
		assertEquals("05900000000023", lista.get(0).getGtin());
		assertEquals(24, lista.size() + adapter.PobierzFragmentHistoriaSkanowania(20).size());
	}

	private static DBElementMojejListy element(MojeListyTyp typ, String gtin) {
		DBElementMojejListy e = new DBElementMojejListy();
		e.setMl_mlt_id(typ.getInt());
		e.setMl_produkt_gtin(gtin);
		e.setMl_produkt_nazwa("Produkt " + gtin);
		return e;
	}

	@Test
	public void listsAddCheckDuplicatesCountPerTypeAndRemove() {
		SQLAdapterMojeListy adapter = new SQLAdapterMojeListy(context);
		DBElementMojejListy sos = element(MojeListyTyp.MOJE_ZAKUPY, "05900084219778");

		// Duplicates are checked per list type and code, so the same code on LISTA_ZYCZEN is not
		// reported as present.
		assertFalse(adapter.CzyProduktIstniejeNaLiscie(sos));
		assertTrue(adapter.DodajProduktDoMojejListy(sos));
		assertTrue(adapter.CzyProduktIstniejeNaLiscie(sos));
		assertFalse(adapter.CzyProduktIstniejeNaLiscie(element(MojeListyTyp.LISTA_ZYCZEN, "05900084219778")));
		adapter.DodajProduktDoMojejListy(element(MojeListyTyp.MOJE_ZAKUPY, "05900552031055"));
		adapter.DodajProduktDoMojejListy(element(MojeListyTyp.OBSERWOWANE, "05900552031055"));

		List<DBMojeListy> listy = adapter.PobierzMojeListy();
		// Every list type is returned, including one with no items. They come in this order:
		// MOJE_ZAKUPY with 2 items, then one with 1 item, then LISTA_ZYCZEN with 0. getNazwa
		// returns a string resource id.
		assertEquals(3, listy.size());
		assertEquals(MojeListyTyp.MOJE_ZAKUPY, listy.get(0).getTyp());
		assertEquals(2, listy.get(0).getIloscElementow());
		assertEquals(1, listy.get(1).getIloscElementow());
		assertEquals(0, listy.get(2).getIloscElementow());
		assertEquals("Lista życzeń", context.getString(listy.get(2).getNazwa()));
		assertEquals(R.drawable.pws_ikona_moje_listy_zakupy, listy.get(0).getObrazekListy());

		List<DBElementMojejListy> zakupy = adapter.PobierzElementyMojejListy(MojeListyTyp.MOJE_ZAKUPY);
		assertEquals(2, zakupy.size());
		// Removal is by row id. The first item returned is the earlier-added sos, which is why sos
		// is no longer found afterwards.
		adapter.UsunProduktZListy(zakupy.get(0).getMl_id());
		assertFalse(adapter.CzyProduktIstniejeNaLiscie(sos));
		assertEquals(1, adapter.PobierzElementyMojejListy(MojeListyTyp.MOJE_ZAKUPY).size());
	}

	@Test
	public void cityHistoryGivesLastCityAndSuggestionsByPrefix() {
		SQLAdapterHistoriaLokalizacja adapter = new SQLAdapterHistoriaLokalizacja(context);
		// With no history, the result is an empty string, not null.
		assertEquals("", adapter.PobierzOstatniaHistoriaLokalizacja());
		adapter.DodajHistoriaLokalizacja("Warszawa");
		adapter.DodajHistoriaLokalizacja("Wrocław");
		adapter.DodajHistoriaLokalizacja("Warszawa");

		assertEquals("Warszawa", adapter.PobierzOstatniaHistoriaLokalizacja());
		// Warszawa was added twice but is suggested once: "War" matches 1 city and "W" matches 2.
		assertEquals(1, adapter.WyszukajHistoriaLokalizacja("War").size());
		assertEquals(2, adapter.WyszukajHistoriaLokalizacja("W").size());
	}
}

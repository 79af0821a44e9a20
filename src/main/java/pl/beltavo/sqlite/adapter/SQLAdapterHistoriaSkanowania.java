/*
 * Keeps a history of scanned products in table SCAN_HISTORIA and reads it back, either whole from
 * the table or a page at a time from view VIEW_SCAN_HISTORIA. Both public read methods first
 * delete expired rows and only then query, so old scans never reach the caller. Every private
 * method opens the database from the base class, runs one statement and closes it again, so no
 * call leaves the connection open for the next one. Errors are swallowed and turn into an empty or
 * partial list, a null result or no change.
 */
package pl.beltavo.sqlite.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import pl.beltavo.dane.db.DBHistoriaSkanowania;
import pl.beltavo.narzedzia.DataCzasTools;

public class SQLAdapterHistoriaSkanowania extends SQLAdapter {
	/**
	 * Row count of one page; PobierzFragmentHistoriaSkanowania passes it as the LIMIT count.
	 */
	private final int MAX_SELECT_ITEMS = 20;
	/**
	 * Order matters: cursorToDBHistoriaSkanowania reads these columns by index 1 to 4, so moving a
	 * name here changes which field gets which value.
	 */
	private String[] KolumnyHistoria = { 
			"shi_id",
			"shi_skan_data",
			"shi_gtin",
			"shi_obrazek",
			"shi_nazwa" };

	/**
	 * Read by index 0 to 4 in cursorToDBViewHistoriaSkanowania; keep both in the same order.
	 */
	private String[] KolumnyViewHistoria = { 
			"v_shi_gtin",
			"v_shi_nazwa",
			"v_shi_obrazek",
			"v_shi_skan_data",
			"v_shi_skan_czas" };

	public SQLAdapterHistoriaSkanowania(Context context) {
		super(context);
	}

	public List<DBHistoriaSkanowania> PobierzHistoriaSkanowania() {
		SQLUsunStaraHistoria();
		return SQLPobierzHistoriaSkanowania();
	}

	/**
	 * od is a row offset, not a page number: od = 20 with the page size 20 returns view rows 21 to
	 * 40.
	 */
	public List<DBHistoriaSkanowania> PobierzFragmentHistoriaSkanowania(int od) {
		SQLUsunStaraHistoria();
		return SQLPobierzFragmentViewHistoriaSkanowania(od, MAX_SELECT_ITEMS);
	}

	public DBHistoriaSkanowania DodajHistoriaSkanowania(
			DBHistoriaSkanowania dbHistoriaSkanowania) {
		return SQLDodajHistoriaSkanowania(dbHistoriaSkanowania);
	}

	public void AktualizujHistorieSkanowania(
			DBHistoriaSkanowania dbHistoriaSkanowania) {
		SQLAktualizujHistorieSkanowania(dbHistoriaSkanowania);
	}

	public void UsunUsunElement(String Gtin) {
		SQLUsunElement(Gtin);
	}

	// Metoda czyszczaca stara historie skanowania (starsza niz 30 dni)
	private void SQLUsunStaraHistoria() {
		try {
			open();
			// Dates are stored as "yyyy-MM-dd HH:mm:ss" text and compared as text with a day
			// string such as "YYYY-MM-DD", so rows from earlier days are removed while a row from
			// the cut-off day itself, having a longer string, is kept.
			database.delete("SCAN_HISTORIA",
					"shi_skan_data"
							+ " <= date('now','-30 day')", null);
		} catch (Exception e) {
			return;
		} finally {
			close();
		}
	}

	private void SQLUsunElement(String Gtin) {
		try {
			open();
			// Removes every scan of this GTIN, whatever its date.
			database.delete("SCAN_HISTORIA",
					"shi_gtin" + " = ?", new String[] { String.valueOf(Gtin) });
		} catch (Exception e) {
			return;
		} finally {
			close();
		}
	}

	// pobierz pelna historie skanowania
	private List<DBHistoriaSkanowania> SQLPobierzHistoriaSkanowania() {
		List<DBHistoriaSkanowania> historiaSkanowanieLista = new ArrayList<DBHistoriaSkanowania>();
		Cursor cursor = null;
		try {
			open();
			cursor = database.query("SCAN_HISTORIA",
					KolumnyHistoria, null, null, null, null,
					"shi_skan_data" + " DESC");

			// Rows come newest first, so for each GTIN and day the entry kept is the latest scan
			// of that day and later duplicates are skipped.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				DBHistoriaSkanowania dbHistoriaSkanowania = cursorToDBHistoriaSkanowania(cursor);
				// dodaj element historii skanowania tylko raz dla jednej daty
				if (!czyElementJestNaLiscie(historiaSkanowanieLista,
						dbHistoriaSkanowania))
					historiaSkanowanieLista.add(dbHistoriaSkanowania);

				cursor.moveToNext();
			}

			// upewnij sie ze kursor i baza jest zamknieta aby nie pozostawiac
			// wlaczonego cursora
			cursor.close();
			close();
		} catch (Exception e) {
			// cursor stays null when open or query threw, so it is only closed if it was created.
			if (cursor != null)
				cursor.close();
			close();
		}

		return historiaSkanowanieLista;
	}

	// pobierz fragment listy skanowanych przedmiotow poczawszy od pozycji od
	// i zwroc co najwyzej ile elementow
	private List<DBHistoriaSkanowania> SQLPobierzFragmentHistoriaSkanowania(
			int od, int ile
	) {
		List<DBHistoriaSkanowania> historiaSkanowanieLista = new ArrayList<DBHistoriaSkanowania>();
		Cursor cursor = null;
		try {
			open();
			// The limit "od,ile" is SQLite's offset,count form. Duplicates are removed only within
			// this page: with od = 0 and ile = 20, three scans of one GTIN on one day leave 18
			// entries, and the same GTIN and day can appear again on the next page.
			cursor = database.query("SCAN_HISTORIA",
					KolumnyHistoria, null, null, null, null,
					"shi_skan_data" + " DESC", od + ","
							+ ile);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				DBHistoriaSkanowania dbHistoriaSkanowania = cursorToDBHistoriaSkanowania(cursor);
				// dodaj element historii skanowania tylko raz dla jednej daty
				if (!czyElementJestNaLiscie(historiaSkanowanieLista,
						dbHistoriaSkanowania))
					historiaSkanowanieLista.add(dbHistoriaSkanowania);

				cursor.moveToNext();
			}

			// upewnij sie ze kursor i baza jest zamknieta aby nie pozostawiac
			// wlaczonego cursora
			cursor.close();
			close();
		} catch (Exception e) {
			if (cursor != null)
				cursor.close();
			close();
		}

		return historiaSkanowanieLista;
	}

	// pobierz fragment widoku historii skanowania poczawszy od pozycji od
	// i zwroc co najwyzej ile elementow
	private List<DBHistoriaSkanowania> SQLPobierzFragmentViewHistoriaSkanowania(
			int od, int ile
	) {
		List<DBHistoriaSkanowania> historiaSkanowanieLista = new ArrayList<DBHistoriaSkanowania>();
		DBHistoriaSkanowania dbHistoriaSkanowania;

		try {
			open();
			// No orderBy is passed, so the row order comes from the view itself; no duplicate
			// filtering is done here.
			Cursor cursor = database.query(
					"VIEW_SCAN_HISTORIA", KolumnyViewHistoria,
					null, null, null, null,
					null, od + "," + ile);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				dbHistoriaSkanowania = cursorToDBViewHistoriaSkanowania(cursor);

				historiaSkanowanieLista.add(dbHistoriaSkanowania);

				cursor.moveToNext();
			}

			// upewnij sie ze kursor i baza jest zamknieta aby nie pozostawiac
			// wlaczonego cursora
			cursor.close();
			close();
		} catch (Exception e) {
			close();
		}

		return historiaSkanowanieLista;
	}

	// dodanie produktu do listy skanowanych produktow
	private DBHistoriaSkanowania SQLDodajHistoriaSkanowania(
			DBHistoriaSkanowania dbHistoriaSkanowania) {
		try {
			open();

			ContentValues values = new ContentValues();

			values.put("shi_gtin",
					dbHistoriaSkanowania.getGtin());
			// Written in the same pattern that cursorToDBHistoriaSkanowania parses, and text in
			// this pattern sorts in time order for the DESC queries.
			values.put("shi_skan_data",
					DataCzasTools.getStringFromDate(
							dbHistoriaSkanowania.getDataSkanowania(),
							"yyyy-MM-dd HH:mm:ss"));
			values.put("shi_obrazek",
					dbHistoriaSkanowania.getObrazek());
			values.put("shi_nazwa",
					dbHistoriaSkanowania.getNazwa());

			// insert daje -1, gdy nic nie zapisano
			if (database.insert("SCAN_HISTORIA",
					null, values) == -1)
				dbHistoriaSkanowania = null;

			close();
		} catch (Exception e) {
			close();
			dbHistoriaSkanowania = null;
		}

		return dbHistoriaSkanowania;
	}

	private void SQLAktualizujHistorieSkanowania(
			DBHistoriaSkanowania dbHistoriaSkanowania) {
		try {
			open();

			ContentValues values = new ContentValues();
			// Only the name changes, in every row with this GTIN across all dates.
			values.put("shi_nazwa",
					dbHistoriaSkanowania.getNazwa());

			long liczba = database.update(
					"SCAN_HISTORIA", // table
					values, // column/value
					"shi_gtin" + " = ?", // where
					new String[] { String.valueOf(dbHistoriaSkanowania.getGtin()) });

			close();
		} catch (Exception e) {
			return;
		} finally {
			close();
		}

	}

	private DBHistoriaSkanowania cursorToDBHistoriaSkanowania(Cursor cursor) {
		DBHistoriaSkanowania dbHistoriaSkanowania = new DBHistoriaSkanowania();
		// Column 1 is read twice: once parsed into a date, once passed as raw text to build its
		// description. Column 0, the row id, is not read.
		dbHistoriaSkanowania.setDataSkanowania(DataCzasTools.getDateFromString(
				cursor.getString(1), "yyyy-MM-dd HH:mm:ss"));
		dbHistoriaSkanowania.setDataSkanowaniaDescription(DataCzasTools
				.getDescriptionFromDate(cursor.getString(1)));
		dbHistoriaSkanowania.setGtin(cursor.getString(2));
		dbHistoriaSkanowania.setObrazek(cursor.getString(3));
		dbHistoriaSkanowania.setNazwa(cursor.getString(4));

		return dbHistoriaSkanowania;
	}

	/**
	 * The view gives the day and the time in separate columns: the day is parsed with "yyyy-MM-dd"
	 * and the time is kept as text.
	 */
	private DBHistoriaSkanowania cursorToDBViewHistoriaSkanowania(Cursor cursor) {
		DBHistoriaSkanowania dbHistoriaSkanowania = new DBHistoriaSkanowania();

		dbHistoriaSkanowania.setGtin(cursor.getString(0));
		dbHistoriaSkanowania.setNazwa(cursor.getString(1));
		dbHistoriaSkanowania.setObrazek(cursor.getString(2));

		dbHistoriaSkanowania.setDataSkanowania(DataCzasTools.getDateFromString(
				cursor.getString(3), "yyyy-MM-dd"));
		dbHistoriaSkanowania.setDataSkanowaniaDescription(DataCzasTools
				.getDescriptionFromDate(cursor.getString(3)));
		dbHistoriaSkanowania.setGodzinaSkanowania(cursor.getString(4));

		return dbHistoriaSkanowania;
	}

	/**
	 * Linear scan of the list built so far; an entry matches only when both the GTIN and
	 * czyDataIdentyczna on the scan dates agree.
	 */
	private boolean czyElementJestNaLiscie(
			List<DBHistoriaSkanowania> historiaSkanowanieLista,
			DBHistoriaSkanowania dbHistoriaSkanowania) {

		for (int i = 0; i < historiaSkanowanieLista.size(); i++) {

			if (historiaSkanowanieLista.get(i).getGtin()
					.equals(dbHistoriaSkanowania.getGtin())
					&& DataCzasTools.czyDataIdentyczna(
							historiaSkanowanieLista.get(i)
									.getDataSkanowania(),
							dbHistoriaSkanowania.getDataSkanowania())) {
				return true;
			}
		}

		return false;
	}

}

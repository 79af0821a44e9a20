/*
 * Keeps products on the user's lists in table MOJE_LISTY, each row tied to a list type id
 * ml_mlt_id, and reports how many products each type in MOJE_LISTY_TYP holds. Every private method
 * opens the database, runs one statement and closes it, with a finally block on most paths so the
 * connection is closed even after an early return. Failures fall back to an empty list, to false
 * when adding, and to true in the existence check, so a failed check reads as "already on the
 * list".
 */
package pl.beltavo.sqlite.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import pl.beltavo.dane.db.DBElementMojejListy;
import pl.beltavo.dane.db.DBMojeListy;
import pl.beltavo.narzedzia.StringTools;
import pl.beltavo.typy.MojeListyTyp;

public class SQLAdapterMojeListy extends SQLAdapter {

	public SQLAdapterMojeListy(Context context) {
		super(context);
	}

	public List<DBMojeListy> PobierzMojeListy() {
		return SQLPobierzMojeListy();
	}

	public boolean DodajProduktDoMojejListy(DBElementMojejListy elementListy) {
		return SQLDodajProduktDoMojejListy(elementListy);
	}

	public boolean CzyProduktIstniejeNaLiscie(DBElementMojejListy dbElementListy)
	{
		return  SQLCzyProduktIstniejeNaLiscie(dbElementListy);
	}
	
	public List<DBElementMojejListy> PobierzElementyMojejListy(
			MojeListyTyp mojaListaTyp) {
		return SQLPobierzElementyMojejListy(mojaListaTyp);
	}

	public void AktualizujMojeListy(DBElementMojejListy dbElementListy) {
		SQLAktualizujMojeListy(dbElementListy);
	}

	public void UsunProduktZListy(int id) {
		SQlUsunProduktZListy(id);
	}

	// pobierz liste produktów
	private List<DBElementMojejListy> SQLPobierzElementyMojejListy(
			MojeListyTyp mojaListaTyp) {
		List<DBElementMojejListy> listaElementy = new ArrayList<DBElementMojejListy>();
		try {
			open();
			
			// The type id from mojaListaTyp.getInt() is put straight into the SQL text; columns
			// are selected in the order cursorToDBElementMojejListy reads them.
			String query = "SELECT " + "ml_id"
					+ ", " + "ml_mlt_id" + ", "
					+ "ml_produkt_gtin" + ", " + "ml_produkt_nazwa" + ", "
					+ "ml_produkt_obrazek"
					+ " FROM " + "MOJE_LISTY" +
					" WHERE " + "ml_mlt_id" + " = " + mojaListaTyp.getInt();

			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				DBElementMojejListy dbElementListy = cursorToDBElementMojejListy(cursor);
				listaElementy.add(dbElementListy);

				cursor.moveToNext();
			}

			cursor.close();
			close();

			// Returning here still runs the finally block before the method exits.
			return listaElementy;

		} catch (Exception e) {
			listaElementy = new ArrayList<DBElementMojejListy>();
		}

		finally {
			// upewnij sie ze kursor i baza jest zamknieta aby nie pozostawiac
			// wlaczonego cursora
			close();
		}

		return listaElementy;

	}

	// pobierz typy list wraz z liczba elementow na kazdej z nich
	private List<DBMojeListy> SQLPobierzMojeListy() {
		List<DBMojeListy> listMojeListyTypy = new ArrayList<DBMojeListy>();
		try {
			open();

			
			// LEFT JOIN keeps list types that have no products; their ilosc is NULL. For types 1,
			// 2, 3 with two products on type 1 the rows are (1,2), (2,NULL), (3,NULL).
			String query = "SELECT mlt_id,ilosc FROM " + "MOJE_LISTY_TYP" +  
					" LEFT JOIN " +
					 "(SELECT ml_mlt_id, COUNT(1) as ilosc FROM " + "MOJE_LISTY" + " GROUP BY ml_mlt_id) as TEMP" +
					 " on TEMP.ml_mlt_id=mlt_id ORDER BY mlt_id ASC";

			Cursor cursor = database.rawQuery(query, null);
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				DBMojeListy dbMojeListy = cursorToDBMojeListy(cursor);
				listMojeListyTypy.add(dbMojeListy);

				cursor.moveToNext();
			}

			cursor.close();
			close();

			return listMojeListyTypy;

		} catch (Exception e) {
			listMojeListyTypy = new ArrayList<DBMojeListy>();
		}

		finally {
			// upewnij sie ze kursor i baza jest zamknieta aby nie pozostawiac
			// wlaczonego cursora
			close();
		}

		return listMojeListyTypy;

	}

	// dodanie produktu do mojej listy
	private boolean SQLDodajProduktDoMojejListy(
			DBElementMojejListy dbElementListy) {
		boolean wynik = false;

		try {
			open();

			ContentValues values = new ContentValues();

			values.put("ml_mlt_id",
					dbElementListy.getMl_mlt_id());
			values.put("ml_produkt_gtin",
					dbElementListy.getMl_produkt_gtin());
			values.put("ml_produkt_obrazek",
					dbElementListy.getMl_produkt_obrazek());
			values.put("ml_produkt_nazwa",
					dbElementListy.getMl_produkt_nazwa());

			// The insert's return value is not checked; wynik becomes true whenever this call does
			// not throw.
			database.insert("MOJE_LISTY",
					null, values);

			close();

			wynik = true;

		} catch (Exception e) {

			close();
			
		}

		return wynik;
	}

	// sprawdz czy istnieje produkt na liscie do dodania
	private boolean SQLCzyProduktIstniejeNaLiscie(DBElementMojejListy dbElementListy)
	{
		// Starts as true, so any exception leaves the product reported as already present.
		boolean wynik= true;
			
		try
		{
		
		open();
		
		// COUNT without GROUP BY always yields exactly one row, so moveToFirst succeeds and column
		// 1 holds the count, 0 when the product is not on that list.
		String query="SELECT " + "ml_produkt_gtin"+", COUNT(1) as ilosc "+ 
					" FROM " + "MOJE_LISTY"  
					+ " WHERE " + "ml_mlt_id" + " = "+dbElementListy.getMl_mlt_id()+
					" AND "+ "ml_produkt_gtin" + " = ?";


		Cursor cursor = database.rawQuery(query,
				new String[] { String.valueOf(dbElementListy.getMl_produkt_gtin()) });
		cursor.moveToFirst();
		
		int ilosc=cursor.getInt(1);
		
		cursor.close();

		
		if (ilosc>0)
		{
			close();
			wynik= true;
		}
		else
		{
			close();
			wynik= false;
		}
		}
		catch (Exception e)
		{
			close();
			wynik= true;
		}

		
		return wynik;	
		
	}
	
	
	// aktualizuj nazwe i obrazek produktu o podanym kodzie GTIN na listach
	private void SQLAktualizujMojeListy(DBElementMojejListy dbElementListy) {
		try {
			open();

			ContentValues values = new ContentValues();

			// The name is updated in every row with this GTIN, on all list types.
			values.put("ml_produkt_nazwa",
					dbElementListy.getMl_produkt_nazwa());

			// tylko jezeli obrazek nie jest pusty
			if (!StringTools.isNullOrEmpty(dbElementListy
					.getMl_produkt_obrazek())) {
				values.put("ml_produkt_obrazek",
						dbElementListy.getMl_produkt_obrazek());
			}

			database.update("MOJE_LISTY",
					values, "ml_produkt_gtin" + " = ?",
					new String[] { String.valueOf(dbElementListy.getMl_produkt_gtin()) });

			close();
		} catch (Exception e) { 
		} 
		finally {
			close();
		}

	}

	// //////////////////////////////////////////////////////////////////
	// Usun element z list
	// //////////////////////////////////////////////////////////////////
	private void SQlUsunProduktZListy(int id) {
		try {
			open();

			// Deletes by row id, so only one list entry goes, not every entry with the same GTIN.
			database.delete("MOJE_LISTY",
					"ml_id" + "=" + id, null);

		} catch (Exception e) {
		} 
		finally {
			close();
		}
	}

	private DBMojeListy cursorToDBMojeListy(Cursor cursor) {
		DBMojeListy dbMojeListyTypy = new DBMojeListy();

		dbMojeListyTypy.setId(cursor.getInt(0));
		// Column 1 is the per-type count from the LEFT JOIN and can be NULL for a type with no
		// products.
		dbMojeListyTypy.setIloscElementow(cursor.getInt(1));

		return dbMojeListyTypy;
	}

	private DBElementMojejListy cursorToDBElementMojejListy(Cursor cursor) {
		DBElementMojejListy dbElementListy = new DBElementMojejListy();

		// Indexes 0 to 4 follow the SELECT order in SQLPobierzElementyMojejListy.
		dbElementListy.setMl_id(cursor.getInt(0));
		dbElementListy.setMl_mlt_id(cursor.getInt(1));
		dbElementListy.setMl_produkt_gtin(cursor.getString(2));
		dbElementListy.setMl_produkt_nazwa(cursor.getString(3));

		// brak obrazka w bazie daje null
		String obrazek = (cursor.isNull(4) == true ? null : cursor.getString(4));
		dbElementListy.setMl_produkt_obrazek(obrazek);

		return dbElementListy;
	}

}

package pl.beltavo.sqlite.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of chosen city names in CITY_HISTORY; every call opens and closes the connection
 * itself, so no call leaves it open.
 */
public class SQLAdapterHistoriaLokalizacja extends SQLAdapter {
	private  String[] KolumnyHistoria = { "cih_id",
			"cih_city"};

	public SQLAdapterHistoriaLokalizacja(Context context) {
		super(context);
	}
	
	public boolean DodajHistoriaLokalizacja(String Miasto)
	{
		return SQLDodajHistoriaLokalizacja(Miasto);
	}
	
	
	public String PobierzOstatniaHistoriaLokalizacja(){
		return SQLPobierzOstatniaHistoriaLokalizacja();
	}
	
	public List<String> WyszukajHistoriaLokalizacja (String wejscie)
	{
		return SQLWyszukajHistoriaLokalizacja(wejscie);
		
	}

	// pobierz ostatnio wybrana lokalizacje 
	private String SQLPobierzOstatniaHistoriaLokalizacja()
	{
		String ostatnie="";
	
		try
		{


			open();			
			// Sorting by cih_id descending puts the newest insert first, assuming ids grow with
			// each insert.
			Cursor cursor = database.query("CITY_HISTORY",
					KolumnyHistoria, null, null, null,
					null, "cih_id"
					+ " DESC");
			
			// With an empty table nothing is read and "" means no history.
			if(cursor.moveToFirst())
				ostatnie=cursor.getString(1);
			
			// upewnij sie ze kursor i baza jest zamknieta aby nie pozostawiac 
	           // wlaczonego cursora
			cursor.close();	
			close();	
		} 
		catch (Exception e)
		{
			close();	
			ostatnie="";
		}
			
			return ostatnie;	
		
		
	}
	
	// wyszukaj w historii lokalizacji miasta zaczynajace sie od podanego tekstu
		private List<String> SQLWyszukajHistoriaLokalizacja(String wejscie) {
		
			
			List<String> odp =new ArrayList<String>();
			
			try
			{
				open();
				
				// DISTINCT drops cities saved more than once, so each name comes back at most
				// once.
				String query="SELECT DISTINCT "+"cih_city"+" FROM "+"CITY_HISTORY"+" WHERE "+"cih_city" +
								" LIKE ?";
				
							
				
				// The text is bound as a parameter; any % or _ the user types still acts as a LIKE
				// wildcard, and an empty input matches every row.
				Cursor cursor = database.rawQuery(query, new String[] { wejscie + "%" });
				cursor.moveToFirst();
				while (!cursor.isAfterLast())
				{
					odp.add(cursor.getString(0));
					cursor.moveToNext();
									
				}
				
			cursor.close();	
			close();
			return odp;	
			} 
			catch (Exception e)
			{
				close();
				
			}
		

			return odp;

		}
		
		
		
		
	// dodaj miasto do historii lokalizacji
		private boolean SQLDodajHistoriaLokalizacja(String Miasto) {
			boolean response =false;
			try {
				open();

				ContentValues values = new ContentValues();
					
				values.put("cih_city",Miasto);
					
					
				// insert daje -1, gdy nic nie zapisano
				response = database.insert("CITY_HISTORY",
							null, values) != -1;
			} 
			catch (Exception e) 
			{
				return false;
			}
			finally
			{
					close();
			}
			return response;
		}
		
		
		
}

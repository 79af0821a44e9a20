/*
 * Defines and owns the schema of a local SQLite database that holds product scan history, user
 * product lists with their list types, and previously entered city names. Other code uses the
 * public name constants to build queries against these tables and the history view, while the
 * private SQL strings spell the same names out literally. On first open, Android's
 * SQLiteOpenHelper calls onCreate to build the tables and view and to seed the list types. When
 * the version stored in the file is lower than DATABASE_VERSION, it calls onUpgrade instead, which
 * drops every object and rebuilds from scratch. Nothing here opens the database; that happens when
 * a caller first asks the helper for a readable or writable database.
 */
package pl.beltavo.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Because this is a subclass of SQLiteOpenHelper, the framework decides when onCreate and
 * onUpgrade run, based on whether the file exists and on the version stored in it. Each callback
 * runs inside a transaction that the framework opens, so a statement that throws rolls back the
 * whole creation or upgrade.
 */
public class MySQLiteHelper  extends SQLiteOpenHelper {

	/**
	 * Scan log table with one row per scan event, so the same product appears once per scan and
	 * duplicates of a GTIN are expected; the view below collapses them per day. The SQL strings
	 * further down write every name out literally instead of reusing these constants. Renaming a
	 * constant without also editing the matching SQL text makes queries fail with a no-such-table
	 * or no-such-column error.
	 */
	public static final String  TABLE_SCAN_HISTORY = "SCAN_HISTORIA";
	/**
	 * Autoincrement integer key, so ids grow with each insert and SQLite does not hand out an id
	 * again after its row is deleted.
	 */
	public static final String COL_SHI_ID = "shi_id";
	/**
	 * Scan timestamp. When an insert leaves it out, SQLite fills in CURRENT_TIMESTAMP, which is
	 * UTC text in the form YYYY-MM-DD HH:MM:SS. The view slices this text with strftime, so values
	 * written by callers need the same layout; otherwise the view's day and time columns come out
	 * null for those rows.
	 */
	public static final String COL_SHI_SCAN_DATA = "shi_skan_data";
	/**
	 * Product barcode, declared not null, so an insert without it fails. It is stored as varchar,
	 * which keeps leading zeros that an integer column would drop. It is the only key the view
	 * groups and joins on.
	 */
	public static final String COL_SHI_GTIN = "shi_gtin";
	/**
	 * Nullable image reference for the scanned product; the view passes it through as
	 * v_shi_obrazek.
	 */
	public static final String COL_SHI_OBRAZEK = "shi_obrazek";
	/**
	 * Nullable product name stored with each scan. The view reads it back from the base rows, so
	 * it shows whatever name each scan stored.
	 */
	public static final String COL_SHI_NAZWA = "shi_nazwa";
	
	
	/**
	 * Read-only view over SCAN_HISTORIA that reduces the scan log to product-and-day rows carrying
	 * that day's latest scan time. Rows are ordered newest day first and, within a day, latest
	 * time first. Callers query it like a table, but inserts must go to SCAN_HISTORIA. Its column
	 * aliases are these V_ constants, and a cursor over the view exposes exactly these names.
	 */
	public static final String  VIEW_SCAN_HISTORY = "VIEW_SCAN_HISTORIA";
	/**
	 * GTIN taken from the grouped subquery; together with the day it forms the grouping key.
	 */
	public static final String V_COL_SHI_GTIN = "v_shi_gtin";
	/**
	 * Name joined back from SCAN_HISTORIA. The join matches on GTIN alone, not on the day, so each
	 * grouped row pairs with every scan of that product on any day. DISTINCT folds these into a
	 * single row only when name and image are the same across all those scans. A product stored
	 * under two different names therefore yields two rows for each of its days.
	 */
	public static final String V_COL_SHI_NAZWA = "v_shi_nazwa";
	/**
	 * Day part of the scan, as YYYY-MM-DD text from strftime('%Y-%m-%d'). That layout sorts as
	 * text in calendar order, so ORDER BY on it gives the newest day first.
	 */
	public static final String V_COL_SHI_SCAN_DATA = "v_shi_skan_data";
	/**
	 * Latest scan time of that product on that day, as HH:MM text with the seconds dropped. MAX
	 * works on the text because hours and minutes are zero-padded. For example, scans at 09:15 and
	 * 14:30 on one day give 14:30, since '1' compares greater than '0' in the first character. Two
	 * scans within the same minute are indistinguishable here.
	 */
	public static final String V_COL_SHI_SCAN_CZAS = "v_shi_skan_czas";
	/**
	 * Image joined back the same way as the name, so the same DISTINCT rule applies to it.
	 */
	public static final String V_COL_SHI_OBRAZEK = "v_shi_obrazek";
	
	
	
	/**
	 * One row per product placed on a user list. The list an entry belongs to is chosen by
	 * ml_mlt_id rather than by a stored name. Product name, GTIN and image are copied into the row
	 * itself, so an entry does not depend on a matching SCAN_HISTORIA row existing.
	 */
	public static final String  TABLE_MY_LISTS = "MOJE_LISTY";
	/**
	 * Autoincrement key of a list entry.
	 */
	public static final String COL_ML_ID = "ml_id";
	/**
	 * Not-null reference to mlt_id in MOJE_LISTY_TYP. SQLite enforces foreign keys only when
	 * enforcement is switched on for the connection, and this class never switches it on. The
	 * database therefore does not check that the id has a matching type row; with the seeded
	 * types, valid values are 1, 2 and 3.
	 */
	public static final String COL_ML_MLT_ID = "ml_mlt_id";
	/**
	 * Copied product name, nullable.
	 */
	public static final String COL_ML_PRODUKT_NAZWA = "ml_produkt_nazwa";
	/**
	 * Copied GTIN. Unlike shi_gtin it is nullable, so an entry can exist without a barcode.
	 */
	public static final String COL_ML_PRODUKT_GTIN = "ml_produkt_gtin";
	/**
	 * Copied image reference, nullable.
	 */
	public static final String COL_ML_PRODUKT_OBRAZEK = "ml_produkt_obrazek";
	
	
	/**
	 * Lookup table of list kinds. onCreate seeds three rows with the codes MOZ, OBS and LIZ. On a
	 * freshly created table their autoincrement ids come out as 1, 2 and 3 in insert order, and
	 * MOJE_LISTY rows reference those ids.
	 */
	public static final String  TABLE_MY_LISTS_TYPE = "MOJE_LISTY_TYP";
	/**
	 * Autoincrement key that MOJE_LISTY.ml_mlt_id points to.
	 */
	public static final String COL_MLT_ID = "mlt_id";
	/**
	 * Short code, not null. There is no unique constraint, so a second row with an existing code
	 * is accepted, and a lookup by code can then return more than one row.
	 */
	public static final String COL_MLT_KOD = "mlt_kod";
	/**
	 * Display name, nullable.
	 */
	public static final String COL_MLT_NAZWA = "mlt_nazwa";
	
	
	
	/**
	 * History of entered city names. There is no unique constraint, so entering the same city
	 * twice stores two rows. The order of entry can be recovered from cih_id, which only grows.
	 */
	public static final String  TABLE_HISTORY_WRITED_CITY = "CITY_HISTORY";
	/**
	 * Autoincrement key and the only ordering column of the city history.
	 */
	public static final String COL_CIH_ID = "cih_id";
	/**
	 * City text, nullable and stored as entered, with no case or whitespace normalisation in this
	 * class.
	 */
	public static final String COL_CIH_CITY = "cih_city";
	
	
	
	/**
	 * File name passed to SQLiteOpenHelper, under which the database lives in the app's database
	 * directory. Changing it makes the helper create a new empty database on the next open and
	 * leaves the previous file where it was.
	 */
	private static final String DATABASE_NAME = "pws_mobile.db";
	/**
	 * Schema version written into the database file. Raising it makes the framework call onUpgrade
	 * on existing installs, and here that deletes all stored data. If a file already holds a
	 * higher number, the framework calls onDowngrade, which this class does not override and whose
	 * default throws.
	 */
	private static final int DATABASE_VERSION = 2;
	
	/**
	 * DDL for the list type table. Its names are written out literally and must stay in step with
	 * the constants above.
	 */
	private static final String TABLE_MY_LISTS_TYPE_CREATE = "create table MOJE_LISTY_TYP(mlt_id integer primary key autoincrement, mlt_kod varchar not null, mlt_nazwa varchar);";
	
	/**
	 * First seed row. mlt_id is left out so SQLite assigns it; because this runs right after the
	 * table is created, the row receives id 1.
	 */
	private static final String TABLE_MY_LIST_TYPE_INSERT1 = "INSERT INTO MOJE_LISTY_TYP (mlt_kod, mlt_nazwa) VALUES ('MOZ', 'Moje zakupy');";
	/**
	 * Second seed row, receiving id 2 on a fresh table.
	 */
	private static final String TABLE_MY_LIST_TYPE_INSERT2 = "INSERT INTO MOJE_LISTY_TYP (mlt_kod, mlt_nazwa) VALUES ('OBS', 'Obserwowane');";
	/**
	 * Third seed row, receiving id 3 on a fresh table. Reordering these three inserts changes
	 * which id each code gets.
	 */
	private static final String TABLE_MY_LIST_TYPE_INSERT3 = "INSERT INTO MOJE_LISTY_TYP (mlt_kod, mlt_nazwa) VALUES ('LIZ', 'Lista życzeń');";
	
	/**
	 * DDL for list entries. Its FOREIGN KEY clause names MOJE_LISTY_TYP(mlt_id), and onCreate
	 * creates that table first so the reference points at an existing table.
	 */
	private static final String TABLE_MY_LISTS_CREATE = "create table MOJE_LISTY(ml_id integer primary key autoincrement, ml_mlt_id integer not null, ml_produkt_nazwa varchar, ml_produkt_gtin varchar, ml_produkt_obrazek varchar, FOREIGN KEY(ml_mlt_id) REFERENCES MOJE_LISTY_TYP(mlt_id));";
	
	/**
	 * DDL for the scan log. shi_skan_data is declared datetime, which SQLite maps to numeric
	 * affinity. Timestamp text such as the CURRENT_TIMESTAMP default does not parse as a number,
	 * so it stays stored as text, which is what the view's strftime calls read.
	 */
	private static final String TABLE_HISTORY_CREATE = "create table SCAN_HISTORIA(shi_id integer primary key autoincrement, shi_skan_data datetime default CURRENT_TIMESTAMP, shi_gtin varchar not null, shi_obrazek varchar, shi_nazwa varchar);";

	
	
	// Latest scan time per product and day, newest first
	private static final String VIEW_HISTORY_CREATE = "create view VIEW_SCAN_HISTORIA AS SELECT DISTINCT ttt.gtin AS v_shi_gtin, SCAN_HISTORIA.shi_nazwa AS v_shi_nazwa, SCAN_HISTORIA.shi_obrazek AS v_shi_obrazek, ttt.d AS v_shi_skan_data,ttt.mt AS v_shi_skan_czas FROM(SELECT temp.gtin, temp.d, MAX(temp.t) AS mt FROM(SELECT shi_gtin                      AS gtin, strftime('%Y-%m-%d',shi_skan_data) AS d, strftime('%H:%M',shi_skan_data) AS t FROM SCAN_HISTORIA) as temp GROUP BY temp.gtin,temp.d) as ttt  JOIN SCAN_HISTORIA ON SCAN_HISTORIA.shi_gtin= ttt.gtin ORDER BY ttt.d DESC,ttt.mt DESC";
	/**
	 * DDL for the city table, created last in onCreate. It has no links to the other tables, so
	 * its place in the creation order has no effect.
	 */
	private static final String TABLE_HISTORY_WRITED_CITY_CREATE = "create table CITY_HISTORY(cih_id integer primary key autoincrement, cih_city varchar);";
	
	/**
	 * Only records the context, file name and version; no file is opened or created here. The
	 * first getReadableDatabase or getWritableDatabase call on this helper is what triggers
	 * onCreate or onUpgrade.
	 */
	public MySQLiteHelper(Context context) {
	// A null cursor factory selects the default one, so queries through this helper return
	// standard SQLite cursors.
	super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	/**
	 * Runs only when the database file has no schema yet, on the connection the framework passes
	 * in. Order matters: the scan table comes before the view that reads it, and the type table
	 * comes before both the list table that references it and the seed inserts that fill it. If
	 * any statement throws, the framework rolls back its transaction, the stored version stays
	 * unset, and the next open runs onCreate again from the start.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_HISTORY_CREATE);
		db.execSQL(VIEW_HISTORY_CREATE);
		db.execSQL(TABLE_MY_LISTS_TYPE_CREATE);
		db.execSQL(TABLE_MY_LISTS_CREATE);
		db.execSQL(TABLE_MY_LIST_TYPE_INSERT1);
		db.execSQL(TABLE_MY_LIST_TYPE_INSERT2);
		db.execSQL(TABLE_MY_LIST_TYPE_INSERT3);
		db.execSQL(TABLE_HISTORY_WRITED_CITY_CREATE);
	}
	
	
	private static final String[] TABLE_SCAN_HISTORY_TAB_INSERT= {
		"INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-21 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-21 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-21 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-20 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-20 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-20 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-22 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-22 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-22 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-23 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-23 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-23 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-24 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-24 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-24 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-25 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-25 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-25 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-26 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-26 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-26 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-27 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-27 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-27 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-28 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-28 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-28 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-29 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-29 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-29 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-10 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-10 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-10 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-11 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-11 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-11 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-12 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-12 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-12 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-13 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-13 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-13 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-14 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-14 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-14 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-15 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-15 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-15 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-16 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-16 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-16 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-17 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-17 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-17 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-18 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-18 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-18 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-19 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-19 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-19 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-01 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-01 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-01 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-02 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-02 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-02 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-03 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-03 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-03 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-04 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-04 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-04 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-05 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-05 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-05 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-06 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-06 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-06 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-07 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-07 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-07 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-08 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-08 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-08 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-09 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-09 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-08-09 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-21 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-21 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-21 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-20 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-20 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-20 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-22 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-22 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-22 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-23 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-23 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-23 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-24 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-24 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-24 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-25 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-25 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-25 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-26 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-26 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-26 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-27 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-27 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-27 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-28 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-28 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-28 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-29 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-29 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-29 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-19 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-19 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-19 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-18 12:00:00', '05900084219778', 'http://www.epoka.gs1.pl/uploads/GTIN/81/thumb_38784.jpg','Fit up! Sos sałatkowy Koperkowy')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-18 12:00:00', '05900552031055', 'http://www.catalog.example/brandbank/small/05900552031055.jpg','Gellwe Fitella Diet Płatki z pełnego ziarna pszenicy 225 g')",
        "INSERT INTO SCAN_HISTORIA (shi_skan_data, shi_gtin, shi_obrazek, shi_nazwa) VALUES ('2013-07-18 12:00:00', '00000059910602', 'http://www.epoka.gs1.pl/uploads/GTIN/44991/thumb_6373341.jpg','Rexona Sport Defence Antyperspirant w sztyfcie dla mężczyzn')"
    	};

        
   


	/**
	 * Upgrade path for any increase of DATABASE_VERSION. Every object is dropped and onCreate
	 * rebuilds the schema, so scan history, list entries and city history are all lost, and list
	 * types return to the three seeded rows. oldVersion and newVersion are not consulted, so the
	 * same steps run whether one version or several were skipped.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
		// The view is dropped first so that nothing still refers to SCAN_HISTORIA when the table
		// goes. IF EXISTS on each drop keeps an older schema that never had a given object from
		// making the upgrade fail.
		db.execSQL("DROP VIEW IF EXISTS VIEW_SCAN_HISTORIA");
		// Dropping the table removes every stored scan with it.
		db.execSQL("DROP TABLE IF EXISTS SCAN_HISTORIA");
		
		// Dropped before MOJE_LISTY, which references it; with foreign key enforcement off, SQLite
		// accepts this order.
		db.execSQL("DROP TABLE IF EXISTS MOJE_LISTY_TYP");
		// Removes all list entries, including every entry that pointed at the types just dropped.
		db.execSQL("DROP TABLE IF EXISTS MOJE_LISTY");
		
		// The city table is independent of the others, so its drop order has no effect.
		db.execSQL("DROP TABLE IF EXISTS CITY_HISTORY");
		
		// Rebuilds on the same connection inside the same upgrade transaction. A failure in
		// onCreate therefore also undoes the drops above and leaves the old schema and its data in
		// place.
		onCreate(db);
		
		
	}

}

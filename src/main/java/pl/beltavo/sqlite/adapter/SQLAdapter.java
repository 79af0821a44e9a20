package pl.beltavo.sqlite.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import pl.beltavo.sqlite.MySQLiteHelper;

/**
 * Base of the SQLAdapter* classes: one helper per adapter, the database opened for each call.
 */
public class SQLAdapter {

	private MySQLiteHelper dbHelper;
	protected SQLiteDatabase database;

	public SQLAdapter(Context context) {
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * Each call asks the helper again; pair it with close() once the work is done.
	 */
	public void open() {
		database = dbHelper.getWritableDatabase();
	}

	// mozna wywolac wielokrotnie, takze po nieudanym open()
	public void close() {
		dbHelper.close();
		// database is null after this, so a subclass must call open() again before its next query.
		database = null;
	}
}

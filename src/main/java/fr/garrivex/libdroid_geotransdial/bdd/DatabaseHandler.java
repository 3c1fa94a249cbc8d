/*
 * Opens an SQLite database through SQLiteOpenHelper and defines its one table, trame, which holds
 * an autoincrement local id, a required server id, a required text value and an integer send flag.
 * SQLiteOpenHelper calls onCreate when the database file is first made, and that runs the create
 * statement.
 */
package fr.garrivex.libdroid_geotransdial.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

	/* ***************************************************************** */
	/* ************************* Table TRAME ************************ */
	/* ***************************************************************** */

	public static final String TRAME_TABLE_NAME = "trame";
	public static final String TRAME_COLUMN_ID = "trameid";
	public static final String TRAME_COLUMN_ID_SERVER = "trameidserv";
	public static final String TRAME_COLUMN_STR_TRAME = "tramename";
	/**
	 * The send flag is an INTEGER column with no NOT NULL, because SQLite has no boolean type, so
	 * a row may leave it null.
	 */
	public static final String TRAME_COLUMN_BLN_SEND = "tramesend";

	/* ***************************************************************** */
	/* *********************** Request *********************** */
	/* ***************************************************************** */

	public static final String TRAME_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS " + TRAME_TABLE_NAME
			+ " ( "+
			TRAME_COLUMN_ID+" INTEGER PRIMARY KEY AUTOINCREMENT, " +
			TRAME_COLUMN_ID_SERVER+" INTEGER not null, " +
			TRAME_COLUMN_STR_TRAME+" TEXT not null, " +
			TRAME_COLUMN_BLN_SEND+" INTEGER "+
			" );";
	
	
	/* ***************************************************************** */
	/* ************************* Constructor ************************ */
	/* ***************************************************************** */
	
	public DatabaseHandler(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// Name, cursor factory and version go straight to SQLiteOpenHelper, which opens or creates
		// the file on first use and compares the version to choose between onCreate and onUpgrade.
		super(context, name, factory, version);
	
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TRAME_TABLE_CREATE);
	}

	/**
	 * The body is empty, so raising the version number runs this call but keeps the trame table
	 * and its rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}

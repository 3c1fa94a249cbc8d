package fr.garrivex.libdroid_geotransdial.dao.bdd;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import fr.garrivex.libdroid_geotransdial.bdd.DatabaseHandler;

/**
 * Classe de base pour la gestion des accès à la base de données
 */
public class DAOBase {
	protected final static String NOM = "database.db";
	protected final static int VERSION = 4;

	protected SQLiteDatabase mDb = null;
	protected DatabaseHandler mHandler = null;
	
	/**
	 * Number of open() calls not yet matched by close(); the connection is closed only when this
	 * count returns to zero.
	 */
	private int countCall = 0;
	
	/**
	 * Constructeur protégé
	 */
	protected DAOBase() {
		
	}
	
	/**
	 * Constructeur
	 * 
	 * @param pContext
	 */
	public DAOBase(Context pContext) {
		mHandler = new DatabaseHandler(pContext, NOM, null, VERSION);
	}
	
	/**
	 * Ouverture en écriture de la base de données
	 * 
	 * @return
	 */
	public SQLiteDatabase open() {
		countCall++;
		// Nested open() calls share one writable connection, created on the first call.
		if (mDb == null) {
			mDb = mHandler.getWritableDatabase();
		}		
		return mDb;
	}
	
	/**
	 * fermeture de l'accés à la base de données
	 */
	public void close() {
		countCall--;
		if (countCall == 0) {
			mDb.close();
			mDb = null;
		}		
	}
	
	/**
	 * Get de la base de données
	 * 
	 * @return
	 */
	public SQLiteDatabase getDb() {
		return mDb;
	}
}

package fr.garrivex.libdroid_geotransdial.dao.bdd;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.object.Trame;

import java.util.ArrayList;

/**
 * DAO qui gere les requetes
 * de base de donnée de l'objet Trame
 */
public class DAOTrame extends DAOBase {
	
	private static Logger LOG = LoggerFactory.getLogger(DAOTrame.class);
	
	private Context mContext;
	
	@SuppressWarnings("unused")
	private DAOTrame() {
		
	}
	
	
	
	public DAOTrame(Context pContext) {
		super(pContext);
		this.mContext = pContext;
	}
	
/**
 * Insere une trame pour l'environnement courant
 * @param trame
 * @return
 */
	
	@SuppressWarnings("unused")
	private long insertTrame(String trame) {
		return insertTrame(new Trame(trame, UrlAndPathManager.getInstance().getIdEnvironment()));
	}
	
	/**
	 * Stores the frame as not sent (tramesend 0) under the frame's own server id. Returns the new
	 * row id, or -1 if SQLiteDatabase.insert fails.
	 */
	public long insertTrame(Trame trame) {
		open();
		ContentValues value = new ContentValues();
		value.put("tramename", trame.getTrame());
		value.put("trameidserv", trame.getIDServer());
		value.put("tramesend", 0);
		long id = mDb.insert("trame", null, value);
		close();
		return id;
	}
	
/**
 * Cette methode permet de recuperer le nombre de trames non envoyees
 * @return
 */
	public int getNbTrameNonEnvoye() {
		open();
		// Counts only unsent frames of the current environment id, so frames kept for another
		// environment are not included.
		String selection = "tramesend = 0" + 
					" AND trameidserv = " + UrlAndPathManager.getInstance().getIdEnvironment();
		String[] colone = new String[]{"trameid"};
		Cursor cursor = mDb.query("trame", colone, 
				selection,
				null, null, null, null);
		int nb = cursor.getCount();
		cursor.close();
		close();
		return nb;
	}
	
	
/**
 * Cette methode permet de recuperer toute les trames non envoyer
 * @return
 */
	public ArrayList<Trame> getTrameNonEnvoyer() {
		open();
		// Same filter as getNbTrameNonEnvoye(): unsent frames of the current environment only.
		String selection = "tramesend = 0" + 
				" AND trameidserv = " + UrlAndPathManager.getInstance().getIdEnvironment();
		String[] colone = new String[]{"trameid" + "," +
										"tramename" + "," + 
										"trameidserv" + "," + 
										"tramesend"};
		Cursor cursor = mDb.query("trame", colone, 
				selection,
				null, null, null, null);
		ArrayList<Trame> list = transformCursorToListOfTrame(cursor);
		close();
		return list;
	}
	
/**
 * Cette methode permet de supprimer une trame
 * @param trame
 * @return
 */
	
	public int deleteTrame(Trame trame) {
		open();
		int nbRegDel = 0;
		// Matches both the row id and the server id, so a frame from another environment is never
		// removed. Returns the number of deleted rows, 0 if none matched.
		nbRegDel = mDb.delete("trame", "trameid = " + trame.getID() 
				+ " AND trameidserv = " + trame.getIDServer(), null);
		close();
		return nbRegDel;
	}
	
	private ArrayList<Trame> transformCursorToListOfTrame(Cursor cursor) {
		ArrayList<Trame> listFinaleTrame = new ArrayList<Trame>();
		// A null or empty cursor gives an empty list. A non-null cursor is always closed.
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				Trame trame = createTrameFromCursor(cursor);
					listFinaleTrame.add(trame);				
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		return listFinaleTrame;
	}
	
	/**
	 * Columns are found by name, so the query must return trameid, trameidserv, tramename and
	 * tramesend.
	 */
	private Trame createTrameFromCursor(Cursor cursor) {
		Trame trame = new Trame();
		trame.setID(cursor.getInt(cursor.getColumnIndex("trameid")));
		trame.setIDServer(cursor.getInt(cursor.getColumnIndex("trameidserv")));
		trame.setTrame(cursor.getString(cursor.getColumnIndex("tramename")));
		trame.setIsSend(cursor.getInt(cursor.getColumnIndex("tramesend")));
		return trame;
	}
}

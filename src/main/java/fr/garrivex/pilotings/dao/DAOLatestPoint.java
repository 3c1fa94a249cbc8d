/*
 * Persists the list of latest PointToShow entries as one Java-serialized ArrayList in the
 * configured folder. getAllLatestPoint never returns null: a missing file, a null stored value or
 * any exception all give a new empty list. The list is saved whole, replacing whatever was stored
 * before. configure must run first so that the file resolves inside the intended folder.
 */
package fr.garrivex.pilotings.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.pilotings.object.PointToShow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The Class DAOLatestPoint.
 */
public class DAOLatestPoint {

	/** The LOG. */
	private static Logger LOG = LoggerFactory.getLogger(DAOLatestPoint.class);

	private static final String LATEST_POINT_FILE = "latestpoint.garrivex";

	private String mPathToFile = "";

	private Context mContext = null;
	
	public void configure(Context context, String pPathToFile) {
		mContext = context;
		// Adds a trailing slash so that the folder and the file name concatenate into a valid
		// path.
		if (!pPathToFile.endsWith("/"))
			pPathToFile += "/";
		mPathToFile = pPathToFile;
	}

	/**
	 * The cast is unchecked, so element types are not verified here. A list of other objects only
	 * fails later, when its elements are used as PointToShow.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<PointToShow> getAllLatestPoint() {
		try {
			File ff = new File(mPathToFile + LATEST_POINT_FILE);
			FileTools.checkFileFolderAvailability(ff);
			if (ff.exists()) {
				FileInputStream fi = new FileInputStream(ff);
				ArrayList<PointToShow> ch;
				try {
					ObjectInputStream oi = new ObjectInputStream(fi);
					
					ch = (ArrayList<PointToShow>) oi.readObject();
					
					oi.close();
				} finally {
					fi.close();
				}
				
				if (ch == null) {
					return new ArrayList<PointToShow>();
				} else {
					return ch;
				}

			} else {
				return new ArrayList<PointToShow>();
			}

		} catch (Exception e) {
			LOG.error("error while getting latest point : "+ e.getMessage());
			return new ArrayList<PointToShow>();
		}

	}

	/**
	 * A null list writes nothing and keeps the previous file, yet still returns true. Only an
	 * exception gives false.
	 */
	public boolean saveLstLatestPoint(ArrayList<PointToShow> latestPoint){
		try {
			if (latestPoint != null) {
				File ff = new File(mPathToFile + LATEST_POINT_FILE);
				FileTools.checkFileFolderAvailability(ff);
				if (ff.exists()) {
					ff.delete();
				}

				FileOutputStream fo = new FileOutputStream(ff);
				try {
					ObjectOutputStream os = new ObjectOutputStream(fo);
					os.writeObject(latestPoint);

					os.close();
				} finally {
					fo.close();
				}
			}
			return true;
		} catch (Exception e) {
			LOG.error("Error when saving latest point : " + e.getMessage());
		}
		return false;
	}
}

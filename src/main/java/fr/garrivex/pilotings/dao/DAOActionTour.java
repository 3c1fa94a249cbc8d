/*
 * Keeps a single Mission as a Java-serialized file in the configured folder. getActionTour returns
 * null when no mission is stored or when reading fails. Passing null to saveActionTour deletes the
 * stored file instead of leaving it, so null means "no current tour". Errors are logged and
 * reported as null or false.
 */
package fr.garrivex.pilotings.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.object.Mission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The Class DAOActionTour.
 */
public class DAOActionTour {

	/** The LOG. */
	private static Logger LOG = LoggerFactory.getLogger(DAOActionTour.class);

	private static final String ACTION_TOUR_FILE = "actiontour.garrivex";

	private String mPathToFile = "";

	/**
	 * The context is accepted but not kept. Only the folder, given a trailing slash, is stored.
	 */
	public void configure(Context context, String pPathToFile) {
		if (!pPathToFile.endsWith("/"))
			pPathToFile += "/";
		mPathToFile = pPathToFile;
	}

	/**
	 * Any read or cast failure is caught and logged, giving null.
	 */
	public Mission getActionTour() {
		Mission m = null;
		try {
			File ff = new File(mPathToFile + ACTION_TOUR_FILE);
			FileTools.checkFileFolderAvailability(ff);
			if (ff.exists()) {
				FileInputStream fi = new FileInputStream(ff);
				try {
					ObjectInputStream oi = new ObjectInputStream(fi);

					m = (Mission) oi.readObject();

					oi.close();
				} finally {
					fi.close();
				}
			}
			if (m == null) {
				return null;
			} else {
				return m;
			}
		} catch (Exception e) {
			LOG.error("error while getting latest point : " + e.getMessage());
		}

		return null;
	}

	public boolean saveActionTour(Mission m) {
		try {
			// A non-null mission replaces the file's contents, and null clears the file below.
			// Both paths return true unless an exception occurs.
			if (m != null) {
				File ff = new File(mPathToFile + ACTION_TOUR_FILE);
				FileTools.checkFileFolderAvailability(ff);
				if (ff.exists()) {
					ff.delete();
				}

				FileOutputStream fo = new FileOutputStream(ff);
				try {
					ObjectOutputStream os = new ObjectOutputStream(fo);
					os.writeObject(m);

					os.close();
				} finally {
					fo.close();
				}
			} else {
				// No mission: remove the stored one
				File ff = new File(mPathToFile + ACTION_TOUR_FILE);
				FileTools.checkFileFolderAvailability(ff);
				if (ff.exists()) {
					ff.delete();
				}
			}
			return true;
		} catch (Exception e) {
			LOG.error("Error when saving latest point : " + e.getMessage());
		}
		return false;
	}
}

/*
 * Stores one OT per type as a Java-serialized file in the folder given to configure, and reads it
 * back or deletes it. configure must run first, since until then the path prefix is empty and file
 * names are relative paths. The type id picks the file name. An OT saved with id type "A" is read
 * back by getActionActivity("A"), while the no-argument overloads use the untyped file. Every
 * failure is logged and turned into null or false, never thrown.
 */
package fr.garrivex.pilotings.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.object.OT;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The Class DAOActionActivity.
 */
public class DAOActionActivity {

	/** The LOG. */
	private static Logger LOG = LoggerFactory.getLogger(DAOActionActivity.class);

	private static final String ACTION_ACTIVITY_FILE = "actionactivity.garrivex";

	private String mPathToFile = "";

	private Context mContext = null;

	/**
	 * Adds a trailing slash so that the folder and the file name join into one path, e.g.
	 * "/data/x" becomes "/data/x/".
	 */
	public void configure(Context context, String pPathToFile) {
		mContext = context;
		if (!pPathToFile.endsWith("/"))
			pPathToFile += "/";
		mPathToFile = pPathToFile;
	}

	public OT getActionActivity() {
		return getActionActivity(null);
	}

	/**
	 * Returns null when the file is absent, when it cannot be read, or when it holds something
	 * other than an OT, since the ClassCastException is caught below.
	 */
	public OT getActionActivity(String idType) {
		OT ot = null;
		try {
			File ff = new File(mPathToFile + getFileName(idType));
			FileTools.checkFileFolderAvailability(ff);
			if (ff.exists()) {
				FileInputStream fi = new FileInputStream(ff);
				try {
					ObjectInputStream oi = new ObjectInputStream(fi);

					ot = (OT) oi.readObject();

					oi.close();
				} finally {
					// Runs even if readObject throws, and the exception then reaches the outer
					// catch, which yields null.
					fi.close();
				}
			}
			if (ot == null) {
				return null;
			} else {
				return ot;
			}
		} catch (Exception e) {
			LOG.error("error while getting latest point : " + e.getMessage());
		}

		return null;
	}

	/**
	 * A null argument writes nothing and leaves any stored file untouched, yet still returns true.
	 */
	public boolean saveActionActivity(OT ot) {
		try {
			if (ot != null) {
				File ff = new File(mPathToFile + getFileName(ot));
				FileTools.checkFileFolderAvailability(ff);
				if (ff.exists()) {
					ff.delete();
				}

				FileOutputStream fo = new FileOutputStream(ff);
				try {
					ObjectOutputStream os = new ObjectOutputStream(fo);
					os.writeObject(ot);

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

	public boolean deleteActionActivity() {
		return deleteActionActivity(null);
	}

	/**
	 * Returns true also when no file existed for this type.
	 */
	public boolean deleteActionActivity(String idType) {
		try {
			File ff = new File(mPathToFile + getFileName(idType));
			FileTools.checkFileFolderAvailability(ff);
			if (ff.exists()) {
				ff.delete();
			}
			return true;
		} catch (Exception e) {
			LOG.error("Error when deleting latest activity : " + e.getMessage());

		}
		return false;
	}

	/**
	 * An OT whose id type is null maps to the same untyped file as getActionActivity().
	 */
	private String getFileName(OT ot) {
		String name = null;
		if (ot != null && ot.getIdType() != null)
			name = ot.getIdType();
		return getFileName(name);
	}

	private String getFileName(String type) {
		// A null or empty type gives "actionactivity.garrivex". Type "A" gives
		// "A_actionactivity.garrivex".
		String name = (type == null || type.isEmpty()) ? "" : type + "_";
		name += ACTION_ACTIVITY_FILE;
		return name;

	}

}

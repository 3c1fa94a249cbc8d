package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOMatiere;
import fr.garrivex.libdroid_geotransdial.object.Matiere;

import java.util.ArrayList;

/**
 * Caches the waste matiere list (Matieres) loaded through DAOMatiere, used for dumps and PAV
 * creation, and replaces it with the server's list when one comes back.
 */
public class MatiereManager extends Manager {

	private ArrayList<Matiere> mLstMatiere = null;
	private DAOMatiere mDAOMatiere;

	public static MatiereManager getInstance() {
		return Manager.getInstance(MatiereManager.class, MatiereManager::new);
	}

	@Override
	public void configureManager(String pConfDir) {
		LOG.debug("configure MatiereManager");
		super.configureManager(pConfDir);
		mLstMatiere = null;
		mDAOMatiere = new DAOMatiere();
		mDAOMatiere.configure(mContext, pConfDir);
	}

	/**
	 * Returns false only when parsing the response throws.
	 */
	public boolean getMatiereFromNet(String pImei, long pIdClient) {
		String lUrl = HttpUtility.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
				+ "mob_matieres.php?imei=" + pImei + "&idclient=" + pIdClient + "&compression=zip");
		LOG.debug("URL Matieres : " + lUrl);
		String lResult = "";
		try {
			lResult = FileTools.getFileOrExecute(lUrl, mDAOMatiere.getPathToFolder(), "Matieres");
		} catch (Exception e) {
			LOG.error("error in getMatiereFromNet in part \"get response server\" : " + e.getMessage());
		}
		try {
			if (mDAOMatiere.parseServerResponse(lResult).size() >= 1) {
				mLstMatiere = null;
			}
		} catch (Exception e) {
			LOG.error("error in getMatiereFromNet in part \"parse response server\" : " + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Loads the list from the DAO on first use; callers get the cached list.
	 */
	public ArrayList<Matiere> getAllMatieres() {
		if (mLstMatiere == null) {
			mLstMatiere = mDAOMatiere.getAllMatieres();
			if (mLstMatiere == null) {
				return new ArrayList<Matiere>();
			}
		}
		return mLstMatiere;
	}

	/**
	 * Returns null when the id is unknown.
	 */
	public Matiere getMatieresById(int pId) {
		for (Matiere lMatiere : getAllMatieres()) {
			if (lMatiere.getMatiereID() == pId) {
				return lMatiere;
			}
		}
		return null;
	}

	/**
	 * Position of the matiere in getAllMatieres, as shown by a MatiereArrayAdapter; -1 when unknown.
	 */
	public int getPositionInListById(int pId) {
		ArrayList<Matiere> lLst = getAllMatieres();
		for (int i = 0; i < lLst.size(); i++) {
			if (lLst.get(i).getMatiereID() == pId) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void restoreInstanceState(Bundle pBundle) {
	}

	@Override
	public void saveInstanceState(Bundle pBundle) {
	}

	@Override
	public void stopAllToExit() {
	}

	@Override
	public void deleteData() {
		mLstMatiere = null;
		mDAOMatiere.deleteData();
	}
}

package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOActivite;
import fr.garrivex.libdroid_geotransdial.object.Activite;

import java.util.ArrayList;
import java.util.HashMap;

// ActiviteManager est un singleton

/**
 * The Class ActiviteManager.
 * 
 */
public class ActiviteManager extends Manager {

	/** The m dao activite. */
	private DAOActivite mDAOActivite;

	/** The list activite. */
	private ArrayList<Activite> mLstActivite = null;

	/**
	 * The m hash map activite.
	 */
	private HashMap<Integer, Activite> mHashMapActivite = null;

	/**
	 * Instantiates a new activite manager.
	 */
	private ActiviteManager() {
	}

	/**
	 * Retourne l'instance de activite manager.
	 * 
	 * @return l'instance du activite manager
	 */
	public static ActiviteManager getInstance() {
		// The second check, made under the class lock, keeps two threads from both storing an
		// instance.
		if (!INSTANCES_MAP.containsKey(ActiviteManager.class)) {
			synchronized (ActiviteManager.class) {
				if (!INSTANCES_MAP.containsKey(ActiviteManager.class)) {
					INSTANCES_MAP.put(ActiviteManager.class, new ActiviteManager());
				}
			}
		}
		return (ActiviteManager) INSTANCES_MAP.get(ActiviteManager.class);
	}

	@Override
	public void configureManager(String mPathToFolder) {
		super.configureManager(mPathToFolder);

		// Setting the list to null makes the next getAllActivite reload from the DAO and refill
		// the fresh map.
		mLstActivite = null;
		mHashMapActivite = new HashMap<Integer, Activite>();

		mDAOActivite = new DAOActivite();
		mDAOActivite.configure(mContext, mPathToFolder);
	}

	@Override
	public void stopAllToExit() {
	}

	@Override
	public void saveInstanceState(Bundle outState) {
	}

	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * Ajouter liste activite avec valeur par defaut.
	 */
	private void ajouterListeActiviteAvecValeurParDefaut() {
		if (mLstActivite == null) {
			mLstActivite = new ArrayList<Activite>();
		}

		boolean isHLPPresente = true;
		boolean isLateralDroitePresente = true;
		boolean isLateralGauchePresente = true;
		boolean isBilaterlePresente = true;

		// A true flag means that id was not found in the loaded list, despite the "Presente"
		// names. Only ids 1 to 4 are checked.
		for (Activite activite : mLstActivite) {
			if (activite.getId() == 1) {
				isHLPPresente = false;
			} else if (activite.getId() == 2) {
				isLateralDroitePresente = false;
			} else if (activite.getId() == 3) {
				isLateralGauchePresente = false;
			} else if (activite.getId() == 4) {
				isBilaterlePresente = false;
			}
		}

		// Defaults are appended after the DAO entries, each with 200 and 50. After this call ids 1
		// to 4 always exist, and a loaded entry with the same id is kept instead of its default.
		if (isHLPPresente) {
			mLstActivite.add(new Activite(1, "hlp", 200, 50));
		}

		if (isLateralDroitePresente) {
			mLstActivite.add(new Activite(2, "Latérale Droit", 200, 50));
		}

		if (isLateralGauchePresente) {
			mLstActivite.add(new Activite(3, "Latérale Gauche", 200, 50));
		}

		if (isBilaterlePresente) {
			mLstActivite.add(new Activite(4, "Bilatérale", 200, 50));
		}
	}

	/**
	 * Gets the activite.
	 * 
	 * 
	 * @return the activite
	 */
	public ArrayList<Activite> getAllActivite() {
		if (mLstActivite == null) {
			mLstActivite = mDAOActivite.getAllActivite();

			ajouterListeActiviteAvecValeurParDefaut();

			// If two entries share an id, the later one replaces the earlier in the map.
			for (Activite activite : mLstActivite) {
				mHashMapActivite.put(activite.getId(), activite);
			}
		}
		return mLstActivite;
	}

	@Override
	public void deleteData() {
	}

	public String getActiviteLibelleOfID(long idActivite) {

		// The long id is cast to int, so values outside the int range wrap. The list is loaded
		// first if needed, so the map is filled before it is read.
		if (mLstActivite == null) {
			this.getAllActivite();
		}

		Activite r = mHashMapActivite.get((int) idActivite);
		if (r != null) {
			return r.getLibelle();
		}

		return "";
	}

	/**
	 * Gets the activite of id.
	 * 
	 * @param idActivite
	 *            the id activite
	 * @return the activite of id
	 */
	public Activite getActiviteOfID(long idActivite) {
		if (mLstActivite == null) {
			this.getAllActivite();
		}

		Activite r = mHashMapActivite.get((int)idActivite);
		if (r != null) {
			try {
				// Callers get a copy, so changing it leaves the cached entry intact. If cloning
				// fails, the cached instance itself is returned.
				r = r.clone();
			} catch (Exception e) {
				LOG.error("Error cloning Activite : " + e.getMessage());
			}
		}

		return r;
	}

	/**
	 * Récupération des activités sur le net.
	 * @return true si tout c'est bien passé
	 */
	public boolean getActiviteFromNet(String imei, long idClient) {
		
		String actUrl = HttpUtility
				.UrlEncode(UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)
						+ "mob_annonceByActivites.php?imei=" + imei + "&idclient="
						+ idClient + "&compression=zip");

		boolean result = false;
		String serverResponse = "";

		try {
			{
				serverResponse = this.isDemo ? "<?xml version=\"1.0\" encoding=\"utf-8\" standalone=\"yes\"?>\n<Retour>"
						+ "<Activites ver=\"2\"> "
						+ "\t\t<Activite id=\"1\" idAct=\"2\" libAct=\"Latérale Droit\" dst1=\"180\" dst2=\"80\"></Activite>"
						+ "\t\t<Activite id=\"2\" idAct=\"3\" libAct=\"Latérale Gauche\" dst1=\"150\" dst2=\"60\"></Activite>"
						+ "\t\t<Activite id=\"3\" idAct=\"4\" libAct=\"Bilatérale\" dst1=\"150\" dst2=\"45\"></Activite>"
						+ "</Activites></Retour>"
						: FileTools.getFileOrExecute(
								actUrl, mDAOActivite.getPathToFolder(), "activites");

			}
		} catch (Exception e) {
			LOG.error("error in getActiviteFromNet in part \"get response server\" : "
					+ e.getMessage());
		}

		// A parse exception is logged and false is returned. Without a configured DAO the result
		// stays false.
		try {
			if (mDAOActivite != null) {
				result = mDAOActivite.parseServerResponse(serverResponse);

			}

		} catch (Exception e) {
			LOG.error("error in getActiviteFromNet in part \"parse response server\" : "
					+ e.getMessage());
			return result;
		}

		return result;
	}
}

/*
 * Builds the checklist sections for testing the vehicle box's hardware inputs: on/off (TOR)
 * inputs, analog (ANA) inputs, badge readers and chassis data read from the CAN frame. A static
 * block gives each enabled section a consecutive index at class load, and the singleton
 * constructor maps those indices to display titles. Each list method reads sensor names from
 * ConfigurationBoitierManager and live values from KelinaManager on every call, and wraps them in
 * CheckListItem rows. Nothing is cached, so the save, restore and cleanup hooks have nothing to
 * do.
 */
package fr.garrivex.pilotings.manager;

import android.os.Bundle;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.manager.ConfigurationBoitierManager;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationCapteur;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class HardwareSensorManager extends Manager {

	/**
	 * Chaque manager doit surcharger cette variable
	 */
	protected static HashMap<Class<? extends Manager>, Manager> INSTANCES_MAP = new HashMap<Class<? extends Manager>, Manager>();

	/**
	 * Permet d'implémenter le pattern singleton
	 * 
	 * @return L'instance du manager
	 */
	public static HardwareSensorManager getInstance() {
		// Double-checked locking over the shared class-keyed map, so concurrent first calls create
		// a single instance.
		if (!INSTANCES_MAP.containsKey(HardwareSensorManager.class)) {
			synchronized (HardwareSensorManager.class) {
				if (!INSTANCES_MAP.containsKey(HardwareSensorManager.class)) {
					INSTANCES_MAP.put(HardwareSensorManager.class, new HardwareSensorManager());
				}
			}
		}
		return (HardwareSensorManager) INSTANCES_MAP.get(HardwareSensorManager.class);
	}

	public static final int NUMBER_LECTEURS = 3;

	/**
	 * Maps a section index from the static block to its displayed title.
	 */
	private HashMap<Integer, String> listControle = new HashMap<Integer, String>();
	private static int countSections = 0;
	public static int SECTION_TOR;
	public static int SECTION_ANA;
	public static int SECTION_LECTEURS;
	public static int SECTION_CAN;

	static {
		// Indices are handed out in the fixed order TOR, ANA, readers, CAN, and a disabled section
		// gets -1. TOR and ANA are always on, so they are 0 and 1; with readers off and chassis
		// data present, CAN becomes 2 and countSections ends at 3. These checks run only once,
		// when the class is initialized.
		if (isTORActivated()) {
			SECTION_TOR = countSections++;
		} else {
			SECTION_TOR = -1;
		}
		if (isANAActivated()) {
			SECTION_ANA = countSections++;
		} else {
			SECTION_ANA = -1;
		}
		if (isLecteursActivated()) {
			SECTION_LECTEURS = countSections++;
		} else {
			SECTION_LECTEURS = -1;
		}
		if (isInformationsChassisActivated()) {
			SECTION_CAN = countSections++;
		} else {
			SECTION_CAN = -1;
		}
	}

	private HardwareSensorManager() {
		if (isTORActivated()) {
			listControle.put(SECTION_TOR, "Contrôles Entrées TOR");
		}
		if (isANAActivated()) {
			listControle.put(SECTION_ANA, "Contrôles Entrées ANA");
		}
		if (isLecteursActivated()) {
			listControle.put(SECTION_LECTEURS, "Contrôles Lecteurs");
		}
		if (isInformationsChassisActivated()) {
			listControle.put(SECTION_CAN, "Contrôles Informations Chassis");
		}
	}

	public ArrayList<Integer> getSectionsStates() {
		ArrayList<Integer> sectionStates = new ArrayList<Integer>();
		// Always four zeros, whatever countSections is.
		sectionStates.add(0);
		sectionStates.add(0);
		sectionStates.add(0);
		sectionStates.add(0);
		return sectionStates;
	}

	public ArrayList<String> getSectionsTitles() {
		ArrayList<String> listTitles = new ArrayList<String>();
		// Walks indices 0 to countSections-1 so that titles come out in section order; an index
		// missing from the map would add null.
		for (int i = 0; i < countSections; i++) {
			listTitles.add(listControle.get(i));
		}
		return listTitles;
	}

	public ArrayList<CheckListItem> getListCapteurTOR() {
		ArrayList<CheckListItem> listCapteurTOR = new ArrayList<CheckListItem>();
		// TOR inputs are numbered 1 to 8; state 1 with "Activé" when KelinaManager reports the
		// input on, else 0 with "En attente".
		for (int i = 1; i <= 8; i++) {
			ConfigurationCapteur capteurCurrent = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(i, "TOR");
			if (KelinaManager.getInstance().isTOROn(i)) {
				listCapteurTOR.add(new CheckListItem(capteurCurrent.getId() + "", capteurCurrent.getNom(), "Activé", 1));
			} else {
				listCapteurTOR.add(new CheckListItem(capteurCurrent.getId() + "", capteurCurrent.getNom(), "En attente", 0));
			}
		}
		return listCapteurTOR;
	}

	public ArrayList<CheckListItem> getListCapteurANA() {
		ArrayList<CheckListItem> listCapteurANA = new ArrayList<CheckListItem>();
		// Analog inputs 1 to 4; the raw value is shown as text and the row uses state 2.
		for (int i = 1; i <= 4; i++) {
			ConfigurationCapteur capteurCurrent = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(i, "ANA");
			listCapteurANA.add(new CheckListItem(capteurCurrent.getId() + "", capteurCurrent.getNom(), "" + KelinaManager.getInstance().getAna(i), 2));
		}
		return listCapteurANA;
	}

	public ArrayList<CheckListItem> getListLecteurs() {
		ArrayList<CheckListItem> listLecteurs = new ArrayList<CheckListItem>();
		// Readers are numbered from 0, unlike the sensors, and only those enabled by config key
		// "44$" plus the index are listed.
		for (int i = 0; i < NUMBER_LECTEURS; i++) {
			if (NbabConfigHelper.getInstance().getBoolean("44$" + i)) {
				ConfigurationCapteur capteurCurrentUHF = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(i, "UHF");
				ConfigurationCapteur capteurCurrentRFID = ConfigurationBoitierManager.getInstance().getConfigurationCapteurByNumberAndTypeForFirstConfigurationBoitier(i, "RFID");
				// A UHF configuration wins over an RFID one for the same index; if neither exists,
				// the reader adds no row.
				if (capteurCurrentUHF != null) {
					if (isLecteurUHFON()) {
						listLecteurs.add(new CheckListItem(capteurCurrentUHF.getId() + "", capteurCurrentUHF.getNom(), "Activé", 1));
					} else {
						listLecteurs.add(new CheckListItem(capteurCurrentUHF.getId() + "", capteurCurrentUHF.getNom(), "En attente", 0));
					}
				} else if (capteurCurrentRFID != null) {
					if (isLecteurRFIDON()) {
						listLecteurs.add(new CheckListItem(capteurCurrentRFID.getId() + "", capteurCurrentRFID.getNom(), "Activé", 1));
					} else {
						listLecteurs.add(new CheckListItem(capteurCurrentRFID.getId() + "", capteurCurrentRFID.getNom(), "En attente", 0));
					}
				}
			}
		}
		return listLecteurs;
	}

	public ArrayList<CheckListItem> getListCapteurCAN() {
		ArrayList<CheckListItem> listCapteurCAN = new ArrayList<CheckListItem>();
		// Row ids come from getIDSpeed, getIDNiveauCarburant and getIDConsommationCarburant (0, 1,
		// 2), and each row always has state 1.
		listCapteurCAN.add(new CheckListItem(getIDSpeed() + "", "Vitesse", getCANSpeed() + "km/h", 1));
		listCapteurCAN.add(new CheckListItem(getIDNiveauCarburant() + "", "Niveau carburant", getCANNiveauCarburant() + "L", 1));
		listCapteurCAN.add(new CheckListItem(getIDConsommationCarburant() + "", "Consommation moyenne", getCANConsommationMoyenne() + "L/100km", 1));
		return listCapteurCAN;
	}

	public boolean isLecteurUHFON() {
		// UHF reader state is taken from the BacG flag of the last IO frame; the RFID state below
		// uses BacD.
		return KelinaManager.getInstance().getLastInfoStIoNbab().getIoG0().isBacG();
	}

	public boolean isLecteurRFIDON() {
		return KelinaManager.getInstance().getLastInfoStIoNbab().getIoG0().isBacD();
	}

	public static boolean isLecteursActivated() {
		// Checks the same three keys that getListLecteurs reads, one per reader index below
		// NUMBER_LECTEURS, and only once the config helper is initialized.
		return NbabConfigHelper.getInstance().isInitialized() && (NbabConfigHelper.getInstance().getBoolean("44$0") || NbabConfigHelper.getInstance().getBoolean("44$1") || NbabConfigHelper.getInstance().getBoolean("44$2"));
	}

	public static boolean isInformationsChassisActivated() {
		// Chassis data counts as available once a CAN info frame has been stored.
		return KelinaManager.getInstance().trameinfo != null;
	}

	public float getCANSpeed() {
		return KelinaManager.getInstance().getSpeed();
	}

	public double getCANConsommationMoyenne() {
		double result = 0;
		// Gives litres per 100 km, e.g. 30 L over 400 km gives 100 * 30 / 400.0 = 7.5. A zero
		// total distance returns 0 and skips the division, and the double cast makes the division
		// floating-point.
		if (KelinaManager.getInstance().trameinfo.getKmtotal() > 0) {
			result = 100 * (KelinaManager.getInstance().trameinfo.getConsototal() / (double) KelinaManager.getInstance().trameinfo.getKmtotal());
		}
		return result;
	}

	public double getCANNiveauCarburant() {
		return KelinaManager.getInstance().trameinfo.getNivcarbu();
	}

	public static boolean isANAActivated() {
		return true;
	}

	public static boolean isTORActivated() {
		return true;
	}

	public int getIDSpeed() {
		return 0;
	}

	public int getIDNiveauCarburant() {
		return 1;
	}

	public int getIDConsommationCarburant() {
		return 2;
	}

	/**
	 * Kept empty because every value is read again from the other managers on each call.
	 */
	@Override
	public void saveInstanceState(final Bundle saveInstanceState) {
		// NO-OP rien à sauvegarder
	}

	@Override
	public void restoreInstanceState(final Bundle savedInstanceState) {
		// NO-OP rien à restaurer
	}

	/**
	 * Prévient les threads du manager qu'il faut s'arrêter au plus vite.
	 */
	@Override
	public void stopAllToExit() {
		// NO-OP rien à stopper
	}

	/**
	 * Permet de supprimer les données en cache du manager
	 */
	@Override
	public void deleteData() {
		// NO-OP rien à supprimer
	}

}

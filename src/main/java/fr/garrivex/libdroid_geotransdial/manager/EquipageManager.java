/*
 * Keeps the crew members available for selection and the crew currently chosen, on top of a
 * DAOEquipage that stores and parses the server's member list. getEquipiersFromNet fetches the
 * server response, or builds a fixed one in demo mode, has the DAO parse it and reloads the
 * in-memory list from the DAO. The list and lookup methods reload that list from the DAO whenever
 * it is null or empty. The chosen crew is held as Equipier objects and, once a saved state has
 * been restored, also as a parallel list of ids that restoreEquipageIfEmpty uses to rebuild it,
 * giving role 1 to the driver and role 2 to ripeurs. configureManager must run before any method
 * that uses the DAO.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOEquipage;
import fr.garrivex.libdroid_geotransdial.object.Equipier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TimeZone;

public class EquipageManager extends Manager {
	
	/**
	 * Checked by numberMaximumOfRipeursReached: once three members with role 2 are selected,
	 * addEquipierToEquipageSelected adds nobody, not even a driver.
	 */
	private static final int MAXIMUM_RIPEURS_IN_EQUIPAGE = 3;
	
	/**
	 * In-memory copy of the DAO's members; every method that checks it reloads it from the DAO
	 * when it is null or empty, so an empty result causes a DAO read on each lookup.
	 */
	private ArrayList<Equipier> listEquipiersDisponible = null;
	/**
	 * Members chosen for the crew, each with role 1 (driver) or 2 (ripeur) read through
	 * getRoleEquipier; setEquipageFromContexte can replace the whole list.
	 */
	private ArrayList<Equipier> equipageSelected = null;
	/**
	 * Ids of the chosen crew; null until restoreInstanceState finds saved ids, and
	 * updateListIdEquipage only rewrites it once it exists.
	 */
	private ArrayList<Integer> idEquipiersSelected = null;
	
	/**
	 * Id of the member added with role 1, -1 when none; findEquipageByIdEquipiers compares saved
	 * ids against it to give each rebuilt member its role.
	 */
	private int idConducteur = -1;
	
	
	/**
	 * Name of the SharedPreferences file, always opened with MODE_PRIVATE.
	 */
	private static final String EQUIPAGEMANAGER_PREF = "EQUIPAGEMANAGER_PREF";
	/**
	 * Prefix of the key; getDateLastModifKey appends the current environment id on each
	 * access, so each environment keeps its own date.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	
	/**
	 * Null until configureManager creates and configures it.
	 */
	private DAOEquipage mDAOEquipage;

	private String path;
	
	
	/**
	 * The selection starts as an empty list so the contains checks in the list methods work before
	 * any member is added; the DAO stays unset until configureManager.
	 */
	public EquipageManager() {
		super();
		
		equipageSelected = new ArrayList<Equipier>();
	}
	
	/**
	 * Crée une instance temporaire configurée sur le dossier donné
	 * 
	 * @param mPathToFolder
	 * @return
	 */
	
	public static EquipageManager createTempInstance (String mPathToFolder){
		
		EquipageManager ts = new EquipageManager();
		ts.configureManager(mPathToFolder);
		addTempInstance(ts);
		
		return ts;
		
	}
	
	/**
	 * Renvoie l'instance partagée du manager
	 * 
	 * @return
	 */

	public static EquipageManager getInstance() {
		return getInstance(EquipageManager.class, EquipageManager::new);
	}
	
	
	/**
     * Méthode TRES IMPORTANT à appeler pour instancier le Manager
     */
	@Override
    public void configureManager(String mPathToFolder) {
		
		super.configureManager(mPathToFolder);
		
		// Appends a slash for path, so "/data/eq" becomes "/data/eq/".
		if(!mPathToFolder.endsWith("/"))path = mPathToFolder + "/";
        
		mDAOEquipage = new DAOEquipage();
		// The DAO receives the folder as given, without the added slash.
		mDAOEquipage.configure(mContext, mPathToFolder);
		
		this.mPathToFolder = mPathToFolder;
		
	}
	
	
	public boolean getEquipiersFromNet(String imei, long idclient, long id_categorieVehicule, long id_vehicule, boolean isUsedForVehiculeOnly) {

		// On first use for the current environment, this stores the epoch date under the
		// environment's key.
		getLastDateModif();

		// The stored members are loaded first, so the list still holds them if parsing below fails
		// and the method returns false.
		listEquipiersDisponible = mDAOEquipage.getAllEquipiers();

		boolean reload_success = true; 
		
		String categorie_idvehicule = "";
		
		// A positive category id filters by category; otherwise vehiculeonly is sent inverted, so
		// id 0 with isUsedForVehiculeOnly true sends "&vehiculeonly=0" and with false sends
		// "&vehiculeonly=1".
		if(id_categorieVehicule > 0) {
			
			categorie_idvehicule = "&idcategorievehicule="+String.valueOf(id_categorieVehicule);
			
		}
		else {
			
			categorie_idvehicule = "&vehiculeonly="+(!isUsedForVehiculeOnly ? "1" : "0");
			
		}

		// The DAO's current list version and md5 are sent with the query, together with a zip
		// compression flag.
		String url = UrlAndPathManager.getInstance().getUrlFor(mUrlInterfaceToUse)+"mob_chauffeurs.php?imei="+imei+"&idclient="+String.valueOf(idclient)+categorie_idvehicule+"&mapping="+String.valueOf(0)+"&dtype=2&versionliste="+mDAOEquipage.getActualVersion()+"&md5="+mDAOEquipage.getMd5()+"&p=1&compression=zip";

		url = HttpUtility.UrlEncode(url);
		
		StringBuilder response_builder = new StringBuilder();
		String response = "";		

		
		try {
			
			// Demo mode uses a fixed XML response instead of the network, and clears the DAO's
			// data and stored member file before it is parsed.
			if(isDemo) {

				response_builder.append("<Retour>\n" +
						"<Chauffeurs ver=\"1543336441\" md5=\"7032cd233530c2252c39f914d955bc34\">\n" +
						"<Chauffeur Id=\"1\" Nom=\"Chauffeur demo\" Site=\"Avignon\" Matricule=\"1\" NumeroCarte=\"10000006945761278\" Reference=\"\" Badge=\"1\"/>\n" +
						"<Chauffeur Id=\"140\" Nom=\"Petit Alain Louis Henri\" Site=\"St Jean-de-Vedas\" " +
						"Matricule=\"12\" NumeroCarte=\"0\" Reference=\"\" Badge=\"\"/>\n" +
						"<Chauffeur Id=\"253\" Nom=\"Chauffeur 2\" Site=\"St Jean-de-Vedas\" " +
						"Matricule=\"13\" NumeroCarte=\"4567812\" Reference=\"\" Badge=\"200\"/>\n" +
						"<Chauffeur Id=\"254\" Nom=\"Aucun\" Site=\"Défaut\" Matricule=\"4456\" NumeroCarte=\"123456\" " +
						"Reference=\"\" Badge=\"203\"/>\n" +
						"<Chauffeur Id=\"261\" Nom=\"Chauffeur HCE\" Site=\"St Jean-de-Vedas\" Matricule=\"888\" " +
						"NumeroCarte=\"\" Reference=\"\" Badge=\"207\"/>\n" +
						"<Chauffeur Id=\"745\" Nom=\"M.53390\" Site=\"St Jean-de-Vedas\" " +
						"Matricule=\"1\" NumeroCarte=\"\" Reference=\"\" Badge=\"53390\"/>\n" +
						"<Chauffeur Id=\"746\" Nom=\"Chauffeur FDR\" Site=\"St Jean-de-Vedas\" " +
						"Matricule=\"2202201\" NumeroCarte=\"\" Reference=\"\" Badge=\"746\"/>\n" +
						"<Chauffeur Id=\"748\" Nom=\"M.56321-T\" Site=\"\" Matricule=\"\" NumeroCarte=\"1234567890123456\" " +
						"Reference=\"\" Badge=\"56321\"/>\n" +
						"<Chauffeur Id=\"749\" Nom=\"DURAND PAUL\" Site=\"Defaut\" " +
						"Matricule=\"840\" NumeroCarte=\"1000000694576001\" Reference=\"840\" Badge=\"5\"/>\n" +
						"<Chauffeur Id=\"750\" Nom=\"LEFEVRE MARC\" Site=\"St Jean-de-Vedas\" " +
						"Matricule=\"927\" NumeroCarte=\"1000000662436000\" Reference=\"927\" Badge=\"750\"/>\n" +
						"<Chauffeur Id=\"751\" Nom=\"R. Olivier\" Site=\"Défaut\" " +
						"Matricule=\"3\" NumeroCarte=\"1000000160118001\" Reference=\"\" Badge=\"205\"/>\n" +
						"<Chauffeur Id=\"1121\" Nom=\"DURAND PAULR\" Site=\"test aaa\" Matricule=\"840\" NumeroCarte=\"1000000694576000\" Reference=\"DPAUMPOS36\" Badge=\"16\"/>\n" +
						"<Chauffeur Id=\"1122\" Nom=\"LEFEVRE MARCZ\" Site=\"test aaa\" Matricule=\"927\" NumeroCarte=\"1000000662436000\" Reference=\"LMAR927\" Badge=\"17\"/>\n" +
						"<Chauffeur Id=\"1123\" Nom=\"DURAND PAULRA\" Site=\"test aaa\" Matricule=\"840\" NumeroCarte=\"1000000694576000\" Reference=\"DPAUMPOS361\" Badge=\"26\"/>\n" +
						"<Chauffeur Id=\"1131\" Nom=\"Thomas\" Site=\"Agence Centre\" Matricule=\"001\" NumeroCarte=\"1\" Reference=\"\" Badge=\"56331\"/>\n" +
						"<Chauffeur Id=\"1132\" Nom=\"Nicolas\" Site=\"Agence Centre\" Matricule=\"002\" NumeroCarte=\"2\" Reference=\"\" Badge=\"56332\"/>\n" +
						"<Chauffeur Id=\"1133\" Nom=\"Karim\" Site=\"Agence Centre\" Matricule=\"003\" NumeroCarte=\"3\" Reference=\"\" Badge=\"56333\"/>\n" +
						"<Chauffeur Id=\"1134\" Nom=\"Antoine\" Site=\"Agence Centre\" Matricule=\"004\" NumeroCarte=\"4\" Reference=\"\" Badge=\"56334\"/>\n" +
						"<Chauffeur Id=\"1135\" Nom=\"Hugo\" Site=\"Agence Centre\" Matricule=\"005\" NumeroCarte=\"5\" Reference=\"\" Badge=\"\"/>\n" +
						"<Chauffeur Id=\"1136\" Nom=\"DURAND PAUL 3\" Site=\"TEST SITE2\" Matricule=\"840\" " +
						"NumeroCarte=\"10000006945076000\" Reference=\"test\" Badge=\"28\"/>\n" +
						"<Chauffeur Id=\"1286\" Nom=\"Nom1 Prenom1\" Site=\"SiteCollecte2\" " +
						"Matricule=\"20\" NumeroCarte=\"\" Reference=\"Chauffeur1\" Badge=\"31\"/>\n" +
						"</Chauffeurs>\n" +
						"</Retour>");


				mDAOEquipage.deleteData();
				mDAOEquipage.removeFluxEquipiers();

				response = response_builder.toString();

			}
			else {
				// If this throws, response stays empty and is still handed to the parser below.
				response = FileTools.getFileOrExecute(url, mDAOEquipage.getPathToFolder(), "equipiers");
			}
			
		} catch (Exception e2) {
			LOG.error("error in getEquipiersFromNet in part \"get response server\" : "+e2.getMessage());
		}
		
        try {
        	
        	// Only a parse failure makes the method return false; a failed fetch alone does not.
        	mDAOEquipage.parseServerResponse(response);
        	
        	listEquipiersDisponible = mDAOEquipage.getAllEquipiers();
        	
		} catch (Exception e) {
			LOG.error("error in getEquipiersFromNet in part \"parse response server\" : "+e.getMessage());
			reload_success = false;
			return reload_success;
		}

        try {
        	
        	/**
        	 * Si le chargement des equipiers s'est bien déroulé, on enregistre l'heure actuelle
        	 */
    		if(!listEquipiersDisponible.isEmpty()){
    			
    			saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
        	}

        	// aucun equipier charge : on ajoute un equipier par defaut
    		if(listEquipiersDisponible.size() == 0) {

				Equipier equipier = new Equipier(1, 0, "Autre", "", "1", "1", "");

				listEquipiersDisponible.add(equipier);

        	}
    		
		} catch (Exception e) {
			LOG.error("error in getEquipiersFromNet in part \"parse response server\" : "+e.getMessage());
		}  
		
		// Still true after a fetch error when parsing the empty response succeeded.
		return reload_success;
		
	}

	
	/**
	 * With environment id 3, for example, the key becomes "date_last_modif_pref3".
	 */
	@SuppressWarnings("unused")
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Returns the stored date, or the epoch formatted in UTC ("1970-01-01 00:00:00") when the key
	 * is missing, holds "0", or reading fails; a missing key is also written with that epoch
	 * value.
	 */
	private String getLastDateModif() {
		
		String date_last_modif = "0";
		
		date_last_modif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
		
		try {
			
			SharedPreferences settings = mContext.getSharedPreferences(EQUIPAGEMANAGER_PREF, Context.MODE_PRIVATE);
			
			if (!settings.contains(getDateLastModifKey())) {
				
				saveDateLastModif(date_last_modif);
				
				
			}
			else {
				
				date_last_modif = settings.getString(getDateLastModifKey(), LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));

				if(date_last_modif.equals("0")) date_last_modif = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC"));
			}
			
		} catch (Exception e) {
			LOG.error("error in getLastDateModif : "+e.getMessage());
		}		
		
		return date_last_modif;
		
	}
	
	/**
	 * Writes synchronously with commit and returns true once commit has been called without an
	 * exception; false if anything throws, including a null context.
	 */
	private boolean saveDateLastModif(String dateModif){
		
		boolean saving_succed = false;
		
		try {
			
			SharedPreferences settings = mContext.getSharedPreferences(EQUIPAGEMANAGER_PREF, Context.MODE_PRIVATE);
			
			SharedPreferences.Editor PE = settings.edit();
			
			PE.putString(getDateLastModifKey(), dateModif);
			
			PE.commit();
			
			saving_succed = true;
			
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : "+e.getMessage());
		}
		
		
		
		return saving_succed;
	}
	

	@Override
	public void deleteData(){
		
		saveDateLastModif(LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("UTC")));

		mDAOEquipage.deleteData();
		if(listEquipiersDisponible!=null)listEquipiersDisponible.clear();
		
	}
	
	/**
	 * Does nothing while the DAO is null, that is before configureManager, leaving the list as it
	 * was.
	 */
	private void loadAllEquipage(){
		
		if(mDAOEquipage!=null)listEquipiersDisponible = mDAOEquipage.getAllEquipiers();
		
	}
	
	
	@Override
	public void stopAllToExit(){
		

		if(listEquipiersDisponible!=null && !listEquipiersDisponible.isEmpty())listEquipiersDisponible.clear();
		

	}
	
	/**
	 * Linear search by getID over the list, reloaded first if empty; returns the first match or
	 * null.
	 */
	public Equipier getEquipierOfID(int id_equipier){
		
		Equipier match = null;
		
		if(listEquipiersDisponible==null || listEquipiersDisponible.isEmpty()){

			loadAllEquipage();
			
		}
		
		for (Equipier equipier : listEquipiersDisponible) {
			
			if(equipier.getID()==id_equipier) return equipier;
			
		}
		
		
		return match;
	}
	
	
	/**
	 * Renvoie la liste des équipiers connus ayant le rôle conducteur dans la base
	 * @return
	 */
	public ArrayList<Equipier> getListConducteurs(){
		
		ArrayList<Equipier> list = null;
		
		if(listEquipiersDisponible==null || listEquipiersDisponible.isEmpty()){

			loadAllEquipage();
			
		}
		
		list = new ArrayList<Equipier>();
		
		for (Equipier equipier : listEquipiersDisponible) {
			
			// EQUIPIER_TOUS_TYPES counts as both driver and ripeur, so it appears in both lists.
			// Members already selected are left out.
			if(equipier.getTypeEquipier()==Equipier.EQUIPIER_TYPE_CONDUCTEUR || equipier.getTypeEquipier()==Equipier.EQUIPIER_TOUS_TYPES ){

				if(!equipageSelected.contains(equipier))list.add(equipier);

			}
			
		}
		
		// sortByName sorts in place and returns the same list.
		list = sortByName(list);

		// When the list is still empty, the "Autre" fallback is added to the in-memory list after
		// this result list was built.
		if(listEquipiersDisponible.size() == 0) {

			addDefaultDriver();

		}
		
		return list;
		
	}
	
	/**
	 * Renvoie la liste des équipiers connus ayant le rôle rippeur dans la base
	 * @return
	 */
	public ArrayList<Equipier> getListRipeurs(){
		
		ArrayList<Equipier> list = null;
		
		if(listEquipiersDisponible==null || listEquipiersDisponible.isEmpty()){

			loadAllEquipage();
			
		}
		
		list = new ArrayList<Equipier>();
		
		for (Equipier equipier : listEquipiersDisponible) {
			
			// Ripeurs and EQUIPIER_TOUS_TYPES are eligible; members already selected are left out.
			if(equipier.getTypeEquipier()==Equipier.EQUIPIER_TYPE_RIPEUR || equipier.getTypeEquipier()==Equipier.EQUIPIER_TOUS_TYPES ){

				if(!equipageSelected.contains(equipier))list.add(equipier);

			}
			
		}
		
		list = sortByName(list);
		
		return list;
		
	}
	

	@Override
	public void saveInstanceState(Bundle savedInstanceState) {
		
		try {
			
			if(equipageSelected!=null){
				
				ArrayList<Integer> ids = new ArrayList<Integer>();
				
				for (Equipier equipier : equipageSelected) {
					
					ids.add(equipier.getID());
					
				}
				
				savedInstanceState.putIntegerArrayList("EquipageManager - listIdEquipageSelected", ids);
				
			}
			
			savedInstanceState.putInt("EquipageManager - idConducteur", idConducteur);
			
			
		} catch (Exception e) {
			LOG.error("EquipageManager : saveInstanceState error : "+e.getMessage());
		}
		
		
		
	}


	@Override
	public void restoreInstanceState(Bundle savedInstanceState) {
		
		try {
			
			if(listEquipiersDisponible==null || listEquipiersDisponible.isEmpty()){
				
				loadAllEquipage();
				
			}
			
			if(savedInstanceState.containsKey("EquipageManager - idConducteur")){
				
				idConducteur = savedInstanceState.getInt("EquipageManager - idConducteur");
				
			}
			
			if(savedInstanceState.containsKey("EquipageManager - listIdEquipageSelected")){
				
				idEquipiersSelected = savedInstanceState.getIntegerArrayList("EquipageManager - listIdEquipageSelected");
				
				// The selection can be null here after setEquipageFromContexte(null).
				if(equipageSelected==null)equipageSelected = new ArrayList<Equipier>();
				
				findEquipageByIdEquipiers();
			}
			
		} catch (Exception e) {
			LOG.error("EquipageManager : saveInstanceState error : "+e.getMessage());
		}			
				
	}
	
	/**
	 * Reconstruit l'équipage sélectionné à partir des ids mémorisés,
	 * en donnant le rôle conducteur (1) à idConducteur et rippeur (2) aux autres
	 */
	private void findEquipageByIdEquipiers(){
		
		if(idEquipiersSelected==null || idEquipiersSelected.isEmpty())return;
		
		for (Integer id_equipier : idEquipiersSelected) {
			
			Equipier newEquipier = getEquipierOfID(id_equipier);
			
			if(newEquipier!=null){
				
				if(id_equipier == idConducteur){
					
					newEquipier.setRoleEquipier(1);
					
				}
				else {
					
					newEquipier.setRoleEquipier(2);
					
				}
				
				equipageSelected.add(newEquipier);
				
			}
			
		}

	}
	
	public void addEquipierToEquipageSelected(Equipier equipier){
		
		if(equipier==null)return;
		
		restoreEquipageIfEmpty();

		if(!numberMaximumOfRipeursReached()){
			
			if(!equipageSelected.contains(equipier) && isEquipierAlreadyInEquipage(equipier) == false){
				
				equipageSelected.add(equipier);
				
				if(equipier.getRoleEquipier() == 1){

					idConducteur = equipier.getID();

				}
				
			}
			
		}
		
		updateListIdEquipage();
		
	}
	
	public void clearEquipageSelected(){
		
		equipageSelected.clear();
		
		if(idEquipiersSelected!=null)idEquipiersSelected.clear();
		
	}
	
	public ArrayList<Equipier> getEquipageSelected(){
		
		restoreEquipageIfEmpty();
		
		return equipageSelected;
		
	}
	
	public void setEquipageFromContexte(ArrayList<Equipier> equipageSelected){

		try {

			this.equipageSelected = equipageSelected;

		} catch (Exception e) {
			LOG.error("Error set setEquipageFromContexte :"+e.getMessage());
		}		

	}
	
	public boolean hasConducteurSelected(){
		
		boolean matched = false;
		
		restoreEquipageIfEmpty();
		
		if(equipageSelected==null)return matched;
		
		for (Equipier equipier : equipageSelected) {
			
			if(equipier.getRoleEquipier() == 1){
				
				return true;
				
			}
			
		}
		
		return matched;
	}
	
	public boolean hasRipeursSelected(){
		
		boolean matched = false;
		
		restoreEquipageIfEmpty();
		
		if(getNumberOfRipeursSelected()>0){
			
			return true;
			
		}
		
		return matched;
	}
	
	public boolean numberMaximumOfRipeursReached(){
		
		restoreEquipageIfEmpty();
		
		return (getNumberOfRipeursSelected()>=MAXIMUM_RIPEURS_IN_EQUIPAGE);
		
	}
	
	private int getNumberOfRipeursSelected(){
		
		int nbRipeurs = 0;
		
		restoreEquipageIfEmpty();
		
		if(equipageSelected==null)return nbRipeurs;
		
		for (Equipier equipier : equipageSelected) {
			
			if(equipier.getRoleEquipier() == 2){
				
				nbRipeurs ++;
				
			}
			
		}
		
		return nbRipeurs;
		
	}
	
	public void removeEquipierFromEquipage(Equipier equipier){
		
		restoreEquipageIfEmpty();
		
		if(equipageSelected.contains(equipier)){
			
			equipageSelected.remove(equipier);
			
		}
		
		updateListIdEquipage();
		
	}
	
	public void removeEquipierFromEquipage(int id_equipier){
		
		restoreEquipageIfEmpty();
		
		Iterator<Equipier> iterator = equipageSelected.iterator();
		
		while (iterator.hasNext()) {

			if(iterator.next().getID() == id_equipier){

				iterator.remove();

			}
		}
		
		updateListIdEquipage();
		
	}
	
	public void removeRipeursFromEquipage(){
		
		if(equipageSelected==null)return;
		
		restoreEquipageIfEmpty();
		
		Iterator<Equipier> iterator = equipageSelected.iterator();
		
		while (iterator.hasNext()) {
			
			Equipier equipier = iterator.next();
			
			if(equipier.getRoleEquipier() == 2){
				
				iterator.remove();
				
			}			
			
		}
		
		updateListIdEquipage();
		
	}
	
	private void restoreEquipageIfEmpty(){

		if(equipageSelected==null || equipageSelected.isEmpty()){

			findEquipageByIdEquipiers();
			
		}

	}
	
	public boolean isEquipierAlreadyInEquipage(Equipier equipier){
		
		for (Equipier equipage : equipageSelected) {
			
			if(equipage.getID() == equipier.getID()){
				
				return true;
				
			}
			
		}
		
		return false;
	}

	private void updateListIdEquipage(){
		
		if(idEquipiersSelected == null)return;
		
		idEquipiersSelected.clear();
		
		for (Equipier equipier : equipageSelected) {
			
			idEquipiersSelected.add(equipier.getID());
			
		}
		
	}
	
	public Equipier getConducteurSelected(){
		
		Equipier conducteurSelected = null;
		
		for (Equipier equipier : equipageSelected) {
			
			if(equipier.getRoleEquipier() == 1){
				
				conducteurSelected = equipier;

				break;
				
			}

		}
		
		return conducteurSelected;
		
	}
	
	public ArrayList<Equipier> getListRippeursSelected(){
		
		ArrayList<Equipier> list = new ArrayList<Equipier>();
		
		for (Equipier equipier : equipageSelected) {
			
			if(equipier.getRoleEquipier() == 2)list.add(equipier);
			
			
		}
		
		return list;
		
	}
	
	public ArrayList<Equipier> sortByName(ArrayList<Equipier> listEquip){
		
		Collections.sort(listEquip, new Comparator<Equipier>() {
	        @Override
	        public int compare(Equipier e1, Equipier e2)
	        {
	            return e1.getNom().toLowerCase().compareTo(e2.getNom().toLowerCase());
	        }
	    });
		
		return listEquip;
		
	}
	
	public Equipier getEquipierOfBadge(String badge) {

		if(!badge.isEmpty()) {

			return getEquipierOfBadge(Integer.parseInt(badge));

		}

		return null;
	}

	public Equipier getEquipierOfBadge(int badge_id) {
		
		Equipier match = null;
		
		if(listEquipiersDisponible==null || listEquipiersDisponible.isEmpty()){

			loadAllEquipage();
			
		}

		if( listEquipiersDisponible.size() == 0) {

			addDefaultDriver();

		}

		for (Equipier equipier : listEquipiersDisponible) {

			// un equipier peut ne pas avoir de badge : le badge vide est ignore pour ne pas faire echouer le parseInt
			if(!equipier.getBadge().isEmpty() && Integer.parseInt(equipier.getBadge()) == badge_id) return equipier;
			
		}
		
		return match;
	}

	public Equipier getEquipierOfMatricule(String matricule) {

		Equipier match = null;

		if(listEquipiersDisponible==null || listEquipiersDisponible.isEmpty()){

			loadAllEquipage();

		}

		if( listEquipiersDisponible.size() == 0) {

			addDefaultDriver();

		}

		for (Equipier equipier : listEquipiersDisponible) {

			if(equipier.getMatricule().toLowerCase().equals(matricule.toLowerCase()) ) {

				return equipier;

			}

		}

		return match;

	}

	public Equipier getEquipierOfNfcCode(String idTagNfc) {
		
		Equipier match = null;
		
		if(listEquipiersDisponible==null || listEquipiersDisponible.isEmpty()){

			loadAllEquipage();
			
		}

		if( listEquipiersDisponible.size() == 0) {

			addDefaultDriver();

		}

		for (Equipier equipier : listEquipiersDisponible) {
			
			if(equipier.getNfcCode().equals(idTagNfc) ) {

				return equipier;
				
			}
			
		}

		return match;

	}

	
	public int getIdConducteur(){
		
		return idConducteur;
		
	}

	public void addDefaultDriver() {

		try {

			Equipier equipier = new Equipier(1, 0, "Autre", "", "1", "1", "");

			listEquipiersDisponible.add(equipier);

		} catch (Exception e) {
			LOG.error("addDefaultDriver err = "+e.getMessage());
		}	

	}
	
	
}

package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Classe permettant de cr閑r les fichiers XML permettant d'envoyer des messages au m閠ier.
 */
public class InterfaceCreator
{
    /**
     * In demo mode every create method skips building the message and returns an empty string. An
     * empty result therefore means no file was requested by this call, not an error.
     */
    private boolean mIsDemo = false;
	private String mImei;
	private String mIdClient;
    private String mIdVehicule;
    private String mIdBoitier;
    private String mIdServeur;
    private String mPathToCreateFile;

    /**
     * Cr閑r le fichier pour l'information que l'utilisateur  collect une tourn閑.
     * @param mission - La mission collect閑
     * @param bav - Le bav collect閑
     * @param dateCollecte - La date de cette collecte
     * @param tauxRemplissage - Le taux de remplissage
     * @param nbrCollecte - La quantit锟 collect閑
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception - Si une erreur se produit
     */
    public String createInfoCollecteBAV(Mission mission, OT bav, Date dateCollecte, int tauxRemplissage, int nbrCollecte) throws Exception
    {
        String nameResult = "";
        
    	if(!mIsDemo)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		// The "" + prefix turns a null mIdClient into the literal text "null" instead of
    		// failing.
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		// A BAV is identified by exactly one key: "ref" when created on TP, otherwise "bavid".
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		//Compl閠er les informations du BAV
    		if(bav.isCreatedOnTP())
    			mapPrincipale.put("ref", bav.getBavReference());
    		else
    			mapPrincipale.put("bavid", "" + bav.getBavId());
    		// Dates are written to the second, without a time zone, in the format used by every
    		// message here.
    		mapPrincipale.put("dateheure", LibUtils.getStringDate(dateCollecte, "yyyy-MM-dd HH:mm:ss"));
    		
    		//Compl閠er les informations de la mission
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else if(mission.isMissionModele())
    		{
    			// isCreatedOnTP is tested before isMissionModele, so a mission that is both sends
    			// only "tref".
    			mapPrincipale.put("tref", mission.getReferenceMission());
    			mapPrincipale.put("tmdlid", mission.getIDMissionModele());
    			mapPrincipale.put("tmdlver", mission.getVersionMissionModele());
                // When isBavNonPrevuOnTrn is true, neither "tbmid" nor "tbid" is sent, only the
                // BAV key and the mission keys.
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbmid", bav.getIdTemplateModele());
    		}
            else
            {
                mapPrincipale.put("trid", mission.getIDMission());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbid", "" + bav.getId());
            }
    		
    		//Compl閠er les informations de collecte
    		mapPrincipale.put("taux", "" + tauxRemplissage);
    		// Collecte and Releve carry the same keys; only the node name differs.
    		mapPrincipale.put("pds", "" + nbrCollecte);
    		// "photos" is always sent empty by the BAV messages.
    		mapPrincipale.put("photos", "");
    		// The position is the GPS reading at the moment this method runs, not at dateCollecte.
    		// The two can differ if the file is built later.
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		listMessages.add(new NodeInterfaceElement("Collecte", mapPrincipale));
    		
    		// The file identifier is the millisecond clock followed directly by the IMEI, with no
    		// separator. A clock of 1234 and an IMEI of 42 give "123442". Two calls in the same
    		// millisecond produce the same identifier, and every method in this class builds it
    		// the same way.
    		nameResult = createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
        }
    	
    	return nameResult;
    }

    /**
     * Cr閑r le fichier pour le relev d'un bav.
     * @param mission - La mission collect閑
     * @param bav - Le bav collect閑
     * @param dateReleve - La date d'observation
     * @param nivTR - Le niveau associ au taux de remplissage
     * @param nbrCol - La quantit锟 collect閑
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception - Si une erreur se produit
     */
    public String createInfoReleveBAV(Mission mission, OT bav, Date dateReleve, int nivTR, int nbrCol) throws Exception
    {
        String nameResult = "";
        
        if(!mIsDemo)
        {
            HashMap<String, String> mapMessage = new HashMap<String, String>();
            mapMessage.put("imei", mImei);
            mapMessage.put("IdClient", "" + mIdClient);
    		
            HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
            //Compl閠er les informations du BAV
            if(bav.isCreatedOnTP())
                mapPrincipale.put("ref", bav.getBavReference());
            else
                mapPrincipale.put("bavid", "" + bav.getBavId());
            mapPrincipale.put("dateheure", LibUtils.getStringDate(dateReleve, "yyyy-MM-dd HH:mm:ss"));
    		
            //Compl閠er les informations de la mission
            if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
            else if(mission.isMissionModele())
            {
                mapPrincipale.put("tref", mission.getReferenceMission());
                mapPrincipale.put("tmdlid", mission.getIDMissionModele());
                mapPrincipale.put("tmdlver", mission.getVersionMissionModele());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbmid", bav.getIdTemplateModele());
            }
            else
            {
                mapPrincipale.put("trid", mission.getIDMission());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbid", "" + bav.getId());
            }
    		
            //Compl閠er les informations de relev锟 d'un bav
            mapPrincipale.put("taux", "" + nivTR);
            mapPrincipale.put("pds", "" + nbrCol);
            mapPrincipale.put("photos", "");
            mapPrincipale.put("lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            listMessages.add(new NodeInterfaceElement("Releve", mapPrincipale));
    		
            nameResult = createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
        }
    	
        return nameResult;
    }

    /**
     * Cr閑r le fichier pour l'information que l'utilisateur a ignor le bav.
     * @param mission - La mission embloy
     * @param bav - Le bav ignor
     * @param dateIgnore - La date ignore
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception - Si une erreur se produit
     */
    public String createInfoIgnoreBAV(Mission mission, OT bav, Date dateIgnore) throws Exception
    {
        String nameResult = "";
        
    	if(!mIsDemo)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		//Compl閠er les informations du BAV
    		if(bav.isCreatedOnTP())
    			mapPrincipale.put("ref", bav.getBavReference());
    		else
    			mapPrincipale.put("bavid", "" + bav.getBavId());
    		mapPrincipale.put("dateheure", LibUtils.getStringDate(dateIgnore, "yyyy-MM-dd HH:mm:ss"));
    		
    		//Compl閠er les informations de la mission
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else if(mission.isMissionModele())
    		{
    			mapPrincipale.put("tref", mission.getReferenceMission());
    			mapPrincipale.put("tmdlid", mission.getIDMissionModele());
    			mapPrincipale.put("tmdlver", mission.getVersionMissionModele());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbmid", bav.getIdTemplateModele());
    		}
            else
            {
                mapPrincipale.put("trid", mission.getIDMission());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbid", "" + bav.getId());
            }
    		
    		//Compl閠er les informations d'un bav ignor
    		mapPrincipale.put("photos", "");
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		listMessages.add(new NodeInterfaceElement("Ignore", mapPrincipale));
    		
    		nameResult = createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }

    /**
     * Cr閑r le fichier pour le d閛ut de la pause de l'tourn閑.
     * @param mission La mission embloy
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception Si une erreur se produit
     */
    public String createInfoDebutPauseTourneeBAV(Mission mission) throws Exception
    {
        String nameResult = "";
        
    	if(!mIsDemo)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		// As in the other pause messages, a model mission falls into the "trid" branch, not
    		// the "tref" branch used by the BAV messages.
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		//Compl閠er les informations de la mission
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else
                mapPrincipale.put("trid", mission.getIDMission());
    		// The timestamp is the pause start stored on the mission, not the current time, so it
    		// must be set before calling.
    		mapPrincipale.put("dateheure", LibUtils.getStringDate(mission.getDateDebutPauseTournee(), "yyyy-MM-dd HH:mm:ss"));
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		listMessages.add(new NodeInterfaceElement("MEPauseDeb", mapPrincipale));
    		
    		nameResult = createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }

    /**
     * Cr閑er le fichier pour la fin de la pause de l'tourn閑.
     * @param mission - La mission embloy
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception - Si une erreur se produit
     */
    public String createInfoFinPauseTourneeBAV(Mission mission) throws Exception
    {
        String nameResult = "";
        
    	if(!mIsDemo)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		// Unlike the BAV messages, a model mission is identified here by "trid". Only a
    		// mission created on TP sends "tref", and the model id and version are never sent.
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else
                mapPrincipale.put("trid", mission.getIDMission());
    		mapPrincipale.put("dateheuredeb", LibUtils.getStringDate(mission.getDateDebutPauseTournee(), "yyyy-MM-dd HH:mm:ss"));
    		mapPrincipale.put("dateheurefin", LibUtils.getStringDate(mission.getDateFinPauseTournee(), "yyyy-MM-dd HH:mm:ss"));
    		// Duration in seconds, as computed by LibUtils, between the pause start and end stored
    		// on the mission. For example, 10:00:00 to 10:15:00 gives "900". Both dates must be
    		// set on the mission before this call.
    		mapPrincipale.put("duree", "" + LibUtils.getTimeInSecondBetweenTwoDate(mission.getDateDebutPauseTournee(), mission.getDateFinPauseTournee()));
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		listMessages.add(new NodeInterfaceElement("MEPauseFin", mapPrincipale));
    		
    		nameResult =createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }
    
    /**
     * Cr閑r le fichier pour la de la pause li au chauffeur.
     * @param mission - La mission embloy
     * @param dateDebutPause - La date de d閎ut de la pause
     * @param dateFinPause - La date de fin de la pause
     * @param duree - La dur閑 de la pause
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception Si une erreur se produit
     */
    public String createInfoPauseChauffeurBAV(Mission mission, String dateDebutPause, String dateFinPause, int duree) throws Exception
    {
        String nameResult = "";
        
    	// A null mission returns "" without building anything, the same result as demo mode. The
    	// other methods have no such check and call the mission directly.
    	if(!mIsDemo && mission != null)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		// Same identification rule as the other pause messages: "tref" only for a mission
    		// created on TP, otherwise "trid".
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else
                mapPrincipale.put("trid", mission.getIDMission());
    		// The dates are sent exactly as given, so callers must already format them. Nothing
    		// here checks them against duree.
    		mapPrincipale.put("dateheuredeb", dateDebutPause);
    		mapPrincipale.put("dateheurefin", dateFinPause);
    		mapPrincipale.put("duree", "" + duree);
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		listMessages.add(new NodeInterfaceElement("Pause", mapPrincipale));
    		
    		nameResult =createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }

    /**
     * Builds an "AddTournee" message from the mission and its start date. No BAV key and no GPS
     * position are included.
     */
    public String createNewTourneeBavWithoutBav(Mission misson, Date debutTournee) throws Exception
    {
        String nameResult = "";
        
        if(!mIsDemo)
        {
            HashMap<String, String> mapMessage = new HashMap<String, String>();
            mapMessage.put("imei", mImei);
            mapMessage.put("IdClient", "" + mIdClient);
    	
            HashMap<String, String> mapPrincipale = new HashMap<String, String>();
            // Always identified by "tref", whatever isCreatedOnTP returns. The model id and
            // version are added only for a model mission.
            mapPrincipale.put("tref", misson.getReferenceMission());
            if(misson.isMissionModele())
            {
                mapPrincipale.put("tmdlid", misson.getIDMissionModele());
                mapPrincipale.put("tmdlver", misson.getVersionMissionModele());
            }
            mapPrincipale.put("lib", misson.getLibelle());
            // The start date is the one supplied by the caller, formatted to the second.
            mapPrincipale.put("dateheuredeb", LibUtils.getStringDate(debutTournee, "yyyy-MM-dd HH:mm:ss"));
            
            //Compl閚ation du champ chauffeur si ident
            try
            {
            	// Any exception while reading the equipier list, such as a null list, is caught
            	// and sends an empty "chfid", so this step never stops the message from being
            	// built.
            	if(misson.getListEquipier().size() > 0)
                {
                	// A chauffeur is sent only when the first equipier's ID is above 1. With an ID
                	// of 0 or 1 the "chfid" key is left out entirely, while an empty list sends
                	// "chfid" as an empty string.
                	if(misson.getListEquipier().get(0).getID() > 1)
                		mapPrincipale.put("chfid", "" + misson.getListEquipier().get(0).getID());
                }
                else
                	mapPrincipale.put("chfid", "");
            }
            catch(Exception e)
            {
                //en cas d'erreur, l'identifiant chauffeur est envoy vide.
            	mapPrincipale.put("chfid", "");
            }
            
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            listMessages.add(new NodeInterfaceElement("AddTournee", mapPrincipale));
    		
            nameResult =createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
        }
    	
        return nameResult;
    }
    
    /**
     * Cr閑r le fichier pour le d閎ut du service d'une tourn閑.
     * @param mission - La mission embloy
     * @param dateDebutTournee - La date de d閎ut de l'tourn閑
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception - Si une erreur se produit
     */
    public String createExecDebutServiceTourneeBav(Mission mission, Date dateDebutTournee) throws Exception
    {
        String nameResult = "";
        
        if(!mIsDemo)
        {
            HashMap<String, String> mapMessage = new HashMap<String, String>();
            mapMessage.put("imei", mImei);
            mapMessage.put("IdClient", "" + mIdClient);
            
            //Compl閠er les informations de la mission
            
            HashMap<String, String> mapPrincipale = new HashMap<String, String>();
            
            // Start and end of service send "trid" only for a mission that is neither created on
            // TP nor a model. Both of those send "tref", without the model id or version.
            if(!mission.isCreatedOnTP() && !mission.isMissionModele())
                mapPrincipale.put("trid", mission.getIDMission());
            else
                mapPrincipale.put("tref", mission.getReferenceMission());
    			
            //Compl閠er les informations de l'heure du d閎ut de l'tourn閑.
            mapPrincipale.put("dateheure", LibUtils.getStringDate(dateDebutTournee, "yyyy-MM-dd HH:mm:ss"));
            mapPrincipale.put("lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("lon", Gps.getInstance().getLongitude());
            
            //Compl閚ation du champ chauffeur si ident
            try
            {
            	// Same chauffeur rule as for AddTournee: only the first equipier counts, an ID of
            	// 0 or 1 omits "chfid", and an empty list or any exception sends it empty.
            	if(mission.getListEquipier().size() > 0)
                {
                	if(mission.getListEquipier().get(0).getID() > 1)
                		mapPrincipale.put("chfid", "" + mission.getListEquipier().get(0).getID());
                }
                else
                	mapPrincipale.put("chfid", "");
            }
            catch(Exception e)
            {
                //en cas d'erreur, l'identifiant chauffeur est envoy vide.
            	mapPrincipale.put("chfid", "");
            } 		
            
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            listMessages.add(new NodeInterfaceElement("DebTournee", mapPrincipale));
            
            nameResult = createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
        }
    	
        return nameResult;
    }

    /**
     * Cr閑r le fichier pour la fin du service d'une tourn閑.
     * @param mission - La mission embloy
     * @param dateFinTournee - La date de fin de l'tourn閑
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception - Si une erreur se produit
     */
    public String createExecFinServiceTourneeBav(Mission mission, Date dateFinTournee) throws Exception
    {
        String nameResult = "";
        
        if(!mIsDemo)
        {
            HashMap<String, String> mapMessage = new HashMap<String, String>();
            mapMessage.put("imei", mImei);
            mapMessage.put("IdClient", "" + mIdClient);
    		
            //Compl閠er les informations de la mission
    	    	
            HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    			
            // Same rule as the start of service: "tref" for TP or model missions, "trid"
            // otherwise.
            if(!mission.isCreatedOnTP() && !mission.isMissionModele())
                mapPrincipale.put("trid", mission.getIDMission());
            else
                mapPrincipale.put("tref", mission.getReferenceMission());
            
            //Compl閠er les informations de l'heure de la fin de l'tourn閑.
            mapPrincipale.put("dateheure", LibUtils.getStringDate(dateFinTournee, "yyyy-MM-dd HH:mm:ss"));
            mapPrincipale.put("lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("lon", Gps.getInstance().getLongitude());
            
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            listMessages.add(new NodeInterfaceElement("FinTournee", mapPrincipale));
             
            nameResult = createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
        }
    	
        return nameResult;
    }

    /**
      * Cr閑r un ticket li  un 閠at de la tourn閑.
     * @param mission - La mission embloy
     * @param bav - Le bav li au ticket
     * @param urgence - Le code du ticket.
     * @return Le nom du fichier cr鷐 ou une chaine vide
     * @throws Exception - Si une erreur se produit
     */
    public String createEvenementTournee(Mission mission, Bav bav, String urgence) throws Exception
    {
        String nameResult = "";
        
        if(!mIsDemo)
        {
            HashMap<String, String> mapMessage = new HashMap<String, String>();
            mapMessage.put("imei", mImei);
            mapMessage.put("IdClient", "" + mIdClient);
    		
    		
            //Compl閠er les informations de la mission
            HashMap<String, String> mapPrincipale = new HashMap<String, String>();
            mapPrincipale.put("Code", urgence);
            // Same mission identification as the BAV messages, but no "tbmid" or "tbid" is added.
            if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
            else if(mission.isMissionModele())
            {
                mapPrincipale.put("tref", mission.getReferenceMission());
                mapPrincipale.put("tmdlid", mission.getIDMissionModele());
                mapPrincipale.put("tmdlver", mission.getVersionMissionModele());
            }
            else
                mapPrincipale.put("trid", mission.getIDMission());
                
            // The Bav type is tested with isCreatedOnTp to choose between "ref" and "bavid",
            // exactly one of which is sent.
            if(bav.isCreatedOnTp())
                mapPrincipale.put("ref", bav.getReference());
            else
                mapPrincipale.put("bavid", "" + bav.getIDBav());
            // Event keys are capitalised ("Lat", "Lon", "Dh") where the BAV messages use
            // lowercase. Keep each message's own casing.
            mapPrincipale.put("Tud150", "");
            mapPrincipale.put("Lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("Lon", Gps.getInstance().getLongitude());
            // Type is fixed to "1", and Dh is the current time, not a time supplied by the caller.
            mapPrincipale.put("Type", "1");
            // Texte carries the mission address, while the separate address fields below are sent
            // empty.
            mapPrincipale.put("Texte", mission.getAdresse());
            mapPrincipale.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            // The vehicle id comes from the instance field, not from the mission.
            mapPrincipale.put("IdVehicule", mIdVehicule);
            mapPrincipale.put("NumeroRue", "");
            mapPrincipale.put("Adresse", "");
            mapPrincipale.put("Commune", "");
            mapPrincipale.put("Photos", "");
            mapPrincipale.put("Signatures", "");
            mapPrincipale.put("AutresFichiers", "");
            
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            listMessages.add(new NodeInterfaceElement("EvtTournee", mapPrincipale));

            nameResult = createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
        }
    	
        return nameResult;
    }

    //gestion d'anomalies li au tourn
    public String createAnomalieTournee(Mission mission, Anomalie anomalie) throws Exception
    {
        String nameResult = "";
        
    	if(!mIsDemo)
    	{
    		HashMap <String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", ""+ mIdClient);
    		
    		
    		//Compl閠er les informations de la mission
    		HashMap<String, String> mapPrincipal = new HashMap<String, String>();
    		mapPrincipal.put("Type", anomalie.getType());
    		mapPrincipal.put("Code", anomalie.getCodeAnoClient());
    		
    		if(mission.isCreatedOnTP())
                mapPrincipal.put("tref", mission.getReferenceMission());
    		else if(mission.isMissionModele())
    		{
    			mapPrincipal.put("tref", mission.getReferenceMission());
    			mapPrincipal.put("tmdlid", mission.getIDMissionModele());
    			mapPrincipal.put("tmdlver", mission.getVersionMissionModele());
    		}
            else
                mapPrincipal.put("trid", mission.getIDMission());
    		
    		mapPrincipal.put("Tud150", anomalie.getCommentUser());
    		// The position comes from the anomalie, not from Gps. The "" + prefix writes a null as
    		// "null".
    		mapPrincipal.put("Lat", "" + anomalie.getLat());
    		mapPrincipal.put("Lon", "" + anomalie.getLon());
    		// Dh is the anomalie's own string, sent without reformatting here.
    		mapPrincipal.put("Dh", anomalie.getDate());
    		mapPrincipal.put("IdVehicule", mIdVehicule);
    		mapPrincipal.put("NumeroRue", anomalie.getNumAddress());
    		mapPrincipal.put("Adresse", anomalie.getAddress());
    		mapPrincipal.put("Commune", anomalie.getCity());
    		
    		mapPrincipal.put("Photos", anomalie.getStrLstPicturesNames());
    		mapPrincipal.put("Signatures", anomalie.getSignatureName());
    		mapPrincipal.put("AutresFichiers", anomalie.getUserVocalMemoName());
    		
    		ArrayList<NodeInterfaceElement> listMessage = new ArrayList<NodeInterfaceElement>();
    		// The tour anomalie and the BAV anomalie both use the "Evenement" node. Only the
    		// presence of "ref" or "bavid" tells them apart.
    		listMessage.add(new NodeInterfaceElement("Evenement", mapPrincipal));
    		
    		nameResult = createCommandFile(mapMessage, listMessage, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    	}
    		
        return nameResult;
    }

    //gestion d'anomalies li  un bav de la tourn
    public String createAnomalieBavTournee(Mission mission, Bav bav, Anomalie anomalie) throws Exception
    {
        String nameResult = "";
        
    	if(!mIsDemo)
    	{
    		HashMap <String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", ""+ mIdClient);
    		
    		
    		//Compl閠er les informations de la mission
    		HashMap<String, String> mapPrincipalBav = new HashMap<String, String>();
    		mapPrincipalBav.put("Type", anomalie.getType());
    		mapPrincipalBav.put("Code", anomalie.getCodeAnoClient());
    		
    		if(mission.isCreatedOnTP())
                mapPrincipalBav.put("tref", mission.getReferenceMission());
    		else if(mission.isMissionModele())
    		{
    			mapPrincipalBav.put("tref", mission.getReferenceMission());
    			mapPrincipalBav.put("tmdlid", mission.getIDMissionModele());
    			mapPrincipalBav.put("tmdlver", mission.getVersionMissionModele());
    		}
    		else
                mapPrincipalBav.put("trid", mission.getIDMission());
            
    		// This BAV key is the only difference from the tour anomalie message.
    		if(bav.isCreatedOnTp())
    			mapPrincipalBav.put("ref", bav.getReference());
    		else
    			mapPrincipalBav.put("bavid", "" + bav.getIDBav());
    		mapPrincipalBav.put("Tud150", anomalie.getCommentUser());
    		mapPrincipalBav.put("Lat", "" + anomalie.getLat());
    		mapPrincipalBav.put("Lon", "" + anomalie.getLon());
    		mapPrincipalBav.put("Dh", anomalie.getDate());
    		mapPrincipalBav.put("IdVehicule", mIdVehicule);
    		
    		mapPrincipalBav.put("NumeroRue", anomalie.getNumAddress());
    		mapPrincipalBav.put("Adresse", anomalie.getAddress());
    		mapPrincipalBav.put("Commune", anomalie.getCity());
    		
    		mapPrincipalBav.put("Photos", anomalie.getStrLstPicturesNames());
    		mapPrincipalBav.put("Signatures", anomalie.getSignatureName());
    		mapPrincipalBav.put("AutresFichiers", anomalie.getUserVocalMemoName());
    		
    		ArrayList<NodeInterfaceElement> listMessage = new ArrayList<NodeInterfaceElement>();
    		listMessage.add(new NodeInterfaceElement("Evenement", mapPrincipalBav));
    		
    		nameResult = createCommandFile(mapMessage, listMessage, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }
    
    /**
     * Cr閑r le fichier pour l'identification d'un PC de bord
     * @param chauffeur - L'ident chauffeur
     * @param kManager - Le gestionnaire Kelina
     */
    public String createInfoIdentificationChauffeur(Equipier chauffeur, KelinaManager kManager) throws Exception
    {
        String nameResult = "";
        
        if(!mIsDemo)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		//Compl閠er les informations du chauffeur
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		mapPrincipale.put("codeChauffeur", chauffeur.getBadge());
    		mapPrincipale.put("dateIdent", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		// Speed and altitude are sent only in the identification messages, both read from Gps
    		// at call time.
    		mapPrincipale.put("vitesse", Gps.getInstance().getSpeed());
    		mapPrincipale.put("altitude", Gps.getInstance().getAltitude());
    		// Box and server ids are sent only with identification messages.
    		mapPrincipale.put("boitierId", mIdBoitier);
    		mapPrincipale.put("serveurId", mIdServeur);
    		
    		ArrayList<NodeInterfaceElement> listMessage = new ArrayList<NodeInterfaceElement>();
    		listMessage.add(new NodeInterfaceElement("IdentC", mapPrincipale));
    		
    		// The identification messages use the "ADD_IDENT_CHAUFFEUR" command; every other
    		// message here uses "ADD_INFO_BAV".
    		nameResult = createCommandFile(mapMessage, listMessage, ""+new Date().getTime()+mImei, "ADD_IDENT_CHAUFFEUR", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }


    /**
     * Cr閑r le fichier pour la d閟identification d'un PC de bord
     * @param kManager - Le gestionnaire Kelina
     */
    public String createInfoDesidentificationChauffeur(KelinaManager kManager) throws Exception
    {
        String nameResult = "";
        
        if(!mIsDemo)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		//Compl閠er les informations du chauffeur
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		// The fixed codeChauffeur value is the only field that distinguishes this from an
    		// identification, since the node and command are the same.
    		mapPrincipale.put("codeChauffeur", "65535");
    		mapPrincipale.put("dateIdent", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		mapPrincipale.put("vitesse", Gps.getInstance().getSpeed());
    		mapPrincipale.put("altitude", Gps.getInstance().getAltitude());
    		mapPrincipale.put("boitierId", mIdBoitier);
    		mapPrincipale.put("serveurId", mIdServeur);
    		
    		ArrayList<NodeInterfaceElement> listMessage = new ArrayList<NodeInterfaceElement>();
    		listMessage.add(new NodeInterfaceElement("IdentC", mapPrincipale));
    		
    		nameResult =createCommandFile(mapMessage, listMessage, ""+new Date().getTime()+mImei, "ADD_IDENT_CHAUFFEUR", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }
}

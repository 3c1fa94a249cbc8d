package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.util.InterfaceCreatorUtil;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.android.util.NodeInterfaceElement;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Message;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Singleton that builds the XML command files sent by the terminal, one file per event. Each
 * public builder writes nothing and returns "" when configured in demo mode.
 */
public class InterfaceCreator {
	private String mImei;
	private String mIdVehicule;
	private String mIdClient;
	private String mIdBoitier;
	private String mIdServeur;
	private boolean mIsDemo = false;
	private String mPathToCreateFile;
	private String mPathToCreateFileTemp;
	/**
	 * Created lazily by the first getInstance call and never replaced afterwards.
	 */
	private static InterfaceCreator myself = null;
	
	
	/**
	 * The second null check runs under the class lock, so two threads that both saw null on the
	 * first check do not each construct an instance.
	 */
	public static InterfaceCreator getInstance(){
		if(myself==null){
			synchronized(InterfaceCreator.class){
				// Only the first thread to take the lock creates the instance. Later threads find
				// it already set here.
				if(myself==null){
					myself = new InterfaceCreator();
				}
			}
		}
		return myself;
	}
	
	private InterfaceCreator(){
		
	}
	
	/**
	 * Only these five fields are set. The temp path, IdBoitier and IdServeur keep whatever an
	 * earlier configure call stored, or null if none did. Nothing in this body throws IOException.
	 */
	public void configure(String imei, String idClient, String idVehicule, String pathToCreateFile, boolean isDemo) throws IOException {
		mIdClient = idClient;
		mImei = imei;
		mPathToCreateFile = pathToCreateFile;
		mIdVehicule = idVehicule;
		mIsDemo = isDemo;
	}
	
	/**
	 * IdBoitier and IdServeur keep their previous values, or null if never configured.
	 */
	public void configure(String imei, String idClient, String idVehicule, String pathToCreateFile, String pathToTempFile, boolean isDemo) throws IOException {
		mIdClient = idClient;
		mImei = imei;
		mPathToCreateFile = pathToCreateFile;
		mIdVehicule = idVehicule;
		mPathToCreateFileTemp = pathToTempFile;
		mIsDemo = isDemo;
	}
	
	
	public void configure(String imei, String idClient, String idVehicule, String idBoitier, String idServeur, String pathToCreateFile, String pathToTempFile, boolean isDemo) throws IOException {
		mIdClient = idClient;
		mImei = imei;
		mPathToCreateFile = pathToCreateFile;
		mIdVehicule = idVehicule;
		mIdBoitier = idBoitier;
		mIdServeur = idServeur;
		mPathToCreateFileTemp = pathToTempFile;
		mIsDemo = isDemo;
	}
	
	
	
	/**
	 * Delegates to InterfaceCreatorUtil. nomFichier is the file name, commande the root element,
	 * nomDossier the folder name and pathToCreate the target directory. The returned string is
	 * whatever the util returns.
	 */
	private String createCommandFile(HashMap<String, String> xmlTags, String xmlNodeName, HashMap<String, String> xmlNodes, String nomFichier, String commande, String nomDossier, String pathFilesToInsert, String pathToCreate)
			 throws Exception
	{
		return InterfaceCreatorUtil.createCommandFile(xmlTags, xmlNodeName, xmlNodes, nomFichier, commande, nomDossier, pathFilesToInsert, pathToCreate);
	}
	
	
	private String createCommandFile(HashMap<String, String> xmlTags, ArrayList<NodeInterfaceElement> xmlAllNodes, String xmlNodeName, String nomFichier, String commande, String nomDossier, String imeiFolder)
			 throws Exception
	{
		return InterfaceCreatorUtil.createCommandFile2(xmlTags, xmlAllNodes, xmlNodeName, nomFichier, commande, nomDossier, imeiFolder);
	}
	
	
	private String createCommandFileWithManyCmd(HashMap<String, String> xmlTags, ArrayList<NodeInterfaceElement> xmlAllNodes, String xmlNodeName, String nomFichier, String commande, String nomDossier, String imeiFolder)
			 throws Exception
	{
		return InterfaceCreatorUtil.createCommandFileWithManyCmd(xmlTags, xmlAllNodes, xmlNodeName, nomFichier, commande, nomDossier, imeiFolder);
	}
	
	
	
	
	/**
	 * Confirmation de lecture d'un message.
	 * 
	 * <MOB_CONFIRM_MSG>
	 *    <Confirmation IdClient="XXX" imei="XXX">
	 *       <Id> ID du message </Id>
	 *       <IdServeur> ID du message serveur </IdServeur>
	 *       <CodeMessage> code du message </CodeMessage>
	 *       <Dh>DATE/HEURE de la lecture du message</Dh>
	 *    </Confirmation>
	 * </MOB_CONFIRM_MSG> 
	 * 
	 * Rien n'est créé en mode démo (retourne "").
	 */
	public String createMessageRead(Message message, String pathFilesToInsert) throws Exception
	{
		// In demo mode no file is produced and "" is returned.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			// imei and IdClient become attributes of the Confirmation element, not child nodes.
			params.put("imei", mImei);
			// String concatenation turns a null client id into the text "null" rather than
			// failing.
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Id", "" + message.getID());
			xmlNodes.put("IdServeur", "" + message.getIdServer());
			xmlNodes.put("CodeMessage", "" + message.getCode());
			xmlNodes.put("Dh", message.getDateHeureRead());
			// The file name is the current epoch milliseconds followed directly by the imei, with
			// no separator. For example, 1000 and imei "42" give "100042".
			return createCommandFile(params, "Confirmation", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_CONFIRM_MSG", mImei, pathFilesToInsert, mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	
	/**
	 * Commande MOB_ADD_EVENEMENT (ou MOB_ADD_EVENEMENT_LEVEE si un contenant est renseigné).
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code client de l'anomalie </Code>
	 *     <Type> type de l'événement </Type>
	 *     <Tud150> commentaire de l'opérateur </Tud150>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <Dh> date </Dh>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <NumeroRue> numéro de rue </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> liste des photos </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> mémo vocal </AutresFichiers>
	 *     <Nud4> valeur du travail réalisé </Nud4>
	 *     <LevPuce> puce du contenant </LevPuce>
	 *     <LevCote> côté du contenant </LevCote>
	 * </Evenement>
	 * 
	 * Retourne toujours "".
	 */
	public String createAnomalie(Anomalie anomalie) throws Exception
	{
		// The return value is "" in every case, demo or not, so callers cannot read a file path
		// from it.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			// imei and client id come from the anomaly itself, not from configure, while
			// IdVehicule below comes from the configured value.
			params.put("imei", anomalie.getImei());
			params.put("IdClient", anomalie.getIdClient());
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", anomalie.getCodeAnoClient());
			xmlNodes.put("Type", anomalie.getType());
			xmlNodes.put("Tud150", anomalie.getCommentUser());
			// The coordinates are concatenated into text; the formatting depends on the getter's
			// type.
			xmlNodes.put("Lon", "" + anomalie.getLon());
			xmlNodes.put("Lat", "" + anomalie.getLat());
			xmlNodes.put("Dh", anomalie.getDate());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("NumeroRue", anomalie.getNumAddress());
			xmlNodes.put("Adresse", anomalie.getAddress());
			xmlNodes.put("Commune", anomalie.getCity());
			xmlNodes.put("Photos", anomalie.getStrLstPicturesNames());
			xmlNodes.put("Signatures", anomalie.getSignatureName());
			xmlNodes.put("AutresFichiers", anomalie.getUserVocalMemoName());
			xmlNodes.put("Nud4", anomalie.getTravailRealiseValue());
			
			// A null or empty container tag produces a plain MOB_ADD_EVENEMENT without LevPuce and
			// LevCote. A non-empty tag switches the command to MOB_ADD_EVENEMENT_LEVEE and adds
			// both nodes.
			if(anomalie.getTagContenant()!=null && !anomalie.getTagContenant().isEmpty()){
				xmlNodes.put("LevPuce", anomalie.getTagContenant());
				xmlNodes.put("LevCote", anomalie.getCoteContenant());
				// The result is discarded. The file goes to the anomaly's own folder with "" as
				// the files-to-insert path.
				createCommandFile(params, "Evenement", xmlNodes, (new Date()).getTime() + anomalie.getImei(), "MOB_ADD_EVENEMENT_LEVEE", anomalie.getImei(), "", anomalie.getPathToFolder());
			}else{
				createCommandFile(params, "Evenement", xmlNodes, (new Date()).getTime() + anomalie.getImei(), "MOB_ADD_EVENEMENT", anomalie.getImei(), "", anomalie.getPathToFolder());
			}
		}
		return "";
	}
	
	
	
	/**
	 * Commande MOB_ADD_EVENEMENT pour une anomalie en guidé.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code client de l'anomalie </Code>
	 *     <Type> 0 </Type>
	 *     <Tud150> commentaire de l'opérateur </Tud150>
	 *     <Tud10> type d'activité </Tud10>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <Dh> date </Dh>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <NumeroRue> numéro de rue </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> liste des photos </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> mémo vocal </AutresFichiers>
	 *     <Nud4> valeur du travail réalisé </Nud4>
	 *     <Tud30> libellés des sous-types séparés par "/" </Tud30>
	 *     <Texte> nom de l'OT </Texte>
	 * </Evenement>
	 */
	public String createAnomaliePiloting(Anomalie anomalie, OT ot) throws Exception
	{
		// Same fields as createAnomalie plus Tud10, Tud30 and Texte, with Type fixed to "0". It
		// always returns "", and ot must be non-null.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", anomalie.getImei());
			params.put("IdClient", anomalie.getIdClient());
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", anomalie.getCodeAnoClient());
			xmlNodes.put("Type", "0");
			xmlNodes.put("Tud150", anomalie.getCommentUser());
			xmlNodes.put("Tud10", anomalie.getTypeActivite());
			xmlNodes.put("Lon", "" + anomalie.getLon());
			xmlNodes.put("Lat", "" + anomalie.getLat());
			xmlNodes.put("Dh", anomalie.getDate());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("NumeroRue", anomalie.getNumAddress());
			xmlNodes.put("Adresse", anomalie.getAddress());
			xmlNodes.put("Commune", anomalie.getCity());
			xmlNodes.put("Photos", anomalie.getStrLstPicturesNames());
			xmlNodes.put("Signatures", anomalie.getSignatureName());
			xmlNodes.put("AutresFichiers", anomalie.getUserVocalMemoName());
			xmlNodes.put("Nud4", anomalie.getTravailRealiseValue());
			String lib = "";
			// Joins the sub-type labels with "/", so "A", "B", "C" give "A/B/C" and an empty list
			// gives "". While lib is still empty, the next label is taken without a slash, so "",
			// "B" give "B".
			for(Evenement evenement : anomalie.getLstSubType()){
				if(lib.isEmpty()){
					lib = evenement.getLibelle();
				}else{
					lib += "/"+evenement.getLibelle();
				}
			}
			xmlNodes.put("Tud30", lib);
			
			xmlNodes.put("Texte", ot.getName());
			
			
			
			// The created file's path is not returned, unlike createAnomalieExploitation.
			createCommandFile(params, "Evenement", xmlNodes, (new Date()).getTime() + anomalie.getImei(), "MOB_ADD_EVENEMENT", anomalie.getImei(), "", anomalie.getPathToFolder());
		}
		return "";
	}
	
	
	
	/**
	 * Commande MOB_ADD_EVENEMENT pour une anomalie d'exploitation.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code local de l'anomalie </Code>
	 *     <Type> type de l'événement </Type>
	 *     <Tud150> commentaire de l'opérateur </Tud150>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <Dh> date </Dh>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <NumeroRue> numéro de rue </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> liste des photos </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> mémo vocal </AutresFichiers>
	 *     <Nud4> valeur du travail réalisé </Nud4>
	 * </Evenement>
	 */
	public String createAnomalieExploitation(Anomalie anomalie) throws Exception
	{
		// Differs from createAnomalie in using the local code instead of the client code, never
		// switching to the LEVEE command, and returning the util's result.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", anomalie.getImei());
			params.put("IdClient", anomalie.getIdClient());
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", anomalie.getLocalCode());
			xmlNodes.put("Type", anomalie.getType());
			xmlNodes.put("Tud150", anomalie.getCommentUser());
			xmlNodes.put("Lon", "" + anomalie.getLon());
			xmlNodes.put("Lat", "" + anomalie.getLat());
			xmlNodes.put("Dh", anomalie.getDate());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("NumeroRue", anomalie.getNumAddress());
			xmlNodes.put("Adresse", anomalie.getAddress());
			xmlNodes.put("Commune", anomalie.getCity());
			xmlNodes.put("Photos", anomalie.getStrLstPicturesNames());
			xmlNodes.put("Signatures", anomalie.getSignatureName());
			xmlNodes.put("AutresFichiers", anomalie.getUserVocalMemoName());
			xmlNodes.put("Nud4", anomalie.getTravailRealiseValue());
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + anomalie.getImei(),
					"MOB_ADD_EVENEMENT", anomalie.getImei(), "", anomalie.getPathToFolder());
		}else{
			return "";
		}
	}
	
	
	
	/**
	 * Message de début de tournée en guidé pour l'exploitation.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code de l'événement </Code>
	 *     <Type> 1 </Type>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <Dh> yyyy-MM-dd HH:mm:ss </Dh>
	 *     <Tud150> référence locale de la mission </Tud150>
	 * </Evenement>
	 */
	public String createTourMsgExploitationDebut(Mission mission, String code) throws Exception
	{
		// The imei and client id come from configure. The position is whatever Gps holds at call
		// time, not where the tour started.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			// The mission start date is formatted as, for example, 2000-01-31 08:05:00.
			xmlNodes.put("Dh", LibUtils.getStringDate(mission.getDateDC(), "yyyy-MM-dd HH:mm:ss"));
			xmlNodes.put("Tud150", mission.getLocalRef());
			// Unlike the OT messages, this file goes to the folder given by UrlAndPathManager.
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", UrlAndPathManager.getInstance().getPathToInterfaceFolder());
		}else{
			return "";
		}
	}
	
	
	
	/**
	 * Message de fin de tournée en guidé pour l'exploitation.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code de l'événement </Code>
	 *     <Type> 1 </Type>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <Dh> yyyy-MM-dd HH:mm:ss </Dh>
	 *     <Tud150> référence locale de la mission </Tud150>
	 * </Evenement>
	 */
	public String createTourMsgExploitationFin(Mission mission, String code) throws Exception
	{
		// Same as the start message except Dh, which uses the mission end date from getDateFC.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("Dh", LibUtils.getStringDate(mission.getDateFC(), "yyyy-MM-dd HH:mm:ss"));
			xmlNodes.put("Tud150", mission.getLocalRef());
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", UrlAndPathManager.getInstance().getPathToInterfaceFolder());
		}else{
			return "";
		}
	}



	
	/**
	 * Message de début de chargement en guidé.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code de l'événement </Code>
	 *     <Type> 1 </Type>
	 *     <Texte> nom de l'OT </Texte>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <Dh> date de début </Dh>
	 *     <NumeroRue> vide </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> liste des photos </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> vide </AutresFichiers>
	 *     <Tud20> Numéro BL </Tud20>
	 *     <Tud30> zone de chargement, ou emplacement libre </Tud30>
	 *     <Nud4> -1 pour une zone, 1 pour un emplacement libre </Nud4>
	 *     <Tud150> référence locale </Tud150>
	 * </Evenement>
	 */
	public String createActivityMsgExploitationDebCharg(OT ot, String code) throws Exception
	{
		// getFreePlaceName() must not return null, because isEmpty is called on it directly.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			xmlNodes.put("Texte", ot.getName());
			
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			// The OT start date is passed through unformatted.
			xmlNodes.put("Dh", ot.getDateDebut());
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			xmlNodes.put("Tud20", ot.getBLNumber());
			// An empty free place name means a zone load: Tud30 gets the loading zone and Nud4 is
			// "-1". Otherwise Tud30 gets the free place and Nud4 is "1".
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud30", ot.getZoneCName());
				xmlNodes.put("Nud4", "-1");
			}else{
				xmlNodes.put("Tud30", ot.getFreePlaceName());
				xmlNodes.put("Nud4", "1");
			}
			xmlNodes.put("Tud150", ot.getLocalRef());
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}else{
			return "";
		}
	}
	
	
	
	/**
	 * Message chargement terminé en guidé.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code de l'événement </Code>
	 *     <Type> 1 </Type>
	 *     <Texte> nom de l'OT </Texte>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <Dh> date de fin </Dh>
	 *     <NumeroRue> vide </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> photos de l'OT, suivies de celles de la 1re anomalie s'il y en a une </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> vide </AutresFichiers>
	 *     <Tud20> chgt_autrui si chargement par autrui </Tud20>
	 *     <Tud30> zone de chargement, ou emplacement libre </Tud30>
	 *     <Nud4> -1 pour une zone, 1 pour un emplacement libre </Nud4>
	 *     <Nud2> date de début d'activité </Nud2>
	 *     <Nud3> type de clôture de l'activité </Nud3>
	 *     <Tud150> référence locale #_# Numéro BL </Tud150>
	 * </Evenement>
	 */
	public String createActivityMsgExploitationFinCharg(OT ot, String code) throws Exception
	{
		// Compared with the load start message, the BL number moves from Tud20 into Tud150, and
		// Nud2 and Nud3 are added.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			xmlNodes.put("Texte", ot.getName());
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("Dh", ot.getDateFin());
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			// Only the first anomaly's photos are appended. The two lists are joined with no
			// separator inserted here, so any separator must already be in the getters' output.
			if(!ot.getLstAno().isEmpty()){
				xmlNodes.put("Photos", ot.getStrLstPicturesNames()+ot.getLstAno().get(0).getStrLstPicturesNames());
			}else{
				xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			}
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			// When the load was not done by another party, Tud20 is left out entirely rather than
			// sent empty.
			if(ot.isLadingByOther()){
				xmlNodes.put("Tud20", "chgt_autrui");
			}
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud30", ot.getZoneCName());
				xmlNodes.put("Nud4", "-1");
			}else{
				xmlNodes.put("Tud30", ot.getFreePlaceName());
				xmlNodes.put("Nud4", "1");
			}
			// The activity start date is converted by LibUtils to its numeric form counted from 6
			// January 1980.
			xmlNodes.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()));
			xmlNodes.put("Nud3", ot.getActivityTypeCloture() + "");
			// The local ref and BL number are joined with "#_#", e.g. "R12" and "BL7" give
			// "R12#_#BL7".
			xmlNodes.put("Tud150", ot.getLocalRef() + "#_#" + ot.getBLNumber());
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}else{
			return "";
		}
	}
	
	
	
	/**
	 * Message annulation chargement en guidé.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code de l'événement </Code>
	 *     <Type> 1 </Type>
	 *     <Texte> nom de l'OT </Texte>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <Dh> date courante, yyyy-MM-dd HH:mm:ss </Dh>
	 *     <NumeroRue> vide </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> liste des photos </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> vide </AutresFichiers>
	 *     <Tud30> zone de chargement, ou emplacement libre </Tud30>
	 *     <Nud4> -1 pour une zone, 1 pour un emplacement libre </Nud4>
	 *     <Nud2> date de début d'activité </Nud2>
	 *     <Tud150> référence locale </Tud150>
	 * </Evenement>
	 */
	public String createActivityMsgExploitationCancelCharg(OT ot, String code) throws Exception
	{
		// There is no Tud20 or Nud3 here, and Nud2 still carries the activity start date.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			xmlNodes.put("Texte", ot.getName());
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			// Dh is the moment of cancellation, not a date stored on the OT.
			xmlNodes.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud30", ot.getZoneCName());
				xmlNodes.put("Nud4", "-1");
			}else{
				xmlNodes.put("Tud30", ot.getFreePlaceName());
				xmlNodes.put("Nud4", "1");
			}
			xmlNodes.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()));
			xmlNodes.put("Tud150", ot.getLocalRef());
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}else{
			return "";
		}
	}
	
	
	
	/**
	 * Message début livraison en guidé.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code de l'événement </Code>
	 *     <Type> 1 </Type>
	 *     <Texte> nom de l'OT </Texte>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <Dh> date de début </Dh>
	 *     <NumeroRue> vide </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> liste des photos </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> vide </AutresFichiers>
	 *     <Tud20> Numéro BL </Tud20>
	 *     <Tud30> zone de livraison, ou emplacement libre </Tud30>
	 *     <Nud4> -1 pour une zone, 1 pour un emplacement libre </Nud4>
	 *     <Tud150> référence locale #_# zone de chargement ou emplacement libre </Tud150>
	 * </Evenement>
	 */
	public String createActivityMsgExploitationDebLiv(OT ot, String code) throws Exception
	{
		// For deliveries, Tud30 carries the delivery zone while Tud150 carries the loading zone,
		// for example "R12#_#ZC1". With a free place, both carry the free place name.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			xmlNodes.put("Texte", ot.getName());
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("Dh", ot.getDateDebut());
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			xmlNodes.put("Tud20", ot.getBLNumber());
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud30", ot.getZoneLName());
				xmlNodes.put("Nud4", "-1");
				xmlNodes.put("Tud150", ot.getLocalRef() + "#_#" + ot.getZoneCName());
			}else{
				xmlNodes.put("Tud30", ot.getFreePlaceName());
				xmlNodes.put("Nud4", "1");
				xmlNodes.put("Tud150", ot.getLocalRef() + "#_#" + ot.getFreePlaceName());
			}
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}else{
			return "";
		}
	}
	
	
	
	
	/**
	 * Message fin de livraison en guidé.
	 * 
	 * <Evenement IdClient="XXX" imei="XX">
	 *     <Code> code de l'événement </Code>
	 *     <Type> 1 </Type>
	 *     <Texte> nom de l'OT </Texte>
	 *     <Lon> longitude </Lon>
	 *     <Lat> Latitude </Lat>
	 *     <IdVehicule> IdVehicule de la machine </IdVehicule>
	 *     <Dh> date de fin </Dh>
	 *     <NumeroRue> vide </NumeroRue>
	 *     <Adresse> adresse </Adresse>
	 *     <Commune> commune </Commune>
	 *     <Photos> liste des photos </Photos>
	 *     <Signatures> fichiers signatures </Signatures>
	 *     <AutresFichiers> vide </AutresFichiers>
	 *     <Tud20> Numéro BL </Tud20>
	 *     <Tud30> libellés des sous-types de la 1re anomalie séparés par "/", sinon vide </Tud30>
	 *     <Tud150> référence locale #_# zone de livraison ou emplacement libre </Tud150>
	 *     <Nud2> date de début d'activité </Nud2>
	 *     <Nud3> type de clôture de l'activité </Nud3>
	 * </Evenement>
	 */
	public String createActivityMsgExploitationFinLiv(OT ot, String code) throws Exception
	{
		// Dh is the OT end date, and Tud150 ends with the delivery zone here instead of the
		// loading zone used by the delivery start message.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			xmlNodes.put("Texte", ot.getName());
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("Dh", ot.getDateFin());
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			// Both branches send only the OT's own photos, whether or not anomalies exist.
			if(!ot.getLstAno().isEmpty()){
				xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			}else{
				xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			}
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			xmlNodes.put("Tud20", ot.getBLNumber());
			// The labels come from the first anomaly only, joined with "/" as in
			// createAnomaliePiloting. With no anomaly, Tud30 is sent empty.
			if(!ot.getLstAno().isEmpty()){
				String lib = "";
				for(Evenement evenement : ot.getLstAno().get(0).getLstSubType()){
					if(lib.isEmpty()){
						lib = evenement.getLibelle();
					}else{
						lib += "/"+evenement.getLibelle();
					}
				}
				xmlNodes.put("Tud30", lib);
			}else{
				xmlNodes.put("Tud30", "");
			}
			// An empty free place name selects the delivery zone, for example "R12#_#ZL3".
			// Otherwise the free place name is used.
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud150", ot.getLocalRef() + "#_#" + ot.getZoneLName());
			}else{
				xmlNodes.put("Tud150", ot.getLocalRef() + "#_#" + ot.getFreePlaceName());
			}
			xmlNodes.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()));
			xmlNodes.put("Nud3", ot.getActivityTypeCloture() + "");
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}else{
			return "";
		}
	}
	
}

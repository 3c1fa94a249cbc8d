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
import android.util.Log;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;
import fr.garrivex.libdroid_geotransdial.object.BavTypePrehension;
import fr.garrivex.libdroid_geotransdial.object.Collecte;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.android.kelina.KelinaManager;
import java.util.Map;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.libdroid_geotransdial.object.CheckListElement;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import java.util.UUID;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriContainerTypeManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriFactoryManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriIdentificationManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriPOIZonesManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriRoundManager;
import fr.garrivex.libdroid_geotransdial.object.Container;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriAnomaly;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriPOI;
import fr.garrivex.libdroid_geotransdial.object.Factory;
import fr.garrivex.libdroid_geotransdial.object.Order;
import fr.garrivex.libdroid_geotransdial.object.Round;
import fr.garrivex.libdroid_geotransdial.object.RoundPOI;
import fr.garrivex.libdroid_geotransdial.object.EtatParc;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ChecklistMaterielNbab;

/**
 * Singleton that builds the XML command files sent by the terminal, one file per event. Each
 * public builder writes nothing and returns "" when configured in demo mode.
 *
 * Builds the interface command files sent from the terminal: events, zones, collections, BAVs and
 * missions. Each builder fills a header map (imei, IdClient) and a field map, then hands them to
 * createCommandFile.
 *
 * Builds the command files sent for missions, OTs, their states and complement values. When
 * mIsDemo is set, every builder returns "" and creates nothing.
 *
 * Builds command documents as trees of NodeInterfaceElement (a root map, then Mission, Ot or other
 * nodes) and hands each to createCommandFile. In demo mode every method returns "" before building
 * anything.
 *
 * Builds the command files for FDR, checklist, fuel, kilometre, pause, observation,
 * waste-weighing and circuit execution data. Nothing is produced in demo mode.
 * Classe permettant de cr閑r les fichiers XML permettant d'envoyer des messages au m閠ier.
 *
 * Builds outgoing command files. Each method fills a header map (IMEI, client id) and a data map,
 * then passes them with a command name to createCommandFile. In demo mode nothing is built and ""
 * is returned. Header and data keys are written per message exactly as shown, and their case
 * differs between message families ("imei" and "Imei", "lon" and "Lon").
 *
 * Builds command files from key/value maps. In demo mode every create method returns "" without
 * building anything.
 */
public class InterfaceCreator {
	/**
	 * IMEI of this terminal. It is the header imei of most messages, the suffix of every generated
	 * document id and the folder argument passed to the writer. It stays null until a configure
	 * overload runs; string concatenations such as the document id would then contain the text
	 * "null".
	 */
	private String mImei;
	/**
	 * Vehicle id copied into the IdVehicule or IDVehicule field of events, missions, states and
	 * complement values. Only configure sets it.
	 */
	private String mIdVehicule;
	/**
	 * Client id sent as the header IdClient. Most builders write "" + mIdClient, so an id that was
	 * never configured is sent as the text "null" rather than being left out.
	 */
	private String mIdClient;
	/**
	 * Box id sent as boitierId in driver identification and desidentification files. Only the
	 * eight-argument configure sets it, so after a shorter overload it keeps whatever an earlier
	 * call stored, or null.
	 */
	private String mIdBoitier;
	/**
	 * Server id sent as serveurId in driver identification files. Like the box id, it is set by
	 * the eight-argument configure only and is never reset by the other overloads.
	 */
	private String mIdServeur;
	/**
	 * Demo mode: no command file is created.
	 * When true, every create method returns "" and builds nothing.
	 * In demo mode every create method skips building the message and returns an empty string. An
	 * empty result therefore means no file was requested by this call, not an error.
	 */
	private boolean mIsDemo = false;
	/**
	 * Base output folder handed to the writer by most builders. createMissionFromTemplate appends
	 * a command-specific suffix to it. The anomaly builders and the guided activity builders write
	 * to the folder of the Anomalie or OT instead, and the tour start and end messages write to
	 * the folder from UrlAndPathManager.
	 */
	private String mPathToCreateFile;
	private String mPathToCreateFileTemp;
	/**
	 * Lazily created shared instance returned by getInstance. It is null until the first call.
	 */
	private static InterfaceCreator myself = null;
	
	
	/**
	 * Returns the shared instance and creates it on the first call. The outer null test avoids
	 * taking the class lock once the instance exists. The inner test, made while holding the lock,
	 * stops a thread that waited for the lock from building a second instance after another thread
	 * has already set myself.
	 */
	public static InterfaceCreator getInstance(){
		if(myself==null){
			synchronized(InterfaceCreator.class){
				if(myself==null){
					myself = new InterfaceCreator();
				}
			}
		}
		return myself;
	}
	
	/**
	 * Private, so getInstance is the only way to obtain the object. All fields keep their defaults
	 * (nulls, demo off) until configure is called.
	 */
	private InterfaceCreator(){
		
	}
	
	/**
	 * Sets the IMEI, client, vehicle, output folder and demo flag. The temporary folder, box id
	 * and server id are not touched, so they keep the values from any earlier configure call.
	 * Switching to this overload therefore does not clear them.
	 */
	public void configure(String imei, String idClient, String idVehicule, String pathToCreateFile, boolean isDemo) throws IOException {
		mIdClient = idClient;
		mImei = imei;
		mPathToCreateFile = pathToCreateFile;
		mIdVehicule = idVehicule;
		mIsDemo = isDemo;
	}
	
	/**
	 * Same as the five-argument overload, and additionally stores the temporary folder. The box
	 * and server ids are left as they were.
	 */
	public void configure(String imei, String idClient, String idVehicule, String pathToCreateFile, String pathToTempFile, boolean isDemo) throws IOException {
		mIdClient = idClient;
		mImei = imei;
		mPathToCreateFile = pathToCreateFile;
		mIdVehicule = idVehicule;
		mPathToCreateFileTemp = pathToTempFile;
		mIsDemo = isDemo;
	}
	
	
	/**
	 * Full configuration. It is the only overload that sets the box and server ids carried by
	 * driver identification files. Calling it again replaces every field, and builders read the
	 * fields at call time, so only files built afterwards see the new values.
	 */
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
	 * Wrapper for a document whose body is one flat node. xmlTags is the header (the formats
	 * documented above show it as attributes of the node) and xmlNodes holds the child elements of
	 * xmlNodeName. Most callers pass "" for pathFilesToInsert and a folder for pathToCreate.
	 * createMessageRead forwards its own pathFilesToInsert, and createOT and
	 * createMissionFromTemplate put a date string in that position.
	 */
	private String createCommandFile(HashMap<String, String> xmlTags, String xmlNodeName, HashMap<String, String> xmlNodes, String nomFichier, String commande, String nomDossier, String pathFilesToInsert, String pathToCreate)
			 throws Exception
	{
		// Delegates with the arguments unchanged. Any exception from the writer propagates to the
		// builder, and every builder declares throws Exception.
		return InterfaceCreatorUtil.createCommandFile(xmlTags, xmlNodeName, xmlNodes, nomFichier, commande, nomDossier, pathFilesToInsert, pathToCreate);
	}
	
	
	/**
	 * Wrapper for documents built as NodeInterfaceElement trees. Callers pass, in order, the
	 * time-plus-IMEI document id, the command name, the IMEI, a reference or date string (often
	 * "") and the output folder. These values reach createCommandFile2 in the same positions as
	 * the parameters xmlNodeName, nomFichier, commande, nomDossier and imeiFolder.
	 */
	private String createCommandFile(HashMap<String, String> xmlTags, ArrayList<NodeInterfaceElement> xmlAllNodes, String xmlNodeName, String nomFichier, String commande, String nomDossier, String imeiFolder)
			 throws Exception
	{
		// Arguments pass straight through in the caller's order. Renaming or reordering the
		// parameters here changes what every tree-based builder sends.
		return InterfaceCreatorUtil.createCommandFile2(xmlTags, xmlAllNodes, xmlNodeName, nomFichier, commande, nomDossier, imeiFolder);
	}
	
	
	/**
	 * Same argument order as the tree wrapper, but delegates to createCommandFileWithManyCmd. It
	 * is used where one file holds a list of sibling items, such as FDR or CitiPAV checklist rows
	 * and crew members.
	 */
	private String createCommandFileWithManyCmd(HashMap<String, String> xmlTags, ArrayList<NodeInterfaceElement> xmlAllNodes, String xmlNodeName, String nomFichier, String commande, String nomDossier, String imeiFolder)
			 throws Exception
	{
		// Arguments pass straight through to InterfaceCreatorUtil in the caller's order.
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
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			// The header uses the configured IMEI and client. createAnomalie, by contrast, takes
			// both from the anomaly.
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			// The id, server id and code are prefixed with "" so that numeric getters become text.
			// A null object would become the text "null". Dh is put without conversion.
			xmlNodes.put("Id", "" + message.getID());
			xmlNodes.put("IdServeur", "" + message.getIdServer());
			xmlNodes.put("CodeMessage", "" + message.getCode());
			xmlNodes.put("Dh", message.getDateHeureRead());
			// The file id is the current epoch milliseconds followed by the IMEI; for example 1000
			// and "ABC" give "1000ABC". The IMEI also fills the folder argument. The caller's
			// pathFilesToInsert is passed through, and the file goes to mPathToCreateFile.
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
		// Outside demo mode one of two commands is written. Whichever branch runs, the method
		// reaches the final return "", so the writer's result never reaches the caller.
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			// The header ids come from the anomaly, not from the configured fields. An anomaly
			// recorded with its own IMEI and client therefore keeps them. Only IdVehicule below is
			// read from configuration.
			params.put("imei", anomalie.getImei());
			params.put("IdClient", anomalie.getIdClient());
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", anomalie.getCodeAnoClient());
			xmlNodes.put("Type", anomalie.getType());
			xmlNodes.put("Tud150", anomalie.getCommentUser());
			// Longitude and latitude are turned into text by concatenation, so the exact number
			// format is whatever Java's string conversion of the getter's type produces.
			xmlNodes.put("Lon", "" + anomalie.getLon());
			xmlNodes.put("Lat", "" + anomalie.getLat());
			xmlNodes.put("Dh", anomalie.getDate());
			xmlNodes.put("IdVehicule", mIdVehicule);
			xmlNodes.put("NumeroRue", anomalie.getNumAddress());
			xmlNodes.put("Adresse", anomalie.getAddress());
			xmlNodes.put("Commune", anomalie.getCity());
			// Photos, Signatures and AutresFichiers carry the file names held by the anomaly, as
			// already formatted by its getters. No list handling happens here.
			xmlNodes.put("Photos", anomalie.getStrLstPicturesNames());
			xmlNodes.put("Signatures", anomalie.getSignatureName());
			xmlNodes.put("AutresFichiers", anomalie.getUserVocalMemoName());
			xmlNodes.put("Nud4", anomalie.getTravailRealiseValue());
			
			// A non-null, non-empty container tag turns the event into a lift event: LevPuce and
			// LevCote are added and the command becomes MOB_ADD_EVENEMENT_LEVEE. A null or empty
			// tag leaves both elements out and sends plain MOB_ADD_EVENEMENT with the same other
			// fields.
			if(anomalie.getTagContenant()!=null && !anomalie.getTagContenant().isEmpty()){
				xmlNodes.put("LevPuce", anomalie.getTagContenant());
				xmlNodes.put("LevCote", anomalie.getCoteContenant());
				// The file goes to the anomaly's own folder, and the document id and folder
				// argument use the anomaly's IMEI rather than the configured one.
				createCommandFile(params, "Evenement", xmlNodes, (new Date()).getTime() + anomalie.getImei(), "MOB_ADD_EVENEMENT_LEVEE", anomalie.getImei(), "", anomalie.getPathToFolder());
			}else{
				// Same call as the lift branch apart from the command name. Any change to the file
				// id or folder must be made in both branches.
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
		// Piloting anomaly tied to an OT. The writer's result is discarded and the method always
		// returns "".
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", anomalie.getImei());
			params.put("IdClient", anomalie.getIdClient());
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", anomalie.getCodeAnoClient());
			// Type is fixed to "0" here, whatever type the anomaly itself holds.
			xmlNodes.put("Type", "0");
			xmlNodes.put("Tud150", anomalie.getCommentUser());
			// Tud10 carries the anomaly's activity type. Only this piloting variant sends it.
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
			// Joins the sub-type labels with "/". Labels A, B, C give "A/B/C", and an empty list
			// gives "". Because the test looks at the accumulated text, an empty first label
			// suppresses the next separator: labels "", B give "B".
			String lib = "";
			for(Evenement evenement : anomalie.getLstSubType()){
				if(lib.isEmpty()){
					lib = evenement.getLibelle();
				}else{
					lib += "/"+evenement.getLibelle();
				}
			}
			// The joined labels go to Tud30.
			xmlNodes.put("Tud30", lib);
			
			// Texte takes the OT name, which is the only OT data in this event. A null ot fails
			// here.
			xmlNodes.put("Texte", ot.getName());
			
			
			
			// Same file id, folder and IMEI rules as createAnomalie, always with command
			// MOB_ADD_EVENEMENT.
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
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", anomalie.getImei());
			params.put("IdClient", anomalie.getIdClient());
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			// Code comes from the anomaly's local code, whereas createAnomalie and
			// createAnomaliePiloting send the client code.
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
			// Unlike createAnomalie, this builder returns the writer's result to the caller.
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
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			// The header and the IMEI come from configuration. The event code is supplied by the
			// caller.
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			// The position is read from the Gps singleton when the method runs, not from the
			// mission. The file therefore records where the terminal is at build time even though
			// Dh is a stored mission date.
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			// Dh is the mission's DateDC formatted as yyyy-MM-dd HH:mm:ss, so the event is dated
			// by that stored value rather than by the build time.
			xmlNodes.put("Dh", LibUtils.getStringDate(mission.getDateDC(), "yyyy-MM-dd HH:mm:ss"));
			// Tud150 carries the mission's local reference.
			xmlNodes.put("Tud150", mission.getLocalRef());
			// The file goes to the interface folder returned by UrlAndPathManager, not to
			// mPathToCreateFile.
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
			// Identical to the start message except that Dh is the mission's DateFC.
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
		if(!mIsDemo){
			//les champs
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("imei", mImei);
			params.put("IdClient", "" + mIdClient);
			HashMap<String, String> xmlNodes = new HashMap<String, String>();
			xmlNodes.put("Code", code);
			xmlNodes.put("Type", "1");
			// Texte carries the OT name in every guided activity message except waiting and pause,
			// where it is sent empty.
			xmlNodes.put("Texte", ot.getName());
			
			xmlNodes.put("Lon", Gps.getInstance().getLongitude());
			xmlNodes.put("Lat", Gps.getInstance().getLattitude());
			xmlNodes.put("IdVehicule", mIdVehicule);
			// Dh is the OT's start date string, used as stored without reformatting.
			xmlNodes.put("Dh", ot.getDateDebut());
			// NumeroRue and AutresFichiers are always empty in guided activity messages. The
			// address comes from the OT's AdrD and VilleD.
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			// Tud20 carries the BL number.
			xmlNodes.put("Tud20", ot.getBLNumber());
			// An empty free-place name selects the loading zone (ZoneC) with Nud4 "-1". Any other
			// name is sent itself with Nud4 "1"; for example free place "Quai 2" gives Tud30 "Quai
			// 2" and Nud4 "1". The name must not be null.
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud30", ot.getZoneCName());
				xmlNodes.put("Nud4", "-1");
			}else{
				xmlNodes.put("Tud30", ot.getFreePlaceName());
				xmlNodes.put("Nud4", "1");
			}
			// Tud150 is the bare local reference here. The end message appends the BL number to
			// it.
			xmlNodes.put("Tud150", ot.getLocalRef());
			// The file goes to the OT's own folder.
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
			// Dh is the OT's end date string as stored.
			xmlNodes.put("Dh", ot.getDateFin());
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			// When the OT has at least one anomaly, the first anomaly's picture names are appended
			// directly after the OT's. No separator is inserted here, so any separator must
			// already be at the end of the OT's string.
			if(!ot.getLstAno().isEmpty()){
				xmlNodes.put("Photos", ot.getStrLstPicturesNames()+ot.getLstAno().get(0).getStrLstPicturesNames());
			}else{
				xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			}
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			// Tud20 is present only when loading was done by someone else. Otherwise the element
			// is absent rather than empty.
			if(ot.isLadingByOther()){
				xmlNodes.put("Tud20", "chgt_autrui");
			}
			// The same zone or free-place rule as the start of loading chooses Tud30 and Nud4.
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud30", ot.getZoneCName());
				xmlNodes.put("Nud4", "-1");
			}else{
				xmlNodes.put("Tud30", ot.getFreePlaceName());
				xmlNodes.put("Nud4", "1");
			}
			// Nud2 is the activity start date converted by
			// LibUtils.getStringDateFrom6January1980AsNumber.
			xmlNodes.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()));
			// Nud3 is the activity closure type as text.
			xmlNodes.put("Nud3", ot.getActivityTypeCloture() + "");
			// Tud150 joins the local reference and the BL number with "#_#"; for example "R1" and
			// "BL9" give "R1#_#BL9".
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
			// Dh is the time of the call formatted as yyyy-MM-dd HH:mm:ss, rather than an OT date.
			xmlNodes.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			// The zone or free-place rule is the same as for the start and end of loading.
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud30", ot.getZoneCName());
				xmlNodes.put("Nud4", "-1");
			}else{
				xmlNodes.put("Tud30", ot.getFreePlaceName());
				xmlNodes.put("Nud4", "1");
			}
			// Nud2 carries the converted activity start. Unlike the end message, no Nud3 closure
			// type and no Tud20 are sent.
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
			// Dh is the OT's start date string as stored.
			xmlNodes.put("Dh", ot.getDateDebut());
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			// Tud20 carries the BL number.
			xmlNodes.put("Tud20", ot.getBLNumber());
			// With no free place, Tud30 is the delivery zone (ZoneL) while Tud150 pairs the local
			// reference with the loading zone (ZoneC); for example "R1" and loading zone "Z1" give
			// "R1#_#Z1". With a free place, Tud30 and the suffix of Tud150 both use its name.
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
			// Dh is the OT's end date string.
			xmlNodes.put("Dh", ot.getDateFin());
			xmlNodes.put("NumeroRue", "");
			xmlNodes.put("Adresse", ot.getAdrD());
			xmlNodes.put("Commune", ot.getVilleD());
			if(!ot.getLstAno().isEmpty()){
				xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			}else{
				xmlNodes.put("Photos", ot.getStrLstPicturesNames());
			}
			xmlNodes.put("Signatures", ot.getSignatureName());
			xmlNodes.put("AutresFichiers", "");
			xmlNodes.put("Tud20", ot.getBLNumber());
			// Tud30 lists only the sub-type labels of the first anomaly, joined with "/" under the
			// same empty-label rule as createAnomaliePiloting. An OT without anomalies sends "".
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
			// Tud150 pairs the local reference with the delivery zone (ZoneL), or with the free
			// place when one is set; for example "R1" and "Z2" give "R1#_#Z2".
			if(ot.getFreePlaceName().isEmpty()){
				xmlNodes.put("Tud150", ot.getLocalRef() + "#_#" + ot.getZoneLName());
			}else{
				xmlNodes.put("Tud150", ot.getLocalRef() + "#_#" + ot.getFreePlaceName());
			}
			// Nud2 and Nud3 carry the converted activity start and the closure type, as in the end
			// of loading.
			xmlNodes.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()));
			xmlNodes.put("Nud3", ot.getActivityTypeCloture() + "");
			return createCommandFile(params, "Evenement", xmlNodes,
					(new Date()).getTime() + mImei,
					"MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}else{
			return "";
		}
	}
	
	/**
	 * Builds a delivery cancellation event. The caller's mission reference becomes the Code and Dh
	 * is the call time. Tud30 follows the first-anomaly rule of the end of delivery. With no free
	 * place, Tud150 pairs the local reference with the loading zone (ZoneC), not the delivery
	 * zone.
	 */
	public String createActivityMsgExploitationCancelLiv(OT ot, String refMission) throws Exception {
		
		// Stays "" in demo mode. Otherwise it holds the writer's result.
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", ot.getName());
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// Dh is the call time, since a cancellation has no stored OT date here.
			lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			// Tud20 carries the BL number.
			lstSub.put("Tud20", ot.getBLNumber());
			String strAnoSt ="";
			if(!ot.getLstAno().isEmpty())
			{
				// Sub-type labels of the first anomaly, separated by "/"
				for (Evenement event : ot.getLstAno().get(0).getLstSubType()) {
					if(strAnoSt.isEmpty())
					{
						strAnoSt = event.getLibelle();
					}
					else
					{
						strAnoSt +="/"+event.getLibelle();
					}
				}
				lstSub.put("Tud30", strAnoSt);
			}
			else
			{
				lstSub.put("Tud30", "");
			}
			
			if(ot.getFreePlaceName().isEmpty())
			{
				lstSub.put("Tud150", ot.getLocalRef()+"#_#"+ot.getZoneCName() );
			}
			else
			{
				lstSub.put("Tud150", ot.getLocalRef()+"#_#"+ot.getFreePlaceName() );
			}
			
			// Nud2 is the converted activity start. No Nud3 is sent on cancellation.
			lstSub.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()) );
			
			// The file goes to the OT's own folder with command MOB_ADD_EVENEMENT.
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	/**
	 * Builds the start-of-waiting event. Texte is empty, Dh is the OT's start date and Tud150 is
	 * the bare local reference. No Tud20, Tud30 or Nud field is sent.
	 */
	public String createActivityMsgExploitationDebAttente(OT ot, String refMission) throws Exception {
		
		// Stays "" in demo mode. Otherwise it holds the writer's result.
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// Dh is the OT's start date string as stored.
			lstSub.put("Dh", ot.getDateDebut());
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			lstSub.put("Tud150", ot.getLocalRef());
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	/**
	 * Builds the end-of-waiting event. Dh is the OT's end date and Tud30 lists the first anomaly's
	 * sub-types. Tud150 pairs the local reference with the OT comment, and Nud2 and Nud3 carry the
	 * activity start and the closure type.
	 */
	public String createActivityMsgExploitationFinAttente(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// Dh is the OT's end date string as stored.
			lstSub.put("Dh", ot.getDateFin());
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			
			if(!ot.getLstAno().isEmpty())
			{
				lstSub.put("Photos", ot.getStrLstPicturesNames());
			}
			else
			{
				lstSub.put("Photos", ot.getStrLstPicturesNames());
			}
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			String strAnoSt = "";
			if(!ot.getLstAno().isEmpty())
			{
				// Sub-type labels of the first anomaly, separated by "/"
				for (Evenement event : ot.getLstAno().get(0).getLstSubType()) {
					if(strAnoSt.isEmpty())
					{
						strAnoSt = event.getLibelle();
					}
					else
					{
						strAnoSt +="/"+event.getLibelle();
					}
				}
				lstSub.put("Tud30", strAnoSt);
			}
			else
			{
				lstSub.put("Tud30", "");
			}
			// Tud150 joins the reference and the comment with "#_#"; for example "R1" and
			// "blocked" give "R1#_#blocked", and a null comment would give "R1#_#null".
			lstSub.put("Tud150", ot.getLocalRef()+"#_#"+ot.getComment());
			
			lstSub.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()) );
			// Nud3 is the closure type, as in the other end messages.
			lstSub.put("Nud3", ot.getActivityTypeCloture()+"");
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	/**
	 * Builds the waiting cancellation. Dh is the call time, Tud150 is the local reference and Nud2
	 * is the converted activity start. No Nud3 or Tud30 is sent.
	 */
	public String createActivityMsgExploitationCancelAttente(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// Dh is the call time formatted as yyyy-MM-dd HH:mm:ss.
			lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			
			lstSub.put("Tud150", ot.getLocalRef());
			
			lstSub.put("Nud2", LibUtils.getStringDateFrom6January1980AsNumber(ot.getDateStartActivity()) );
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	/**
	 * Builds the start-of-pause event, stamped with the call time and the current position. It
	 * carries no Nud field and no Tud30.
	 */
	public String createActivityMsgExploitationDebPause(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// Dh is the call time, not an OT date.
			lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			
			lstSub.put("Tud150", ot.getLocalRef());
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}
	/**
	 * Builds the end-of-pause event. Nud3 holds the closure type and Nud2 the OT's start date.
	 */
	public String createActivityMsgExploitationFinPause(OT ot, String refMission) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("Code", refMission);//ref mission 
			lstSub.put("Type", "1");
			lstSub.put("Texte", "");
			lstSub.put("Lon", Gps.getInstance().getLongitude());
			lstSub.put("Lat", Gps.getInstance().getLattitude());
			lstSub.put("IdVehicule", mIdVehicule);
			// A closure type other than -1 stamps Dh with the call time. The value -1 falls back
			// to the OT's stored end date.
			if(ot.getActivityTypeCloture() != -1)
			{
				lstSub.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
			}
			else
			{
				lstSub.put("Dh", ot.getDateFin());
			}
			 
			lstSub.put("NumeroRue", "");
			lstSub.put("Adresse", ot.getAdrD());
			lstSub.put("Commune", ot.getVilleD());
			lstSub.put("Photos", ot.getStrLstPicturesNames());
			lstSub.put("Signatures", ot.getSignatureName());
			lstSub.put("AutresFichiers", "");
			
			lstSub.put("Tud150", ot.getLocalRef());
			// Nud2 is the OT start date string exactly as stored. It is not passed through
			// getStringDateFrom6January1980AsNumber as in the other end messages.
			lstSub.put("Nud2", ot.getDateDebut() );
			// Nud3 is the closure type, so -1 is also sent when the stored end date was used for
			// Dh.
			lstSub.put("Nud3", ot.getActivityTypeCloture()+"");
			
			aCommand = createCommandFile(lstSubBal, "Evenement", lstSub,new Date().getTime()+mImei, "MOB_ADD_EVENEMENT", mImei, "", ot.getPathToFolder());
		}
		return aCommand;
	}

	/**
	 * Creates a zone definition under a Zone node with command MOB_ADD_ZONE. The caller's mission
	 * reference is passed in the reference position of the tree wrapper.
	 */
	public String createZone(Zone aZone, String refMission, String idListParam) throws Exception {
		// Stays "" in demo mode. Otherwise it holds the writer's result.
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			// Reference is a fresh time-plus-IMEI string. It comes from a separate clock read from
			// the document id built below, so the two can differ by the milliseconds that pass
			// between the reads.
			lstSub.put("Reference", new Date().getTime()+mImei);
			lstSub.put("Nom", aZone.getName());
			// X takes the longitude and Y the latitude. The access point follows the same order in
			// AccesRRX and AccesRRY.
			lstSub.put("X", aZone.getLon()+"");
			lstSub.put("Y", aZone.getLat()+"");
			lstSub.put("Polygone", aZone.getPolygon());
			lstSub.put("Classe", aZone.getClasse()+"");
			lstSub.put("Rayon", aZone.getRayon()+"");
			lstSub.put("TypeZone", aZone.getTypeZone());
			lstSub.put("AccesRRX", aZone.getAccessLon()+"");
			lstSub.put("AccesRRY", aZone.getAccessLat()+"");
			lstSub.put("Interne", aZone.getInterne());
			// IdListe is added only for a non-null, non-empty list id. Otherwise the element is
			// absent.
			if(idListParam!=null && !idListParam.isEmpty())
				lstSub.put("IdListe", idListParam);
			
			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			// The zone is the only node of the document.
			lstNodeElement.add(new NodeInterfaceElement("Zone", lstSub));
			
			// The file goes to mPathToCreateFile.
			aCommand = createCommandFile(lstSubBal, lstNodeElement, new Date().getTime()+mImei, "MOB_ADD_ZONE", mImei, refMission, mPathToCreateFile);
		}
		
		return aCommand;
	}
	
	/**
	 * Reports one collection event under a Collecte node with command MOB_ADD_COLLECTE, passing
	 * the caller's mission reference to the reference position.
	 */
	public String createCollecte(Collecte aCollecte, String refMission) throws Exception {
		String aCommand ="" ;
		
		// Any exception from building or writing is logged and rethrown wrapped in a
		// RuntimeException. Callers therefore see an unchecked exception rather than the declared
		// checked one.
		try{
			if(!mIsDemo)
			{
				HashMap<String, String> lstSubBal = new HashMap<String, String>();
				lstSubBal.put("imei", mImei);
				lstSubBal.put("IdClient", mIdClient+"");
				
				HashMap<String, String> lstSub = new HashMap<String, String>();
				lstSub.put("Reference", new Date().getTime()+mImei);
				// Each value is prefixed with "" so that numbers and objects both become text. A
				// null field is sent as "null" rather than being left out.
				lstSub.put("CodeTournee", ""+aCollecte.getCodeTournee());
				lstSub.put("IDCircuit", ""+aCollecte.getCirctuiID());
				lstSub.put("CircuitExecutionId", ""+aCollecte.getCircuitExecutionID());
				lstSub.put("NomCircuit", ""+aCollecte.getNomTournee());
				lstSub.put("Puce", ""+aCollecte.getCode());
				lstSub.put("Sat", ""+aCollecte.getSat());
				lstSub.put("IDVehicule", ""+aCollecte.getVehiculeID());
				lstSub.put("NomVehicule", ""+aCollecte.getVehiculeNom());
				lstSub.put("X", ""+aCollecte.getLongitude());
				lstSub.put("Y", ""+aCollecte.getLatitude());
				// getTypeAction() must not be null, since toString is called on it before the
				// concatenation.
				lstSub.put("TypeAction", ""+aCollecte.getTypeAction().toString());
				// DateHeure is the collection date formatted as yyyy-MM-dd HH:mm:ss.
				lstSub.put("DateHeure", ""+LibUtils.getStringDate(aCollecte.getDate(), "yyyy-MM-dd HH:mm:ss"));
				
				// Only the number of anomalies is sent. The anomalies themselves are not added as
				// child nodes.
				lstSub.put("NbEvt", ""+aCollecte.getListAnomalie().size());
				
				NodeInterfaceElement aNode = new NodeInterfaceElement("Collecte", lstSub);
				
				ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
				lstNodeElement.add(aNode);
				
				aCommand = createCommandFile(lstSubBal, lstNodeElement, new Date().getTime()+mImei, "MOB_ADD_COLLECTE", mImei, refMission, mPathToCreateFile);
			}
		
		}
		catch (Exception e) {
			// The log line carries only the exception message. The wrapped exception passed on
			// keeps the full cause.
			Log.e("ERROR InterfaceCreator", "Exception : "+e.getMessage());
			throw new RuntimeException(e);
		}
		
		
		return aCommand;
	}
	/**
	 * Declares a BAV created on the terminal, under an AddBav node with command ADD_INFO_BAV. The
	 * BAV is identified by its terminal reference (ref).
	 */
	public String createNewBAV(Bav newBav) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			// ref, lib, lat and lon are always sent. The later fields depend on the BAV's values.
			lstSub.put("ref", newBav.getReference());
			lstSub.put("lib", newBav.getNom());
			lstSub.put("lat", newBav.getLat()+"");
			lstSub.put("lon", newBav.getLon()+"");
			
			// Numeric ids use -1 or below for "unset", in which case the matching element is left
			// out. String fields are left out only when null; an empty string is still sent.
			if(newBav.getIdClient() > -1)
				lstSub.put("cid", newBav.getIdClient()+"");
			
			if(newBav.getIdTypeContenant() > -1)
			{
				lstSub.put("type", newBav.getIdTypeContenant()+"");
				// The container type is looked up to find its grip type. A grip type of -1 or
				// below skips the second lookup.
				BavTypeContenant bavTypesContenantById = BavTypeContenantManager.getInstance().getBavTypesContenantById(newBav.getIdTypeContenant());
				if(bavTypesContenantById.getIdTypePrehension() > -1){
					BavTypePrehension bavTypesPrehensionById = BavTypePrehensionManager.getInstance().getBavTypesPrehensionById(bavTypesContenantById.getIdTypePrehension());
					// Tpreh is written only when the grip type record is found.
					if(bavTypesPrehensionById != null)
						lstSub.put("Tpreh", bavTypesPrehensionById.getTypePrehensionID()+"");
				}
			}
			
			if(newBav.getIdMatiere() > -1)
				lstSub.put("mat", newBav.getIdMatiere()+"");

			if(newBav.getInfoComplementaire() != null)
				lstSub.put("commentaire", newBav.getInfoComplementaire());
			
			if(newBav.getNumRfid() !=null)
				lstSub.put("rfid", newBav.getNumRfid());
			
			if(newBav.getNumCAB() !=null)
				lstSub.put("barcode", newBav.getNumCAB());
			
			// cap is sent only for a capacity above -1, so a capacity of 0 is still sent.
			if(newBav.getCap() > -1)
				lstSub.put("cap", newBav.getCap()+"");
			
			// photos is always sent, even when the picture list is empty.
			lstSub.put("photos", newBav.getStrLstPicturesNames());
			
			NodeInterfaceElement node = new NodeInterfaceElement("AddBav", lstSub);
			
			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			lstNodeElement.add(node);
			// The file goes to mPathToCreateFile with an empty reference.
			aCommand = createCommandFile(lstSubBal, lstNodeElement,new Date().getTime()+mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
		}
		
		return aCommand;
	}
	/**
	 * Sends an updated BAV under the same AddBav node and ADD_INFO_BAV command as a creation. The
	 * identifier chosen decides which record the update targets.
	 */
	public String updateBAV(Bav bavToUpdate) throws Exception {

		String aCommand ="" ;

		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");

			HashMap<String, String> lstSub = new HashMap<String, String>();
			// A BAV created on the terminal is named by its reference (ref). One received from the
			// server is named by its numeric id (bavid). Exactly one of the two keys is sent.
			if(bavToUpdate.isCreatedOnTp()){
				lstSub.put("ref", bavToUpdate.getReference());
			}
			else{
				lstSub.put("bavid", bavToUpdate.getIDBav()+"");
			}
			lstSub.put("lib", bavToUpdate.getNom());
			lstSub.put("lat", bavToUpdate.getLat()+"");
			lstSub.put("lon", bavToUpdate.getLon()+"");

			if(bavToUpdate.getIdClient() > -1)
				lstSub.put("cid", bavToUpdate.getIdClient()+"");

			// Unlike createNewBAV, no grip-type lookup is done, so Tpreh is never sent on update.
			if(bavToUpdate.getIdTypeContenant() > -1)
				lstSub.put("type", bavToUpdate.getIdTypeContenant()+"");

			if(bavToUpdate.getIdMatiere() > -1)
				lstSub.put("mat", bavToUpdate.getIdMatiere()+"");

			if(bavToUpdate.getInfoComplementaire() != null)
				lstSub.put("commentaire", bavToUpdate.getInfoComplementaire());

			if(bavToUpdate.getNumRfid() !=null)
				lstSub.put("rfid", bavToUpdate.getNumRfid());

			if(bavToUpdate.getNumCAB() !=null)
				lstSub.put("barcode", bavToUpdate.getNumCAB());

			if(bavToUpdate.getCap() > -1)
				lstSub.put("cap", bavToUpdate.getCap()+"");

			lstSub.put("photos", bavToUpdate.getStrLstPicturesNames());

			// The update uses the same optional-field rules as a creation: ids of -1 or below and
			// null strings are left out.
			NodeInterfaceElement node = new NodeInterfaceElement("AddBav", lstSub);

			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			lstNodeElement.add(node);
			aCommand = createCommandFile(lstSubBal, lstNodeElement,new Date().getTime()+mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
		}
		return aCommand;
	}

	/**
	 * Requests a mission built from a template, sending the template id and the departure time
	 * under a Template node.
	 */
	public String createMissionFromTemplate(long idTemplate, String dhDepart) throws Exception {
		
		String aCommand ="" ;
		
		if(!mIsDemo)
		{
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");
			
			HashMap<String, String> lstSub = new HashMap<String, String>();
			lstSub.put("IdTemplate", idTemplate+"");
			lstSub.put("DhDepart", dhDepart);
			
			// The departure time is passed as pathFilesToInsert. The target is mPathToCreateFile
			// followed by MOB_ADD_MIS_FROM_TPL, a fresh timestamp, "_" and the IMEI; for example
			// "/out/", 1000 and "ABC" give "/out/MOB_ADD_MIS_FROM_TPL1000_ABC". That timestamp is
			// read separately from the one in the document id.
			aCommand = createCommandFile(lstSubBal, "Template", lstSub,new Date().getTime()+mImei, "MOB_ADD_MIS_FROM_TPL", mImei, dhDepart, mPathToCreateFile+"MOB_ADD_MIS_FROM_TPL"+new Date().getTime()+"_"+mImei);
		}
		
		return aCommand;
	}
	
	/**
	 * Declares a mission created on the terminal, without OT children, under a Mission node with
	 * command MOB_ADD_MIS.
	 */
	public String createMissionWithoutOt(Mission pNewMission, String refMission) throws Exception
	{

		String aCommand ="" ;
		
		if(!mIsDemo){
			HashMap<String, String> lstSubBal = new HashMap<String, String>();
			lstSubBal.put("imei", mImei);
			lstSubBal.put("IdClient", mIdClient+"");

			HashMap<String, String> lstSub = new HashMap<String, String>();
			// ReferenceMission carries the terminal reference of the new mission.
			lstSub.put("ReferenceMission", pNewMission.getReferenceMission());
			lstSub.put("IDVehicule", mIdVehicule+"");
			lstSub.put("Nom", pNewMission.getLibelle());
			
			// The zone test reads getIdZoneDest, but the value sent is the zone of the destination
			// contact. That contact must exist whenever the id is above -1.
			if(pNewMission.getIdZoneDest() > -1)
				lstSub.put("IDZone", pNewMission.getContactDest().getIDZone()+"");
			
			// The theoretical start and end dates and hours come as strings from the mission and
			// are sent as stored.
			lstSub.put("DateDebut", pNewMission.getDateTheo());
			lstSub.put("HeureDebut", pNewMission.getHeureTheo());
			lstSub.put("DateFin", pNewMission.getDateTheoEnd());
			lstSub.put("HeureFin", pNewMission.getHeureTheoEnd());
			lstSub.put("Instruction", pNewMission.getComment());
			// CodeChauffeur and IDContact are left out when absent. The other values are put even
			// if null.
			if(pNewMission.getCodeDriver()!= null)
				lstSub.put("CodeChauffeur", pNewMission.getCodeDriver());
			lstSub.put("IDTypeMission", pNewMission.getIdTypeMission());
			lstSub.put("XDest", pNewMission.getX());
			lstSub.put("YDest", pNewMission.getY());
			
			if(pNewMission.getContactD() != null)
				lstSub.put("IDContact", pNewMission.getContactD().getID()+"");
			
			NodeInterfaceElement node = new NodeInterfaceElement("Mission", lstSub);

			ArrayList<NodeInterfaceElement> lstNodeElement = new ArrayList<NodeInterfaceElement>();
			lstNodeElement.add(node);
			// The refMission argument goes to the reference position of the tree wrapper.
			aCommand = createCommandFile(lstSubBal, lstNodeElement,new Date().getTime()+mImei, "MOB_ADD_MIS", mImei, refMission, mPathToCreateFile);
		
		}
		return aCommand;
	}

	/**
	 * Declares a terminal mission together with its OTs in one MOB_ADD_MIS file. The file holds
	 * one Mission node whose children are one Ot node per OT.
	 */
	public String createMissionWithOt(Mission mission,String dateHeure)throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);
			HashMap<String, String> missionFields=new HashMap<>();
			missionFields.put("ReferenceMission", mission.getReferenceMission());
			missionFields.put("IDVehicule", ""+mIdVehicule);
			missionFields.put("Nom", mission.getLibelle());

			// The zone test and the zone source follow the same rule as createMissionWithoutOt.
			if(mission.getIdZoneDest()>-1){
				missionFields.put("IDZone", ""+mission.getContactDest().getIDZone());
			}

			missionFields.put("DateDebut", mission.getDateTheo());
			missionFields.put("HeureDebut", mission.getHeureTheo());
			missionFields.put("DateFin", mission.getDateTheoEnd());
			missionFields.put("HeureFin", mission.getHeureTheoEnd());
			missionFields.put("Instruction", (mission.getComment()));

			if (mission.getCodeDriver() !=null)
				missionFields.put("CodeChauffeur", mission.getCodeDriver());
			missionFields.put("IDTypeMission", mission.getIdTypeMission());
			missionFields.put("XDest", mission.getX());
			missionFields.put("YDest", mission.getY());
			if(mission.getContactD()!=null)
				missionFields.put("IDContact", ""+mission.getContactD().getID());
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			NodeInterfaceElement mission_elmt=new NodeInterfaceElement("Mission", missionFields);
			// Each OT becomes a child in the order returned by getListOT. An empty list yields a
			// Mission node with no children.
			for(OT ot:mission.getListOT()){
				HashMap<String, String> otFields=new HashMap<>();
				// Ordre carries the OT's order number, and ReferenceOt its local reference.
				otFields.put("Ordre", ""+ot.getOrdre());
				otFields.put("Nom", ot.getName());
				otFields.put("ReferenceOt", ot.getLocalRef());
				// IDZone, IDContact and IdObjet are added only for ids above -1.
				if(ot.getIDZoneL()>-1)
					otFields.put("IDZone", ""+ot.getIDZoneL());
				otFields.put("DateDebut", ot.getDateDebut());
				otFields.put("HeureDebut", ot.getHeureDebut());
				otFields.put("Instruction", ot.getInstruction());
				otFields.put("IdTypeOt", (ot.getIdType()));
				otFields.put("X", ""+ot.getX());
				otFields.put("Y", ""+ot.getY());
				if(ot.getIdClient()>-1)
					otFields.put("IDContact", ""+ot.getIdClient());
				if(ot.getIDObj()>-1){
					otFields.put("IdObjet", ""+ot.getIDObj());
				}
				// RefObjet is sent unconditionally.
				otFields.put("RefObjet", ot.getRefObj());
				
				mission_elmt.addOneChild(new NodeInterfaceElement("Ot", otFields));

			}

			// The single Mission tree, holding its Ot children, is the whole document body.
			lstData.add(mission_elmt);
			String cmdFileName=new Date().getTime()+mImei;
			// dateHeure reaches the reference position of the tree wrapper.
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_MIS", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
	}

	/**
	 * Adds a single OT to an existing mission with command MOB_ADD_OT, sent as one flat Ot node.
	 */
	public String createOT(  OT ot,Mission mission,String dateHeure) throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);				
			HashMap<String, String> otFields=new HashMap<>();

			// The parent mission is named by ReferenceMission when it was created on the terminal,
			// otherwise by its server IdMission.
			if(mission.isCreatedOnTP()){
				otFields.put("ReferenceMission", mission.getReferenceMission());
			}
			else{
				otFields.put("IdMission", (mission.getIDMission()));
			}

			otFields.put("ReferenceOt", ot.getLocalRef());
			otFields.put("Nom", ot.getName());

			// IDZone, IDContact and IdObjet are added only for ids above -1, as in
			// createMissionWithOt.
			if(ot.getIDZoneL()>-1)
				otFields.put("IDZone", ""+ot.getIDZoneL());
			otFields.put("DateDebut", ot.getDateDebut());
			otFields.put("HeureDebut", ot.getHeureDebut());
			otFields.put("Instruction", ot.getInstruction());
			otFields.put("IdTypeOt", (ot.getIdType()));
			otFields.put("X", ""+ot.getX());
			otFields.put("Y", ""+ot.getY());
			if(ot.getIdClient()>-1)
				otFields.put("IDContact", ""+ot.getIdClient());
			otFields.put("Ordre", ""+ot.getOrdre());
			if(ot.getIDObj()>-1){
				otFields.put("IdObjet", ""+ot.getIDObj());
			}
			otFields.put("RefObjet", ot.getRefObj());
			String cmdFileName=new Date().getTime()+mImei;
			// Here dateHeure is passed as pathFilesToInsert of the flat wrapper, and the file goes
			// to mPathToCreateFile.
			return createCommandFile(headerFields, "Ot", otFields, cmdFileName,"MOB_ADD_OT", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
	}

	/**
	 * Reports a mission state change. The document holds a Mission node identifying the mission
	 * with one EtatMission child, which carries the state, the position, the vehicle inputs and
	 * driver data.
	 */
	public String createEtatMission(Mission mission,String dateHeure,KelinaManager Kelinamanager)throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);

			HashMap<String, String> missionFields_0=new HashMap<>();
			// A terminal-made mission is named by ReferenceMission and a server one by Id. Exactly
			// one of the two keys is sent.
			if(mission.isCreatedOnTP()){
				missionFields_0.put("ReferenceMission", mission.getReferenceMission());
			}else{
				missionFields_0.put("Id", (mission.getIDMission()));
			}
			missionFields_0.put("IdVehicule", ""+mIdVehicule);
			missionFields_0.put("Nom", mission.getLibelle());
			missionFields_0.put("DateDebut", mission.getDateTheo());
			missionFields_0.put("HeureDebut", mission.getHeureTheo());
			missionFields_0.put("DateFin", mission.getDateTheoEnd());
			missionFields_0.put("HeureFin", mission.getHeureTheoEnd());
			missionFields_0.put("IdTypeMission", mission.getIdTypeMission());
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			NodeInterfaceElement mission_ot=new NodeInterfaceElement("Mission", missionFields_0);

			HashMap<String, String> etatMissionFields=new HashMap<>();

			// IdEtatMission is read from the mission's current status id. The new status must
			// therefore already be stored on the Mission before this call.
			etatMissionFields.put("IdEtatMission", String.valueOf((mission.getIDStatus())));
			// The start and end stamps are both set to the single dateHeure passed in.
			etatMissionFields.put("DateHeureDebut", dateHeure);
			etatMissionFields.put("DateHeureFin", dateHeure);
			etatMissionFields.put("Commentaire", (mission.getComment()));
			// Lat3000 and Lon3000 are the Gps X and Y values cast to float and converted by
			// LibUtils.floatCoordTo3000.
			etatMissionFields.put("Lat3000", "" + LibUtils.floatCoordTo3000( (float) Gps.getInstance().getX()));
			etatMissionFields.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			// Fix, CodePassage, TypeTournee, EtatConnexion, EtatLien and Pesee are constant
			// values, and DatePesee is empty.
			etatMissionFields.put("Fix", "1");
			etatMissionFields.put("NbSat", Gps.getInstance().getNbSatellite());
			etatMissionFields.put("Vitesse", Gps.getInstance().getSpeed());
			etatMissionFields.put("Cap", Gps.getInstance().getCap());
			// Contact is "1" when the frame of the passed KelinaManager reports ignition contact,
			// and "0" otherwise. TOR and ANA1 to ANA4 copy the same frame.
			if(Kelinamanager.trameinfo.getContactOn())
				etatMissionFields.put("Contact", "1");
			else
				etatMissionFields.put("Contact", "0");
			etatMissionFields.put("TOR", "" + Kelinamanager.trameinfo.getTor());
			etatMissionFields.put("ANA1", "" + Kelinamanager.trameinfo.getAna1());
			etatMissionFields.put("ANA2", "" + Kelinamanager.trameinfo.getAna2());
			etatMissionFields.put("ANA3", "" + Kelinamanager.trameinfo.getAna3());
			etatMissionFields.put("ANA4", "" + Kelinamanager.trameinfo.getAna4());

			// CodeChauffeur and CodeTournee come from the mission's driver code and object code.
			etatMissionFields.put("CodeChauffeur", mission.getCodeDriver());
			etatMissionFields.put("CodePassage", "0");
			etatMissionFields.put("CodeTournee", mission.getCodeObjet());
			etatMissionFields.put("TypeTournee", "0");
			// ImputationChrono comes from the KelinaManager singleton, not from the argument. It
			// is added only while that singleton reports a Bluetooth link to the gateway.
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				etatMissionFields.put("ImputationChrono", ""+KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			etatMissionFields.put("EtatConnexion", "1");
			etatMissionFields.put("EtatLien", "1");

			etatMissionFields.put("Pesee", "0");
			etatMissionFields.put("DatePesee", "");


			// The state is nested under the Mission node, and that single tree is the whole
			// document.
			mission_ot.addOneChild(new NodeInterfaceElement("EtatMission", etatMissionFields));			
			lstData.add(mission_ot);				
			String cmdFileName=new Date().getTime()+mImei;
			// The file uses command MOB_ADD_ETAT_MISSION, with dateHeure in the reference
			// position.
			return createCommandFile(headerFields, lstData, cmdFileName, "MOB_ADD_ETAT_MISSION", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
			
	}

	/**
	 * Reports an OT state change as a three-level tree: Mission, then Ot, then EtatOT. It carries
	 * the same position and vehicle-input fields as the mission state, plus the OT's photos and
	 * signatures.
	 */
	public String createEtatOT(  OT ot ,Mission mission,String dateHeure,KelinaManager Kelinamanager) throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);

			HashMap<String, String> missionFields_0=new HashMap<>();
			// The mission and the OT are each named by server id or by terminal reference,
			// depending on where they were created.
			if(!mission.isCreatedOnTP()){
				missionFields_0.put("Id", (mission.getIDMission()));
			}else{
				missionFields_0.put("ReferenceMission", (mission.getReferenceMission()));
			}
			missionFields_0.put("IdVehicule", ""+mIdVehicule);
			missionFields_0.put("Nom", mission.getLibelle());
			missionFields_0.put("DateDebut", mission.getDateTheo());
			missionFields_0.put("HeureDebut", mission.getHeureTheo());
			missionFields_0.put("DateFin", mission.getDateTheoEnd());
			missionFields_0.put("HeureFin", mission.getHeureTheoEnd());
			missionFields_0.put("IdTypeMission", mission.getIdTypeMission());
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			NodeInterfaceElement mission_ot=new NodeInterfaceElement("Mission", missionFields_0);


			HashMap<String, String> otFields=new HashMap<>();
			if(ot.isCreatedOnTP()){
				otFields.put("ReferenceOt", ot.getLocalRef());
			}
			else{
				otFields.put("Id", ""+ot.getId());
			}
			otFields.put("Ordre", ""+ot.getOrdre());

			otFields.put("Nom", ""+ot.getName());
			otFields.put("DateDebut", ot.getDateDebut());
			otFields.put("HeureDebut", ot.getHeureDebut());
			otFields.put("IdTypeOt", ""+ot.getIdType());
			// IdObjet is always sent here, including the value -1, whereas createOT leaves it out
			// for such ids.
			otFields.put("IdObjet", ""+ot.getIDObj());
			otFields.put("RefObjet", ot.getRefObj());
			NodeInterfaceElement ot_etat_ot=new NodeInterfaceElement("Ot", otFields);


			HashMap<String, String> etatOtFields=new HashMap<>();

			// IdEtatOt is the OT's current state, so the OT must already hold the new value.
			etatOtFields.put("IdEtatOt", ""+ot.getState());
			// The start and end stamps both take the single dateHeure passed in.
			etatOtFields.put("DateHeureDebut", dateHeure);
			etatOtFields.put("DateHeureFin", dateHeure);
			etatOtFields.put("Commentaire", (ot.getComment()));
			etatOtFields.put("Lat3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getX()));
			etatOtFields.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			etatOtFields.put("Fix", "1");
			etatOtFields.put("NbSat", Gps.getInstance().getNbSatellite());
			etatOtFields.put("Vitesse", Gps.getInstance().getSpeed());
			etatOtFields.put("Cap", Gps.getInstance().getCap());
			if(Kelinamanager.trameinfo.getContactOn())
				etatOtFields.put("Contact", "1");
			else
				etatOtFields.put("Contact", "0");
			etatOtFields.put("TOR", "" + Kelinamanager.trameinfo.getTor());
			etatOtFields.put("ANA1", "" + Kelinamanager.trameinfo.getAna1());
			etatOtFields.put("ANA2", "" + Kelinamanager.trameinfo.getAna2());
			etatOtFields.put("ANA3", "" + Kelinamanager.trameinfo.getAna3());
			etatOtFields.put("ANA4", "" + Kelinamanager.trameinfo.getAna4());

			etatOtFields.put("CodeChauffeur", mission.getCodeDriver());
			etatOtFields.put("CodePassage", "0");
			etatOtFields.put("CodeTournee", mission.getCodeObjet());
			etatOtFields.put("TypeTournee", "0");
			// ImputationChrono follows the same singleton gateway test as in createEtatMission.
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				etatOtFields.put("ImputationChrono", ""+KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			etatOtFields.put("EtatConnexion", "1");
			etatOtFields.put("EtatLien", "1");

			etatOtFields.put("Pesee", "0");
			etatOtFields.put("DatePesee", "");
			etatOtFields.put("Photos", ot.getStrLstPicturesNames());
			etatOtFields.put("Signatures", ot.getSignatureName());
			etatOtFields.put("AutresFichiers", "");
			// The state goes under the Ot node, and the Ot node under the Mission node. Adding
			// them in another order changes the document structure.
			ot_etat_ot.addOneChild(new NodeInterfaceElement("EtatOT", etatOtFields));

			mission_ot.addOneChild(ot_etat_ot);
			NodeInterfaceElement etatMission=mission_ot;		
			lstData.add(etatMission);				

			String cmdFileName=new Date().getTime()+mImei;
			// The file uses command MOB_ADD_ETAT_OT, with dateHeure in the reference position.
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_ETAT_OT", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}
	}

	/**
	 * Sends every complement value of the mission as sibling ComplementValeur nodes in one
	 * MOB_ADD_CPL_VALUE file. CodeApplicationConfig is the mission type id.
	 */
	public String createComplement( Mission mission,String dateHeure,KelinaManager Kelinamanager)throws Exception{
		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();

			// Iterates the mission's complement map, one node per entry in the map's iteration
			// order. An empty map still produces a file with no ComplementValeur nodes.
			for(Map.Entry<String, String> entry:mission.getHashComplementMissions().entrySet()){
				HashMap<String, String> cplFields=new HashMap<>();
				cplFields.put("CodeApplicationConfig", ""+mission.getIdTypeMission());
				cplFields.put("CodeComplement", ""+entry.getKey());
				cplFields.put("IdVehicule", ""+mIdVehicule);
				// IdRef is the mission's server id, whatever its origin. IdRef2 to IdRef4 are
				// empty.
				cplFields.put("IdRef", ""+mission.getIDMission());
				cplFields.put("IdRef2", "");
				cplFields.put("IdRef3", "");
				cplFields.put("IdRef4", "");
				// Each value is trimmed and then loses one trailing ";"; for example " a;b; "
				// becomes "a;b" and "a;;" becomes "a;". A null value would fail on trim.
				String value=entry.getValue().trim();
				if(value.endsWith(";"))
					value=value.substring(0, value.length()-1);
					cplFields.put("Valeur", ""+value);	
					cplFields.put("DateHeure", ""+dateHeure);
					cplFields.put("IdTypeMission", mission.getIdTypeMission());
					cplFields.put("Lat", ""+Gps.getInstance().getY());
					cplFields.put("Lon", ""+Gps.getInstance().getX());
					cplFields.put("Fix", "1");
					// Satellite count, speed and heading are read from the Gps singleton for each
					// entry, so every node carries readings taken while it is built.
					cplFields.put("NbSatelite", ""+Gps.getInstance().getNbSatellite());
					cplFields.put("Vitesse", ""+Gps.getInstance().getSpeed());
					cplFields.put("Cap", ""+Gps.getInstance().getCap());
					// Contact, Tor and Ana1 to Ana4 come from the passed KelinaManager's frame, as
					// in the state messages.
					if(Kelinamanager.trameinfo.getContactOn())
						cplFields.put("Contact", "1");
					else
						cplFields.put("Contact", "0");
					cplFields.put("Tor", "" + Kelinamanager.trameinfo.getTor());
					cplFields.put("Ana1", "" + Kelinamanager.trameinfo.getAna1());
					cplFields.put("Ana2", "" + Kelinamanager.trameinfo.getAna2());
					cplFields.put("Ana3", "" + Kelinamanager.trameinfo.getAna3());
					cplFields.put("Ana4", "" + Kelinamanager.trameinfo.getAna4());
					// Each entry produces one node with its own position and input readings.
					lstData.add(new NodeInterfaceElement("ComplementValeur", cplFields));
			}
			String cmdFileName=new Date().getTime()+mImei;																																									  																																																
			// The file uses command MOB_ADD_CPL_VALUE, with dateHeure in the reference position.
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_CPL_VALUE", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}

	}

	/**
	 * Same as the three-argument createComplement, except for two points. CodeApplicationConfig
	 * comes from dataAppconfValue, and the vehicle inputs are read through KelinaManager's own
	 * getters rather than its trameinfo frame.
	 */
	public String createComplement( Mission mission,String dateHeure,KelinaManager Kelinamanager,String dataAppconfValue) throws Exception{
		if(!mIsDemo){

			HashMap<String, String> 		headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();

			for(Map.Entry<String, String> entry:mission.getHashComplementMissions().entrySet()){
				HashMap<String, String> cplFields=new HashMap<>();
				cplFields.put("CodeApplicationConfig", ""+dataAppconfValue);
				cplFields.put("CodeComplement", ""+entry.getKey());
				cplFields.put("IdVehicule", ""+mIdVehicule);
				cplFields.put("IdRef", ""+mission.getIDMission());
				cplFields.put("IdRef2", "");
				cplFields.put("IdRef3", "");
				cplFields.put("IdRef4", "");
				// Same trimming and single trailing-";" removal as the other overload.
				String value=entry.getValue().trim();
				if(value.endsWith(";"))
					value=value.substring(0, value.length()-1);
				cplFields.put("Valeur", ""+value);	
				cplFields.put("DateHeure", ""+dateHeure);
				cplFields.put("IdTypeMission", mission.getIdTypeMission());
				cplFields.put("Lat", ""+Gps.getInstance().getY());
				cplFields.put("Lon", ""+Gps.getInstance().getX());
				cplFields.put("Fix", "1");
				cplFields.put("NbSatelite", ""+Gps.getInstance().getNbSatellite());
				cplFields.put("Vitesse", ""+Gps.getInstance().getSpeed());
				cplFields.put("Cap", ""+Gps.getInstance().getCap());
				// Contact is "1" when isContactOn reports true, and "0" otherwise.
				if(Kelinamanager.isContactOn())
					cplFields.put("Contact", "1");
				else
					cplFields.put("Contact", "0");
				// Tor comes from getTORON, and Ana1 to Ana4 from the matching KelinaManager
				// getters.
				cplFields.put("Tor", "" + Kelinamanager.getTORON());
				cplFields.put("Ana1", "" + Kelinamanager.getAna1());
				cplFields.put("Ana2", "" + Kelinamanager.getAna2());
				cplFields.put("Ana3", "" + Kelinamanager.getAna3());
				cplFields.put("Ana4", "" + Kelinamanager.getAna4());
				lstData.add(new NodeInterfaceElement("ComplementValeur", cplFields));
			}

			String cmdFileName=new Date().getTime()+mImei;																																									  																																																
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_CPL_VALUE", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}

	}
	
	/**
	 * Sends the OT's complement values as ComplementValeur nodes. Each node is tied to the mission
	 * (IdRef) and the OT (IdRef2), and CodeApplicationConfig comes from the OT.
	 */
	public String createComplementOT(Mission mission,OT ot, String dateHeure,KelinaManager Kelinamanager)throws Exception{

		if(!mIsDemo){
			HashMap<String, String> headerFields=new HashMap<>();
			headerFields.put("imei", mImei);
			headerFields.put("IdClient", ""+mIdClient);
			ArrayList<NodeInterfaceElement> lstData=new ArrayList<>();
			// An OT with no complements still produces a MOB_ADD_CPL_VALUE file with no value
			// nodes.
			for(Map.Entry<String, String> entry:ot.getHashComplementOt().entrySet()){
				// the complement code is the part of the key before any "$"
				String codeCplOt = entry.getKey();
				if(codeCplOt.contains("$")){
					codeCplOt = entry.getKey().split("\\$")[0];
				}

				HashMap<String, String> cplFields=new HashMap<>();
				cplFields.put("CodeApplicationConfig", ot.getComplementAppConfCode());
				cplFields.put("CodeComplement", ""+codeCplOt);
				cplFields.put("IdVehicule", ""+mIdVehicule);
				// IdRef is the terminal reference for a terminal-made mission, and the server
				// mission id otherwise. IdRef2 follows the same rule for the OT, using its local
				// reference or its id.
				if(mission.isCreatedOnTP()){
					cplFields.put("IdRef", ""+mission.getReferenceMission());
				}else{
					cplFields.put("IdRef", ""+mission.getIDMission());
				}
				if(ot.isCreatedOnTP()){
					cplFields.put("IdRef2", ""+ot.getLocalRef());
				}else{
					cplFields.put("IdRef2", ""+ot.getId());
				}

				// The map value is split by OT.getId and OT.getValue. When getId returns null,
				// IdRef3 is sent empty.
				String otid = OT.getId(entry.getValue());				
				String value = OT.getValue(entry.getValue());				
				if (otid!=null){
					cplFields.put("IdRef3", otid);
				}else{
					cplFields.put("IdRef3", "");
				}

				cplFields.put("IdRef4", "");
				// Only outer whitespace is trimmed here; no trailing ";" is stripped, unlike
				// createComplement. A null value from OT.getValue would fail on trim.
				cplFields.put("Valeur", ""+value.trim());
				cplFields.put("DateHeure", ""+dateHeure);
				cplFields.put("IdTypeMission", mission.getIdTypeMission());
				cplFields.put("Lat", ""+Gps.getInstance().getY());
				cplFields.put("Lon", ""+Gps.getInstance().getX());
				cplFields.put("Fix", "1");
				cplFields.put("NbSatelite", ""+Gps.getInstance().getNbSatellite());
				cplFields.put("Vitesse", ""+Gps.getInstance().getSpeed());
				cplFields.put("Cap", ""+Gps.getInstance().getCap());
				if(Kelinamanager.trameinfo.getContactOn())
					cplFields.put("Contact", "1");
				else
					cplFields.put("Contact", "0");
				cplFields.put("Tor", "" + Kelinamanager.trameinfo.getTor());
				cplFields.put("Ana1", "" + Kelinamanager.trameinfo.getAna1());
				cplFields.put("Ana2", "" + Kelinamanager.trameinfo.getAna2());
				cplFields.put("Ana3", "" + Kelinamanager.trameinfo.getAna3());
				cplFields.put("Ana4", "" + Kelinamanager.trameinfo.getAna4());
				lstData.add(new NodeInterfaceElement("ComplementValeur", cplFields));
			}		
			String cmdFileName=new Date().getTime()+mImei;																																									  																																																
			// The file uses command MOB_ADD_CPL_VALUE, with dateHeure in the reference position.
			return createCommandFile(headerFields, lstData, cmdFileName,"MOB_ADD_CPL_VALUE", mImei, dateHeure, mPathToCreateFile);
		}
		else{
			return "";
		}

	}
	
	
	
	
	
	/**
	 * Reports an OT state together with every anomaly of the OT not yet sent. Everything sits
	 * under one Mission/Ot tree in a MOB_ADD_ETAT_OT file.
	 */
	public String createEtatOTWithAnomalie(OT pOT, Mission pMis, Anomalie pAno, String pDateEtat, KelinaManager pKe) throws Exception{
		if(!mIsDemo){
			
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
			HashMap<String, String> mMapMis = new HashMap<String, String>();
			// A server mission is named by Id. A terminal-made one is named by its local reference
			// under the ReferenceMission key.
			if(!pMis.isCreatedOnTP()){
				mMapMis.put("Id", pMis.getIDMission());
			}else{
				mMapMis.put("ReferenceMission", pMis.getLocalRef());
			}
			mMapMis.put("IdVehicule", mIdVehicule + "");
			mMapMis.put("Nom", pMis.getLibelle());
			mMapMis.put("DateDebut", pMis.getDateTheo());
			mMapMis.put("HeureDebut", pMis.getHeureTheo());
			mMapMis.put("DateFin", pMis.getDateTheoEnd());
			mMapMis.put("HeureFin", pMis.getHeureTheoEnd());
			mMapMis.put("IdTypeMission",  pMis.getIdTypeMission());
	  		ArrayList<NodeInterfaceElement> lstNodeMis = new ArrayList<NodeInterfaceElement>();
	  		NodeInterfaceElement mNodeMis = new NodeInterfaceElement("Mission", mMapMis);
	  		
			
			
	  		
	  		HashMap<String, String> mMapOt = new HashMap<String, String>();
	  		
	  		// The OT is named by ReferenceOt when created on the terminal, and by Id otherwise.
	  		if(pOT.isCreatedOnTP()){
				mMapOt.put("ReferenceOt", pOT.getLocalRef());
			}else{
				mMapOt.put("Id", "" + pOT.getId());
			}
			mMapOt.put("Ordre", pOT.getOrdre() + "");
			mMapOt.put("Nom", pOT.getName() + "");
			mMapOt.put("DateDebut",  pOT.getDateDebut());
			mMapOt.put("HeureDebut",  pOT.getHeureDebut() );
			mMapOt.put("IdTypeOt", pOT.getIdType() + "");
			mMapOt.put("IdObjet", pOT.getIDObj() + "");
			mMapOt.put("RefObjet", pOT.getRefObj() + "");

	  		
			NodeInterfaceElement mNodeOT = new NodeInterfaceElement("Ot", mMapOt);
			
			
			//Etat OT
			HashMap<String, String> mMapEtat = new HashMap<String, String>();
			mMapEtat.put("IdEtatOt", pOT.getState() + "");
			mMapEtat.put("DateHeureDebut", pDateEtat);
			mMapEtat.put("DateHeureFin", pDateEtat);
			mMapEtat.put("Commentaire", pOT.getComment());
			mMapEtat.put("Lat3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getX()));
			mMapEtat.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			mMapEtat.put("Fix", "1");
			mMapEtat.put("NbSat", Gps.getInstance().getNbSatellite());
			mMapEtat.put("Vitesse",  Gps.getInstance().getSpeed() );
			mMapEtat.put("Cap",  Gps.getInstance().getCap() );
			// Contact
			if(pKe.trameinfo.getContactOn()){
				mMapEtat.put("Contact", "1");
			}else{
				mMapEtat.put("Contact", "0");
			}
			mMapEtat.put("TOR",  "" + pKe.trameinfo.getTor());
			mMapEtat.put("ANA1",  "" + pKe.trameinfo.getAna1());
			mMapEtat.put("ANA2",  "" + pKe.trameinfo.getAna2());
			mMapEtat.put("ANA3",  "" + pKe.trameinfo.getAna3());
			mMapEtat.put("ANA4", "" + pKe.trameinfo.getAna4());
			mMapEtat.put("CodeChauffeur", pMis.getCodeDriver());
			mMapEtat.put("CodePassage",  "0");
			mMapEtat.put("CodeTournee", pMis.getCodeObjet());
			mMapEtat.put("TypeTournee",  "0");
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				mMapEtat.put("ImputationChrono",  "" + KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			mMapEtat.put("EtatConnexion", "1");
			mMapEtat.put("EtatLien", "1");
			mMapEtat.put("Pesee",  "0");
			mMapEtat.put("DatePesee", "");
			mMapEtat.put("Photos", pOT.getStrLstPicturesNames()); 
			
			mMapEtat.put("Signatures", pOT.getSignatureName());
			mMapEtat.put("AutresFichiers", "");
			NodeInterfaceElement mNodeEtat= new NodeInterfaceElement("EtatOT", mMapEtat);
			
			ArrayList<Anomalie> lstAnoToFlag = new ArrayList<Anomalie>();
			// Only anomalies whose isSend is false are added. A second call for the same OT
			// therefore does not resend an anomaly once an earlier call has completed.
			for (Anomalie pAnomalie : pOT.getLstAno()) {
				if(!pAnomalie.isSend()){
					HashMap<String, String> mMapAno = new HashMap<String, String>();
					mMapAno.put("IdVehicule", "" + mIdVehicule);
					// Code and Type come from the last sub-type of the anomaly, so each unsent
					// anomaly must have at least one sub-type.
					mMapAno.put("Code", pAnomalie.getLstSubType().get(pAnomalie.getLstSubType().size() - 1).getCode());
					mMapAno.put("Type", pAnomalie.getLstSubType().get(pAnomalie.getLstSubType().size() - 1).getType());
					mMapAno.put("Tud150", pAnomalie.getCommentUser());
					mMapAno.put("Dh", pAnomalie.getDate() + "");
					mMapAno.put("Lon", pAnomalie.getLon() + ""); 
					mMapAno.put("Lat", pAnomalie.getLat() + ""); 
					// ReferenceMission inside each event is the mission's local reference,
					// whatever the mission's origin.
					mMapAno.put("ReferenceMission", pMis.getLocalRef());
					mMapAno.put("NumeroRue", pAnomalie.getNumAddress()); 
					mMapAno.put("Adresse", pAnomalie.getAddress()); 
					mMapAno.put("Commune", pAnomalie.getCity()); 
					mMapAno.put("Photos", pAnomalie.getStrLstPicturesNames()); 
					// Signatures and AutresFichiers are sent empty for these events, while Photos
					// carries the anomaly's pictures.
					mMapAno.put("Signatures", ""); 
					mMapAno.put("AutresFichiers", ""); 
					mMapAno.put("Nud4", pAnomalie.getTravailRealiseValue()); 
					NodeInterfaceElement mNodeAno= new NodeInterfaceElement("Evenement", mMapAno);
					
					mNodeOT.addOneChild(mNodeAno);
					
					// The flag is set only once createCommandFile has returned. If that call
					// throws, the anomaly stays unflagged and is sent next time.
					lstAnoToFlag.add(pAnomalie);
				}
				
			}
			// The EtatOT node is added after all anomaly Evenement nodes, so it is the Ot node's
			// last child.
			mNodeOT.addOneChild(mNodeEtat);
			
			
			mNodeMis.addOneChild(mNodeOT);
			lstNodeMis.add(mNodeMis);
			
			String idDoc = new Date().getTime() + mImei;
			String mType = "MOB_ADD_ETAT_OT";
			
			// The document id and command follow the other OT state messages, with pDateEtat in
			// the reference position.
			String result = createCommandFile(mMapRoot, lstNodeMis, idDoc, mType, mImei, pDateEtat, mPathToCreateFile);
			for (Anomalie pAnomalie : lstAnoToFlag) {
				pAnomalie.setIsSend(true);
			}
			return result;
		}else{
			return "";
		}
	}
	
	
	/**
	 * Piloting variant. It sends the OT state with exactly one anomaly, the one passed in, plus
	 * the label of the chosen sub-type. It neither checks nor sets the anomaly's sent flag.
	 */
	public String createEtatOTWithAnomaliePiloting(OT pOT, Mission pMis, Anomalie pAno, Evenement pSubType, String pDateEtat, KelinaManager pKe) throws Exception{
		if(!mIsDemo){
			
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
			HashMap<String, String> mMapMis = new HashMap<String, String>();
			// Both Id and ReferenceMission are sent for the mission, whatever its origin.
			mMapMis.put("Id", pMis.getIDMission());
			mMapMis.put("ReferenceMission", pMis.getLocalRef());
			mMapMis.put("IdVehicule", mIdVehicule + "");
			mMapMis.put("Nom", pMis.getLibelle());
			mMapMis.put("DateDebut", pMis.getDateTheo());
			mMapMis.put("HeureDebut", pMis.getHeureTheo());
			mMapMis.put("DateFin", pMis.getDateTheoEnd());
			mMapMis.put("HeureFin", pMis.getHeureTheoEnd());
			mMapMis.put("IdTypeMission",  pMis.getIdTypeMission());
	  		ArrayList<NodeInterfaceElement> lstNodeMis = new ArrayList<NodeInterfaceElement>();
	  		NodeInterfaceElement mNodeMis = new NodeInterfaceElement("Mission", mMapMis);
	  		
			
			
	  		
	  		HashMap<String, String> mMapOt = new HashMap<String, String>();
	  		
			// The OT is always named by Id, with ReferenceOt sent empty, and no RefObjet is
			// included.
			mMapOt.put("Id", pOT.getId() + "");
			mMapOt.put("ReferenceOt", "");
			mMapOt.put("Ordre", pOT.getOrdre() + "");
			mMapOt.put("Nom", pOT.getName() + "");
			mMapOt.put("DateDebut",  pOT.getDateDebut());
			mMapOt.put("HeureDebut",  pOT.getHeureDebut() );
			mMapOt.put("IdTypeOt", pOT.getIdType() + "");
			mMapOt.put("IdObjet", pOT.getIDObj() + "");
	  		
			NodeInterfaceElement mNodeOT = new NodeInterfaceElement("Ot", mMapOt);
			
			
			//Etat OT
			HashMap<String, String> mMapEtat = new HashMap<String, String>();
			mMapEtat.put("IdEtatOt", pOT.getState() + "");
			mMapEtat.put("DateHeureDebut", pDateEtat);
			mMapEtat.put("DateHeureFin", pDateEtat);
			mMapEtat.put("Commentaire", pOT.getComment());
			mMapEtat.put("Lat3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getX()));
			mMapEtat.put("Lon3000", "" + LibUtils.floatCoordTo3000((float) Gps.getInstance().getY()));
			mMapEtat.put("Fix", "1");
			mMapEtat.put("NbSat", Gps.getInstance().getNbSatellite());
			mMapEtat.put("Vitesse",  Gps.getInstance().getSpeed() );
			mMapEtat.put("Cap",  Gps.getInstance().getCap() );
			// Contact
			if(pKe.trameinfo.getContactOn()){
				mMapEtat.put("Contact", "1");
			}else{
				mMapEtat.put("Contact", "0");
			}
			mMapEtat.put("TOR",  "" + pKe.trameinfo.getTor());
			mMapEtat.put("ANA1",  "" + pKe.trameinfo.getAna1());
			mMapEtat.put("ANA2",  "" + pKe.trameinfo.getAna2());
			mMapEtat.put("ANA3",  "" + pKe.trameinfo.getAna3());
			mMapEtat.put("ANA4", "" + pKe.trameinfo.getAna4());
			mMapEtat.put("CodeChauffeur", pMis.getCodeDriver());
			mMapEtat.put("CodePassage",  "0");
			mMapEtat.put("CodeTournee", pMis.getCodeObjet());
			mMapEtat.put("TypeTournee",  "0");
			if(KelinaManager.getInstance().isBluetoothConnectedToPasserelle()){
				mMapEtat.put("ImputationChrono",  "" + KelinaManager.getInstance().trameinfo.getImputationchrono());
			}
			mMapEtat.put("EtatConnexion", "1");
			mMapEtat.put("EtatLien", "1");
			mMapEtat.put("Pesee",  "0");
			mMapEtat.put("DatePesee", "");
			mMapEtat.put("Photos", pOT.getStrLstPicturesNames()); 
			mMapEtat.put("Signatures", pOT.getSignatureName());
			mMapEtat.put("AutresFichiers", "");
			NodeInterfaceElement mNodeEtat= new NodeInterfaceElement("EtatOT", mMapEtat);
			
			
			HashMap<String, String> mMapAno = new HashMap<String, String>();
			mMapAno.put("IdVehicule", mIdVehicule + "");
			// Code and Type come from the anomaly's last sub-type, which must exist.
			mMapAno.put("Code", pAno.getLstSubType().get(pAno.getLstSubType().size() - 1).getCode());
			mMapAno.put("Type", pAno.getLstSubType().get(pAno.getLstSubType().size() - 1).getType());
			// Tud30 is the label of the sub-type passed in, which need not be the last one used
			// for Code and Type.
			mMapAno.put("Tud30", pSubType.getLibelle());
			mMapAno.put("Tud150", pAno.getCommentUser());
			// Nud1 and Nud2 repeat the mission id and the OT id inside the event.
			mMapAno.put("Nud1", pMis.getIDMission());
			mMapAno.put("Nud2", pOT.getId() + "");
			mMapAno.put("Dh", pAno.getDate() + "");
			mMapAno.put("Lon", pAno.getLon() + ""); 
			mMapAno.put("Lat", pAno.getLat() + ""); 
			mMapAno.put("ReferenceMission", pMis.getLocalRef()); 
			mMapAno.put("NumeroRue", pAno.getNumAddress()); 
			mMapAno.put("Adresse", pAno.getAddress()); 
			mMapAno.put("Commune", pAno.getCity()); 
			mMapAno.put("Photos",  pAno.getStrLstPicturesNames()); 
			mMapAno.put("Signatures", ""); 
			mMapAno.put("AutresFichiers", ""); 
			
			
			
			NodeInterfaceElement mNodeAno= new NodeInterfaceElement("Evenement", mMapAno);
			
			
			
			// The event precedes the state among the Ot node's children, as in
			// createEtatOTWithAnomalie.
			mNodeOT.addOneChild(mNodeAno);
			mNodeOT.addOneChild(mNodeEtat);
			
			
			mNodeMis.addOneChild(mNodeOT);
			lstNodeMis.add(mNodeMis);
			
			String idDoc = new Date().getTime() + mImei;
			String mType = "MOB_ADD_ETAT_OT";
			
			// The file uses command MOB_ADD_ETAT_OT, with pDateEtat in the reference position.
			return createCommandFile(mMapRoot, lstNodeMis, idDoc, mType, mImei, pDateEtat, mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	/**
	 * Sends updated mission details as one Mission node. Both ReferenceMission and Id are sent,
	 * and the command name passed is MOB_ADD_ETAT_OT.
	 */
	public String createMajMiss(Mission pMis, String pDate) throws Exception{
		
		if(!mIsDemo){
			
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
			
	  		
	  		HashMap<String,String> mMapMis = new HashMap<String, String>();
			
			mMapMis.put("ReferenceMission", pMis.getReferenceMission());
			mMapMis.put("Id", pMis.getIDMission());
			mMapMis.put("IdVehicule", "" + mIdVehicule);
			mMapMis.put("Nom", pMis.getLibelle());
			// Numero is fixed to "1".
			mMapMis.put("Numero", "1");
			mMapMis.put("Instruction", pMis.getComment());
			// IdZone and IdContact read the destination contact (getContactD), which must not be
			// null here.
			mMapMis.put("IdZone",  "" +  pMis.getContactD().getIDZone());
			mMapMis.put("XDest", pMis.getX());
			mMapMis.put("YDest", pMis.getY());
			mMapMis.put("DateDebut", pMis.getDateTheo());
			mMapMis.put("HeureDebut", pMis.getHeureTheo());
			mMapMis.put("DateFin", pMis.getDateTheoEnd());
			mMapMis.put("HeureFin", pMis.getHeureTheoEnd());
			mMapMis.put("IdContact", pMis.getContactD().getID() + "");
			mMapMis.put("CodeChauffeur", pMis.getCodeDriver());
			mMapMis.put("IdTypeMission", pMis.getIDObjet());
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Mission", mMapMis);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "MOB_ADD_ETAT_OT";
			
			// pDate reaches the reference position of the tree wrapper.
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, pDate, mPathToCreateFile);
		}else{
			return "";
		}
	
	}
	
	
/**
 * Sends updated OT details as one Ot node with command MAJ_OT. Both the mission (reference and id)
 * and the OT are named.
 */
public String createMajOt(OT pOT, Mission pMis, String pDate) throws Exception{
		
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		
	  		HashMap<String, String> mMapOt = new HashMap<String, String>();
	  		
	  		mMapOt.put("ReferenceMission", pMis.getReferenceMission());
	  		// IdMission is the mission id stored on the OT, while ReferenceMission comes from the
	  		// Mission passed in.
	  		mMapOt.put("IdMission", pOT.getIdMission() + "");
			mMapOt.put("Id", "" + pOT.getId());
			mMapOt.put("IdVehicule", "" + mIdVehicule);
			mMapOt.put("Nom", pOT.getName());
			mMapOt.put("Numero", pOT.getOrdre() + "");
			mMapOt.put("Instruction", pOT.getInstruction());
			mMapOt.put("IdZone", "" + pOT.getIDZoneL());
			mMapOt.put("X", pOT.getX() + "");
			mMapOt.put("Y", pOT.getY() + "");
			mMapOt.put("DateDebut", pOT.getDateDebut());
			mMapOt.put("HeureDebut", pOT.getHeureDebut());
			mMapOt.put("DateFin", pOT.getDateFin());
			mMapOt.put("HeureFin", pOT.getHeureFin());
			// IdContact reads the OT's loading contact, which must not be null.
			mMapOt.put("IdContact", pOT.getContactL().getID() + "");
			mMapOt.put("IdTypeOt", pOT.getIdType());
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Ot", mMapOt);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "MAJ_OT";
				// The last argument is "MAJ_OT", a fresh timestamp, "_" and the IMEI, with no base
				// folder prepended; for example 1000 and "ABC" give "MAJ_OT1000_ABC".
				String mRef = "MAJ_OT" + (new Date().getTime()) + "_" + mImei;
				return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, pDate, mRef);
			
		}else{
			return "";
		}
	
	}
	
	
	//ExecDebutTroncon
	public String createExecDebutTroncon(Troncon pTronc, Circuit pCircuit, KelinaManager pKe) throws Exception{
		// Reports the start of a circuit section. It sends the circuit id, version and start, and
		// the section id and start, with tfin empty.
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapTronc = new HashMap<String, String>();
			mMapTronc.put("cid", pCircuit.getID() + "");
			mMapTronc.put("cver", pCircuit.getVersion() + "");
			// Dates are formatted as yyyy-MM-dd HH:mm:ss from the circuit's start and the
			// section's start.
			mMapTronc.put("ddeb", LibUtils.getStringDate(pCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
			mMapTronc.put("tid", pTronc.getId() + "");
			mMapTronc.put("tdeb", LibUtils.getStringDate(pTronc.getStartedDate(), "yyyy-MM-dd HH:mm:ss"));
			// tfin is empty in the start message. The end message fills it from the section's
			// finish date.
			mMapTronc.put("tfin", "");
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Troncon", mMapTronc);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "ADD_INFO_EXEC_CIRCUIT";
			
			// Section messages use command ADD_INFO_EXEC_CIRCUIT with an empty reference.
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecFinTroncon
	public String createExecFinTroncon(Troncon pTronc, Circuit pCircuit, KelinaManager pKe) throws Exception{
		// Same fields as the section start, with tfin set from the section's finish date.
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapTronc = new HashMap<String, String>();
			mMapTronc.put("cid", pCircuit.getID() + "");
			mMapTronc.put("cver", pCircuit.getVersion() + "");
			mMapTronc.put("ddeb", LibUtils.getStringDate(pCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
			mMapTronc.put("tid", pTronc.getId() + "");
			mMapTronc.put("tdeb", LibUtils.getStringDate(pTronc.getStartedDate(), "yyyy-MM-dd HH:mm:ss"));
			// tfin is the section's finish date in the same yyyy-MM-dd HH:mm:ss format.
			mMapTronc.put("tfin", LibUtils.getStringDate(pTronc.getFinishDate(), "yyyy-MM-dd HH:mm:ss"));
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("Troncon", mMapTronc);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "ADD_INFO_EXEC_CIRCUIT";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecDebutService
	public String createExecDebutService(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
		// Reports the start of service for the circuit's route sheet under a ServD node.
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
	  		// A planned circuit names its route sheet by fid, and an unplanned one by its
	  		// no-planning reference fref. Only one of the two keys is sent, and the same choice
	  		// recurs in the FDR messages below.
	  		if(pCircuit.isPlannified()){
				mMapFdr.put("fid", pCircuit.getFdrId());
			}else{
				mMapFdr.put("fref", pCircuit.getNoPlanningId());
			}
			// fdate is the circuit's service start date formatted as yyyy-MM-dd HH:mm:ss.
			mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateDebService(), "yyyy-MM-dd HH:mm:ss"));
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("ServD", mMapFdr);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			// FDR messages share command ADD_INFO_EXEC_FDR. The node name (ServD, ServF, CollD,
			// CollF and the others below) tells them apart.
			String mType = "ADD_INFO_EXEC_FDR";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecFinService
	public String createExecFinService(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
		// End of service, under ServF.
		if(!mIsDemo){
			HashMap<String, String> mMapRoot = new HashMap<String, String>();
			mMapRoot.put("imei", mImei);
	  		mMapRoot.put("IdClient", mIdClient + "");
			
	  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
	  		if(pCircuit.isPlannified()){
				mMapFdr.put("fid", pCircuit.getFdrId());
			}else{
				mMapFdr.put("fref", pCircuit.getNoPlanningId());
			}
			// fdate is the circuit's service end date.
			mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateFinService(), "yyyy-MM-dd HH:mm:ss"));
			
			NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("ServF", mMapFdr);
			
			ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
			lstNode.add(mNodeMaj);
		
			String idDoc = new Date().getTime() + mImei;
			String mType = "ADD_INFO_EXEC_FDR";
			
			return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
		}else{
			return "";
		}
	}
	
	
	
	//ExecDebutCollecte
		public String createExecDebutCollecte(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
			// Start of collection under CollD, dated by the circuit's collection start date.
			if(!mIsDemo){
				HashMap<String, String> mMapRoot = new HashMap<String, String>();
				mMapRoot.put("imei", mImei);
		  		mMapRoot.put("IdClient", mIdClient + "");
				
		  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
		  		if(pCircuit.isPlannified()){
					mMapFdr.put("fid", pCircuit.getFdrId());
				}else{
					mMapFdr.put("fref", pCircuit.getNoPlanningId());
				}
				mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateDebCollecte(), "yyyy-MM-dd HH:mm:ss"));
				
				NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("CollD", mMapFdr);
				
				ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
				lstNode.add(mNodeMaj);
			
				String idDoc = new Date().getTime() + mImei;
				String mType = "ADD_INFO_EXEC_FDR";
				
				return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
			}else{
				return "";
			}
		}
		
		
		//ExecFinCollecte
		public String createExecFinCollecte(Circuit pCircuit, int pIdOt, KelinaManager pKe) throws Exception{
			// End of collection under CollF, dated by the circuit's collection end date.
			if(!mIsDemo){
				HashMap<String, String> mMapRoot = new HashMap<String, String>();
				mMapRoot.put("imei", mImei);
		  		mMapRoot.put("IdClient", mIdClient + "");
				
		  		HashMap<String, String> mMapFdr = new HashMap<String, String>();
		  		if(pCircuit.isPlannified()){
					mMapFdr.put("fid", pCircuit.getFdrId());
				}else{
					mMapFdr.put("fref", pCircuit.getNoPlanningId());
				}
				mMapFdr.put("fdate", LibUtils.getStringDate(pCircuit.getDateFinCollecte(), "yyyy-MM-dd HH:mm:ss"));
				
				NodeInterfaceElement mNodeMaj = new NodeInterfaceElement("CollF", mMapFdr);
				
				ArrayList<NodeInterfaceElement> lstNode = new ArrayList<NodeInterfaceElement>();
				lstNode.add(mNodeMaj);
			
				String idDoc = new Date().getTime() + mImei;
				String mType = "ADD_INFO_EXEC_FDR";
				
				return createCommandFile(mMapRoot, lstNode, idDoc, mType, mImei, "", mPathToCreateFile);
			}else{
				return "";
			}
		}

    /**
     * Creates a new route sheet (New node) for the circuit, with crew and vehicle observations.
     */
    public String createNewFdr(Circuit monCircuit, String observationEquipage, String observationVehicule, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
        // fref is sent always, whatever isPlannified returns, together with the circuit id.
        lstInfos.put("fref", monCircuit.getNoPlanningId());
        lstInfos.put("cid", ""+monCircuit.getID());
        lstInfos.put("eqobs", observationEquipage);
        lstInfos.put("vobs", observationVehicule);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("New", lstInfos));

        // Command ADD_INFO_EXEC_FDR with an empty reference.
        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Sends checklist results as Chk items in one ADD_INFO_BAV file, one item per element, each
     * tagged with origin CitiPAV.
     */
    public String createInfoCitiPavChecklist(Mission monMission, ArrayList<CheckListElement> lstCkList, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";

		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);

		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		// An empty checklist yields a file with no Chk items.
		for (CheckListElement l : lstCkList) {
			HashMap<String,String> lstInfos = new HashMap<String, String>();
			// A server mission that is not a template is named by trid. A terminal-made or
			// template mission is named by tref.
			if (!monMission.isCreatedOnTP() && !monMission.isMissionModele()) {
				lstInfos.put("trid", monMission.getIDMission());
			} else {
				lstInfos.put("tref", monMission.getReferenceMission());
			}
			lstInfos.put("ckdid", ""+l.getIDElement());
			// dateheure is the element's verification date. The FDR variant uses the build time
			// instead.
			lstInfos.put("dateheure", LibUtils.getStringDate(l.getDateVerif(), "yyyy-MM-dd HH:mm:ss"));
			lstInfos.put("lat", Gps.getInstance().getLattitude());
			lstInfos.put("lon", Gps.getInstance().getLongitude());
			// done is "1" for an element marked OK and "0" otherwise.
			if (l.isElementOk()) {
				lstInfos.put("done", "1");
			} else {
				lstInfos.put("done", "0");
			}
			lstInfos.put("orig", "CitiPAV");
			lstInfos.put("lieu", "");
			lstInfos.put("obs", l.getObservation());
			lstItems.add(new NodeInterfaceElement("Chk", lstInfos));
		}

		// The IMEI alone, without a timestamp, is passed right after the node list, in the
		// position where other builders pass time plus IMEI.
		return createCommandFileWithManyCmd(baseCommand, lstItems, mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    }

    /**
     * Sends FDR checklist results as Chk items, flattening one level of sub-elements. Each element
     * is followed by its own sub-elements; for example A(a1, a2), B gives A, a1, a2, B.
     */
    public String createInfoFdrChecklist(Circuit monCircuit, ArrayList<CheckListElement> lstCkList, KelinaManager dbmgr) throws Exception {
    	if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		for (CheckListElement l : lstCkList) {
			NodeInterfaceElement ne = createInfoFdrChecklistNode(monCircuit, l);
			lstItems.add(ne);
		
			// Only direct sub-elements are added. Sub-elements of sub-elements are not visited.
			if (!l.getLstSSElements().isEmpty()) {
				for (CheckListElement lCk : l.getLstSSElements()) {
					NodeInterfaceElement neSS = createInfoFdrChecklistNode(monCircuit, lCk);
					lstItems.add(neSS);
				}
				
			}
		
		}		
        
		// Command ADD_INFO_EXEC_FDR, with the IMEI alone in the position that holds the document
		// id elsewhere.
		return createCommandFileWithManyCmd(baseCommand, lstItems, mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Builds one Chk node for an FDR checklist element. The parent pass and the sub-element pass
     * both use it.
     */
    private NodeInterfaceElement createInfoFdrChecklistNode(Circuit monCircuit, CheckListElement element) throws Exception {
		new NodeInterfaceElement();
		HashMap<String,String> lstInfos = new HashMap<String, String>();
		// The route sheet key follows the fid or fref rule.
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		lstInfos.put("ckdid", ""+element.getIDElement());
		// fdate is the build time, not the element's verification date used by the CitiPAV
		// variant.
		lstInfos.put("fdate", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		// The position is written from Gps getLatDbl and getLonDbl as text, rather than from the
		// string getters used elsewhere.
		lstInfos.put("lat", ""+Gps.getInstance().getLatDbl());
		lstInfos.put("lon", ""+Gps.getInstance().getLonDbl());
		if (element.isElementOk()) {
			lstInfos.put("done", "1");
		} else {
			lstInfos.put("done", "0");
		}
		// orig is fixed to FDR, and lieu is always empty.
		lstInfos.put("orig", "FDR");
		lstInfos.put("lieu", "");
		lstInfos.put("obs", element.getObservation());
		return new NodeInterfaceElement("Chk", lstInfos);
    }

    /**
     * Reports a refuel (Carbu node) with quantity, place and fuel type, stamped with the call time
     * and the current position.
     */
    public String createInfoFdrCarburant(Circuit monCircuit, String qte, String lieu, String typeCarburant, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}	  		
		
		// fdate is the call time. The quantity and fuel type are passed through as given.
		lstInfos.put("fdate", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        lstInfos.put("qte", qte);
        lstInfos.put("lat", Gps.getInstance().getLattitude());
        lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("lieu", lieu);
        lstInfos.put("tcarburant", typeCarburant);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Carbu", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Sends the circuit's crew as Equip items in one file, one per crew member, and an empty list
     * yields no items.
     */
    public String createInfoFdrEquipage(Circuit monCircuit, ArrayList<Equipier> lstEquipage, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		for (Equipier eq : lstEquipage) {
			HashMap<String,String> lstElements = new HashMap<String, String>();
			if (monCircuit.isPlannified()) {
				lstElements.put("fid", monCircuit.getFdrId());
			} else {
				lstElements.put("fref", monCircuit.getNoPlanningId());
			}	  		
			// chfr is the crew member's own id.
			lstElements.put("chfr", ""+eq.getID());
			// chfp is the planning-side crew id when it is above -1, and otherwise the crew
			// member's own id, so it is never absent.
			if (eq.getIdEquipierPlanningFdr() > -1) {		
				lstElements.put("chfp", ""+eq.getIdEquipierPlanningFdr());
			} else {
				lstElements.put("chfp", ""+eq.getID());
			}				
			// role is sent only for a non-empty role label.
			if (!eq.getLibelleRoleEquipier().isEmpty()) {
				lstElements.put("role", eq.getLibelleRoleEquipier());
			}				
			NodeInterfaceElement nie = new NodeInterfaceElement("Equip", lstElements);
			lstItems.add(nie);
		}
		
		// Unlike the checklist builders, this file id is time plus IMEI.
		return createCommandFileWithManyCmd(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Reports the start mileage under KmDep. km is passed through as text.
     */
    public String createInfoFdrKilometreDepart(Circuit monCircuit, String km, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();

		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}

		// km is prefixed with "", so a null argument becomes "null".
		lstInfos.put("km", ""+km);
        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("KmDep", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "",  mPathToCreateFile);
    }

    /**
     * Reports the arrival mileage under KmArr, with the same route sheet key and text handling as
     * the start.
     */
    public String createInfoFdrKilometreArrivee(Circuit monCircuit, String km, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();

		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
				
		lstInfos.put("km", ""+km);
        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("KmArr", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Reports a pause with its start and end stamps, the current position and the place, under a
     * Pause node.
     */
    public String createInfoFdrPause(Circuit monCircuit, Date tsDeb, Date tsFin, String lieu, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);

		HashMap<String,String> lstInfos = new HashMap<String, String>();
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		  
		
		// Both stamps come from the Date arguments formatted as yyyy-MM-dd HH:mm:ss.
		lstInfos.put("fdatedeb", LibUtils.getStringDate(tsDeb, "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("fdatefin", LibUtils.getStringDate(tsFin, "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
		lstInfos.put("lieu", lieu);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		lstItems.add(new NodeInterfaceElement("Pause", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Sends the circuit's crew and vehicle observations under an Obs node. The observations are
     * read from the circuit rather than from arguments.
     */
    public String createInfoFdrObservation(Circuit monCircuit, String observation, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
      	if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}
      	// eqobs and vobs are read from the circuit at call time, so they must be stored there
      	// first.
      	lstInfos.put("eqobs", monCircuit.getObservationEquipage());
      	lstInfos.put("vobs", monCircuit.getObservationVehicule());
      	lstInfos.put("lat", Gps.getInstance().getLattitude());
      	lstInfos.put("lon", Gps.getInstance().getLongitude());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Obs", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Sends the circuit's recap observation under ObsRecap, with the current position.
     */
    public String createInfoFdrRecapObservation(Circuit monCircuit) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
      	if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}
      	// cobs is read from the circuit.
      	lstInfos.put("cobs", monCircuit.getObservationCircuit());
      	lstInfos.put("lat", Gps.getInstance().getLattitude());
      	lstInfos.put("lon", Gps.getInstance().getLongitude());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("ObsRecap", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

   /**
    * Envoie une pesee (vidage) rattachee a la FDR du circuit
    * @param monCircuit
    * @param qte
    * @param ticket
    * @param lieu
    * @param typeDechet
    * @param zoneTickte
    * @param dbmgr
    */
    public String createInfoFdrVidage(Circuit monCircuit, String qte, String ticket, String lieu, String typeDechet, String zoneTickte, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		// The route sheet key follows the fid or fref rule.
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		
		// fdate is the call time. This seven-argument form has no stored weighing date and sends
		// no weighing number.
		lstInfos.put("fdate", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("qte", qte);
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("tckt", ticket);
        lstInfos.put("lieu", lieu);
        lstInfos.put("type", typeDechet);
        // zone is the ticket zone argument, and type is the waste type.
        lstInfos.put("zone", zoneTickte);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Pesee", lstInfos));
			
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

   /**
    * Envoie une pesee (vidage) rattachee a la FDR du circuit
    * @param monCircuit
    * @param vidage
    */
    public String createInfoFdrVidage(Circuit monCircuit, Vidage vidage) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		
		// This overload dates the weighing from the Vidage itself.
		lstInfos.put("fdate", LibUtils.getStringDate(vidage.getDateVidage(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("qte", vidage.getPoids());
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("tckt", vidage.getTicket());
        lstInfos.put("lieu", vidage.getLieu());
        lstInfos.put("type", vidage.getTypeDechet());
        lstInfos.put("zone", vidage.getIdLieuZone());
        // num carries the weighing number, which the seven-argument form lacks.
        lstInfos.put("num", vidage.getNumeroVidage());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Pesee", lstInfos));
			
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

   /**
    * Envoie la mise a jour d'une pesee (vidage) rattachee a la FDR du circuit
    * @param monCircuit
    * @param vidage
    */
    public String createInfoMajFdrVidage(Circuit monCircuit, Vidage vidage) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
		if (monCircuit.isPlannified()) {
			lstInfos.put("fid", monCircuit.getFdrId());
		} else {
			lstInfos.put("fref", monCircuit.getNoPlanningId());
		}
		
		// An update carries both the original weighing date (fdatei) and the update date
		// (fdatemaj). The MAJPesee node name tells it apart from a new weighing.
		lstInfos.put("fdatei", LibUtils.getStringDate(vidage.getDateVidage(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("fdatemaj", LibUtils.getStringDate(vidage.getDateMajVidage(), "yyyy-MM-dd HH:mm:ss"));
		lstInfos.put("qte", vidage.getPoids());
		lstInfos.put("lat", Gps.getInstance().getLattitude());
		lstInfos.put("lon", Gps.getInstance().getLongitude());
        lstInfos.put("tckt", vidage.getTicket());
        lstInfos.put("lieu", vidage.getLieu());
        lstInfos.put("type", vidage.getTypeDechet());
        lstInfos.put("zone", vidage.getIdLieuZone());
        lstInfos.put("num", vidage.getNumeroVidage());

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("MAJPesee", lstInfos));
			
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
    }

    /**
     * Reports the unloading of a BAV round under a Vidage node. It sends a random reference, the
     * zone, matricule, ticket and weight, and the call time.
     */
    public String createInfoVidageBAV(Mission monMission,
    		String qte,
    		String ticket,
    		String lieu,
    		String matricule,
    		String zoneTicket,
    		KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
        // Each call gets a new random UUID as its reference.
        lstInfos.put("ref", UUID.randomUUID().toString());
        // Terminal-made missions send tref. Template missions send tref plus the template id and
        // version. Other server missions send trid.
        if (monMission.isCreatedOnTP()) {
        	lstInfos.put("tref", monMission.getReferenceMission());
        } else {
        	if (monMission.isMissionModele()) {
        		lstInfos.put("tref", monMission.getReferenceMission());
        		lstInfos.put("tmdlid", monMission.getIDMissionModele());
        		lstInfos.put("tmdlver", monMission.getVersionMissionModele());
        	} else {
        		lstInfos.put("trid", monMission.getIDMission());
        	}
        }
        // zid is the ticket zone passed in.
        lstInfos.put("zid", zoneTicket);
        lstInfos.put("dateheure", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        lstInfos.put("mat", matricule);
        lstInfos.put("tkt", ticket);
        lstInfos.put("pds", qte);

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("Vidage", lstInfos));
			
		// Command ADD_INFO_BAV with an empty reference.
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    }
    
    /**
     * Reports the start of a circuit under a Debut node, with the planning id in plgid.
     */
    public String createExecDebutCircuit(Circuit monCircuit, int idPlng, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);	
		
		HashMap<String,String> lstInfos = new HashMap<String, String>();
		lstInfos.put("cid", ""+monCircuit.getID());
		lstInfos.put("cver", ""+monCircuit.getVersion());
		lstInfos.put("ddeb", LibUtils.getStringDate(monCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
		// idPlng is sent as text, including negative values.
		lstInfos.put("plgid", ""+idPlng);
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		lstItems.add(new NodeInterfaceElement("Debut", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_CIRCUIT", mImei, "", mPathToCreateFile);
    }

    /**
     * Circuit start variant that carries the route sheet key (fid or fref) instead of plgid, under
     * DebutFdr.
     */
    public String createExecDebutCircuitWithFDR(Circuit monCircuit, int idPlng, KelinaManager dbmgr) throws Exception {
        if (mIsDemo) return "";

        HashMap<String,String> baseCommand = new HashMap<String, String>();
        baseCommand.put("imei", mImei);
        baseCommand.put("IdClient", ""+mIdClient);

        HashMap<String,String> lstInfos = new HashMap<String, String>();
        lstInfos.put("cid", ""+monCircuit.getID());
        lstInfos.put("cver", ""+monCircuit.getVersion());
        lstInfos.put("ddeb", LibUtils.getStringDate(monCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
		if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}

        ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
        lstItems.add(new NodeInterfaceElement("DebutFdr", lstInfos));

        return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_CIRCUIT", mImei, "", mPathToCreateFile);
    }

    /**
     * Reports the end of a circuit under a Fin node, with start and end dates and the route sheet
     * key.
     */
    public String createExecFinCircuit(Circuit monCircuit, int idPlng, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		HashMap<String,String> baseCommand = new HashMap<String, String>();
		baseCommand.put("imei", mImei);
		baseCommand.put("IdClient", ""+mIdClient);	
		
		HashMap<String,String> lstInfos = new HashMap<String, String>();
		lstInfos.put("cid", ""+monCircuit.getID());
		lstInfos.put("cver", ""+monCircuit.getVersion());
		lstInfos.put("ddeb", LibUtils.getStringDate(monCircuit.getDateDebCircuit(), "yyyy-MM-dd HH:mm:ss"));
		// dfin is the circuit's end date formatted as yyyy-MM-dd HH:mm:ss.
		lstInfos.put("dfin", LibUtils.getStringDate(monCircuit.getDateFinCircuit(), "yyyy-MM-dd HH:mm:ss"));
		if (monCircuit.isPlannified()) {
      		lstInfos.put("fid", monCircuit.getFdrId());
      	} else {
      		lstInfos.put("fref", monCircuit.getNoPlanningId());
      	}
		
		ArrayList<NodeInterfaceElement> lstItems = new ArrayList<NodeInterfaceElement>();
		lstItems.add(new NodeInterfaceElement("Fin", lstInfos));
		
		return createCommandFile(baseCommand, lstItems, new Date().getTime()+mImei, "ADD_INFO_EXEC_CIRCUIT", mImei, "", mPathToCreateFile);
    }
	
	public String createExecVidageCircuit(Circuit monCircuit, String qte, String matricule, KelinaManager dbmgr) throws Exception {
		if (mIsDemo) return "";
		
		return "";
	}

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
        // Stays "" in demo mode. Otherwise it holds the writer's result.
        String nameResult = "";
        
    	if(!mIsDemo)
    	{
    		// The header for ADD_INFO_BAV messages holds the configured IMEI and client.
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		//Compl閠er les informations du BAV
    		if(bav.isCreatedOnTP())
    			mapPrincipale.put("ref", bav.getBavReference());
    		else
    			mapPrincipale.put("bavid", "" + bav.getBavId());
    		// dateheure is the collection date given by the caller, not the build time.
    		mapPrincipale.put("dateheure", LibUtils.getStringDate(dateCollecte, "yyyy-MM-dd HH:mm:ss"));
    		
    		//Compl閠er les informations de la mission
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else if(mission.isMissionModele())
    		{
    			// For template missions the template reference, id and version are sent. tbmid
    			// then names the BAV's template entry, unless the BAV was not planned on the
    			// round.
    			mapPrincipale.put("tref", mission.getReferenceMission());
    			mapPrincipale.put("tmdlid", mission.getIDMissionModele());
    			mapPrincipale.put("tmdlver", mission.getVersionMissionModele());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbmid", bav.getIdTemplateModele());
    		}
            else
            {
                // For server missions trid names the round, and tbid names the BAV's round entry.
                // tbid is also left out for BAVs not planned on the round.
                mapPrincipale.put("trid", mission.getIDMission());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbid", "" + bav.getId());
            }
    		
    		//Compl閠er les informations de collecte
    		mapPrincipale.put("taux", "" + tauxRemplissage);
    		// taux and pds carry the fill rate and the collected quantity as given.
    		mapPrincipale.put("pds", "" + nbrCollecte);
    		// photos is always sent empty, and the position is read from Gps.
    		mapPrincipale.put("photos", "");
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		listMessages.add(new NodeInterfaceElement("Collecte", mapPrincipale));
    		
    		// Collecte node under ADD_INFO_BAV. The relevé and ignore builders below apply the
    		// same identification rules under their own node names.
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
            // dateheure is the observation date passed in.
            mapPrincipale.put("dateheure", LibUtils.getStringDate(dateReleve, "yyyy-MM-dd HH:mm:ss"));
    		
            //Compl閠er les informations de la mission
            if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
            else if(mission.isMissionModele())
            {
                mapPrincipale.put("tref", mission.getReferenceMission());
                mapPrincipale.put("tmdlid", mission.getIDMissionModele());
                mapPrincipale.put("tmdlver", mission.getVersionMissionModele());
                // For template missions tbmid is added unless the BAV was not planned on the
                // round, the same rule as for a collection.
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbmid", bav.getIdTemplateModele());
            }
            else
            {
                mapPrincipale.put("trid", mission.getIDMission());
                if(!bav.isBavNonPrevuOnTrn()) mapPrincipale.put("tbid", "" + bav.getId());
            }
    		
            //Compl閠er les informations de relev锟 d'un bav
            mapPrincipale.put("taux", "" + nivTR);
            // nivTR goes to taux and nbrCol to pds.
            mapPrincipale.put("pds", "" + nbrCol);
            mapPrincipale.put("photos", "");
            mapPrincipale.put("lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            // Same fields as a collection, but under a Releve node.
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
    		// dateheure is the date passed in.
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
    		// An ignored BAV carries no rate or quantity, only identification, date, empty photos
    		// and position.
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		// Ignore node under ADD_INFO_BAV.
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
    		
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		//Compl閠er les informations de la mission
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else
                mapPrincipale.put("trid", mission.getIDMission());
    		// The pause start is read from the mission, so it must be set there before this call.
    		mapPrincipale.put("dateheure", LibUtils.getStringDate(mission.getDateDebutPauseTournee(), "yyyy-MM-dd HH:mm:ss"));
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		// MEPauseDeb node. Only tref or trid identifies the mission; template id and version
    		// are not sent.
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
    		
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else
                mapPrincipale.put("trid", mission.getIDMission());
    		// Start and end are both read from the mission's stored pause dates.
    		mapPrincipale.put("dateheuredeb", LibUtils.getStringDate(mission.getDateDebutPauseTournee(), "yyyy-MM-dd HH:mm:ss"));
    		mapPrincipale.put("dateheurefin", LibUtils.getStringDate(mission.getDateFinPauseTournee(), "yyyy-MM-dd HH:mm:ss"));
    		// duree is the number of seconds between the mission's pause start and end, as
    		// computed by LibUtils; for example 10:00:00 to 10:15:30 gives 930.
    		mapPrincipale.put("duree", "" + LibUtils.getTimeInSecondBetweenTwoDate(mission.getDateDebutPauseTournee(), mission.getDateFinPauseTournee()));
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		// MEPauseFin node under ADD_INFO_BAV.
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
        
    	// A null mission also returns "" without building anything.
    	if(!mIsDemo && mission != null)
    	{
    		HashMap<String, String> mapMessage = new HashMap<String, String>();
    		mapMessage.put("imei", mImei);
    		mapMessage.put("IdClient", "" + mIdClient);
    		
    		HashMap<String, String> mapPrincipale = new HashMap<String, String>();
    		
    		if(mission.isCreatedOnTP())
                mapPrincipale.put("tref", mission.getReferenceMission());
    		else
                mapPrincipale.put("trid", mission.getIDMission());
    		// Start and end are passed as ready-made strings and duree as given. Nothing is
    		// computed here, and no position is sent.
    		mapPrincipale.put("dateheuredeb", dateDebutPause);
    		mapPrincipale.put("dateheurefin", dateFinPause);
    		mapPrincipale.put("duree", "" + duree);
    		
    		ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
    		// Pause node under ADD_INFO_BAV.
    		listMessages.add(new NodeInterfaceElement("Pause", mapPrincipale));
    		
    		nameResult =createCommandFile(mapMessage, listMessages, ""+new Date().getTime() + mImei, "ADD_INFO_BAV", mImei, "", mPathToCreateFile);
    	}
    	
        return nameResult;
    }

    /**
     * Declares a new BAV round created on the terminal under AddTournee, with its label, its start
     * date and, when known, the driver id.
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
            // tref is always sent. Template id and version are added for template missions.
            mapPrincipale.put("tref", misson.getReferenceMission());
            if(misson.isMissionModele())
            {
                mapPrincipale.put("tmdlid", misson.getIDMissionModele());
                mapPrincipale.put("tmdlver", misson.getVersionMissionModele());
            }
            mapPrincipale.put("lib", misson.getLibelle());
            // dateheuredeb is the start date passed in, formatted as yyyy-MM-dd HH:mm:ss.
            mapPrincipale.put("dateheuredeb", LibUtils.getStringDate(debutTournee, "yyyy-MM-dd HH:mm:ss"));
            
            //Compl閚ation du champ chauffeur si ident
            try
            {
            	// An empty crew list sends chfid empty. A first crew member whose id is 1 or less
            	// leaves chfid out. An exception while reading the list sends chfid empty.
            	if(misson.getListEquipier().size() > 0)
                {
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
            // AddTournee node under ADD_INFO_BAV.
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
            
            // Only a server mission that is not a template is named by trid. Template and
            // terminal-made missions use tref, and no template id or version is sent.
            if(!mission.isCreatedOnTP() && !mission.isMissionModele())
                mapPrincipale.put("trid", mission.getIDMission());
            else
                mapPrincipale.put("tref", mission.getReferenceMission());
    			
            //Compl閠er les informations de l'heure du d閎ut de l'tourn閑.
            mapPrincipale.put("dateheure", LibUtils.getStringDate(dateDebutTournee, "yyyy-MM-dd HH:mm:ss"));
            // The position is read from Gps at call time.
            mapPrincipale.put("lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("lon", Gps.getInstance().getLongitude());
            
            //Compl閚ation du champ chauffeur si ident
            try
            {
            	// The same driver rule as createNewTourneeBavWithoutBav decides chfid.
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
            // DebTournee node under ADD_INFO_BAV.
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
    			
            // Same trid or tref rule as the start of service.
            if(!mission.isCreatedOnTP() && !mission.isMissionModele())
                mapPrincipale.put("trid", mission.getIDMission());
            else
                mapPrincipale.put("tref", mission.getReferenceMission());
            
            //Compl閠er les informations de l'heure de la fin de l'tourn閑.
            mapPrincipale.put("dateheure", LibUtils.getStringDate(dateFinTournee, "yyyy-MM-dd HH:mm:ss"));
            mapPrincipale.put("lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("lon", Gps.getInstance().getLongitude());
            
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            // FinTournee node. No driver id is sent at the end.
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
            // Code is the urgency code passed in.
            mapPrincipale.put("Code", urgence);
            // Terminal-made missions send tref. Template missions send tref with the template id
            // and version. Other missions send trid.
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
                
            // The BAV is named by ref when created on the terminal, and by bavid otherwise.
            if(bav.isCreatedOnTp())
                mapPrincipale.put("ref", bav.getReference());
            else
                mapPrincipale.put("bavid", "" + bav.getIDBav());
            mapPrincipale.put("Tud150", "");
            mapPrincipale.put("Lat", Gps.getInstance().getLattitude());
            mapPrincipale.put("Lon", Gps.getInstance().getLongitude());
            mapPrincipale.put("Type", "1");
            // Texte carries the mission address. Address fields and attachments are sent empty,
            // and Tud150 is empty.
            mapPrincipale.put("Texte", mission.getAdresse());
            // Dh is the call time.
            mapPrincipale.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            mapPrincipale.put("IdVehicule", mIdVehicule);
            mapPrincipale.put("NumeroRue", "");
            mapPrincipale.put("Adresse", "");
            mapPrincipale.put("Commune", "");
            mapPrincipale.put("Photos", "");
            mapPrincipale.put("Signatures", "");
            mapPrincipale.put("AutresFichiers", "");
            
            ArrayList<NodeInterfaceElement> listMessages = new ArrayList<NodeInterfaceElement>();
            // EvtTournee node under ADD_INFO_BAV.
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
    		// Type, code, comment, position, date and attachments come from the anomaly. The
    		// mission is identified by the same three-way rule as round events.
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
    		mapPrincipal.put("Lat", "" + anomalie.getLat());
    		mapPrincipal.put("Lon", "" + anomalie.getLon());
    		mapPrincipal.put("Dh", anomalie.getDate());
    		// IdVehicule is the configured vehicle.
    		mapPrincipal.put("IdVehicule", mIdVehicule);
    		mapPrincipal.put("NumeroRue", anomalie.getNumAddress());
    		mapPrincipal.put("Adresse", anomalie.getAddress());
    		mapPrincipal.put("Commune", anomalie.getCity());
    		
    		mapPrincipal.put("Photos", anomalie.getStrLstPicturesNames());
    		mapPrincipal.put("Signatures", anomalie.getSignatureName());
    		mapPrincipal.put("AutresFichiers", anomalie.getUserVocalMemoName());
    		
    		ArrayList<NodeInterfaceElement> listMessage = new ArrayList<NodeInterfaceElement>();
    		listMessage.add(new NodeInterfaceElement("Evenement", mapPrincipal));
    		
    		// Evenement node under ADD_INFO_BAV.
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
            
    		// Adds the BAV identification (ref or bavid) to the round anomaly fields. Otherwise
    		// this matches createAnomalieTournee.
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
    		
    		// Evenement node under ADD_INFO_BAV.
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
    		// codeChauffeur is the driver's badge, and dateIdent is the call time.
    		mapPrincipale.put("codeChauffeur", chauffeur.getBadge());
    		mapPrincipale.put("dateIdent", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
    		mapPrincipale.put("lat", Gps.getInstance().getLattitude());
    		mapPrincipale.put("lon", Gps.getInstance().getLongitude());
    		// Speed and altitude are read from Gps with the position.
    		mapPrincipale.put("vitesse", Gps.getInstance().getSpeed());
    		mapPrincipale.put("altitude", Gps.getInstance().getAltitude());
    		// boitierId and serveurId come from the eight-argument configure. With the other
    		// overloads they hold earlier values or null.
    		mapPrincipale.put("boitierId", mIdBoitier);
    		mapPrincipale.put("serveurId", mIdServeur);
    		
    		ArrayList<NodeInterfaceElement> listMessage = new ArrayList<NodeInterfaceElement>();
    		listMessage.add(new NodeInterfaceElement("IdentC", mapPrincipale));
    		
    		// IdentC node with command ADD_IDENT_CHAUFFEUR.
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
    		// Desidentification reuses the IdentC layout with the fixed code 65535 in place of a
    		// badge.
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

    /**
     * Reports the start mileage of a BAV round under KmDep, with command ADD_INFO_BAV.
     */
    public String createMsgExploitationKmDepartPav(Mission kMission, String timeStartButtonPressed) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> entete = new HashMap<String, String>();

            entete.put("imei", mImei);
            entete.put("IdClient", "" + this.mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            // Terminal-made or template missions send tref, others trid. No template id or version
            // is added here.
            if (kMission.isCreatedOnTP() || kMission.isMissionModele()) {
                data.put("tref", kMission.getReferenceMission());
            }else {
                data.put("trid", kMission.getIDMission());
            }

            // dateheure is the call time.
            data.put("dateheure", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

            data.put("lon", Gps.getInstance().getLongitude());
            data.put("lat", Gps.getInstance().getLattitude());
            // km_depart carries the timeStartButtonPressed string as given.
            data.put("km_depart", "" + timeStartButtonPressed);

            // chfid is the mission's stored driver id.
            data.put("chfid", kMission.getmIdChauffeur());
            ArrayList<NodeInterfaceElement> multipleElementNode = new ArrayList<NodeInterfaceElement>();
            NodeInterfaceElement element = new NodeInterfaceElement("KmDep", data);
            multipleElementNode.add(element);

            /**
             * ************************************** Create the message to
             * transmit*********************************************************
             */
            return createCommandFile(entete, multipleElementNode, new Date().getTime() + this.mImei,
                    "ADD_INFO_BAV", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Arrival counterpart of the round start mileage: node KmArr, with the value in km_arrivee.
     */
    public String createMsgExploitationKmFinPav(Mission kMission, String timeEndButtonPressed) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> entete = new HashMap<String, String>();

            entete.put("imei", mImei);
            entete.put("IdClient", "" + this.mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            if (kMission.isCreatedOnTP() || kMission.isMissionModele()) {
                data.put("tref", kMission.getReferenceMission());
            }else {
                data.put("trid", kMission.getIDMission());
            }

            data.put("dateheure", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

            data.put("lon", Gps.getInstance().getLongitude());
            data.put("lat", Gps.getInstance().getLattitude());
            // km_arrivee carries the timeEndButtonPressed string as given.
            data.put("km_arrivee", "" + timeEndButtonPressed);

            data.put("chfid", kMission.getmIdChauffeur());
            ArrayList<NodeInterfaceElement> multipleElementNode = new ArrayList<NodeInterfaceElement>();
            NodeInterfaceElement element = new NodeInterfaceElement("KmArr", data);
            multipleElementNode.add(element);

            /**
             * ************************************** Create the message to
             * transmit*********************************************************
             */
            return createCommandFile(entete, multipleElementNode, new Date().getTime() + this.mImei,
                    "ADD_INFO_BAV", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Sends an exploitation event with command MOB_ADD_EVENEMENT, tying an event code and an
     * instruction to the circuit's route sheet.
     */
    public String createMsgExploitationKmFdr(Circuit mCircuit, String typeOfExploitation, String consigne, KelinaManager mKelinaManager) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> entete;
            entete = new HashMap<String, String>();

            entete.put("imei", this.mImei);
            entete.put("IdClient", "" + this.mIdClient);

            // Données du message
            HashMap<String, String> data = new HashMap<String, String>();
            // Code is the exploitation type passed in, and Type is fixed to "1".
            data.put("Code", typeOfExploitation);
            data.put("Type", "1");
            data.put("Texte", "");
            data.put("Lon", Gps.getInstance().getLongitude());
            data.put("Lat", Gps.getInstance().getLattitude());
            data.put("IdVehicule", this.mIdVehicule);
            // Dh is the call time. Address fields and attachments are empty.
            data.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            data.put("NumeroRue", "");
            data.put("Adresse", "");
            data.put("Commune", "");
            data.put("Photos", "");
            data.put("Signatures", "");
            data.put("AutresFichiers", "");

            //si le MCopy a une fdr on l'envoie , sinon on envoie la valeur : "NP"
            if (mCircuit.getFdrId().isEmpty()) {
                data.put("Tud10", "NP");
                // Tud150 carries the key that goes with the Tud10 flag: the no-planning reference
                // after "NP", and the route sheet id after "P". getFdrId must not be null.
                data.put("Tud150", mCircuit.getNoPlanningId());
            } else {
                data.put("Tud10", "P");
                data.put("Tud150", mCircuit.getFdrId());
            }

            // Tud20 carries the instruction (consigne).
            data.put("Tud20", consigne);

            return createCommandFile(entete, "Evenement", data, new Date().getTime() + this.mImei,
                    "MOB_ADD_EVENEMENT", this.mImei, "", this.mPathToCreateFile);

        }else {
            return "";
        }
    }

    /**
     * Plain exploitation event with a code and the instruction in Tud150. It carries no circuit
     * data.
     */
    public String createMsgExploitationLavar(String typeOfExploitation, String consigne) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> entete;
            entete = new HashMap<String, String>();

            entete.put("imei", this.mImei);
            entete.put("IdClient", "" + this.mIdClient);

            // Données du message
            HashMap<String, String> data = new HashMap<String, String>();
            data.put("Code", typeOfExploitation);
            data.put("Type", "1");
            data.put("Texte", "");
            data.put("Lon", Gps.getInstance().getLongitude());
            data.put("Lat", Gps.getInstance().getLattitude());
            data.put("IdVehicule", this.mIdVehicule);
            data.put("Dh", LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            data.put("NumeroRue", "");
            data.put("Adresse", "");
            data.put("Commune", "");
            data.put("Photos", "");
            data.put("Signatures", "");
            data.put("AutresFichiers", "");

            // Here the instruction goes to Tud150, not to Tud20 as in the circuit variant.
            data.put("Tud150", consigne);

            return createCommandFile(entete, "Evenement", data, new Date().getTime() + this.mImei,
                    "MOB_ADD_EVENEMENT", this.mImei, "", this.mPathToCreateFile);

        }else {
            return "";
        }
    }

    /********** DASRI functions **********/
    public String createDasriStartRoundReturnFlow(Round round) throws Exception {
        // Start-of-round flow: a DebTournee node dated by the round's real start.
        return createDasriRoundReturnFlow(round, "DebTournee", round.getRealStartDate());
    }

    /**
     * End-of-round flow: a FinTournee node dated by the round's real end.
     */
    public String createDasriEndRoundReturnFlow(Round round) throws Exception {
        return createDasriRoundReturnFlow(round, "FinTournee", round.getRealEndDate());
    }

    /**
     * Shared builder for round flows. Only the date and the round id are sent, under the node name
     * given, with command ADD_INFO_DASRI.
     */
    private String createDasriRoundReturnFlow(Round round, String flowName, String date) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            // The date string is sent as given, without reformatting.
            data.put("dateheure", date);
            data.put("trid", "" + round.getId());

            return createCommandFile(header, flowName, data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Reports a scanned DASRI container under an IdentCont node. It carries the cleaned barcode,
     * the operation code, the origin point, a position, the round, the container type and, when
     * inside a factory, the factory id.
     */
    public String createDasriContainerReturnFlow(Container container, int actualOpe, DasriPOI originPOI, Zone originZone, Order order) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();

            // Weight is sent only when it is not zero.
            if(container.getWeight() != 0){
                data.put("pds", container.getWeight()+ "");
            }

            // Each known category marker found at the start of the barcode is removed with
            // replace, checked in a fixed order, and then all spaces are stripped. Removing one
            // marker can expose another for a later check.
            String cntc = container.getBarCode();
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_DRIVER)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_DRIVER, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_COLLECT_POINT)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_COLLECT_POINT, "");
            }
            if(cntc.startsWith(DasriManagement.DASRI_CATEGORY_ANOMALY)){
                cntc = cntc.replace(DasriManagement.DASRI_CATEGORY_ANOMALY, "");
            }
            cntc = cntc.replace(" ", "");
            data.put("cntc", cntc + "");

            // chfid is added only while a driver identification exists.
            if(DasriIdentificationManager.getInstance().getDasriIdentification() != null) {
                data.put("chfid", DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId() + "");
            }
            // cmdid is added only when an order is given.
            if(order != null) {
                data.put("cmdid", order.getOrderId() + "");

            }

            // Position precedence: first the container's stored origin point, using its zone's
            // coordinates or current GPS when the zone is unknown. Then the originPOI argument,
            // under the same zone rule. Then originZone, then current GPS.
            DasriPOI poiFound = DasriPOIManager.getInstance().getDasriPOIsById(container.getIdOriginPOI());
            if(poiFound != null){
                data.put("pid", poiFound.getId() + "");
                if(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poiFound.getZoneId()) != null) {
                    data.put("Lon", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poiFound.getZoneId()).getLon() + "");
                    data.put("Lat", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(poiFound.getZoneId()).getLat() + "");
                }else {
                    data.put("Lon", Gps.getInstance().getLongitude() + "");
                    data.put("Lat", Gps.getInstance().getLattitude() + "");
                }

            }else if(originPOI != null){
                // pid comes from the originPOI argument when the container's stored point is not
                // found.
                data.put("pid", originPOI.getId() + "");
                if(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(originPOI.getZoneId()) != null) {
                    data.put("Lon", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(originPOI.getZoneId()).getLon() + "");
                    data.put("Lat", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(originPOI.getZoneId()).getLat() + "");
                }else {
                    data.put("Lon", Gps.getInstance().getLongitude() + "");
                    data.put("Lat", Gps.getInstance().getLattitude() + "");
                }

            }else if(originZone != null){
                // A zone alone supplies coordinates but no pid.
                data.put("Lon", originZone.getLon() + "");
                data.put("Lat", originZone.getLat() + "");

            }else{
                // With no point and no zone, the current GPS position is sent and pid is absent.
                data.put("Lon", Gps.getInstance().getLongitude() + "");
                data.put("Lat", Gps.getInstance().getLattitude() + "");
            }

            // Dh is the container's last scan date as text.
            data.put("Dh", container.getLastScanDate()+ "");
            // A current round must exist, since its id is read for trid.
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+ "");
            data.put("Code", actualOpe+ "");
            // ctid is the id of the container type found from the container's type code, so that
            // type must be known.
            data.put("ctid", DasriContainerTypeManager.getInstance().getDasriContainerTypeByCode(container.getType()).getId()+ "");

            // uid is set only when a current factory exists and the manager reports being inside
            // it.
            if(DasriFactoryManager.getInstance().getCurrentFactory() != null){
                if(DasriFactoryManager.getInstance().getActuallyInFactory()) {
                    data.put("uid", DasriFactoryManager.getInstance().getCurrentFactory().getId()+ "");
                }
            }

            return createCommandFile(header, "IdentCont", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Reports leaving a collection point (DepartPoi) with the real start and end times, the point
     * id and the current round.
     */
    public String createDasriLeavingPOIReturnFlow(RoundPOI roundPOI) throws Exception{
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("dateheurefin", roundPOI.getRealEndDate() + "");
            data.put("dateheuredeb", roundPOI.getRealStartDate()+ "");
            data.put("pid", roundPOI.getId()+ "");
            // A current round must exist.
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+ "");

            // pzref is added only when the point's zone is known and its reference is not empty.
            if(DasriPOIZonesManager.getInstance().getDasriPOIZoneById(roundPOI.getZoneId()) != null) {
                if(!DasriPOIZonesManager.getInstance().getDasriPOIZoneById(roundPOI.getZoneId()).getReference().equals("")) {
                    data.put("pzref", DasriPOIZonesManager.getInstance().getDasriPOIZoneById(roundPOI.getZoneId()).getReference() + "");
                }
            }

            return createCommandFile(header, "DepartPoi", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Reports a DASRI event with the given position, date, code and type. It adds whichever round,
     * driver, order, origin point, container and factory data are available.
     */
    public String createDasriEventReturnFlow(double lat, double lon, String eventDate, int code, int type,
                                      Order order, DasriPOI originPOI, Container container) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", "" + mIdClient);

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("Lon", lon + "");
            data.put("Lat", lat + "");
            data.put("Dh", eventDate+ "");
            data.put("Code", code+ "");
            data.put("Type", type + "");
            // trid and chfid are each optional, present only when the round or the identification
            // exists.
            if(DasriRoundManager.getInstance().getCurrentRound() != null) {
                data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId() + "");
            }
            if(DasriIdentificationManager.getInstance().getDasriIdentification() != null) {
                data.put("chfid", DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId() + "");
            }
            if(order != null) {
                data.put("cmdid", order.getOrderId() + "");
            }
            // pid prefers the container's stored origin point. The value -1 there means none, and
            // the originPOI argument is then used if given.
            if(container.getIdOriginPOI() != -1){
                data.put("pid", container.getIdOriginPOI()+ "");

            }else if(originPOI != null){
                data.put("pid", originPOI.getId() + "");
            }

            if(container != null) {
                data.put("cntc", container.getBarCode() + "");
                data.put("pds", container.getWeight() +"");
            }

            data.put("ctid", DasriContainerTypeManager.getInstance().getDasriContainerTypeByCode(container.getType()).getId()+ "");
            // uid follows the same factory rule as the container flow.
            if(DasriFactoryManager.getInstance().getCurrentFactory() != null){
                if(DasriFactoryManager.getInstance().getActuallyInFactory()) {
                    data.put("uid", DasriFactoryManager.getInstance().getCurrentFactory().getId()+ "");
                }
            }

            return createCommandFile(header, "Evenement", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Creates a zone from the DASRI module under a Zone node with MOB_ADD_ZONE, like createZone
     * but with an empty reference argument and no IdListe.
     */
    public String createDasriZone(Zone zone) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> data = new HashMap<String, String>();
            // Reference is time plus IMEI from its own clock read.
            data.put("Reference", new Date().getTime() + this.mImei);
            // The zone name gets the current milliseconds appended; for example "Depot" at 1000
            // becomes "Depot1000". Repeated creations of one zone therefore carry different names
            // unless they fall in the same millisecond.
            data.put("Nom", zone.getName()+new Date().getTime());
            data.put("X", zone.getLon() + "");
            data.put("Y", zone.getLat()+ "");
            data.put("Polygone", zone.getPolygon());
            data.put("Classe", zone.getClasse() + "");
            data.put("Rayon", zone.getRayon() + "");
            data.put("TypeZone", zone.getTypeZone());
            data.put("AccesRRX", zone.getAccessLon()+ "");
            data.put("AccesRRY", zone.getAccessLat()+ "");
            data.put("Interne", zone.getInterne());

            ArrayList<NodeInterfaceElement> multipleElementNode = new ArrayList<NodeInterfaceElement>();
            NodeInterfaceElement element = new NodeInterfaceElement("Zone", data);
            multipleElementNode.add(element);

            return createCommandFile(header, multipleElementNode, new Date().getTime() + this.mImei,
                    "MOB_ADD_ZONE", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Arrival at a factory: an ArriveeUsine node dated by the factory's arrival time.
     */
    public String createDasriFactoryArrivalFlow(Factory factory) throws Exception {
        return createDasriFactoryFlow(factory, "ArriveeUsine", factory.getArrivalDateTime());
    }

    /**
     * Departure from a factory: a DepartUsine node dated by its departure time.
     */
    public String createDasriFactoryDepartureFlow(Factory factory) throws Exception{
        return createDasriFactoryFlow(factory, "DepartUsine", factory.getDepartureDateTime());
    }

    /**
     * Shared factory flow. It sends the position of the factory's zone, which must be known, along
     * with the date, the factory id and the current round.
     */
    private String createDasriFactoryFlow(Factory factory, String flux, String date) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("Imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> data = new HashMap<String, String>();
            data.put("lon", FactoryZonesManager.getInstance().getFactoryZoneById(factory.getZoneId()).getLon() + "");
            data.put("lat", FactoryZonesManager.getInstance().getFactoryZoneById(factory.getZoneId()).getLat() + "");
            data.put("dateheure", date);
            data.put("uid", factory.getId() + "");
            // A current round must exist.
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+ "");

            return createCommandFile(header, flux, data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else {
            return "";
        }
    }

    /**
     * Sends a DASRI anomaly under an Evenement node with command ADD_INFO_DASRI. The file id and
     * folder argument use the anomaly's own IMEI, while the header uses the configured IMEI.
     */
    public String createDasriAnomalie(DasriAnomaly anomaly) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();
            header.put("imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> dataToAdd = new HashMap<String, String>();
            // The ids and texts are taken as the anomaly provides them, so any of them may be null
            // before the clean-up below.
            dataToAdd.put("trid", anomaly.getRoundId());
            dataToAdd.put("pid", anomaly.getPoiId());
            dataToAdd.put("uid", anomaly.getFactoryId());
            dataToAdd.put("cntc", anomaly.getContainerId());
            dataToAdd.put("cmdid", anomaly.getOrderId());
            dataToAdd.put("chfid", anomaly.getDriverId());
            dataToAdd.put("pds", String.valueOf(anomaly.getContainerWeight()));
            dataToAdd.put("Type", anomaly.getType());
            dataToAdd.put("Code", anomaly.getCode());
            dataToAdd.put("Tud150", anomaly.getUserComment());
            dataToAdd.put("Dh", anomaly.getDateTime());
            dataToAdd.put("Lon", String.valueOf(anomaly.getLng()));
            dataToAdd.put("Lat", String.valueOf(anomaly.getLat()));
            dataToAdd.put("NumeroRue", anomaly.getStreetNumber());
            dataToAdd.put("Adresse", anomaly.getAddress());
            dataToAdd.put("Commune", anomaly.getCity());
            dataToAdd.put("Photos", anomaly.getListPicturesNames());
            dataToAdd.put("Signatures", anomaly.getSignaturesNames());
            dataToAdd.put("AutresFichiers", anomaly.getOtherFilesNames());

            // drop every entry whose value is null
            while (dataToAdd.values().remove(null));

            // The writer's result is discarded, and "" is returned in both modes.
            createCommandFile(header, "Evenement", dataToAdd,
                    new Date().getTime() + anomaly.getImei(), "ADD_INFO_DASRI", anomaly.getImei(), "", mPathToCreateFile);
        }
        return "";
    }



    /**
     * Reports the start of waiting at a factory under an AttenteUsineDebut node.
     */
    public String createDasriStartWaitingFactory(Factory factory, String date) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> header = new HashMap<String, String>();

            header.put("Imei", mImei);
            header.put("IdClient", mIdClient + "");

            HashMap<String, String> data = new HashMap<String, String>();
            // uid falls back to the first known factory when none is given, and to "" when no
            // factory is known.
            if(factory != null) {
                data.put("uid", factory.getId()+"");
            }else{
                if (DasriFactoryManager.getInstance().getAllFactorys().size() > 0) {
                    data.put("uid", DasriFactoryManager.getInstance().getAllFactorys().get(0).getId() + "");
                } else {
                    data.put("uid", "");
                }
            }
            // A current round must exist.
            data.put("trid", DasriRoundManager.getInstance().getCurrentRound().getId()+"");
            // Dh is the date string passed in. The position is current GPS.
            data.put("Dh", date);
            if(DasriIdentificationManager.getInstance().getDasriIdentification() != null) {
                data.put("chfid", DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId() + "");
            }
            data.put("Lon", Gps.getInstance().getLongitude());
            data.put("Lat", Gps.getInstance().getLattitude());

            return createCommandFile(header, "AttenteUsineDebut", data, new Date().getTime() + this.mImei,
                    "ADD_INFO_DASRI", this.mImei, "", this.mPathToCreateFile);
        }else{
            return "";
        }
    }

	/**
	 * Exposes the configured output folder, which is null before configure.
	 */
	public String getmPathToCreateFile() {
		return mPathToCreateFile;
	}

	/**
	 * Reports the end of waiting at a factory under an AttenteUsineFin node. It sends the start
	 * (Dh), the end, the duration in minutes as given, the round and the position.
	 */
	public String createDasriEndWaitingFactory(Factory f, String dd, String df, long attenteEnMinutes) throws Exception {
        if(!mIsDemo) {

            HashMap<String, String> head = new HashMap<>();
            head.put("Imei", mImei);
            head.put("IdClient", "" + mIdClient);

            HashMap<String, String> map = new HashMap<>();
            if (f != null)
                map.put("uid", "" + f.getId());
            else if (DasriFactoryManager.getInstance().getAllFactorys().size() > 0)

                map.put("uid", "" + DasriFactoryManager.getInstance().getAllFactorys().get(0));
            else map.put("uid", "");

            // A current round must exist.
            map.put("trid", "" + DasriRoundManager.getInstance().getCurrentRound().getId());
            map.put("Dh",dd);
            // dateheurefin is the end string passed in.
            map.put("dateheurefin", df);
            if (DasriIdentificationManager.getInstance().getDasriIdentification() != null)
                map.put("chfid", "" + DasriIdentificationManager.getInstance().getDasriIdentification().getDriverId());

            // duree is attenteEnMinutes as passed. Nothing is computed here.
            map.put("duree", "" + attenteEnMinutes);
            map.put("Lon", Gps.getInstance().getLongitude());
            map.put("Lat", Gps.getInstance().getLattitude());
            return createCommandFile(head, "AttenteUsineFin", map, new Date().getTime() + mImei, "ADD_INFO_DASRI", mImei, "", mPathToCreateFile);
        }else return "";
    }


    /**
     * Sends the terminal's fleet state under an EtatParc node with command MOB_ADD_INFO_TP. It
     * covers the application, configuration, operator, OS, storage, battery and identifiers.
     */
    public String createInfoEtatParc(EtatParc etatParc) throws Exception {
        if (!mIsDemo) {

            HashMap<String, String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient", "" + mIdClient);

            HashMap<String, String> tableauValues = new HashMap<>();
            tableauValues.put("appn", etatParc.getApplicationName());
            // appv joins the version and the version code; for example V and C give "V (C)".
            tableauValues.put("appv", etatParc.getApplicationVersion() + " (" + etatParc.getApplicationVersionCode() + ")");
            tableauValues.put("confappid", etatParc.getConfigurationAppId());
            tableauValues.put("confappv", etatParc.getConfigurationAppVersion());
            // bootv is always empty.
            tableauValues.put("bootv", "");
            // op joins the operator, phone number and SIM number with single spaces.
            tableauValues.put("op", etatParc.getOperatorName() + " " + etatParc.getNumTel() + " " + etatParc.getNumSimCard());
            // osv is "Android" immediately followed by the OS version, then the API level in
            // parentheses, the manufacturer and the model.
            tableauValues.put("osv", "Android" + etatParc.getOsVersion() + " (" + etatParc.getApiVersion() + ") " + etatParc.getManufacturerName() + " " + etatParc.getDeviceModelName());
            // diskfsp reads "<available> on <total>", using the internal memory sizes as given.
            tableauValues.put("diskfsp", etatParc.getAvailableInternalMemorySize() + " on " + etatParc.getTotalInternalMemorySize());
            tableauValues.put("sdcfsp", etatParc.getDataConsumed());
            // date is the call time.
            tableauValues.put("date",LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            tableauValues.put("batlevel", etatParc.getBatteryLevel());
            // imei here is the terminal IMEI reported by EtatParc, separate from the header's
            // configured IMEI.
            tableauValues.put("imei", etatParc.getImeiTerminal());
            tableauValues.put("idv", etatParc.getIdentificantVehicule());
            tableauValues.put("serialnumber", etatParc.getSerialNumber());
            tableauValues.put("peseetype", etatParc.getPeseeType());

            ArrayList<NodeInterfaceElement> listElements = new ArrayList<>();
            listElements.add(new NodeInterfaceElement("EtatParc", tableauValues));

            // The single EtatParc node is the whole body.
            return createCommandFile(head, listElements, new Date().getTime() + mImei, "MOB_ADD_INFO_TP", mImei, "", mPathToCreateFile);
        }else return "";
    }


    /**
     * Sends the hardware checklist in the older tree layout. A chklident node holds bitcat (lamp,
     * button and sensor groups), raw reader and weight states, and gpsdt.
     */
    public String createReportChklstMaterielIdent_OLDFormat(ChecklistMaterielNbab nbab) throws Exception {
        if(!mIsDemo) {
            HashMap<String, String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient", "" + mIdClient);

            // gpsdt carries only an empty dh.
            HashMap<String, String> tableauValues = new HashMap<>();
            tableauValues.put("dh", "");
            NodeInterfaceElement gpsdt = new NodeInterfaceElement("gpsdt", tableauValues);
            ArrayList<NodeInterfaceElement> listElements = new ArrayList<>();
            // A new map is made before each node, so no two nodes share one field map.
            tableauValues = new HashMap<>();
            // vp holds the red, orange and green lamp states of the left then right main boxes.
            tableauValues.put("GR", "" + nbab.getBoitierPrincipalGauche().getEtatVoyantRouge());
            tableauValues.put("GO", "" + nbab.getBoitierPrincipalGauche().getEtatVoyantOrange());
            tableauValues.put("GV", "" + nbab.getBoitierPrincipalGauche().getEtatVoyantVert());
            tableauValues.put("DR", "" + nbab.getBoitierPrincipalDroit().getEtatVoyantRouge());
            tableauValues.put("DO", "" + nbab.getBoitierPrincipalDroit().getEtatVoyantOrange());
            tableauValues.put("DV", "" + nbab.getBoitierPrincipalDroit().getEtatVoyantVert());
            NodeInterfaceElement vp = new NodeInterfaceElement("vp", tableauValues);
            tableauValues = new HashMap<>();
            // vc and vb are sent with no fields.
            NodeInterfaceElement vc = new NodeInterfaceElement("vc", tableauValues);
            tableauValues = new HashMap<>();
            NodeInterfaceElement vb = new NodeInterfaceElement("vb", tableauValues);
            tableauValues = new HashMap<>();
            // bp holds buttons 1 to 6 of the left and right main boxes.
            tableauValues.put("BG1", "" + nbab.getBoitierPrincipalGauche().getEtatBtn1());
            tableauValues.put("BG2", "" + nbab.getBoitierPrincipalGauche().getEtatBtn2());
            tableauValues.put("BG3", "" + nbab.getBoitierPrincipalGauche().getEtatBtn3());
            tableauValues.put("BG4", "" + nbab.getBoitierPrincipalGauche().getEtatBtn4());
            tableauValues.put("BG5", "" + nbab.getBoitierPrincipalGauche().getEtatBtn5());
            tableauValues.put("BG6", "" + nbab.getBoitierPrincipalGauche().getEtatBtn6());
            tableauValues.put("BD1", "" + nbab.getBoitierPrincipalDroit().getEtatBtn1());
            tableauValues.put("BD2", "" + nbab.getBoitierPrincipalDroit().getEtatBtn2());
            tableauValues.put("BD3", "" + nbab.getBoitierPrincipalDroit().getEtatBtn3());
            tableauValues.put("BD4", "" + nbab.getBoitierPrincipalDroit().getEtatBtn4());
            tableauValues.put("BD5", "" + nbab.getBoitierPrincipalDroit().getEtatBtn5());
            tableauValues.put("BD6", "" + nbab.getBoitierPrincipalDroit().getEtatBtn6());
            NodeInterfaceElement bp = new NodeInterfaceElement("bp", tableauValues);
            tableauValues = new HashMap<>();
            // bc holds buttons 1 to 8 of the left and right CAN boxes.
            tableauValues.put("BG1", "" + nbab.getBoitierCANGauche().getEtatBtn1());
            tableauValues.put("BG2", "" + nbab.getBoitierCANGauche().getEtatBtn2());
            tableauValues.put("BG3", "" + nbab.getBoitierCANGauche().getEtatBtn3());
            tableauValues.put("BG4", "" + nbab.getBoitierCANGauche().getEtatBtn4());
            tableauValues.put("BG5", "" + nbab.getBoitierCANGauche().getEtatBtn5());
            tableauValues.put("BG6", "" + nbab.getBoitierCANGauche().getEtatBtn6());
            tableauValues.put("BG7", "" + nbab.getBoitierCANGauche().getEtatBtn7());
            tableauValues.put("BG8", "" + nbab.getBoitierCANGauche().getEtatBtn8());
            tableauValues.put("BD1", "" + nbab.getBoitierCANDroit().getEtatBtn1());
            tableauValues.put("BD2", "" + nbab.getBoitierCANDroit().getEtatBtn2());
            tableauValues.put("BD3", "" + nbab.getBoitierCANDroit().getEtatBtn3());
            tableauValues.put("BD4", "" + nbab.getBoitierCANDroit().getEtatBtn4());
            tableauValues.put("BD5", "" + nbab.getBoitierCANDroit().getEtatBtn5());
            tableauValues.put("BD6", "" + nbab.getBoitierCANDroit().getEtatBtn6());
            tableauValues.put("BD7", "" + nbab.getBoitierCANDroit().getEtatBtn7());
            tableauValues.put("BD8", "" + nbab.getBoitierCANDroit().getEtatBtn8());
            NodeInterfaceElement bc = new NodeInterfaceElement("bc", tableauValues);
            tableauValues = new HashMap<>();
            // bb holds buttons 1 to 6 of the right bicomp box only.
            tableauValues.put("BD1", "" + nbab.getBoitierBicompDroite().getEtatBtn1());
            tableauValues.put("BD2", "" + nbab.getBoitierBicompDroite().getEtatBtn2());
            tableauValues.put("BD3", "" + nbab.getBoitierBicompDroite().getEtatBtn3());
            tableauValues.put("BD4", "" + nbab.getBoitierBicompDroite().getEtatBtn4());
            tableauValues.put("BD5", "" + nbab.getBoitierBicompDroite().getEtatBtn5());
            tableauValues.put("BD6", "" + nbab.getBoitierBicompDroite().getEtatBtn6());
            NodeInterfaceElement bb = new NodeInterfaceElement("bb", tableauValues);

            tableauValues = new HashMap<>();
            // Every bs value is the placeholder "?".
            tableauValues.put("BG1", "?");
            tableauValues.put("BG2", "?");
            tableauValues.put("BG3", "?");
            tableauValues.put("BG4", "?");
            tableauValues.put("BG5", "?");
            tableauValues.put("BG6", "?");
            tableauValues.put("BG7", "?");
            tableauValues.put("BG8", "?");
            tableauValues.put("BG9", "?");
            tableauValues.put("BG10", "?");
            tableauValues.put("BG11", "?");
            tableauValues.put("BG12", "?");
            tableauValues.put("BB1", "?");
            tableauValues.put("BB2", "?");
            tableauValues.put("BB3", "?");
            tableauValues.put("BB4", "?");
            tableauValues.put("BB5", "?");
            tableauValues.put("BB6", "?");
            tableauValues.put("BD1", "?");
            tableauValues.put("BD2", "?");
            tableauValues.put("BD3", "?");
            tableauValues.put("BD4", "?");
            tableauValues.put("BD5", "?");
            tableauValues.put("BD6", "?");
            NodeInterfaceElement bs = new NodeInterfaceElement("bs", tableauValues);

            tableauValues = new HashMap<>();
            // cb holds the bin and key sensor states.
            tableauValues.put("BG", "" + nbab.getCapteurBac().getEtatCapteurBacGauche());
            tableauValues.put("BD", "" + nbab.getCapteurBac().getEtatCapteurBacDroit());
            tableauValues.put("B4R", "" + nbab.getCapteurBac().getEtatCapteurBac4R());
            tableauValues.put("BA", "" + nbab.getCapteurBac().getEtatCapteurBacA());
            tableauValues.put("CL1", "" + nbab.getCapteurBac().getEtatCapteurCle1());
            tableauValues.put("CL2", "" + nbab.getCapteurBac().getEtatCapteurCle2());
            tableauValues.put("CL3", "" + nbab.getCapteurBac().getEtatCapteurCle3());
            NodeInterfaceElement cb = new NodeInterfaceElement("cb", tableauValues);

            // bitcat has no fields of its own. Its eight children are added in the order vp, vc,
            // vb, bp, bc, bb, bs, cb.
            NodeInterfaceElement bitcat = new NodeInterfaceElement("bitcat");
            bitcat.addOneChild(vp);
            bitcat.addOneChild(vc);
            bitcat.addOneChild(vb);
            bitcat.addOneChild(bp);
            bitcat.addOneChild(bc);
            bitcat.addOneChild(bb);
            bitcat.addOneChild(bs);
            bitcat.addOneChild(cb);

            tableauValues = new HashMap<>();
            // raw holds the left, right and other reader states and weight sensor states.
            tableauValues.put("LG", "" + nbab.getLctPuces().getEtatLecteurGauche());
            tableauValues.put("LD", "" + nbab.getLctPuces().getEtatLecteurDroit());
            tableauValues.put("LA", "" + nbab.getLctPuces().getEtatLecteurAutre());
            tableauValues.put("PG", "" + nbab.getCapteurPoids().getEtatCapteurPoidsGauche());
            tableauValues.put("PD", "" + nbab.getCapteurPoids().getEtatCapteurPoidsDroit());
            tableauValues.put("P4", "" + nbab.getCapteurPoids().getEtatCapteurPoidsAutre());
            NodeInterfaceElement raw = new NodeInterfaceElement("raw", tableauValues);

            // The top-level children are added in the order bitcat, raw, gpsdt.
            NodeInterfaceElement chklident = new NodeInterfaceElement("chklident");
            chklident.addOneChild(bitcat);
            chklident.addOneChild(raw);
            chklident.addOneChild(gpsdt);
            listElements.add(chklident);

            // Command MOB_ADD_INFO_CHKLIDENT with an empty reference.
            return createCommandFile(head, listElements, new Date().getTime() + mImei, "MOB_ADD_INFO_CHKLIDENT", mImei, "", mPathToCreateFile);
        }else return "";
    }

    // la nouvelle version avec valeurs d'origine + idclient
    public String createReportChklstMaterielIdent(ChecklistMaterielNbab nbab, ChecklistMaterielNbab nbabOrigin,String terImei, int terIdClient) throws Exception {
        // Sends the hardware checklist as one flat RetourChecklist node with command
        // ADD_INFO_NBAB. Each measured group is paired with its reference value from nbabOrigin
        // under a ref_ prefix.
        if (!mIsDemo) {

            HashMap<String,String> head = new HashMap<>();
            // The header's imei and IdClient take the values passed in. This terminal's own IMEI
            // and client go into terImei and terIdClient.
            head.put("imei", terImei);
            head.put("IdClient",""+terIdClient);
            head.put("terImei",mImei);
            head.put("terIdClient", ""+mIdClient);

            HashMap<String,String> values = new HashMap<>();

            // dh is the call time.
            values.put("dh",LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

            // Each grouped value combines the right-side box before the left-side box.
            values.put("voyprinc", nbab.getBoitierPrincipalDroit().getEtatVoyants()+nbab.getBoitierPrincipalGauche().getEtatVoyants());
            values.put("voycan", nbab.getBoitierCANDroit().getEtatVoyants()+nbab.getBoitierCANGauche().getEtatVoyants());
            values.put("voybic", nbab.getBoitierBicompDroite().getEtatVoyants());
            values.put("btnprinc", nbab.getBoitierPrincipalDroit().getEtatBoutons()+nbab.getBoitierPrincipalGauche().getEtatBoutons());
            values.put("btncan", nbab.getBoitierCANDroit().getEtatBoutons()+nbab.getBoitierCANGauche().getEtatBoutons());
            values.put("btnbic", nbab.getBoitierBicompDroite().getEtatBoutons());
            values.put("btnskp", nbab.getBoutonsSkyplate().getEtatVoyants()+nbab.getBoutonsSkyplate().getEtatBoutons());
            values.put("captbac", ""+nbab.getCapteurBac().getEtatCapteurs());
            // Reader and weight entries append the tag or the measured value in parentheses; for
            // example state S and tag T give "S (T)".
            values.put("lectG", nbab.getLctPuces().getEtatLecteurGauche()+" ("+nbab.getLctPuces().getTagFondeurLecteurGauche()+")");
            values.put("lectD", nbab.getLctPuces().getEtatLecteurDroit()+" ("+nbab.getLctPuces().getTagFondeurLecteurDroit()+")");
            values.put("lectA", nbab.getLctPuces().getEtatLecteurAutre()+" ("+nbab.getLctPuces().getTagFondeurLecteurAutre()+")");
            values.put("peseeG", nbab.getCapteurPoids().getEtatCapteurPoidsGauche()+" ("+nbab.getCapteurPoids().getValeurCapteurPoidsGauche()+")");
            values.put("peseeD", nbab.getCapteurPoids().getEtatCapteurPoidsDroit()+" ("+nbab.getCapteurPoids().getValeurCapteurPoidsDroit()+")");
            values.put("pesee4", nbab.getCapteurPoids().getEtatCapteurPoidsAutre()+" ("+nbab.getCapteurPoids().getValeurCapteurPoidsAutre()+")");
            values.put("captph",""+nbab.getCapteursPoinHaut().getEtatCapteursPointHaut());
            values.put("pince", ""+nbab.getCapteursPince().getEtatCapteursPince());
            values.put("captveh", ""+nbab.getCapteursVehicule().getEtatCapteursVehicule());

            // nbabOrigin must not be null, since it supplies every ref_ value.
            ChecklistMaterielNbab nbabRef = nbabOrigin;
            values.put("ref_voyprinc", nbabRef.getBoitierPrincipalDroit().getEtatVoyants()+nbabRef.getBoitierPrincipalGauche().getEtatVoyants());
            values.put("ref_voycan", nbabRef.getBoitierCANDroit().getEtatVoyants()+nbabRef.getBoitierCANGauche().getEtatVoyants());
            values.put("ref_voybic", nbabRef.getBoitierBicompDroite().getEtatVoyants());
            values.put("ref_btnprinc", nbabRef.getBoitierPrincipalDroit().getEtatBoutons()+nbabRef.getBoitierPrincipalGauche().getEtatBoutons());
            values.put("ref_btncan", nbabRef.getBoitierCANDroit().getEtatBoutons()+nbabRef.getBoitierCANGauche().getEtatBoutons());
            values.put("ref_btnbic", nbabRef.getBoitierBicompDroite().getEtatBoutons());
            values.put("ref_btnskp", nbabRef.getBoutonsSkyplate().getEtatVoyants()+nbabRef.getBoutonsSkyplate().getEtatBoutons());
            values.put("ref_captbac", ""+nbabRef.getCapteurBac().getEtatCapteurs());
            // The reference reader and weight entries send the state only, without the tag or
            // value in parentheses.
            values.put("ref_lectG", ""+nbabRef.getLctPuces().getEtatLecteurGauche());
            values.put("ref_lectD", ""+nbabRef.getLctPuces().getEtatLecteurDroit());
            values.put("ref_lectA", ""+nbabRef.getLctPuces().getEtatLecteurAutre());
            values.put("ref_peseeG", ""+nbabRef.getCapteurPoids().getEtatCapteurPoidsGauche());
            values.put("ref_peseeD", ""+nbabRef.getCapteurPoids().getEtatCapteurPoidsDroit());
            values.put("ref_pesee4", ""+nbabRef.getCapteurPoids().getEtatCapteurPoidsAutre());
            values.put("ref_captph", ""+nbabRef.getCapteursPoinHaut().getEtatCapteursPointHaut());
            values.put("ref_pince", ""+nbabRef.getCapteursPince().getEtatCapteursPince());
            values.put("ref_captveh", ""+nbabRef.getCapteursVehicule().getEtatCapteursVehicule());

            // The file id is time plus the configured IMEI, even though the header names another
            // terminal.
            return createCommandFile(head, "RetourChecklist", values, new Date().getTime() + mImei, "ADD_INFO_NBAB", mImei, "", mPathToCreateFile);
        }else return "";
    }


    /**
     * Sends an exploitation event flagging a blocking checklist element. Texte is the fixed "CHKL
     * ELM BLOQUANT", and Tud150 carries the caller's information.
     */
    public String createMsgExploitationChecklistKo( String code, String infoExplo) throws Exception {
        if(!mIsDemo) {

            HashMap<String,String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient",""+mIdClient);

            HashMap<String,String> values = new HashMap<>();
            values.put("Code",code);
            values.put("Type","1");
            values.put("Texte", "CHKL ELM BLOQUANT");
            values.put("Lon", Gps.getInstance().getLongitude());

            values.put("Lat", Gps.getInstance().getLattitude());

            values.put("IdVehicule",mIdVehicule);
            // Dh is the call time. Address fields and attachments are empty.
            values.put("Dh",LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
            values.put("NumeroRue","");
            values.put("Adresse","");
            values.put("Commune","");
            values.put("Photos","");
            values.put("Signatures","");
            values.put("AutresFichiers","");
            values.put("Tud150",infoExplo);

            return createCommandFile(head, "Evenement", values, new Date().getTime()+mImei,"MOB_ADD_EVENEMENT",mImei,"",mPathToCreateFile);
        }else return "";
    }


    /**
     * Builds an ADD_INFO_EXEC_FDR batch from the client header and an empty item list, passed
     * through createCommandFileWithManyCmd.
     */
    public String createInfoFdrMajRecap(Circuit circuit, ArrayList<NodeInterfaceElement> listPtsSupp) throws Exception {
        if (!mIsDemo) {

            HashMap<String, String> head = new HashMap<>();
            head.put("imei", mImei);
            head.put("IdClient", "" + mIdClient);


            return createCommandFileWithManyCmd(head, new ArrayList<>(), new Date().getTime() + mImei, "ADD_INFO_EXEC_FDR", mImei, "", mPathToCreateFile);
        }else return "";
    }
	
}

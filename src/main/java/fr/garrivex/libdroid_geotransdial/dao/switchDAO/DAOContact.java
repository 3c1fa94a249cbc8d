package fr.garrivex.libdroid_geotransdial.dao.switchDAO;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxContact;
import fr.garrivex.libdroid_geotransdial.flux.FluxContacts;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Contact;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * sauvegarder les informations concernant les corresponsabant
 */
public class DAOContact {


	private static Logger LOG = LoggerFactory.getLogger(DAOContact.class);
	private static final String CONTACT_FILE = "contact_switch.xml" ;


	/** Le nom user is au moment de l'initialisation**/
	private String mPathToFile ="";
	/** le contexte */
	private Context mContext = null ;
	/** Contient les information xml**/
	private FluxContacts mFluxContacts = null;
	/** Hash de contact**/
	private HashMap<Integer,Contact> mHashMapContact = null;

	/**
	 * Call this before any other method. It sets the folder that every file path is built from and
	 * creates the map that loadData, getAllContact and parseServerResponse fill. A trailing slash
	 * is added, so "data" and "data/" both give "data/contact_switch.xml".
	 */
	public void configure(Context context,String pathToFolder)
	{
		mContext = context;
		// changer le folder  user name
		if (!pathToFolder.endsWith("/"))
			pathToFolder+="/";
		mPathToFile = pathToFolder;
		mHashMapContact = new HashMap<Integer, Contact>();
	}

	/**charge les information du fichier xml dans une class FluxContacts
	 * et remplit le Hash des contacts
	 */
	public boolean loadData()
	{
		LOG.debug("loadData start");
		// The file is read only once. Later calls return true without touching it until deleteData
		// sets the flux back to null.
		if (mFluxContacts == null)
		{
			File contactsFile = new File(mPathToFile+CONTACT_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(contactsFile);
			if (contactsFile.exists())
			{
				LOG.debug("File exist");
				// lire le file cf gestion d eploigne
				String fileValue = FileTools.readFileToStr(contactsFile, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister();
				try {
					FluxContacts readContactsFlux = serializer.read(FluxContacts.class, fileValue);
					LOG.debug("FluxZones readed");
					this.mFluxContacts = readContactsFlux;
					// Keeps the flux non-null so parseServerResponse can append contacts to it.
					if (mFluxContacts==null)
					{
						LOG.debug("FluxZones == null");
						mFluxContacts = new FluxContacts();
					}

					else
					{
						for (FluxContact fluxContact : mFluxContacts.getlContact())
						{
							Contact contact = new Contact(fluxContact) ;
							// The map is keyed by contact ID, so a duplicate ID in the file keeps
							// only the last entry.
							mHashMapContact.put(contact.getID(), contact) ;
						}
					}
				} catch (Exception e) {
					// If the read itself throws, mFluxContacts is still null and the next call
					// tries the file again.
					LOG.error("error deserialise flux : zone "+e.getMessage());
					return false ;
				}

			}
			else
			{
				try {
					LOG.error("File doesn't exist");
					// A missing file is created empty and an empty flux is kept, so true is
					// returned. If creation throws, the flux stays null and true is still
					// returned.
					contactsFile.createNewFile();
					mFluxContacts = new FluxContacts() ;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		return true ;
	}

	/**
	 * Retourner la version du fichier contact actuel s'il existe
	 */
	public String getVersion()
	{
		// The default version is the date string for time 0L. It is kept when the file is missing
		// or cannot be parsed.
		String version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
		try
		{
			File contactsFile = new File(mPathToFile + CONTACT_FILE);
			FileTools.checkFileFolderAvailability(contactsFile);
			if (contactsFile.exists()) {
				String fileValue = FileTools.readFileToStr(contactsFile, false);
				Serializer serializer = new Persister();
				FluxContacts readContactsFlux = null;
				try {
					readContactsFlux = serializer.read(FluxContacts.class,
							fileValue);
				} catch (Exception e) {
					// erreur de deserialisation
					LOG.error("error deserialize flux : "+e.getMessage());
				}

				if (readContactsFlux != null)
				{
					version = readContactsFlux.getVersion();
				}
			}
			else
			{
				version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
			}
		}
		catch (Exception e)
		{
			LOG.error("error in getVersionNumber : "+e.getMessage());
		}
		return version;
	}

	/**
	 * mise a jour des contact en memoire et sur le client
	 * @param serverResponse
	 */
	public boolean parseServerResponse(String serverResponse)
	{

		ArrayList<Contact> contactDAO = new ArrayList<Contact>();
		// charger s'il ya les infos du fichier xml dans une instance de la classe dao
		loadData() ;

		// serverResponse must not be null. "-1" counts as success with nothing to apply, and an
		// empty string counts as failure.
		if (serverResponse.equals("-1"))
		{

			return true ; 
		}
		else if (serverResponse.equals(""))
		{
			return false ; 
		}
		// mettre  les infos recu contenu dans le fichier xml 
		Serializer serializer = new Persister();
		FluxRetour retourFlux = null ;
		FluxContacts serverFlux = null; 
		try {
			retourFlux = serializer.read(FluxRetour.class, serverResponse);
			serverFlux = retourFlux.getFluxContacts() ;

		} catch (Exception e) {
			LOG.error("error parseServerResponse flux : "+e.getMessage());
		}

		// Only a parsed answer carrying at least one contact is applied. An empty contact list
		// returns false and leaves the file as it was.
		if (retourFlux != null && serverFlux != null)
		{
			if (serverFlux.getlContact().size() > 0)
			{
				// reseter la liste des contact si demander par le server
				if (serverFlux.getModeDiff().equals("0")) 
				{
					// Mode "0" is a full replace. The file is deleted and the flux dropped, so a
					// new flux is built below from the server contacts.
					deleteData() ;  
					Log.i("DaoContact","parseServerResponse mode diff 0 - on supprimme tout existant avnt");
				}
				if (mFluxContacts == null)
					mFluxContacts = new FluxContacts();

				// mettre ? jour les iformatin recu 
				mFluxContacts.setIdLst(serverFlux.getIdLst());
				mFluxContacts.setModeDiff(serverFlux.getModeDiff()); 
				mFluxContacts.setVersion(serverFlux.getVersion());
				boolean caSAuver = false ; 
				// ajout des nouveaux contacts ou mise a jour des existants
				for (FluxContact fluxContact : serverFlux.getlContact())
				{
					// vrifier si le contact n'extse pas ou bien il est  a mettre a jour
					if (!mHashMapContact.containsKey(fluxContact.getId()))
					{
						mFluxContacts.getlContact().add(fluxContact);
						contactDAO.add(new Contact(fluxContact));
						mHashMapContact.put(fluxContact.getId(), new Contact(fluxContact));
						caSAuver = true ;
					}
					// le contact existe / mettre a jour 
					else
					{
						try
						{
							// supprimer l'ancien contact
							Contact oldContact = mHashMapContact.get(fluxContact.getId());
							if (oldContact != null)
							{
								mHashMapContact.remove(oldContact.getID());
								Iterator<FluxContact> it = mFluxContacts.getlContact().iterator();
								while (it.hasNext())
									if (Integer.valueOf(it.next().getId()).equals(fluxContact.getId()))
										it.remove();
							}
							// mettre a jour ou ajouter le nouveau
							mFluxContacts.getlContact().add(fluxContact);
							contactDAO.add(new Contact(fluxContact));
							mHashMapContact.put(fluxContact.getId(), new Contact(fluxContact));

							caSAuver = true ;

						}
						catch (Exception e)
						{
							LOG.error("Error update contact id :"+fluxContact.getId()+";err="+e.getMessage());
						}
					}

					// sauvergarder les information sur le flux client
					try 	{
						// The whole file is rewritten after each contact, and the method returns
						// the result of the last save.
						caSAuver = saveData() ;
					}
					catch (Exception e)
					{
						LOG.error("error in parseServerResponse : "+e.getMessage());
						caSAuver = false ;
					}

				}
				return caSAuver ;
			}

		}
		return false ; 
	}

	/**
	 * retourne la liste des contact disponible 
	 */
	public ArrayList<Contact> getAllContact()
	{

		// lire le file cf gestion d eploigne
		try {
			// Reads the file fresh on each call rather than using mFluxContacts, and refreshes the
			// map with every contact read. A missing or unparsable file gives an empty list. null
			// is returned only when something in this block throws.
			File contactFile = new File(mPathToFile + CONTACT_FILE);
			FileTools.checkFileFolderAvailability(contactFile);
			if (contactFile.exists()) {
				ArrayList<Contact> listContact = new ArrayList<Contact>();
				String fileValue = FileTools.readFileToStr(contactFile, false);
				Serializer serializer = new Persister();
				FluxContacts readContactsFlux = null ;
				try {
					readContactsFlux = serializer.read(FluxContacts.class, fileValue);
				} catch (Exception e) {
					LOG.error("error deserialise flux : contact"+e.getMessage());
				}
				// charger la liste des contact
				if (readContactsFlux != null)
				{
					for (FluxContact fluxContact : readContactsFlux.getlContact())
					{
						Contact contact = new Contact(fluxContact) ; 
						listContact.add(contact) ; 
						mHashMapContact.put(fluxContact.getId(), contact) ;

					}
				}
				return listContact;
			}
			else
			{
				return new ArrayList<Contact>() ;
			}
		} catch (Exception e) {
			LOG.error("error while getting Contact : "+e.getMessage());
		}
		return null;
	}


	/**
	 * sauvegarder les contacts si besoin 
	 */
	private boolean saveData()
	{
		// Missing files are created first. If the file still does not exist, nothing is written
		// and true is returned. A write failure returns false.
		File ContactFile = new File(mPathToFile+ CONTACT_FILE);
		FileTools.checkFileFolderAvailability(ContactFile);
		if (!ContactFile.exists())
		{
			try {
				ContactFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (ContactFile.exists())
		{
			Serializer serializer = new Persister();
			try {
				serializer.write(mFluxContacts, ContactFile);
			} catch (Exception e) 
			{
				LOG.error("error saveData flux  Evenment : "+e.getMessage());
				return false ;
			}
		}
		return true ;
	}

	/**
	 * effacer les fichiers di la liste 
	 */
	public void deleteData()
	{
		// Dropping the flux makes the next loadData read from disk again. The contact map is not
		// cleared.
		new File(mPathToFile + CONTACT_FILE).delete();
		mFluxContacts = null ;
	}

	/**
	 * Retourner le chemin ou se trouve le dossier des xml
	 */
	public String getPathToFolder()
	{
		return mPathToFile ;
	}

	/**
	 * verifier si la liste des contacts a changer
	 * entre celle de la memoire et le server
	 */
	public boolean checkIfListHaveChanged(String serverResponse)
	{
		// charger s'il ya les infos du fichier xml dans une instance de la classe dao
		loadData() ;

		// Unlike parseServerResponse, "-1" gives false here, because no answer means no change.
		if (serverResponse.equals("-1"))
		{
			return false ;  
		}
		else if (serverResponse.equals(""))
		{
			return false ; 
		}
		// mettre  les infos recu contenu dans le fichier xml 
		Serializer serializer = new Persister();
		FluxRetour retourFlux = null ;
		FluxContacts serverFlux = null ; 
		try {
			retourFlux = serializer.read(FluxRetour.class, serverResponse);
			serverFlux = retourFlux.getFluxContacts() ;

		} catch (Exception e) {
			LOG.error("error parseServerResponse flux : "+e.getMessage());
		}

		if (retourFlux != null)
		{
			if (serverFlux != null && mFluxContacts != null)
				if (!(mFluxContacts.getIdLst().equals(serverFlux.getIdLst())))
				{
					// True only when both list IDs are known, they differ, and the local ID is
					// neither "0" nor empty. Local "12" against server "13" gives true, while
					// local "0" against "13" gives false.
					if (!mFluxContacts.getIdLst().equals("0") && !mFluxContacts.getIdLst().equals(""))
					{
						LOG.error("checkIfListHaveChanged :deserialised flux contacts need raz liste "
								+ "id lst different (act - new): "+mFluxContacts.getIdLst()+" - "+serverFlux.getIdLst());
						return true; 
					}
				}

		}
		return false ; 
	}
}

package fr.garrivex.libdroid_geotransdial.dao.switchDAO;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxEquipier;
import fr.garrivex.libdroid_geotransdial.flux.FluxEquipiers;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Equipier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Recuperation des Equipiers et sauvegarde en local 
 */
public class DAOEquipage {

	private static Logger LOG = LoggerFactory.getLogger(DAOEquipage.class);
	private static final String EQUIPIERS_FILE = "equipiers_switch.xml" ;


	/** Le nom user i sau moment d el'initialisation**/
	private String mPathToFile ="";
	/** le contexte */
	private Context mContext = null ;
	/** Contient les information xml**/
	private FluxEquipiers mFluxEquipiers = null;


	/**
	 * Call this before any other method. A trailing slash is added so the file name can be
	 * appended directly.
	 */
	public void configure(Context context,String pathToFolder)
	{
		mContext = context;
		// changer le folder  user name
		if (!pathToFolder.endsWith("/"))
			pathToFolder+="/";
		mPathToFile = pathToFolder;
	}

	/**Initialiser le Flux contenant les equioiers
	 */
	public boolean loadData()
	{
		LOG.debug("loadData start");
		// Reloads from the file whenever the in-memory list is missing or empty. It always returns
		// true, because parse failures and a missing file both leave an empty flux.
		if (mFluxEquipiers == null || mFluxEquipiers.getLstEquipier() == null || mFluxEquipiers.getLstEquipier().isEmpty())
		{

			File EvenmentFile = new File(mPathToFile+EQUIPIERS_FILE);
			LOG.debug("File opened");
			FileTools.checkFileFolderAvailability(EvenmentFile);
			if (EvenmentFile.exists())
			{
				LOG.debug("File exist");
				// lire le file cf gestion d eploigne
				String fileValue = FileTools.readFileToStr(EvenmentFile, false);
				LOG.debug("File readed");
				Serializer serializer = new Persister();
				try {
					mFluxEquipiers = serializer.read(FluxEquipiers.class, fileValue);
					if (mFluxEquipiers==null)
					{
						LOG.debug("FluxEquipiers == null");
						mFluxEquipiers = new FluxEquipiers();
					}
				} catch (Exception e) {
					LOG.error("error deserialise flux : Equipage"+e.getMessage());
					mFluxEquipiers = new FluxEquipiers();
				}
			}
			else
			{
				mFluxEquipiers = new FluxEquipiers();
			}
		}
		return true;
	}

	/**
	 * retourne le numero de version d'une liste d'equipier si existante
	 */
	public String getActualVersion()
	{
		// "0" is returned when the file is missing or unparsable.
		String version = "0";
		try
		{
			File toSaveEquipage = new File(mPathToFile + EQUIPIERS_FILE);
			FileTools.checkFileFolderAvailability(toSaveEquipage);
			if (toSaveEquipage.exists()) {
				String fileValue = FileTools.readFileToStr(toSaveEquipage, false);
				Serializer serializer = new Persister();
				FluxEquipiers readEquipiersFlux = null;
				try {
					readEquipiersFlux = serializer.read(FluxEquipiers.class,
							fileValue);
				} catch (Exception e) {
					// erreur de deserialisation
					LOG.error("error getActualVersion deserialize flux FluxEquipiers: "+e.getMessage());
				}

				if (readEquipiersFlux != null)
				{
					// String concatenation turns a null version into "null".
					version = ""+readEquipiersFlux.getVersion();
				}
			}

		}
		catch (Exception e)
		{
			LOG.error("error in getActualVersion FluxEquipiers : "+e.getMessage());
		}
		return version;
	}

	/**
	 * retourner le md5 du fichier si existant
	 */
	public String getMd5()
	{
		String md5 = "0";
		try
		{
			File toSaveEquipage = new File(mPathToFile + EQUIPIERS_FILE);
			FileTools.checkFileFolderAvailability(toSaveEquipage);
			if (toSaveEquipage.exists()) {
				String fileValue = FileTools.readFileToStr(toSaveEquipage, false);
				Serializer serializer = new Persister();
				FluxEquipiers readEquipiersFlux = null;
				try {
					readEquipiersFlux = serializer.read(FluxEquipiers.class,
							fileValue);
				} catch (Exception e) {
					// erreur de deserialisation
					LOG.error("error deserialize flux FluxEquipiers getMd5: "+e.getMessage());
				}

				if (readEquipiersFlux != null)
				{
					md5 = readEquipiersFlux.getMd5();
				}
			}

		}
		catch (Exception e)
		{
			LOG.error("error in getMd5 FluxEquipiers: "+e.getMessage());
		}
		return md5;
	}

	/**
	 * création du fichier connsernant les équipiers s'il n'existe pas encore
	 * @param readEquipiersFlux
	 * @throws IOException 
	 */
	public boolean saveData(FluxEquipiers readEquipiersFlux) throws IOException
	{
		// Writes only when the file is absent. An existing file is left untouched and true is
		// returned, which is why callers delete it first.
		File toSaveEquipage = new File(mPathToFile + EQUIPIERS_FILE);
		FileTools.checkFileFolderAvailability(toSaveEquipage);
		if (!toSaveEquipage.exists())
		{
			Serializer serializer = new Persister();
			try 
			{
				serializer.write(readEquipiersFlux, toSaveEquipage);
			} 
			catch (Exception e) 
			{
				LOG.error("error saveData flux equipiers : "+e.getMessage());
				return false;
			}
		}
		return true;
	}

	/**
	 * traitement reponse server 
	 * @param serverResponse
	 */
	public ArrayList<Equipier> parseServerResponse(String serverResponse)
	{
		boolean bhaveChanged = false;
		loadData();
		ArrayList<Equipier> listEquipier = new ArrayList<Equipier>();
		// A response containing upt="0", or equal to "-1", means no update. It is checked as text
		// before parsing and returns an empty list.
		if(serverResponse.contains("upt=\"0\"") || serverResponse.equals("-1"))
			return listEquipier;



		// A MAJListe answer is only parsed and logged. Local data and the returned list stay
		// unchanged.
		if (serverResponse.contains("MAJListe"))
		{
			// mettre  les infos recu contenu dans le fichier xml 
			FluxMajListe flux = null ; 
			Serializer serializer = new Persister();
			try 
			{
				flux = serializer.read(FluxRetour.class, serverResponse).getFluxMajListe();
			} 
			catch (Exception e) 
			{
				LOG.error("error deserialise flux MAJListe : "+e.getMessage());
			}
			if (flux != null)
			{
				if (flux.getReponseServeur().toLowerCase().equals("ok"))
				{
					LOG.error("DAOEquipage parseServerResponse flux à jour ");
				}
			}
		}
		else
		{
			if (serverResponse.equals(""))
				return listEquipier;


			// mettre  les infos recu contenu dans le fichier xml 
			Serializer serializer = new Persister();
			FluxEquipiers equipiers = null ;
			try 
			{
				equipiers = serializer.read(FluxRetour.class, serverResponse).getmFluxEquipiers();
			}
			catch (Exception e) 
			{
				LOG.error("error parseServerResponse flux : "+e.getMessage());
			}

			if (equipiers != null )
			{

				// mFluxEquipiers is non-null here because loadData always sets it. A different md5
				// drops the local list, so it is rebuilt from the server members with the server
				// md5 and version.
				if (!equipiers.getMd5().equals(mFluxEquipiers.getMd5()))
				{
					LOG.error("DaoEquipage md5 haschanged : inMemory="+mFluxEquipiers.getMd5()+";Serveur="+equipiers.getMd5());
					mFluxEquipiers = null ;// remettre a newll pour enregistrer le fichier
				}
				if (mFluxEquipiers == null)
				{
					mFluxEquipiers = new FluxEquipiers();
					mFluxEquipiers.setMd5(equipiers.getMd5()); // mettre le md5 du server
					mFluxEquipiers.setVersion(equipiers.getVersion());
				}

				// ajout des news equipier uniquement
				for (FluxEquipier fluxEquipier : equipiers.getLstEquipier())
				{
					// When the md5 matched, server members are appended to the existing list
					// without a duplicate check.
					mFluxEquipiers.getLstEquipier().add(fluxEquipier);
					listEquipier.add(new Equipier(fluxEquipier));
				}

				// la liste a volu ? besoin d'actualiser le md5
				if (equipiers.getLstEquipier() != null && !equipiers.getLstEquipier().isEmpty())
				{

					// Any non-empty server list counts as a change, even with a matching md5.
					bhaveChanged = true;
				}
			}

			if (bhaveChanged)
			{
				// supprimer les data
				deleteData();

				try
				{
					// sauvergarder les informations sur le flux client
					saveData(mFluxEquipiers) ;
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return listEquipier;
	}


	/**
	 * retounre la list des giueurs (lire les informations  fichier)
	 */
	public ArrayList<Equipier> getAllEquipiers()
	{
		try
		{
			if (!loadData())
				return null ;

			ArrayList<Equipier> aEquipiers = new ArrayList<Equipier>();
			if (mFluxEquipiers != null)
			{
				for (FluxEquipier fluxE : mFluxEquipiers.getLstEquipier())
				{
					aEquipiers.add(new Equipier(fluxE));
				}
			}
			return aEquipiers;

		} catch (Exception e) {
			LOG.error("error while getting Equipiers : "+e.getMessage());
			return new ArrayList<Equipier>();
		}
	}



	/**
	 * effacer le file cree si toyt les info ne sont pas cool par exmple la liste a plus le bon md5
	 */
	public void deleteData()
	{
		// Only the file is removed. The in-memory flux is kept so saveData can write it again.
		new File(mPathToFile+EQUIPIERS_FILE).delete();
	}


	/**
	 * enlever la liste est la casser
	 */
	public void removeFluxEquipiers()
	{
		// An empty flux makes the next loadData reload from the file.
		mFluxEquipiers = new FluxEquipiers();
	}


	/**
	 * Retourner le chemin ou se trouve le dossier des xml
	 */
	public String getPathToFolder()
	{
		return mPathToFile ;
	}
}

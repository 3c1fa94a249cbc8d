/*
 * Stores a list of FluxNbabCamType entries in ListTYPCAM.xml inside a configured folder, cached in
 * memory and serialized with the Simple XML Persister. configure sets the folder and must come
 * first. loadData reads the file once into the cache, and getAllLstCamTypeNbab wraps each cached
 * entry in a CamTypeNbab. parseServerResponse replaces cache and file with the list, version and
 * MD5 of a server reply. getActualVersion and getActualMd5 re-read the file instead of using the
 * cache.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabCamType;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabCamTypes;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.CamTypeNbab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOTypeCamNbab {

    private static Logger LOG = LoggerFactory.getLogger(DAOTypeCamNbab.class);

    // ListTYPCAM.xml
    private static final String TYPE_CAM_NBAB_FILE = "ListTYPCAM.xml";

    /**
     * Empty until configure runs, after which it always ends with "/".
     */
    private String mPathToFile = "";
    private Context mContext = null;

    /**
     * Null while nothing is loaded. Filled by loadData, reset by deleteData, rebuilt by
     * parseServerResponse.
     */
    private FluxNbabCamTypes mFluxNbabCamTypes = null;

    /**
     * Adds a missing trailing slash, e.g. "/data/lists" becomes "/data/lists/", so file names join
     * directly. A null folder throws.
     */
    public void configure(Context aContext, String aPathToFolder)
    {
        mContext = aContext;
        mPathToFile = aPathToFolder;
        if (!mPathToFile.endsWith("/"))
            mPathToFile += "/";
    }

    /**
     * Skips all I/O when the cache is already set, so only the first call after configure or
     * deleteData reads the file. False comes back only when the XML cannot be deserialized.
     */
    public boolean loadData()
    {
        LOG.debug("loadData start");

        if (mFluxNbabCamTypes == null)
        {
            File fileCamType = new File(mPathToFile + TYPE_CAM_NBAB_FILE);
            LOG.debug("File opened");

            FileTools.checkFileFolderAvailability(fileCamType);

            // An absent file is created empty and counts as an empty list. A failed creation
            // prints the trace, leaves the cache null and still returns true.
            if (!fileCamType.exists())
            {
                try {
                    LOG.error("File doesn't exist");
                    fileCamType.createNewFile();
                    mFluxNbabCamTypes = new FluxNbabCamTypes();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            {
                LOG.debug("File exist");
                // Lecture du fichier xml
                String strXmlCamType = FileTools.readFileToStr(fileCamType, false);
                LOG.debug("File readed");

                // An empty file is treated like a missing one and gives an empty cache.
                if (strXmlCamType == null || strXmlCamType.trim().length() == 0) {
                    mFluxNbabCamTypes = new FluxNbabCamTypes();
                    return true;
                }

                // Désérialisation du Flux
                Serializer serializer = new Persister();
                try {
                    mFluxNbabCamTypes = serializer.read(FluxNbabCamTypes.class, strXmlCamType);
                    LOG.debug("FluxNbabCamTypes readed");
                    if (mFluxNbabCamTypes == null) {
                        LOG.debug("FluxNbabCamTypes == null");
                        mFluxNbabCamTypes = new FluxNbabCamTypes();
                    }
                } catch (Exception e) {
                    LOG.error("error deserialise flux FluxNbabCamTypes: " + e.getMessage());
                    // The cache was not assigned, so it stays null and a later call retries the
                    // read.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns "0" when the file is absent or cannot be read as the camera type list written by
     * saveData.
     */
    public String getActualVersion() {
        // Reads straight from disk, so a cache changed in memory but not yet written is not
        // reflected. A stored version 3 yields "3".
        String strVersion = "0";
        try {
            File fileCamType = new File(mPathToFile + TYPE_CAM_NBAB_FILE);
            FileTools.checkFileFolderAvailability(fileCamType);

            if (fileCamType.exists())
            {
                // Lecture du fichier xml
                String strXmlCamType = FileTools.readFileToStr(fileCamType, false);

                // Désérialisation du Flux
                Serializer serializer = new Persister();

                FluxNbabCamTypes fluxCamType = null;
                try {
                    fluxCamType = serializer.read(FluxNbabCamTypes.class, strXmlCamType);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux ListNbabCamTypes: " + e.getMessage());
                }

                if (fluxCamType != null) {
                    strVersion = "" + fluxCamType.getversion();
                }
            }
            return strVersion;
        }
        catch (Exception e) {
            LOG.error("error in getActualVersion ListNbabCamTypes : " + e.getMessage());
        }
        return strVersion;
    }

    /**
     * Mirrors getActualVersion but falls back to an empty string when the file is missing or
     * unreadable.
     */
    public String getActualMd5() {
        try {
            String strMd5 = "";
            File fileCamType = new File(mPathToFile + TYPE_CAM_NBAB_FILE);
            FileTools.checkFileFolderAvailability(fileCamType);

            if (fileCamType.exists())
            {
                // Lecture du fichier xml
                String strXmlCamType = FileTools.readFileToStr(fileCamType, false);

                // Désérialisation du Flux
                Serializer serializer = new Persister();

                FluxNbabCamTypes fluxCamType = null;
                try {
                    fluxCamType = serializer.read(FluxNbabCamTypes.class, strXmlCamType);
                } catch (Exception e) {
                    LOG.error("error getActualMd5 deserialize flux ListNbabCamTypes: " + e.getMessage());
                }

                if (fluxCamType != null) {
                    strMd5 = fluxCamType.getMD5();
                }
            }
            return strMd5;
        }
        catch (Exception e) {
            LOG.error("error in getActualMd5 ListNbabCamTypes : " + e.getMessage());
        }
        return "";
    }

    /**
     * Skips writing when the file already exists and still returns true. Callers must remove the
     * file first, as parseServerResponse does through deleteData.
     */
    public boolean saveData() {
        File fileCamType = new File(mPathToFile + TYPE_CAM_NBAB_FILE);
        FileTools.checkFileFolderAvailability(fileCamType);

        if (!fileCamType.exists())
        {
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxNbabCamTypes, fileCamType);
            } catch (Exception e) {
                LOG.error("error saveData flux ListNbabCamTypes: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Needs a non-null reply, because contains is called on it. The initial loadData also creates
     * the file when it is absent.
     */
    public ArrayList<CamTypeNbab> parseServerResponse(String strResponse) {
        loadData();
        ArrayList<CamTypeNbab> lResult = new ArrayList<CamTypeNbab>();

        // Si la réaction du serveur est différente de 0 : on supprime les fichiers actuels et on les écrase
        // Si erreur d'envoi au serveur
        if (strResponse.contains("upt=\"0\"") || strResponse.equals("-1"))
        {
            // on ne traite rien...
        }
        else
        {
            // on parse si c'est MajListe ou ListNbabCamTypes
            // TODO c'est à refaire
            boolean bMAJListe = strResponse.contains("MAJListe");

            // Replies naming MAJListe are parsed as a FluxRetour acknowledgement, with errors only
            // logged.
            if (bMAJListe)
            {
                LOG.error("DAOCamTypeNbab parseServerResponse flux : ");
                // Désérialisation du REST
                Serializer serializer = new Persister();
                FluxRetour mFluxRetour = null;
                FluxMajListe mFluxMaJListe = null;
                try {
                    mFluxRetour = serializer.read(FluxRetour.class, strResponse);
                    mFluxMaJListe = mFluxRetour.getFluxMajListe();
                } catch (Exception e) {
                    LOG.error("error deserialise flux MAJListe : " + e.getMessage());
                }

                if (mFluxMaJListe != null) {
                    String strReponseServeur = mFluxMaJListe.getReponseServeur();
                    // Lower-casing first makes "OK" and "ok" equal.
                    boolean bOk = strReponseServeur.toLowerCase().equals("ok");
                    if (bOk) {

                    }
                }
            } else {
                if (!strResponse.equals(""))
                {
                    Serializer serializer = new Persister();

                    // Stays null when the FluxRetour wrapper cannot be parsed, which keeps the
                    // local list.
                    FluxNbabCamTypes fluxCamTypes = null;
                    try {
                        fluxCamTypes = serializer.read(FluxRetour.class, strResponse).getFluxListNbabCamTypes();
                    } catch (Exception e) {
                        LOG.error("error parseServerResponse flux ListCamTypeNbab : " + e.getMessage());
                    }

                    // Gestion des flux
                    if (fluxCamTypes != null) {
                        // Clearing cache and file first means the container is always rebuilt, so
                        // the reply replaces the local list, never merges with it. The missing
                        // file lets saveData write.
                        deleteData();
                        if (mFluxNbabCamTypes == null) {
                            mFluxNbabCamTypes = new FluxNbabCamTypes();
                            mFluxNbabCamTypes.setlCamTypes(new ArrayList<FluxNbabCamType>());
                        }
                        for (FluxNbabCamType fluxCamType : fluxCamTypes.getlCamTypes()) {
                            mFluxNbabCamTypes.getlCamTypes().add(fluxCamType);
                            CamTypeNbab camTypeNbab = new CamTypeNbab(fluxCamType);
                            lResult.add(camTypeNbab);
                        }
                        // On set la version à partir du flux retour (et non du fichier courant est mis à jour)
                        mFluxNbabCamTypes.setversion(fluxCamTypes.getversion());
                        mFluxNbabCamTypes.setMD5(fluxCamTypes.getMD5());
                    }
                    // Also runs when nothing was parsed. The file created by loadData is then
                    // still there, so no write happens.
                    saveData();
                }
            }
        }
        // Contains only the entries of this reply. It is empty for upt="0", "-1", MAJListe and
        // empty replies, and on parse failure.
        return lResult;
    }

    /**
     * Retourne la liste à jour des ListNbabCamTypes
     */
    public ArrayList<CamTypeNbab> getAllLstCamTypeNbab() {
        // Null signals that loadData found unreadable XML, and an empty list signals an unexpected
        // exception. Otherwise the method builds fresh CamTypeNbab wrappers from the cache.
        try {
            // Chargement des ListNbabCamTypes via cache ou bien via fichier
            if (!loadData())
                return null;

            ArrayList<CamTypeNbab> lTypeCamNbab = new ArrayList<CamTypeNbab>();
            if (mFluxNbabCamTypes != null) {
                for (FluxNbabCamType fluxData : mFluxNbabCamTypes.getlCamTypes()) {
                    CamTypeNbab data = new CamTypeNbab(fluxData);
                    lTypeCamNbab.add(data);
                }
            }
            return lTypeCamNbab;

        } catch (Exception e) {
            LOG.error("error while getting ListNbabCamTypes : " + e.getMessage());
        }
        return new ArrayList<CamTypeNbab>();
    }

    public void deleteData()
    {
        // On supprime le fichier
        File fileCamType = new File(mPathToFile + TYPE_CAM_NBAB_FILE);
        // The delete result is not checked. The null cache forces the next loadData to read the
        // file.
        fileCamType.delete();
        mFluxNbabCamTypes = null;
    }

    public String getPathToFolder()
    {
        return mPathToFile;
    }
}

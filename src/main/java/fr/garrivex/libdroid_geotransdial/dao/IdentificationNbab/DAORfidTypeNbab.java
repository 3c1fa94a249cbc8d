/*
 * Keeps a list of FluxNbabRfidType entries in ListRFID.xml inside a configured folder, with an
 * in-memory copy that the Simple XML Persister reads and writes. configure must run first to set
 * the folder. loadData then fills the cache from disk once, and getAllLstTypeRfidNbab turns cached
 * entries into RfidTypeNbab objects. parseServerResponse turns a reply carrying a list into a
 * fresh cache with the reply's version and MD5, and writes it to disk. getActualVersion and
 * getActualMd5 ignore the cache and re-read the file on each call.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabRfidType;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabRfidTypes;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.RfidTypeNbab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAORfidTypeNbab {

    private static Logger LOG = LoggerFactory.getLogger(DAORfidTypeNbab.class);

    // ListRFID.xml
    private static final String TYPE_RFID_NBAB_FILE = "ListRFID.xml";

    /**
     * Ends in "/" once configure has run. Before that it is empty, so the file name would resolve
     * as a relative path.
     */
    private String mPathToFile = "";
    private Context mContext = null;

    /**
     * Null means not loaded or just cleared. loadData fills it, deleteData clears it, and
     * parseServerResponse rebuilds it.
     */
    private FluxNbabRfidTypes mFluxNbabRfdidTypes = null;

    /**
     * Appends a trailing slash so the file name can be concatenated directly, e.g. "/sdcard/app"
     * becomes "/sdcard/app/". A null folder throws here.
     */
    public void configure(Context aContext, String aPathToFolder)
    {
        mContext = aContext;
        mPathToFile = aPathToFolder;
        if (!mPathToFile.endsWith("/"))
            mPathToFile += "/";
    }

    /**
     * Touches disk only while the cache is null, so after a success later calls return true at
     * once until deleteData clears it. Returns false only when existing content fails to
     * deserialize.
     */
    public boolean loadData()
    {
        LOG.debug("loadData start");

        if (mFluxNbabRfdidTypes == null)
        {
            File fileRfidType = new File(mPathToFile + TYPE_RFID_NBAB_FILE);
            LOG.debug("File opened");

            FileTools.checkFileFolderAvailability(fileRfidType);

            // A missing file is created empty and stands for an empty list. If creation throws,
            // the cache stays null and the method still returns true.
            if (!fileRfidType.exists())
            {
                try {
                    LOG.error("File doesn't exist");
                    fileRfidType.createNewFile();
                    mFluxNbabRfdidTypes = new FluxNbabRfidTypes();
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
                String strXmlRfidType = FileTools.readFileToStr(fileRfidType, false);
                LOG.debug("File readed");

                // An empty file is treated like a missing one and gives an empty cache.
                if (strXmlRfidType == null || strXmlRfidType.trim().length() == 0) {
                    mFluxNbabRfdidTypes = new FluxNbabRfidTypes();
                    return true;
                }

                // Désérialisation du Flux
                Serializer serializer = new Persister();
                try {
                    mFluxNbabRfdidTypes = serializer.read(FluxNbabRfidTypes.class, strXmlRfidType);
                    LOG.debug("FluxNbabRfidTypes readed");
                    if (mFluxNbabRfdidTypes == null) {
                        LOG.debug("FluxNbabRfidTypes == null");
                        mFluxNbabRfdidTypes = new FluxNbabRfidTypes();
                    }
                } catch (Exception e) {
                    LOG.error("error deserialise flux FluxNbabRfidTypes: " + e.getMessage());
                    // The exception occurs before the assignment, so the cache stays null and the
                    // next call retries the file.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns "0" when the file is absent or cannot be read as the list written by
     * saveData.
     */
    public String getActualVersion() {
        // Reads the file, not the cache, so it reports what is on disk, e.g. a stored version 12
        // comes back as "12".
        String strVersion = "0";
        try {
            File fileRfidType = new File(mPathToFile + TYPE_RFID_NBAB_FILE);
            FileTools.checkFileFolderAvailability(fileRfidType);

            if (fileRfidType.exists()) {
                // Lecture du fichier xml
                String strXmlRfidType = FileTools.readFileToStr(fileRfidType, false);

                // Désérialisation du Flux
                Serializer serializer = new Persister();

                FluxNbabRfidTypes fluxRfidType = null;
                try {
                    fluxRfidType = serializer.read(FluxNbabRfidTypes.class, strXmlRfidType);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux ListNbabRfidTypes: " + e.getMessage());
                }

                if (fluxRfidType != null) {
                    strVersion = "" + fluxRfidType.getversion();
                }
            }
            return strVersion;
        }
        catch (Exception e) {
            LOG.error("error in getActualVersion ListNbabRfidTypes : " + e.getMessage());
        }
        return strVersion;
    }

    /**
     * Same disk-only read as getActualVersion, but the fallback is an empty string, for an absent
     * file as well as for read or parse errors.
     */
    public String getActualMd5() {
        try {
            String strMd5 = "";
            File fileRfidType = new File(mPathToFile + TYPE_RFID_NBAB_FILE);
            FileTools.checkFileFolderAvailability(fileRfidType);

            if (fileRfidType.exists()) {
                // Lecture du fichier xml
                String strXmlRfidType = FileTools.readFileToStr(fileRfidType, false);

                // Désérialisation du Flux
                Serializer serializer = new Persister();

                FluxNbabRfidTypes fluxRfidType = null;
                try {
                    fluxRfidType = serializer.read(FluxNbabRfidTypes.class, strXmlRfidType);
                } catch (Exception e) {
                    LOG.error("error getActualMd5 deserialize flux ListNbabRfidTypes: " + e.getMessage());
                }

                if (fluxRfidType != null) {
                    strMd5 = fluxRfidType.getMD5();
                }
            }
            return strMd5;
        }
        catch (Exception e) {
            LOG.error("error in getActualMd5 ListNbabRfidTypes : " + e.getMessage());
        }
        return "";
    }

    /**
     * Writes only when the file does not exist; an existing file is left as it is and true is
     * returned. That is why parseServerResponse calls deleteData before this.
     */
    public boolean saveData() {
        File fileRfidType = new File(mPathToFile + TYPE_RFID_NBAB_FILE);
        FileTools.checkFileFolderAvailability(fileRfidType);

        if (!fileRfidType.exists())
        {
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxNbabRfdidTypes, fileRfidType);
            } catch (Exception e) {
                LOG.error("error saveData flux ListNbabRfidTypes: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * strResponse must not be null, since contains is called on it. loadData runs first and
     * creates the file when it is missing.
     */
    public ArrayList<RfidTypeNbab> parseServerResponse(String strResponse) {
        loadData();
        ArrayList<RfidTypeNbab> lResult = new ArrayList<RfidTypeNbab>();

        // Si la réaction du serveur est différente de 0 : on supprime les fichiers actuels et on les écrase
        // Si erreur d'envoi au serveur
        if (strResponse.contains("upt=\"0\"") || strResponse.equals("-1"))
        {
            // on ne traite rien...
        }
        else
        {
            // on parse si c'est MajListe ou ListNbabRfidTypes
            // TODO c'est à refaire
            boolean bMAJListe = strResponse.contains("MAJListe");

            // A reply mentioning MAJListe is read as a FluxRetour holding an acknowledgement;
            // parse errors are only logged.
            if (bMAJListe)
            {
                LOG.error("DAORfidTypeNbab parseServerResponse flux : ");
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
                    // Case is ignored, so "OK", "ok" and "Ok" all match.
                    boolean bOk = strReponseServeur.toLowerCase().equals("ok");
                    if (bOk) {

                    }
                }
            } else {
                if (!strResponse.equals(""))
                {
                    Serializer serializer = new Persister();

                    FluxNbabRfidTypes fluxRfidTypes = null;
                    try {
                        // The list comes wrapped in a FluxRetour. If parsing fails, fluxRfidTypes
                        // stays null and the local list is kept.
                        fluxRfidTypes = serializer.read(FluxRetour.class, strResponse).getFluxListNbabRfidTypes();
                    } catch (Exception e) {
                        LOG.error("error parseServerResponse flux ListNbabRfidTypes : " + e.getMessage());
                    }

                    // Gestion des flux
                    if (fluxRfidTypes != null) {
                        // Clearing file and cache makes the null check below always true, so the
                        // reply replaces the local list rather than merging into it. The removed
                        // file also lets saveData write.
                        deleteData();
                        if (mFluxNbabRfdidTypes == null) {
                            mFluxNbabRfdidTypes = new FluxNbabRfidTypes();
                            mFluxNbabRfdidTypes.setlRfidTypes(new ArrayList<FluxNbabRfidType>());
                        }
                        for (FluxNbabRfidType fluxRfidType : fluxRfidTypes.getlRfidTypes()) {
                            mFluxNbabRfdidTypes.getlRfidTypes().add(fluxRfidType);
                            RfidTypeNbab rfidTypeNbab = new RfidTypeNbab(fluxRfidType);
                            lResult.add(rfidTypeNbab);
                        }
                        // On set la version à partir du flux retour (et non du fichier courant est mis à jour)
                        mFluxNbabRfdidTypes.setversion(fluxRfidTypes.getversion());
                        mFluxNbabRfdidTypes.setMD5(fluxRfidTypes.getMD5());
                    }
                    // Runs even when no list was parsed. The file left by loadData then still
                    // exists, so nothing is written.
                    saveData();
                }
            }
        }
        // Holds only this reply's entries. It is empty for upt="0", "-1", MAJListe and empty
        // replies, and when parsing fails.
        return lResult;
    }

    /**
     * Retourne la liste à jour des ListNbabRfidTypes
     */
    public ArrayList<RfidTypeNbab> getAllLstTypeRfidNbab() {
        // Returns null when loadData reports unreadable XML and an empty list when an exception
        // escapes. Otherwise it returns one new RfidTypeNbab per cached entry.
        try {
            // Chargement des ListNbabRfidTypes via cache ou bien via fichier
            if (!loadData())
                return null;

            ArrayList<RfidTypeNbab> lTypeRfidNbab = new ArrayList<RfidTypeNbab>();
            if (mFluxNbabRfdidTypes != null) {
                for (FluxNbabRfidType fluxData : mFluxNbabRfdidTypes.getlRfidTypes()) {
                    RfidTypeNbab data = new RfidTypeNbab(fluxData);
                    lTypeRfidNbab.add(data);
                }
            }
            return lTypeRfidNbab;

        } catch (Exception e) {
            LOG.error("error while getting ListNbabRfidTypes : " + e.getMessage());
        }
        return new ArrayList<RfidTypeNbab>();
    }

    public void deleteData()
    {
        // On supprime le fichier
        File fileRfidType = new File(mPathToFile + TYPE_RFID_NBAB_FILE);
        // The result of delete is ignored. Nulling the cache makes the next loadData read from
        // disk.
        fileRfidType.delete();
        mFluxNbabRfdidTypes = null;
    }

    public String getPathToFolder()
    {
        return mPathToFile;
    }
}

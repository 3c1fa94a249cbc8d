/*
 * Manages a list of FluxNbabPeseeType entries kept in ListMPesee.xml under a configured folder,
 * mirrored by an in-memory cache and converted with the Simple XML Persister. configure must be
 * called first to set the folder. loadData reads the file into the cache once, and
 * getAllLstTypePeseeNbab builds PeseeTypeNbab objects from it. parseServerResponse swaps in the
 * list, version and MD5 from a server reply and saves them. getActualVersion and getActualMd5 read
 * the file directly on every call.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabPeseeType;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabPeseeTypes;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.PeseeTypeNbab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOTypePeseeNbab {

    private static Logger LOG = LoggerFactory.getLogger(DAOTypePeseeNbab.class);

    // ListMPesee.xml
    private static final String TYPE_PESEE_NBAB_FILE = "ListMPesee.xml";

    /**
     * Gains a trailing "/" in configure; while still empty, the file name is resolved as a
     * relative path.
     */
    private String mPathToFile = "";
    private Context mContext = null;

    /**
     * Null stands for "not loaded yet". loadData sets it, deleteData resets it, and
     * parseServerResponse recreates it from a reply.
     */
    private FluxNbabPeseeTypes mFluxNbabPeseeTypes = null;

    /**
     * Normalizes the folder with a trailing slash, e.g. "/store/pesee" becomes "/store/pesee/". A
     * null folder makes endsWith throw.
     */
    public void configure(Context aContext, String aPathToFolder)
    {
        mContext = aContext;
        mPathToFile = aPathToFolder;
        if (!mPathToFile.endsWith("/"))
            mPathToFile += "/";
    }

    /**
     * The null check makes this a load-once cache: repeated calls do no I/O until deleteData. The
     * only false result is a deserialization failure.
     */
    public boolean loadData()
    {
        LOG.debug("loadData start");

        if (mFluxNbabPeseeTypes == null)
        {
            File filePeseeType = new File(mPathToFile + TYPE_PESEE_NBAB_FILE);
            LOG.debug("File opened");

            FileTools.checkFileFolderAvailability(filePeseeType);

            // Creates the missing file empty and treats it as an empty list. If createNewFile
            // throws, the cache remains null while true is still returned.
            if (!filePeseeType.exists())
            {
                try {
                    LOG.error("File doesn't exist");
                    filePeseeType.createNewFile();
                    mFluxNbabPeseeTypes = new FluxNbabPeseeTypes();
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
                String strXmlPeseeType = FileTools.readFileToStr(filePeseeType, false);
                LOG.debug("File readed");

                // An empty file is treated like a missing one and gives an empty cache.
                if (strXmlPeseeType == null || strXmlPeseeType.trim().length() == 0) {
                    mFluxNbabPeseeTypes = new FluxNbabPeseeTypes();
                    return true;
                }

                // Désérialisation du Flux
                Serializer serializer = new Persister();
                try {
                    mFluxNbabPeseeTypes = serializer.read(FluxNbabPeseeTypes.class, strXmlPeseeType);
                    LOG.debug("FluxNbabPeseeTypes readed");
                    if (mFluxNbabPeseeTypes == null) {
                        LOG.debug("FluxNbabPeseeTypes == null");
                        mFluxNbabPeseeTypes = new FluxNbabPeseeTypes();
                    }
                } catch (Exception e) {
                    LOG.error("error deserialise flux FluxNbabPeseeTypes: " + e.getMessage());
                    // Since read threw, the cache keeps its null value and the file is retried on
                    // the next call.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns "0" when the file is absent or cannot be read as the weighing type list written
     * by saveData.
     */
    public String getActualVersion() {
        // Uses the file on disk, not the cache; a stored version 5 is returned as "5".
        String strVersion = "0";
        try {
            File filePeseeType = new File(mPathToFile + TYPE_PESEE_NBAB_FILE);
            FileTools.checkFileFolderAvailability(filePeseeType);

            if (filePeseeType.exists())
            {
                // Lecture du fichier xml
                String strXmlPeseeType = FileTools.readFileToStr(filePeseeType, false);

                // Désérialisation du Flux
                Serializer serializer = new Persister();

                FluxNbabPeseeTypes fluxPeseeType = null;
                try {
                    fluxPeseeType = serializer.read(FluxNbabPeseeTypes.class, strXmlPeseeType);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux ListNbabPeseeTypes: " + e.getMessage());
                }

                if (fluxPeseeType != null) {
                    strVersion = "" + fluxPeseeType.getversion();
                }
            }
            return strVersion;
        }
        catch (Exception e) {
            LOG.error("error in getActualVersion ListNbabPeseeTypes : " + e.getMessage());
        }
        return strVersion;
    }

    /**
     * Reads the file the same way as getActualVersion, returning an empty string when it is absent
     * or cannot be parsed.
     */
    public String getActualMd5() {
        try {
            String strMd5 = "";
            File filePeseeType = new File(mPathToFile + TYPE_PESEE_NBAB_FILE);
            FileTools.checkFileFolderAvailability(filePeseeType);

            if (filePeseeType.exists())
            {
                // Lecture du fichier xml
                String strXmlPeseeType = FileTools.readFileToStr(filePeseeType, false);

                // Désérialisation du Flux
                Serializer serializer = new Persister();

                FluxNbabPeseeTypes fluxPeseeType = null;
                try {
                    fluxPeseeType = serializer.read(FluxNbabPeseeTypes.class, strXmlPeseeType);
                } catch (Exception e) {
                    LOG.error("error getActualMd5 deserialize flux ListNbabPeseeTypes: " + e.getMessage());
                }

                if (fluxPeseeType != null) {
                    strMd5 = fluxPeseeType.getMD5();
                }
            }
            return strMd5;
        }
        catch (Exception e) {
            LOG.error("error in getActualMd5 ListNbabPeseeTypes : " + e.getMessage());
        }
        return "";
    }

    /**
     * Only a non-existent file is written; otherwise nothing changes and true is returned.
     * parseServerResponse therefore deletes the file before calling this.
     */
    public boolean saveData() {
        File filePeseeType = new File(mPathToFile + TYPE_PESEE_NBAB_FILE);
        FileTools.checkFileFolderAvailability(filePeseeType);

        if (!filePeseeType.exists())
        {
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxNbabPeseeTypes, filePeseeType);
            } catch (Exception e) {
                LOG.error("error saveData flux ListNbabPeseeTypes: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * A null reply throws at the first contains. loadData is called first and creates the file if
     * needed.
     */
    public ArrayList<PeseeTypeNbab> parseServerResponse(String strResponse) {
        loadData();
        ArrayList<PeseeTypeNbab> lResult = new ArrayList<PeseeTypeNbab>();

        // Si la réaction du serveur est différente de 0 : on supprime les fichiers actuels et on les écrase
        // Si erreur d'envoi au serveur
        if (strResponse.contains("upt=\"0\"") || strResponse.equals("-1"))
        {
            // on ne traite rien...
        }
        else
        {
            // on parse si c'est MajListe ou ListNbabPeseeTypes
            // TODO c'est à refaire
            boolean bMAJListe = strResponse.contains("MAJListe");

            // A reply containing MAJListe is parsed as a FluxRetour acknowledgement, and failures
            // are only logged.
            if (bMAJListe)
            {
                LOG.error("DAOTypePeseeNbab parseServerResponse flux : ");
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
                    // Comparison after lower-casing, so "Ok" and "OK" both match "ok".
                    boolean bOk = strReponseServeur.toLowerCase().equals("ok");
                    if (bOk) {

                    }
                }
            } else {
                if (!strResponse.equals(""))
                {
                    Serializer serializer = new Persister();

                    FluxNbabPeseeTypes mFluxPeseeTypes = null;
                    try {
                        // The reply's list sits inside a FluxRetour. Any parse error leaves
                        // mFluxPeseeTypes null and the current list untouched.
                        mFluxPeseeTypes = serializer.read(FluxRetour.class, strResponse).getFluxListNbabPeseeTypes();
                    } catch (Exception e) {
                        LOG.error("error parseServerResponse flux ListMsgEventNbab : " + e.getMessage());
                    }

                    // Gestion des flux
                    if (mFluxPeseeTypes != null) {
                        // Deleting first forces a new container below, so the reply's entries
                        // replace the old list instead of being appended. The deleted file lets
                        // saveData write it again.
                        deleteData();
                        if (mFluxNbabPeseeTypes == null) {
                            mFluxNbabPeseeTypes = new FluxNbabPeseeTypes();
                            mFluxNbabPeseeTypes.setlPeseeTypes(new ArrayList<FluxNbabPeseeType>());
                        }
                        for (FluxNbabPeseeType fluxPeseeType : mFluxPeseeTypes.getlPeseeTypes()) {
                            mFluxNbabPeseeTypes.getlPeseeTypes().add(fluxPeseeType);
                            PeseeTypeNbab peseeNbab = new PeseeTypeNbab(fluxPeseeType);
                            lResult.add(peseeNbab);
                        }
                        // On set la version à partir du flux retour (et non du fichier courant est mis à jour)
                        mFluxNbabPeseeTypes.setversion(mFluxPeseeTypes.getversion());
                        // Version and MD5 are copied from the reply, so getActualVersion and
                        // getActualMd5 report them after the write.
                        mFluxNbabPeseeTypes.setMD5(mFluxPeseeTypes.getMD5());
                    }
                    // Called even when no list was parsed. In that case the file from loadData
                    // still exists and is not rewritten.
                    saveData();
                }
            }
        }
        // Only entries from this reply. It is empty for upt="0", "-1", MAJListe and empty replies,
        // and when parsing fails.
        return lResult;
    }

    /**
     * Retourne la liste à jour des ListNbabPeseeTypes
     */
    public ArrayList<PeseeTypeNbab> getAllLstTypePeseeNbab() {
        // Gives null when loadData fails on bad XML and an empty list when an exception is caught.
        // Otherwise it gives one PeseeTypeNbab per cached entry.
        try {
            // Chargement des ListNbabPeseeTypes via cache ou bien via fichier
            if (!loadData())
                return null;

            ArrayList<PeseeTypeNbab> lTypePeseeNbab = new ArrayList<PeseeTypeNbab>();
            if (mFluxNbabPeseeTypes != null) {
                for (FluxNbabPeseeType fluxData : mFluxNbabPeseeTypes.getlPeseeTypes()) {
                    PeseeTypeNbab data = new PeseeTypeNbab(fluxData);
                    lTypePeseeNbab.add(data);
                }
            }
            return lTypePeseeNbab;

        } catch (Exception e) {
            LOG.error("error while getting ListPeseeTypeNbab : " + e.getMessage());
        }
        return new ArrayList<PeseeTypeNbab>();
    }

    public void deleteData()
    {
        // On supprime le fichier
        File filePeseeType = new File(mPathToFile + TYPE_PESEE_NBAB_FILE);
        // The delete outcome is ignored. Resetting the cache makes the next loadData go back to
        // disk.
        filePeseeType.delete();
        mFluxNbabPeseeTypes = null;
    }

    public String getPathToFolder()
    {
        return mPathToFile;
    }
}

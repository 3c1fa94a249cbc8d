/*
 * Caches the list of message events from ListMSGEVENT.xml and hands it out as MessageEventNbab
 * objects. loadData fills the cache once from the file, creating an empty file when none exists;
 * getAllLstMsgEventNbab and parseServerResponse call it first. A server reply wrapped in
 * FluxRetour replaces the cache and, through deleteData followed by saveData, the file too.
 * Version and MD5 are read straight from the file on each call.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxMsgEvent;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxMsgEvents;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.MessageEventNbab;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOMessageEventNbab {

    private static Logger LOG = LoggerFactory.getLogger(DAOMessageEventNbab.class);
    private static final String MSGEVENT_NBAB_FILE = "ListMSGEVENT.xml";

    private String mPathToFile = "";
    private Context mContext = null;
    /**
     * Null until loadData succeeds, or after deleteData. It holds the events, version and MD5 that
     * saveData writes.
     */
    private FluxMsgEvents mFluxMsgEventNbab = null;

    public void configure(Context context, String pathToFile) {
        this.mContext = context;
        // Adds a trailing slash so the file name can be appended; must run before any other call.
        this.mPathToFile = (!pathToFile.endsWith("/")) ? pathToFile + "/" : pathToFile;
    }

    /**
     * Parses the file only while the cache is null. A missing or empty file is created and an
     * empty FluxMsgEvents is cached, with true returned even if creation fails. Only a parse error
     * returns false, and it leaves the cache null.
     */
    public boolean loadData() {
        LOG.debug("loadData start");
        if (mFluxMsgEventNbab == null) {
            File file = new File(this.mPathToFile + MSGEVENT_NBAB_FILE);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(file);
            if (file.exists() && file.length() > 0) {
                LOG.debug("File exist");
                String sFile = FileTools.readFileToStr(file, false);
                LOG.debug("File readed");
                Serializer serializer = new Persister();
                try {
                    // Parsed with FluxMsgEvents as the root type, as in getActualVersion and
                    // getActualMd5.
                    mFluxMsgEventNbab = serializer.read(FluxMsgEvents.class, sFile);
                    LOG.debug("FluxMsgEvents readed");
                    if (mFluxMsgEventNbab == null) {
                        LOG.debug("FluxMsgEvents == null");
                        mFluxMsgEventNbab = new FluxMsgEvents();
                    }
                } catch (Exception e) {
                    LOG.error("error deserialise flux FluxMsgEvents: " + e.getMessage());
                    return false;
                }
            } else {
                try {
                    LOG.error("File doesn't exist");

                    file.createNewFile();
                    mFluxMsgEventNbab = new FluxMsgEvents();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns "0" if the file is missing or fails to parse. It parses the file again rather than
     * using the cache.
     */
    public String getActualVersion() {
        String retour = "0";
        try {
            File file = new File(this.mPathToFile + MSGEVENT_NBAB_FILE);
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                String sFile = FileTools.readFileToStr(file, false);
                Serializer serializer = new Persister();
                FluxMsgEvents oFluxMsgEventNbab = null;
                try {
                    oFluxMsgEventNbab = serializer.read(FluxMsgEvents.class, sFile);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux ListMsgEventNbab: " + e.getMessage());
                }
                if (oFluxMsgEventNbab != null) {
                    retour = "" + oFluxMsgEventNbab.getversion();
                }
            }
        } catch (Exception e) {
            LOG.error("error in getActualVersion ListMsgEventNbab : " + e.getMessage());
        }
        return retour;
    }

    /**
     * Returns an empty string when the file is missing, fails to parse, or any other exception
     * occurs.
     */
    public String getActualMd5() {
        try {
            String retour = "";
            File file = new File(this.mPathToFile + MSGEVENT_NBAB_FILE);
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                String sFile = FileTools.readFileToStr(file, false);
                Serializer serializer = new Persister();
                FluxMsgEvents oFluxMsgEventNbab = null;
                try {
                    oFluxMsgEventNbab = serializer.read(FluxMsgEvents.class, sFile);
                } catch (Exception e) {
                    LOG.error("error getActualMd5 deserialize flux ListMsgEventNbab: " + e.getMessage());
                }
                if (oFluxMsgEventNbab != null) {
                    retour = oFluxMsgEventNbab.getMD5();
                }
            }
            return retour;
        } catch (Exception e) {
            LOG.error("error in getActualMd5 ListMsgEventNbab : " + e.getMessage());
            return "";
        }
    }

    /**
     * Unlike the parameter-menu store, this writes only when the file is absent. An empty file
     * left by loadData is not filled, so content is written only after deleteData has removed the
     * file. Returns true when it skips.
     */
    public boolean saveData() {
        File file = new File(this.mPathToFile + MSGEVENT_NBAB_FILE);
        FileTools.checkFileFolderAvailability(file);
        if (!file.exists()) {
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxMsgEventNbab, file);
            } catch (Exception e) {
                LOG.error("error saveData flux ListMsgEventNbab: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    // vérifie la réponse du serveur et sauvegarde le document
    public ArrayList<MessageEventNbab> parseServerResponse(String result) {
        // Fills the cache from the file first, so replies that change nothing leave it loaded.
        loadData();
        ArrayList<MessageEventNbab> oParamNbabMenu = new ArrayList<MessageEventNbab>();
        // No-update replies (upt="0" or "-1"), MAJListe acknowledgements, empty replies and
        // unparsable ones all return an empty list and leave the file and cache unchanged.
        if (!result.contains("upt=\"0\"") && !result.equals("-1")) {

            if (result.contains("MAJListe")) {
                LOG.error("DAOListMsgEventNbab parseServerResponse flux : ");
                Serializer serializer = new Persister();
                FluxMajListe oFluxMajListe = null;
                try {
                    oFluxMajListe = serializer.read(FluxRetour.class, result).getFluxMajListe();
                } catch (Exception e) {
                    LOG.error("error deserialise flux MAJListe : " + e.getMessage());
                }
                if (oFluxMajListe != null) {
                    if (!oFluxMajListe.getReponseServeur().toLowerCase().equals("ok")) {
                    }
                }
            } else {
                if (!result.equals("")) {
                    Serializer serializer = new Persister();
                    FluxMsgEvents oFluxMsgEventNbab = null;
                    try {
                        // The reply is a FluxRetour holding the event list; the stored file later
                        // holds only the inner FluxMsgEvents.
                        oFluxMsgEventNbab = serializer.read(FluxRetour.class, result).getFluxListMsgEventNbab();
                    } catch (Exception e) {
                        LOG.error("error parseServerResponse flux ListMsgEventNbab : " + e.getMessage());
                    }
                    if (oFluxMsgEventNbab != null) {
                        // deleteData sets the cache to null, so the block below always runs. The
                        // cache then holds only this reply's events, with the list, version and
                        // MD5 copied.
                        deleteData();
                        if (mFluxMsgEventNbab == null) {
                            mFluxMsgEventNbab = new FluxMsgEvents();
                            mFluxMsgEventNbab.setlMsgEvent(new ArrayList<FluxMsgEvent>());
                        }
                        // Each event goes into the cache and, converted, into the returned list,
                        // so the caller gets the same events the file will hold.
                        for (FluxMsgEvent oFluxMsgEvent : oFluxMsgEventNbab.getlMsgEvent()) {
                            mFluxMsgEventNbab.getlMsgEvent().add(oFluxMsgEvent);
                            oParamNbabMenu.add(new MessageEventNbab(oFluxMsgEvent));
                        }
                        mFluxMsgEventNbab.setversion(oFluxMsgEventNbab.getversion());
                        mFluxMsgEventNbab.setMD5(oFluxMsgEventNbab.getMD5());

                    }
                    // Writes the new cache because deleteData removed the file. When the reply
                    // failed to parse, the file still exists and nothing is written.
                    saveData();
                }
            }
        }

        return oParamNbabMenu;
    }

    // renvoie la liste de tous les MessageEventNbab, null si le chargement échoue
    public ArrayList<MessageEventNbab> getAllLstMsgEventNbab() {
        try {
            // Null only when the file fails to parse; a missing file gives an empty list.
            if (!loadData()) {
                return null;
            }

            ArrayList<MessageEventNbab> oList = new ArrayList<MessageEventNbab>();
            if (mFluxMsgEventNbab != null) {
                // The loop variable reuses the field's name, so inside the loop it is one event,
                // not the cache.
                for (FluxMsgEvent mFluxMsgEventNbab : mFluxMsgEventNbab.getlMsgEvent()) {
                    oList.add(new MessageEventNbab(mFluxMsgEventNbab));
                }
            }
            return oList;
        } catch (Exception e) {
            LOG.error("error while getting ListMessageEventNbab : " + e.getMessage());
        }
        // Reached only when an exception escapes the body; callers get an empty list rather than
        // null.
        return new ArrayList<MessageEventNbab>();
    }


    // reset the object
    public void deleteData() {
        // File.delete simply returns false when there is no file. Clearing the cache makes the
        // next loadData read the file again.
        new File(this.mPathToFile + MSGEVENT_NBAB_FILE).delete();
        this.mFluxMsgEventNbab = null;
    }

    public String getPathToFolder() {
        return this.mPathToFile;
    }

}

/*
 * Caches the parameter menu (groups and firmwares) from configStructNbab.xml and converts it into
 * domain objects. loadData fills the cache from the file once, and getParamMenu and
 * parseServerResponse call it before reading the cache. A server reply replaces both the file and
 * the cache: deleteData removes them, the new flux becomes the cache, and saveData writes it,
 * which works because the file was just deleted. The file is written and read with
 * FluxParamNbabMenu as its root, while replies arrive wrapped in a FluxRetour.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxFirmware;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxGroupe;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxParamNbab;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxParamNbabMenu;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbabMenu;

import java.io.File;
import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOConfigStructNbab {

    private static Logger LOG = LoggerFactory.getLogger(DAOConfigStructNbab.class);
    private static final String CONFIG_STRUCT_NBAB_FILE = "configStructNbab.xml";

    private String mPathToFile = "";
    private Context mContext = null;
    /**
     * Cache shared by loadData, saveData, parseServerResponse and getParamMenu; the version and
     * MD5 readers parse the file themselves. Null means not loaded yet or just deleted.
     */
    private FluxParamNbabMenu mFluxParamNbabMenu = null;

    public void configure(Context context, String pathToFile) {
        this.mContext = context;
        // Adds a trailing slash so the file name can be appended; must run before any other call.
        this.mPathToFile = (!pathToFile.endsWith("/")) ? pathToFile + "/" : pathToFile;
    }

    /**
     * Reads the file only while the cache is null; afterwards the cached object is kept until
     * deleteData clears it. A missing file is created empty and a blank menu is cached, and true
     * is returned even if creating the file fails. An empty file also caches a blank menu. Only a
     * parse error returns false, leaving the cache null.
     */
    public boolean loadData() {
        LOG.debug("loadData start");
        if (mFluxParamNbabMenu == null) {
            File file = new File(this.mPathToFile + CONFIG_STRUCT_NBAB_FILE);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(file);
            if (file.exists() && file.length() > 0) {
                LOG.debug("File exist");
                String sFile = FileTools.readFileToStr(file, false);
                LOG.debug("File readed");
                Serializer serializer = new Persister();
                try {
                    // Parsed with FluxParamNbabMenu as the root type, as in getActualVersion and
                    // getActualMd5.
                    mFluxParamNbabMenu = serializer.read(FluxParamNbabMenu.class, sFile);
                    LOG.debug("FluxParamNbabMenu readed");
                    if (mFluxParamNbabMenu == null) {
                        LOG.debug("FluxParamNbabMenu == null");
                        mFluxParamNbabMenu = new FluxParamNbabMenu();
                    }
                } catch (Exception e) {
                    LOG.error("error deserialise flux FluxParamNbabMenu: " + e.getMessage());
                    return false;
                }
            } else {
                try {
                    LOG.error("File doesn't exist");

                    file.createNewFile();
                    mFluxParamNbabMenu = new FluxParamNbabMenu();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Returns "0" when the file is missing or does not parse. It parses the file on each call
     * rather than using the cache.
     */
    public String getActualVersion() {
        String retour = "0";
        try {
            File file = new File(this.mPathToFile + CONFIG_STRUCT_NBAB_FILE);
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                String sFile = FileTools.readFileToStr(file, false);
                Serializer serializer = new Persister();
                FluxParamNbabMenu oFluxParamNbabMenu = null;
                try {
                    oFluxParamNbabMenu = serializer.read(FluxParamNbabMenu.class, sFile);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux ParamNbabMenu: " + e.getMessage());
                }
                if (oFluxParamNbabMenu != null) {
                    retour = "" + oFluxParamNbabMenu.getVer();
                }
            }
        } catch (Exception e) {
            LOG.error("error in getActualVersion ParamNbabMenu : " + e.getMessage());
        }
        return retour;
    }

    /**
     * Reads the file the same way as getActualVersion, but the default is an empty string, and any
     * other exception also yields an empty string.
     */
    public String getActualMd5() {
        try {
            String retour = "";
            File file = new File(this.mPathToFile + CONFIG_STRUCT_NBAB_FILE);
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                String sFile = FileTools.readFileToStr(file, false);
                Serializer serializer = new Persister();
                FluxParamNbabMenu oFluxParamNbabMenu = null;
                try {
                    oFluxParamNbabMenu = serializer.read(FluxParamNbabMenu.class, sFile);
                } catch (Exception e) {
                    LOG.error("error getActualMd5 deserialize flux ParamNbabMenu: " + e.getMessage());
                }
                if (oFluxParamNbabMenu != null) {
                    retour = oFluxParamNbabMenu.getMd5();
                }
            }
            return retour;
        } catch (Exception e) {
            LOG.error("error in getActualMd5 ParamNbabMenu : " + e.getMessage());
            return "";
        }
    }

    /**
     * Serializes the cached menu with Persister. It returns true also when it skips writing, and
     * false only when serialization fails.
     */
    public boolean saveData() {
        File file = new File(this.mPathToFile + CONFIG_STRUCT_NBAB_FILE);
        FileTools.checkFileFolderAvailability(file);
        // Writes only when the file is absent or empty. An existing non-empty file is never
        // overwritten, so replacing content requires deleting first.
        if (!file.exists() || file.length() == 0) {
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxParamNbabMenu, file);
            } catch (Exception e) {
                LOG.error("error saveData flux ParamNbabMenu: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    // vérifie la réponse du serveur et sauvegarde le document
    public ParamNbabMenu parseServerResponse(String result) {
        // Fills the cache from the file first, so replies that change nothing still leave it
        // loaded.
        loadData();
        // Returned empty for a no-update reply (upt="0" or "-1"), a MAJListe acknowledgement, an
        // empty reply or one that fails to parse. Only a parsed ParamNbabMenu fills it.
        ParamNbabMenu oParamNbabMenu = new ParamNbabMenu();
        if (!result.contains("upt=\"0\"") && !result.equals("-1")) {

            // A MAJListe reply changes neither the file nor the cache.
            if (result.contains("MAJListe")) {
                LOG.error("DAOConfigStructNbab parseServerResponse flux : " );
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
                    FluxParamNbabMenu oFluxParamNbabMenu = null;
                    try {
                        // Unlike the stored file, the reply is a FluxRetour, and its ParamNbabMenu
                        // part is extracted here; saveData later writes only that part.
                        oFluxParamNbabMenu = serializer.read(FluxRetour.class, result).getParamNbabMenu();
                    } catch (Exception e) {
                        LOG.error("error parseServerResponse flux ParamNbab : " + e.getMessage());
                    }
                    if (oFluxParamNbabMenu != null) {
                        // Clears the file and the cache before rebuilding, so saveData below finds
                        // no file and writes the new menu.
                        deleteData();
                        // Groups are built first because every ParamNbab is constructed with the
                        // group list. Swapping the two loops would hand the parameters an empty
                        // list.
                        for (FluxGroupe oFluxGroupe : oFluxParamNbabMenu.getGroupes()) {
                            Group oItem = new Group(oFluxGroupe);
                            oParamNbabMenu.getGroups().add(oItem);
                        }
                        for (FluxFirmware firmware : oFluxParamNbabMenu.getFirmwares()) {
                            ParamNbabMenu.Firmware mFirmware = new ParamNbabMenu.Firmware();
                            mFirmware.setVersion(firmware.getVersion());
                            mFirmware.setApp(firmware.getApp());
                            mFirmware.setRelease(firmware.getRelease());
                            for (FluxParamNbab oFluxParamNbab : firmware.getParamsNbab()) {
                                mFirmware.getParams().add(new ParamNbab(oFluxParamNbab, oParamNbabMenu.getGroups()));
                            }
                            oParamNbabMenu.getFirmwares().add(mFirmware);
                        }
                        // The raw flux, not the converted menu, becomes the cache, so getParamMenu
                        // later rebuilds the same structure from it.
                        this.mFluxParamNbabMenu = oFluxParamNbabMenu;
                    }
                    // Runs even when parsing failed. In that case the old file still exists, and
                    // it is written only if it is empty.
                    saveData();
                }
            }
        }

        return oParamNbabMenu;
    }

    // renvoie le menu des paramètres (groupes et firmwares), null si le chargement échoue
    public ParamNbabMenu getParamMenu() {
        try {
            // False only on a parse error, which gives null; a missing file yields an empty menu
            // instead.
            if (!loadData()) {
                return null;
            }

            ParamNbabMenu oParamNbabMenu = new ParamNbabMenu();
            if (mFluxParamNbabMenu != null) {
                // Same conversion as parseServerResponse: groups come before firmwares because
                // each ParamNbab needs the group list.
                for (FluxGroupe oFluxGroupe : mFluxParamNbabMenu.getGroupes()) {
                    Group oItem = new Group(oFluxGroupe);
                    oParamNbabMenu.getGroups().add(oItem);
                }
                for (FluxFirmware firmware : mFluxParamNbabMenu.getFirmwares()) {
                    ParamNbabMenu.Firmware mFirmware = new ParamNbabMenu.Firmware();
                    mFirmware.setVersion(firmware.getVersion());
                    mFirmware.setApp(firmware.getApp());
                    mFirmware.setRelease(firmware.getRelease());
                    for (FluxParamNbab oFluxParamNbab : firmware.getParamsNbab()) {
                        mFirmware.getParams().add(new ParamNbab(oFluxParamNbab, oParamNbabMenu.getGroups()));
                    }
                    oParamNbabMenu.getFirmwares().add(mFirmware);
                }
            }
            return oParamNbabMenu;
        } catch (Exception e) {
            LOG.error("error while getting ParamNbabMenu : " + e.getMessage());
        }
        // Reached only when an exception escapes the body, so callers get an empty menu rather
        // than null.
        return new ParamNbabMenu();
    }

    // reset the object
    public void deleteData() {
        // File.delete simply returns false when the file is absent. Clearing the cache makes the
        // next loadData read the file again.
        new File(this.mPathToFile + CONFIG_STRUCT_NBAB_FILE).delete();
        this.mFluxParamNbabMenu = null;
    }

    public String getPathToFolder() {
        return this.mPathToFile;
    }

}

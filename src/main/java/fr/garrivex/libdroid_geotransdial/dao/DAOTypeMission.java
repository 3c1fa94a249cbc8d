/*
 * Keeps the list of mission types in TypeMission.xml under a configured folder, and also in an
 * in-memory FluxTypesMissions cache. configure must run first, because every path is the folder
 * plus the file name. parseServerResponse turns a server reply into TypeMission objects, clears
 * the old file and cache, rebuilds the cache from the reply and writes it out through saveData.
 * getAllTypeMission reads through loadData, which fills the cache from the file only while the
 * cache is null. deleteData empties both the file and the cache, so the next load rereads the
 * disk.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxTypeMission;
import fr.garrivex.libdroid_geotransdial.flux.FluxTypesMissions;
import fr.garrivex.libdroid_geotransdial.object.TypeMission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Gestion des données relatives aux types de mission.
 */
public class DAOTypeMission {

    private static final String TYPE_MISSION_FILE = "TypeMission.xml";
    private String mPathToFile = "";
    private Context mContext = null;
    /**
     * Holds the parsed file, and null means nothing is loaded yet. loadData fills it only while it
     * is null, and deleteData resets it. After parseServerResponse, getAllTypeMission serves the
     * rebuilt cache without reading the file again.
     */
    private FluxTypesMissions mFluxTypesMissions = null;
    //_________log__________
    private static Logger LOG = LoggerFactory.getLogger(DAOTypeMission.class);

    /**
     * initialisation des données obligatoires
     *
     * @param context
     * @param pathToMemory
     */
    public void configure(Context context, String pathToMemory) {
        mContext = context;
        mPathToFile = pathToMemory;
        // Paths are made by plain concatenation, so the separator is added here: "/data/app"
        // resolves to "/data/app/TypeMission.xml".
        if (!mPathToFile.endsWith("/")) mPathToFile += "/";
    }


    /**
     * Parser la réponse du serveur sur les types de mission.
     * Supprimer les anciennes données si flux valide
     *
     * @param flux
     * @return
     */
    public ArrayList<TypeMission> parseServerResponse(String flux) {
        ArrayList<TypeMission> lstTypeMission = new ArrayList<>();
        // flux must not be null. "OK" and "-1" leave the file and the cache untouched and give an
        // empty list. Any other text is either an update acknowledgement (it contains the
        // case-sensitive "MAJListe") or a full list of types.
        if (!flux.equals("OK") && !flux.equals("-1")) {
            //cela signifie que le flux est <MajListe></MajListe>
            if (flux.contains("MAJListe")) {
                Serializer serializer = new Persister();
                FluxMajListe fluxMajListe = null;
                try {
                    // The acknowledgement comes wrapped in a FluxRetour root. If parsing fails,
                    // fluxMajListe stays null and nothing else happens.
                    fluxMajListe = serializer.read(FluxRetour.class, flux).getFluxMajListe();
                } catch (Exception e) {
                    LOG.error("error deserialise flux MAJListe - DAOTypeMission : " + e.getMessage());
                }
                if (fluxMajListe != null) {
                    // An "ok" answer in any letter case is only logged. The stored types stay as
                    // they are, and the returned list is empty.
                    if (fluxMajListe.getReponseServeur().toLowerCase().equals("ok")) {
                        LOG.error("DAOTypeMission parseServerResponse flux à jour");
                    }
                }
            } else {
                if (!flux.equals("")) {
                    Serializer serializer = new Persister();
                    FluxTypesMissions fluxTypesMissions = null;
                    try {
                        fluxTypesMissions = serializer.read(FluxTypesMissions.class, flux);
                    } catch (Exception e) {
                        // A reply that fails to parse is logged and leaves fluxTypesMissions null,
                        // so the stored data is kept.
                        LOG.error("error parseServerResponse flux : " + e.getMessage());
                    }
                    if (fluxTypesMissions != null) {
                        // Clears the file and the cache before the rebuild. Without this, the new
                        // types would be added after the cached ones, and saveData would write
                        // nothing because the file would still exist.
                        deleteData();
                        if (fluxTypesMissions.getlTypeMission() != null)
                        for (FluxTypeMission f : fluxTypesMissions.getlTypeMission()) {
                            // deleteData has just nulled the cache, so the first type creates a
                            // fresh container with an empty list.
                            if (mFluxTypesMissions == null) {
                                mFluxTypesMissions = new FluxTypesMissions();
                                ArrayList<FluxTypeMission> array_typeMiss = new ArrayList<>();
                                mFluxTypesMissions.setlTypeMission(array_typeMiss);
                            }
                            mFluxTypesMissions.getlTypeMission().add(f);
                            TypeMission typeMission = new TypeMission(f);
                            lstTypeMission.add(typeMission);
                        }

                        // A reply with no types still gets an empty container, so the version has
                        // a place to go and saveData writes an empty list. For example, a reply
                        // with 3 types gives a cache of 3 and a returned list of 3, and a reply
                        // with none gives 0 of each.
                        if (mFluxTypesMissions == null) {
                            mFluxTypesMissions = new FluxTypesMissions();
                            mFluxTypesMissions.setlTypeMission(new ArrayList<FluxTypeMission>());
                        }
                        mFluxTypesMissions.setVersion(fluxTypesMissions.getVersion());
                    }
                    // This runs even when parsing failed. In that case an existing old file is
                    // still present, so saveData writes nothing.
                    saveData();
                }
            }
        }
        return lstTypeMission;
    }

    /**
     * retourne true si les infos sont bien chargées dans mFluxTypesMissions
     *
     * @return
     */
    public boolean loadData() {
        LOG.debug("loadData start");
        // The disk is read only while the cache is null. Later calls return true straight away
        // until deleteData clears the cache.
        if (mFluxTypesMissions == null) {
            File file = new File(mPathToFile + TYPE_MISSION_FILE);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                LOG.debug("File exist");
                ArrayList<FluxTypeMission> lstTypeMission = new ArrayList<>();
                String fluxStr = FileTools.readFileToStr(file, false);
                LOG.debug("File readed");
                // An empty file holds no types yet: nothing to load.
                if (fluxStr == null || fluxStr.isEmpty()) {
                    // The cache stays null here, so getAllTypeMission returns an empty list rather
                    // than null.
                    return true;
                }
                Serializer serializer = new Persister();
                try {
                    FluxTypesMissions fluxTypesMissions = serializer.read(FluxTypesMissions.class, fluxStr);
                    LOG.debug("FluxTypesMissions readed");
                    mFluxTypesMissions = fluxTypesMissions;
                    if (mFluxTypesMissions == null) {
                        LOG.debug("FluxTypesMissions == null");
                        mFluxTypesMissions = new FluxTypesMissions();
                    }
                    return true;
                } catch (Exception e) {
                    LOG.error("error deserialise flux TypesMissions: " + e.getMessage());
                    // Returning false makes getAllTypeMission return null, which callers can tell
                    // apart from an empty list.
                    return false;
                }
            } else {
                try {
                    LOG.error("File doesn't exist");
                    // A missing file is created empty and true is returned with the cache still
                    // null. The first read of a new folder therefore gives an empty list, and the
                    // next read takes the empty-file branch.
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Sauvegarde des modifications
     *
     * @return
     */
    public boolean saveData() {
        File file = new File(mPathToFile + TYPE_MISSION_FILE);
        FileTools.checkFileFolderAvailability(file);
        // Writes only when the file is absent; an existing file is left alone and true is
        // returned. parseServerResponse depends on deleteData having removed the file just before.
        if (!file.exists()) {
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxTypesMissions, file);
            } catch (Exception e) {
                LOG.error("error saveData flux : " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Recuperer tous les types de missions
     *
     * @return
     */
    public ArrayList<TypeMission> getAllTypeMission() {
        try {
            // Returns null when the file can't be parsed and an empty list when nothing is cached.
            // Otherwise it returns one TypeMission per cached FluxTypeMission. Any exception
            // during the conversion is logged and gives an empty list.
            if (loadData()) {
                ArrayList<TypeMission> result = new ArrayList<>();
                if (mFluxTypesMissions != null) {
                    for (FluxTypeMission ftm : mFluxTypesMissions.getlTypeMission()) {
                        TypeMission tm = new TypeMission(ftm);
                        result.add(tm);
                    }
                }
                return result;
            } else {
                return null;
            }
        } catch (Exception e2) {
            LOG.error("error while getting TypeMission : " + e2.getMessage());
            return new ArrayList<>();
        }

    }

    /**
     * Supprimer les types de mission enregistrés
     *
     */
    public void deleteData() {
        File file = new File(mPathToFile + TYPE_MISSION_FILE);
        // Nulling the cache makes the next loadData reread the disk.
        file.delete();
        mFluxTypesMissions = null;
    }

    /**
     * @return le chemin vers le répertoire de stockage des données
     */
    public String getPathToFolder() {
        return mPathToFile;
    }

}

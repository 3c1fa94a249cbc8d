/*
 * Manages black points stored as pointsnoir.xml in the configured folder, with a cached
 * FluxPointsNoir shared by loading, parsing and saving. parseServerResponse first loads the cache;
 * on a full payload it deletes the file and cache, then rebuilds the cache. Each server entry is
 * converted into one or more PointNoir, and points sharing an ID have their validity ranges merged
 * into the first one seen; the result is then saved. getAllPointsNoir builds PointNoir objects
 * from the cache, while getActualVersion and getActualMd5 re-read the file directly. saveData
 * writes only when the file is absent, so replacing content depends on deleteData running before
 * it.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxPointNoir;
import fr.garrivex.libdroid_geotransdial.flux.FluxPointsNoir;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.PointNoir;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/*
 * Gestionnaire des pointes noires.
 **/
public class DAOPointNoir {

    //****************************
    //Constantes
    private final static String POINTS_NOIR_FILE = "pointsnoir.xml";
    public static final int SEGMENT_MODE = 1;

    //****************************
    //Attributs

    /**
     * Logger.
     */
    private static Logger LOG = LoggerFactory.getLogger(DAOPointNoir.class);
    /**
     * Chemin vers le fichier.
     * Doit être un dossier.
     */
    private String mPathToFile = "";

    /**
     * Context de l'application.
     */
    private Context mContext = null;

    /**
     * Classe fonctionnelle
     */
    private FluxPointsNoir mFluxPointsNoir = null;

    //****************************
    //Initialisation

    /**
     * Fonction de configuration.
     *
     * @param context       Context de l'application
     * @param pathToFolder. Dossier de configuration (Exemple : GEOTRANSDIAL/)
     */
    public void configure(Context context, String pathToFolder) {
        this.mContext = context;

        // For example "GEOTRANSDIAL" becomes "GEOTRANSDIAL/", so the file used is
        // "GEOTRANSDIAL/pointsnoir.xml".
        if (!pathToFolder.endsWith("/")) {
            pathToFolder = pathToFolder + "/";
        }

        this.mPathToFile = pathToFolder;

    }

    //****************************
    //Traitements

    /**
     * Fonction permettant de charger le fichier en mémoire et de connaître la structure.
     * A utilisée avant toute utilisation serveur.
     */
    public boolean loadData() {
        LOG.debug("loadData start");

        // The file is loaded once; later calls reuse the cache until deleteData sets it back to
        // null.
        if (mFluxPointsNoir == null) {
            File pointsnoirfile = new File(mPathToFile + POINTS_NOIR_FILE);

            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(pointsnoirfile);
            if (pointsnoirfile.exists()) {
                LOG.debug("File exist");
                ArrayList<String> fileContent = new ArrayList<String>();
                String temps = FileTools.readFileToStr(pointsnoirfile, false);
                LOG.debug("File readed");
                Serializer serializer = new Persister();
                FluxPointsNoir result = null;
                // An empty file is not parsed, and the cache stays null while the method still
                // returns true.
                if (!temps.equals("")) {
                    try {
                        result = serializer.read(FluxPointsNoir.class, temps);
                        mFluxPointsNoir = result;
                        if (mFluxPointsNoir == null) {
                            mFluxPointsNoir = new FluxPointsNoir();
                        }
                    } catch (Exception e) {
                        LOG.error("error deserialise flux PointsNoir: " + e.getMessage());
                        // This false makes getAllPointsNoir return null.
                        return false;
                    }
                }
            } else {
                try {
                    LOG.error("File doesn't exist");
                    pointsnoirfile.createNewFile();
                    // A missing file yields an empty file on disk and an empty structure in
                    // memory. If createNewFile throws, the cache stays null.
                    mFluxPointsNoir = new FluxPointsNoir();
                } catch (IOException e) {
                    LOG.error("error File doesn't exis flux PointsNoir: " + e.getMessage());
                }
            }
        }
        return true;
    }

    /**
     * Parses the file on every call, ignoring the cache. It returns "0" when the file is missing,
     * cannot be parsed or an error occurs.
     */
    public String getActualVersion() {
        String version = "0";

        try {
            File pointsnoirsfile = new File(mPathToFile + POINTS_NOIR_FILE);

            FileTools.checkFileFolderAvailability(pointsnoirsfile);

            if (pointsnoirsfile.exists()) {
                String response = FileTools.readFileToStr(pointsnoirsfile, false);

                Serializer serializer = new Persister();
                FluxPointsNoir fluxPointsNoir = null;

                try {
                    fluxPointsNoir = serializer.read(FluxPointsNoir.class, response);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux PointsNoirs: " + e.getMessage());
                }

                if (fluxPointsNoir != null) {
                    version = "" + fluxPointsNoir.getVersion();
                }
            }
        } catch (Exception e) {
            LOG.error("error in getActualVersion PointsNoirs : " + e.getMessage());
        }

        return version;
    }

    /**
     * Returns "" when the file is missing, cannot be parsed or reading throws; otherwise it
     * returns the md5 stored in the file.
     */
    public String getActualMd5() {
        try {
            String md5 = "";

            File pointsnoirsfile = new File(mPathToFile + POINTS_NOIR_FILE);

            FileTools.checkFileFolderAvailability(pointsnoirsfile);

            if (pointsnoirsfile.exists()) {
                String response = FileTools.readFileToStr(pointsnoirsfile, false);

                Serializer serializer = new Persister();
                FluxPointsNoir fluxPointsNoir = null;

                try {
                    fluxPointsNoir = serializer.read(FluxPointsNoir.class, response);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux PointsNoirs: " + e.getMessage());
                }

                if (fluxPointsNoir != null) {
                    md5 = fluxPointsNoir.getMd5();
                }
            }

            return md5;
        } catch (Exception e) {
            LOG.error("error in getActualMd5 PointsNoirs : " + e.getMessage());
        }

        return "";
    }

    /**
     * Fonction permettant de sauvegarder les points noirs en mémoire,
     * si le fichier n'existe pas encore.
     *
     * @return un boolean indiquant si l'enregistrement s'est correctement executé.
     */

    public boolean saveData() {
        // Unlike DAOPavZone.saveData, an existing file blocks writing even when it is empty. The
        // method returns false only when serialization throws.
        File pointsnoirsfile = new File(mPathToFile + POINTS_NOIR_FILE);

        FileTools.checkFileFolderAvailability(pointsnoirsfile);

        if (!pointsnoirsfile.exists()) {

            ArrayList<String> fileContent = new ArrayList<String>();
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxPointsNoir, pointsnoirsfile);
            } catch (Exception e) {
                LOG.error("error saveData flux : " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    //****************************
    //Parse

    /**
     * Fonction permettant de traiter le flux des points noirs renvoyé par le serveur.
     *
     * @param response réponse du serveur
     * @return la liste des points noirs mis à jour
     */
    public ArrayList<PointNoir> parseServerResponse(String response) {
        // Loading first ensures the cache reflects the file before any branch runs; a full payload
        // replaces it anyway.
        loadData();

        ArrayList<PointNoir> refreshedElements = new ArrayList<PointNoir>();

        // upt="0" and "-1" mean there is nothing to update, so the empty list is returned and
        // nothing is touched.
        if (response.contains("upt=\"0\"")) {

        } else if (response.equals("-1")) {

        } else if (response.contains("MAJListe")) {
            //MAJListe
            Serializer serializer = new Persister();
            FluxRetour contenu = null;
            FluxMajListe maj = null;

            try {
                contenu = serializer.read(FluxRetour.class, response);
                maj = contenu.getFluxMajListe();
            } catch (Exception e) {
                LOG.error("error deserialise flux MAJListe : " + e.getMessage());
            }

            if (maj != null) {

                // An "ok" status, compared without case, is only logged; MAJListe replies always
                // return an empty list.
                if (maj.getReponseServeur().toLowerCase().equals("ok")) {
                    LOG.error("DAOPointNoir parseServerResponse flux à jour");
                }
            }
        } else {
            //Flux PointNoir
            if (!response.equals("")) {
                Serializer serializer = new Persister();
                FluxRetour serverResult = null;
                FluxPointsNoir pointsnoir = null;
                try {
                    serverResult = serializer.read(FluxRetour.class, response);
                    pointsnoir = serverResult.getFluxPointsNoir();
                } catch (Exception e) {
                    LOG.error("error parseServerResponse flux : " + e.getMessage());
                }

                // A parse failure leaves pointsnoir null, so the cache and file are not replaced.
                if (pointsnoir != null) {
                    // Deleting is required because saveData below only writes when the file does
                    // not exist.
                    deleteData();
                    mFluxPointsNoir = new FluxPointsNoir();

                    // listePN maps each ID to the first PointNoir seen across all entries, which
                    // receives later merges. deg collects the duplicates of the current entry and
                    // is reset for each entry.
                    HashMap<Integer, PointNoir> listePN = new HashMap<Integer, PointNoir>();
                    List<PointNoir> deg = new ArrayList<PointNoir>();

                    for (FluxPointNoir fluxPointNoir : pointsnoir.getlPointsNoir()) {
                        if (mFluxPointsNoir == null) {
                            mFluxPointsNoir = new FluxPointsNoir();
                        }
                        // One server entry can yield several PointNoir, each paired with the
                        // FluxPointNoir that is persisted for it.
                        HashMap<PointNoir, FluxPointNoir> pointNoirFluxPointNoirHashMap = PointNoir.convertFluxToPointNoirList(fluxPointNoir);

                        Set<PointNoir> keys = pointNoirFluxPointNoirHashMap.keySet();
                        deg.clear();

                        for (PointNoir pn : keys) {
                            // For example, entry A yields ID 7 with range r1 and entry B yields ID
                            // 7 with range r2. r2 is added to A's point, and B's point is dropped,
                            // so only A's point is returned and only its flux is kept.
                            if (listePN.containsKey(pn.getID())) {
                                //Point déjà connu : on fusionne les plages de validité
                                PointNoir manualPN = listePN.get(pn.getID());
                                if (manualPN != null) {
                                    manualPN.getValidityRangeMillis().putAll(pn.getValidityRangeMillis());
                                    deg.add(pn);
                                }
                            } else {
                                listePN.put(pn.getID(), pn);
                            }
                        }

                        // Duplicates are removed after the keySet loop, because removing them
                        // during it would break the iteration over the same map.
                        for (PointNoir delpn : deg) {
                            pointNoirFluxPointNoirHashMap.remove(delpn);
                        }

                        // Keys come from a HashMap, so the returned points do not follow server
                        // order.
                        refreshedElements.addAll(pointNoirFluxPointNoirHashMap.keySet());
                        mFluxPointsNoir.getlPointsNoir().addAll(pointNoirFluxPointNoirHashMap.values());
                    }

                    // Version and md5 are copied so that getActualVersion and getActualMd5 report
                    // them once the file is written.
                    mFluxPointsNoir.setVersion(pointsnoir.getVersion());
                    mFluxPointsNoir.setMd5(pointsnoir.getMd5());
                }
                // This also runs when parsing failed; the file was not deleted then, so it exists
                // and nothing is written.
                saveData();

            }
        }
        return refreshedElements;
    }


    //****************************
    //Réccuperer

    /**
     * Retourne tout les points noirs
     *
     * @return la liste des elements
     */
    public ArrayList<PointNoir> getAllPointsNoir() {

        // Returns null when loadData fails, and an empty list when the cache is null or an
        // exception is raised.
        try {
            boolean load = loadData();
            if (!load) {
                return null;
            }
            ArrayList<PointNoir> PointsNoir = new ArrayList<PointNoir>();

            if (mFluxPointsNoir != null) {
                for (FluxPointNoir fluxPointsNoir : mFluxPointsNoir.getlPointsNoir()) {
                    PointsNoir.add(new PointNoir(fluxPointsNoir));
                }
            }
            return PointsNoir;
        } catch (Exception e) {
            Log.e("PNManager", e.getMessage());
            LOG.error("error while getting PointsNoir : " + e.getMessage());
            return new ArrayList<PointNoir>();
        }
    }

    //*****************************************************
    //Effacer

    /**
     * Supprime l'intégralite des données
     */
    public void deleteData() {
        File fileToDelete = new File(mPathToFile + POINTS_NOIR_FILE);
        // The result of delete is ignored. Clearing the cache forces the next loadData to read the
        // disk again.
        fileToDelete.delete();
        mFluxPointsNoir = null;
    }

    //*****************************************************
    //Getteurs

    public String getPathToFolder() {
        return mPathToFile;
    }
}

/*
 * Stores the planning server response verbatim as planning.xml in the configured folder and reads
 * it back as PlanningCircuit objects, a version or an md5. There is no in-memory copy. Every
 * getter re-reads the file and parses it as a FluxRetour on each call, so results follow the last
 * payload written by parseServerResponse. configure must be called first, because it sets the
 * folder every path is built from.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxPlanning;
import fr.garrivex.libdroid_geotransdial.flux.FluxPlanningCircuit;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOPlanning {

    //****************************
    //Constantes

    private final static String PLANNING_FILE = "planning.xml";

    //****************************
    //Attributs
    private static Logger LOG = LoggerFactory.getLogger(DAOPlanning.class);
    /**
     * Folder ending in "/" to which PLANNING_FILE is appended; empty until configure runs.
     */
    private String mPathToFile = "";
    private Context mContext = null;

    //****************************
    //Initialisation

    public void configure(Context context, String pathToFolder) {
        this.mContext = context;

        // For example "data" becomes "data/", so the file used is "data/planning.xml".
        if (!pathToFolder.endsWith("/")) {
            pathToFolder = pathToFolder + "/";
        }

        this.mPathToFile = pathToFolder;

    }

    //****************************
    //Traitements


    public String getVersionNumber() {
        // The default is whatever LibUtils.getStringDate returns for 0 milliseconds in this
        // pattern. It is kept when the file is missing or holds no planning element.
        String version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");

        try {
            Serializer serializer = null;
            File pointsnoirsfile = new File(mPathToFile + PLANNING_FILE);

            FileTools.checkFileFolderAvailability(pointsnoirsfile);

            if (pointsnoirsfile.exists()) {
                String fileContent = FileTools.readFileToStr(pointsnoirsfile, false);
                serializer = new Persister();
                FluxRetour result = null;
                FluxPlanning fpn = null;
                try {
                    result = serializer.read(FluxRetour.class, fileContent);
                    fpn = result.getmFluxPlanning();
                } catch (Exception e) {
                    LOG.error("error deserialize flux : " + e.getMessage());
                }

                // When the file exists but cannot be parsed or has no planning element, the
                // default date string is returned.
                if (fpn != null) {
                    version = "" + fpn.getVersion();
                }
            } else {
                version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
            }
        } catch (Exception e) {
            LOG.error("error in getVersionNumber : " + e.getMessage());
        }
        return version;
    }

    /**
     * Same read as getVersionNumber, but the fallback here is "0" instead of a date string.
     */
    public String getActualVersion() {
        String version = "0";

        try {
            File pointsnoirsfile = new File(mPathToFile + PLANNING_FILE);

            FileTools.checkFileFolderAvailability(pointsnoirsfile);

            if (pointsnoirsfile.exists()) {
                String response = FileTools.readFileToStr(pointsnoirsfile, false);

                Serializer serializer = new Persister();
                FluxRetour result = null;
                FluxPlanning fluxPlanning = null;

                try {
                    result = serializer.read(FluxRetour.class, response);
                    fluxPlanning = result.getmFluxPlanning();
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux PointsNoirs: " + e.getMessage());
                }

                if (fluxPlanning != null) {
                    version = "" + fluxPlanning.getVersion();
                }
            }
        } catch (Exception e) {
            LOG.error("error in getActualVersion PointsNoirs : " + e.getMessage());
        }

        return version;
    }

    /**
     * Returns "" when the file is missing, cannot be parsed or reading throws; otherwise it
     * returns the md5 stored in the planning element.
     */
    public String getActualMd5() {
        try {
            String md5 = "";

            File pointsnoirsfile = new File(mPathToFile + PLANNING_FILE);

            FileTools.checkFileFolderAvailability(pointsnoirsfile);

            if (pointsnoirsfile.exists()) {
                String response = FileTools.readFileToStr(pointsnoirsfile, false);

                Serializer serializer = new Persister();
                FluxRetour result = null;
                FluxPlanning fluxPlanning = null;

                try {
                    result = serializer.read(FluxRetour.class, response);
                    fluxPlanning = result.getmFluxPlanning();
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux PointsNoirs: " + e.getMessage());
                }

                if (fluxPlanning != null) {
                    md5 = fluxPlanning.getMd5();
                }
            }

            return md5;
        } catch (Exception e) {
            LOG.error("error in getActualMd5 Planning : " + e.getMessage());
        }

        return "";
    }

    //****************************
    //Parse

    public boolean parseServerResponse(String response) {

        // True for the no-update replies and for an MAJListe whose status is "ok". False for any
        // other MAJListe, for an empty response or when the write fails.
        boolean result = true;

        // This substring test runs first, so even a full payload that contains upt="0" is not
        // stored.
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
                // Case is ignored, so "OK" and "Ok" both count as up to date.
                if (maj.getReponseServeur().toLowerCase().equals("ok")) {
                    result = true;
                    LOG.error("DAOPlanning parseServerResponse flux à jour");
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            //Flux
            result = false;
            // An empty response keeps result false and writes nothing.
            if (!response.equals("")) {
                File elementsfile = new File(mPathToFile + PLANNING_FILE);
                try {
                    result = FileTools.writeStringInFile(elementsfile, response);
                } catch (Exception e) {
                    LOG.error("error in parseServerResponse : " + e.getMessage());
                }
            }
        }

        return result;
    }

    //****************************
    //Réccuperer

    public ArrayList<PlanningCircuit> getAllPlanningCircuit() {

        try {
            File pointsnoirsfile = new File(mPathToFile + PLANNING_FILE);
            FileTools.checkFileFolderAvailability(pointsnoirsfile);

            ArrayList<PlanningCircuit> plannings = new ArrayList<PlanningCircuit>();

            if (pointsnoirsfile.exists()) {
                String temps = FileTools.readFileToStr(pointsnoirsfile, false);
                Serializer serializer = new Persister();
                FluxRetour contenu = null;
                FluxPlanning fluxpn = null;

                try {
                    contenu = serializer.read(FluxRetour.class, temps);
                    fluxpn = contenu.getmFluxPlanning();
                } catch (Exception e) {
                    LOG.error("error deserialise flux : " + e.getMessage());
                }

                if (fluxpn != null) {
                    // The circuits keep the order they have in the file.
                    for (FluxPlanningCircuit fetape : fluxpn.getlPlanningCircuit()) {
                        plannings.add(new PlanningCircuit(fetape));
                    }
                }
            }
            return plannings;
        } catch (Exception e) {
            LOG.error("error while getting planning : " + e.getMessage());
            return null;
        }
    }

    //*****************************************************
    //Getteurs

    public String getPathToFolder() {
        return mPathToFile;
    }
}

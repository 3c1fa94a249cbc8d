/*
 * Stores the server's vehicle reply as raw text in vehicle.xml and parses it only when the
 * vehicles are asked for. parseServerResponse writes the reply unchanged, and getAllVehicle reads
 * it back and turns it into Vehicle objects. configure must run first, since both methods build
 * the path from its folder.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxVehicle;
import fr.garrivex.libdroid_geotransdial.flux.FluxVehicles;
import fr.garrivex.libdroid_geotransdial.object.Vehicle;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Gestion des données relatives aux véhicules.
 */
public class DAOVehicle {

    private static final String VEHICLE_FILE = "vehicle.xml";
    private String mPathToFile = "";
    private Context mContext = null;
    //_________log__________
    private static Logger LOG = LoggerFactory.getLogger(DAOVehicle.class);

    /**
     * initialisation des données obligatoires
     *
     * @param context
     * @param pathToMemory
     */
    public void configure(Context context, String pathToMemory) {
        mContext = context;
        mPathToFile = pathToMemory;
        // Adds the separator that concatenation needs: "/data/app" resolves to
        // "/data/app/vehicle.xml".
        if (!mPathToFile.endsWith("/")) mPathToFile += "/";
    }


    /**
     * Parser la réponse du serveur sur les véhicules.
     * Enregistre le flux recu dans le fichier de stockage
     *
     * @param flux
     * @return
     */
    public boolean parseServerResponse(String flux) {
        boolean result = false;
        // flux must not be null. "OK" and "-1" mean there is nothing to store and count as
        // success. An empty string returns false and leaves the file alone. Any other text
        // replaces the stored file, and the result is what writeStringInFile reports, or false if
        // it throws.
        if (!flux.equals("OK") && !flux.equals("-1")) {
            if (!flux.equals("")) {
                File file = new File(mPathToFile + VEHICLE_FILE);
                try {
                    result = FileTools.writeStringInFile(file, flux);
                } catch (Exception e) {
                    LOG.error("error in parseServerResponse : " + e.getMessage());
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Get all vehicle
     *
     * @return
     */
    public ArrayList<Vehicle> getAllVehicle() {
        try {
            File file = new File(mPathToFile + VEHICLE_FILE);
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                ArrayList<Vehicle> lstChauffeurs = new ArrayList<>();
                String fluxStr = FileTools.readFileToStr(file, false);
                Serializer serializer = new Persister();
                FluxVehicles liste_vehicule = null;
                try {
                    // The file holds the whole reply, so it is read with the FluxRetour root and
                    // the vehicle list is taken from that. If parsing fails, liste_vehicule stays
                    // null and an empty list is returned.
                    liste_vehicule = serializer.read(FluxRetour.class, fluxStr).getFluxVehicules();
                } catch (Exception e) {
                    LOG.error("error deserialise flux : vehicule" + e.getMessage());
                }
                if (liste_vehicule != null) {
                    for (FluxVehicle fluxVehicule : liste_vehicule.getLvehicle()) {
                        Vehicle vehicle = new Vehicle(fluxVehicule);
                        lstChauffeurs.add(vehicle);
                    }
                }
                return lstChauffeurs;
            } else {
                // A missing file gives null, not an empty list. An exception outside the parse
                // also ends in null.
                return null;
            }
        } catch (Exception e) {
            LOG.error("error while getting all Vehicle : " + e.getMessage());
        }
        return null;
    }

    /**
     * @return le chemin vers le répertoire de stockage des données
     */
    public String getPathToFolder() {
        return mPathToFile;
    }

}

/*
 * Keeps a local XML copy of the PAV zones under a "PAV/" subfolder of the configured folder,
 * filled from server responses and read back as PavZone objects. configure must run first, because
 * every method builds its file path from mPathToFile. parseServerResponse deserializes a
 * FluxRetour, replaces the cached FluxPavsZones and then the file through deleteData followed by
 * saveData. loadData fills the same cache lazily from disk for getAllPavZones, and deleteData
 * clears both the file and the cache. getActualVersion bypasses the cache and reads the file
 * directly.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxPavZone;
import fr.garrivex.libdroid_geotransdial.flux.FluxPavsZones;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.PavZone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOPavZone {

    //****************************
    //Constantes
    private final static String PAV_ZONES_FILE = "PavZones.xml";

    //****************************
    //Attributs
    private static Logger LOG = LoggerFactory.getLogger(DAOPavZone.class);
    /**
     * Folder path ending in "PAV/", empty until configure runs; each method appends PAV_ZONES_FILE
     * to it.
     */
    private String mPathToFile = "";
    private Context mContext = null;
    /**
     * In-memory copy of the file content shared by every method; null means not loaded yet, or
     * just deleted.
     */
    private FluxPavsZones mFluxPavZones = null;

    //****************************
    //Initialisation

    public void configure(Context context, String pathToFolder) {
        this.mContext = context;

        // Adds the separator only when it is missing, so the subfolder name is never glued to the
        // folder name.
        if (!pathToFolder.endsWith("/")) {
            pathToFolder = pathToFolder + "/";
        }

        // For example "data" gives "data/PAV/", so the file used is "data/PAV/PavZones.xml".
        this.mPathToFile = pathToFolder + "PAV/";
    }

    //****************************
    //Parse

    public ArrayList<PavZone> parseServerResponse(String response) {
        ArrayList<PavZone> refreshedElements = new ArrayList<PavZone>();

        // "OK" and "-1" mean there is nothing to update: an empty list is returned and the cache
        // and file stay as they are. A null response throws here.
        if (response.equals("OK")) {
            return refreshedElements;
        } else if (response.equals("-1")) {
            return refreshedElements;
        }

        // Any response mentioning MAJListe is parsed only as an update status; it never changes
        // the stored data and always returns an empty list.
        if (response.contains("MAJListe")) {
            //MAJListe
            LOG.error("DAOPavZone parseServerResponse flux : ");

            Serializer serializer = new Persister();
            FluxRetour result = null;
            FluxMajListe maj = null;

            try {
                result = serializer.read(FluxRetour.class, response);
                maj = result.getFluxMajListe();
            } catch (Exception e) {
                LOG.error("error deserialise flux MAJListe - DAOPavZone : " + e.getMessage());
            }

            if (maj != null) {
                // The status comparison ignores case, so "OK" and "Ok" both match.
                if (maj.getReponseServeur().toLowerCase().equals("ok")) {
                }
            }
        } else {
            //Flux PavZone
            if (!response.equals("")) {
                // A parse failure leaves pavzones null, so the existing cache and file are kept.
                Serializer serializer = new Persister();
                FluxRetour result = null;
                FluxPavsZones pavzones = null;

                try {
                    result = serializer.read(FluxRetour.class, response);
                    pavzones = result.getFluxPavZones();
                } catch (Exception e) {
                    LOG.error("error parseServerResponse flux : " + e.getMessage());
                }

                if (pavzones != null) {
                    // The old file must be removed first, otherwise the saveData call below would
                    // find it non-empty and write nothing.
                    deleteData();
                    mFluxPavZones = new FluxPavsZones();
                    mFluxPavZones.setlPavZone(new ArrayList<FluxPavZone>());
                    for (FluxPavZone fluxPavZones : pavzones.getlPavZone()) {
                        if (mFluxPavZones == null) {
                            mFluxPavZones = new FluxPavsZones();
                            ArrayList<FluxPavZone> ntmp = new ArrayList<FluxPavZone>();
                            mFluxPavZones.setlPavZone(ntmp);
                        }
                        mFluxPavZones.getlPavZone().add(fluxPavZones);
                        // Each server entry goes both into the cache and into the returned list,
                        // so callers get exactly what is persisted, in server order.
                        refreshedElements.add(new PavZone(fluxPavZones));
                    }
                    // The server version is copied so that getActualVersion reports it once the
                    // file has been written.
                    mFluxPavZones.setVersion(pavzones.getVersion());
                }
                // This also runs when parsing failed; in that case the file was not deleted, so an
                // existing non-empty file is left unchanged.
                saveData();
            }
        }

        return refreshedElements;
    }

    /**
     * Returns false only when a non-empty file fails to deserialize. It returns true at once if
     * the cache is already filled, and also returns true with the cache still null when the file
     * is missing or empty.
     */
    public boolean loadData() {
        LOG.debug("loadData DAOPavZone start");

        // The file is read only once; later calls reuse the cache until deleteData clears it.
        if (mFluxPavZones == null) {

            File PavZonesfile = new File(mPathToFile + PAV_ZONES_FILE);

            LOG.debug("File opened");

            FileTools.checkFileFolderAvailability(PavZonesfile);

            // A zero-length file is treated like a missing one, and no parse is attempted.
            if (PavZonesfile.exists() && PavZonesfile.length() > 0) {

                LOG.debug("File exist");

                ArrayList<String> file = new ArrayList<String>();

                String temps = FileTools.readFileToStr(PavZonesfile, false);
                LOG.debug("File readed");
                Serializer serializer = new Persister();

                FluxPavsZones result = null;
                try {
                    result = serializer.read(FluxPavsZones.class, temps);
                    LOG.debug("DAOPavZone readed");
                    mFluxPavZones = result;
                    // This guarantees a non-null cache after a read that did not throw.
                    if (mFluxPavZones == null) {
                        LOG.debug("DAOPavZone == null");
                        mFluxPavZones = new FluxPavsZones();
                    }

                } catch (Exception e) {
                    LOG.error("error deserialise flux DAOPavZone: " + e.getMessage());
                    // This false makes getAllPavZones return null instead of a list.
                    return false;
                }
            } else {
                try {
                    LOG.error("File doesn't exist");
                    // The empty file this creates still lets saveData write later, because it
                    // accepts length 0. An IOException is only printed, and the method still
                    // returns true.
                    PavZonesfile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public boolean saveData() {
        // Never overwrites an existing non-empty file. To replace the content, call deleteData first.
        File inventory = new File(mPathToFile + PAV_ZONES_FILE);
        FileTools.checkFileFolderAvailability(inventory);
        if (!inventory.exists() || inventory.length() == 0) {
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxPavZones, inventory);
            } catch (Exception e) {
                LOG.error("error saveData flux FluxPavZones: " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    //*****************************************************
    //Réccuperer

    public ArrayList<PavZone> getAllPavZones() {
        // Returns null when loadData fails, and an empty list when the cache is still null or an
        // exception is raised.
        try {
            if (!loadData()) {
                return null;
            }
            ArrayList<PavZone> PavZones = new ArrayList<PavZone>();

            if (mFluxPavZones != null) {
                for (FluxPavZone fluxPavZones : mFluxPavZones.getlPavZone()) {
                    PavZones.add(new PavZone(fluxPavZones));
                }
            }
            return PavZones;
        } catch (Exception e) {
            LOG.error("error while getting BavTypePrehension : " + e.getMessage());
            return new ArrayList<>();
        }
    }

    //*****************************************************
    //Effacer

    public void deleteData() {
        // The result of delete is ignored. Clearing the cache makes the next loadData read the
        // disk again.
        File fileToDelete = new File(mPathToFile + PAV_ZONES_FILE);
        fileToDelete.delete();
        mFluxPavZones = null;
    }

    //*****************************************************
    //Getteurs

    public String getPathToFolder() {
        return mPathToFile;
    }

    /**
     * Parses the file on every call. It returns "0" when the file is missing, cannot be parsed or
     * an error occurs; for example, version 12 gives "12".
     */
    public String getActualVersion() {
        String version = "0";

        try {
            File pavtypesfile = new File(mPathToFile + PAV_ZONES_FILE);

            FileTools.checkFileFolderAvailability(pavtypesfile);

            // Only existence is checked here, so an empty file ends in a parse error and "0".
            if (pavtypesfile.exists()) {
                String response = FileTools.readFileToStr(pavtypesfile, false);

                Serializer serializer = new Persister();
                FluxPavsZones fluxPavsZones = null;

                try {
                    fluxPavsZones = serializer.read(FluxPavsZones.class, response);
                } catch (Exception e) {
                    LOG.error("error getActualVersion deserialize flux FluxPavsZones: " + e.getMessage());
                }

                if (fluxPavsZones != null) {
                    version = "" + fluxPavsZones.getVersion();
                }
            }
        } catch (Exception e) {
            LOG.error("error in getActualVersion FluxPavsZones : " + e.getMessage());
        }

        return version;
    }
}

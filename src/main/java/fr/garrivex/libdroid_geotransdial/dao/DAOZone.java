package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxZone;
import fr.garrivex.libdroid_geotransdial.flux.FluxZones;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Gestion des données relatives à la liste de donnée ayant le meme modeDiff
 * et sur les zones de chaque donnée.
 */
public class DAOZone{

    private static final String ZONE_FILE = "zone.xml";
    private String mPathToFile = "";
    private Context mContext = null;
    /**
     * Cache of the stored zones. Null means not loaded, and loadData reads the file only then.
     */
    private FluxZones mFluxZones = null;
    //_________log__________
    private static Logger LOG = LoggerFactory.getLogger(DAOZone.class);

    /**
     * initialisation des données obligatoires
     *
     * @param context
     * @param pathToMemory
     */
    public void configure(Context context, String pathToMemory) {
        mContext = context;
        mPathToFile = pathToMemory;
        if (!mPathToFile.endsWith("/")) mPathToFile += "/";
    }

    /**
     * retourne true si les infos sont bien chargées dans mFluxZones
     *
     * @return
     */
    public boolean loadData() {
        LOG.debug("loadData start");
        if (mFluxZones == null) {
            File file = new File(mPathToFile + ZONE_FILE);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(file);
            if (file.exists() && file.length() > 0) {
                LOG.debug("File exist");
                ArrayList<FluxZone> lstZones = new ArrayList<>();
                String fluxStr = FileTools.readFileToStr(file, false);
                LOG.debug("File readed");
                Serializer serializer = new Persister();
                try {
                    FluxZones fluxzones = serializer.read(FluxZones.class, fluxStr);
                    LOG.debug("FluxZones readed");
                    mFluxZones = fluxzones;
                    if(mFluxZones==null){
                        LOG.debug("FluxZones == null");
                        mFluxZones = new FluxZones();
                    }
                    return true;
                } catch (Exception e) {
                    LOG.error("error deserialise flux : zone " + e.getMessage());
                    // On a parse failure an empty container is kept so later calls can work on it.
                    // False is still returned, so getAllZone reports null.
                    if (mFluxZones == null) {
                        mFluxZones = new FluxZones();
                    }
                    return false;
                }
            } else {
                try {
                    LOG.error("File doesn't exist");
                    // A missing file is created empty and treated as an empty list that loaded
                    // successfully.
                    file.createNewFile();
                    mFluxZones = new FluxZones();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * @return la version du fichier, ou la date 0 formatée à défaut
     */
    public String getVersionNumber() {
         // Default used when the file is missing, unreadable or holds no zones: date 0 in the
         // format "yyyy-MM-dd HH:mm:ss".
         String version = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
        try {
            File file = new File(mPathToFile + ZONE_FILE);
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {

                String fluxStr = FileTools.readFileToStr(file, false);
                Serializer serializer = new Persister();
                FluxZones fluxZones = null;
                try {
                    fluxZones = serializer.read(FluxZones.class, fluxStr);
                } catch (Exception e) {
                    LOG.error("error deserialize flux : "+e.getMessage());
                }
                if (fluxZones!=null) {
                    version = "" + fluxZones.getVersion();
                }
            } else {
                version = LibUtils.getStringDate(0L,"yyyy-MM-dd HH:mm:ss");
            }
        } catch (Exception e) {
            LOG.error("error in getVersionNumber : " + e.getMessage());
        }
        return version;
    }

    /**
     * Sauvegarde des modifications
     *
     * @return
     */
    public boolean saveData() {
        File file = new File(mPathToFile + ZONE_FILE);
        FileTools.checkFileFolderAvailability(file);
        // The file is created if missing. Unlike the other DAOs, an existing file is overwritten,
        // so every call stores the current cache.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (file.exists()) {
            ArrayList<FluxZone> lstZones = new ArrayList<>();
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxZones, file);
            } catch (Exception e) {
                LOG.error("error saveData flux : " + e.getMessage());
                return false;
            }

        }
        return true;
    }


    //TODO l'utilisation d'une liste de zone en parametre est une solution de facilité, il faudrait faire travailler le DAO lui meme
    /**
     * Parser la réponse du serveur sur les données zones.
     * ajout les données recues dans la base si elles n'existe pas encore.
     *
     * @param flux
     * @param lstZones_BUGISTE est la liste des zones de la base actuellement ouverte dans le model, et basée sur le meme modeDiff
     * @return
     */
    public boolean parseServerResponse(String flux, ArrayList<Zone> lstZones_BUGISTE) {
        // flux must not be null. The stored zones are loaded first so the cache is initialised.
        loadData();
        boolean result = false;
        // "-1" and an empty reply change nothing and return false.
        if (!flux.equals("-1") && !flux.equals("")) {
            Serializer serializer = new Persister();
            FluxZones fluxzones = null;
            try {
                fluxzones = serializer.read(FluxRetour.class, flux).getFluxZones();
            } catch (Exception e) {
                LOG.error("error parseServerResponse flux : " + e.getMessage());
            }

            // A reply without zones keeps the stored data untouched.
            if (fluxzones != null && fluxzones.getlZone().size() > 0) {
                deleteData();
                Zone z;
                // mFluxZones is always null after deleteData, so this always runs. The list id and
                // modeDiff are taken from the received reply.
                if (mFluxZones == null) {
                    mFluxZones = new FluxZones();
                    mFluxZones.setIdLst(fluxzones.getIdLst());
                    mFluxZones.setModeDiff(fluxzones.getModeDiff());
                }
                for (FluxZone f : fluxzones.getlZone()) {
                    // zoneDejaConnue ends true when the id is already in lstZones_BUGISTE or was
                    // already added from this reply. Only in that case is the zone skipped.
                    boolean zoneDejaConnue = false;
                    for (Zone z_bug : lstZones_BUGISTE) {
                        if (z_bug.getID() == f.getId()) {
                            zoneDejaConnue = true;
                        }
                    }
                    for (FluxZone z_dao : mFluxZones.getlZone()) {
                        if (z_dao.getId() == f.getId()) {
                            zoneDejaConnue = true;
                        }
                    }
                    // New zones go both into the cache and into the caller's list, which this
                    // method modifies.
                    if (!zoneDejaConnue) {
                        mFluxZones.getlZone().add(f);
                        z = new Zone(f);
                        lstZones_BUGISTE.add(z);
                    }
                    //si c'est différent, cela ne change rien
                    result = true;
                }
                // result is true as soon as the reply holds at least one zone, whether or not any
                // of them was new.
                saveData();
            }
        }
        return result;
    }

    /**
     * Verifier si le DAO doit etre raz tabula rasa ,
     * cela si la liste d'id (lstID) recue est différent que celle actuelle.
     * Le cas ou elle est EGALE A ZERO, c'est pour forcer le vidage, cf backend
     *
     * @param flux
     * @return
     */
    public boolean checkIfListHaveChanged(String flux) {
        loadData();
        //par défaut c'est a false
        boolean result = false;
        if (!flux.equals("-1") && !flux.equals("")) {
            Serializer serializer = new Persister();
            FluxZones fluxzones = null;
            try {
                fluxzones = serializer.read(FluxRetour.class, flux).getFluxZones();
            } catch (Exception e) {
                LOG.error("error parseServerResponse flux : " + e.getMessage());
            }

            if (fluxzones != null) {
                // Guarantees an object to compare against even if loading left the cache null.
                if (mFluxZones == null) {
                    mFluxZones = new FluxZones();
                }
                // Example: stored "12" with received "15" gives true. An identical id gives false,
                // and a stored "0" gives false whatever is received.
                if (!mFluxZones.getIdLst().equals(fluxzones.getIdLst()) && !mFluxZones.getIdLst().equals("0")) {
                    result = true;
                    LOG.error("checkIfListHaveChanged :deserialised flux zone need raz liste id lst different (act - new): " + mFluxZones.getIdLst() + " - " + fluxzones.getIdLst());
                }
            }
        }
        return result;
    }

    /**
     * Recuperer tous les zones contenu dans le model
     *
     * @return
     */
    public ArrayList<Zone> getAllZone() {
        try {
            if (loadData()) {
                ArrayList<Zone> result = new ArrayList<>();
                if (mFluxZones != null) {
                    for (FluxZone fz : mFluxZones.getlZone()) {
                        Zone z = new Zone(fz);
                        result.add(z);
                    }
                }
                return result;
            }else{
                return null;
            }
        } catch (Exception e2) {
            LOG.error("error while getting Zone : " + e2.getMessage());
            return new ArrayList<>();
        }
    }
    /**
     * Recuperer l'idLst de la base principal actuellement ouverte dans le model
     * @return
     */
    public String getZoneListId() {
        try {
            // Returns null when the file cannot be parsed, when nothing is cached, or on an
            // unexpected exception.
            if (loadData()) {
                if (mFluxZones != null) {
                    return mFluxZones.getIdLst();
                }
            }else{
                return null;
            }
        } catch (Exception e2) {
            LOG.error("error while getting Zone : " + e2.getMessage());
        }
        return null;
    }

    /**
     * Supprimer les zones enregistrées
     */
    public void deleteData() {
        File file = new File(mPathToFile + ZONE_FILE);
        file.delete();
        // Clearing the cache makes the next loadData find no file and recreate it empty.
        mFluxZones = null;
    }

    /**
     * @return le chemin vers le répertoire de stockage des données
     */
    public String getPathToFolder() {
        return mPathToFile;
    }

}

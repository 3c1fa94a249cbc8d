package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.TourneeCollecte;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Gestion des données relatives aux tournées de collecte.
 */
public class DAOTourneeCollecte {

    /**
     * Binary file written with Java serialization, so the list and every TourneeCollecte in it
     * must be Serializable to be saved or read back.
     */
    private static final String COLLECTE_FILE = "collecte.garrivex";
    private String mPathToFile = "";
    private Context mContext = null;
    //_________log__________
    private static Logger LOG = LoggerFactory.getLogger(DAOTourneeCollecte.class);

    /**
     * initialisation des données obligatoires
     *
     * @param context
     * @param pathToMemory
     */
    public void configure(Context context,String pathToMemory) {
        mContext = context;
        mPathToFile = pathToMemory;
        // Paths are built by appending the file name, so a trailing slash is added: "/data/app"
        // gives "/data/app/collecte.garrivex".
        if(!mPathToFile.endsWith("/")) mPathToFile += "/";

        File file = new File(mPathToFile + COLLECTE_FILE);
        // The storage folder is created once here, so later writes do not check it again.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
    }


    /**
     * sauve la liste des tournées de collecte dans le fichier de stockage
     *
     * @param tourneeCollecte
     * @return
     */
    public boolean saveTourneeCollecte(ArrayList<TourneeCollecte> tourneeCollecte) {
        // A null list is ignored: nothing is written and the existing file is left as it was.
        if(tourneeCollecte != null) {
            try {
                FileOutputStream fileOut;
                File file = new File(mPathToFile + COLLECTE_FILE);
                // The previous file is removed so the new stream starts from an empty file.
                if (file.exists()) {
                    file.delete();
                }
                fileOut = new FileOutputStream(file);
                try {
                    ObjectOutputStream out = new ObjectOutputStream(fileOut);
                    out.writeObject(tourneeCollecte);
                    out.close();
                } finally {
                    fileOut.close();
                }
            } catch (Exception e2) {
                LOG.error("Error in saveLstTourneeCollecte : "+e2.getMessage());
                return false;
            }
        }
        return true;
    }
    /**
     * Supprimer les données
     */
    public void deleteData() {
        File file = new File(mPathToFile + COLLECTE_FILE);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * renvoyer toutes les tournées de collecte enregistrées
     *
     * @return
     */
    public ArrayList<TourneeCollecte> getAllTourneeCollecte() {
        try {
            ArrayList<TourneeCollecte> result;
            File file = new File(mPathToFile + COLLECTE_FILE);
            result = new ArrayList<TourneeCollecte>();
            // A missing file means no saved rounds and gives an empty list, not null.
            if (file.exists()) {
                FileInputStream fileIn = new FileInputStream(file);
                try {
                    ObjectInputStream in = new ObjectInputStream(fileIn);
                    result = (ArrayList<TourneeCollecte>) in.readObject();
                    in.close();
                } finally {
                    fileIn.close();
                }
            }
            return result;
        } catch (Exception ex) {
            LOG.error("Error in getAllTourneeCollecte : "+ex.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * Non implémenté : renvoie toujours false.
     *
     * @param flux
     * @return
     */
    public boolean parseServerResponse(String flux) {
        return false;
    }

    /**
     * @return le chemin vers le répertoire de stockage des données
     */
    public String getPathToFolder() {
        return mPathToFile;
    }
}

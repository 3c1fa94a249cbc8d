/*
 * Keeps the list of OT types in TypeOT.xml under a configured folder, and also in an in-memory
 * FluxTypesOTs cache. configure must run first, because every path is the folder plus the file
 * name. parseServerResponse converts a full server list into TypeOT objects, clears the old file
 * and cache, rebuilds the cache and writes it through saveData. getAllTypeOT reads through
 * loadData, which reads the file only while the cache is null. deleteData empties both the file
 * and the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxTypeOT;
import fr.garrivex.libdroid_geotransdial.flux.FluxTypesOTs;
import fr.garrivex.libdroid_geotransdial.object.TypeOT;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Gestion des données relatives aux types d'OT.
 */
public class DAOTypeOT {

    private static final String TYPE_OT_FILE = "TypeOT.xml";
    private String mPathToFile = "";
    private Context mContext = null;
    /**
     * Holds the parsed file, and null means nothing is loaded yet. loadData fills it only while it
     * is null, deleteData resets it, and parseServerResponse rebuilds it from a new reply.
     */
    private FluxTypesOTs mFluxTypesOTs = null;
    //_________log__________
    private static Logger LOG = LoggerFactory.getLogger(DAOTypeOT.class);

    /**
     *
     * initialisation des données obligatoires
     *
     * @param context
     * @param pathToMemory
     */
    public void configure(Context context, String pathToMemory) {
        mContext = context;
        mPathToFile = pathToMemory;
        // Adds the separator that concatenation needs: "/data/app" resolves to
        // "/data/app/TypeOT.xml".
        if(!mPathToFile.endsWith("/")) mPathToFile += "/";
    }



    /**
     * Parser la réponse du serveur sur les types d'OT.
     * Supprimer les anciennes données si flux valide
     * @param flux
     * @return
     */
    public ArrayList<TypeOT> parseServerResponse(String flux) {
        ArrayList<TypeOT> lstTypeOT = new ArrayList<>();
        // flux must not be null. "OK" and "-1" change nothing and give an empty list. Text
        // containing the case-sensitive "MAJListe" is an update acknowledgement. Any other
        // non-empty text is read as a full list of types.
        if (!flux.equals("OK") && !flux.equals("-1")) {
            //cela signifie que le flux est <MajListe></MajListe>
            if (flux.contains("MAJListe")) {
                LOG.error("DAOTypeOT parseServerResponse flux : ");
                Serializer serializer = new Persister();
                FluxMajListe fluxMajListe = null;
                try {
                    // The acknowledgement is wrapped in a FluxRetour root. If parsing fails,
                    // fluxMajListe stays null. Either way the stored types stay as they are.
                    fluxMajListe = serializer.read(FluxRetour.class, flux).getFluxMajListe();
                } catch (Exception e) {
                    LOG.error("error deserialise flux MAJListe - DAOTypeOT : " + e.getMessage());
                }
                if (fluxMajListe != null) {
                    fluxMajListe.getReponseServeur().toLowerCase().equals("ok");
                }
            } else {
                if (!flux.equals("")) {
                    Serializer serializer = new Persister();
                    FluxTypesOTs fluxTypesOTs = null;
                    try {
                        fluxTypesOTs = serializer.read(FluxTypesOTs.class, flux);
                    } catch (Exception e) {
                        // A reply that fails to parse is logged and leaves fluxTypesOTs null, so
                        // the old data is kept.
                        LOG.error("error parseServerResponse flux : " + e.getMessage());
                    }
                    if (fluxTypesOTs != null) {
                        // Removing the file and the cache first means the types are rebuilt only
                        // from this reply. It also lets saveData write, because saveData skips an
                        // existing file.
                        deleteData();
                        if (fluxTypesOTs.getlTypeOT() != null)
                        for (FluxTypeOT f : fluxTypesOTs.getlTypeOT()) {
                            // deleteData has just nulled the cache, so the first type creates a
                            // fresh container with an empty list.
                            if (mFluxTypesOTs == null) {
                                mFluxTypesOTs = new FluxTypesOTs();
                                ArrayList<FluxTypeOT> array_typeOT = new ArrayList<>();
                                mFluxTypesOTs.setlTypeOT(array_typeOT);
                            }
                            mFluxTypesOTs.getlTypeOT().add(f);
                            TypeOT TypeOT = new TypeOT(f);
                            lstTypeOT.add(TypeOT);
                        }
                        // A reply with no types still gets an empty container, so the version can
                        // be set and an empty list is saved. For example, 2 types in the reply
                        // give 2 cached entries and 2 returned objects.
                        if (mFluxTypesOTs == null) {
                            mFluxTypesOTs = new FluxTypesOTs();
                            mFluxTypesOTs.setlTypeOT(new ArrayList<FluxTypeOT>());
                        }
                        mFluxTypesOTs.setVersion(fluxTypesOTs.getVersion());
                    }
                    // This runs even when parsing failed. In that case an existing old file is
                    // still present, so nothing is written.
                    saveData();
                }
            }
        }
        return lstTypeOT;
    }

    /**
     * retourne true si les infos sont bien chargées dans mFluxTypesOTs
     * @return
     */
    public boolean loadData(){
        LOG.debug("loadData start");
        // The disk is read only while the cache is null. Later calls return true straight away.
        if(mFluxTypesOTs==null) {
            File file = new File(mPathToFile + TYPE_OT_FILE);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                LOG.debug("File exist");
                ArrayList<FluxTypeOT> lstTypeOT = new ArrayList<>();
                String fluxStr = FileTools.readFileToStr(file, false);
                LOG.debug("File readed");
                // A blank file, including one that is only whitespace, gives an empty container.
                // Later calls then skip the disk, and getAllTypeOT returns an empty list.
                if (fluxStr == null || fluxStr.trim().isEmpty()) {
                    mFluxTypesOTs = new FluxTypesOTs();
                    mFluxTypesOTs.setlTypeOT(lstTypeOT);
                    return true;
                }
                Serializer serializer = new Persister();
                try {
                    FluxTypesOTs fluxTypesOTs = serializer.read(FluxTypesOTs.class, fluxStr);
                    LOG.debug("FluxTypesOTs readed");
                    mFluxTypesOTs = fluxTypesOTs;
                    if(mFluxTypesOTs==null){
                        LOG.debug("FluxTypesOTs == null");
                        mFluxTypesOTs = new FluxTypesOTs();
                    }
                    return true;
                } catch (Exception e) {
                    LOG.error("error deserialise flux TypesOTs: " + e.getMessage());
                    // Returning false makes getAllTypeOT return null, which callers can tell apart
                    // from an empty list.
                    return false;
                }
            } else {
                try {
                    LOG.error("File doesn't exist");

                    // A missing file is created empty and true is returned with the cache still
                    // null. The next call then takes the blank-file branch.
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
     * @return
     */
    public boolean saveData(){
        File file = new File(mPathToFile + TYPE_OT_FILE);
        FileTools.checkFileFolderAvailability(file);
        // Writes only when the file is absent; an existing file is kept as it is and true is
        // returned.
        if(!file.exists()){
            Serializer serializer = new Persister();
            try {
                serializer.write(mFluxTypesOTs,file);
            } catch (Exception e) {
                LOG.error("error saveData flux : " + e.getMessage());
                return false;
            }
        }
        return true;
    }



    /**
     * Recuperer tous les types d'OT
     * @return
     */
    public ArrayList<TypeOT> getAllTypeOT(){
        try {
            // Returns null when the file can't be parsed and an empty list when nothing is cached.
            // Otherwise it returns one TypeOT per cached FluxTypeOT. Any exception in the
            // conversion is logged and gives an empty list.
            if(loadData()){
                ArrayList<TypeOT> result = new ArrayList<>();
                if(mFluxTypesOTs!=null){
                    for (FluxTypeOT ftot : mFluxTypesOTs.getlTypeOT()){
                        TypeOT tot = new TypeOT(ftot);
                        result.add(tot);
                    }
                }
                return result;
            }else{
                return null;
            }
        } catch (Exception e2) {
            LOG.error("error while getting TypeOT : "+e2.getMessage());
            return new ArrayList<>();
        }

    }

    /**
     * Supprimer les types d'OT enregistrés
     *
     */
    public void deleteData() {
        File file = new File(mPathToFile + TYPE_OT_FILE);
        file.delete();
        // Nulling the cache makes the next loadData reread the disk.
        mFluxTypesOTs = null;
    }

    /**
     * @return le chemin vers le répertoire de stockage des données
     */
    public String getPathToFolder() {
        return mPathToFile;
    }

}

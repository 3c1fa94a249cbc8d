/*
 * Keeps per-circuit button configurations as XML files in one folder, written from server replies
 * and read back by name. configure must run first, since every method builds its paths from the
 * folder it stores. The reply-saving overload that takes a circuit reference changes the
 * instance's file name, so getVersionNumber and the one-argument parseServerResponse then use that
 * circuit's file. Reads deserialize the stored text as a FluxRetour and take the
 * button-configuration flux from it.
 */
package fr.garrivex.libdroid_geotransdial.dao.IdentificationNbab;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabConfigBoutons;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ConfigBabNbab;

import java.io.File;
import java.io.FileFilter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOConfigBoutonNbab {
    private static Logger LOG = LoggerFactory.getLogger(DAOConfigBoutonNbab.class);

    /**
     * Mutable: the two-argument parseServerResponse replaces it with CONFIGBTN_<ref>.xml, and that
     * name stays for the rest of this instance's life.
     */
    private String CONFIGBTN_FILE = "configBtnNbab.xml";
    private String CONFIGBTN_PREFIXE = "CONFIGBTN_";
    private String CONFIGBTN_REF = "";
    private String CONFIGBTN_EXT = ".xml";

    private String mPathToFile = "";
    private Context mContext = null;

    public void configure(Context context, String pathToFile) {
        this.mContext = context;
        // Adds a slash when it is missing, so "/data/cfg" becomes "/data/cfg/" and file names can
        // be appended directly; a null path throws NullPointerException.
        this.mPathToFile = (!pathToFile.endsWith("/")) ? pathToFile + "/" : pathToFile;
    }

    // renvoie la version du fichier de configuration, la date epoch si le fichier n'existe pas
    public String getVersionNumber() {
        // This default is kept whenever the file is missing, unreadable or does not parse; errors
        // are logged, never thrown.
        String retour = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
        try {
            File file = new File(this.mPathToFile + CONFIGBTN_FILE);
            FileTools.checkFileFolderAvailability(file);
            if (file.exists()) {
                String sFile = FileTools.readFileToStr(file, false);
                Serializer serializer = new Persister();
                FluxNbabConfigBoutons oFluxConfigBoutonNbab = null;
                try {
                    // The file holds a whole FluxRetour reply, as parseServerResponse writes it,
                    // so the button flux is taken from inside it.
                    oFluxConfigBoutonNbab = serializer.read(FluxRetour.class, sFile).getFluxConfigBoutonNbab();
                } catch (Exception e) {
                    LOG.error("error deserialize flux : " + e.getMessage());
                }
                if (oFluxConfigBoutonNbab != null) {
                    retour = "" + oFluxConfigBoutonNbab.getVersion();
                }
            } else {
                retour = LibUtils.getStringDate(0L, "yyyy-MM-dd HH:mm:ss");
            }
        } catch (Exception e) {
            LOG.error("error in getVersionNumber : " + e.getMessage());
        }
        return retour;
    }

    // vérifie la réponse du serveur et sauvegarde le document
    public boolean parseServerResponse(String result) {
        // A reply containing upt="0" or equal to "-1" counts as success and nothing is written. An
        // empty reply returns false. Any other text is written as is to the current file name, and
        // the result of that write is returned. A null reply throws.
        boolean retour = false;
        if (!result.contains("upt=\"0\"") && !result.equals("-1")) {
            if (!result.equals("")) {
                File file = new File(this.mPathToFile + CONFIGBTN_FILE);
                try {
                    retour = FileTools.writeStringInFile(file, result);
                } catch (Exception e) {
                    LOG.error("error in parseServerResponse : " + e.getMessage());
                }
            }
        } else {
            retour = true;
        }
        return retour;
    }

    // vérifie la réponse du serveur et sauvegarde le document
    public boolean parseServerResponse(String result, String refCircuit) {
        // Starts true so that a no-update reply (upt="0" or "-1") returns success without touching
        // any file.
        boolean retour = true;
        if (!result.contains("upt=\"0\"") && !result.equals("-1")) {

            // A MAJListe reply is only an acknowledgement and no file is written. It returns true
            // when its server answer equals ok in any case, and false when it fails to parse or
            // says anything else.
            if (result.contains("MAJListe")) {
                Serializer serializer = new Persister();
                FluxMajListe oFluxMajListe = null;
                try {
                    oFluxMajListe = serializer.read(FluxRetour.class, result).getFluxMajListe();
                } catch (Exception e) {
                    LOG.error("error deserialise flux MAJListe : configBoutonNbab " + e.getMessage());
                }
                if (oFluxMajListe != null) {
                    if (!oFluxMajListe.getReponseServeur().toLowerCase().equals("ok")) {
                        retour = false;
                    }
                } else {
                    retour = false;
                }
            } else {
                retour = false;
                if (!result.equals("")) {
                    this.CONFIGBTN_REF = refCircuit;
                    // For refCircuit "C12" this gives CONFIGBTN_C12.xml.
                    this.CONFIGBTN_FILE = this.CONFIGBTN_PREFIXE + this.CONFIGBTN_REF + this.CONFIGBTN_EXT;

                    File file = new File(this.mPathToFile + CONFIGBTN_FILE);
                    try {
                        retour = FileTools.writeStringInFile(file, result);
                    } catch (Exception e) {
                        LOG.error("error in parseServerResponse : " + e.getMessage());
                    }
                }
            }
        }
        return retour;
    }

    // renvoie la configuration des boutons du fichier xml dont le nom correspond au circuit, null si aucun
    public ConfigBabNbab getConfigBoutonNbabByRefcircuit(String refCircuit) {
        // Returns null when the folder is missing, when no .xml name matches, or when the matching
        // file fails to parse. If the path is not a directory, listFiles gives null, and the
        // exception that follows is caught and also gives null.
        try {
            ConfigBabNbab oConfiBtnNbab = null;
            File file = new File(this.mPathToFile);
            if (file.exists()) {
                //liste tous les fichiers xml du répertoire
                File[] folders = file.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return file.getName().endsWith(".xml");
                    }
                });
                if (folders.length > 0) {
                    for (File f : folders) {
                        // Strips .xml and compares without regard to case, so a file saved as
                        // CONFIGBTN_C12.xml matches the argument "CONFIGBTN_C12" in any case, but
                        // not "C12".
                        String refCircuit_actual = f.getName().replace(CONFIGBTN_EXT, "");
                        if (refCircuit_actual.toLowerCase().equals(refCircuit.toLowerCase())) {
                            String sFile = FileTools.readFileToStr(f, false);
                            Serializer serializer = new Persister();
                            FluxNbabConfigBoutons oFluxConfigBoutonNbab = null;
                            try {
                                oFluxConfigBoutonNbab = serializer.read(FluxRetour.class, sFile).getFluxConfigBoutonNbab();
                            } catch (Exception e) {
                                LOG.error("error deserialise flux : configBoutonNbab " + e.getMessage());
                            }
                            if (oFluxConfigBoutonNbab != null) {
                                oConfiBtnNbab = new ConfigBabNbab(oFluxConfigBoutonNbab);
                            }
                            // Stops at the first matching name, whether or not it parsed.
                            break;
                        }
                    }
                }
            }
            return oConfiBtnNbab;

        } catch (Exception e) {
            LOG.error("error while getting configBtn : " + e.getMessage());
        }
        return null;
    }

    public String getPathToFolder() {
        return this.mPathToFile;
    }

}

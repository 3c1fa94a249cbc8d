/*
 * Stores the template-mission server response verbatim as templatemission.xml in the configured
 * folder and re-parses it on every read into TemplateMission objects. There is no in-memory copy,
 * and configure must run first to set the folder.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.flux.FluxTemplateMission;
import fr.garrivex.libdroid_geotransdial.flux.FluxTemplateMissions;
import fr.garrivex.libdroid_geotransdial.object.TemplateMission;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOTemplateMission {

    //****************************
    //Constantes

    private final static String TEMPLATE_MISSION_FILE = "templatemission.xml";

    //****************************
    //Attributs
    private static Logger LOG = LoggerFactory.getLogger(DAOTemplateMission.class);
    private String mPathToFile = "";
    private Context mContext = null;

    //****************************
    //Initialisation

    public void configure(Context context, String pathToFolder) {
        this.mContext = context;

        if (!pathToFolder.endsWith("/")) {
            pathToFolder = pathToFolder + "/";
        }

        this.mPathToFile = pathToFolder;
    }

    //****************************
    //Parse

    public boolean parseServerResponse(String response) {

        // True for the no-update replies and for a successful write; false for an empty response
        // or a failed write.
        boolean result = false;

        // This substring test runs first, so even a full payload that contains upt="0" is not
        // stored.
        if (response.contains("upt=\"0\"")) {
            result = true;
        } else if (response.equals("-1")) {
            result = true;
        } else {
            //Flux
            if (!response.equals("")) {
                // There is no MAJListe check here, so any other non-empty text is written as it is
                // and parsed only when read.
                File elementsfile = new File(mPathToFile + TEMPLATE_MISSION_FILE);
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

    public ArrayList<TemplateMission> getAllTemplateMission() {
        // Never returns null: it returns an empty list when the file is missing, cannot be parsed
        // or holds no templates, and also when an exception is raised.
        try {
            File inventoryfile = new File(mPathToFile + TEMPLATE_MISSION_FILE);
            FileTools.checkFileFolderAvailability(inventoryfile);

            if (inventoryfile.exists()) {

                ArrayList<TemplateMission> templatemissions = new ArrayList<TemplateMission>();
                String temps = FileTools.readFileToStr(inventoryfile, false);
                Serializer serializer = new Persister();
                FluxRetour contenu = null;
                FluxTemplateMissions fluxtemplatemission = null;

                try {
                    contenu = serializer.read(FluxRetour.class, temps);
                    fluxtemplatemission = contenu.getFluxTemplateMissions();
                } catch (Exception e) {
                    LOG.error("error deserialise flux : tmision" + e.getMessage());
                }

                if (fluxtemplatemission != null) {
                    // Templates keep the order they have in the file.
                    for (FluxTemplateMission ftm : fluxtemplatemission.getlTemplateMission()) {
                        templatemissions.add(new TemplateMission(ftm));
                    }
                }
                return templatemissions;
            }
            return new ArrayList<TemplateMission>();
        } catch (Exception e) {
            LOG.error("error while getting TemplateMission : " + e.getMessage());
            return new ArrayList<TemplateMission>();
        }
    }

    //*****************************************************
    //Getteurs

    public String getPathToFolder() {
        return mPathToFile;
    }
}

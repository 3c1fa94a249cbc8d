package fr.garrivex.libdroid_geotransdial.dao.Dasri;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriContainerType;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriContainerTypes;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Dasri.DasriContainerType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * DAODasriContainerType object to access DasriTypesContainer local data with method to load/save/delete data
 *
 */
public class DAODasriContainerType {
    private static Logger LOG = LoggerFactory.getLogger(DAODasriContainerType.class);
    /**
     * The cache file always lives at mPathToFile plus this name, inside the DASRI folder that
     * configure builds.
     */
    private static final String DASRI_TYPE_CONTAINER_XML = "DasriTypeContenant.xml";

    private static final String FOLDER_NAME ="DASRI";

    // The path to the DasriContainerType xml file
    private String mPathToFile = "";
    private Context mContext = null;

    // The flux containing the DasriTypeContainers information
    private FluxDasriContainerTypes fluxDasriContainerTypes = null;

    /**
     * This method configure the current object with path. This method has to be called before do anything else with this object
     *
     * @param ctx  the application context
     * @param path where to save the DasriTypeContainer XML file
     */
    public void configure(Context ctx, String path) {
        mContext = ctx;
        // Both path forms give the same folder: "/data/app" and "/data/app/" each become
        // "/data/app/DASRI/". A null path throws here, so configure needs a non-null path before
        // any other call.
        if (!path.endsWith("/")) {
            mPathToFile = path + "/" + FOLDER_NAME + "/";
        } else {
            mPathToFile = path + FOLDER_NAME +"/";
        }
    }

    /**
     * Parse the string in argument to extract a list of DasriTypeContainer. It also save this list.
     *
     * @param strResponse the string to be parsed to get DasriTypeContainer.
     * @return the list of DasriTypeContainer parsed
     */
    public ArrayList<DasriContainerType> parseServerResponse(String strResponse) {
        // Setup variables
        ArrayList<DasriContainerType> mListDasriContainerType = new ArrayList<DasriContainerType>();
        // Server cannot find information anymore
        if (strResponse.equals("OK")) {
            // Nothing more
        }
        // Something goes wrong with the server
        else if (strResponse.equals("-1")) {
            // Nothing more
        } else {
            FluxMajListe fluxMajListe = null;

            // This is a substring test. Any response that mentions "MAJListe" anywhere takes this
            // branch, even one that also carries container types, and nothing from it is stored.
            boolean messageMajListe = strResponse.contains("MAJListe");
            // We have an error and the server return us a "MAJListe" event
            if (messageMajListe) {
                LOG.error(getClass().getSimpleName() + " parseServerResponse flux : ");

                Serializer serializer = new Persister();
                try {
                    FluxRetour fluxRetour = serializer.read(FluxRetour.class, strResponse);
                    fluxMajListe = fluxRetour.getFluxMajListe();
                } catch (Exception ex) {
                    LOG.error("error deserialise flux MAJListe - " + getClass().getSimpleName() + ": " + ex.getMessage());
                }

                // The server answer is only read here. For a MAJListe response the stored list and
                // the file stay as they were.
                if(fluxMajListe!=null){
                    String answer =fluxMajListe.getReponseServeur();
                    // Is the request succeed ?
                    boolean retour = answer.toLowerCase().equals("ok");
                }
            }
            // We got DasriContainerTypes information that must be parsed
            else if (!strResponse.equals("")) {
                // This local shadows the field of the same name. The loop reads from this local
                // and writes through this.fluxDasriContainerTypes, so both names must stay
                // distinct in use.
                FluxDasriContainerTypes fluxDasriContainerTypes = null;

                Serializer serializer = new Persister();
                // Deserialise with SimpleXML
                try {
                    // Simple xml deserialization
                    FluxRetour fluxRetour = serializer.read(FluxRetour.class, strResponse);
                    fluxDasriContainerTypes = fluxRetour.getFluxDasriTypeContainers();
                } catch (Exception ex) {
                    LOG.error(getClass().getSimpleName() + " error " + "parseServerResponse flux : " + ex.getMessage());
                }

                // If deserialisation failed, the old field and file are left untouched. deleteData
                // must run before saveData for two reasons: it removes the file, without which
                // saveData's existence check skips the write, and it nulls the field, so the loop
                // builds a fresh list instead of appending to the old one.
                if(fluxDasriContainerTypes!=null) {
                    // Add the new DasriContainerType to the local list
                    deleteData();

                    if (fluxDasriContainerTypes.getListDasriTypeContainer() != null)
                    for (FluxDasriContainerType fluxDasriContainerType : fluxDasriContainerTypes.getListDasriTypeContainer()) {
                        // The field was just nulled by deleteData. The first item creates the
                        // container and its list, and later items reuse them.
                        if (this.fluxDasriContainerTypes == null) {
                            this.fluxDasriContainerTypes = new FluxDasriContainerTypes();
                            ArrayList<FluxDasriContainerType> listDasriTypeContainer = new ArrayList<FluxDasriContainerType>();
                            this.fluxDasriContainerTypes.setListDasriTypeContainer(listDasriTypeContainer);
                        }
                        this.fluxDasriContainerTypes.getListDasriTypeContainer().add(fluxDasriContainerType);
                        //Add model to the ArrayList model
                        mListDasriContainerType.add(new DasriContainerType(fluxDasriContainerType));
                    }
                    if (this.fluxDasriContainerTypes == null) {
                        this.fluxDasriContainerTypes = new FluxDasriContainerTypes();
                        this.fluxDasriContainerTypes.setListDasriTypeContainer(new ArrayList<FluxDasriContainerType>());
                    }
                    // The version is copied from the server flux after the items. It is what
                    // getActualVersion later reads back from the saved file.
                    this.fluxDasriContainerTypes.setVersion(fluxDasriContainerTypes.getVersion());
                }
                // Save the new DasriTypeContainers
                saveData();
            }
        }
        // "OK", "-1", the empty string and MAJListe responses all return an empty list. A null
        // response throws before any branch.
        return mListDasriContainerType;
    }


    /**
     * This method load the XML data file in this instance.
     * Loading from xml file is done when xml file has changed and it's just after the first getAllDasriTypeContainer,
     * otherwise the fluxDasriContainerTypes variable is initialized
     *
     * @return false if the DasriTypeContainer file could not be deserialized, true otherwise
     */
    public boolean loadData() {
        LOG.debug("loadData start");
        // The field acts as a cache. Once it is set, the file is not read again until deleteData
        // nulls it, so later changes on disk go unseen.
        if (fluxDasriContainerTypes == null) {
            File f = new File(mPathToFile + DASRI_TYPE_CONTAINER_XML);
            LOG.debug("File opened");
            FileTools.checkFileFolderAvailability(f);
            if (f.exists()) {
                LOG.debug("File exist");
                ArrayList<FluxDasriContainerType> list = new ArrayList<FluxDasriContainerType>();

                String str = FileTools.readFileToStr(f, false);
                LOG.debug("File readed");
                if (str == null || str.trim().length() == 0) {
                    return true;
                }
                Serializer serializer = new Persister();
                try {
                    // On a parse failure this returns false with the field still null, and
                    // getAllDasriTypeContainer turns that into a null result.
                    fluxDasriContainerTypes = serializer.read(FluxDasriContainerTypes.class,str);
                    LOG.debug("FluxDasriContainerTypes readed");
                } catch (Exception ex) {
                    LOG.error("error deserialise flux fluxDasriContainerTypes: " + ex.getMessage());
                    return false;
                }

                // This guarantees that a successful read always leaves a non-null field.
                if (fluxDasriContainerTypes == null) {
                    LOG.debug("fluxDasriContainerTypes == null");
                    fluxDasriContainerTypes = new FluxDasriContainerTypes();
                }
            } else {
                try {
                    LOG.error("File doesn't exist");
                    // The empty file created here makes f.exists() true, so saveData will not
                    // write until deleteData removes it. The field stays null and true is
                    // returned.
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

    /**
     * This method save into xml file the local data of DasriContainerType if the file doesn't exist
     *
     * @return false if writing the DasriTypeContainer file failed, true otherwise
     */
    public boolean saveData() {
        File f = new File(mPathToFile + DASRI_TYPE_CONTAINER_XML);
        //Create folder if necessary
        FileTools.checkFileFolderAvailability(f);

        // If file doesn't exist, we create it. It means that when a DasriTypeContainer file exists without other reason that versionning,
        // this one can't be deleted or changed.
        if (!f.exists()) {
            Serializer serializer = new Persister();
            try {
                serializer.write(fluxDasriContainerTypes, f);
            } catch (Exception ex) {
                LOG.error("error saveData flux : " + ex.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * This method delete local data of DasriTypeContainers
     */
    public void deleteData() {
        File f = new File(mPathToFile + DASRI_TYPE_CONTAINER_XML);

        // The result of delete is not checked, and the field is cleared either way.
        f.delete();
        fluxDasriContainerTypes = null;
    }

    /**
     * This method return the path to the DasriTypeContainer xml file
     *
     * @return the path to the xml file fluxDasriContainerTypes
     */
    public String getPathToFolder() {
        return mPathToFile;
    }

    /**
     * This method return all DasriTypeContainer available in local storage (Contained in fluxDasriContainerTypes variable)
     *
     * @return list of all DasriContainerType from local storage.
     */
    public ArrayList<DasriContainerType> getAllDasriTypeContainer() {
        // There are three outcomes: null if the file cannot be deserialised; an empty list when
        // there is no file or any other exception occurs; otherwise one DasriContainerType per
        // stored item, in file order.
        try {
            boolean loadSuccess = loadData();
            if (!loadSuccess) {
                return null;
            }

            ArrayList<DasriContainerType> mListDasriContainerType = new ArrayList<DasriContainerType>();
            if (fluxDasriContainerTypes != null) {
                for (FluxDasriContainerType fluxDasriContainerType : fluxDasriContainerTypes.getListDasriTypeContainer()) {
                    mListDasriContainerType.add(new DasriContainerType(fluxDasriContainerType));
                }
            }

            return mListDasriContainerType;
        } catch (Exception e) {
            LOG.error("error while getting DasriContainerType : " + e.getMessage());
            return new ArrayList<DasriContainerType>();
        }
    }

    /**
     * This method return the actual index of DasriTypeContainers xml file before synchronised with server
     *
     * @return Actuel version of DasriTypeContainer file file or 0 by default if the file haven't already been synchronised
     */
    public String getActualVersion() {
        // This reads the file afresh on each call rather than the cached field. "0" is returned
        // when the file is absent or cannot be parsed.
        String result = "0";

        try {
            File f = new File(mPathToFile + DASRI_TYPE_CONTAINER_XML);

            FileTools.checkFileFolderAvailability(f);
            if (f.exists()) {

                String str = FileTools.readFileToStr(f, false);
                Serializer serializer = new Persister();

                // Simple xml serialization
                FluxDasriContainerTypes fluxAdesion = null;
                try {
                    fluxAdesion = serializer.read(FluxDasriContainerTypes.class,str);
                } catch (Exception ex) {
                    LOG.error("error getActualVersion deserialize flux FluxDasriContainerTypes: " + ex.getMessage());
                }

                if (fluxAdesion != null) {
                    // String concatenation turns the version into text, e.g. a version of 7 gives
                    // "7".
                    result = fluxAdesion.getVersion() + "";
                }
            }
        } catch (Exception e) {
            LOG.error("error in getActualVersion FluxDasriContainerTypes : " + e.getMessage());
        }

        return result;
    }

    /**
     * This method return the name of the xml file containing DasriTypeContainer
     *
     * @return the file name without its extension
     */
    public String getFileNameWithoutExtension() {
        // The dot is escaped because split takes a regex: "DasriTypeContenant.xml" gives
        // "DasriTypeContenant". An unescaped "." matches every character and leaves an empty
        // array, so [0] would throw.
        return DASRI_TYPE_CONTAINER_XML.split("\\.")[0];
    }
}

package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxForms;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Forms;

import java.io.File;
import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * This is the class do to the DAO for the forms.
 *
 *
 */
public class DAOForm {

  private static Logger LOG = LoggerFactory.getLogger(DAOForm.class);


  /** The Constant FORMS_FILE. */
  private static final String FORMS_FILE = "GetQuestionnaires.xml";

  /** The m path to file. */
  private String mPathToFile = "";

  /** The m context. */
  private Context mContext = null;

  /** The m flux. */
  private FluxForms mFluxForms;

  public DAOForm() {}

  /**
   * Config the DAO
   * 
   * @param pContext The context.
   * @param pPathToFile The path to the forms file.
   */
  public void configure(Context pContext, String pPathToFile) {

    this.mContext = pContext;
    if (!pPathToFile.endsWith("/")) {
      pPathToFile += "/";
    }
    mPathToFile = pPathToFile;
  }

  /**
   * Load the data form the forms file.
   *
   * @return true is the data were loded.
   */
  public boolean loadData() {

    Serializer serializer;
    LOG.debug("loadData start");

    // Loaded once. Later calls reuse the cache until deleteData clears it.
    if (mFluxForms == null) {
      File formsFile = new File(mPathToFile + FORMS_FILE);
      LOG.debug("File opened");
      FileTools.checkFileFolderAvailability(formsFile);
      if (formsFile.exists()) {
        LOG.debug("File exist");
        String response = FileTools.readFileToStr(formsFile, false);
        LOG.debug("File readed");
        serializer = new Persister();
        try {

          FluxForms flux = serializer.read(FluxForms.class, response);
          LOG.debug("FluxForms readed");
          mFluxForms = flux;

          if (mFluxForms == null) {
            LOG.debug("FluxForms == null");
            mFluxForms = new FluxForms();
          }
        } catch (Exception e) {
          LOG.error("error deserialise flux : forms " + e.getMessage());
          // A parse failure caches empty forms but returns false, so getForms gives null on this
          // call only. Later calls return true because the cache is non-null.
          if (mFluxForms == null)
            mFluxForms = new FluxForms();
          return false;
        }
      } else {

        try {
          LOG.error("File doesn't exist");
          // If file creation throws, the cache stays null and the method still returns true.
          formsFile.createNewFile();
          mFluxForms = new FluxForms();
        } catch (IOException e) {
          e.printStackTrace();
          return false;
        }
      }
    }
    return true;

  }

  /**
   * Save the form data of the forms file.
   *
   * @return true if the data were saved
   */
  public boolean saveData() {
    File provisioningFile = new File(mPathToFile + FORMS_FILE);
    FileTools.checkFileFolderAvailability(provisioningFile);

    // Creating the file first lets the exists check below pass on a first save.
    if (!provisioningFile.exists()) {
      try {
        provisioningFile.createNewFile();
      } catch (IOException e) {
        e.printStackTrace();
        return false;
      }
    }
    if (provisioningFile.exists()) {
      /** the forms */
      Serializer serializer = new Persister();
      try {
        serializer.write(mFluxForms, provisioningFile);
      } catch (Exception e) {
        LOG.error("error saveData flux : " + e.getMessage());
        return false;
      }
    }
    return true;
  }

  /**
   * Parses the server response.
   *
   * @param pMsg the response
   * @return true if ok
   */
  public boolean parseServerResponse(String pMsg) {
    loadData();
    Serializer serializer;
    FluxRetour flux;
    FluxForms fluxForms = null;

    /**
     * If we have some messages deserialize it and add to the configuration
     */

    if (!pMsg.equals("-1") && !pMsg.equals("")) {
      serializer = new Persister();

      try {

        flux = serializer.read(FluxRetour.class, pMsg);
        // fluxForms stays null on a parse failure or a response without forms. In that case false
        // is returned and stored data is untouched.
        fluxForms = flux.getFluxForms();

      } catch (Exception e) {
        LOG.error("error parseServerResponse flux : " + e.getMessage());
      }


      if (fluxForms != null) {
        /*
         * Replace the stored forms
         */

        this.deleteData();
        mFluxForms = fluxForms;
        // True is returned whatever saveData reports.
        boolean didItWentAlright = true;
        saveData();
        return didItWentAlright;
      }

      return false;
    }
    return false;

  }

  public Forms getForms() {
    try {
      if (!loadData()) {
        return null;
      } else {
        return Forms.createFromConfig(mFluxForms);
      }
    } catch (Exception e) {
      LOG.error("error while getting device configs : " + e.getMessage());
      // An exception yields empty forms. Null is returned only when loadData reports false.
      return new Forms();
    }
  }

  /**
   * Delete the data.
   *
   */
  public void deleteData() {
    File provisioningFile = new File(mPathToFile + FORMS_FILE);
    provisioningFile.delete();
    // Clearing the cache makes the next loadData reread or recreate the file.
    mFluxForms = null;
  }

  public String getPathToFolder() {
    return mPathToFile;
  }
}

/*
 * Keeps a crew list, held as a FluxEquipiers, both in memory and in an equipiers.xml file, reading
 * and writing it with the Simple XML Persister. configure must run first, because every file path
 * is built from mPathToFile. loadData fills the in-memory cache from the file only when the cache
 * is null or empty. parseServerResponse merges a server reply into that cache and rewrites the
 * file by deleting it and then calling saveData. getActualVersion and getMd5 reread the file on
 * each call instead of using the cache.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxEquipier;
import fr.garrivex.libdroid_geotransdial.flux.FluxEquipiers;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Equipier;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The Class DAOEquipage.
 */
public class DAOEquipage {

  /** Logger */
  private static Logger LOG = LoggerFactory.getLogger(DAOEquipage.class);

  /** The Constant EQUIPIERS_FILE. */
  private static final String EQUIPIERS_FILE = "equipiers.xml";

  /** The m path to file. */
  private String mPathToFile = "";

  /** The m context. */
  private Context mContext = null;

  /** The m flux equipiers. */
  private FluxEquipiers mFluxEquipiers = null;

  /**
   * Configure.
   *
   * @param pContext the context
   * @param pPathToFile the path to file
   */
  public void configure(Context pContext, String pPathToFile) {
    this.mContext = pContext;

    // Adds a trailing slash so the file name can be appended directly; for example "data/crew"
    // becomes "data/crew/" and the file resolves to "data/crew/equipiers.xml".
    if (!pPathToFile.endsWith("/")) {
      pPathToFile += "/";
    }
    mPathToFile = pPathToFile;
  }

  /**
   * Load data.
   *
   * @return true, if successful
   */
  public boolean loadData() {
    Serializer serializer;
    LOG.debug("loadData start");

    // The file is read only when there is no cached crew; a cache holding at least one member is
    // kept as is, and changes on disk are not seen until the cache is emptied.
    if (mFluxEquipiers == null || mFluxEquipiers.getLstEquipier() == null
        || mFluxEquipiers.getLstEquipier().isEmpty()) {

      File equipierFile = new File(mPathToFile + EQUIPIERS_FILE);
      LOG.debug("File opened");
      FileTools.checkFileFolderAvailability(equipierFile);
      if (equipierFile.exists()) {

        LOG.debug("File exist");
        @SuppressWarnings("unused")
        ArrayList<FluxEquipier> lst = new ArrayList<FluxEquipier>();

        String response = FileTools.readFileToStr(equipierFile, false);
        LOG.debug("File readed");
        /*
         * Si il y a des données dans le fichier
         */
        serializer = new Persister();
        // A missing file, an unreadable file and a null parse result all leave an empty
        // FluxEquipiers rather than null.
        try {

          mFluxEquipiers = serializer.read(FluxEquipiers.class, response);
          if (mFluxEquipiers == null) {
            LOG.debug("FluxEquipiers == null");
            mFluxEquipiers = new FluxEquipiers();
          }

        } catch (Exception e) {
          LOG.error("error deserialise flux : Equipage" + e.getMessage());
          mFluxEquipiers = new FluxEquipiers();
        }
      } else {
        mFluxEquipiers = new FluxEquipiers();
      }
    }
    // Always true; on every path that reaches this return, mFluxEquipiers is non-null.
    return true;
  }

  /**
   * Gets the actual version.
   *
   * @return the actual version
   */
  public String getActualVersion() {
    // Falls back to "0" when the file is missing, cannot be parsed, or any step throws; the outer
    // catch covers failures outside deserialisation such as file access.
    String version = "0";
    try {
      File equipierFile = new File(mPathToFile + EQUIPIERS_FILE);
      FileTools.checkFileFolderAvailability(equipierFile);

      if (equipierFile.exists()) {

        String response = FileTools.readFileToStr(equipierFile, false);
        Serializer serializer = new Persister();
        FluxEquipiers flux = null;
        try {

          flux = serializer.read(FluxEquipiers.class, response);

        } catch (Exception e) {
          LOG.error("error getActualVersion deserialize flux FluxEquipiers: " + e.getMessage());
          flux = null;
        }

        if (flux != null) {
          // Concatenating with an empty string turns the numeric or object version into its text
          // form.
          version = "" + flux.getVersion();
        }
      }
    } catch (Exception e) {
      LOG.error("error in getActualVersion FluxEquipiers : " + e.getMessage());
    }
    return version;
  }

  /**
   * Gets the md5.
   *
   * @return the md5
   */
  public String getMd5() {
    // Same pattern as getActualVersion: it returns the stored md5 from the file, or "0" when there
    // is none to read.
    String md5 = "0";
    try {
      File equipierFile = new File(mPathToFile + EQUIPIERS_FILE);
      FileTools.checkFileFolderAvailability(equipierFile);

      if (equipierFile.exists()) {

        String response = FileTools.readFileToStr(equipierFile, false);
        Serializer serializer = new Persister();
        FluxEquipiers flux = null;
        try {

          flux = serializer.read(FluxEquipiers.class, response);

        } catch (Exception e) {
          LOG.error("error deserialize flux FluxEquipiers getMd5: " + e.getMessage());
          flux = null;
        }

        if (flux != null) {
          md5 = flux.getMd5();
        }
      }
    } catch (Exception e) {
      LOG.error("error in getMd5 FluxEquipiers: " + e.getMessage());
    }
    return md5;
  }

  /**
   * Save data.
   *
   * @param pFluxEquipier the flux
   * @return true, if successful
   * @throws IOException Signals that an I/O exception has occurred.
   */
  public boolean saveData(FluxEquipiers pFluxEquipier) throws IOException {
    File equip = new File(mPathToFile + EQUIPIERS_FILE);
    FileTools.checkFileFolderAvailability(equip);
    // Writes only when no file exists; if one is present, nothing is written and true is still
    // returned, which is why parseServerResponse deletes the file before saving.
    if (!equip.exists()) {

      Serializer serializer = new Persister();
      try {

        serializer.write(pFluxEquipier, equip);

      } catch (Exception e) {
        LOG.error("error saveData flux equipiers : " + e.getMessage());
        return false;
      }
    }
    return true;
  }

  /**
   * Parses the server response.
   *
   * @param pMsg the response
   * @return the list
   */
  public ArrayList<Equipier> parseServerResponse(String pMsg) {
    // Ensures mFluxEquipiers is non-null before the md5 comparison below.
    loadData();
    Serializer serializer;
    FluxRetour flux;
    ArrayList<Equipier> lstEquip = new ArrayList<Equipier>();
    boolean needSave = false;

    // A reply that contains upt="0" or equals "-1" is ignored and yields an empty list.
    if (!pMsg.contains("upt=\"0\"") && !pMsg.equals("-1")) {

      // A MAJListe reply is only logged when its server answer is "ok" in any case; it never
      // changes the cache or the file, and the returned list stays empty.
      if (pMsg.contains("MAJListe")) {

        serializer = new Persister();
        FluxMajListe fluxMaj = null;
        try {

          flux = serializer.read(FluxRetour.class, pMsg);
          fluxMaj = flux.getFluxMajListe();

        } catch (Exception e) {
          LOG.error("error deserialise flux MAJListe : " + e.getMessage());
          flux = null;
        }

        if (fluxMaj != null) {
          if (fluxMaj.getReponseServeur().toLowerCase().equals("ok")) {

            LOG.error("DAOEquipage parseServerResponse flux à jour ");

          }
        }
      } else if (!pMsg.equals("")) {

        serializer = new Persister();
        FluxEquipiers fluxEquiper = null;

        try {

          flux = serializer.read(FluxRetour.class, pMsg);
          fluxEquiper = flux.getmFluxEquipiers();

        } catch (Exception e) {
          LOG.error("error parseServerResponse flux : " + e.getMessage());
          flux = null;
          fluxEquiper = null;
        }

        if (fluxEquiper != null) {

          // Example: a cached md5 "a1" and a server md5 "b2" discard the cache, so it is rebuilt
          // holding only the server's members. When the md5 values match, the server members are
          // appended to the cached list with no de-duplication, so a repeated reply adds the same
          // members again.
          if (!fluxEquiper.getMd5().equals(this.mFluxEquipiers.getMd5())) {
            LOG.error("DaoEquipage md5 haschanged : inMemory=" + this.mFluxEquipiers.getMd5()
                + ";Serveur=" + fluxEquiper.getMd5());
            this.mFluxEquipiers = null;
          }

          if (this.mFluxEquipiers == null) {
            this.mFluxEquipiers = new FluxEquipiers();
            this.mFluxEquipiers.setMd5(fluxEquiper.getMd5());
            this.mFluxEquipiers.setVersion(fluxEquiper.getVersion());
          }
          for (FluxEquipier elem : fluxEquiper.getLstEquipier()) {
            this.mFluxEquipiers.getLstEquipier().add(elem);
            lstEquip.add(new Equipier(elem));
          }

          // A save happens only when the server sent at least one member; an empty list leaves the
          // file untouched.
          if (fluxEquiper != null && fluxEquiper.getLstEquipier() != null
              && !fluxEquiper.getLstEquipier().isEmpty()) {
            needSave = true;
          }
        }

        if (needSave) {

          // The delete is required because saveData does not overwrite an existing file.
          deleteData();
          try {
            if (!saveData(this.mFluxEquipiers)) {
              LOG.error("error parseServerResponse : equipiers file not written");
            }
          } catch (IOException e) {
            LOG.error("error parseServerResponse saving equipiers : " + e.getMessage());
          }
        }
      }
    }
    return lstEquip;
  }

  /**
   * Gets the all equipiers.
   *
   * @return the all equipiers
   */
  public ArrayList<Equipier> getAllEquipiers() {
    // Any exception while converting the cached entries yields an empty list, not null.
    try {
      if (!loadData()) {

        return null;
      } else {

        ArrayList<Equipier> list = new ArrayList<Equipier>();
        if (mFluxEquipiers != null) {
          for (FluxEquipier flux : mFluxEquipiers.getLstEquipier()) {
            list.add(new Equipier(flux));
          }
        }
        return list;
      }
    } catch (Exception e) {
      LOG.error("error while getting Equipiers : " + e.getMessage());
      return new ArrayList<Equipier>();
    }
  }

  /**
   * Delete data.
   */
  public void deleteData() {
    File equip = new File(mPathToFile + EQUIPIERS_FILE);
    // Only the file is removed; the in-memory cache stays, so loadData keeps serving it.
    equip.delete();
  }

  /**
   * Removes the flux equipiers.
   */
  public void removeFluxEquipiers() {

    // The next loadData rereads the file whenever this new instance's list is null or empty.
    mFluxEquipiers = new FluxEquipiers();
  }

  /**
   * Gets the path to folder.
   *
   * @return the path to folder
   */
  public String getPathToFolder() {

    return mPathToFile;
  }
}

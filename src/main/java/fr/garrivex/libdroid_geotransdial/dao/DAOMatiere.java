/*
 * Keeps the list of matieres in an XML file named Matieres.xml under a configured folder, with an
 * in-memory FluxMatieres as a cache. configure must run first to set the folder. loadData fills
 * the cache from the file once, creating an empty file when none exists. getAllMatieres turns the
 * cached items into Matiere objects, and parseServerResponse replaces both file and cache with the
 * list a server reply carries. deleteData removes the file and clears the cache, so the next
 * loadData starts over from disk.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMajListe;
import fr.garrivex.libdroid_geotransdial.flux.FluxMatiere;
import fr.garrivex.libdroid_geotransdial.flux.FluxMatieres;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Matiere;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOMatiere
{


    private static Logger LOG = LoggerFactory.getLogger(DAOMatiere.class);

    private String mPathToFile = "";
    private Context mContext = null;
    /**
     * Cache of the file's content. It is null before the first load and after deleteData, and
     * loadData reads the file only while it is null.
     */
    private FluxMatieres mFluxMatiere = null;

    private static final String MATIERES_FILE = "Matieres.xml";

    public void configure(Context lContext, String aPathToFile)
    {
        mContext = lContext;
        // Ensures a trailing slash so the file name can be appended directly: "files/data" becomes
        // "files/data/". aPathToFile must not be null. Until this runs the path is empty and the
        // file resolves against the working directory.
        mPathToFile = aPathToFile.endsWith("/") ? aPathToFile : aPathToFile + "/";
    }

    /**
     * Returns false only when an existing non-empty file fails to deserialize, and then the cache
     * stays null. A missing or empty file yields an empty cache plus an empty file on disk, and
     * true is returned even if creating that file throws.
     */
    public boolean loadData()
    {
        LOG.debug("loadData start");
        if(mFluxMatiere == null)
        {
            File bufferFile = new File(mPathToFile + MATIERES_FILE);
            LOG.debug("File opened");

            FileTools.checkFileFolderAvailability(bufferFile);

            // An empty file is treated like a missing one, so the else branch resets the cache to
            // an empty list.
            if(bufferFile.exists() && bufferFile.length() > 0)
            {
                LOG.debug("File exist");

                String lFileContent = FileTools.readFileToStr(bufferFile,
                        false);
                LOG.debug("File readed");

                Serializer serializer = new Persister();
                FluxMatieres lFlux = null;
                try
                {
                    lFlux = serializer.read(FluxMatieres.class,
                            lFileContent);

                    LOG.debug("FluxMatieres readed");

                    mFluxMatiere = lFlux;

                    if(mFluxMatiere == null)
                    {
                        LOG.debug("FluxMatieres == null");
                        mFluxMatiere = new FluxMatieres();
                    }
                }
                catch (Exception e)
                {
                    LOG.error("error deserialise flux Matieres: " + e.getMessage());
                    return false;
                }

            }
            else
            {
                try
                {
                    LOG.error("File doesn't exist");
                    mFluxMatiere = new FluxMatieres();
                    // The list is set explicitly so later code can add to what getlMatieres
                    // returns.
                    mFluxMatiere.setlMatieres(new ArrayList<FluxMatiere>());
                    bufferFile.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }


    /**
     * Returns the Matiere objects taken from the reply. It returns an empty list for "OK", "-1",
     * an empty string, a MAJListe reply or a reply that cannot be parsed. aResponse must not be
     * null, since equals is called on it directly.
     */
    public ArrayList<Matiere> parseServerResponse(String aResponse)
    {
        // Also creates an empty Matieres.xml when none exists. That file is why saveData writes
        // nothing when the reply holds no list.
        loadData();


        ArrayList<Matiere> lListMatiere = new ArrayList<Matiere>();
        if(!aResponse.equals("OK") && !aResponse.equals("-1"))
        {
            // A MAJListe reply carries only a status: it is parsed and logged but never touches
            // the cache, so the returned list stays empty.
            if(aResponse.contains("MAJListe"))
            {
                FluxMajListe lFlux = null;

                Serializer lSerializer = new Persister();
                try
                {
                    FluxRetour lFluxRetour = lSerializer.read(FluxRetour.class, aResponse);
                    lFlux = lFluxRetour.getFluxMajListe();
                }
                catch (Exception e)
                {
                    LOG.error("error deserialise flux MAJListe - DAOMatiere : "
                            + e.getMessage());
                }

                if(lFlux != null && lFlux.getReponseServeur().toLowerCase().equals("ok"))
                {
                    LOG.error("DAOBavClient parseServerResponse flux \u00e0 jour");
                }
            }
            else if(!aResponse.equals(""))
            {
                FluxMatieres lFluxFromServer = null;

                Serializer lSerializer = new Persister();

                try
                {
                    FluxRetour lFluxRetour = lSerializer.read(FluxRetour.class, aResponse);
                    lFluxFromServer = lFluxRetour.getFluxMatieres();
                }
                catch (Exception e)
                {
                    LOG.error("error parseServerResponse flux : " + e.getMessage());
                }

                if(lFluxFromServer != null)
                {
                    // Removing the file and nulling the cache here means the branch below always
                    // starts from a fresh list, and saveData then finds no file and writes the new
                    // content. Example: a reply with three items leaves exactly those three in the
                    // cache, in the file and in the returned list.
                    deleteData();

                    List<FluxMatiere> lLstTmp = lFluxFromServer.getlMatieres();

                    if(mFluxMatiere == null)
                    {
                        mFluxMatiere = new FluxMatieres();
                        ArrayList<FluxMatiere> lstFluxMatiere = new ArrayList<FluxMatiere>();
                        mFluxMatiere.setlMatieres(lstFluxMatiere);
                    }

                    if(lLstTmp != null)
                    for(FluxMatiere lItem : lLstTmp)
                    {
                        mFluxMatiere.getlMatieres().add(lItem);
                        lListMatiere.add(new Matiere(lItem));
                    }
                    mFluxMatiere.setVersion(lFluxFromServer.getVersion());
                }
                // Runs even when the reply held no list; the file left by loadData still exists
                // then, so nothing is written.
                saveData();
            }
        }
        return lListMatiere;
    }

    /**
     * Serializes the cache to XML only when no file exists at the path; an existing file is left
     * untouched and true is returned. false means the write threw.
     */
    public boolean saveData()
    {
        File lFileToSave = new File(mPathToFile + MATIERES_FILE);
        FileTools.checkFileFolderAvailability(lFileToSave);
        if(!lFileToSave.exists())
        {
            Serializer lSerializer = new Persister();
            try
            {
                lSerializer.write(mFluxMatiere, lFileToSave);
            }
            catch (Exception e)
            {
                LOG.error("error saveData flux : " + e.getMessage());
                return false;
            }
        }

        return true;
    }

    /**
     * Returns null when loadData fails. It returns an empty list when the cache holds no items or
     * when any step throws, for instance a loaded flux whose item list is null.
     */
    public ArrayList<Matiere> getAllMatieres()
    {
        try
        {
            if(!loadData())
            {
                return null;
            }

            ArrayList<Matiere> lLstMatiere = new ArrayList<Matiere>();
            if(mFluxMatiere != null)
            {
                List<FluxMatiere> lListTmp = mFluxMatiere.getlMatieres();

                for(FluxMatiere lItem : lListTmp)
                {
                    lLstMatiere.add(new Matiere(lItem));
                }
            }
            return lLstMatiere;
        }
        catch(Exception e)
        {
            LOG.error("error while getting Matiere : " + e.getMessage());
        }
        return new ArrayList<Matiere>();

    }

    /**
     * After this, the next loadData finds no file, so it creates an empty file and starts with an
     * empty cache.
     */
    public void deleteData()
    {
        File lMatiereFile = new File(mPathToFile + MATIERES_FILE);
        lMatiereFile.delete();
        mFluxMatiere = null;
    }

    public String getPathToFolder()
    {
        return mPathToFile;
    }


}

/*
 * Persists missions under a configured folder. A Java-serialized ArrayList of Mission goes in the
 * file named by getPathToFile, the raw text of a server reply is written to that same path, and a
 * single mission context is kept as XML. saveMission and getAllMission share the fileTaken flag as
 * a lock and wait up to about one second for it. Each successful getAllMission also removes
 * duplicate missions and writes the filtered list back through saveMission. getPathToFile can be
 * overridden so a subclass keeps its list under another file name in the same folder.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.object.Mission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import org.simpleframework.xml.core.Persister;

public class DAOMission
{

    private static Logger LOG = LoggerFactory.getLogger(DAOMission.class);

    private String mPathToFile = "";
    private Context mContext = null;

    private static final String MISSION_FILE = "mission.garrivex";
    private static final String MISSION_CONTEXT_FILE = "ContexteMission.xml";
    private static final String MISSION_CONTEXT_FILE_TEMP = "ContexteMissionTemp.xml";

    /**
     * Set while saveMission or getAllMission uses the mission file, and cleared when they finish
     * or throw. volatile lets the polling loops see a clear made by another thread.
     */
    private volatile boolean fileTaken = false;

    /**
     * Synchronized so the test and the set happen as one step; of two threads racing here, only
     * one gets true.
     */
    private synchronized boolean takeFile()
    {
        if(fileTaken)
        {
            return false;
        }
        fileTaken = true;
        return true;
    }

    public void configure(Context lContext, String aPathToFile)
    {
        mContext = lContext;
        mPathToFile = aPathToFile.endsWith("/") ? aPathToFile : aPathToFile + "/";

        // getPathToFile is called only after mPathToFile is set. Since it may be overridden, its
        // parent is the configured folder whatever file name a subclass uses.
        File lDir = new File(getPathToFile());
        // Create the storage directory if it does not exist
        if(!lDir.getParentFile().exists())
        {
            lDir.getParentFile().mkdirs();
        }
    }

    /**
     * Returns true when the reply says nothing changed (contains upt="0" or equals "-1"), and
     * false for an empty reply. Otherwise it returns the result of writing the reply text to the
     * mission file, with false on a write error. aResponse must not be null.
     */
    public boolean parseServerResponse(String aResponse)
    {
        boolean lRetour = false;
        if(aResponse.contains("upt=\"0\"") || aResponse.equals("-1"))
        {
            // Le contenu du fichier est à jour, rien a faire
            lRetour = true;
        }
        else
        {
            if(!aResponse.equals(""))
            {
                // la version sur le fichier est plus vieille, il faut updater
                File fileMission = new File(getPathToFile());
                try
                {
                    lRetour = FileTools.writeStringInFile(fileMission, aResponse);
                }
                catch (Exception e)
                {
                    LOG.error("error in parseServerResponse : " + e.getMessage());
                    lRetour = false;
                }
            }
        }
        return lRetour;
    }

    public boolean saveMission(ArrayList<Mission> aListMission)
    {

        if(aListMission != null)
        {
            // sauvegarde en binaire de la liste des missions
            try
            {
                Log.i("DAO mission", "saveLstMission debut ");
                // Polls up to 50 times at 20 ms, about one second, for another caller to release
                // the file. If takeFile still fails afterwards, the list is not written; the
                // method returns true on every path, and failures are only logged.
                int lCpt = 50;
                while(fileTaken && lCpt > 0)
                {
                    Thread.sleep(20);
                    lCpt--;
                }

                if(takeFile())
                {
                    File bufferFile = new File(getPathToFile());
                    if(bufferFile.exists())
                    {
                        bufferFile.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(bufferFile);
                    try
                    {
                        ObjectOutputStream oos = new ObjectOutputStream(fos);
                        oos.writeObject(aListMission);
                        oos.close();
                    }
                    finally
                    {
                        fos.close();
                    }
                    // Released only after both streams are closed, so getAllMission cannot open
                    // the file while it is being written.
                    fileTaken = false;
                }
                Log.i("DAO mission", "saveLstMission fin ");
            }
            catch (Exception e)
            {
                // Clears the flag on failure so later calls are not blocked; this also runs when
                // the exception came before the flag was taken.
                fileTaken = false;
                LOG.error("Error in saveLstMission : " + e.getMessage());
                Log.e("DAO mission", "Error in saveLstMission : " + e.getMessage());
            }
        }
        return true;
    }

    /**
     * Returns null when the flag stays taken past the wait or when reading throws. It returns an
     * empty list when no file exists, and otherwise the list with duplicates removed.
     */
    public ArrayList<Mission> getAllMission()
    {
        try
        {
            File bufferFile = new File(getPathToFile());
            ArrayList<Mission> lLstMission = new ArrayList<Mission>();
            int lCpt = 50;
            while(fileTaken && lCpt > 0)
            {
                Thread.sleep(20);
                lCpt--;
            }
            if(takeFile())
            {
                if(bufferFile.exists())
                {
                    FileInputStream fis;
                    fis = new FileInputStream(bufferFile);
                    try
                    {
                        ObjectInputStream ois = new ObjectInputStream(fis);
                        lLstMission = (ArrayList<Mission>) ois.readObject();
                        ois.close();
                    }
                    finally
                    {
                        fis.close();
                    }
                }
                // The flag must be released before deduplication, because that step calls
                // saveMission, which would otherwise wait the full second and then skip the write.
                fileTaken = false;
            }
            else
            {
                LOG.error("Error in getAllMission : filtaken a vraie");
                return null;
            }

            return removeDuplicatedMissionsAndSaveRes(lLstMission);
        }
        catch(Exception e)
        {
            fileTaken = false;
            LOG.error("Error in getAllMission : " + e.getMessage());
            fileTaken = false;
        }

        return null;
    }

    /**
     * Allows to remove all duplicate mission (same IDMission and same referenceMission)
     * And saves the result to the file
     *
     * @param aLstMissionToUse the missions to filter
     * @return the missions without duplicates
     */
    private ArrayList<Mission> removeDuplicatedMissionsAndSaveRes(ArrayList<Mission> aLstMissionToUse)
    {

        ArrayList<Mission> aLstMissionRes = new ArrayList<Mission>();

        for(Mission localMission : aLstMissionToUse)
        {
            boolean isDuplicate = false;

            for(Mission localMissionRes : aLstMissionRes)
            {
                // Keeps the first of any missions with equal getIDMission and getReferenceMission
                // (both compared with ==) and preserves their order. Example: [M1(5, r), M2(5, r),
                // M3(6, r)] gives [M1, M3].
                if(localMission.getIDMission() == localMissionRes.getIDMission() && localMission
                        .getReferenceMission() == localMissionRes.getReferenceMission())
                {
                    isDuplicate = true;
                }
            }

            if(!isDuplicate)
            {
                aLstMissionRes.add(localMission);
            }
        }

        // The filtered list is written back on every read, so when that write succeeds the next
        // read starts from the filtered list.
        saveMission(aLstMissionRes);

        return aLstMissionRes;
    }

    public void deleteData()
    {
        File lFileMission = new File(getPathToFile());
        lFileMission.delete();
    }

    public String getPathToFolder()
    {
        return mPathToFile;
    }

    /**
     * Name of the list file, which a subclass may override: DAOMission uses mission.garrivex in
     * the configured folder, and DAOMissionBav returns missionBav.garrivex.
     */
    public String getPathToFile()
    {
        return mPathToFile + MISSION_FILE;
    }

    /**
     * Writes to a temporary file first and then renames it to ContexteMission.xml, so a failed
     * serialization leaves the previous context file in place. A null mission writes nothing and
     * returns true.
     */
    public boolean saveContexte(Mission aMC)
    {
        if(aMC != null)
        {
            try
            {
                File lFile = new File(mPathToFile + MISSION_CONTEXT_FILE_TEMP);
                Persister filePersister = new Persister();
                filePersister.write(aMC, lFile);
                File lFileDefinitif = new File(mPathToFile + MISSION_CONTEXT_FILE);
                lFile.renameTo(lFileDefinitif);
            }
            catch (Exception e)
            {
                LOG.error("error while saving mission context: " + e
                        .getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null when the context file is missing, is empty or cannot be parsed.
     */
    public Mission getContexte()
    {
        try
        {
            Mission MC = null;
            Persister filePersister = new Persister();
            File file = new File(mPathToFile + MISSION_CONTEXT_FILE);
            if(file.exists() && file.length() > 0)
            {
                MC = filePersister.read(fr.garrivex.libdroid_geotransdial.object.Mission.class, file);
            }
            return MC;
        }
        catch (Exception e)
        {
            LOG.error("error while getting mission context: " + e.getMessage());
            return null;
        }
    }

    /**
     * Uses the same exists-and-non-empty test as getContexte, so true means getContexte will try
     * to read the file.
     */
    public boolean haveContexteFile()
    {
        try
        {
            boolean lRetour = false;
            File file = new File(mPathToFile + MISSION_CONTEXT_FILE);
            if(file.exists() && file.length() > 0)
            {
                lRetour = true;
            }
            return lRetour;
        }
        catch (Exception e)
        {
            LOG.error("error while asking haveContexteFile : " + e.getMessage());
            return false;
        }
    }

    /**
     * Removes both the final and the temporary context file. It returns false only if a step
     * throws, not when a delete fails.
     */
    public boolean deleteContexteFile()
    {
        try
        {
            File file = new File(mPathToFile + MISSION_CONTEXT_FILE);
            if(file.exists())
            {
                file.delete();
            }

            File fileTemp = new File(mPathToFile + MISSION_CONTEXT_FILE_TEMP);
            if(fileTemp.exists())
            {
                fileTemp.delete();
            }

            return true;
        }
        catch (Exception e)
        {
            LOG.error("error while getting mission context: " + e.getMessage());
            return false;
        }
    }
}

/*
 * Stores recent messages as a Java-serialized ArrayList in message.garrivex under a configured
 * folder, with no in-memory cache. parseServerResponse merges the messages of a server reply into
 * a list owned by the caller, trims that list to the configured maximum and writes it through
 * saveLstMessage. getAllMessage reads the file back. configure must run first to set the folder,
 * and changeNumberOfMaxMessage changes the limit used by later merges.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxMessage;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOMessage
{

    private static Logger LOG = LoggerFactory.getLogger(DAOMessage.class);

    private String mPathToFile = "";
    private Context mContext = null;

    private static final String MESSAGE_FILE = "message.garrivex";

    /**
     * Upper bound on the merged list's size; items beyond it are dropped from the end of the list.
     */
    private int mMaxNumberOfMessage = 20;

    public void configure(Context lContext, String aPathToFile)
    {
        mContext = lContext;
        mPathToFile = aPathToFile.endsWith("/") ? aPathToFile : aPathToFile + "/";
    }

    public void changeNumberOfMaxMessage(int aNumber)
    {
        // Affects only later calls to parseServerResponse; a list already on disk is not trimmed.
        // A value of 0 makes the next merge empty the list.
        mMaxNumberOfMessage = aNumber;
    }

    /**
     * Returns every message in the reply in reply order, including those already known, and
     * modifies aLstMessage in place. A reply containing upt="0", a reply of "-1" or "", or one
     * that fails to parse returns an empty list and leaves aLstMessage and the file unchanged.
     * lResponse must not be null.
     */
    public ArrayList<Message> parseServerResponse(ArrayList<Message> aLstMessage,
                                                  String lResponse)
    {
        ArrayList<Message> lLstRetourMessage = new ArrayList<Message>();
        if(lResponse.contains("upt=\"0\"") || lResponse.equals("-1")
                || lResponse.equals(""))
        {
            // Le contenu du fichier est à jour, rien a faire
        }
        else
        {
            // la version sur le fichier est plus vielle, il faut updater
            FluxRetour lFluxRetour = null;
            Serializer serializer = new Persister();
            try
            {
                lFluxRetour = serializer.read(FluxRetour.class, lResponse);
            }
            catch (Exception e)
            {
                LOG.error("error deserialise flux : message " + e.getMessage());
            }

            if(lFluxRetour != null)
            {
                ArrayList<Message> lLstTemp = new ArrayList<Message>();
                if(lFluxRetour.getFluxMessages() != null)
                {
                    List<FluxMessage> lListFluxMessage = lFluxRetour
                            .getFluxMessages().getlMessage();

                    for(FluxMessage aFlux : lListFluxMessage)
                    {
                        Message lMessage = new Message(aFlux);
                        lLstTemp.add(lMessage);
                    }

                    // Each unknown message is inserted at index 0, so a batch ends up reversed at
                    // the front. Example: with list [A(1), B(2)] and reply [C(3), D(4), A(1)], the
                    // method returns [C, D, A] and leaves the list as [D, C, A, B]. A second item
                    // with the same ID in one reply is skipped, because its first copy is already
                    // in the list.
                    for(Message lItem : lLstTemp)
                    {
                        lLstRetourMessage.add(lItem);

                        boolean lTrouve = false;

                        for(int j = 0; j < aLstMessage.size(); j++)
                        {
                            Message lM = aLstMessage.get(j);
                            if(lM.getID() == lItem.getID())
                            {
                                lTrouve = true;
                                break;
                            }
                        }
                        if(!lTrouve)
                        {
                            aLstMessage.add(0, lItem);
                        }
                    }

                    // Removes from the end, so newly inserted messages at the front survive; with
                    // a limit of 3 the example list becomes [D, C, A].
                    while(aLstMessage.size() > mMaxNumberOfMessage)
                    {
                        aLstMessage.remove(aLstMessage.size() - 1);
                    }
                    // A failed write is only logged; the merged list and the returned list are
                    // unaffected.
                    try
                    {
                        saveLstMessage(aLstMessage);
                    }
                    catch (Exception e)
                    {
                        LOG.error("error in parseServerResponse : " + e.getMessage());
                    }
                }
            }
        }

        return lLstRetourMessage;
    }

    /**
     * Returns an empty list, never null, when the file is missing, cannot be read or holds null.
     */
    public ArrayList<Message> getAllMessage()
    {
        try
        {
            File bufferFile = new File(mPathToFile + MESSAGE_FILE);
            FileTools.checkFileFolderAvailability(bufferFile);
            if(bufferFile.exists())
            {
                ArrayList<Message> lLstMessage = new ArrayList<Message>();

                FileInputStream fis;
                fis = new FileInputStream(bufferFile);
                try
                {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    lLstMessage = (ArrayList<Message>) ois.readObject();
                    ois.close();
                }
                finally
                {
                    fis.close();
                }

                if(lLstMessage == null)
                {
                    lLstMessage = new ArrayList<Message>();
                }
                return lLstMessage;
            }
            else
            {
                return new ArrayList<Message>();
            }

        }
        catch(Exception e)
        {
            LOG.error("error while getting Message : " + e.getMessage());
            return new ArrayList<Message>();
        }

    }

    /**
     * A null list is ignored and reported as success. Otherwise the file is deleted and rewritten
     * whole. Every Message must be Serializable, or writeObject throws and false is returned.
     */
    public boolean saveLstMessage(ArrayList<Message> aListMessage)
    {
        if(aListMessage != null)
        {
            // sauvegarde en binaire de la liste des messages
            try
            {
                File bufferFile = new File(mPathToFile + MESSAGE_FILE);
                FileTools.checkFileFolderAvailability(bufferFile);
                if(bufferFile.exists())
                {
                    bufferFile.delete();
                }
                FileOutputStream fos = new FileOutputStream(bufferFile);
                try
                {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(aListMessage);
                    oos.close();
                }
                finally
                {
                    fos.close();
                }
            }
            catch (Exception e)
            {
                LOG.error("Error when saving message : " + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Only removes the file; lists held by callers keep their contents.
     */
    public void deleteData()
    {
        File lMessageFile = new File(mPathToFile + MESSAGE_FILE);
        lMessageFile.delete();
    }

    public String getPathToFolder()
    {
        return mPathToFile;
    }


}

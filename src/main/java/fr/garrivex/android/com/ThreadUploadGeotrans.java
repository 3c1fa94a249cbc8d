/*
 * Sends files queued in a spool directory to a server from a background thread. configure must be
 * called first: it stores the IMEI, URLs, expected acknowledgement and interval, creates the spool
 * directory and moves any .xml files from an entry directory into it. run then sets the volatile
 * started flag and starts a RunUpload thread, which lists the spool directory in name order and
 * hands each file to the shared WebUpload while a connection is reported, deleting a file only
 * when the reply equals the acknowledgement. setStarted(false) lets the loop end after its current
 * pass.
 */
package fr.garrivex.android.com;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;

public class ThreadUploadGeotrans
{
    private Context		 mContext;
    /**
     * Exact reply that counts as success; any other reply keeps the file and triggers the long
     * pause.
     */
    private String       mUploadAck     = "";
    private String       mUploadUrl     = "";
    /**
     * Target for files whose path lacks ".xml"; set only by the overloads that take
     * urlUploadTexteServer.
     */
    private String       mUploadFileUrl = "";
    /**
     * Spool directory the upload thread reads from and deletes sent files in.
     */
    private String       mRepFileToSend = "";
    private int          mCmptSec       = 9;
    /**
     * Used as the sleep between passes, and times 10000 as the pause after a rejected upload, e.g.
     * 60 gives 600000 ms, ten minutes.
     */
    private int          mInterval      = 60;
    /**
     * Full path of the file being sent in the current step.
     */
    private String       mFileToUpload  = "";
    private String       mImei          = "";
    /**
     * Shared instance returned by getInstance.
     */
    private static ThreadUploadGeotrans myself;
    
    /**
     * Only the logger is set here; every other setting comes from configure.
     */
    public ThreadUploadGeotrans()
    {
        LOG = LoggerFactory.getLogger(ThreadUploadGeotrans.class);
    }
    
    /**
     * Sets the text-upload URL, then delegates to the seven-argument overload.
     */
    public void configure(String imei,
            String urlUploadFile,
            String mUploadAck,
            String sourceDir,
            int interval,
            Context context,
            String urlEntry,
            String urlUploadTexteServer)
    {
        mUploadFileUrl = urlUploadTexteServer;
        configure(imei,
                urlUploadFile,
                mUploadAck,
                sourceDir,
                interval,
                context,
                urlEntry);
        
    }
    
    /**
     * Stores the settings, URL-encoding the upload URL through HttpUtility, makes sure the spool
     * directory exists and, when urlEntry is not empty, moves its .xml files into the spool
     * directory or creates urlEntry if it is missing. urlEntry must not be null; pass "" to skip
     * the move. Must run before run(), since the thread reads these fields.
     */
    public void configure(String imei,
            String urlUploadFile,
            String mUploadAck,
            String sourceDir,
            int interval,
            Context context,
            String urlEntry)
    {
        mImei = imei;
        mUploadUrl = HttpUtility.UrlEncode(urlUploadFile);
        this.mUploadAck = mUploadAck;
        mRepFileToSend = sourceDir;
        mInterval = interval;
        mContext = context;
        File fDirRep = new File(mRepFileToSend);
        if (fDirRep.exists() == false)
        {
            fDirRep.mkdirs();
        }
        if (urlEntry.isEmpty() == false)
        {
            File fDir = new File(urlEntry);
            if (fDir.exists())
            {
                String[] aFile = fDir.list(new FilenameFilter()
                {
                    
                    @Override
                    public boolean accept(File dir, String filename)
                    {
                        return filename.endsWith(".xml");
                    }
                });
                // Sorting makes files move in lexical order, e.g. a_01.xml before a_02.xml.
                Arrays.sort(aFile);
                if (aFile.length > 0)
                {
                    for (String fName : aFile)
                    {
                        // Both directories get a trailing "/" because moveFile concatenates its
                        // arguments directly.
                        moveFile(fDir.getAbsolutePath() + "/",
                                fName,
                                mRepFileToSend + "/");
                    }
                }
            }
            else
            {
                fDir.mkdirs();
            }
        }
    }
    
    /**
     * Hands the POST parameters to the shared WebUpload, then continues with the eight-argument
     * overload; this object's mParamPost field is not changed.
     */
    public void configure(String imei,
            String urlUploadFile,
            String mUploadAck,
            String sourceDir,
            int interval,
            Context context,
            String urlEntry,
            HashMap<String, String> mParamPost,
            String urlUploadTexteServer)
    {
        WebUpload.getInstance().setmParamPost(mParamPost);
        configure(imei,
                urlUploadFile,
                mUploadAck,
                sourceDir,
                interval,
                context,
                urlEntry,
                urlUploadTexteServer);
        
    }
    
    /**
     * Moves a file by copying it in 1 KB chunks to outputPath + inputFile and then deleting the
     * source, creating the output directory if needed; both paths are joined as given, so
     * directory arguments need a trailing separator. Exceptions are caught without reporting, and
     * since the delete comes after the copy, a failure leaves the source in place.
     */
    public void moveFile(String inputPath, String inputFile, String outputPath)
    {
        
        InputStream in = null;
        OutputStream out = null;
        try
        {
            
            File dir = new File(outputPath);
            if (!dir.exists())
            {
                dir.mkdirs();
            }
            
            in = new FileInputStream(inputPath + inputFile);
            out = new FileOutputStream(outputPath + inputFile);
            
            byte[] buffer = new byte[1024];
            int read;
            // read returns -1 at end of file; each chunk writes only the bytes actually read.
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            // Closing and nulling each stream here keeps the finally block from closing it a
            // second time.
            in.close();
            in = null;
            
            out.flush();
            out.close();
            out = null;
            
            new File(inputPath + inputFile).delete();
        }
        
        catch (Exception e)
        {
        }
        finally
        {
            // Closes whatever an exception left open; each close has its own try so one failure
            // does not skip the other.
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (Exception e)
            {
            }
            try
            {
                if (out != null)
                {
                    out.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        
    }
    
    /**
     * Created on the first call; later calls return the same object.
     */
    public static ThreadUploadGeotrans getInstance()
    {
        if (myself == null)
        {
            myself = new ThreadUploadGeotrans();
        }
        return myself;
    }
    
    /**
     * Each call sets the flag and starts a new RunUpload thread, so two calls while running give
     * two threads on the same directory.
     */
    public void run()
    {
        setStarted(true);
        RunUpload runUpload = new RunUpload();
        runUpload.start();
    }
    
    public void setStarted(Boolean started)
    {
        this.mStarted = started;
    }
    
    public Boolean getStarted()
    {
        return mStarted;
    }
    
    private String	mName;
    private Logger	LOG;
    /**
     * volatile so setStarted(false) from another thread is seen by the loop condition.
     */
    private volatile Boolean	mStarted	= false;
    
    public HashMap<String, String> getmParamPost()
    {
        return mParamPost;
    }
    
    /**
     * Stores the map and also passes it to the shared WebUpload, which the uploads use.
     */
    public void setParamPost(HashMap<String, String> mParamPost)
    {
        this.mParamPost = mParamPost;
        WebUpload.getInstance().setmParamPost(mParamPost);
    }
    
    private HashMap<String, String> mParamPost;
    
    private class RunUpload extends Thread
    {
        RunUpload()
        {
        }
        
        /**
         * Loops while the flag is set: each pass sends spooled files in name order while
         * isConnected holds, then sleeps mInterval ms. An exception ends the pass with a log entry
         * and the loop continues.
         */
        @Override
        public void run()
        {
            LOG.info("send upload geotrans run start");
            // The IMEI is copied to WebUpload once per thread start, so a new IMEI from configure
            // applies from the next run.
            WebUpload.getInstance().m_IMEI = mImei;
            while (getStarted() == true)
            {
                try
                {
                    
                    File fGepXml = new File(mRepFileToSend);
                    if (fGepXml.exists())
                    {
                        String[] MesFiles = fGepXml.list(new FilenameFilter()
                        {
                            
                            @Override
                            public boolean accept(File dir, String filename)
                            {
                                return filename.endsWith(".xml");
                            }
                        });
                        Arrays.sort(MesFiles);
                        if (MesFiles.length > 0)
                        {
                            // Sending stops as soon as connectivity is lost; the rest wait for a
                            // later pass.
                            while (MesFiles.length > 0
                                    && StatutsConnection.isConnected(mContext))
                            {
                                // Index 0 is always next: a sent file is deleted and the list
                                // re-read, so the following name moves to the front.
                                File currentFile = new File(MesFiles[0]);
                                mFileToUpload = mRepFileToSend + "/"
                                        + currentFile.getPath();
                                String sRetour1 = "";
                                // Paths containing ".xml" go to Upload on mUploadUrl, others to
                                // SendingUpload on mUploadFileUrl.
                                if (mFileToUpload.contains(".xml"))
                                {
                                    
                                    sRetour1 =
                                            WebUpload.getInstance()
                                                    .Upload(mUploadUrl,
                                                            mFileToUpload);
                                }
                                else
                                {
                                    sRetour1 = WebUpload
                                            .getInstance()
                                            .SendingUpload(mUploadFileUrl,
                                                    mFileToUpload);
                                    // A reply containing ack="1" in any letter case is replaced by
                                    // mUploadAck so the success test below accepts it.
                                    if (sRetour1.toLowerCase()
                                            .contains("ack=\"1\""))
                                    {
                                        sRetour1 = mUploadAck;
                                    }
                                }
                                // On any other reply the file is kept, the thread sleeps the long
                                // pause and leaves the inner loop; the same file is tried on the
                                // next pass.
                                if (sRetour1.equals(mUploadAck) == false)
                                {
                                    String si =
                                            "File not send; retour = " + sRetour1 + "; file name = " + currentFile.getPath();
                                    Thread.sleep(mInterval * 1000 * 10);
                                    LOG.error(si);
                                    break;
                                }
                                else
                                {
                                    File fileToDelete =
                                            new File(mFileToUpload);
                                    fileToDelete.delete();
                                }
                                // This re-read has no .xml filter, so other names in the directory
                                // can reach the SendingUpload branch.
                                MesFiles = fGepXml.list();
                            }
                        }
                    }
                }
                catch (Exception ex)
                {
                    LOG.error("RunUpload" + ex.getMessage());
                }
                try
                {
                    Thread.sleep(mInterval);
                }
                catch (InterruptedException e)
                {
                    LOG.error("RunUpload sleep" + e.getMessage());
                }
            }
            LOG.info("send upload geotrans run stop");
        }
    }
}

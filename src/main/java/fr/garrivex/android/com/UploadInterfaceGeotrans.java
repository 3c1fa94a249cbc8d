/*
 * Runs a background thread that uploads files from a send directory in cycles, separated by a
 * wait. Each cycle posts the .xml files as text together with the IMEI, then uploads .jpg and .zip
 * files through WebUpload with a reference and a creation date taken from the file name, oldest
 * first in both passes. An acknowledged file is deleted, after an optional copy into files_send.
 * After three failed answers a file is moved to the error directory. The thread reads the paths
 * and URLs that configure stores, so configure comes before startUpload. setStarted and
 * forceUpload steer the running thread through shared flags, and the counting methods inspect the
 * send directory.
 */
package fr.garrivex.android.com;

import android.content.Context;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class UploadInterfaceGeotrans {
	
	//region private parameter
	private static UploadInterfaceGeotrans sInstance = null;
	/**
	 * Written by the worker thread and read through the getters. The message holds the posted
	 * content plus the server answer and is cleared to "" after each successful send; the second
	 * field holds only the raw answer.
	 */
	private String mLastMessageErrorInterface, mLastCommandeReponseErrorInterface;
	/**
	 * Set each time a failed answer is recorded as the last error.
	 */
	private Date mLastDateCmdRepErrorInterface;

	/**
	 * Both values are stored already passed through HttpUtility.UrlEncode. The first receives the
	 * XML posts, the second the jpg and zip uploads.
	 */
	private String mUploadUrl = "", mUploadFileUrl="";
	/**
	 * Directory scanned for outgoing files; configure creates it when it is missing.
	 */
	private String mRepFileToSend = "";
	/**
	 * When non-empty, files that fail three times are moved here, and the first cycle after the
	 * five-path configure scans this directory instead of the send directory.
	 */
	private String mRepFileError = "";
	private Boolean mStarted;
	/**
	 * When true, each acknowledged file is copied into a files_send folder beside the scanned
	 * directory before it is deleted.
	 */
	private Boolean mSaveFile = false;

	/**
	 * Passed unchanged to Thread.sleep, which counts milliseconds, so the default of 60 waits 60
	 * ms between cycles.
	 */
	private int mInterval = 60;
	private String mImei = "";
	/**
	 * Null until startUpload runs, and again after setStarted(false).
	 */
	private RunUpload mThreadSend = null;
	private Context mContext = null;
	private Logger LOG = LoggerFactory.getLogger(UploadInterfaceGeotrans.class);
	/**
	 * Checked when each cycle picks its directory and reset to false at the end of the cycle, so
	 * the error directory is scanned for one cycle only.
	 */
	private boolean sendFileInError = false;
	/**
	 * True only while the worker sits in its wait between cycles; forceUpload uses it to choose
	 * between interrupting the thread and skipping its next wait.
	 */
	private boolean isThreadWaitingNewCycle = false;
	/**
	 * Set to false by forceUpload; the worker then skips one wait and sets it back to true.
	 */
	private boolean threadNeedToSleep = true;

	//endregion
	
	//region public constructor

	public static UploadInterfaceGeotrans getInstance(){
		// The second check inside the lock lets a thread that waited on the lock reuse the
		// instance created by the thread that held it.
		if (sInstance == null){
			synchronized (UploadInterfaceGeotrans.class) {
				if (sInstance == null){
					sInstance = new UploadInterfaceGeotrans();
				}
			}
		}
		return sInstance;
	}

	/**
	 * The constructor is public, so separate instances with their own threads can exist beside the
	 * shared one.
	 */
	public UploadInterfaceGeotrans(){
		mStarted = false;
	}
	
	//endregion
	
	//region public method
	
	public void configure(String imei, String url,String repFileJsonPath , String repFileErrorPath ,int interval ,Context c, String _upload_url_file)
	{		
		// Lorsque le dossier d'erreur existe on commence par envoyer les fichiers en erreurs		
		mRepFileError = repFileErrorPath;
		
		// Only a non-empty path turns on the error-first cycle; a null or empty path leaves the
		// flag as it was.
		if(mRepFileError != null && !mRepFileError.isEmpty())		
			sendFileInError = true;
		
		
		configure(imei, url, repFileJsonPath, interval, c, _upload_url_file);
	}
	
	public void configure(String imei, String url,String repFileJsonPath , int interval ,Context c, String _upload_url_file)
	{		
		this.mImei = imei;	
		this.mUploadUrl = url;			
		// The URLs are encoded once here, and the thread uses the stored encoded values.
		this.mUploadUrl = HttpUtility.UrlEncode(this.mUploadUrl);
		this.mUploadFileUrl = _upload_url_file;
		this.mUploadFileUrl = HttpUtility.UrlEncode(this.mUploadFileUrl);
		this.mRepFileToSend = repFileJsonPath;
		this.mInterval = interval;
		this.mContext = c;
		
		// mkdirs also creates missing parent folders; its result is not checked.
		File f = new File(mRepFileToSend);
        if(!f.exists())
        	f.mkdirs();
	}
	
	/**
	 * A running thread checks needToRun before each file and at the top of its loop, so after
	 * false it stops once its current file or wait is done. Clearing mThreadSend lets a later
	 * startUpload create a fresh thread.
	 */
	public synchronized void setStarted(Boolean started) {
		this.mStarted = started;
		
		if (mThreadSend != null) {
			mThreadSend.setneedToRun(this.mStarted);
		}

		if (!this.mStarted) {
			mThreadSend = null;
		}
	}
	
	public String getLastMessageErrorInterface()
	{
		return mLastMessageErrorInterface;		
	}
	
	public String getLastCommandeReponseErrorInterface()
	{
		return mLastCommandeReponseErrorInterface;		
	}
	
	public Boolean getStarted() {
		return this.mStarted;
	}
	
	/**
	 * setStarted(true) runs first, so an existing thread keeps running, and a new thread is
	 * created only when none is recorded. Calling this twice therefore does not start a second
	 * thread.
	 */
	public synchronized void startUpload() {
        setStarted(true);
        if (this.mThreadSend == null) {
            RunUpload rp = new RunUpload();
            mThreadSend = rp;
            rp.start();
        }
    }
	
	/**
	 * If the thread is waiting between cycles, it is woken. If it is inside a cycle, only its next
	 * wait is skipped. Nothing happens until startUpload has set mThreadSend.
	 */
	public void forceUpload(){
		 if (this.mThreadSend != null && isThreadWaitingNewCycle) {            
            this.mThreadSend.interrupt();
            Log.d("DLOG", "force upload !");
        }	 
		 else if (this.mThreadSend != null && !isThreadWaitingNewCycle)
		 {
			 this.threadNeedToSleep = false;
		 }
	}
	
	/**
	 * Verifier la presence de fichiers dans le repertoire aller
	 * @return boolean
	 */
	public boolean checkPresenceOfFilesToUploadExceptTracking()
	{
		// Expects mRepFileToSend to be an existing directory, because the first listFiles call is
		// made outside the try.
		File f = new File(this.mRepFileToSend);
		if(f.listFiles().length == 0)
			return false;
		try 
		{
			// The directory is listed again on every iteration. Example: a directory holding only
			// TRACKING_1.xml and pause_actionactivity.garrivex skips both entries and returns
			// false.
			for(int i = 0; i < f.listFiles().length; i++)
			{
				// Names containing TRACKING or pause_actionactivity.garrivex are ignored. The
				// first other entry returns true, and an exception during the scan also counts as
				// files present.
				if(f.listFiles()[i].getName().contains("TRACKING") || f.listFiles()[i].getName().contains("pause_actionactivity.garrivex")){
				    continue;
                }else{
                    return true;
                }
			}
		} 
		catch (Exception e) 
		{
			return true;
		}
		return false;
	}

	/**
	 * Uses the same case-sensitive substring tests as the check above. Example: TRACKING_a.xml,
	 * b.xml and pause_actionactivity.garrivex give 1.
	 */
	public int getNumberOfFilesToUploadExceptTraking(){
		int nb = 0;
        File f = new File(mRepFileToSend);
        for(int i = 0; i < f.listFiles().length; i++)
        {
            if(!f.listFiles()[i].getName().contains("TRACKING") && !f.listFiles()[i].getName().contains("pause_actionactivity.garrivex")){
                nb++;
            }
        }
        return nb;
    }
	
	/**
	 * The name only has to contain prefixe, not start with it. An exception during the scan yields
	 * false here, while the tracking check yields true.
	 */
	public boolean checkPresenceOfDasriFilesToUpload(final String prefixe)
	{
		File f = new File(this.mRepFileToSend);
		if(f.listFiles().length == 0)
			return false;
		try 
		{
			for(int i = 0; i < f.listFiles().length; i++)
			{
				if(f.listFiles()[i].getName().contains(prefixe))
					return true;
			}
		}
		catch (Exception e) 
		{
			return false;
		}
		return false;
	}

    /**
     * Matches the fixed text "DASRI" rather than a caller-given prefix.
     */
    public int getNumberOfDasriFilesToUpload(){
        File f = new File(this.mRepFileToSend);
		int nb = 0;
        for(int i = 0; i < f.listFiles().length; i++)
        {
            if(f.listFiles()[i].getName().contains("DASRI"))
                nb++;
        }
        return nb;
    }
	
	public void changeSaveFile(boolean onOff)
	{
		// The worker reads this flag when it creates the folder at the start of a cycle and again
		// after each acknowledged file.
		mSaveFile = onOff;
	}
	
	public Date getLastDateCmdRepErrorInterface() {
		return mLastDateCmdRepErrorInterface;
	}
	
	//endregion
	

	//region private inner Thread Class
	private class RunUpload extends Thread {

		/**
		 * Volatile so that a value written by setStarted on another thread is seen by the loop.
		 */
		private volatile boolean needToRun = true;
		
        public void setneedToRun(boolean needToRun) {
            this.needToRun = needToRun;
        }

        /**
         * Each pass of the loop picks a directory, sends its XML files and then its photo files
         * while the device is connected, waits mInterval ms unless forced, and clears the
         * error-first flag. Any exception inside a pass ends that pass and goes straight to the
         * wait.
         */
        @Override
        public void run() {
        	LOG.info("send upload interface geotrans run start");
        	// startUpload publishes the thread in mThreadSend before starting it, so setStarted
        	// and forceUpload reach it even before it runs.
        	// Only the first failure in a run of failures is logged and shown. A success resets
        	// the flag.
        	boolean alreadySendErrorInScreen = false;
        	// Counts consecutive failed answers for the file at the current index. Each branch
        	// that advances the index resets it, and the XML and photo passes share it.
        	int nbTentative = 0;
        	
        	// Throttles only the photo branch for other answers. The photo branches for ack="0"
        	// and "-1" test the XML flag alreadySendErrorInScreen instead.
        	boolean photoAlreadySendErrorInScreen = false; 
        	while (needToRun) {
        		try
        		{
        			File sd2 = null;
        			// During the error-first cycle only the error directory is scanned, and the
        			// send directory waits for the next cycle.
        			if (sendFileInError)
        			{
        				sd2 = new File(mRepFileError);        				
        			}
        			else
        				sd2 = new File(mRepFileToSend);
        			
        			File saveFile = null;
        			String ret  = "";
        			String pathToSend  = "";
    	        	// Create the folder only if save file is activate
    	        	if (mSaveFile)
    	        	{
    	        		// getParent makes this a sibling of the scanned folder: scanning /x/out
    	        		// saves into /x/files_send/.
    	        		saveFile = new File(sd2.getParent() + "/files_send/");
    	                if(saveFile!=null)
    	                {
    	                	if(!saveFile.exists())
    	                		saveFile.mkdirs();
    	                }
    	        	}
    	           
	                if (sd2.exists()) 
	                {
	                	File[] files = sd2.listFiles(new FileFilter() 
	            		{
	    					@Override
	    					public boolean accept(File pathname) 
	    					{
	    						// Only names ending in .xml reach the text upload; photos are
	    						// listed separately after this pass.
	    						return (pathname.getName().endsWith(".xml") );
	    					}
	            		});
	                	
	                	// Permettre d'envoyer les fichiers plus anciens en premier
	                	Arrays.sort(files, new Comparator<File>() {
							
							@Override
							public int compare(File f1, File f2) {								
								// Ascending lastModified puts the oldest file first, and
								// Arrays.sort on objects keeps equal times in listing order.
								return Long.compare(f1.lastModified(), f2.lastModified());
							}
						});
	                	
	                	// L'index n'avance que lorsque le fichier courant est traite
	                	for (int i = 0; i < files.length; ) 
	                	{	                		
	                		// Going offline or being stopped ends this pass; the unsent files stay
	                		// on disk for a later cycle.
	                		if (!StatutsConnection.isConnected(mContext) || !needToRun)
	                			break;
                			File f = files[i];
                			
                			// A file removed since the listing ends the pass. ret and pathToSend
                			// in the log still hold the previous file's values.
                			if(!f.exists())
                			{
                				LOG.error("File not send; retour = "+ret+"; file name = "+ f.getPath() + "; content = \n"+pathToSend);
        						break;
	        				}
                			
                			if(!f.getName().contains(".xml")){
								LOG.error("File not send; retour = "+ret+"; file name = "+ f.getPath() + "; content = \n"+pathToSend);
								i++;
								nbTentative = 0;
								continue;
							}
							// readFile joins the lines with no separator and gives "" when reading
							// fails. That text is posted with the IMEI.
							pathToSend = readFile(f);
	        				ret = TransfertHTTP.excutePost(mUploadUrl,pathToSend, mImei);
	        				
	        				// The answer is lowercased first, so ACK="1" also counts as success.
	        				// The exact answer empty_data_to_send is accepted as well.
	        				if(ret != null && (ret.toLowerCase().contains("ack=\"1\"") || ret.equals("empty_data_to_send")))
	        				{
			        			try
			        			{
			        				// A failed copy is swallowed, so the file is still deleted.
			        				if(mSaveFile)
			        				{	
			        					String destPath = saveFile.getAbsolutePath()+"/"+ f.getName();
			        					File dest = new File(destPath);
			        					copyFile(f,  dest);
			        				}
			        			}
			        			catch (Exception e) 
			        			{					        			
			        			}
		   
	        				
		        			//Suppression du fichier envoye
			        			if(f.exists())
			        				f.delete();
			        			// The index moves on only here or in a branch that gives up on the
			        			// file. Otherwise the same file is retried at once, without a
			        			// pause.
			        			i++;
			        			alreadySendErrorInScreen = false;
			        			mLastMessageErrorInterface = "";
			        			nbTentative = 0;
			        		}
			        		else if(ret != null && ret.toLowerCase().contains("ack=\"0\""))
			        		{
			        			// Only the first failure since the last success is logged and
			        			// published; later failures only count attempts.
			        			if (!alreadySendErrorInScreen)
			        			{
			        				LOG.error("File not send; retour = "+ret+"; file name = "+ f.getPath() + "; content = \n"+pathToSend);
				        			mLastMessageErrorInterface = pathToSend+" --------\n"+ret;
				        			mLastCommandeReponseErrorInterface = ret;
				        			mLastDateCmdRepErrorInterface = new Date();
				        			alreadySendErrorInScreen = true;
			        			}
			        			
			        			// Trace for a send-directory file with ack="0": attempts 1 and 2
			        			// stay on the file, and attempt 3 moves it into the error
			        			// directory and advances.
			        			nbTentative++;
			        			// The location test is a substring match on the absolute path. An
			        			// empty error path makes contains("") true, which sends the file
			        			// to the third branch instead.
			        			if (mRepFileError != null && !mRepFileError.isEmpty() && !f.getAbsolutePath().contains(mRepFileError) && nbTentative >= 3)
			        			{
			        				File archDir = new File(mRepFileError);
					                if (!archDir.exists()) archDir.mkdir();
					                
			                		UploadInterfaceGeotrans.moveFile(f.getAbsolutePath(), f.getName(), mRepFileError);
			                		i++;
			                		alreadySendErrorInScreen = false;
			                		nbTentative = 0;
			        			}
			        			else if (mRepFileError != null && sendFileInError
			        					&& f.getAbsolutePath().contains(mRepFileError) && nbTentative > 2)
			        			{
			        				// Gestion des fichiers en erreurs
			        				i++;
			        				alreadySendErrorInScreen = false;
			        				nbTentative = 0;
			        			}	
			        			else if((mRepFileError == null || f.getAbsolutePath().contains(mRepFileError)) && nbTentative >= 3)
			        			{
			        				i++;
			        				nbTentative = 0;
			        			}
			        		}
			        		else if(ret != null && ret.toLowerCase().trim().equals("-1"))
			        		{
			        			if (!alreadySendErrorInScreen)
			        			{
			        				LOG.error("File not send; retour = "+ret+"; file name = "+ f.getPath() + "; content = \n"+pathToSend);
				        			mLastMessageErrorInterface = pathToSend+" --------\n"+ret;
				        			mLastCommandeReponseErrorInterface = ret;
				        			mLastDateCmdRepErrorInterface = new Date();
				        			alreadySendErrorInScreen = true;
			        			}
			        			
			        			nbTentative++;
			        			if (mRepFileError != null && !mRepFileError.isEmpty() && !f.getAbsolutePath().contains(mRepFileError) && nbTentative >= 3)
			        			{
			        				File archDir = new File(mRepFileError);
					                if (!archDir.exists()) archDir.mkdir();
					                
			                		UploadInterfaceGeotrans.moveFile(f.getAbsolutePath(), f.getName(), mRepFileError);
			                		i++;
			                		alreadySendErrorInScreen = false;
			                		nbTentative = 0;
			        			}
			        			else if (mRepFileError != null && sendFileInError
			        					&& f.getAbsolutePath().contains(mRepFileError) && nbTentative > 2)
			        			{
			        				// Gestion des fichiers en erreurs
			        				i++;
			        				alreadySendErrorInScreen = false;
			        				nbTentative = 0;
			        			}	
			        			else if((mRepFileError == null || f.getAbsolutePath().contains(mRepFileError)) && nbTentative >= 3)
			        			{
			        				i++;
			        				nbTentative = 0;
			        			}
			        		}
			        		else
			        		{	
			        			// Any other answer, including null, resets the count without
			        			// advancing. The same file is retried after about one second until
			        			// an answer arrives, the connection drops or the thread is
			        			// stopped.
			        			if (!alreadySendErrorInScreen)
			        			{
			        				LOG.error("File not send; retour = "+ret+"; file name = "+ f.getPath() + "; content = \n"+pathToSend);
				        			mLastMessageErrorInterface = pathToSend+" --------\n"+ret;
				        			alreadySendErrorInScreen = true;
				        			
			        			}
			        			// Petit sleep en cas de problemes internet
				        		try
			        			{
				        			// Clears a pending interrupt, for example from forceUpload, so
				        			// that the sleep is not cut short at once.
				        			Thread.interrupted();
				        		    Thread.sleep(1000);
			        			}
			        			catch (InterruptedException e) 
		        				{
		                            System.out.println("Upload Thread: waking up");
		        				}
				        		catch (Exception e) 
		        				{
				        			LOG.error("error when thread sleeping : "+e.getMessage());
		        				}
				        		nbTentative = 0;
			        		}
	                	}
	                
		                //Permet de relancer l'envoie des photos
		                files = sd2.listFiles(new FileFilter()
		                {
							@Override
							public boolean accept(File f) 
							{
								return (f.getName().endsWith(".jpg") || f.getName().endsWith(".zip")) ;
							}
		                });
								
						// Permettre d'envoyer les photos les plus anciennes en premier
	                	Arrays.sort(files, new Comparator<File>() {
								
								@Override
								public int compare(File f1, File f2) {								
									return Long.compare(f1.lastModified(), f2.lastModified());
								}
						});
		                				
	                	// Resets the count so that failures left from the XML pass do not count
	                	// against the first photo.
	                	if (files.length > 0)
	                	{
	                		LOG.error("nb FicPic to Send = "+files.length) ;
	                		nbTentative = 0;
	                	}
						for (int j = 0; j < files.length ; ) 
						{
							if (!StatutsConnection.isConnected(mContext) || !needToRun)
								break;
	        				File f = files[j];
							LOG.error("File (jpg or zip) to send; file name = "+ f.getName()+ "; NbTentative="+nbTentative) ;
							if(!f.exists())
                			{
								LOG.error("File not send; retour = "+ret+"; file name = "+ f.getPath() + "; content = \n"+pathToSend);
        						break;
	        				}
							// The second "_"-separated part of the name must read as
							// yyyyMMddHHmmss. A name without "_" or with an unparsable date throws
							// here, and the outer catch ends the cycle's work.
							String name = f.getName().split("_")[1];
							Date date = new SimpleDateFormat("yyyyMMddHHmmss").parse(name);
							// The date is resent in the form yyyy-MM-dd HH:mm:ss under
							// DateCreationFichier, with the full file name as ReferenceFichier.
							String dateString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
							HashMap<String, String> parms = new HashMap<String,String>();
							parms.put("ReferenceFichier", f.getName());
							parms.put("DateCreationFichier", dateString);
							ret = WebUpload.getInstance().SendingUpload(mUploadFileUrl, f.getPath(),parms);
							// Photos count as sent only with ack="1"; empty_data_to_send is not
							// accepted here.
							if (ret != null && ret.toLowerCase().contains("ack=\"1\""))
			        		{
	        					LOG.error("File (jpg or zip) to send; file name = "+f.getPath()+"; ACK=1") ;
		        				try
		        				{
		        					if(mSaveFile)
		        					{	
			        					String destPath = saveFile.getAbsolutePath()+"/"+ f.getName();
			        					File dest = new File(destPath);											
			        					copyFile(f,  dest);
		        					}
		        				}
		        				catch (Exception e) 
		        				{				
		        					// Unlike the XML pass, a failed copy is logged before the file
		        					// is deleted.
		        					LOG.error("RunUpload WebUpload  error " + e.getMessage()) ;
		        				}

		        		        //Suppression du fichier envoye
			        			if(f.exists())
			        				f.delete();
			        			j++;
			        			photoAlreadySendErrorInScreen = false;
			        			mLastMessageErrorInterface = "";
			        			nbTentative = 0;
			        		}
				        	else
				        	{ 
				        		// This branch records the answer and its time but does not set the
				        		// throttle flag or change mLastMessageErrorInterface.
				        		if (ret != null && ret.toLowerCase().contains("ack=\"0\""))
				        		{
				        			if (!alreadySendErrorInScreen)
				        			{
				        				LOG.error("File (jpg or zip) to send; file name = "+ f.getName()+ "; NbTentative="+nbTentative+"; ACK=0; ret="+ret) ;
					        			mLastCommandeReponseErrorInterface = ret;
					        			mLastDateCmdRepErrorInterface = new Date();
				        			}
				        			nbTentative++;
				        			// Same three-strike moves and skips as in the XML pass, with j
				        			// as the index.
				        			if (mRepFileError != null && !mRepFileError.isEmpty() && !f.getAbsolutePath().contains(mRepFileError) && nbTentative >= 3 )
				        			{
				        				File archdmDir = new File(mRepFileError);
                    				
				                		if (!archdmDir.exists()) 
				                			archdmDir.mkdir();
				                		
				                		UploadInterfaceGeotrans.moveFile(f.getAbsolutePath(), f.getName(), mRepFileError);
				                		j++;
				                		nbTentative = 0;
				        			}
				        			else if (mRepFileError != null && sendFileInError
				        					&& f.getAbsolutePath().contains(mRepFileError) && nbTentative > 2)
				        			{
				        				// Gestion des fichiers en erreurs
				        				j++;
				        				nbTentative = 0;
				        			}
				        			else if((mRepFileError == null || f.getAbsolutePath().contains(mRepFileError)) && nbTentative >= 3)
				        			{
				        				j++;
				        				nbTentative = 0;
				        			}
				        		}
				        		else if (ret != null && ret.toLowerCase().trim().equals("-1"))
				        		{
				        			if (!alreadySendErrorInScreen)
				        			{
				        				LOG.error("File (jpg or zip) to send; file name = "+ f.getName()+ "; NbTentative="+nbTentative+"; retour serv -1; ret="+ret) ;
					        			mLastCommandeReponseErrorInterface = ret;
					        			mLastDateCmdRepErrorInterface = new Date();
				        			}
				        			nbTentative++;
				        			if (mRepFileError != null && !mRepFileError.isEmpty() && !f.getAbsolutePath().contains(mRepFileError) && nbTentative >= 3 )
				        			{
				        				File archdmDir = new File(mRepFileError);
                    				
				                		if (!archdmDir.exists()) 
				                			archdmDir.mkdir();
				                		
				                		UploadInterfaceGeotrans.moveFile(f.getAbsolutePath(), f.getName(), mRepFileError);
				                		j++;
				                		nbTentative = 0;
				        			}
				        			else if (mRepFileError != null && sendFileInError
			        					&& f.getAbsolutePath().contains(mRepFileError) && nbTentative > 2)
				        			{
				        				// Gestion des fichiers en erreurs
				        				j++;
				        				nbTentative = 0;
				        			}
				        			else if((mRepFileError == null || f.getAbsolutePath().contains(mRepFileError)) && nbTentative >= 3)
				        			{
				        				j++;
				        				nbTentative = 0;
				        			}           			
				        		}
				        		else
				        		{
				        			// Any other answer skips the photo at once; it stays on disk
				        			// and is tried again in a later cycle. The XML pass instead
				        			// keeps retrying the same file.
				        			if (!photoAlreadySendErrorInScreen)
				        			{
				        				LOG.error("File not send; retour = "+ret+"; file name = "+ f.getPath()) ;
				        				mLastMessageErrorInterface = "photo" + ret+ " nameFile "+ f.getName();
				        				photoAlreadySendErrorInScreen = true;
				        			}
				        			j++;
				        				// Petit sleep en cas de problemes internet
				        			try {
				        				Thread.interrupted();
				        				// Pauses about one second after a failed photo, and the
				        				// preceding interrupted call keeps this pause from ending
				        				// at once.
				        				Thread.sleep(1000);
			        				} 
				        			catch (InterruptedException e) 
				        			{				        				
				        				System.out.println("Upload Thread: waking up");
			        				}
				        			catch (Exception e) 
				        			{
				        				LOG.error("error when thread sleeping : "+e.getMessage());
				        			}
				        			nbTentative = 0;
				        		}	
	                		}
		                }
	                } 
        		}	
        		catch(Exception e)
        		{
        			// Only the message is logged. The loop goes on to the wait and to the next
        			// cycle.
        			LOG.error("error uploadinterface"+e.getMessage());
        		}
     		
		        // An interrupt from forceUpload during this sleep is caught below and ends the
		        // wait early. The interrupted call before the sleep drops any stale interrupt so
		        // it does not cut the wait short.
		        try 
		        {
		        	if (threadNeedToSleep)
		        	{
						isThreadWaitingNewCycle = true;
						Thread.interrupted();
						Thread.sleep(mInterval);
		        	}
	        		else
	        			threadNeedToSleep = true;
		        } 
		        catch (InterruptedException e) 
		        {
		           System.out.println("Upload Thread: waking up");
		        }
		        catch (Exception e) 
		        {
		        	 LOG.error("error when thread sleeping : "+e.getMessage());
		        }	
		        // On reset a false une fois passer dans la boucle	        
		        isThreadWaitingNewCycle = false;  
		        // The error-first cycle runs at most once after configure turns it on.
		        if (sendFileInError)		        	
		        	sendFileInError = false;
             }
        	LOG.info("send upload geotrans run stop");
        }
	}
	
	//endregion

	//region static public 
	
	//Methode Qui permet de deplacer les fichiers au nouvel emplacement; 
	public static void moveFile(String fromFile, String toFile, String toDirectory )
	{
		// toFile is a file name joined onto the directory, so the slash is added first: dir and
		// a.xml give dir/a.xml.
		if (!toDirectory.endsWith("/"))
		{
			toDirectory+="/";						
		}	
		
		try
        {
			File destDirectory = new File(toDirectory);
			if(!destDirectory.exists())
				destDirectory.mkdirs();
            // Copies in 1 KB blocks. The source is deleted only after both streams close, so a
            // failed copy leaves the source in place.
            try (InputStream in = new FileInputStream(fromFile);
                 OutputStream out = new FileOutputStream(toDirectory + toFile))
            {
                byte[] buf = new byte[1024];
                int len;
                while ((len = in.read(buf)) != -1) 
                {
                	out.write(buf, 0, len);
                }
                out.flush();
            }
            new File(fromFile).delete();
        }
        catch(Exception e){}		
        
		
	}
	
	/**
	 * Overwrites dst and passes IOException to the caller; the streams close even on failure.
	 */
	public static void copyFile (File src, File dst) throws IOException
	{
		try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst))
		{
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0){out.write(buf, 0, len);}
		}
	}
	
	//endregion
	
	//region private method

	private String readFile(File f)
	{
		// The result stays "" for a missing file; after a read error it holds whatever lines were
		// read before the failure.
		String readData = "";
		if (f.exists())
		{
			BufferedReader bR = null;
			
			try
			{	
				InputStreamReader entree = new InputStreamReader(new FileInputStream(f),"UTF-8");
				bR = new BufferedReader(entree);
				String txt = bR.readLine();
				while (txt != null)
				{
					// Lines are appended without their line breaks, so a file holding a and b on
					// two lines gives "ab".
					readData += txt;
					txt = bR.readLine();
				}
				
			}
			catch (Exception e) 
			{
				LOG.error("Error while reading file : "+e.getMessage());
			}
			finally
			{
			    if (bR != null)
				{
					try
					{
						// Closing bR also closes the InputStreamReader and the FileInputStream
						// beneath it.
						bR.close();
					}
					catch (Exception e) 
					{
						LOG.error("Error while reading file when close stream : "+e.getMessage());
					}
				}	
				
		    }
		}
		
		return readData;
	}
	
	//endregion

	//region public 'fix bug' method
	public int getNbFileToSendBySuffix(final String suffix)
	{
		// Counts names in the send directory that end with suffix. A missing directory or any
		// exception gives 0, and the sort does not change the count.
		int nb = 0;
		try
		{
			File dir = new File(mRepFileToSend);
			if (dir.exists())
			{
				FilenameFilter filter = new FilenameFilter() 
	 			{
					@Override
					public boolean accept(File dir, String name) 
					{
						return name.endsWith(suffix);
					}
	 			};
				
				String[] children = dir.list(filter);
				Arrays.sort(children);		
				nb = children.length;
			}
		}
		catch(Exception e){}
		
		return nb;
	}

	public int getNbFileInErrorDir()
	{
		// Counts every entry in the error directory, including subfolders. An unset path, a
		// missing directory or an exception gives 0.
		int nb = 0;
		try
		{
			if(mRepFileError != null && !mRepFileError.isEmpty()){
				File dir = new File(mRepFileError);
				if(dir.exists()){
					nb = dir.listFiles().length;
				}
			}
		}
		catch(Exception e){}
		
		return nb;
	}
	
	//endregion
}

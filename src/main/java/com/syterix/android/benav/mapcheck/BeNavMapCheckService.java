package com.syterix.android.benav.mapcheck;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Messenger;
import android.os.SystemClock;
import android.util.Log;

import com.syterix.android.benav.utils.MapsXMLParser;
import com.syterix.android.benav.utils.Utils;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.impl.CustomIntentService;
import com.google.android.vending.expansion.downloader.impl.DownloadInfo;
import com.google.android.vending.expansion.downloader.impl.DownloadsDB;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.ArrayList;

/** 
 * This class performs the check of correctness of maps and starts the download
 * if required
 */
public class BeNavMapCheckService extends CustomIntentService implements IMapCheckService {
    
    private static final String LOG_TAG = "BeNavMapCheckService";
	/**
	 * Weight of the newest speed sample in the moving average. At 0.005, each sample shifts the
	 * average by only 0.5 percent of the difference.
	 */
	private static final float SMOOTHING_FACTOR = 0.005f;
	public static final String MAPS_REFERENCE_FILE = "maps.xml";

	public static final String MAPS_URL_FILE_START = "maps";
	public static final String MAPS_URL_FILE_END = ".url";
	public static final String TMP_EXTENSION = ".tmp";
	public static final String MD5_EXTENSION = ".md5";
	
    public static final String EXTRA_PENDING_INTENT = "EPI";
    /**
     * Same key string as ExtractorServiceMarshaller.PARAM_MESSENGER.
     */
    public static final String EXTRA_MESSAGE_HANDLER = "EMH";
    
    /**
     * Internal mStatus values, separate from the client states. shouldStop returns true only for
     * STATUS_COMPLETED.
     */
    public static final int STATUS_EXTRACTING = 470;
    public static final int STATUS_COMPLETED = 480;
    public static final int STATUS_CANCELED = 490;
    
    public static final String MAPS_DIRECTORY = "Maps";
    public static final String LOC_DIRECTORY = "LOC";
    public static final String NOD_DIRECTORY = "NOD";
    public static final String NOD_EXTENSION = ".nod";
    public static final String SVS_EXTENSION = ".svs";
    public static final String TER_EXTENSION = ".ter";
    public static final String NCF_EXTENSION = ".ncf";
    
    /**
     * The warrant that the extraction is not required
     */
    public static final int NO_EXTRACTION_REQUIRED = 0;
    
    /**
     * The warrant that the extraction is required
     */
    public static final int EXTRACTION_REQUIRED = 1;
    
    /** The intent that launches the class that performs the extraction */
    private PendingIntent mPendingIntent;
    
    private MapCheckNotification mNotification;
    /**
     * The check loop reads this at the start of each file, and requestAbortExtraction sets it to
     * STATUS_CANCELED to stop the loop.
     */
    private volatile int mStatus;
    
    /** The messenger where to send messages */
    private Messenger mClientMessenger;

    /** The stub that implements the callable interface */
    private final IStub mServiceStub = MapCheckServiceMarshaller.CreateStub(this);
    
    /** The messenger where to send data */
    private final Messenger mServiceMessenger = mServiceStub.getMessenger();
    
    //Download progress state
	/** The overall size of the expanded asset */
	long mTotalLength;

	/** Used by progress notification */
	float mAverageDownloadSpeed;

	/** Used by progress notification */
	long mMillisecondsAtSample;

	/** Used by progress notification */
	long mBytesAtSample;

    public BeNavMapCheckService() {
        super("BeNavMapCheckService");
    }

    /**
     * Returns the binder of the service messenger.
     */
    @Override
    public IBinder onBind(Intent paramIntent) {
        Log.d("LVLDL", "Service Bound");
        return mServiceMessenger.getBinder();
    }
    
    @Override
    public void onDestroy() {
        mServiceStub.disconnect(this);
        super.onDestroy();
    }
    
    private static class InnerState {
        public long mBytesSoFar = 0;
        public long mBytesNotified = 0;
        public long mTimeLastNotification = 0;
    }
    
    /**
     * Starts the map check service if the maps.xml reference file is present.
     */
    @SuppressWarnings("resource")
	public static int startMapCheckServiceIfRequired(Context context, 
    		Intent mapCheckerIntentFromNotification, 
    		Class<?> destClientClass) throws PackageManager.NameNotFoundException {
        // The PendingIntent is read from the EXTRA_PENDING_INTENT extra and is null if absent. In
        // that case onHandleIntent gives up unless an earlier run stored one.
        return startMapCheckServiceIfRequired(context, (PendingIntent) mapCheckerIntentFromNotification
        		.getParcelableExtra(EXTRA_PENDING_INTENT), destClientClass);
    }

    /**
     * Starts the map check service if the maps.xml reference file is present.
     */
    public static int startMapCheckServiceIfRequired(
    		Context context, 
    		PendingIntent notification, 
    		Class<?> serviceClientClass ) throws PackageManager.NameNotFoundException {
    	
        // The package and class passed on here name the component that startService launches.
        return startMapCheckServiceIfRequired(context, notification, 
        		context.getPackageName(),serviceClientClass.getName()); 
    }

    /**
     * Returns true if the maps.xml reference file is present
     */
    public static boolean referenceFilePresent(Context context) {
    	return new File(Utils.getBaseFolder(context), MAPS_REFERENCE_FILE).exists();
    }
    
	/**
     * Starts the map check service if the maps.xml reference file is present.
     */
    public static int startMapCheckServiceIfRequired(Context c, 
    		PendingIntent pendingIntent, 
    		String notificationPackageName, 
    		String notificationClassName) throws PackageManager.NameNotFoundException {
    	
    	// Returns NO_EXTRACTION_REQUIRED (0) without maps.xml. Otherwise it starts the service and
    	// returns EXTRACTION_REQUIRED (1); the check itself runs later in onHandleIntent.
    	if( ! referenceFilePresent(c) )
    		return NO_EXTRACTION_REQUIRED;
       
    	Intent fileIntent = new Intent();
        fileIntent.setClassName(notificationPackageName, notificationClassName);
        fileIntent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
        c.startService(fileIntent);
        return EXTRACTION_REQUIRED;
    }
	
    /**
     * Format the progress message and pass it on to the client for
     * consumption.
     */
    private void notifyUpdateBytes(long totalBytesRemaining) {
        final long now = SystemClock.uptimeMillis();
        long timeRemaining;
        // The first call has no earlier sample, so time remaining is -1 and the speed is left
        // unchanged.
        if (0 != mMillisecondsAtSample) {

            // Calculate time remaining
            float currentSpeedSample = (float)
                    (totalBytesRemaining - mBytesAtSample)
                    / (float) (now - mMillisecondsAtSample);

            // Moving average: with an average of 100 and a sample of 200, the new average is
            // 0.005*200 + 0.995*100 = 100.5.
            if (0 != mAverageDownloadSpeed) {
                mAverageDownloadSpeed =
                        SMOOTHING_FACTOR * currentSpeedSample
                                + (1 - SMOOTHING_FACTOR) * mAverageDownloadSpeed;
            } else {
                mAverageDownloadSpeed = currentSpeedSample;
            }

            // Bytes divided by bytes per ms gives ms. For example, (10,000,000 - 4,000,000) / 200
            // = 30,000 ms. A zero average makes the float division infinite, and the cast then
            // yields Long.MAX_VALUE.
            timeRemaining =
                    (long) ((mTotalLength - totalBytesRemaining) / mAverageDownloadSpeed);
        } else {
            // Placeholder for the first pass
            timeRemaining = -1;
        }

        // Saved on every call so the next speed sample covers only the interval since this one.
        mMillisecondsAtSample = now;
        mBytesAtSample = totalBytesRemaining;

        mNotification.onExtractionProgress(
                new DownloadProgressInfo(mTotalLength, totalBytesRemaining,
                        timeRemaining, mAverageDownloadSpeed));
    }
    
    private void reportProgress(InnerState is) {

        //If the new bytes we processed sum up to more than a certain threshold
        //and more than 1 second has passed since last notification,
        //then send an update to the client
        long now = System.currentTimeMillis();
        // Notifies only after more than 4096 new bytes and more than 1000 ms of wall-clock time.
        // Because mTimeLastNotification starts at 0, the time test passes on the first check.
        if (is.mBytesSoFar - is.mBytesNotified > 4096 &&
                now - is.mTimeLastNotification > 1000) {
            is.mBytesNotified = is.mBytesSoFar;
            is.mTimeLastNotification = now;
            //Notify the bytes processed so far
            notifyUpdateBytes(is.mBytesNotified);
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        ApplicationInfo ai = getApplicationInfo();
        
        //Load project information
        CharSequence applicationLabel = getPackageManager().getApplicationLabel(ai);

        // mNotification is used by onHandleIntent and by every stub call, so it must be created
        // here.
        mNotification = new MapCheckNotification(this, applicationLabel);
    }
    
    /**
     * Checks the downloaded map files against maps.xml and moves the valid ones
     * into the maps directories.
     */
    @SuppressWarnings("resource")
	@Override
    protected void onHandleIntent(Intent intent) {
        InnerState is = new InnerState();

        // A PendingIntent in the intent replaces the stored one, and a later intent without one
        // reuses the stored one. With neither, the run is abandoned.
        PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
        if (null != pendingIntent){
            mNotification.setClientIntent(pendingIntent);
            mPendingIntent = pendingIntent;
        } else if (null != mPendingIntent) {
            mNotification.setClientIntent(mPendingIntent);
        } else {
            Log.e(LOG_TAG, "Extractor started in bad state without notification intent.");
            return;
        }
        
        File reference = new File(Utils.getBaseFolder(this), MAPS_REFERENCE_FILE);
        if(!reference.exists()) {
            Log.e(LOG_TAG, "Map checker started in bad state: no XML file.");
            return;
        }
        
        FileInputStream input = null;
        FileOutputStream output = null;
        MapsXMLParser mxp = null;
        DownloadsDB db = null;

        try {
        	/* Open the maps.xml file */
            input = new FileInputStream(reference);
            
            /* Parse the maps.xml file */
            mxp = new MapsXMLParser(input);
            
            // Distinct folders of every listed file, moved or not, possibly including null. Each
            // later gets an .md5 of its maps<folder>.url file.
            ArrayList<String> filesFolders = new ArrayList<String>();
            
            /* Initialize progress indicator */
        	is.mBytesSoFar = 0;
            is.mBytesNotified = 0;
            is.mTimeLastNotification = 0;
            mMillisecondsAtSample = 0;
            mAverageDownloadSpeed = 0;
            
            boolean problems = false;
            
            // With no files listed, mStatus is not set here. The completion block below then runs
            // only if an earlier run left mStatus at STATUS_EXTRACTING.
            if( mxp.getFilesCount() > 0 ) {
            	mStatus = STATUS_EXTRACTING;
            	
        		// Counts only files not yet marked moved. mBytesSoFar likewise counts only files
        		// moved in this run, so progress measures the remaining work.
        		mTotalLength = 0;

            	/* Set the status indicator */
            	mNotification.onExtractionStateChanged(IMapCheckClient.STATE_CHECKING);

        		/* Open the database of downloads */
        		db = DownloadsDB.getDB(this.getApplicationContext());

        		/* Calculate the total length of the required files */
            	for(int i=0; i < mxp.getFilesCount(); i++) {
            		MapsXMLParser.MapsFile file = mxp.getFileAt(i);
            		
            		/* Do not compute files that have been already moved */
            		if( file.getMoved() ) continue;
            		
            		mTotalLength += file.getSize();
            	}
            	
            	/* Start to check the files listed for existence, size and MD5 checksum */
            	for(int i=0; i < mxp.getFilesCount(); i++) {
            		
            		// Cancellation is checked once per file, so a file in progress is finished
            		// first. After the break, the reference file is rewritten only if problems
            		// were already found.
            		if( mStatus == STATUS_CANCELED ) {
                		mNotification.onExtractionStateChanged(IMapCheckClient.STATE_FAILED_CANCELED);
            			break;
            		}
            		
            		MapsXMLParser.MapsFile file = mxp.getFileAt(i);
            		
            		// The folder is recorded before the moved check, so folders whose files were
            		// all moved earlier still get their .md5.
            		if( !filesFolders.contains(file.getFolder()) ) {
            			filesFolders.add(file.getFolder());
            		}
            		
            		/* If file has been already moved, no need to check it */
            		if( file.getMoved() ) continue;
            		
            		// The folder is prefixed with no separator added: folder X and name Y give XY.
            		String expansionFileName = 
            				(file.getFolder()!=null ? file.getFolder() : "") +
            				file.getFileName();
            		
            		// This name is also the DownloadsDB key, used for DownloadInfo and
            		// deleteDownloadsByFileName, so both must use the same string.
            		String expansionFileVirtualPath = Helpers.generateSaveFileName(
            				this, expansionFileName);
            		
            		File currentFile = new File(expansionFileVirtualPath);
            		
            		/* Perform the MD5 checksum of map file */
            		byte[] bytesMD5 = Utils.hexStringToByteArray(file.getMD5());
            		byte[] digest = Utils.md5Hash(currentFile);
            		
            		/* If the file's MD5 does not mach the target one */
            		if (digest == null || !MessageDigest.isEqual(bytesMD5, digest)) {
                		// The bad file is deleted and its download record is reset to not started
                		// with zero bytes, so it is fetched again from the start.
                		currentFile.delete();
                		
                		/*Get the package name of application */
            			String packageName = this.getPackageName();
            			
                        DownloadInfo di = new DownloadInfo(i, expansionFileName, packageName);
                        di.mTotalBytes = file.getSize();				//Keep the expected # of bytes
                        di.mUri = file.getURL();						//Add correct file URI 
                        di.mStatus = 0;									//Set the status as not started 
                        di.mCurrentBytes = 0;							//Start downloading from zero
                                                 
                        //Now update the Database
                        db.updateDownload(di);
                        
                        //Set problems
                        problems = true;
                        Log.e(LOG_TAG, "Checking maps, problem with file " + expansionFileName);
            		} else {
            		
            			File kdir = null;
            			
                		File parentDirectory = new File(
                				Utils.getBaseFolder(this), MAPS_DIRECTORY + 
                				(file.getFolder() != null ? 
                				File.separator + file.getFolder() : ""));
                		
                		// Anything at the path that is not a directory is deleted first; otherwise
                		// mkdirs would fail. mkdirs also creates Maps and any missing parents.
                		if( !parentDirectory.isDirectory() ) {
                			if( parentDirectory.exists() )
                    			parentDirectory.delete();
                			parentDirectory.mkdirs();
                		}
                		
                		File locDirectory = new File( 
                				parentDirectory, LOC_DIRECTORY);
                		
                		if( !locDirectory.isDirectory() ) {
                			if( locDirectory.exists() )
                				locDirectory.delete();
                			locDirectory.mkdir();
                		}
                		
                		File nodDirectory = new File( 
                				parentDirectory, NOD_DIRECTORY);
                		
                		if( !nodDirectory.isDirectory() ) {
                			if( nodDirectory.exists() )
                				nodDirectory.delete();
                			nodDirectory.mkdir();
                		}
                		
                		// The extension keeps its dot, so "a.NOD" gives ".NOD", and matching below
                		// ignores case. A name with no dot makes substring throw, and the outer
                		// catch reports the run as failed.
                		String fileExtension = file.getFileName().substring(file.getFileName().lastIndexOf("."), file.getFileName().length());
                		
                		/* Determine the directory where to store the file */
                		if( fileExtension.equalsIgnoreCase(NOD_EXTENSION) ) {
                			kdir = nodDirectory;
                		} else {
                			if( fileExtension.equalsIgnoreCase(SVS_EXTENSION) || fileExtension.equalsIgnoreCase(TER_EXTENSION) ||
                				fileExtension.equalsIgnoreCase(NCF_EXTENSION) ) {
                				kdir = parentDirectory;
                			} else {
                				kdir = locDirectory;
                			}
                		}

                		//If the file exists and is readable (it should be)
                		if( !currentFile.exists() ) {
                			Log.e(LOG_TAG, "File doesn't exist: " + currentFile.getAbsolutePath());
                		}
                		
                		//Move the map and clear the folder
                		String targetFileName = file.getFileName();
                		File targetFile = new File(kdir, targetFileName);
                		boolean move = Utils.moveFile(currentFile, targetFile);
                		// A failed move is logged and counted as a problem. The file is not
                		// marked moved and keeps its download row.
                		if( !move ) {
                			Log.e(LOG_TAG, "Failed to move file: " + currentFile.getAbsolutePath());
                			problems = true;
                			continue;
                		}
                		
                		/* Update progress indicator */
                		is.mBytesSoFar += file.getSize();
                        reportProgress(is);
                		
                		/* Set file as moved */
                		file.setMoved();
                		
                		// Exactly one row is expected per file name; other counts are only logged.
                		int deleted = db.deleteDownloadsByFileName(expansionFileName);
                		if( deleted != 1 ) {
                			Log.e(LOG_TAG, "Wrong number of deleted rows for file: " + expansionFileName + " :" + deleted);
                		}
            		}
            	}
            	
            	/* Something went wrong in extracting maps, save the updated reference file */
            	if( problems ) {
                	try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
            		
            		output = new FileOutputStream(reference);
            		mxp.saveTo(output);
            		
            		//Set the status indicator
            		mNotification.onExtractionStateChanged(IMapCheckClient.STATE_FAILED);
            		return;
            	}
            }

            /* If there are no problems in the content, remove the refence file */
            if(mStatus == STATUS_EXTRACTING) {

            	for( String folderName : filesFolders ) {
            		
            		// For example, folder EU gives mapsEU.url, and its digest goes to
            		// mapsEU.url.md5. A null folder gives maps.url.
            		File file_url = new File(Utils.getBaseFolder(this),
            				MAPS_URL_FILE_START + 
            				(folderName == null ? "":folderName) + 
            				MAPS_URL_FILE_END);
            		
            		File file_md5 = new File(Utils.getBaseFolder(this), file_url.getName() + MD5_EXTENSION );
            		
            		if( file_url.exists() ) {
            			
                		byte[] digest = Utils.md5Hash(file_url);
                		
                		FileOutputStream fos = null;
                		
                		try {
                			fos = new FileOutputStream(file_md5);
                			// The raw digest bytes are written, not hex text. A null digest makes
                			// write throw; the exception is printed and an empty .md5 file
                			// remains.
                			fos.write(digest);
                		} catch (Exception e) {
                			e.printStackTrace();
                		} finally {
                			if( fos != null )
                				try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
                		}
                		
            		}
            	}
            	
            	try {
            		// Nulled so the finally block does not close it a second time.
            		input.close();
            		input = null;
            	} catch (IOException e) {
            		e.printStackTrace();
            	}

            	reference.exists();
            	reference.delete();
            	// STATUS_COMPLETED lets shouldStop return true.
            	mStatus = STATUS_COMPLETED;
        		mNotification.onExtractionStateChanged(IMapCheckClient.STATE_COMPLETED);
            }

        } catch (Exception e) {
            // Any exception, parsing included, reports STATE_FAILED and leaves the reference file
            // as it was.
            Log.e(LOG_TAG, "Checking maps", e);
            mNotification.onExtractionStateChanged(IMapCheckClient.STATE_FAILED);
        } finally {
        	if( db != null )
        		db.close();
            
            if( input != null ) {
            	try {
					input.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            
            if( output != null ) {
            	try {
					output.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
        }
    }

    @Override
    protected boolean shouldStop() {
        // Stopping is allowed only after a completed check; failed and canceled runs return false.
        return ( mStatus == STATUS_COMPLETED ? true : false ); 
    }

    @Override
    public void requestAbortExtraction() {
    	//Set the abort status so that the checking loop stops at the next file
    	this.mStatus = STATUS_CANCELED;
    }

    @Override
    public void onClientUpdated(Messenger clientMessenger) {
        mClientMessenger = clientMessenger;
        // From now on, state and progress updates go to this messenger.
        mNotification.setMessenger(mClientMessenger);
    }

    @Override
    public void requestExtractionStatus() {
        // Asks the notification to send its current state again.
        mNotification.resendState();
    }
}

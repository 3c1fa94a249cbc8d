/*
 * Extracts a zip package, read from the app's assets or else from a file path, into the Utils base
 * folder, and leaves an empty mark file named after the package so later starts skip it. Callers
 * use startExtractorServiceIfRequired, which returns a status code and starts the service only
 * while the mark is missing. onHandleIntent then does the work while holding a wake lock. Progress
 * and state changes go through ExtractionNotification to the status bar and to a bound client.
 * That client's messenger arrives via onClientUpdated, and the client can cancel through
 * requestAbortExtraction or ask for the current state again.
 */
package com.syterix.android.benav.extractor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.syterix.android.benav.utils.Utils;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.expansion.downloader.impl.CustomIntentService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class BeNavExtractorService extends CustomIntentService implements
    IExtractorService {

  public static final String EXTRA_PACKAGE_PATH = "EPN";
  public static final String EXTRA_PENDING_INTENT = "EPI";
  public static final String EXTRA_MESSAGE_HANDLER = "EMH";
  /**
   * Return codes of startExtractorServiceIfRequired.
   */
  public static final int NO_EXTRACTION_REQUIRED = 0;
  public static final int PACKAGE_NOT_FOUND = 1;
  public static final int EXTRACTION_REQUIRED = 2;
  private static final String LOG_TAG = "BeNavExtractorService";
  private final IStub mServiceStub = ExtractorServiceMarshaller
      .CreateStub(this);
  private final Messenger mServiceMessenger = mServiceStub.getMessenger();
  /**
   * Values of mStatus: onHandleIntent moves it from extracting to completed, unless
   * requestAbortExtraction sets canceled first.
   */
  public static final int STATUS_EXTRACTING = 470;
  public static final int STATUS_COMPLETED = 480;
  public static final int STATUS_CANCELED = 490;
  /**
   * Weight of each new speed sample in the running average kept by notifyUpdateBytes, so a single
   * slow or fast sample barely moves the estimate.
   */
  private static final float SMOOTHING_FACTOR = 0.005f;
  private static final int BUFFER_SIZE = 8192;
  /**
   * how many bytes total to extract
   */
  long mTotalLength;
  float mAverageDownloadSpeed;
  long mBytesAtSample;
  long mMillisecondsAtSample;
  private PendingIntent mPendingIntent;
  private ExtractionNotification mNotification;
  /**
   * Volatile so that a cancel written by requestAbortExtraction is seen by the extraction loop,
   * which checks it before each entry.
   */
  private volatile int mStatus;
  private Messenger mClientMessenger;

  /**
   * Constructor as required by the inherited class Service
   */
  public BeNavExtractorService() {
    super("BeNavExtractorService");
  }

  @Override
  public IBinder onBind(Intent intent) {
    Log.d("LVLDL", "Service Bound");
    return mServiceMessenger.getBinder();
  }

  @Override
  public void onDestroy() {
    mServiceStub.disconnect(this);
    super.onDestroy();
  }

  public static int startExtractorServiceIfRequired(Context context, Intent intent, Class<?> serviceClass) throws PackageManager.NameNotFoundException {
    // Reads the pending intent and the package path from the same extras that onHandleIntent
    // reads.
    return startExtractorServiceIfRequired(context, (PendingIntent) intent.getParcelableExtra(EXTRA_PENDING_INTENT),
        intent.getStringExtra(EXTRA_PACKAGE_PATH), serviceClass);
  }

  /**
   * Starts the given extractor service class of this application if the
   * package has not been extracted yet.
   * 
   * @param context
   * @param pendingIntent
   * @param packagePath
   * @param serviceClass
   * @throws PackageManager.NameNotFoundException
   */
  public static int startExtractorServiceIfRequired(Context context,
      PendingIntent pendingIntent, String packagePath, Class<?> serviceClass) throws PackageManager.NameNotFoundException {
    return startExtractorServiceIfRequired(context, pendingIntent, packagePath, context.getPackageName(), serviceClass.getName());
  }

  /**
   * Returns the file name part of the package path, used as the name of the
   * mark file written once the package has been extracted.
   * 
   * @param packagePath
   * @return
   */
  public static String getextractionMarkFileName(String packagePath) {
	  // Example: "dir/pkg.zip" gives "pkg.zip", and a path with no slash is returned unchanged, so
	  // packages with the same file name in different folders share one mark.
	  int idx = packagePath.lastIndexOf('/');
	  if (idx>=0) {
		  packagePath = packagePath.substring(idx+1);
	  }
	  return packagePath;
  }
  public static boolean extractionMarkPresent(Context context, String packagePath) {
	  // The mark lives directly in the base folder, the same place where onHandleIntent creates it
	  // after a completed extraction.
	  File file = new File(Utils.getBaseFolder(context), getextractionMarkFileName(packagePath));
	  return file.exists();
  }
  
  public static int startExtractorServiceIfRequired(Context context,
      PendingIntent pendingIntent, String packagePath, String packageName,
      String serviceClassName) throws PackageManager.NameNotFoundException {
    if (packagePath == null) {
      // If the download package doesn't exist, we can't go any further
      return PACKAGE_NOT_FOUND;
    }
	  // A mark means an earlier run completed, so the service is not started.
	  if (extractionMarkPresent(context, packagePath)) {
		  return NO_EXTRACTION_REQUIRED;
	  }

    Intent fileIntent = new Intent();
    fileIntent.setClassName(packageName, serviceClassName);
    fileIntent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
    fileIntent.putExtra(EXTRA_PACKAGE_PATH, packagePath);
    // The service is named by package and class name, and its work runs later in onHandleIntent,
    // so this return value only says that extraction was requested.
    context.startService(fileIntent);
    return EXTRACTION_REQUIRED;
  }

  /**
   * Calculate extraction statistics and notify the client.
   * 
   * @param totalDownloaded how many bytes have been extracted total
   */
  private void notifyUpdateBytes(long totalDownloaded) {
    long timeRemaining;
    long nowMillis = SystemClock.uptimeMillis();
    // Example: 100000 bytes in 1000 ms is a sample of 100 bytes/ms. With an average of 200, the
    // new average is 0.005*100 + 0.995*200 = 199.5, and 500000 bytes left give about 2506 ms
    // remaining.
    if (0 != mMillisecondsAtSample) {
      // have a sample, calculate the rate in bytes per millisecond
      float currentSpeedSample = (float) (totalDownloaded - mBytesAtSample)
          / ((float) (nowMillis - mMillisecondsAtSample));

      // update the average
      if (0 != mAverageDownloadSpeed) {
        mAverageDownloadSpeed = SMOOTHING_FACTOR * currentSpeedSample + (1 - SMOOTHING_FACTOR) * mAverageDownloadSpeed;
      }
      else {
        mAverageDownloadSpeed = currentSpeedSample;
      }
      timeRemaining = (long) ((mTotalLength - totalDownloaded) / mAverageDownloadSpeed);
    }
    else {
      // just starting
      timeRemaining = -1;
    }
    // The sample point always moves, so each speed sample covers only the span since the previous
    // call.
    mMillisecondsAtSample = nowMillis;
    mBytesAtSample = totalDownloaded;

    mNotification.onExtractionProgress(new DownloadProgressInfo(mTotalLength,
        totalDownloaded, timeRemaining, mAverageDownloadSpeed));

  }

  /**
   * Notify the client with new totals
   * 
   * @param is inner loop stat info
   */
  private void reportProgress(InnerState is) {
    long now = System.currentTimeMillis();
    // Both conditions are needed: more than 4096 new bytes and more than 1000 ms since the last
    // notification. Small or quick entries are therefore folded into a later report.
    if (is.mBytesSoFar - is.mBytesNotified > 4096 && now - is.mTimeLastNotification > 1000) {
      is.mBytesNotified = is.mBytesSoFar;
      is.mTimeLastNotification = now;

      notifyUpdateBytes(is.mBytesNotified);
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();

    ApplicationInfo ai = getApplicationInfo();
    CharSequence applicationLabel = getPackageManager().getApplicationLabel(ai);

    // The helper exists before any intent is handled, because onClientUpdated and
    // requestExtractionStatus also use it.
    mNotification = new ExtractionNotification(this, applicationLabel);
  }

  /**
   * Per-run counters for reportProgress; onHandleIntent makes a new instance for each extraction.
   */
  private static class InnerState {
    public int mBytesSoFar = 0;
    public int mBytesNotified = 0;
    public long mTimeLastNotification = 0;
  }

  @Override
  protected void onHandleIntent(Intent intent) {
      PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
      String packagePath = intent.getStringExtra(EXTRA_PACKAGE_PATH);

      // The pending intent is remembered in mPendingIntent, so a later intent without one reuses
      // it; with neither, nothing is extracted.
      if (pendingIntent != null) {
        mNotification.setClientIntent(pendingIntent);
        mPendingIntent = pendingIntent;
      }
      else if (null != mPendingIntent) {
        mNotification.setClientIntent(mPendingIntent);
      }
      else {
        Log.e(LOG_TAG,
            "Extractor started in bad state without notification intent.");
        return;
      }

      if ( packagePath==null ) {
          Log.e(LOG_TAG,
              "Extractor started in bad state without package descriptor.");
          return;        	  
      }

      PowerManager.WakeLock wl = null;
      File file = null;
      ZipInputStream zipStream = null;

      try {
        // nothing to do if the package has already been extracted
        if (extractionMarkPresent(this, packagePath)) {
          return;
        }
        InnerState is = new InnerState();
        // Clearing the sample time makes the first notifyUpdateBytes report -1 remaining instead
        // of using a rate left from an earlier run.
        mMillisecondsAtSample = 0;
        mAverageDownloadSpeed = 0;

        // get the lock
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running even if the screen turns off; the finally
        // block releases it whenever it was acquired.
        wl = pm.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK, "LVLDL");
        wl.acquire();

        String sRootPath = Utils.getBaseFolder(this).getAbsolutePath() + File.separator;
        
        // the package is looked up in the assets first, then on the file system
        InputStream zis = null;
        try {
			// AssetManager.open throws IOException when the asset is missing, which leaves zis
			// null and selects the file path below; available() serves as the size.
			zis = getAssets().open(packagePath);
			mTotalLength = zis.available();
		} catch (IOException e) {
			e.printStackTrace();
		}

        if (zis == null) {
        	file = new File(packagePath);
        	// A missing file throws here and reaches the outer catch, which reports STATE_FAILED.
        	zis = new FileInputStream(file);
        	mTotalLength = file.length();
        }
        zipStream = new ZipInputStream(zis);

        byte[] buf = new byte[BUFFER_SIZE];

        mStatus = STATUS_EXTRACTING;
        // extracting
        mNotification.onExtractionStateChanged(IExtractorClient.STATE_EXTRACTING);
          
        for (ZipEntry entry; (entry = zipStream.getNextEntry()) != null; ) {
          // Cancel is checked only between entries, so an entry being written is finished first;
          // the loop then stops without writing a mark.
          if (mStatus==STATUS_CANCELED) {
            // canceled
            mNotification.onExtractionStateChanged(IExtractorClient.STATE_FAILED_CANCELED);
            break;
          }
          if (!entry.isDirectory()) {
            File outFile = resolveEntry(sRootPath, entry.getName());
            // Parent folders are created because a file entry may come before its directory entry,
            // or without one.
            outFile.getParentFile().mkdirs();
            FileOutputStream fout = new FileOutputStream(outFile);
            try {
              for (int len; (len = zipStream.read(buf, 0, buf.length)) > 0; ) {
                  fout.write(buf, 0, len);
              }
            } finally {
              fout.close();
            }
            zipStream.closeEntry();
          }
          else {
            File newDirectory = resolveEntry(sRootPath, entry.getName());
            if (!newDirectory.isDirectory()) {
              newDirectory.mkdirs();
            }
          }
          // Progress adds each entry's compressed size and compares it with the package length, so
          // the totals track bytes of the archive rather than bytes written.
          is.mBytesSoFar += entry.getCompressedSize();
          reportProgress(is);
        }
        // Only a run that was not canceled writes the mark, so a canceled extraction runs again on
        // the next start.
        if (mStatus==STATUS_EXTRACTING ) {
            new File(sRootPath + getextractionMarkFileName(packagePath)).createNewFile();
            mStatus = STATUS_COMPLETED;
            // completed
            mNotification.onExtractionStateChanged(IExtractorClient.STATE_COMPLETED);
        }
      } catch (Exception e) {
        // Any failure, including an entry name rejected by resolveEntry, ends the run without a
        // mark and reports STATE_FAILED.
        Log.e(LOG_TAG, "Unzipping", e);
        // failed
        mNotification.onExtractionStateChanged(IExtractorClient.STATE_FAILED);
      } finally {
        if (null != wl) {
          wl.release();
        }
        if (null != zipStream) {
          try {
          	zipStream.close();
          	// A package read from the file system is deleted after a completed extraction, unless
          	// the "internalResources" preference is true; a canceled or failed one keeps it for the
          	// retry. Assets are never deleted since file stays null for them.
          	boolean released =
          	        PreferenceManager.getDefaultSharedPreferences(this).
          	        getBoolean("internalResources", false);
          	if (file!=null && !released && mStatus==STATUS_COMPLETED ) {
          		file.delete();
          	}
          } 
          catch (IOException e) {
            Log.e(LOG_TAG, "Closing ZipInputStream", e);
            e.printStackTrace();
          }
        }
      }
  }

  /**
   * Resolves a zip entry name against the extraction folder, rejecting names
   * that would lead outside of it.
   */
  private static File resolveEntry(String rootPath, String entryName) throws IOException {
    // Example: with root "/base/", the entry "../x" resolves canonically to "/x". That neither
    // equals "/base" nor starts with "/base/", so an IOException ends the run. Appending the
    // separator stops a sibling such as "/base2" from passing.
    File target = new File(rootPath + entryName);
    String root = new File(rootPath).getCanonicalPath();
    String path = target.getCanonicalPath();
    if (!path.equals(root) && !path.startsWith(root + File.separator)) {
      throw new IOException("Zip entry outside of extraction folder: " + entryName);
    }
    return target;
  }

  @Override
  protected boolean shouldStop() {
    // Tells the base class that the service may stop once an extraction has completed.
    return mStatus == STATUS_COMPLETED;
  }
  
  @Override
  public void requestAbortExtraction() {
        mStatus = STATUS_CANCELED;
  }

  @Override
  public void onClientUpdated(Messenger clientMessenger) {
    // The notification helper builds a proxy from this messenger and replays the last known
    // progress and state to it.
    mClientMessenger = clientMessenger;
    mNotification.setMessenger(mClientMessenger);
  }

  @Override
  public void requestExtractionStatus() {
    mNotification.resendState();
  }

}

package com.syterix.android.benav.mapcheck;

import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

/** 
 * The abstraction of the map check service user UI. All
 * significant service commands are reflected here.
 */
public interface IMapCheckClient {

    /**
     * States passed to onExtractionStateChanged. Values 6 to 10 keep them apart from the 1 to 5
     * used by IExtractorClient.
     */
    public static final int STATE_IDLE = 6;
    public static final int STATE_CHECKING = 7;
    public static final int STATE_COMPLETED = 8;
    public static final int STATE_FAILED_CANCELED = 9;
    public static final int STATE_FAILED = 10;
    
    void onMapCheckServiceConnected(Messenger m);
    void onExtractionStateChanged(int state);
    void onExtractionProgress(DownloadProgressInfo progress);
}

package com.syterix.android.benav.extractor;

import android.os.Messenger;

import com.google.android.vending.expansion.downloader.DownloadProgressInfo;

/** 
 * The abstraction of the extractor service user UI. All
 * significant service commands are reflected here.
 */
public interface IExtractorClient {
    /**
     * States passed to onExtractionStateChanged. Values 1 to 5 do not overlap the 6 to 10 used by
     * IMapCheckClient.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_EXTRACTING = 2;
    public static final int STATE_COMPLETED = 3;
    public static final int STATE_FAILED_CANCELED = 4;
    public static final int STATE_FAILED = 5;
    
    void onExtractorServiceConnected(Messenger m);
    void onExtractionStateChanged(int state);
    void onExtractionProgress(DownloadProgressInfo progress);
}

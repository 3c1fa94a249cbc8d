package com.syterix.android.benav.mapcheck;

import android.os.Messenger;

/** 
 * The abstraction of the map check service. All
 * significant service commands are reflected here.
 */
public interface IMapCheckService {
    /**
     * The same three commands as IExtractorService, implemented by BeNavMapCheckService.
     */
    void requestAbortExtraction();
    void requestExtractionStatus();
    void onClientUpdated(Messenger clientMessenger);
}

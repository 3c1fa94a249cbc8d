package com.syterix.android.benav.extractor;

import android.os.Messenger;

/** 
 * The abstraction of the extractor service. All
 * significant service commands are reflected here.
 */
public interface IExtractorService {
    void requestAbortExtraction();
    void requestExtractionStatus();
    /**
     * Receives the client's Messenger, carried by the marshaller under PARAM_MESSENGER.
     */
    void onClientUpdated(Messenger clientMessenger);
}

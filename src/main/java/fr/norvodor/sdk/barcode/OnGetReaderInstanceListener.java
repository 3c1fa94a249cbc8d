package fr.norvodor.sdk.barcode;

import java.util.EventListener;

/**
 * This interface is used to
 * get the instance of your reader when it
 * will be available (your reader has been opened)
 * each time you need to interact with your reader
 * you must have your reader instance {@link BarcodeInterface}
 */

public interface OnGetReaderInstanceListener extends EventListener {
    /**
     * Get reader instance
     *
     * @param reader Instance of BarcodeInterface to handle barcode devices
     */
    void OnGetReaderInstance(BarcodeInterface reader);
}

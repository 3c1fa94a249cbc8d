// Stand-in for the Honeywell imager SDK (com.hsm.barcode, a vendor library that no registry serves).
package com.hsm.barcode;

/**
 * Callbacks of the decoder while it decodes.
 */
public interface DecoderListener {

    /**
     * @return true to keep decoding
     */
    boolean onKeepGoingCallback();

    /**
     * @return true to keep reading several barcodes
     */
    boolean onMultiReadCallback();
}

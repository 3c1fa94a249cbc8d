// Stand-in for the Honeywell imager SDK (com.hsm.barcode, a vendor library that no registry serves).
package com.hsm.barcode;

public class DecoderException extends Exception {

    private final int mErrorCode;

    public DecoderException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}

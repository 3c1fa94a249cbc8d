package fr.norvodor.sdk.utils.core;

/**
 * Result codes of the SDK calls.
 */
public class CpcResult {

    public enum RESULT {
        OK,
        ERROR,
        IGNORE,
        IO,
        TIMEOUT,
        INVALID_PARAM,
        WRONG_STATE,
        WRONG_FORMAT,
        WRONG_ADDRESS,
        NO_DATA,
        NOT_FOUND,
        NOT_OPENED,
        NOT_CONNECTED,
        NOT_AUTHORIZED,
        NOT_IMPLEMENTED,
        ALREADY_SET,
        USB_NOT_AUTHENTICATED,
    }
}

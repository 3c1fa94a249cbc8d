package fr.norvodor.sdk.barcode;

import fr.norvodor.sdk.utils.core.CpcResult.RESULT;

/**
 * Calls common to every barcode reader. An asynchronous call answers through the reader's handler
 * with one of the MSG_ codes.
 */
public interface BarcodeInterface {

    int MSG_DATA_READY = 1;
    int MSG_DATA_TIMEOUT = 2;
    int MSG_DATA_ERROR = 3;

    /**
     * What the reader is doing. A command can start only from IDLE.
     */
    enum State {
        IDLE,
        INIT,
        SCAN,
        FIRMWARE,
        PARAMETER,
        SAVE_SETTINGS,
        BAUDRATE,
        HANDSHAKE,
    }

    enum BaudRate {
        BPS_300,
        BPS_600,
        BPS_1200,
        BPS_2400,
        BPS_4800,
        BPS_9600,
        BPS_19200,
        BPS_38400,
        BPS_57600,
        BPS_115200,
    }

    RESULT open(String id, int baudrate);

    void close();

    boolean isOpened();

    RESULT scan(boolean synchronous);

    RESULT abortScan();

    RESULT getData(byte[] data);

    int getDataLength();

    RESULT getSymbology(byte[] symbology);

    RESULT getFirmwareVersion();

    RESULT getFirmwareVersion(StringBuilder version);

    String getFirmwareVersionString();

    RESULT getParameterValue();

    RESULT getParameterValue(byte parameter, byte[] value);

    RESULT getParameterValue(byte parameter, byte[] value, boolean synchronous);

    byte[] getParameterValueBytes(byte parameter);

    RESULT setParameterValue(byte[] parameter, byte[] value, boolean synchronous);

    RESULT getScanTimeoutValue(int[] value, boolean synchronous);

    RESULT setScanTimeoutValue(int value);

    RESULT setBaudRate(BaudRate baudRate);

    RESULT enableHandShake(boolean enable);
}

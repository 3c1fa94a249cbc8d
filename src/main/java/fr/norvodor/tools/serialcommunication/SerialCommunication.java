/*
 * Common contract for serial port backends. Calls that return an int give ERROR_OK or a byte count
 * on success, and a negative ERROR_ constant on failure; the boolean and byte getters fall back to
 * false or 0.
 */
package fr.norvodor.tools.serialcommunication;

public interface SerialCommunication {

    /**
     * All failure codes are negative, so a result below zero is an error and any other value is a
     * count or ERROR_OK.
     */
    int ERROR_OK = 0;
    int ERROR_FAIL = -1;
    int ERROR_OPEN = -2;
    int ERROR_TIMEOUT = -3;
    int ERROR_OPEN_SECURITY_EXCEPTION = -4;
    int ERROR_OPEN_IO_EXCEPTION = -5;
    int ERROR_NOT_BOUND = -6;

    int openCom(String name, int iBaudRate);

    void closeCom();

    int sendCom(byte[] data, int len);

    int receiveCom(int timeout, int actualLen, byte[] buffer);

    void setRts(boolean enabled);

    boolean setLatency(byte latencyMs);

    byte getLatency();

    void flush();

    boolean isOpened();

    String[] listDevices();

    boolean getCts();

    int getQueueStatus();

    void setXonXoff(boolean enabled);

    void setHardwareFlowControl(boolean enabled);

    void setOnBindServiceListener(OnBindServiceListener listener);

}

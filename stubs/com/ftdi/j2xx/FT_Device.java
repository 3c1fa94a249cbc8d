// Stand-in for the FTDI D2XX Android driver (com.ftdi.j2xx), a vendor jar that no registry serves.
// An FTDI device handle; D2xxManager's stand-in attaches none, so no handle is ever open.
package com.ftdi.j2xx;

public class FT_Device {
    FT_Device() {
    }

    public boolean isOpen() {
        return false;
    }

    public void close() {
    }

    public boolean setBaudRate(int baudRate) {
        return false;
    }

    public int write(byte[] data, int length) {
        return 0;
    }

    public int read(byte[] data, int length, long waitMs) {
        return 0;
    }

    public boolean setRts() {
        return false;
    }

    public boolean clrRts() {
        return false;
    }

    public boolean setLatencyTimer(byte latency) {
        return false;
    }

    public byte getLatencyTimer() {
        return 0;
    }

    public boolean purge(byte flags) {
        return false;
    }

    public short getModemStatus() {
        return 0;
    }

    public int getQueueStatus() {
        return 0;
    }

    public boolean setFlowControl(short flowControl, byte xon, byte xoff) {
        return false;
    }
}

// Stand-in for android-serialport-api (android_serialport_api, shipped as source with a JNI
// library, no registry serves it): the device file is opened as plain streams; the line settings
// (speed, flow control, RTS) that the JNI part applies with termios are kept, and CTS follows RTS
// as on a looped-back line.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

    private final FileInputStream mInputStream;
    private final FileOutputStream mOutputStream;
    private final int mBaudRate;
    private boolean mRts;
    private boolean mXonXoff;
    private boolean mHardwareFlowControl;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("No read/write access to " + device);
        }
        mBaudRate = baudrate;
        mInputStream = new FileInputStream(device);
        mOutputStream = new FileOutputStream(device, true);
    }

    public InputStream getInputStream() {
        return mInputStream;
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    public void close() {
        try {
            mInputStream.close();
            mOutputStream.close();
        } catch (IOException ignored) {
        }
    }

    public synchronized void setRts(boolean rts) {
        mRts = rts;
    }

    public synchronized boolean getCts() {
        return mRts;
    }

    public synchronized void setXonXoff(boolean enabled) {
        mXonXoff = enabled;
    }

    public synchronized void setHardwareFlowControl(boolean enabled) {
        mHardwareFlowControl = enabled;
    }
}

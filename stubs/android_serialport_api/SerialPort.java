// Stand-in for android-serialport-api (android_serialport_api), not served (source + JNI library):
// opens the serial device file for reading and writing. Line settings (speed, RTS/CTS, XON/XOFF)
// need the native library and are not applied; CTS reads as off.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream inputStream;
    private final FileOutputStream outputStream;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        if (device.exists() && (!device.canRead() || !device.canWrite())) {
            throw new SecurityException("no read/write access to " + device);
        }
        inputStream = new FileInputStream(device);
        outputStream = new FileOutputStream(device);
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            inputStream.close();
            outputStream.close();
        } catch (IOException ignored) {
        }
    }

    public void setRts(boolean rts) {
    }

    public boolean getCts() {
        return false;
    }

    public void setXonXoff(boolean enable) {
    }

    public void setHardwareFlowControl(boolean enable) {
    }
}

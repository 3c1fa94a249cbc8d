// Stand-in for android-serialport-api (android_serialport_api), not served: lists the serial
// device files under /dev.
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {
    private static final String[] PREFIXES = {"ttyS", "ttyUSB", "ttyACM", "ttyHSL", "ttyMT"};

    public String[] getAllDevices() {
        List<String> devices = new ArrayList<>();
        File[] files = new File("/dev").listFiles();
        if (files != null) {
            for (File file : files) {
                for (String prefix : PREFIXES) {
                    if (file.getName().startsWith(prefix)) {
                        devices.add(file.getAbsolutePath());
                        break;
                    }
                }
            }
        }
        return devices.toArray(new String[0]);
    }
}

// Stand-in for android-serialport-api (android_serialport_api, shipped as source with a JNI
// library, no registry serves it): lists the serial device files of the drivers that
// /proc/tty/drivers names "serial".
package android_serialport_api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

    /**
     * @return "device (driver)" for each serial device file found
     */
    public String[] getAllDevices() {
        List<String> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.trim().split(" +");
                if (fields.length < 5 || !"serial".equals(fields[fields.length - 1])) {
                    continue;
                }
                File root = new File(fields[1]).getParentFile();
                String prefix = new File(fields[1]).getName();
                File[] files = root == null ? null : root.listFiles();
                if (files == null) {
                    continue;
                }
                for (File file : files) {
                    if (file.getName().startsWith(prefix)) {
                        devices.add(file.getName() + " (" + fields[0] + ")");
                    }
                }
            }
        } catch (IOException ignored) {
        }
        return devices.toArray(new String[0]);
    }
}

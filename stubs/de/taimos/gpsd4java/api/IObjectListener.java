// Stand-in for gpsd4java (de.taimos.gpsd4java), not served: the listener of gpsd reports.
package de.taimos.gpsd4java.api;

import de.taimos.gpsd4java.types.ATTObject;
import de.taimos.gpsd4java.types.DeviceObject;
import de.taimos.gpsd4java.types.DevicesObject;
import de.taimos.gpsd4java.types.SKYObject;
import de.taimos.gpsd4java.types.TPVObject;
import de.taimos.gpsd4java.types.subframes.SUBFRAMEObject;

public interface IObjectListener {
    void handleTPV(TPVObject tpv);

    void handleSKY(SKYObject sky);

    void handleATT(ATTObject att);

    void handleSUBFRAME(SUBFRAMEObject subframe);

    void handleDevices(DevicesObject devices);

    void handleDevice(DeviceObject device);
}

package fr.garrivex.libdroid_peripherique.Manager;

import android.app.Activity;

import fr.garrivex.libdroid_peripherique.CFIVE.CfiveRFID;
import fr.garrivex.libdroid_peripherique.InterfaceRFID;

/**
 * Gives the RFID reader of a terminal type (device config "rfidprovider"; -1: none).
 */
public class RFIDManager {

    private static RFIDManager instance;

    public static synchronized RFIDManager getInstance() {
        if (instance == null) instance = new RFIDManager();
        return instance;
    }

    /**
     * null when the terminal has no RFID reader.
     */
    public InterfaceRFID getRFIDCommunication(int idTerminal, Activity activity) {
        switch (idTerminal) {
            case BarCodeManager.TERMINAL_CFIVE:
                return new CfiveRFID();
            default:
                return null;
        }
    }
}

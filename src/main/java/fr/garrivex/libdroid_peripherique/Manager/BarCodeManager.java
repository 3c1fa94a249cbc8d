package fr.garrivex.libdroid_peripherique.Manager;

import android.app.Activity;
import android.content.Context;

import fr.garrivex.libdroid_peripherique.CFIVE.CfiveBarCode;
import fr.garrivex.libdroid_peripherique.InterfaceBarCode;

/**
 * Gives the barcode reader of a terminal type (device config "barcodeprovider"; -1: none).
 */
public class BarCodeManager {

    public static final int TERMINAL_CFIVE = 0;

    private static BarCodeManager instance;

    public static synchronized BarCodeManager getInstance() {
        if (instance == null) instance = new BarCodeManager();
        return instance;
    }

    /**
     * null when the terminal has no barcode reader.
     */
    public InterfaceBarCode getBarCodeCommunication(int idTerminal, Context context, Activity activity) {
        switch (idTerminal) {
            case TERMINAL_CFIVE:
                return CfiveBarCode.getInstance(context, activity);
            default:
                return null;
        }
    }
}

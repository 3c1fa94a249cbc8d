// Stand-in for the N776 GPIO vendor library (com.n776.gpio), not served. The N776 terminal's GPIO
// is a device and is not rebuilt: initialisation reports that no N776 board is present.
package com.n776.gpio;

public class IOManager {
    private static IOManager instance;

    public interface IOListener {
        void onChange(IOModule module);
    }

    private IOListener listener;

    public static synchronized IOManager getInstance() {
        if (instance == null) {
            instance = new IOManager();
        }
        return instance;
    }

    public boolean autoInitN776() {
        return false;
    }

    public void setListener(IOListener listener) {
        this.listener = listener;
    }
}

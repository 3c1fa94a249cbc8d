// Stand-in for the N776 GPIO vendor library (com.n776.gpio), not served: one GPIO line and its state.
package com.n776.gpio;

public class IOModule {
    public enum DEVICE_STATE {LOW, HIGH}

    private final String name;
    private final DEVICE_STATE stat;

    public IOModule(String name, DEVICE_STATE stat) {
        this.name = name;
        this.stat = stat;
    }

    public String getName() {
        return name;
    }

    public DEVICE_STATE getStat() {
        return stat;
    }
}

// Stand-in for BoomMenu's HamButton (com.nightonke.boommenu.BoomButtons): a wide button with text.
package com.nightonke.boommenu.BoomButtons;

public class HamButton {
    public static class Builder extends BoomButtonBuilder<Builder> {
    }
}

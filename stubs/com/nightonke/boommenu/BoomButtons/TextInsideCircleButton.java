// Stand-in for BoomMenu's TextInsideCircleButton (com.nightonke.boommenu.BoomButtons): a round button.
package com.nightonke.boommenu.BoomButtons;

public class TextInsideCircleButton {
    public static class Builder extends BoomButtonBuilder<Builder> {
    }
}

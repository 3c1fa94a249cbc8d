/*
 * Declares a callback for creating and displaying a ShowCarto fragment.
 */
package fr.garrivex.pilotings.fragment.guidage;

public class ShowCartoActions {
    public ShowCartoActions() {
    }

    public interface ShowCartoActionsCallback {
        void createAndDisplayShowCartoFragment();
    }
}

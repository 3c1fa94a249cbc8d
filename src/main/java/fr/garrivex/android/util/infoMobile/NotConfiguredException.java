/*
 * Checked exception thrown by the InfoMobile getters when they are called before configure.
 */
package fr.garrivex.android.util.infoMobile;

public class NotConfiguredException extends Exception {
    public NotConfiguredException() {
        super();
    }

    public NotConfiguredException(String error) {
        super(error);
    }
}

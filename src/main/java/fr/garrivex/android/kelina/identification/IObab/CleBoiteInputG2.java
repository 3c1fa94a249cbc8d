/*
 * Stores six independent on/off flags, Cle1 to Cle3 in a G group and a D group, each with its own
 * isX getter and setX setter; all start false and no method links one flag to another.
 */
package fr.garrivex.android.kelina.identification.IObab;

public class CleBoiteInputG2 {
    private boolean Cle1G;
    private boolean Cle2G;
    private boolean Cle3G;

    /**
     * The D flags match the G flags by name only; setting one side leaves the other as it was.
     */
    private boolean Cle1D;
    private boolean Cle2D;
    private boolean Cle3D;

    public boolean isCle1G() {
        return Cle1G;
    }

    public void setCle1G(boolean cle1G) {
        Cle1G = cle1G;
    }

    public boolean isCle2G() {
        return Cle2G;
    }

    public void setCle2G(boolean cle2G) {
        Cle2G = cle2G;
    }

    public boolean isCle3G() {
        return Cle3G;
    }

    public void setCle3G(boolean cle3G) {
        Cle3G = cle3G;
    }

    public boolean isCle1D() {
        return Cle1D;
    }

    public void setCle1D(boolean cle1D) {
        Cle1D = cle1D;
    }

    public boolean isCle2D() {
        return Cle2D;
    }

    public void setCle2D(boolean cle2D) {
        Cle2D = cle2D;
    }

    public boolean isCle3D() {
        return Cle3D;
    }

    public void setCle3D(boolean cle3D) {
        Cle3D = cle3D;
    }

}

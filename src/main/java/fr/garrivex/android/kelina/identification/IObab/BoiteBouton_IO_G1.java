/*
 * Stores twenty-two independent on/off flags in two matching groups of eleven, one whose names end
 * in G and one whose names end in D, each holding three Voy flags and eight Btn flags. Every flag
 * has its own isX getter and setX setter; none of them touches another flag, so the two groups
 * never affect each other and calls need no order. Without a constructor, all flags start false.
 */
package fr.garrivex.android.kelina.identification.IObab;

public class BoiteBouton_IO_G1 {
    /**
     * The G group has the same eleven flags as Bicomp_IO_G3, one for one, and nothing here
     * converts between the two classes.
     */
    private boolean VoyRG;
    private boolean VoyOG;
    private boolean VoyVG;
    private boolean Btn1G;
    private boolean Btn2G;
    private boolean Btn3G;
    private boolean Btn4G;
    private boolean Btn5G;
    private boolean Btn6G;
    private boolean Btn7G;
    private boolean Btn8G;

    /**
     * The D group repeats the same eleven names with a D suffix; keeping both groups in step is up
     * to the callers, as no method copies or compares them.
     */
    private boolean VoyRD;
    private boolean VoyOD;
    private boolean VoyVD;
    private boolean Btn1D;
    private boolean Btn2D;
    private boolean Btn3D;
    private boolean Btn4D;
    private boolean Btn5D;
    private boolean Btn6D;
    private boolean Btn7D;
    private boolean Btn8D;

    /**
     * Getters and setters here do a plain read or write of one field with no validation, so any
     * combination of true and false is accepted.
     */
    public boolean isBtn1G() {
        return Btn1G;
    }

    public void setBtn1G(boolean btn1G) {
        Btn1G = btn1G;
    }

    public boolean isBtn2G() {
        return Btn2G;
    }

    public void setBtn2G(boolean btn2G) {
        Btn2G = btn2G;
    }

    public boolean isBtn3G() {
        return Btn3G;
    }

    public void setBtn3G(boolean btn3G) {
        Btn3G = btn3G;
    }

    public boolean isBtn4G() {
        return Btn4G;
    }

    public void setBtn4G(boolean btn4G) {
        Btn4G = btn4G;
    }

    public boolean isBtn5G() {
        return Btn5G;
    }

    public void setBtn5G(boolean btn5G) {
        Btn5G = btn5G;
    }

    public boolean isBtn6G() {
        return Btn6G;
    }

    public void setBtn6G(boolean btn6G) {
        Btn6G = btn6G;
    }

    public boolean isBtn7G() {
        return Btn7G;
    }

    public void setBtn7G(boolean btn7G) {
        Btn7G = btn7G;
    }

    public boolean isBtn8G() {
        return Btn8G;
    }

    public void setBtn8G(boolean btn8G) {
        Btn8G = btn8G;
    }

    public boolean isBtn1D() {
        return Btn1D;
    }

    public void setBtn1D(boolean btn1D) {
        Btn1D = btn1D;
    }

    public boolean isBtn2D() {
        return Btn2D;
    }

    public void setBtn2D(boolean btn2D) {
        Btn2D = btn2D;
    }

    public boolean isBtn3D() {
        return Btn3D;
    }

    public void setBtn3D(boolean btn3D) {
        Btn3D = btn3D;
    }

    public boolean isBtn4D() {
        return Btn4D;
    }

    public void setBtn4D(boolean btn4D) {
        Btn4D = btn4D;
    }

    public boolean isBtn5D() {
        return Btn5D;
    }

    public void setBtn5D(boolean btn5D) {
        Btn5D = btn5D;
    }

    public boolean isBtn6D() {
        return Btn6D;
    }

    public void setBtn6D(boolean btn6D) {
        Btn6D = btn6D;
    }

    public boolean isBtn7D() {
        return Btn7D;
    }

    public void setBtn7D(boolean btn7D) {
        Btn7D = btn7D;
    }

    public boolean isBtn8D() {
        return Btn8D;
    }

    public void setBtn8D(boolean btn8D) {
        Btn8D = btn8D;
    }

    /**
     * The six Voy accessors follow the sixteen Btn ones, G before D, and behave the same way.
     */
    public boolean isVoyRG() {
        return VoyRG;
    }

    public void setVoyRG(boolean voyRG) {
        VoyRG = voyRG;
    }

    public boolean isVoyOG() {
        return VoyOG;
    }

    public void setVoyOG(boolean voyOG) {
        VoyOG = voyOG;
    }

    public boolean isVoyVG() {
        return VoyVG;
    }

    public void setVoyVG(boolean voyVG) {
        VoyVG = voyVG;
    }

    public boolean isVoyRD() {
        return VoyRD;
    }

    public void setVoyRD(boolean voyRD) {
        VoyRD = voyRD;
    }

    public boolean isVoyOD() {
        return VoyOD;
    }

    public void setVoyOD(boolean voyOD) {
        VoyOD = voyOD;
    }

    public boolean isVoyVD() {
        return VoyVD;
    }

    public void setVoyVD(boolean voyVD) {
        VoyVD = voyVD;
    }
}

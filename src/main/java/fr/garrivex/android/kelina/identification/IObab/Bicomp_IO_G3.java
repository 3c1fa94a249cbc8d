/*
 * Stores eleven independent on/off flags, three named VoyR, VoyO and VoyV and eight named Btn1 to
 * Btn8, each read through an isX method and written through a setX method. No member reads or
 * changes any flag but its own, so calls can come in any order and nothing is derived or checked;
 * with no constructor, every flag starts false as a Java boolean field default.
 */
package fr.garrivex.android.kelina.identification.IObab;

public class Bicomp_IO_G3 {

    private boolean VoyR;
    private boolean VoyO;
    private boolean VoyV;
    private boolean Btn1;
    private boolean Btn2;
    private boolean Btn3;
    private boolean Btn4;
    private boolean Btn5;
    private boolean Btn6;
    private boolean Btn7;
    private boolean Btn8;

    /**
     * Each getter returns its stored flag as is and each setter overwrites it, so repeated writes
     * keep only the last value.
     */
    public boolean isBtn1() {
        return Btn1;
    }

    public void setBtn1(boolean btn1) {
        Btn1 = btn1;
    }

    public boolean isBtn2() {
        return Btn2;
    }

    public void setBtn2(boolean btn2) {
        Btn2 = btn2;
    }

    public boolean isBtn3() {
        return Btn3;
    }

    public void setBtn3(boolean btn3) {
        Btn3 = btn3;
    }

    public boolean isBtn4() {
        return Btn4;
    }

    public void setBtn4(boolean btn4) {
        Btn4 = btn4;
    }

    public boolean isBtn5() {
        return Btn5;
    }

    public void setBtn5(boolean btn5) {
        Btn5 = btn5;
    }

    public boolean isBtn6() {
        return Btn6;
    }

    public void setBtn6(boolean btn6) {
        Btn6 = btn6;
    }

    public boolean isBtn7() {
        return Btn7;
    }

    public void setBtn7(boolean btn7) {
        Btn7 = btn7;
    }

    public boolean isBtn8() {
        return Btn8;
    }

    public void setBtn8(boolean btn8) {
        Btn8 = btn8;
    }

    public boolean isVoyR() {
        return VoyR;
    }

    public void setVoyR(boolean voyR) {
        VoyR = voyR;
    }

    public boolean isVoyO() {
        return VoyO;
    }

    public void setVoyO(boolean voyO) {
        VoyO = voyO;
    }

    public boolean isVoyV() {
        return VoyV;
    }

    public void setVoyV(boolean voyV) {
        VoyV = voyV;
    }
}

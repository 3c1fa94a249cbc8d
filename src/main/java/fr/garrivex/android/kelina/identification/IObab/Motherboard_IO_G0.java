/*
 * Stores twenty-four independent on/off flags: matching G and D groups of seven (three Voy flags,
 * a Bac flag and three Btn flags), two more Bac flags, six flags with longer names and two StopBac
 * flags, one per side. Each flag has its own isX getter and setX setter that read or write that
 * field alone, so no flag is derived from another and calls need no order. With no constructor,
 * every flag starts false.
 */
package fr.garrivex.android.kelina.identification.IObab;

public class Motherboard_IO_G0 {
    /**
     * Unlike BoiteBouton_IO_G1, each side here has only three Btn flags, Btn1 to Btn3, plus a BacG
     * or BacD flag beside them.
     */
    private boolean VoyRG;
    private boolean VoyOG;
    private boolean VoyVG;
    private boolean BacG;
    private boolean Btn1G;
    private boolean Btn2G;
    private boolean Btn3G;

    private boolean VoyRD;
    private boolean VoyOD;
    private boolean VoyVD;
    private boolean BacD;
    private boolean Btn1D;
    private boolean Btn2D;
    private boolean Btn3D;

    /**
     * Bac4R and BacAutre are not tied to either side and are set independently of BacG and BacD;
     * nothing stops both being true at once.
     */
    private boolean Bac4R;
    private boolean BacAutre;

    /**
     * These six flags are plain booleans like the rest; PointHautGauche, PointHautDroit and
     * PointHautUnique can all be true together, since no setter checks the others.
     */
    private boolean PointHautGauche;
    private boolean PointHautDroit;
    private boolean MarcheArriere;
    private boolean PointHautUnique;
    private boolean PointeDiamantActive;
    private boolean PinceVerrouille;

    /**
     * StopBacG and StopBacD are separate from BacG and BacD, so setting a StopBac flag leaves the
     * matching Bac flag unchanged.
     */
    private boolean StopBacG;
    private boolean StopBacD;


    /**
     * Accessors are not in field order, so find each flag by its name; every getter returns its
     * field as is and every setter overwrites it with no check.
     */
    public boolean isPointeDiamantActive() {
        return PointeDiamantActive;
    }

    public void setPointeDiamantActive(boolean pointeDiamantActive) {
        PointeDiamantActive = pointeDiamantActive;
    }

    public boolean isPinceVerrouille() {
        return PinceVerrouille;
    }

    public void setPinceVerrouille(boolean pinceVerrouille) {
        PinceVerrouille = pinceVerrouille;
    }

    public boolean isPointHautUnique() {
        return PointHautUnique;
    }

    public void setPointHautUnique(boolean pointHautUnique) {
        PointHautUnique = pointHautUnique;
    }

    public boolean isMarcheArriere() {
        return MarcheArriere;
    }

    public void setMarcheArriere(boolean marcheArriere) {
        MarcheArriere = marcheArriere;
    }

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

    public boolean isStopBacG() {
        return StopBacG;
    }

    public void setStopBacG(boolean stopBacG) {
        StopBacG = stopBacG;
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

    public boolean isStopBacD() {
        return StopBacD;
    }

    public void setStopBacD(boolean stopBacD) {
        StopBacD = stopBacD;
    }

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

    public boolean isBacG() {
        return BacG;
    }

    public void setBacG(boolean bacG) {
        BacG = bacG;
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

    public boolean isBacD() {
        return BacD;
    }

    public void setBacD(boolean bacD) {
        BacD = bacD;
    }

    public boolean isBac4R() {
        return Bac4R;
    }

    public void setBac4R(boolean bac4R) {
        Bac4R = bac4R;
    }

    public boolean isBacAutre() {
        return BacAutre;
    }

    public void setBacAutre(boolean bacAutre) {
        BacAutre = bacAutre;
    }

    public boolean isPointHautGauche() {
        return PointHautGauche;
    }

    public void setPointHautGauche(boolean pointHautGauche) {
        PointHautGauche = pointHautGauche;
    }

    public boolean isPointHautDroit() {
        return PointHautDroit;
    }

    public void setPointHautDroit(boolean pointHautDroit) {
        PointHautDroit = pointHautDroit;
    }
}

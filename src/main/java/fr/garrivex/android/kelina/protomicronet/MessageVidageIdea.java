/*
 * Holds the same two strings as MessageFinCircuitIdea, but through the default constructor only,
 * so both stay null until their setters are called.
 */
package fr.garrivex.android.kelina.protomicronet;

public class MessageVidageIdea {

    private String CodeTournee;
    private String Km;

    public String getCodeTournee() {
        return CodeTournee;
    }

    public void setCodeTournee(String codeTournee) {
        CodeTournee = codeTournee;
    }

    public String getKm() {
        return Km;
    }

    public void setKm(String km) {
        Km = km;
    }
}

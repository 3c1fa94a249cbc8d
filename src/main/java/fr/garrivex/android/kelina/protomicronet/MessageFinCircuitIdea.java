/*
 * Holds two strings, CodeTournee and Km, that its only constructor requires and passes through the
 * setters; the setters can still replace either value later.
 */
package fr.garrivex.android.kelina.protomicronet;

public class MessageFinCircuitIdea {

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

    public MessageFinCircuitIdea(String codeTournee, String km){

        this.setCodeTournee(codeTournee);
        this.setKm(km);

    }



}

/*
 * Carries twelve strings: CodeItineraire, CodeTournee, KmDepart, CodeEquip, CodeChauf with
 * NomChauf, and three numbered CodeRip and NomRip pairs, each read and written through its own
 * getter and setter. Values are filled either by the twelve-argument constructor or one setter at
 * a time after the empty constructor.
 */
package fr.garrivex.android.kelina.protomicronet;

public class MessageDebutCircuitIdea {

    private String CodeItineraire;
    private String CodeTournee;
    private String KmDepart;
    private String CodeEquip;
    private String CodeChauf;
    private String NomChauf;
    /**
     * The three Rip pairs are independent slots; nothing requires a code to have a name, or slot 2
     * to be filled before slot 3.
     */
    private String CodeRip1;
    private String NomRip1;
    private String CodeRip2;
    private String NomRip2;
    private String CodeRip3;
    private String NomRip3;

    /**
     * Leaves all twelve fields null until their setters are called, unlike BacIdea, which starts
     * its strings as empty.
     */
    public MessageDebutCircuitIdea(){

    }

    /**
     * Assigns each argument through its setter; since all twelve parameters are Strings, swapping
     * two arguments compiles without error and stores the values in each other's fields, and nulls
     * are stored as given.
     */
    public MessageDebutCircuitIdea(String codeItineraire, String codeTournee, String kmDepart, String codeEquip, String codeChauf, String nomChauf, String codeRip1, String nomRip1, String codeRip2, String nomRip2, String codeRip3, String nomRip3){
        this.setCodeItineraire(codeItineraire);
        this.setCodeTournee(codeTournee);
        this.setKmDepart(kmDepart);

        this.setCodeEquip(codeEquip);
        this.setCodeChauf(codeChauf);
        this.setNomChauf(nomChauf);

        this.setCodeRip1(codeRip1);
        this.setNomRip1(nomRip1);
        this.setCodeRip2(codeRip2);
        this.setNomRip2(nomRip2);
        this.setCodeRip3(codeRip3);
        this.setNomRip3(nomRip3);

    }

    /**
     * Getters return the stored reference as is, which is null if neither a constructor argument
     * nor a setter provided a value.
     */
    public String getCodeItineraire() {
        return CodeItineraire;
    }

    public void setCodeItineraire(String codeItineraire) {
        CodeItineraire = codeItineraire;
    }

    public String getCodeTournee() {
        return CodeTournee;
    }

    public void setCodeTournee(String codeTournee) {
        CodeTournee = codeTournee;
    }

    public String getKmDepart() {
        return KmDepart;
    }

    public void setKmDepart(String kmDepart) {
        KmDepart = kmDepart;
    }

    public String getCodeEquip() {
        return CodeEquip;
    }

    public void setCodeEquip(String codeEquip) {
        CodeEquip = codeEquip;
    }

    public String getCodeChauf() {
        return CodeChauf;
    }

    public void setCodeChauf(String codeChauf) {
        CodeChauf = codeChauf;
    }

    public String getNomChauf() {
        return NomChauf;
    }

    public void setNomChauf(String nomChauf) {
        NomChauf = nomChauf;
    }


    public String getCodeRip1() {
        return CodeRip1;
    }

    public void setCodeRip1(String codeRip1) {
        CodeRip1 = codeRip1;
    }

    public String getNomRip1() {
        return NomRip1;
    }

    public void setNomRip1(String nomRip1) {
        NomRip1 = nomRip1;
    }

    public String getCodeRip2() {
        return CodeRip2;
    }

    public void setCodeRip2(String codeRip2) {
        CodeRip2 = codeRip2;
    }

    public String getNomRip2() {
        return NomRip2;
    }

    public void setNomRip2(String nomRip2) {
        NomRip2 = nomRip2;
    }

    public String getCodeRip3() {
        return CodeRip3;
    }

    public void setCodeRip3(String codeRip3) {
        CodeRip3 = codeRip3;
    }

    public String getNomRip3() {
        return NomRip3;
    }

    public void setNomRip3(String nomRip3) {
        NomRip3 = nomRip3;
    }
}

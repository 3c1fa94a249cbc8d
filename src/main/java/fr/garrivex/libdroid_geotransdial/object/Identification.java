/*
 * Copies the ack value, note, client id and user id from a FluxIdentification into a mutable
 * holder. Values are taken as returned, with no defaults, so a null from the flux stays null; the
 * setters replace them one at a time. It is not Serializable.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxIdentification;

public class Identification {

    private int mAck;
    private String mNote;
    private String mIdClient;
    private String mIdUtilisateur;

    public Identification(FluxIdentification flux) {
        mAck = flux.getAck();
        mNote = flux.getNote();
        mIdClient = flux.getIdClient();
        mIdUtilisateur = flux.getIdUtilisateur();
    }

    public int getAck() {
        return mAck;
    }

    public void setAck(int ack) {
        mAck = ack;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String note) {
        mNote = note;
    }

    public String getIdClient() {
        return mIdClient;
    }

    public void setIdClient(String idClient) {
        mIdClient = idClient;
    }

    public String getIdUtilisateur() {
        return mIdUtilisateur;
    }

    public void setIdUtilisateur(String idUtilisateur) {
        mIdUtilisateur = idUtilisateur;
    }
}

/*
 * Maps an Identification element with four required attributes, with Ack read as an int and Note,
 * IdClient and IdUtilisateur kept as text. A missing attribute or an Ack that is not a whole
 * number makes the read fail, and nothing here gives meaning to particular Ack values.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Identification", strict = false)
public class FluxIdentification {

    @Attribute(name = "Ack")
    private int mAck;
    @Attribute(name = "Note")
    private String mNote;
    @Attribute(name = "IdClient")
    private String mIdClient;
    @Attribute(name = "IdUtilisateur")
    private String mIdUtilisateur;

    public int getAck() {
        return mAck;
    }

    public void setAck(int mAck) {
        this.mAck = mAck;
    }

    public String getNote() {
        return mNote;
    }

    public void setNote(String mNote) {
        this.mNote = mNote;
    }

    public String getIdClient() {
        return mIdClient;
    }

    public void setIdClient(String mIdClient) {
        this.mIdClient = mIdClient;
    }

    public String getIdUtilisateur() {
        return mIdUtilisateur;
    }

    public void setIdUtilisateur(String mIdUtilisateur) {
        this.mIdUtilisateur = mIdUtilisateur;
    }
}

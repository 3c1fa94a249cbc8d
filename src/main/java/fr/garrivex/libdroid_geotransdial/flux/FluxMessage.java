/*
 * Maps one Message XML element through the Simple XML framework. Id, CodeMessage, DateHeureEnvoi,
 * Expediteur, MessageTexte and AckAttendu are required attributes, so a message lacking any of
 * them fails to read, while the two numeric ids are optional. The timestamp and the ack flag are
 * kept as raw strings and are never parsed here.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Message", strict = false)
public class FluxMessage {
    @Attribute(name = "Id")
    private int mId;

    @Attribute(name = "CodeMessage")
    private String mCode;

    @Attribute(name = "DateHeureEnvoi")
    private String mDH;

    @Attribute(name = "Expediteur")
    private String mFrom;

    @Attribute(name = "MessageTexte")
    private String mMessage;

    /**
     * Optional int: when the attribute is absent it keeps the default 0, so a stored 0 cannot be
     * told apart from a missing value; IdServeur below behaves the same way.
     */
    @Attribute(name = "IdBoitier", required = false)
    private int mIdBoitier;

    @Attribute(name = "IdServeur", required = false)
    private int mIdServer;

    @Attribute(name = "AckAttendu")
    private String mAck;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getFrom() {
        return mFrom;
    }

    public void setFrom(String mFrom) {
        this.mFrom = mFrom;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    /**
     * getDh/setDh and getDH/setDH both read and write the same mDH field, so a change made through
     * either pair shows up in the other.
     */
    public String getDh() {
        return mDH;
    }

    public void setDh(String mDH) {
        this.mDH = mDH;
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public int getIdBoitier() {
        return mIdBoitier;
    }

    public void setIdBoitier(int mIdBoitier) {
        this.mIdBoitier = mIdBoitier;
    }

    public int getIdServer() {
        return mIdServer;
    }

    public void setIdServer(int mIdServer) {
        this.mIdServer = mIdServer;
    }

    public String getDH() {
        return mDH;
    }

    public void setDH(String mDH) {
        this.mDH = mDH;
    }

    public String getAck() {
        return mAck;
    }

    public void setAck(String mAck) {
        this.mAck = mAck;
    }
}

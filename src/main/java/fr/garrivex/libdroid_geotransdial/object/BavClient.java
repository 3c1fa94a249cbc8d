/*
 * Wraps one client received as FluxBavClient, copying its id, name, company, phone and email.
 * Identity is the client id alone: equals and hashCode both use it, so two instances with the same
 * id match in hash sets and maps even when their other fields differ.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxBavClient;

import java.io.Serializable;

public class BavClient implements Serializable, Cloneable {
    private int mClientID = -1;
    private String mClientName="";
    private String mClientEntreprise="";
    private String mClientTelephone="";
    private String mClientEmail="";

    public BavClient(FluxBavClient client)
    {
        mClientID =client.getId();
        mClientName =client.getNom();
        mClientEntreprise =client.getEntreprise();
        mClientTelephone =client.getTelephone();
        mClientEmail =client.getEmail();
    }

    public String getClientName() {
        return mClientName;
    }

    public void setClientName(String clientName) {
        this.mClientName = clientName;
    }

    public int getClientID() {
        return mClientID;
    }

    public void setClientID(int clientID) {
        this.mClientID = clientID;
    }

    /**
     * Object.clone copies field by field; every field is an int or a String, so the copy shares no
     * mutable state, and if cloning fails, it logs and returns null.
     */
    public BavClient clone() {
        BavClient clone = null;
        try{

            clone = (BavClient) super.clone();

        }catch (Exception e) {
            Log.e("PavMatiere","error in clone : " + e.getMessage());
        }
        return clone;
    }

    @Override
    public boolean equals(Object vehicle) {

        if (vehicle instanceof BavClient)
            return (((BavClient)vehicle).getClientID() == getClientID());

        return false;
    }

    @Override
    public int hashCode() {
        return getClientID();
    }
}

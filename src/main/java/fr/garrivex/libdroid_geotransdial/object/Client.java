/*
 * Holds the client, box, server and vehicle identifiers from a FluxClient, with defaults filled in
 * where the flux gives nothing. Ids are copied as given, while a zero maximum weight or a null
 * plate or vehicle name keeps the field's initial value.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxClient;

public class Client {

    private String mClientName ="";
    /**
     * The ids start at -1, but the constructor overwrites all of them with the flux values.
     */
    private long mClientID =-1;
    private long mIdBoitier =-1;
    private long mIdServer =-1;
    private long mIdVehicule =-1;
    private long mIdCatVehicule =-1;
    /**
     * 10000 is the fallback weight used when the flux reports 0.
     */
    private int mPoidsMaxVehicule=10000;
    private String mImmat="";
    private String mVehiculeName ="";

    /**
     * The name and the five ids are copied straight, so a null name stays null. The other three
     * values are copied only when the flux provides them.
     */
    public Client(FluxClient pFluxClient)
    {
        mClientName = pFluxClient.getName();
        mClientID = pFluxClient.getId();
        mIdBoitier = pFluxClient.getIdBoitier();
        mIdServer = pFluxClient.getIdServer();
        mIdVehicule = pFluxClient.getIdVehi();
        mIdCatVehicule = pFluxClient.getIdCatVehi();
        // For example, a flux weight of 0 leaves 10000, while 3500 replaces it. A negative value
        // is also copied.
        if(pFluxClient.getPoidsMax() != 0)
            mPoidsMaxVehicule = pFluxClient.getPoidsMax();
        // A null plate or vehicle name keeps the empty string, so these getters never return null
        // after construction.
        if(pFluxClient.getImmat() != null)
            mImmat = pFluxClient.getImmat();
        if(pFluxClient.getVehiculeName() != null)
            mVehiculeName = pFluxClient.getVehiculeName();
    }

    public String getClientName() {
        return mClientName;
    }

    public void setClientName(String clientName) {
        this.mClientName = clientName;
    }

    public long getClientID() {
        return mClientID;
    }

    public void setClientID(long clientID) {
        this.mClientID = clientID;
    }

    public long getIdBoitier() {
        return mIdBoitier;
    }

    public void setIdBoitier(long idBoitier) {
        this.mIdBoitier = idBoitier;
    }

    public long getIdServer() {
        return mIdServer;
    }

    public void setIdServer(long idServer) {
        this.mIdServer = idServer;
    }

    public long getIdVehicule() {
        return mIdVehicule;
    }

    public void setIdVehicule(long idVehicule) {
        this.mIdVehicule = idVehicule;
    }

    public long getIdCatVehicule() {
        return mIdCatVehicule;
    }

    public void setIdCatVehicule(long idCatVehicule) {
        this.mIdCatVehicule = idCatVehicule;
    }

    public int getPoidsMaxVehicule() {
        return mPoidsMaxVehicule;
    }

    public void setPoidsMaxVehicule(int poidsMaxVehicule) {
        this.mPoidsMaxVehicule = poidsMaxVehicule;
    }

    public String getImmat() {
        return mImmat;
    }

    public void setImmat(String immat) {
        this.mImmat = immat;
    }

    public String getmVehiculeName() {
        return mVehiculeName;
    }

    public void setmVehiculeName(String VehiculeName) {
        this.mVehiculeName = VehiculeName;
    }

    /**
     * Prints every field, with the string values in single quotes so an empty name remains visible
     * in logs.
     */
    @Override
    public String toString() {
        return "Client{" +
                "mClientName='" + mClientName + '\'' +
                ", mClientID=" + mClientID +
                ", mIdBoitier=" + mIdBoitier +
                ", mIdServer=" + mIdServer +
                ", mIdVehicule=" + mIdVehicule +
                ", mIdCatVehicule=" + mIdCatVehicule +
                ", mPoidsMaxVehicule=" + mPoidsMaxVehicule +
                ", mImmat='" + mImmat + '\'' +
                ", mVehiculeName='" + mVehiculeName + '\'' +
                '}';
    }
}

/*
 * Holds one client entry read from the attributes of a Client element by Simple XML. It links
 * server, box, vehicle and vehicle category ids with a name, and adds an optional plate, vehicle
 * name and maximum weight.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "Client", strict = false)
public class FluxClient {

    /**
     * The ids are longs, so values above the int range are read without overflow. Id, IdServeur,
     * IdBoitier, IdVehicule, IdCatVehicule and Nom are required, and a missing one makes the read
     * fail.
     */
    @Attribute(name = "Id")
    private long id;
    @Attribute(name = "IdServeur")
    private long idServer;
    @Attribute(name = "IdBoitier")
    private long idBoitier;
    @Attribute(name = "IdVehicule")
    private long idVehi;
    @Attribute(name = "IdCatVehicule")
    private long idCatVehi;
    /**
     * Optional and stored as an int, unlike the long ids. When absent it stays 0, which cannot be
     * told apart from an explicit 0.
     */
    @Attribute(name = "PoidsMax", required = false)
    private int poidsMax;

    @Attribute(name = "Nom")
    private String name;
    /**
     * Optional strings such as this one stay null when absent.
     */
    @Attribute(name = "Immatriculation", required = false)
    private String immat;
    @Attribute(name = "NomVehicule", required = false)
    private String vehiculeName;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getIdBoitier() {
        return idBoitier;
    }

    public void setIdBoitier(long idBoitier) {
        this.idBoitier = idBoitier;
    }

    public long getIdServer() {
        return idServer;
    }

    public void setIdServer(long idServer) {
        this.idServer = idServer;
    }

    public long getIdVehi() {
        return idVehi;
    }

    public void setIdVehi(long idVehi) {
        this.idVehi = idVehi;
    }

    public long getIdCatVehi() {
        return idCatVehi;
    }

    public void setIdCatVehi(long idCatVehi) {
        this.idCatVehi = idCatVehi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImmat() {
        return immat;
    }

    public void setImmat(String immat) {
        this.immat = immat;
    }

    public int getPoidsMax() {
        return poidsMax;
    }

    public void setPoidsMax(int poidsMax) {
        this.poidsMax = poidsMax;
    }

    public String getVehiculeName() {
        return vehiculeName;
    }

    public void setVehiculeName(String vehiculeName) {
        this.vehiculeName = vehiculeName;
    }

}

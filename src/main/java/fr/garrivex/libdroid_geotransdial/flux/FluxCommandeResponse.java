/*
 * Maps a CommandeReponse XML element to a Java object through Simple XML annotations: each
 * attribute fills one private field, and getters and setters expose it. Because strict = false,
 * extra attributes or child elements in the server's XML are ignored instead of making the read
 * fail.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "CommandeReponse", strict = false)
public class FluxCommandeResponse {
    /**
     * Optional int, so the field stays 0 when Id is absent.
     */
    @Attribute(name = "Id", required = false)
    private int idCommande;

    @Attribute(name = "Name", required = false)
    private String commandeName;

    @Attribute(name = "Note", required = false)
    private String infoResponsServeur;

    /**
     * Ack is the only required attribute here, so a CommandeReponse without it cannot be
     * deserialized.
     */
    @Attribute(name = "Ack", required = true)
    private String reponseServeur;

    /**
     * Simple XML turns the DateReponse text into a Date through its own date transform; the field
     * stays null when the attribute is absent.
     */
    @Attribute(name = "DateReponse", required = false)
    private Date dateResponse;

    public int getIdCommande() {
        return idCommande;
    }

    public void setIdCommande(int idCommande) {
        this.idCommande = idCommande;
    }

    public String getCommandeName() {
        return commandeName;
    }

    public void setCommandeName(String commandeName) {
        this.commandeName = commandeName;
    }

    public String getReponseServeur() {
        return reponseServeur;
    }

    public void setReponseServeur(String reponseServeur) {
        this.reponseServeur = reponseServeur;
    }

    public String getInfoResponsServeur() {
        return infoResponsServeur;
    }

    public void setInfoResponsServeur(String infoResponsServeur) {
        this.infoResponsServeur = infoResponsServeur;
    }

    public Date getDateResponse() {
        return dateResponse;
    }

    public void setDateResponse(Date dateResponse) {
        this.dateResponse = dateResponse;
    }


}

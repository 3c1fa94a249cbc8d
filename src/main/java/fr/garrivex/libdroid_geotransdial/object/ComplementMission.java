/*
 * Holds a complement code, its value and an id, all read from a FluxComplementMissionInitValeur
 * when built.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxComplementMissionInitValeur;

import java.io.Serializable;
import java.util.List;

public class ComplementMission implements Cloneable, Serializable {
    /*
     * Attributs
     */
    private List<ComplementMission> lComplementMission;
    private String mCodeComplement;
    private String mValeur;
	private String mId;
	
    public ComplementMission(FluxComplementMissionInitValeur pFluxComplementMissionInitValeur){    	
    	this.setmCodeComplement(pFluxComplementMissionInitValeur.getComplementCode());
    	this.setmValeur(pFluxComplementMissionInitValeur.getValeur());
    	// The id is assigned directly and has no setter, so it keeps the flux value from
    	// construction on.
    	mId = pFluxComplementMissionInitValeur.getIdComplement();
    }

    /**
     * The nested list is never set by the constructor, so this returns null until
     * setlComplementMission is called.
     */
    public List<ComplementMission> getlComplementMission() {
        return lComplementMission;
    }

    public void setlComplementMission(List<ComplementMission> pLComplementMission) {
        this.lComplementMission = pLComplementMission;
    }

    public String getCodeComplement() {
        return mCodeComplement;
    }

    public void setmCodeComplement(String pMCodeComplement) {
        this.mCodeComplement = pMCodeComplement;
    }

    public String getValeur() {
        return mValeur;
    }
    
	public String getId() {
		return mId;
	}

    public void setmValeur(String pMValeur) {
        this.mValeur = pMValeur;
    }
}

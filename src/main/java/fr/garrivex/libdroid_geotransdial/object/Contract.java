/*
 * Holds a client contract taken from a FluxContract: id, label, client name and client id, plus a
 * list of theoretical circuits set afterwards. Equality and hash code use only the id, so
 * contracts with the same id stand for each other in sets and maps whatever their other fields.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxContract;

import java.io.Serializable;
import java.util.List;

public class Contract implements Serializable{
	private Long id = 0L;
	private String libelle = "";
	private String mClientName = "";
	private long mClientID = -1;
	/**
	 * Stays null until setCircuitList is called; toString prints it through each CircuitTheo's
	 * toString.
	 */
	private List<CircuitTheo> circuitList;

	public Contract(FluxContract pFluxContract){
		mClientName = pFluxContract.getClientName();
		mClientID = pFluxContract.getClientId();
		this.libelle = pFluxContract.getLibelle();
		this.id=pFluxContract.getContractId();
	}

	public Long getId() {
		return id;
	}
	public String getLibelle() {
		return libelle;
	}
	public List<CircuitTheo> getCircuitList() {
		return circuitList;
	}
	public void setCircuitList(List<CircuitTheo> circuitList) {
		this.circuitList = circuitList;
	}

	public String getmClientName() {
		return mClientName;
	}

	public long getmClientID() {
		return mClientID;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Contract contract = (Contract) o;
		// Calls equals on this object's id, so the id must be non-null here; hashCode instead maps
		// a null id to 0.
		return id.equals(contract.id);
	}

	@Override
	public int hashCode() {
		return id != null ? id.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "Contract{" +
				"id=" + id +
				", libelle='" + libelle + '\'' +
				", mClientName='" + mClientName + '\'' +
				", mClientID=" + mClientID +
				", circuitList=" + circuitList +
				'}';
	}
}

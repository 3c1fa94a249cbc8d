/*
 * Holds a client's label and category id, both copied from a FluxClientRi when built; its contract
 * list is not filled by the constructor and stays null until setContracts is called.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxClientRi;

import java.io.Serializable;
import java.util.List;

public class ClientRi implements Serializable {
	
	private String libelle;
	private Integer categorieId;
	/**
	 * Package-visible field; getContract hands back this same list, not a copy.
	 */
	List<Contract> contracts;
	
	public ClientRi(FluxClientRi fluxClientRi) {
		this.categorieId = fluxClientRi.getCategorie();
		this.libelle = fluxClientRi.getLibelle();
	}
	public String getLibelle() {
		return libelle;
	}
	public Integer getCategorieId() {
		return categorieId;
	}
	
	public List<Contract> getContract() {
		return contracts;
	}
	public void setContracts(List<Contract> contracts) {
		this.contracts = contracts;
	}

	@Override
	public String toString() {
		return "ClientRi{" +
				", libelle='" + libelle + '\'' +
				", categorieId=" + categorieId +
				", contracts=" + contracts +
				'}';
	}
}

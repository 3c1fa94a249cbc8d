package fr.garrivex.libdroid_geotransdial.object.Dasri;

import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriCustomer;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A DASRI customer (usager) read from FluxDasriCustomer.
 */
@Getter @Setter
public class DasriCustomer implements Serializable, Cloneable {

	private int id;
	private String companyName;
	private String siret;

	public DasriCustomer(FluxDasriCustomer flux) {
		id = flux.getmId();
		companyName = flux.getmSoc();
		siret = flux.getmSiret();
	}

	@Override
	public DasriCustomer clone() {
		try {
			return (DasriCustomer) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}

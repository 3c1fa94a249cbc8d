/*
 * Holds one vehicle's id, category id, name, registration and reference as plain getters and
 * setters; the default constructor leaves ids at -1 and strings empty, while the flux constructor
 * copies each value from a FluxVehicle through the setters.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxVehicle;

import java.io.Serializable;

public class Vehicle implements Serializable {

	/**
	 * -1 marks an id that was never set.
	 */
	private int mId = -1 ;
	public int getId() { return mId ; }
	public void setId(int id) { mId = id ; }

	private int mIdCat = -1 ;
	public int getIdCat() { return mIdCat ; }
	public void setIdCat(int idcat) { mIdCat = idcat ; }

	private String mName = "" ;
	public String getName() { return mName ; }
	public void setName(String name) { mName = name ; }

	private String mImmat = "" ;
	public String getImmat() { return mImmat ; }
	public void setImmat(String immat) { mImmat = immat ; }

	private String mRef = "" ;
	public String getRef() { return mRef ; }
	public void setRef(String ref) { mRef = ref ; }

	/**
	 * Constructeur par defaut du vehicule.
	 */
	public Vehicle() {

		mId = -1 ;
		mIdCat = -1 ;
		mName = "" ;
		mImmat = "" ;
		mRef = "" ;
	}

	/**
	 * Constructeur du vehicule.
	 * @param vehicle vehicule issu du flux.
	 */
	public Vehicle(FluxVehicle vehicle) {

		// Values are stored as returned, so a null string from the flux replaces the empty
		// default.
		setId(vehicle.getId()) ;
		setIdCat(vehicle.getIdCat()) ;
		setName(vehicle.getName()) ;
		setImmat(vehicle.getImmat()) ;
		setRef(vehicle.getRef()) ;
	}

}

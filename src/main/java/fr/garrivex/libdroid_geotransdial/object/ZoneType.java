/*
 * Converts a FluxTypeZone record into a zone type carrying client, name, picture, colour and
 * classe values. The child list starts empty and is filled only through getListChild or
 * setListChild. setName never stores a null name, but the flux constructor copies the name as
 * given.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxTypeZone;

import java.io.Serializable;
import java.util.ArrayList;

public class ZoneType implements Serializable, Cloneable {

	private int mId = -1;
	private int mIdClient = -1;
	private String mClientName;
	private String mName;
	private String mPicture;
	private String mColor;
	private ArrayList<ZoneType> mListChild;

	/**
	 * Kept only when the no-argument constructor runs; the flux constructor replaces it.
	 */
	private long mClasse = 10091;

	public ZoneType() {
		super();
	}

	public ZoneType(FluxTypeZone fluxZoneType) {
		super();
		mId = fluxZoneType.getId();
		mIdClient = fluxZoneType.getIdClient();
		mClientName = fluxZoneType.getClientName();
		mName = fluxZoneType.getName();
		mPicture = fluxZoneType.getImageName();
		mColor = fluxZoneType.getColor();
		mClasse = fluxZoneType.getClasse();

		// Children are not taken from the flux; the list always starts empty here.
		mListChild = new ArrayList<ZoneType>();
	}

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public int getIdClient() {
		return mIdClient;
	}

	public void setIdClient(int idClient) {
		this.mIdClient = idClient;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		if (name == null)
			name = "No Name";
		mName = name;
	}

	/**
	 * Created on demand since the no-argument constructor leaves it null; callers add children by
	 * modifying the returned list directly.
	 */
	public ArrayList<ZoneType> getListChild() {
		if (mListChild == null)
			mListChild = new ArrayList<ZoneType>();
		return mListChild;
	}

	public void setListChild(ArrayList<ZoneType> listChild) {
		this.mListChild = listChild;
	}

	public long getClasse() {
		return mClasse;
	}

	public void setClasse(long classe) {
		this.mClasse = classe;
	}

	public String getClientName() {
		return mClientName;
	}

	public void setClientName(String clientName) {
		this.mClientName = clientName;
	}

	public String getPicture() {
		return mPicture;
	}

	public void setPicture(String picture) {
		this.mPicture = picture;
	}

	public String getColor() {
		return mColor;
	}

	public void setColor(String color) {
		this.mColor = color;
	}
}

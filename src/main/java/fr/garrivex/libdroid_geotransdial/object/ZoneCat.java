/*
 * Builds a category tree from a FluxCatZone record by recursing through its children, so the whole
 * subtree is converted at construction.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxCatZone;

import java.io.Serializable;
import java.util.ArrayList;

public class ZoneCat implements Serializable, Cloneable {

	private int mId = -1;
	private int mIdClient = -1;
	private int mIdParent = -1;
	private String mName;
	private ArrayList<ZoneCat> mListChild;

	public ZoneCat() {
		super();
	}

	public ZoneCat(FluxCatZone fluxZoneCat) {
		super();
		mId = fluxZoneCat.getId();
		mIdClient = fluxZoneCat.getIdClient();
		// parseInt throws on a null, empty or non-numeric parent id, and the exception is
		// swallowed, leaving the -1 default. For example "" gives -1 and "7" gives 7.
		try {
			mIdParent = Integer.parseInt(fluxZoneCat.getIdParent());
		} catch (Exception e) {
		}
		mName = fluxZoneCat.getName();
		mListChild = new ArrayList<ZoneCat>();
		// Requires a non-null child list; each child becomes a new ZoneCat, which repeats the same
		// conversion for its own children.
		for (FluxCatZone fc : fluxZoneCat.getListChild()) {
			mListChild.add(new ZoneCat(fc));
		}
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

	public int getIdParent() {
		return mIdParent;
	}

	public void setIdParent(int idParent) {
		this.mIdParent = idParent;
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
	 * Created on demand because the no-argument constructor leaves the list null.
	 */
	public ArrayList<ZoneCat> getListChild() {
		if (mListChild == null)
			mListChild = new ArrayList<ZoneCat>();
		return mListChild;
	}

	public void setListChild(ArrayList<ZoneCat> listChild) {
		this.mListChild = listChild;
	}

}

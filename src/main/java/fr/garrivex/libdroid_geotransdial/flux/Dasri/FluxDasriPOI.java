/*
 * Maps one poi XML element to an object through Simple XML, with plain getters and setters. Every
 * attribute except cbcode is required, so a poi missing id, lib, pid, uid or zid fails to parse.
 */
package fr.garrivex.libdroid_geotransdial.flux.Dasri;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "poi", strict = false)
public class FluxDasriPOI {

	@Attribute(name = "id")
	private int mId;
	@Attribute(name = "lib")
	private String mLibelle;
	/**
	 * pid is kept as a String while uid and zid are ints, so a non-numeric uid or zid fails to
	 * parse.
	 */
	@Attribute(name = "pid")
	private String mPid;
	@Attribute(name = "uid")
	private int mUid;
	@Attribute(name = "zid")
	private int mZid;
	@Attribute(name = "cbcode", required = false)
	private String mCbcode;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmLibelle() {
		return mLibelle;
	}

	public void setmLibelle(String mLibelle) {
		this.mLibelle = mLibelle;
	}

	public String getmPid() {
		return mPid;
	}

	public void setmPid(String mPid) {
		this.mPid = mPid;
	}

	public int getmUid() {
		return mUid;
	}

	public void setmUid(int mUid) {
		this.mUid = mUid;
	}

	public int getmZid() {
		return mZid;
	}

	public void setmZid(int mZid) {
		this.mZid = mZid;
	}

	public String getmCbcode() {
		return mCbcode;
	}

	public void setmCbcode(String mCbcode) {
		this.mCbcode = mCbcode;
	}
}

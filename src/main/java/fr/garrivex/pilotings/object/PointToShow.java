/*
 * Holds one serializable map point: an id, a name, a latitude and longitude, and a date string.
 * Four of the five constructors stamp the current time as yyyy-MM-dd HH:mm:ss; the skipDate
 * constructor can leave the date empty. changeDate restamps it later, and setDate stores any text
 * as given.
 */
package fr.garrivex.pilotings.object;

import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.Zone;

import java.io.Serializable;

public class PointToShow implements Serializable {

	public static final int ID_TO_CLEAR_MAP = -128;
	
	/**
	 * Stays -1 unless the point is built from a Zone or setID is called.
	 */
	private int mID = -1;
	private String mName = "";
	private double mLat = 0;
	private double mLon = 0;
	private String mDate = "";
	
	
	public PointToShow(double lat, double lon) {
		mLat = lat;
		mLon = lon;
		mDate = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * With skipDate true, the date keeps its initial empty string.
	 */
	public PointToShow(double lat, double lon, boolean skipDate) {
		mLat = lat;
		mLon = lon;
		if (!skipDate) {
			mDate = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
		}
	}
	public PointToShow(Zone pZone) {
		mID = pZone.getID();
		mName = pZone.getName();
		
		// The access coordinates are used only when both are non-zero; if either is exactly 0 the
		// zone's own position is used, e.g. access (45.2, 0) falls back to getLat/getLon.
		if (pZone.getAccessLat() == 0 || pZone.getAccessLon() == 0) {
			mLat = pZone.getLat();
			mLon = pZone.getLon();
		} else {
			mLat = pZone.getAccessLat();
			mLon = pZone.getAccessLon();	
		}
		mDate = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
	}
	
	public PointToShow(String name, double lat, double lon) {
		mName = name;
		mLat = lat;
		mLon = lon;
		mDate = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * The parts are joined into the name in reverse parameter order, e.g. ("12", "30", "45", "N")
	 * gives "N 45 30 12", and the position stays at 0, 0.
	 */
	public PointToShow(String sec, String min, String degree, String dir) {
		this.mName = dir + " " + degree + " " + min + " " + sec;
		 this.mLat = 0;
		 this.mLon = 0;
		 mDate = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
	}
	
	public int getID() {
		return mID;
	}
	public void setID(int iD) {
		mID = iD;
	}
	public String getName() {
		return mName;
	}
	public void setName(String name) {
		mName = name;
	}
	public double getLat() {
		return mLat;
	}
	public void setLat(double lat) {
		mLat = lat;
	}
	public double getLon() {
		return mLon;
	}
	public void setLon(double lon) {
		mLon = lon;
	}
	public String getDate() {
		return mDate;
	}
	public void changeDate() {
		mDate = LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss");
	}
	public void setDate(String pDate) {
		mDate = pDate;
	}
}

/*
 * Models one segment running from a start flux point to the next flux point, which is how Circuit
 * builds its list. The constructor copies identity fields from the start point and fills the
 * display point list, either from the start point's geometry string or from the two endpoints. It
 * then sums the distances between consecutive points into a length that is fixed from then on.
 * Circuit later moves the segment forward through its start and end flags and its hours, and
 * isFinished looks only at the two hours.
 */
package com.syterix.benavlibrarytest.editourdroid.object;

import com.syterix.benavlibrarytest.editourdroid.flux.FluxTroncon;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.object.MyPoint;

import java.util.ArrayList;

/**
 * Cette classe symbolise un tronçon en relation avec le backOffice
 */
public class Troncon {

	/**
	 * Shared by every instance; only the constructor uses it, to report a geometry string that
	 * fails to parse.
	 */
	private static Logger LOG = LoggerFactory.getLogger(Troncon.class);
	// Localisation reel mappé sur la carte pour voir quand on est dessus
	private double mLatitude;
	private double mLongitude;
	/**
	 * End coordinates come from pEnd, while every other value comes from pStart.
	 */
	private double mLatitudeEnd;
	private double mLongitudeEnd;

	/**
	 * Set to -1 when the flux id is an empty string; otherwise parsed as an integer.
	 */
	private int mIdCommande;
	private String mCommande;

	private String mRoadName;

	private ArrayList<MyPoint> mLstPointToShow = new ArrayList<MyPoint>();// liste
																			// des
																			// points
																			// (lat/lon)
																			// servant
																			// aux
																			// affichages
																			// du
																			// tronçon

	private int mOrder;
	private int mER;

	/**
	 * A value of 0 means not yet recorded; isFinished needs both hours to be above zero.
	 */
	private long mHourStart = 0;
	private long mHourEnd = 0;

	/**
	 * Summed once in the constructor; setLstPointToShow and the coordinate setters do not
	 * recompute it.
	 */
	private double mLength = 0;
	private boolean mEstimate = false;
	private boolean mEndPassed = false;
	private boolean mStartPassed = false; 
	private boolean mMapMatched = false;

	public Troncon(FluxTroncon pStart, FluxTroncon pEnd) {
		// Localisation reel mappé sur la carte pour voir quand on est dessus
		mLatitude = pStart.getLatitude();
		mLongitude = pStart.getLongitude();

		mLatitudeEnd = pEnd.getLatitude();
		mLongitudeEnd = pEnd.getLongitude();

		// A non-numeric id makes Integer.parseInt throw NumberFormatException, which is not caught
		// here, so construction fails.
		if (pStart.getIdCommande().isEmpty())
			this.mIdCommande = -1;
		else
			this.mIdCommande = Integer.parseInt(pStart.getIdCommande());
		this.mCommande = pStart.getName();

		this.mRoadName = pStart.getRoadName();

		// Circuit.getTronconByOrder looks segments up by this value, not by their position in the
		// list.
		this.mOrder = pStart.getOrder();

		this.mER = pStart.getEr();

		// Expected format is points separated by ':', each written as "(lat,lon)"; for example
		// "(1.0,2.0):(3.0,4.0)" yields two points.
		String geom = pStart.getGeometry();
		if (geom != null && !geom.isEmpty()) {

			// On a parse error, points already added stay in the list and the rest are dropped,
			// with no fallback to the endpoints; "(1,2):(x,4)" keeps one point and gives a length
			// of 0.
			try {
				String[] points = geom.split(":");
				for (String coord : points) {
					coord = coord.replace("(", "");
					coord = coord.replace(")", "");
					// A piece without a comma makes tabCoord[1] throw
					// ArrayIndexOutOfBoundsException, which the catch below logs.
					String[] tabCoord = coord.split(",");
					double lat = Double.parseDouble(tabCoord[0]);
					double lon = Double.parseDouble(tabCoord[1]);
					mLstPointToShow.add(new MyPoint(lat, lon));
				}
			} catch (Exception e) {
				LOG.error("error parsing geometry : " + e.getMessage());
			}

		} else {
			// With no geometry, the display path is the straight line between the two endpoints,
			// so the length is that single distance.
			mLstPointToShow.add(new MyPoint(mLatitude, mLongitude));
			mLstPointToShow.add(new MyPoint(mLatitudeEnd, mLongitudeEnd));
		}
		// calcul de la longueur du tronçon
		for (int i = 0; i < mLstPointToShow.size() - 1; i++) {
			MyPoint pointA = mLstPointToShow.get(i);
			MyPoint pointB = mLstPointToShow.get(i + 1);
			mLength += LibUtils.computeDistance(pointA.getLat(),
					pointA.getLon(), pointB.getLat(), pointB.getLon());
		}
	}

	public double getLatitude() {
		return mLatitude;
	}

	public void setLatitude(double pLatitude) {
		this.mLatitude = pLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public void setLongitude(double pLongitude) {
		this.mLongitude = pLongitude;
	}

	public double getLatitudeEnd() {
		return mLatitudeEnd;
	}

	public void setLatitudeEnd(double pLatitudeEnd) {
		this.mLatitudeEnd = pLatitudeEnd;
	}

	public double getLongitudeEnd() {
		return mLongitudeEnd;
	}

	public void setLongitudeEnd(double pLongitudeEnd) {
		this.mLongitudeEnd = pLongitudeEnd;
	}

	public long getHourStart() {
		return mHourStart;
	}

	public void setHourStart(long pHourStart) {
		this.mHourStart = pHourStart;
	}

	public long getHourEnd() {
		return mHourEnd;
	}

	public void setHourEnd(long pHourEnd) {
		this.mHourEnd = pHourEnd;
	}

	public int getIdCommande() {
		return mIdCommande;
	}

	public void setIdCommande(int pIdCommande) {
		this.mIdCommande = pIdCommande;
	}

	public String getCommande() {
		return mCommande;
	}

	public void setCommande(String pCommande) {
		this.mCommande = pCommande;
	}

	public String getRoadName() {
		return mRoadName;
	}

	public void setRoadName(String pRoadName) {
		this.mRoadName = pRoadName;
	}

	public int getOrder() {
		return mOrder;
	}

	public void setOrder(int pOrder) {
		this.mOrder = pOrder;
	}

	public int getER() {
		return mER;
	}

	public void setER(int pER) {
		this.mER = pER;
	}

	// booleans de process
	public boolean isFinished() {
		// The start and end flags are ignored here; a segment whose flags are set but whose hours
		// are still 0 counts as unfinished.
		return ((mHourStart > 0) && (mHourEnd > 0));
	}

	public boolean isEstimate() {
		return mEstimate;
	}

	public void setEstimate(boolean pEstimate) {
		this.mEstimate = pEstimate;
	}

	public boolean isEndPassed() {
		return mEndPassed;
	}

	public void setEndPassed(boolean pEndPassed) {
		this.mEndPassed = pEndPassed;
	}

	public boolean isStartPassed() {
		return mStartPassed;
	}

	public void setStartPassed(boolean pStartPassed) {
		this.mStartPassed = pStartPassed;
	}

	public boolean isMapMatched() {
		return mMapMatched;
	}

	public void setMapMatched(boolean pMapMatched) {
		this.mMapMatched = pMapMatched;
	}

	public ArrayList<MyPoint> getLstPointToShow() {
		// Guards against a null list stored earlier through setLstPointToShow.
		if (mLstPointToShow == null)
			mLstPointToShow = new ArrayList<MyPoint>();
		return mLstPointToShow;
	}

	public void setLstPointToShow(ArrayList<MyPoint> pLstPointToShow) {
		this.mLstPointToShow = pLstPointToShow;
	}

	/**
	 * These four methods are aliases that read and write the same two fields as isStartPassed and
	 * isEndPassed.
	 */
	public boolean isDebutRealise() {
		return mStartPassed;
	}

	public boolean isFinRealise() {
		return mEndPassed;
	}

	public void setDebutRealise(boolean pDebutRealise) {
		this.mStartPassed = pDebutRealise;
	}

	public void setFinRealise(boolean pFinRealise) {
		this.mEndPassed = pFinRealise;
	}

	/**
	 * gives the length by following the path points. Default length is the
	 * distance between start and end
	 */
	public double getLongueurTheo() {
		// Returns the value computed at construction, in the units of LibUtils.computeDistance.
		return mLength;
	}
}

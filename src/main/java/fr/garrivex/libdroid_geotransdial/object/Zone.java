/*
 * Represents a geographic zone loaded from a FluxZone record and decides whether a point lies
 * inside it. The flux constructor parses the polygon string once into a point list and a bounding
 * box. isInZone uses a radius test around the centre when there is no polygon. When there is one,
 * it applies a bounding-box filter and then an even-odd ray-casting test. setPolygon and the
 * no-argument constructor never rebuild the list or the box.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.location.Location;
import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxZone;

import java.io.Serializable;
import java.util.ArrayList;

public class Zone implements Serializable, Cloneable {

	private int mID = -1;
	private double mLat = 0.;
	private double mLon = 0.;
	/* Point d'acces de la zone */
	private double mAccessLat = 0.;
	private double mAccessLon = 0.;
	private String mTypeZone = "R";
	private long mClasse = 10090;
	/*
	 * Le champ "polygone" associé au type "Polygone" prend comme valeur une
	 * suite de coordonnées délimitées par le caractère ':' par exemple :
	 * (-1.50574,47.25323:-1.5055,47.25214:-1.50951,47.25207:-1.50968,47.25312)
	 * (-1.50574,47.25323)->(X,Y)
	 */
	private String mPolygon = "";
	/**
	 * Filled only by the flux constructor, in the order the vertices appear in the string. The
	 * ray-casting loop treats consecutive entries, and the last with the first, as edges.
	 */
	private ArrayList<MyPoint> mListOfPolygonPoint = new ArrayList<MyPoint>();
	/* bottomRightPointOfBoundaries représente le bord BasRight polygon */
	private MyPoint mTopLeftPointOfBoundaries = null;
	private MyPoint mBottomRightPointOfBoundaries = null;
	private String mName = "";
	private int mRayon = 0;
	private String mInterne = "";
	private int mIdZoneType = -1;
	private String mAdresseAcces;
	private String reference = "";

	public Zone() {
		super();
	}

	public Zone(FluxZone flux) {
		super();
		mID = (int) flux.getId();
		mLon = flux.getX();
		mLat = flux.getY();
		mAccessLon = flux.getAccesX_LON();
		mAccessLat = flux.getAccesY_LAT();
		mName = flux.getName();
		mClasse = flux.getClasse();
		mPolygon = flux.getPolygone();
		mTypeZone = flux.getType();
		mRayon = flux.getRayon();

		// A zero radius becomes 1, so a zone without a polygon still matches points within 1 metre
		// of its centre.
		if (mRayon == 0)
			mRayon = 1;

		mInterne = flux.getInterne() + "";

		mIdZoneType = flux.getIdType();

		mAdresseAcces = flux.getAdresseAcces();

		if (mPolygon != null && !mPolygon.isEmpty()) {

			String[] pointsFromArray = mPolygon.split(":");

			// Minimum trackers start at Double.MAX_VALUE and maximum trackers at
			// -Double.MAX_VALUE, so the first vertex sets all four.
			double xBottomRight = -Double.MAX_VALUE, yBottomRight = -Double.MAX_VALUE, xTopLeft = Double.MAX_VALUE, yTopLeft = Double.MAX_VALUE;

			for (String currentString : pointsFromArray) {

				// Strips the parentheses that wrap the whole list, so "(-1.50574,47.25323" becomes
				// "-1.50574,47.25323". A vertex without a comma throws
				// ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
				currentString = currentString.replace("(", "").replace(")", "");

				String[] latLongFromArray = currentString.split(",");

				double xLat = Double.parseDouble(latLongFromArray[0]);
				double yLong = Double.parseDouble(latLongFromArray[1]);

				if (xLat < xTopLeft) {

					xTopLeft = xLat;
				}
				if (xLat > xBottomRight) {

					xBottomRight = xLat;
				}
				if (yLong < yTopLeft) {

					yTopLeft = yLong;
				}
				if (yLong > yBottomRight) {

					yBottomRight = yLong;
				}

				MyPoint point = new MyPoint(yLong, xLat);

				mListOfPolygonPoint.add(point);
			}

			// With the sample polygon in the field comment, xTopLeft is -1.50968, xBottomRight
			// -1.5055, yTopLeft 47.25207 and yBottomRight 47.25323. That gives topLeft
			// MyPoint(47.25207, -1.5055) and bottomRight MyPoint(47.25323, -1.50968).
			MyPoint topLeft = new MyPoint(yTopLeft, xBottomRight);
			MyPoint bottomRight = new MyPoint(yBottomRight, xTopLeft);

			mTopLeftPointOfBoundaries = topLeft;
			mBottomRightPointOfBoundaries = bottomRight;
		}
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the point list and the boundary
	 * points with the original. A failure logs under "zone" and returns null.
	 */
	public Zone clone() {
		Zone o = null;
		try {
			o = (Zone) super.clone();
		} catch (Exception e) {
			Log.e("zone", "error in clone : " + e.getMessage());
		}
		return o;
	}

	public int getID() {
		return mID;
	}

	public void setID(int iD) {
		mID = iD;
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

	public double getAccessLat() {
		return mAccessLat;
	}

	public void setAccessLat(double accessLat) {
		mAccessLat = accessLat;
	}

	public double getAccessLon() {
		return mAccessLon;
	}

	public void setAccessLon(double accessLon) {
		mAccessLon = accessLon;
	}

	public String getTypeZone() {
		return mTypeZone;
	}

	public void setTypeZone(String typeZone) {
		mTypeZone = typeZone;
	}

	public long getClasse() {
		return mClasse;
	}

	public void setClasse(long classe) {
		mClasse = classe;
	}

	public String getPolygon() {
		return mPolygon;
	}

	public void setPolygon(String polygon) {
		mPolygon = polygon;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public int getRayon() {
		return mRayon;
	}

	public void setRayon(int rayon) {
		mRayon = rayon;
	}

	public String getInterne() {
		return mInterne;
	}

	public void setInterne(String interne) {
		mInterne = interne;
	}

	public ArrayList<MyPoint> getListOfPolygonPoint() {
		return mListOfPolygonPoint;
	}

	public void setListOfPolygonPoint(ArrayList<MyPoint> listOfPolygonPoint) {
		this.mListOfPolygonPoint = listOfPolygonPoint;
	}

	public MyPoint getTopLeftPointOfBoundaries() {
		return mTopLeftPointOfBoundaries;
	}

	public void setTopLeftPointOfBoundaries(MyPoint topLeftPointOfBoundaries) {
		this.mTopLeftPointOfBoundaries = topLeftPointOfBoundaries;
	}

	public MyPoint getBottomRightPointOfBoundaries() {
		return mBottomRightPointOfBoundaries;
	}

	public void setBottomRightPointOfBoundaries(
			MyPoint bottomRightPointOfBoundaries) {
		this.mBottomRightPointOfBoundaries = bottomRightPointOfBoundaries;
	}

	/**
	 * Cette méthode permet de vérifier si les points de coordonnées X et Y sont
	 * inclus dans la Zone
	 * 
	 * @param lonLat
	 */
	public boolean isInZone(MyPoint lonLat) {

		return isInZone(lonLat.getX(), lonLat.getY());
	}

	public boolean isInZone(double lat, double lon) {

		/*
		 * Si le polygone est vide, on vérifie si le point appartient au rayon
		 * autour de la zone
		 */
		if (mPolygon == null || mPolygon.isEmpty()) {

			// distanceBetween writes the distance in metres to index 0 and the bearings to indexes
			// 1 and 2; only index 0 is read.
			float[] distance = { 0, 0, 0 };

			Location.distanceBetween(mLon,
			mLat,
			lat, lon, distance);

			/*
			 * Si le point est à une distance inférieure au rayon de la zone
			 * alors il est bien inclus dans la zone
			 */
			if (distance[0] <= mRayon) {
				// A point exactly at the radius distance counts as inside, since the test is <=.
				return true;
			}

		} else {

			// A non-empty polygon without parsed boundaries, as after setPolygon on a zone built
			// without a flux, always reports outside.
			if (mBottomRightPointOfBoundaries == null
					|| mTopLeftPointOfBoundaries == null)
				return false;

			/*
			 * Dans ce cas, nous allons vérifier si le point est inclus dans le
			 * polygone
			 */

			/*
			 * Avant de vérifier si le point est inclus dans les limites du
			 * polygone
			 */

			if ((lat > mBottomRightPointOfBoundaries.getLat())
					&& (lat < mTopLeftPointOfBoundaries.getLat())) {

				// Both box checks are strict, so a point lying exactly on a bounding-box edge is
				// rejected before the polygon test.
				if ((lon < mBottomRightPointOfBoundaries.getLon())
						&& (lon > mTopLeftPointOfBoundaries.getLon())) {

					// j starts at the last vertex so the first edge tested is the closing one from
					// last to first; after each step j trails i by one.
					int i, j = mListOfPolygonPoint.size() - 1;
					boolean isInsidePolygon = false;

					for (i = 0; i < mListOfPolygonPoint.size(); i++) {

						// An edge counts when its endpoints' getLat() values lie on opposite sides
						// of lat, which also keeps the denominator nonzero, and when the crossing
						// getLon() at that lat exceeds lon. Each such edge flips the flag. For the
						// square (0,0),(0,10),(10,10),(10,0) at lat 5, lon 5, only the edge at lon
						// 10 counts, so the point is inside.
						if (((mListOfPolygonPoint.get(i).getLat() > lat) != (mListOfPolygonPoint
								.get(j).getLat() > lat))
								&& (lon < (mListOfPolygonPoint.get(j).getLon() - mListOfPolygonPoint
										.get(i).getLon())
										* (lat - mListOfPolygonPoint.get(i)
												.getLat())
										/ (mListOfPolygonPoint.get(j).getLat() - mListOfPolygonPoint
												.get(i).getLat())
										+ mListOfPolygonPoint.get(i).getLon()))
							isInsidePolygon = !isInsidePolygon;

						j = i;
					}

					return isInsidePolygon;
				}
			}
		}

		return false;
	}

	public int getIdZoneType() {
		return mIdZoneType;
	}

	public void setIdZoneType(int idZoneType) {
		this.mIdZoneType = idZoneType;

	}

	public String getAdresseAcces() {
		return mAdresseAcces;
	}

	public void setAdresseAcces(String adresseAcces) {
		this.mAdresseAcces = adresseAcces;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public String toString() {
		return getName();
	}
}

package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_geotransdial.flux.FluxTroncon;

import java.util.ArrayList;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Troncon implements Cloneable, Comparable<Troncon> {

	private static Logger LOG = LoggerFactory.getLogger(Troncon.class) ;

	/**
	 * Transport modes with the integer codes kept in mTransportMode. The codes are not contiguous,
	 * so store value() and not ordinal().
	 */
	public enum ModeTransport {
		PIETON(0),
		VOITURE(1),
		TAXI(2),
		BUS(3),
		CAMION(4),
		URGENCE(6) ;
		
		private int m_TransportMode ;
		private ModeTransport(int transportMode) { m_TransportMode = transportMode ; }
		public int value() { return m_TransportMode ; }
	}
	
	/**
	 * -1 means unknown. getNiveauServiceLibelle gives a label only to 1, 2 and 3.
	 */
	@Element(required=false)
	private int mNiveauService = -1 ;

	/**
	 * Points of the drawn route. mLength is the sum of the distances between consecutive entries.
	 */
	@ElementList
	private ArrayList<MyPoint> mLstPointToShow = new ArrayList<MyPoint>();

	@Element(required=false)
	private Date mStartedDate = null ; // date de demarrage.
	@Element(required=false)
	private Date mFinishDate = null ; // date de fin.
	
	@Element
	private double mLength = 0 ;

	@Element
	private boolean mEstimate = false ; // indique si l'heure de demarrage est estimee
	@Element
	private boolean mEndPassed = false ; // indique si le troncon est termine.
	@Element
	private boolean mStartPassed = false ; // indique si le troncon est demarre.
	@Element
	private boolean mMapMatched = false; // s'il a ete map matched 
	@Element
	private boolean mIsActive = false; 

	@Element
	private double mLengthGeored = 0; 
	
	/**
	 * indique que la route n'est pas sur la carto 
	 */
	@Element(required=false)
	private boolean horsCarto = false ;
	
	/**
	 * Stays -1 when the flux gives no mode; otherwise holds a ModeTransport code.
	 */
	@Element(required=false)
	private int mTransportMode = -1 ;	
	public int getTransportMode() { return mTransportMode ; }
	public void setTransportMode(int m_TransportMode) {
		this.mTransportMode = m_TransportMode;
	}
	
	/**
	 * Simple needs a no-argument constructor to deserialize. Every field keeps its initializer
	 * value until the XML fills it.
	 */
	public Troncon() {} ;
	
	/**
	 * Constructeur d'un troncon
	 * @param t troncon du flux donnant le point de debut.
	 * @param t2 troncon du flux donnant le point de fin (peut etre null).
	 */
	public Troncon(FluxTroncon t, FluxTroncon t2) {
		// One try covers the whole build. An unexpected exception is logged and every field after
		// the failing step keeps its default: a non-numeric command ID leaves the name, geometry
		// and length unset, and an empty one gives -1.
		try {
			// on recupere les infos principales du point de debut.
			mId = t.getId() ;
			mLatitude = t.getLongitude();
			mLongitude = t.getLatitude() ;
			
			// on recupere les infos du point de fin.
			if (t2 != null) {
				mLatitudeEnd = t2.getLongitude() ;
				mLongitudeEnd = t2.getLatitude() ;
			}
			else {
				// With no second flux section the end point is (0, 0). That point also becomes the
				// second route point when the geometry is empty.
				mLatitudeEnd = 0 ;
				mLongitudeEnd = 0 ;
			}
			// on recupere ID de mission et le nom.
			if (t.getIdCommande().isEmpty()) 
				mIdCommande = -1 ;
			else
				mIdCommande = Integer.parseInt(t.getIdCommande()) ;
			mCommande = t.getName() ;
			mRoadName = t.getRoadName() ;
			// The order number is the section ID itself, so compareTo sorts by ID unless setOrder
			// changes it.
			mOrder = t.getId() ;
			mER = t.getEr() ;

			// message du troncon.
			mMessageTroncon = t.getMessageTroncon() ;
			// id activite.
			mIdActivite = t.getIdActivite() ;
			
			// on recupere la geometrie.
			String geometry = t.getGeometry() ;
			// A null or empty geometry falls back to a two-point line from the start point to the
			// end point.
			if (geometry==null || geometry.isEmpty()) {
				// si geometrie vide, on rempli la liste a partir des deux points.
				mLstPointToShow.add(new MyPoint(mLatitude, mLongitude)) ;
				mLstPointToShow.add(new MyPoint(mLatitudeEnd, mLongitudeEnd)) ;
			}
			else {
				// parse de la geometrie sous la forme : "(x, y) : (x1, y1) : (x2,y2)".
				try {
					// Example: "(1.5, 2.5) : (3.0, 4.0)" splits into two parts. Each part loses
					// its parentheses and splits on the comma, giving (1.5, 2.5) and (3.0, 4.0).
					// Double.parseDouble ignores the spaces around each number.
					String[] points = geometry.split(":") ;
					for (String p : points) {
						String[] coord = p.replace("(", "").replace(")", "").split(",") ;
						// The first value goes into the point's latitude and the second into its
						// longitude.
						double latP = Double.parseDouble(coord[0]) ;
						double longP = Double.parseDouble(coord[1]) ;
						mLstPointToShow.add(new MyPoint(latP, longP)) ;
					}
				}
				catch (Exception e) {
					// A malformed point stops the parsing. Points read before it stay in the list,
					// so the route may be partial or empty.
					LOG.error("error parsing geometry : "+e.getMessage()) ;
				}
			}
			
			// on calcule la longueur totale de la route.
			for (int i=0; i<mLstPointToShow.size()-1; i++) {
				// Segment i runs from point i to point i+1. With fewer than two points the loop
				// does not run and mLength stays 0.
				MyPoint p = mLstPointToShow.get(i) ;
				MyPoint p2 = mLstPointToShow.get(i+1) ;
				mLength += LibUtils.computeDistance(p.getLat(), p.getLon(), p2.getLat(), p2.getLon()) ;
			}

			// Each optional value has its own try, so a bad value falls back to its default
			// without stopping the rest of the build.
			try {
				mNiveauService = t.getNiveauService() ;
			}
			catch (Exception e) {
				mNiveauService = -1 ;
				LOG.error("error parse getNiveauService : "+e.getMessage()) ;
			}
			
			try { 
				// A missing or non-numeric distance leaves 0.
				mLengthGeored = Double.parseDouble(t.getDstTheoGeored()) ;
			}
			catch (Exception e) {
				mLengthGeored = 0 ;
				LOG.error("error parse getDstTheoGeored : "+e.getMessage()) ;
			}

			try {
				// Only the exact string "1" marks the section as off the map. Null or any other
				// value means it is on the map.
				if (t.getHorsCarto()!=null && t.getHorsCarto().equals("1")) 
					horsCarto = true ; 
				else horsCarto = false ;
			}
			catch (Exception e) {
				horsCarto = false ;
				LOG.error("error parse getHorsCarto : "+e.getMessage()) ;
			}

			try {
				// A negative code keeps the -1 default. A failure while reading it falls back to
				// URGENCE (6).
				if (t.getModetransport()>-1) 
					setTransportMode(t.getModetransport()) ;
			}
			catch (Exception e) {
			setTransportMode(ModeTransport.URGENCE.value()) ;
				LOG.error("error parse getModetransport : "+e.getMessage()) ;
			}
		}
		catch (Exception e) {
			LOG.error("error :"+e.getMessage()) ;
		}
	}

	/**
	 * Comparaison de deux troncons suivant leur numero d'ordre.
	 * @param autre Troncon a comparer.
	 */
	@Override
	public int compareTo(Troncon autre) {
		// Ascending by order number.
		return this.getOrder()-autre.getOrder() ;
	}

	/**
	 * Clonage d'un troncon.
	 * @return Troncon clone.
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Troncon clone() throws CloneNotSupportedException {
		// Shallow copy: the clone shares the point list and the Date objects with the original.
		return (Troncon) super.clone();
	}
	
	/**
	 * Indique si le troncon est en cours.
	 */
	public boolean isActive() {
		return mIsActive;
	}
	public void setIsActive(boolean isActive) {
		this.mIsActive = isActive;
	}

	/**
	 * Retourne la latitude du point de départ.
	 * @return latitude du point de départ.
	 */
	public double getLatitude() { return mLatitude; }
	public void setLatitude(double lat) { mLatitude = lat ; } 
	/**
	 * Retourne la longitude du point de départ.
	 * @return longitude du point de départ.
	 */
	public double getLongitude() { return mLongitude; }
	public void setLongitude(double longi) { mLongitude = longi ; }

	/**
	 * Retourne la latitude du point de fin.
	 * @return latitude du point de fin.
	 */
	public double getLatitudeEnd() { return mLatitudeEnd; }
	public void setLatitudeEnd(double latE) { this.mLatitudeEnd = latE; }
	/**
	 * Retourne la longitude du point de fin.
	 * @return longitude du point de fin.
	 */
	public double getLongitudeEnd() { return mLongitudeEnd; }
	public void setLongitudeEnd(double longiE) { this.mLongitudeEnd = longiE; }

	@Element
	private int mId ;
	
	@Element
	private double mLatitude ;
	@Element
	private double mLongitude ;

	@Element
	private double mLatitudeEnd ;
	@Element
	private double mLongitudeEnd ;
	
	/**
	 * Retourne l'ID de mission du troncon.
	 * @return ID mission.
	 */
	public int getIdCommande() { return mIdCommande; }
	public void setIdCommande(int ID) { mIdCommande = ID ; } 
	@Element
	private int mIdCommande ;
	
	/**
	 * Retourne le nom de la mission.
	 * @return Nom de la mission.
	 */
	public String getCommande() { return mCommande ; }
	public void setCommande(String commande) { mCommande = commande ; }
	@Element(required=false)
	private String mCommande ;
	
	/**
	 * Nom de la route. 
	 */
	public String getRoadName() { return mRoadName; } 
	public void setRoadName(String roadName) { mRoadName = roadName ; }
	@Element(required=false)
	private String mRoadName ;
	
	/**
	 * Numero d'ordre du troncon dans le circuit.
	 */
	public int getOrder() { return mOrder; } 
	public void setOrder(int order) { mOrder = order; }
	@Element
	private int mOrder ;

	public int getER() { return mER; }
	public void setER(int ER) { mER = ER; } 
	@Element
	private int mER ;

	/**
	 * indique si le troncon a une date de demarrage et une date de fin.
	 */
	public boolean isFinished() {
		// Depends only on both dates being set, not on mEndPassed, so the two can disagree.
		return mStartedDate!=null && mFinishDate!=null ;
	} 
	
	/**
	 * indique si l'heure de demarrage du troncon est estimee.
	 */
	public boolean isEstimate() { return mEstimate; } 
	public void setEstimate(boolean estimate) { mEstimate = estimate; }
	/**
	 * indique si le troncon est fini.
	 */
	public boolean isEndPassed() { return mEndPassed; } 
	public void setEndPassed(boolean endPassed) { mEndPassed = endPassed; }
	/**
	 * indique si le troncon est commence.
	 */
	public boolean isStartPassed() { return mStartPassed; }
	public void setStartPassed(boolean startPassed) { mStartPassed = startPassed; }

	public boolean isMapMatched() {
		return mMapMatched;
	}
	public void setMapMatched(boolean mapMatched) {
		this.mMapMatched = mapMatched;
	}
	
	/**
	 * Liste les points de la route d'un troncon.
	 */
	public ArrayList<MyPoint> getLstPointToShow() {
		// Replaces a null list, for example after setLstPointToShow(null), so callers never get
		// null. The returned list is the live one, not a copy.
		if (mLstPointToShow==null) 
			mLstPointToShow = new ArrayList<MyPoint>() ;
		return mLstPointToShow ;
	}
	/**
	 * Setting a new list does not recompute the length returned by getLongueurTheo.
	 */
	public void setLstPointToShow(ArrayList<MyPoint> l) { mLstPointToShow = l ; }
	
	@Element(required=false)
	private String mMessageTroncon ;
	public String getmMessageTroncon() { return mMessageTroncon; }
	
	@Element
	private int mIdActivite ;
	public int getIdActivite() { return mIdActivite; } 

	/**
	 * indique si le debut du troncon a ete realise.
	 */
	public boolean isDebutRealise() { return mStartPassed; } 
	/**
	 * indique si la fin du troncon a ete realisee.
	 */
	public boolean isFinRealise() { return mEndPassed; }
	/**
	 * force le mode debut realise du troncon.
	 */
	public void setDebutRealise(boolean b) { mStartPassed = b ; }
	/**
	 * force le mode fin realise du troncon.
	 */
	public void setFinRealise(boolean b) { mEndPassed = b ; }

	/**
	 * indique la longueur de la route du troncon calculee a partir de ses points.
	 */
	public double getLongueurTheo() { return mLength; }

	/**
	 * Retourne l'ID du troncon.
	 */
	public int getId() {
		return mId;
	}
	public void setId(int id) {
		this.mId = id;
	}

	public Date getStartedDate() { return mStartedDate;	}
	public void setStartedDate(Date StartedDate) { this.mStartedDate = StartedDate;	}

	public Date getFinishDate() { return mFinishDate; }
	public void setFinishDate(Date FinishDate) { this.mFinishDate = FinishDate; }

	public int getNiveauService() { return mNiveauService ; }
	public void setNiveauService(int niveauService) { mNiveauService= niveauService ; }
	/**
	 * Labels exist for levels 1 to 3. -1 and any other value give the unknown label.
	 */
	public String getNiveauServiceLibelle() {
		String retour = "Niveau de service inconnu" ;
		
		switch (mNiveauService) {
			case 1 :
				retour = "Primaire" ;
				break ;
			case 2 :
				retour = "Secondaire" ;
				break ;
			case 3 :
				retour = "Tertiaire" ;
				break ;
		}
		
		return retour ;
	}
	
	/**
	 * indique la longueur georeferencee de la route du troncon fournie par le flux.
	 */
	public double getLongueurTheoGeored() { return mLengthGeored; }

	/**
	 * Indique si la route n'a pas ete trouve dans la carto.
	 * @return true si la route n'a pas ete trouve.
	 */
	public boolean isHorsCarto() { return horsCarto; }
	public void setHorsCarto(boolean horsCarto) { this.horsCarto = horsCarto; } 
}

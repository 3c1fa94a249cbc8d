package fr.garrivex.libdroid_geotransdial.object;

import android.location.Location;
import android.util.Log;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.MapTools;
import fr.garrivex.android.util.MyPoint;
import fr.garrivex.libdroid_geotransdial.flux.FluxPointNoir;
import fr.garrivex.libdroid_geotransdial.flux.Segment;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * POJO PointNoir
 */
public class PointNoir implements Serializable, Cloneable{

    /**
     * Instance logger used by addValidityRangeMillis to report dates that fail to parse.
     */
    protected Logger LOG = LoggerFactory.getLogger(PointNoir.class);

    private int mID = -1;
    private double mLat = 0;
    private double mLon = 0;
    private double mAccessLat = 0;
    private double mAccessLon = 0;
    private String mTypeZone = "R";
    private long mClasse = 10130;
    private String mPolygon = "";
    private ArrayList<MyPoint> mListOfPolygonPoint = new ArrayList<>();
    private String mSegment = "";
    private ArrayList<MyPoint> mListOfVisibleSegmentPoint = new ArrayList<>();
    private ArrayList<MyPoint> mListOfCalculatedSegmentPoint = new ArrayList<>();
    private String mName = "";
    private float mRayon = 0f;
    private String mInterne = "";
    private String mAdresseAcces;
    private int mIdZoneType = -1;
    private float mponderation = 1;
    private int mVitesse = -1;
    private String mColorZonePn = "";
    private String mPictoName = "";
    private String mDescription = "";
    private String mDateDebutValidite ="";
    private String mHeureDebutValidite = "";
    private String mDateFinValidite = "";
    private String mHeureFinValidite = "";
    private String mJoursSemaineValidite = "";
    private String sens;
    private double angle;
    private int order;
    private PointNoirGroup pointNoirGroup;

    private HashMap<Long, Long> validityRangeMillis = new HashMap<>();
    private double sprawl = 100;

    private MyPoint center;

    public PointNoir(){
    }

    public PointNoir(FluxPointNoir p){
        mAccessLon = p.getAccesX_LON();
        mAccessLat = p.getAccesY_LAT();
        mName = p.getName();
        mClasse = p.getClasse();
        mPolygon = p.getPolygone();
        mRayon = p.getRayon();
        mInterne = p.getInterne()+"";
        mIdZoneType = p.getIdType();
        mAdresseAcces = p.getAdresseAcces();
        // The "#80" prefix puts an alpha byte in front of the server's RGB colour, giving about
        // half opacity in Android's #AARRGGBB form.
        mColorZonePn = "#80"+p.getCouleurZone();
        mPictoName = p.getPictoName();
        mDescription = p.getDescription();
        mDateDebutValidite = p.getDateDebutValidite();
        mHeureDebutValidite = p.getHeureDebutValidite();
        mDateFinValidite = p.getDateFinValidite();
        mHeureFinValidite = p.getHeureFinValidite();
        addValidityRangeMillis(p.getDateDebutValidite(),p.getDateFinValidite(),p.getHeureDebutValidite(),p.getHeureFinValidite());
        mJoursSemaineValidite = p.getJourSemaine();
        // The flux gives coordinates as integers scaled by 100000, so an X of 245678 becomes a
        // longitude of 2.45678.
        mLat = p.getY() / 100000.0;
        mLon = p.getX() / 100000.0;
        mponderation = p.getPonderation();
        mVitesse = p.getVitesse();
        mSegment = p.getSg();
        sens = p.getSens();
        angle = p.getAngle();
        order = p.getOrder();
        mID = (int)p.getId();
        pointNoirGroup = p.getPointNoirGroup();

        //message serveur
        if(p.getType().equals("Z")){
            if(mRayon <= 0) {
                //type Polygone
                mTypeZone = "P";
            }else {
                //type Rayon
                mTypeZone = "R";
            }
        }else if(p.getType().equals("S")){
            mTypeZone = "P";
        }else{
            mTypeZone = "P";
        }

        //si vitesse = 0 alors
        if(mVitesse == 0)
            mColorZonePn = "#ff5252";

        //si polygon
        if(mPolygon != null && !mPolygon.isEmpty()){
            //on boucle sur les coordonnees du polygone
            mListOfPolygonPoint = MapTools.createListOfPoints(mPolygon);
        }

        //si segment
        if(mSegment != null && !mSegment.isEmpty()){
            //on boucle sur les coordonnees des points
            mListOfVisibleSegmentPoint = MapTools.createListOfPoints(mSegment);


            // A point with a segment must carry a group, because getSprawl is called on it without
            // a null check.
            sprawl = pointNoirGroup.getSprawl();

            // This is a shallow copy: the list is new but the MyPoint objects are shared with
            // mListOfVisibleSegmentPoint.
            mListOfCalculatedSegmentPoint = (ArrayList<MyPoint>)mListOfVisibleSegmentPoint.clone();
            // on determine les points ou insérer les controls points
            if(mListOfCalculatedSegmentPoint.size() > 3){
                // if > 3 on reduit le segment de 2 point
                mListOfCalculatedSegmentPoint.remove(0);
                mListOfCalculatedSegmentPoint.remove(mListOfCalculatedSegmentPoint.size()-1);

            }else if(mListOfCalculatedSegmentPoint.size() == 2){
                // if == 2 on ajoute un point au centre
                MyPoint p1 = mListOfCalculatedSegmentPoint.get(0);
                MyPoint p2 = mListOfCalculatedSegmentPoint.get(1);
                MyPoint p3 = MapTools.getCenterBetween2Point(p1.getLon(), p1.getLat(), p2.getLon(), p2.getLat());
                mListOfCalculatedSegmentPoint = new ArrayList<MyPoint>(Arrays.asList(p1, p3, p2));

            }

            // on ajoute les control points
            if(mListOfCalculatedSegmentPoint.size() == 3){
                MyPoint p1 = mListOfCalculatedSegmentPoint.get(0);
                MyPoint p2 = mListOfCalculatedSegmentPoint.get(1);
                MyPoint gravityCenter1 = MapTools.getCenterBetween2Point(p1.getLon(), p1.getLat(), p2.getLon(), p2.getLat());

                MyPoint p3 = mListOfCalculatedSegmentPoint.get(2);
                MyPoint gravityCenter2 = MapTools.getCenterBetween2Point(p2.getLon(), p2.getLat(), p3.getLon(), p3.getLat());

                mListOfCalculatedSegmentPoint = new ArrayList<MyPoint>(Arrays.asList(gravityCenter1, p2, gravityCenter2));
            }
        }

        //si pas choisit de trigger alors centre = point centre
        if(mPolygon.isEmpty() && mSegment.isEmpty()) {
            //si ce nest pas polygone on fixe le centre
            center = new MyPoint(mLon, mLat);
        }else {
            //si polygon  on calcul le centre
            if(!mPolygon.isEmpty()) {
                center = getCenterOfArea();
            }else {
                // For segments this reads the group polygon as it stands now. During
                // convertFluxToPointNoirList that polygon only holds the segments added so far.
                center = getPointNoirGroup().getCenter();
            }
        }
    }

    /**
     * Splits a flux into one PointNoir per segment. All of them share one group whose polygon
     * collects every segment. Keys are compared by identity, because PointNoir does not override
     * equals or hashCode.
     */
    public static HashMap<PointNoir, FluxPointNoir> convertFluxToPointNoirList(FluxPointNoir fluxPointNoir){
        List<Segment> segments = fluxPointNoir.getSegments();
        HashMap<PointNoir, FluxPointNoir> pnList = new HashMap<>();

        //si segmenets ne pas null alors on split en composant du segment
        if(segments != null){

            PointNoirGroup group = new PointNoirGroup((int)fluxPointNoir.getId(), "");
            String splitter = "";
            for(Segment segment: segments) {
                FluxPointNoir fpn = new FluxPointNoir();
                fpn.setName(fluxPointNoir.getName());
                fpn.setType(fluxPointNoir.getType());
                fpn.setClasse(fluxPointNoir.getClasse());
                fpn.setPolygone(fluxPointNoir.getPolygone());
                fpn.setRayon(fluxPointNoir.getRayon());
                fpn.setVitesse(fluxPointNoir.getVitesse());
                fpn.setCouleurZone(fluxPointNoir.getCouleurZone());
                fpn.setPictoName(fluxPointNoir.getPictoName());
                fpn.setNm(fluxPointNoir.getNm());
                fpn.setDescription(fluxPointNoir.getDescription());
                fpn.setDateDebutValidite(fluxPointNoir.getDateDebutValidite());
                fpn.setDateFinValidite(fluxPointNoir.getDateFinValidite());
                fpn.setHeureDebutValidite(fluxPointNoir.getHeureDebutValidite());
                fpn.setHeureFinValidite(fluxPointNoir.getHeureFinValidite());
                fpn.setJourSemaine(fluxPointNoir.getJourSemaine());
                fpn.setInterne(fluxPointNoir.getInterne());
                fpn.setAccesX_LON(fluxPointNoir.getAccesX_LON());
                fpn.setAccesY_LAT(fluxPointNoir.getAccesY_LAT());
                fpn.setAdresseAcces(fluxPointNoir.getAdresseAcces());
                fpn.setIdType(fluxPointNoir.getIdType());
                fpn.setIdCategorie(fluxPointNoir.getIdCategorie());
                fpn.setPonderation(segment.getPonderation());
                fpn.setOrder(segment.getOrder());
                fpn.setSens(segment.getSens());
                fpn.setAngle(segment.getAngle());
                fpn.setX(segment.getX());
                fpn.setY(segment.getY());
                fpn.setSg(segment.getRl());
                // The id is the decimal concatenation of the flux id and the segment order, so 12
                // and 3 give 123. Id 1 with order 23 gives the same value. A result beyond int
                // range throws NumberFormatException.
                fpn.setId(Integer.valueOf(fluxPointNoir.getId()+String.valueOf(segment.getOrder())));

                // The group starts with an empty polygon, so the first segment is added without
                // the ":" separator.
                splitter = group.getPolygon().isEmpty()?"":":";
                // The group is extended before the PointNoir is built, so each point's sprawl and
                // centre include its own segment and the ones before it.
                group.setPolygon(group.getPolygon()+splitter+ segment.getRl());
                 fpn.setPointNoirGroup(group);

                pnList.put(new PointNoir(fpn), fpn);
            }
        }else{
            pnList.put(new PointNoir(fluxPointNoir), fluxPointNoir);
        }

        return pnList;
    }

    /**
     * Shallow copy: the point lists, the validity map and the group are shared with the original.
     * Returns null if super.clone throws.
     */
    public PointNoir clone(){
        PointNoir clone = null;
        try {
            clone = (PointNoir)super.clone();
        } catch (Exception e) {
            Log.e("point Noir", "error in clone : "+e.getMessage());
        }
        return clone;
    }

    /**
     * @return the mID
     */
    public int getID() {
        return mID;
    }

    /**
     * @return the mLat
     */
    public double getLat() {
        return mLat;
    }

    /**
     * @param mLat the mLat to set
     */
    public void setLat(double mLat) {
        this.mLat = mLat;
    }

    /**
     * @return the mLon
     */
    public double getLon() {
        return mLon;
    }

    /**
     * @param mLon the mLon to set
     */
    public void setLon(double mLon) {
        this.mLon = mLon;
    }

    /**
     * @return the mAccessLat
     */
    public double getAccessLat() {
        return mAccessLat;
    }

    /**
     * @param mLat the mAccessLat to set
     */
    public void setAccessLat(double mLat) {
        this.mAccessLat = mLat;
    }

    /**
     * @return the mAccessLon
     */
    public double getAccessLon() {
        return mAccessLon;
    }

    /**
     * @param mLon the mAccessLon to set
     */
    public void setAccessLon(double mLon) {
        this.mAccessLon = mLon;
    }

    /**
     * @return the mTypeZone
     */
    public String getTypeZone() {
        return mTypeZone;
    }

    /**
     * @param mTypeZone the mTypeZone to set
     */
    public void setTypeZone(String mTypeZone) {
        this.mTypeZone = mTypeZone;
    }

    /**
     * @return the mClasse
     */
    public long getClasse() {
        return mClasse;
    }

    /**
     * @param mClasse the mClasse to set
     */
    public void setClasse(long mClasse) {
        this.mClasse = mClasse;
    }

    /**
     * @return the mPolygon
     */
    public String getPolygon() {
        return mPolygon;
    }

    /**
     * @param mPolygon the mPolygon to set
     */
    public void setPolygon(String mPolygon) {
        this.mPolygon = mPolygon;
    }

    /**
     * @return the mSegment
     */
    public String getSegment() {
        return mSegment;
    }

    /**
     * @param mSegment the mSegment to set
     */
    public void setSegment(String mSegment) {
        this.mSegment = mSegment;
    }

    /**
     * @return the mName
     */
    public String getName() {
        return mName;
    }

    /**
     * @param mName the mName to set
     */
    public void setName(String mName) {
        this.mName = mName;
    }

    /**
     * @return the mRayon
     */
    public float getRayon() {
        return mRayon;
    }

    /**
     * @param mRayon the mRayon to set
     */
    public void setRayon(int mRayon) {
        this.mRayon = mRayon;
    }

    /**
     * @return the mInterne
     */
    public String getInterne() {
        return mInterne;
    }

    /**
     * @param mInterne the mInterne to set
     */
    public void setInterne(String mInterne) {
        this.mInterne = mInterne;
    }

    /**
     * @return the order
     */
    public int getOrder() {
        return order;
    }

    /**
     * @return the mListOfPolygonPoint
     */
    public ArrayList<MyPoint> getListOfPolygonPoint() {
        return mListOfPolygonPoint;
    }

    /**
     * @return the mListOfVisibleSegmentPoint
     */
    public ArrayList<MyPoint> getListOfVisibleSegmentPoint() {
        return mListOfVisibleSegmentPoint;
    }

    /**
     * @return the mListOfCalculatedSegmentPoint
     */
    public ArrayList<MyPoint> getListOfCalculatedSegmentPoint() {
        return mListOfCalculatedSegmentPoint;
    }

    /**
     * @return the pointNoirGroup
     */
    public PointNoirGroup getPointNoirGroup() {
        return pointNoirGroup;
    }


    /**
     * test if is in zone
     *
     * @param CP is point that we want to check about
     * @return true if point is in zone
     */
    public boolean isInZone(MyPoint CP) {
        return isInZone(CP.getLat(), CP.getLon());
    }

    /**
     * test if is in zone
     *
     * @param currentLon is the lat that we want to check about (read as lat below)
     * @param currentLat is the lon that we want to check about (read as lon below)
     * @return true if point is in zone
     */
    public boolean isInZone(double currentLon, double currentLat){
        // Three cases: with neither polygon nor segment the test is a radius around the point;
        // with a polygon it is that polygon; otherwise it is the group corridor.
        boolean isInZone = false;

        //ni polygone ni segment : on teste la distance au centre
        if(mPolygon.isEmpty() && mSegment.isEmpty()){

            // distanceBetween writes the distance in metres to slot 0. It also writes bearings to
            // slots 1 and 2 when the array is that long.
            float[] distance = new float[3];
            distance[0] = 0f;
            Location.distanceBetween(mLat, mLon, currentLon, currentLat, distance);
            // The boundary counts as inside. A radius of 0 matches only a zero distance.
            if(distance[0] <= mRayon){
                //trigger
                isInZone = true;
            }
            //polygon
        }else{
            if(!mPolygon.isEmpty()) {
                isInZone = isInPolygon(currentLon, currentLat);
            }else{
                if(pointNoirGroup != null){
                    // Replaces mListOfPolygonPoint with the group corridor on each call, so
                    // getListOfPolygonPoint returns the corridor after this.
                    mListOfPolygonPoint = pointNoirGroup.getCorridoringZone();
                    isInZone = isInPolygon(currentLon, currentLat);
                }
            }
        }

        return isInZone;
    }

    /**
     * get the center of zone
     *
     * @return MyPoint
     */
    public MyPoint getCenter(){ return center;}

    /**
     * Cheap bounding-box pre-check with inclusive bounds, done before ray casting. An empty list
     * throws on get(0).
     */
    private boolean isInSquareArea(double currentLon, double currentLat, ArrayList<MyPoint> listOfPolygonPoint){
        int numberOfEdge = listOfPolygonPoint.size();
        List<Double> listOfLat = new ArrayList<>();
        List<Double> listOfLon = new ArrayList<>();
        MyPoint point;
        for (int i = 0; i < numberOfEdge; i++){
            //on recupere les point de chaque cote du polygone
            point = listOfPolygonPoint.get(i);
            //on ajoute les lat et lon
            listOfLat.add(point.getY());
            listOfLon.add(point.getX());
        }

        //on trie la liste en lat et lon
        Collections.sort(listOfLat);
        Collections.sort(listOfLon);

        //l'extreme cliquer doit etre comprit entre la lat et lon mini et maxi
        boolean testSignLat = currentLon >= listOfLat.get(0) && currentLon <= listOfLat.get(listOfLat.size()-1);
        boolean testSignLon = currentLat >= listOfLon.get(0) && currentLat <= listOfLon.get(listOfLon.size()-1);
        //on verifie testSignLat et testSignLon
        return testSignLat && testSignLon;
    }

    private boolean isInPolygon(double currentLon, double currentLat) {
        boolean result = false;

        if(isInSquareArea(currentLon, currentLat, mListOfPolygonPoint)) {
            int i, j;
            int nvert = mListOfPolygonPoint.size();
            // ray casting : chaque cote traverse inverse le resultat
            for (i = 0, j = nvert - 1; i < nvert; j = i++) {
                // The division only runs when the two ends straddle the test value. &&
                // short-circuits otherwise, so the denominator is never zero.
                if (((mListOfPolygonPoint.get(i).getLat() > currentLon) != (mListOfPolygonPoint.get(j).getLat() > currentLon)) &&
                        (currentLat < (mListOfPolygonPoint.get(j).getLon() - mListOfPolygonPoint.get(i).getLon()) * (currentLon - mListOfPolygonPoint.get(i).getLat()) / (mListOfPolygonPoint.get(j).getLat() - mListOfPolygonPoint.get(i).getLat()) + mListOfPolygonPoint.get(i).getLon()))
                    result = !result;
            }
        }

        return result;
    }

    /**
     * @return the mIdZoneType
     */
    public int getIdZoneType() {
        return mIdZoneType;
    }

    /**
     * @param mIdZoneType the mIdZoneType to set
     */
    public void setIdZoneType(int mIdZoneType) {
        this.mIdZoneType = mIdZoneType;
    }

    /**
     * @return the mAdresseAcces
     */
    public String getAdresseAcces() {
        return mAdresseAcces;
    }

    /**
     * @param mAdresseAcces the mAdresseAcces to set
     */
    public void setAdresseAcces(String mAdresseAcces) {
        this.mAdresseAcces = mAdresseAcces;
    }

    public float getMponderation() {
        return mponderation;
    }

    public void setMponderation(int mponderation) {
        this.mponderation = mponderation;
    }

    public int getVitesse() {
        return mVitesse;
    }

    public void setVitesse(int mVitesse) {
        this.mVitesse = mVitesse;
    }

    public String getColorZonePn() {
        return mColorZonePn;
    }

    public void setColorZonePn(String mColorZonePn) {
        this.mColorZonePn = mColorZonePn;
    }

    public String getPictoName() {
        return mPictoName;
    }

    public void setPictoName(String mPictoName) {
        this.mPictoName = mPictoName;
    }

    public String getPictoNameWithoutExtension() {
        // Case-sensitive, so "a.png" becomes "a" while "a.PNG" is returned unchanged.
        return mPictoName.endsWith(".png")?mPictoName.substring(0, mPictoName.length()-4):mPictoName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public  HashMap<Long, Long> getValidityRangeMillis() {
        return validityRangeMillis;
    }

    public double getSprawl(){
        return sprawl;
    }

    /**
     * return the corresponding centre of a trigger
     *
     * @return MyPoint
     */
    private MyPoint getCenterOfArea() {
        // Returns null when there are no polygon points. The constructor then leaves center null.
        MyPoint center = null;
        if(getListOfPolygonPoint() != null && !getListOfPolygonPoint().isEmpty())
            center = computeCentroid(getListOfPolygonPoint());
        return center;
    }

    /**
     * Plain mean of the vertices, not an area centroid. (0,0), (2,0), (2,2), (0,2) gives (1,1). A
     * vertex listed twice counts twice.
     */
    private MyPoint computeCentroid(ArrayList<MyPoint> listOfPoint) {
        int length = listOfPoint.size();
        double y = 0;
        double x = 0;
        for (MyPoint point : listOfPoint) {
            y += point.getLat();
            x += point.getLon();
        }
        return new MyPoint(x / length, y / length);
    }


    public void addValidityRangeMillis(String dateDebut, String dateFin, String heureDebut, String heureFin){

        // All four values are required and none may be null. With any of them empty, no range is
        // added.
        if(!dateDebut.isEmpty() && !dateFin.isEmpty() && !heureDebut.isEmpty() && !heureFin.isEmpty()){
            // Hours may be ";"-separated lists, but only the first entry of each is used.
            // "08:00;14:00" keeps 08:00.
            String[] startTimesSp = heureDebut.split(";");
            String[] endTimesSp = heureFin.split(";");

            // Parsed in the device's default time zone, with SimpleDateFormat's default lenient
            // parsing.
            SimpleDateFormat dateFormatter= new SimpleDateFormat("dd/MM/yyyy HH:mm");
            try {
                Date d1 = dateFormatter.parse(dateDebut+" "+startTimesSp[0]);
                Date d2 = dateFormatter.parse(dateFin+" "+endTimesSp[0]);
                // Keyed by start time, so a second range with the same start replaces the first.
                this.validityRangeMillis.put(d1.getTime(), d2.getTime());
            }catch(ParseException pe){
                LOG.error("setValidityRangeMillis error: "+pe.getMessage());
            }
        }
    }
}

/*
 * Geometry helpers for GPS zones built on JTS. Point lists become JTS lines, rings or circles, and
 * a latitude/longitude is tested against them. Every JTS coordinate puts longitude in x and
 * latitude in y. Sizes are in degrees, and the circle radius and convertDistanceInMeterToDegrees
 * use the same fixed factor of 1e-5. A point on the border of a zone counts as inside it.
 */
package fr.garrivex.android.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.locationtech.jts.algorithm.locate.SimplePointInAreaLocator;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.Location;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.impl.CoordinateArraySequence;
import org.locationtech.jts.operation.buffer.BufferOp;
import org.locationtech.jts.util.GeometricShapeFactory;

public class MapTools {

    /*************************************************************************/
    /*                        HELPER, METHODES STATIQUES                     */
    /*************************************************************************/
    //créé une zone corridor sur une trajectoire à partir d'une liste de points
    public static ArrayList<MyPoint> createCorridorringZone(ArrayList<MyPoint> trajectoire, double tailleCorridor) {
        // Buffers the path by tailleCorridor degrees on each side and returns the outline of the
        // resulting polygon as points, with the first point repeated at the end. getCoordinates
        // appends the coordinates of any holes after the outer ring.
        ArrayList<MyPoint> corridorZone = null;

        Coordinate[] coordinate = new Coordinate[trajectoire.size()];
        for (int i = 0; i < trajectoire.size(); i++) {
            coordinate[i] = new Coordinate(trajectoire.get(i).getLon(), trajectoire.get(i).getLat());
        }

        CoordinateArraySequence coordArraySeq = new CoordinateArraySequence(coordinate);
        LineString linearAlgo = new LineString(coordArraySeq, new GeometryFactory());

        // create the buffer around the line, its width is given in degrees (lat, lon)
        BufferOp bufferOp = new BufferOp(linearAlgo);
        Polygon buffer = (Polygon) bufferOp.getResultGeometry(tailleCorridor);

        corridorZone = new ArrayList<>();
        Coordinate[] ourCoord = buffer.getCoordinates();
        for(Coordinate oneCoord : ourCoord){
            corridorZone.add(new MyPoint(oneCoord.x, oneCoord.y));
        }

        return corridorZone;
    }

    /**
     * Parses "(lon,lat):(lon,lat)..." where each value is scaled by 100000. For example,
     * "(250000,4800000):(260000,4810000)" gives (2.5, 48.0) and (2.6, 48.1). A part with no comma,
     * or a value that is not a number, throws.
     */
    public static ArrayList<MyPoint> createListOfPoints(String str) {
        String[] listOfPoint = str.split(":");
        ArrayList<MyPoint> polyPoints = new ArrayList<MyPoint>();

        for(String pointStr : listOfPoint) {
            pointStr = pointStr.replace("(", "").replace(")", "");
            String[] lonlat = pointStr.split(",");
            double lon = Double.parseDouble(lonlat[0]) / 100000;
            double lat = Double.parseDouble(lonlat[1]) / 100000;
            polyPoints.add(new MyPoint(lon, lat));
        }

        return polyPoints;
    }

    public static boolean isInPolygoneZone(double _lat, double _lon, ArrayList<MyPoint> zone_polygon) {
        Log.e("isInPolygoneZone", "isInPolygoneZone Maptools debut ");
        boolean isInBetweenZone = false;

        /********** DEBUT CREATEBASEZONE ********/
        // Declare the polgyon as an array of Coordinates.
        // Note that the last point is the same as the first point
        Coordinate[] zoneCoord = new Coordinate[zone_polygon.size() + 1];
        for (int i = 0; i < zone_polygon.size(); i++) {
            zoneCoord[i] = new Coordinate(zone_polygon.get(i).getLon(), zone_polygon.get(i).getLat());
        }
        zoneCoord[zone_polygon.size()] = zoneCoord[0];

        // create the ring
        LinearRing ring = new GeometryFactory().createLinearRing( zoneCoord );

        // create the ring polygon
        GeometryFactory gf = new GeometryFactory();
        Polygon polygRing = gf.createPolygon(ring, null);
        /********** FIN CREATEBASEZONE ********/

        Coordinate centerGpsPt = new Coordinate(_lon, _lat);

        int result = SimplePointInAreaLocator.locatePointInPolygon(centerGpsPt, polygRing);
        Log.e("isInPolygoneZone", "isInPolygoneZone Maptools: result locate = " + result);

        if(result == Location.INTERIOR || result == Location.BOUNDARY){
            isInBetweenZone = true;
        } else {
            isInBetweenZone = false;
        }

        Log.e("isInPolygoneZone", "isInPolygoneZone Maptools fin inzone=" + isInBetweenZone);
        return isInBetweenZone;
    }

    /**
     * Tests (lat1, lon1) against a 32-point polygon that approximates a circle of radius*1e-5
     * degrees around (lat2, lon2). setSize takes the diameter, hence the factor 2: radius 50 gives
     * 0.001 degrees. A point between a chord and the true arc tests false.
     */
    public static boolean isInCircleZone(double lat1, double lon1, double lat2, double lon2, int radius) {
        Log.e("isInCircleZone", "isInCircleZone Maptools debut ");
        boolean isInZone = false;

        GeometricShapeFactory cf = new GeometricShapeFactory();
        cf.setNumPoints(32);
        cf.setCentre(new Coordinate( lon2, lat2));
        cf.setSize( 2 * radius * 1e-5);
        Polygon circlePolygon = cf.createCircle();

        Coordinate centerGpsPt = new Coordinate(lon1, lat1);
        int result = SimplePointInAreaLocator.locatePointInPolygon(centerGpsPt, circlePolygon);

        Log.e("isInCircleZone", "isInCircleZone Maptools: result locate = " + result);

        if(result == Location.INTERIOR || result == Location.BOUNDARY){
            isInZone = true;
        } else {
            isInZone = false;
        }

        Log.e("isInCircleZone", "isInCircleZone Maptools fin inzone=" + isInZone);
        return isInZone;
    }

    /**
     * Tests the point against a 0.00004-degree buffer around the polyline. segmentZone needs at
     * least two points to form a LineString.
     */
    public static boolean isInSegmentZone(double lat1, double lon1, ArrayList<MyPoint> segmentZone) {
        Log.e("isInSegmentZone", "isInSegmentZone Maptools debut ");
        boolean isInZone = false;

        Coordinate[] coordinate = new Coordinate[segmentZone.size()];
        for (int i = 0; i < segmentZone.size(); i++) {
            coordinate[i] = new Coordinate(segmentZone.get(i).getLon(), segmentZone.get(i).getLat());
        }

        CoordinateArraySequence coordArraySeq = new CoordinateArraySequence(coordinate);
        LineString linearAlgo = new LineString(coordArraySeq, new GeometryFactory());

        // create the buffer around the segment, its width is 0.00004 in degrees (lat, lon)
        BufferOp bufferOp = new BufferOp(linearAlgo);
        Polygon buffer = (Polygon) bufferOp.getResultGeometry(0.00004);

        Coordinate centerGpsPt = new Coordinate(lon1, lat1);
        int result = SimplePointInAreaLocator.locate(centerGpsPt, buffer);

        Log.e("isInSegmentZone", "isInSegmentZone eMaptools: result locate = " + result);

        if(result == Location.INTERIOR || result == Location.BOUNDARY){
            isInZone = true;
        } else {
            isInZone = false;
        }

        Log.e("isInSegmentZone", "isInSegmentZone eMaptools fin inzone=" + isInZone);
        return isInZone;
    }

    /**
     * Great-circle midpoint, taking its arguments longitude first. For example, (lon 0, lat 0) and
     * (lon 90, lat 0) give bX = 0 and bY = 1, so lat = 0 and lon = atan2(1,1) = 45 degrees. The
     * result is (lon, lat) in degrees.
     */
    public static MyPoint getCenterBetween2Point(double lon1, double lat1, double lon2, double lat2) {
        double lat1R = Math.PI * lat1 / 180;
        double lon1R = Math.PI * lon1 / 180;
        double lat2R = Math.PI * lat2 / 180;
        double lon2R = Math.PI * lon2 / 180;

        double bX = Math.cos(lat2R) * Math.cos(lon2R - lon1R);
        double bY = Math.cos(lat2R) * Math.sin(lon2R - lon1R);
        double lat3R = Math.atan2(Math.sin(lat1R) + Math.sin(lat2R), Math.sqrt((Math.cos(lat1R) + bX) * (Math.cos(lat1R) + bX) + bY * bY));
        double lon3R = lon1R + Math.atan2(bY, Math.cos(lat1R) + bX);

        return new MyPoint(lon3R * 180 / Math.PI, lat3R * 180 / Math.PI);
    }

    /**
     * Takes the smallest and largest x and y separately, which are opposite corners of the
     * bounding box. It passes them to LibUtils.computeDistance as (minY, minX, maxY, maxX) and
     * scales the result by 1e-5. The list must not be empty.
     */
    public static double getSprawl(ArrayList<MyPoint> listToPowderize) {
        double distance = 0;
        List<Double> listOfX = new ArrayList<Double>();
        List<Double> listOfY = new ArrayList<Double>();

        for(MyPoint pt : listToPowderize) {
            listOfX.add(pt.getX());
            listOfY.add(pt.getY());
        }

        Collections.sort(listOfX);
        Collections.sort(listOfY);

        distance = convertDistanceInMeterToDegrees( LibUtils.computeDistance( listOfY.get(0) , listOfX.get(0), listOfY.get( listOfY.size()-1 ) , listOfX.get(listOfX.size()-1) ));

        return distance;
    }

    /**
     * A fixed linear factor that does not depend on latitude: 100 becomes 0.001.
     */
    public static double convertDistanceInMeterToDegrees(double distanceInMeter) {
        return distanceInMeter * 1e-5;
    }
}

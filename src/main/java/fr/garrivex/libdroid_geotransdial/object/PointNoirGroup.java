/*
 * Holds a group identifier and a polygon string, with both mapped from the XML attributes of a
 * PnGroup element by Simple XML. The polygon string is turned into points on demand. From it the
 * group derives a corridor zone, which is cached after first use, a bounding-box centre and a
 * sprawl value.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.android.util.MapTools;
import fr.garrivex.android.util.MyPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "PnGroup",strict = false)
public class PointNoirGroup  {

    @Attribute(name = "GpId")
    private int id;

    @Attribute(name = "GpPolygon",required = false)
    private String polygon;

    /**
     * Stays null until the first getCorridoringZone call; setPolygon does not clear it.
     */
    private ArrayList<MyPoint> corridoringZone;

    public PointNoirGroup(){
    }

    public PointNoirGroup( int id, String polygon){
        this.id = id;
        this.polygon = polygon;
    }


    public String getPolygon() {
        return polygon;
    }

    public void setPolygon(String polygon) {
        this.polygon = polygon;
    }

    /**
     * Built once from the polygon at the time of the first call, with a corridor width of 4e-05
     * passed to MapTools.
     */
    public ArrayList<MyPoint> getCorridoringZone(){
        if(corridoringZone == null)
            corridoringZone = MapTools.createCorridorringZone(MapTools.createListOfPoints(polygon), 4e-05);
        return corridoringZone;
    }

    public  int getId(){return id;}

    public  MyPoint getCenter(){
        ArrayList<MyPoint> listOfPolygonPoint = MapTools.createListOfPoints(polygon);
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

        //le centre est le milieu entre le min et le max en lat et lon
        double x = ((listOfLon.get(numberOfEdge-1) - listOfLon.get(0)) / 2) + listOfLon.get(0);
        double y = ((listOfLat.get(numberOfEdge-1) - listOfLat.get(0)) / 2) + listOfLat.get(0);
        return new MyPoint(x,y);
    }

    /**
     * Reparses the polygon string on every call.
     */
    public double getSprawl(){
        return MapTools.getSprawl(MapTools.createListOfPoints(polygon));
    }

}

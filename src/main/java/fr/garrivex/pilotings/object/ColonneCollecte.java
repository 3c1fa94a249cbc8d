/*
 * Holds a code and a latitude and longitude kept as strings, and renders them as one display line.
 */
package fr.garrivex.pilotings.object;

public class ColonneCollecte {


    private String code = null;
    private String latitude = null;
    private String longitude = null;

    public ColonneCollecte(String code, String latitude, String longitude ) {
        this.code = code;
        this.latitude = latitude;
        this.longitude = longitude;
    }


    @Override
    public String toString() {
        // A null code gives an empty string even when coordinates exist; code "C1" with latitude
        // "45.1" and no longitude gives "C1 | Latitude : 45.1".
        String name = "";
        if(code == null) {
         return name;
        }
        name = code;
        if(latitude != null ) {
            name = name +" | " +"Latitude : "+latitude;
        }
        if(longitude != null ) {
            name = name +" | " +"Longitude : "+longitude;
        }
        return name;
    }
}

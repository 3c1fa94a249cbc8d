/*
 * Maps a PostalAddress element whose parts are all optional child elements read as text, except
 * the street number, which is read as an int. Absent text parts leave null fields, and the getters
 * return them unchanged, so callers must check each one.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PostalAddress", strict = false)
public class FluxElementPostalAddress {
    @Element(name = "CountryCode", type = String.class, required = false)
    private String mCountryCode;
    @Element(name = "Country", type = String.class, required = false)
    private String mCountry;
    @Element(name = "State", type = String.class, required = false)
    private String mState;
    @Element(name = "County", type = String.class, required = false)
    private String mCounty;
    @Element(name = "City", type = String.class, required = false)
    private String mCity;
    @Element(name = "District", type = String.class, required = false)
    private String mDistrict;
    /**
     * The postal code is kept as text, which preserves leading zeros: "01000" stays as written
     * instead of becoming 1000.
     */
    @Element(name = "PostalCode", type = String.class, required = false)
    private String mPostalCode;
    @Element(name = "RoadNumber", type = String.class, required = false)
    private String mRoadNumber;
    @Element(name = "Street", type = String.class, required = false)
    private String mStreet;
    /**
     * A missing StreetNumber leaves 0, while text that is not a whole number, such as "12B", makes
     * the read fail.
     */
    @Element(name = "StreetNumber", type = int.class, required = false)
    private int mStreetNumber;

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getState() {
        return mState;
    }

    public String getCounty() {
        return mCounty;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public String getRoadNumber() {
        return mRoadNumber;
    }

    public String getStreet() {
        return mStreet;
    }

    public int getStreetNumber() {
        return mStreetNumber;
    }
}

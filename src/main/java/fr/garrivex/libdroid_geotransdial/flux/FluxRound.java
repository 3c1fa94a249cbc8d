/*
 * Maps one tournee element: planned start and end zones, dates, count, duration, distance and
 * driver, plus a state code, actual start and end dates, and the inline poi children. Simple XML
 * fills the fields, which are exposed through getter and setter pairs; nothing here is computed or
 * validated.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Circuit
 */

@Root(name = "tournee", strict = false)
public class FluxRound {

    /**
     * The attributes id, lib, zdid, dhdt, durt and distt lack required=false, so a tournee missing
     * any of them fails to deserialize. Optional attributes default to null, or to 0 for int
     * fields.
     */
    @Attribute(name = "id")
    private int mId;

    @Attribute(name = "lib")
    private String mLibelle;

    /**
     * An absent zaid leaves 0, so a missing end zone cannot be told apart from a zone id of 0.
     */
    @Attribute(name = "zaid", required = false)
    private int mTheoreticalEndZone;

    @Attribute(name = "zdid")
    private int mTheoreticalStartZone;

    /**
     * Dates stay as raw attribute strings. No format is parsed or checked here, so callers must
     * parse them and handle bad values.
     */
    @Attribute(name = "dhdt")
    private String mTheoreticalStartDate;

    @Attribute(name = "dhft", required = false)
    private String mTheoreticalEndDate;

    /**
     * The nb attribute is kept as text and is not converted to a number.
     */
    @Attribute(name = "nb", required = false)
    private String mTheoreticalNumber;

    /**
     * The XML attribute must hold an integer, or deserialization fails; the unit is set by the
     * server.
     */
    @Attribute(name = "durt")
    private int mTheoreticalDuration;

    @Attribute(name = "distt")
    private int mTheoreticalDistance;

    @Attribute(name = "mc", required = false)
    private String mCalculationMode;

    @Attribute(name = "chfid", required = false)
    private String mDriverId;

    /**
     * An absent state attribute leaves 0.
     */
    @Attribute(name = "state", required = false)
    private int state;

    /**
     * The realStartDate and realEndDate attributes use long names, unlike the short codes above.
     * They are optional and are stored as unparsed strings.
     */
    @Attribute(name = "realStartDate", required = false)
    private String realStartDate;

    @Attribute(name = "realEndDate", required = false)
    private String realEndDate;

    /**
     * Inline mapping: each poi child placed directly under tournee becomes one FluxRoundPOI, with
     * no wrapper element. When there are no poi children the field stays null.
     */
    @ElementList(name = "poi", inline = true, required = false)
    private List<FluxRoundPOI> listRoundPOI;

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

    public String getmTheoreticalStartDate() {
        return mTheoreticalStartDate;
    }

    public void setmTheoreticalStartDate(String mStartDate) {
        this.mTheoreticalStartDate = mStartDate;
    }

    public String getmTheoreticalEndDate() {
        return mTheoreticalEndDate;
    }

    public void setmTheoreticalEndDate(String mEndDate) {
        this.mTheoreticalEndDate = mEndDate;
    }

    public String getmTheoreticalNumber() {
        return mTheoreticalNumber;
    }

    public void setmTheoreticalNumber(String mNumber) {
        this.mTheoreticalNumber = mNumber;
    }

    public int getmTheoreticalDuration() {
        return mTheoreticalDuration;
    }

    public void setmTheoreticalDuration(int mDuration) {
        this.mTheoreticalDuration = mDuration;
    }

    public int getmTheoreticalDistance() {
        return mTheoreticalDistance;
    }

    public void setmTheoreticalDistance(int mDistance) {
        this.mTheoreticalDistance = mDistance;
    }

    public String getmCalculationMode() {
        return mCalculationMode;
    }

    public void setmCalculationMode(String mCalculationMode) {
        this.mCalculationMode = mCalculationMode;
    }

    public String getmDriverId() {
        return mDriverId;
    }

    public void setmDriverId(String mDriverId) {
        this.mDriverId = mDriverId;
    }

    public int getmTheoreticalStartZone() {
        return mTheoreticalStartZone;
    }

    public void setmTheoreticalStartZone(int startZone) {
        this.mTheoreticalStartZone = startZone;
    }

    public int getmTheoreticalEndZone() {
        return mTheoreticalEndZone;
    }

    public void setmTheoreticalEndZone(int endZone) {
        this.mTheoreticalEndZone = endZone;
    }

    /**
     * Returns the list itself, which may be null because no empty list is created lazily; callers
     * must check for null before iterating.
     */
    public List<FluxRoundPOI> getListRoundPOI() {
        return listRoundPOI;
    }

    public void setListRoundPOI(List<FluxRoundPOI> listRoundPOI) {
        this.listRoundPOI = listRoundPOI;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getRealStartDate() {
        return realStartDate;
    }

    public void setRealStartDate(String realStartDate) {
        this.realStartDate = realStartDate;
    }

    public String getRealEndDate() {
        return realEndDate;
    }

    public void setRealEndDate(String realEndDate) {
        this.realEndDate = realEndDate;
    }
}

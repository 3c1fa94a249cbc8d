/*
 * Builds an in-memory round from a FluxRound and offers lookups on its points of interest. The
 * constructor copies each flux field. It turns null optional dates into empty strings, turns
 * numeric strings into ints, and wraps every flux POI entry in a RoundPOI in the same order. The
 * two lookup methods scan that list from the start. Equality compares only ids, and the clone is
 * shallow, so it shares its POI list with the source.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxRound;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Round implements Serializable, Cloneable
{
    private int		id;
    private String	label;
    /**
     * Copied as given, with no null check like the one on the end and real dates, so it is null
     * whenever the flux value is.
     */
    private String	theoreticalStartDate;
    private String	theoreticalEndDate;
    private int		theoreticalElementsNumber;
    private int		theoreticalDuration;
    private int		theoreticalDistance;
    private int		calculationMode;
    private int		driverId;
    private int		theoreticalStartZone;
    private int		theoreticalEndZone;

    private List<RoundPOI> listRoundPOI;

    private int state;
    private String		realStartDate;
    private String		realEndDate;


    public Round (FluxRound pRound)
    {
        this.id = pRound.getmId();
        this.label = pRound.getmLibelle();

        this.theoreticalStartDate = pRound.getmTheoreticalStartDate();
        // A missing end date is stored as an empty string so callers can read it without a null
        // check; the real dates below follow the same rule.
        if(pRound.getmTheoreticalEndDate() == null)
            this.theoreticalEndDate = "";
        else
            this.theoreticalEndDate = pRound.getmTheoreticalEndDate();
        // Null and empty strings both become 0, and any other value goes through Integer.parseInt:
        // "12" gives 12, while a non-numeric string throws NumberFormatException out of the
        // constructor. The calculation mode and the driver id below use the same rule.
        if(pRound.getmTheoreticalNumber() == null || pRound.getmTheoreticalNumber().equals(""))
            this.theoreticalElementsNumber = 0;
        else
            this.theoreticalElementsNumber = Integer.parseInt(pRound.getmTheoreticalNumber());
        this.theoreticalDuration = pRound.getmTheoreticalDuration();
        this.theoreticalDistance = pRound.getmTheoreticalDistance();
        if(pRound.getmCalculationMode() == null || pRound.getmCalculationMode().equals(""))
            this.calculationMode = 0;
        else
            this.calculationMode = Integer.parseInt(pRound.getmCalculationMode());
        if(pRound.getmDriverId() == null || pRound.getmDriverId().equals(""))
            this.driverId = 0;
        else
            this.driverId = Integer.parseInt(pRound.getmDriverId());
        this.theoreticalStartZone = pRound.getmTheoreticalStartZone();
        this.theoreticalEndZone = pRound.getmTheoreticalEndZone();


        this.state = 0;

        // The list is never null after construction, even when the flux list is null. Order
        // follows the flux list.
        this.listRoundPOI =new ArrayList<RoundPOI>();
        if(pRound.getListRoundPOI() != null)
            for (int i = 0; i < pRound.getListRoundPOI().size(); i++) {
                this.listRoundPOI.add(new RoundPOI(pRound.getListRoundPOI().get(i)));
            }

        // The state from the flux replaces the 0 set above.
        this.state			= pRound.getState();
        if(pRound.getRealStartDate() != null)
            this.realStartDate = pRound.getRealStartDate();
        else
            this.realStartDate = "";
        if(pRound.getRealEndDate() != null)
            this.realEndDate = pRound.getRealEndDate();
        else
            this.realEndDate = "";
    }


    /**
     * Object.clone copies fields one by one, so the clone shares the same RoundPOI list instance
     * and adding or removing POIs on either copy shows in both. If the superclass call throws, the
     * message is logged and null is returned, so callers must check for null.
     */
    public Round clone()
    {
        Round lRound = null;
        try
        {
            lRound = (Round) super.clone();
        } catch (Exception e)
        {
            Log.e(getClass().getSimpleName(),"error in clone : "+e.getMessage());
        }
        return lRound;
    }


    /**
     * Two rounds are equal when their ids match, whatever their other fields hold; a null or
     * non-Round argument fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object obj)
    {
        if(obj instanceof Round && ((Round)obj).getId()==this.getId())
            return true;
        return false;
    }


    /**
     * Linear scan of the current POI list that returns the first entry whose id matches, or null
     * when none does or the list is empty. With duplicate ids only the earliest entry in list
     * order is reachable.
     */
    public RoundPOI getRoundPoiById(int alPoiId)
    {
        for (RoundPOI lRoundPOI : getListRoundPOI())
            if (lRoundPOI.getId() == alPoiId)
                return lRoundPOI;
        return null;
    }

    /**
     * Same scan as the id lookup but on the zone id; when several POIs share a zone, the first in
     * list order wins.
     */
    public RoundPOI getRoundPoiByZoneId(int alZoneId)
    {
        for (RoundPOI lRoundPOI : getListRoundPOI())
            if (lRoundPOI.getZoneId() == alZoneId)
                return lRoundPOI;
        return null;
    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTheoreticalStartDate() {
        return theoreticalStartDate;
    }

    public void setTheoreticalStartDate(String theoreticalStartDate) {
        this.theoreticalStartDate = theoreticalStartDate;
    }

    public String getTheoreticalEndDate() {
        return theoreticalEndDate;
    }

    public void setTheoreticalEndDate(String theoreticalEndDate) {
        this.theoreticalEndDate = theoreticalEndDate;
    }

    public int getTheoreticalElementsNumber() {
        return theoreticalElementsNumber;
    }

    public void setTheoreticalElementsNumber(int theoreticalElementsNumber) {
        this.theoreticalElementsNumber = theoreticalElementsNumber;
    }

    public int getTheoreticalDuration() {
        return theoreticalDuration;
    }

    public void setTheoreticalDuration(int theoreticalDuration) {
        this.theoreticalDuration = theoreticalDuration;
    }

    public int getTheoreticalDistance() {
        return theoreticalDistance;
    }

    public void setTheoreticalDistance(int theoreticalDistance) {
        this.theoreticalDistance = theoreticalDistance;
    }

    public int getCalculationMode() {
        return calculationMode;
    }

    public void setCalculationMode(int calculationMode) {
        this.calculationMode = calculationMode;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public int getTheoreticalStartZone() {
        return theoreticalStartZone;
    }

    public void setTheoreticalStartZone(int theoreticalStartZone) {
        this.theoreticalStartZone = theoreticalStartZone;
    }

    public int getTheoreticalEndZone() {
        return theoreticalEndZone;
    }

    public void setTheoreticalEndZone(int theoreticalEndZone) {
        this.theoreticalEndZone = theoreticalEndZone;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this round and are seen
     * by both lookups.
     */
    public List<RoundPOI> getListRoundPOI() {
        return listRoundPOI;
    }

    /**
     * Replaces the list the lookups scan; a null list makes their for-each loops throw
     * NullPointerException.
     */
    public void setListRoundPOI(List<RoundPOI> listRoundPOI) {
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

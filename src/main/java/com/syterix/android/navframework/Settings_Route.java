/*
 * Wraps a CBSettings.TBND_SETTINGS_ROUTE record and exposes its route options as Java booleans
 * plus a transport-mode enum. Each flag is kept as an int: setters write 1 for true and 0 for
 * false, and getters report true only for exactly 1, so a stored 2 or -1 reads as false.
 * Settings.getRoute builds instances around the record it reads, and Settings.setRoute passes the
 * wrapped record back.
 */
package com.syterix.android.navframework;

public class Settings_Route{
    protected CBSettings.TBND_SETTINGS_ROUTE routeSettings;
    
    public Settings_Route(){
        this.routeSettings = new CBSettings.TBND_SETTINGS_ROUTE();
    }
    public Settings_Route(CBSettings.TBND_SETTINGS_ROUTE settings){
        // Keeps the given record by reference, so later setter calls change that same object
        // rather than a copy.
        this.routeSettings = settings;
    }
    
    public void setFastest(boolean fastest){
        routeSettings.setMFastest(fastest ? 1:0);
    }
    
    public boolean getFastest(){
        return (routeSettings.getMFastest() == 1) ? true: false;
    }
    
    public void setToll(boolean toll){
        routeSettings.setMToll(toll ? 1:0);
    }
    public boolean getToll(){
        return (routeSettings.getMToll() == 1) ? true: false;
    }
    
    public void setMode(EB_TRANSP_MODE eb_transp_mode){
        // Converts between the two enum types by matching swigValue numbers, so the constant
        // chosen is whichever one shares that number.
        routeSettings.setMMode(CBRoadNetwork.EB_TRANSP_MODE.swigToEnum(eb_transp_mode.swigValue()));
    }
    
    public EB_TRANSP_MODE getMode(){
        return EB_TRANSP_MODE.swigToEnum(routeSettings.getMMode().swigValue());
    }
    
    public void setMotorway(boolean motorway){
        routeSettings.setMMotorway(motorway ? 1:0);
    }
    public boolean getMotorway(){
        return (routeSettings.getMMotorway() == 1) ? true: false;
    }

    public void setFerry(boolean ferry){
        routeSettings.setMFerry(ferry ? 1:0);
    }
    public boolean getFerry(){
        return (routeSettings.getMFerry() == 1) ? true: false;
    }
    public void setSideArrival(boolean side){
        routeSettings.setMSideArrival(side ? 1:0);
    }
    public boolean getSideArrival(){
        return (routeSettings.getMSideArrival() == 1) ? true: false;
    }
    public void setUnpavedRoads(boolean unpaved){
        routeSettings.setMUnpavedRoads(unpaved ? 1:0);
    }
    public boolean getUnpavedRoads(){
        return (routeSettings.getMUnpavedRoads() == 1) ? true: false;
    }
    
    public void setBorderCrossing(boolean border){
        routeSettings.setMBorderCrossing(border ? 1:0);
    }
    public boolean getBorderCrossing(){
        return (routeSettings.getMBorderCrossing() == 1) ? true: false;
    }
    
    public void setTMC(boolean isTMC){
        routeSettings.setMTMC(isTMC ? 1:0);
    }
    public boolean getTMC(){
        return (routeSettings.getMTMC() == 1) ? true: false;
    }
    
    /**
     * Lists the mode and five flags; toll, side arrival and TMC are not included in this text.
     */
    public String toString(){
        StringBuilder sb = new StringBuilder(100);
        sb.append("Route settings:\n");
        sb.append("\tTransportation mode:"+this.getMode()+"\n");
        sb.append("\tFastest mode: "+this.getFastest()+"\n");
        sb.append("\tBorder Crossing: "+this.getBorderCrossing()+"\n");
        sb.append("\tUnpaved Roads: "+this.getUnpavedRoads()+"\n");
        sb.append("\tFerry: "+this.getFerry()+"\n");
        sb.append("\tMotorway: "+this.getMotorway()+"\n");
        return sb.toString();
    }
    
}

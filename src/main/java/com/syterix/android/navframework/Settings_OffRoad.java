package com.syterix.android.navframework;

/**
 * Wraps a native off-road settings struct; each accessor reads or writes one of its fields.
 */
public class Settings_OffRoad{

    protected CBSettings.TBND_SETTINGS_OFF_ROAD offRoad;
    
    /**
     * default constructor of Settings_OffRoad 
     */
    public Settings_OffRoad(){
       this.offRoad = new CBSettings.TBND_SETTINGS_OFF_ROAD(); 
    }

    public Settings_OffRoad(CBSettings.TBND_SETTINGS_OFF_ROAD InOffROad){
       // Stores the given struct as is; a null argument makes every accessor throw
       // NullPointerException.
       this.offRoad = InOffROad; 
    }

    /**
     * Set the mShowRealPos value
     * @param enabled
     */
    public void setShowRealPos(boolean enabled){
        offRoad.setMShowRealPos(enabled);
    }
    
    /**
     * Return the mShowRealPos value
     * @return
     */
    public boolean getShowRealPos(){
        return this.offRoad.getMShowRealPos();
    }

    /**
     * Set the mShowDotLine value
     * @param enabled
     */
    public void setShowDotLine(boolean enabled){
        offRoad.setMShowDotLine(enabled);
    }
    
    /**
     * Return the mShowDotLine value
     * @return
     */
    public boolean getShowDotLine(){
        return this.offRoad.getMShowDotLine();
    }

    /**
     * Set the mShowViaPoints value
     * @param enabled
     */
    public void setShowViaPoints(boolean enabled){
        offRoad.setMShowViaPoints(enabled);
    }
    
    /**
     * Return the mShowViaPoints value
     * @return
     */
    public boolean getShowViaPoints(){
        return this.offRoad.getMShowViaPoints();
    }

    /**
     * Set the mSwitchViewTo2DNorthUp value
     * @param enabled
     */
    public void setSwitchViewTo2DNorthUp(boolean enabled){
        offRoad.setMSwitchViewTo2DNorthUp(enabled);
    }
    
    /**
     * Return the mSwitchViewTo2DNorthUp value
     * @return
     */
    public boolean getSwitchViewTo2DNorthUp(){
        return this.offRoad.getMSwitchViewTo2DNorthUp();
    }

    /**
     * Set the mSavedViewType value
     * @param enu
     */
    public void setSavedViewType(EBND_VIEW_TYPE enu){
        // Converts the public view type to the native enum by numeric value, so both enums must
        // keep the same values.
        offRoad.setMSavedViewType(CBSettings.VIEW_TYPE.swigToEnum(enu.swigValue()));
    }
    
    /**
     * Return the mSavedViewType value
     * @return
     */
    public EBND_VIEW_TYPE getSavedViewType(){
        // Reverse conversion by numeric value; both enums must keep matching values.
        return EBND_VIEW_TYPE.swigToEnum(this.offRoad.getMSavedViewType().swigValue());
    }


    /**
     * ToString
     */
    public String toString() {
        String str = "";
        // The saved view type is not included in this text.
        str += "--------- OffRoad Settings\n" +
        		"\tShow Real Position ? " + getShowRealPos() + "\n" +
        		"\tShow Dot Line ? " + getShowDotLine() + "\n" +
        		"\tShow Via Points ? " + getShowViaPoints() + "\n" +
        		"\tSwitch View To 2DNorthUp? " + getSwitchViewTo2DNorthUp() + "\n";
        return str;
    }


}

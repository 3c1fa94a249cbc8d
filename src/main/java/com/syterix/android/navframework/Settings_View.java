package com.syterix.android.navframework;

/**
 * Wraps a native view settings struct; apply changes through Settings.setView, which also
 * refreshes the view.
 */
public class Settings_View{

    protected CBSettings.TBND_SETTINGS_VIEW viewSettings;
    
    /**
     * default constructor of Settings_View 
     */
    public Settings_View(){
       this.viewSettings = new CBSettings.TBND_SETTINGS_VIEW(); 
    }

    public Settings_View(CBSettings.TBND_SETTINGS_VIEW inViewSettings){
       // Stores the given struct as is; a null argument makes every accessor throw
       // NullPointerException.
       this.viewSettings = inViewSettings; 
    }

    /**
     * Set the mChartMode value
     * @param enu
     */
    public void setChartMode(EBND_CHART_MODE enu){
        // Converts the public chart mode to the native enum by numeric value, so both enums must
        // keep matching values.
        viewSettings.setMChartMode(CBSettings.EBND_CHART_MODE.swigToEnum(enu.swigValue()));
    }
    
    /**
     * Return the mChartMode value
     * @return
     */
    public EBND_CHART_MODE getChartMode(){
        return EBND_CHART_MODE.swigToEnum(this.viewSettings.getMChartMode().swigValue());
    }

    /**
     * Set the mViewType value
     * @param enu
     */
    public void setViewType(EBND_VIEW_TYPE enu){
        // Converts the public view type to the native enum by numeric value; both enums must keep
        // matching values.
        viewSettings.setMViewType(CBSettings.VIEW_TYPE.swigToEnum(enu.swigValue()));
    }
    
    /**
     * Return the mViewType value
     * @return
     */
    public EBND_VIEW_TYPE getViewType(){
        return EBND_VIEW_TYPE.swigToEnum(this.viewSettings.getMViewType().swigValue());
    }

    /**
     * @param mode
     * The POI view Mode
     * @throws Exception
    **/
    public void setPOIViewMode(EBND_POI_VIEW_MODE mode)throws Exception{
        {
            // Stores the enum's numeric value; the declared Exception must still be handled by
            // callers.
            viewSettings.setMPOIViewMode(mode.swigValue());
        }
    }


    /**
     * Get the POI View Mode
     * @return
     * The POI view Mode
     */
    public EBND_POI_VIEW_MODE getPOIViewMode(){
        // Converts the stored numeric value back to the public enum.
        return EBND_POI_VIEW_MODE.swigToEnum(viewSettings.getMPOIViewMode());
    }

    
    public String toString(){
        StringBuilder sb = new StringBuilder(50);
        EBND_CHART_MODE cMode = this.getChartMode();
        EBND_VIEW_TYPE vType = this.getViewType();
        EBND_POI_VIEW_MODE pMode = this.getPOIViewMode();
        sb.append("Chart Mode is : ").append(cMode).append("\n");
        sb.append("View Mode is : ").append(vType).append("\n");
        sb.append("POI View Mode is : ").append(pMode).append("\n");

        return sb.toString();
    }
}

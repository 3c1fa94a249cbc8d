package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

/**
 * Java facade over the native CBSettings store. Most methods forward one call and turn Java types
 * into native ones and back.
 */
public class Settings{

    /** Singleton implementation **/
    private static Settings mSettings = null; 
    private CBSettings cbSettings = null;
    
    
    private Settings(){
        // All reads and writes go through this shared native settings instance.
        this.cbSettings = CBSettings.CBSettingsInstance();
    }
    
    /**
     * 
     * @return Settings<br>
     * null if the service isn't running or NavigationFramework is not loaded 
     */
    public static Settings getInstance(){
        BeNavService mService = BeNavService.getService();
        // The native settings are only reachable once the service exists and has finished loading,
        // so callers must check for null before using the result.
        if (mService != null && mService.doneLoading())
        {
            return (mSettings == null ) ? (mSettings = new Settings()) : mSettings;
        }else{
            return null;
        }
    }
    
    /**
     * Load settings.
     */
    public boolean load(){
        // Returns the native result; false means the settings were not loaded.
        return cbSettings.load();
    }
    
    /**
     * Load the binary settings 
     * @return true if succeeded
     */
    public boolean loadBinary(){
        return cbSettings.loadBinary();
    }
    

    /**
     * Save settings.
     */
    public boolean save(){
        // Returns the native result; false means the settings were not saved.
        return cbSettings.save();
    }

    
    /**
     * Reset settings to default
     */
    public void reset(){
        cbSettings.reset();
    }

    /**
     * Sets view settings
     * @param mSetting
     */
    public void setView(Settings_View mSetting){
        // The native view settings must be stored before the refresh, so the redraw already uses
        // the new values.
        cbSettings.setView(mSetting.viewSettings);
        BeNavService.getService().refreshView();
    }

    
    /**
     * Gets view settings.
     * @return mSetting The view settings
     */
    public Settings_View getView(){
        // Each call wraps a freshly fetched native struct; changes to the wrapper take effect only
        // when passed back through setView.
        CBSettings.TBND_SETTINGS_VIEW toReturn = cbSettings.getView();
        Settings_View mSetting = new Settings_View(toReturn);
        return mSetting;
    }

    /**
     * Sets route settings.
     * @param theSettings Settings
     */
    public void setRoute(Settings_Route theSettings){
        cbSettings.setRoute(theSettings.routeSettings);
    }

    
    /**
     * @return mSettings
     */
    public Settings_Route getRoute(){
        // Changes to the returned wrapper take effect only when passed back through setRoute.
        CBSettings.TBND_SETTINGS_ROUTE toReturn = cbSettings.getRoute();
        Settings_Route mSettings = new Settings_Route(toReturn);
        return mSettings;
    }

    /**
     * Sets Profile settings
     * @param settings
     */
    public void setProfile(Settings_Profile settings){
        cbSettings.setProfile(settings.profileSettings);
    }

    /**
     * Gets Profile settings
     * @return mSetting The profile settings
     */
    public Settings_Profile getProfile(){
        // Changes to the returned wrapper take effect only when passed back through setProfile.
        CBSettings.TBND_SETTINGS_PROFILE toReturn = cbSettings.getProfile();
        Settings_Profile mSetting = new Settings_Profile(toReturn);
        return mSetting;
    }

    /**
     * Set TMC settings
     * @param settings
     */
    public void setTMC(Settings_TMC settings){
        cbSettings.setTMC(settings.tmc);
    }
    
    /**
     * Get TMC settings
     * @return mSettings : The TMC settings
     */
    public Settings_TMC getTMC(){
        // Changes to the returned wrapper take effect only when passed back through setTMC.
        CBSettings.TBND_SETTINGS_TMC toReturn = cbSettings.getTMC();
        Settings_TMC mSetting = new Settings_TMC(toReturn);
        return mSetting;
    }
    
    /**
     * Set the off Road Settings
     * @param mSetting
     */
    public void setOffRoad(Settings_OffRoad mSetting){
        cbSettings.setOffRoad(mSetting.offRoad);
    }
    
    /**
     * Return the off Road Settings
     * @return mSettings
     */
    public Settings_OffRoad getOffRoad(){
     // Changes to the returned wrapper take effect only when passed back through setOffRoad.
     CBSettings.TBND_SETTINGS_OFF_ROAD toReturn = cbSettings.getOffRoad();
     Settings_OffRoad mSetting = new Settings_OffRoad(toReturn);
     return mSetting;
    }
    
    /**
     * @return true if Dynamic POI is enabled
     */
    public boolean getDynamicPOIEnabled(){
        return cbSettings.getDynamicPOIEnabled();
    }

    /**
     * Enable/Disable Dynamic POI
     * @param isEnabled
     */
    public void setDynamicPOIEnabled(boolean isEnabled){
        cbSettings.setDynamicPOIEnabled(isEnabled);
    }
   
    
    /**
     * get TMCEnabled
     * @return true if TMCEnabled
     */
    public boolean getTMCEnabled(){
        return cbSettings.getTMCEnabled();
    }
    
    /**
     * Set TMC Enabled
     * @param isEnabled
     */
    public void setTMCEnabled(boolean isEnabled){
        cbSettings.setTMCEnabled(isEnabled);
    }
    
    /**
     * Set the temporary poi class
     * @param inClassID The class ID of the temporary POI
     * @throws Exception If it is impossible to set the class
     */
    public void setTemporaryPOIClass(long inClassID)throws Exception{
        // Negative class IDs are rejected here and never reach the native layer; 0 is accepted.
        if(inClassID >= 0){
            cbSettings.setTemporaryPOIClass(inClassID);
        }else{
            throw new Exception("Invalid inClassID in Settings::setTemporaryPOIClass");
        }
    }

    /**
     * Get the temporary poi class
     * @return The class ID of the temporary POI
     */
    public long getTemporaryPOIClass(){
        // A negative native value is reported as 0, so callers never see a negative class ID.
        long mPOIClassIndex = cbSettings.getTemporaryPOIClass();
        if(mPOIClassIndex < 0){
            return 0;
        }else{
            return mPOIClassIndex;
        }
    }

    /**
     * Gets the language code
     * @return : The language code to be used
     */
    public EB_LANGUAGE_CODE getLanguageCode(){
        EB_LANGUAGE_CODE mLanguageCode = cbSettings.getLanguageCode();
        return mLanguageCode;
    }
    
    /**
     * 
     * @return The language ID
     */
    public String getLanguage(){
        // The native language object is turned into a Java String here.
        return cbSettings.getLanguage().toString();
    }
    
    /**
     * 
     * @return The FPS
     */
    public double getFPS(){
        return cbSettings.getFPS();
    }
    
    /**
     * Set the mute state
     * @param enabled (must be of type boolean)
     * @return void
     */
    public void setMute(boolean enabled){
        cbSettings.setMute(enabled);
    }
    
    /**
     * Return the mute state
     * @return true if mute
     */
    public boolean getMute(){
        return cbSettings.getMute();
    }
    
    /**
     * Return the disclaimer diaog hidden state
     * @return true if hidden
     */
    public boolean getHidden(){
        return cbSettings.getHidden();
    }
    
    /**
     * return the border state
     * @return true if the screen mode is border
     */
    public boolean getBorder(){
        return cbSettings.getBorder();
    }
    
    /**
     * Return the TTS state
     * @return true if TTS activated
     */
    public boolean getTTS(){
        return cbSettings.getTTS();
    }
    
    /**
     * Sets the TTS state
     * @param tts_state
     */
    public void setTTS(boolean tts_state){
        cbSettings.setTTS(tts_state);
    }
    
    /**
     * Returns the metric state
     * @return true if the metric is activated
     */
    public boolean getMetric (){
        return cbSettings.getMetric();
    }
    
    /**
     * Sets the metric state
     * @param metric_state
     */
    public void setMetric (boolean metric_state){
        cbSettings.setMetric(metric_state);
    }
    
    /**
     * Return the fullscreen state
     * @return true if the screen mode is fullscreen
     */
    public boolean getFullscreen(){
        return cbSettings.getFullscreen();
    }
    
    /**
     * Return the width of the screen
     * @return The width of the screen
     */
    public int getWidth(){
        int mWidth = cbSettings.getWidth(); 
        // A negative native width is reported as 0; for example, -1 becomes 0.
        if(mWidth < 0){
            return 0;
        }else{
            return mWidth;
        }
    }
    
    /**
     * Return the height of the screen
     * @return The height of the screen
     */
    public int getHeight(){
        int mHeight = cbSettings.getHeight(); 
        // A negative native height is reported as 0, the same as the width.
        if(mHeight < 0){
            return 0;
        }else{
            return mHeight;
        }
    }
    
    /**
     * Return the volume
     * @return The volume
     */
    public int getVolume(){
        return cbSettings.getVolume();
    }
    
    /**
     * Return the RNC port
     * @return The RNC port
     */
    public int getRNCPort(){
        return cbSettings.getRNCPort();
    }
    
    
    /**
     * return the list of dynamic POI
     * @return the list of dynamic POI
     */
    public String getDynamicPOIs(){
        return cbSettings.getDynamicPOIs();
    }
    
    
    /**
     * return the fuel type
     * @return the fuel type
     */
    public String getFuelType(){
        return cbSettings.getFuelType();
    }
    
    /**
     * set the fuel type
     * @param inFuelType
     */
    public void setFuelType(String inFuelType){
        // The native setter takes a CBString, so the Java string is wrapped first.
        CBString cbString = new CBString(inFuelType);
        cbSettings.setFuelType(cbString);
    }
    
    /**
     * Set the last used country code
     * @param inCountryCode
     */
    public void setLastCountryCode(String inCountryCode){
        // Unlike fuel type and map path, this setter passes the Java String directly.
        cbSettings.setLastCountryCode(inCountryCode);
    }
    
    /**
     * Get the last used country code
     * @return  The last used country code
     */
    public String getLastCountryCode(){
        // The native country code object is turned into a Java String here.
        return cbSettings.getLastCountryCode().toString();
    }
    
    /**
     * Return the time the guidance needs to annouce a manoeuver
     * @return The time the guidance needs to announce a manoeuver
     */
    public int getTimeToPrepareAnnounces(){
        return cbSettings.getTimeToPrepareAnnounces();
    }
    
    /**
     * Return wheather to show magnetic route or not
     * @return The state to decide to show magnetic route or not
     */
    public boolean getShowMagneticRoute(){
        return cbSettings.getShowMagneticRoute();
    }
    
    /**
     * Return wether to mute during phone call or not
     * @return The state wether to mute during phone call or not
     */
    public boolean getMuteDuringPhoneCall(){
        return cbSettings.getMuteDuringPhoneCall();
    }
    
    /**
     * Return the GPS delay
     * @return The GPS Delay
     */
    public int getGPSDelay(){
        int gpsDelay = cbSettings.getGPSDelay();
        // A negative delay is reported as 0, so callers always get a value of 0 or more.
        return (gpsDelay < 0) ? 0 : gpsDelay;
    }
    
    /**
     * Return if the junction view is shown or not
     * @return If the junction view is shown or not
     */
    public boolean getJunctionView(){
        return cbSettings.getJunctionView();
    }
    
    /**
     * Enable/disable the Junction View
     * @param enabled
     */
    public void setJunctionView(boolean enabled){
        cbSettings.setJunctionView(enabled);
    }
    
    /**
     * Check whether the disclaimer is shown or not
     * @return wether the disclaimer is shown or not
     */
    public boolean getDisclaimerShown (){
        return cbSettings.getDisclaimerShown();
    }
    
    /**
     * Check wether this is french location or not
     * @return wether this is french location or not
     */
    public boolean isFrenchLocation(){
        return cbSettings.isFrenchLocation();
    }
    
    /**
     * Get the last navigation mode
     * @return the last navigation mode
     */
    public EBND_NAVIGATION_MODE getLastNavigationMode(){
        
        // Converts the native enum to the public enum by numeric value, so both enums must keep
        // the same values.
        return EBND_NAVIGATION_MODE.swigToEnum(cbSettings.getLastNavigationMode().swigValue());
    }
    
    /**
     * Get the number of Remaining ViaPoint
     * @return the number of Remaining ViaPoint
     */
    public long getRemainingViaPoints(){
        long mRemainingViaPoints =  cbSettings.getRemainingViaPoints();
        // A negative count is reported as 0.
        return (mRemainingViaPoints < 0) ? 0 : mRemainingViaPoints;
    }
    
    /**
     * Get the Zoom Factor In City
     * @return the Zoom Factor In City
     */
    public double getZoomFactorCity(){
        return cbSettings.getZoomFactorCity();
    }
    
    /**
     * Set the Zoom Factor In City
     * @param inZoomFactorCity the ZoomFactorCity
     */
    public void setZoomFactorCity(double inZoomFactorCity){
        cbSettings.setZoomFactorCity(inZoomFactorCity);
    }
    
    /**
     * Return the Zoom Factor In Highway
     * @return the Zoom Factor In Highway
     */
    public double getZoomFactorHighway(){
        return cbSettings.getZoomFactorHighway();
    }
    
    /**
     * Set the Zoom Factor In Highway
     * @param inZoomFactorHighway the ZoomFactorHighway
     */
    public void setZoomFactorHighway(double inZoomFactorHighway){
        cbSettings.setZoomFactorHighway(inZoomFactorHighway);
    }
    
    /**
     * Return the map path used. 
     * @return the current map path
     */
    public String getMapPath(){
        return cbSettings.getMapPath();
    }
    
    /**
     * set the map path to be used
     * @param inMapPath the map path to be used
     */
    public void setMapPath(String inMapPath){
        // The native setter takes a CBString, so the path is wrapped first.
        CBString cbString = new CBString(inMapPath);
        cbSettings.setMapPath(cbString);
    }
    
    /**
     * @return true if the vehicle profile was locked. Else false  
     */
    public boolean getLockedVehicleProfile(){
        return cbSettings.getLockedVehicleProfile();
    }
    
    /**
     * Lock or Unlock the vehicle profile
     * @param lock: wanted state
     */
    public void setLockedVehicleProfile(boolean lock){
        cbSettings.setLockedVehicleProfile(lock);
    }
    
    /**
     * get the In Corridor Color
     * @return the In Corridor Color
     */
    public long getInCorridorColor(){
        long mColor = cbSettings.getInCorridorColor();
        // A negative native color value is reported as 0.
        return (mColor < 0) ? 0: mColor;
    }
    
    /**
     * get the Out Corridor Color
     * @return
     */
    public long getOutCorridorColor(){
        long mColor = cbSettings.getOutCorridorColor();
        // A negative native color value is reported as 0.
        return (mColor < 0) ? 0: mColor;
    }
    
    
    /**
     * Update the Alert Settings
     * @param alertSettings
     */
    public void setAlert(Settings_Alert alertSettings){
            // Passes the struct held by the wrapper, so setters called on it earlier are applied
            // here.
            cbSettings.setMAlert(alertSettings.alertSettings);
    }
    
    /**
     * Return the Alert Settings
     * @return
     */
    public Settings_Alert getAlert(){
        CBSettings.TBND_SETTINGS_ALERT toReturn = cbSettings.getMAlert();
        Settings_Alert mSetting = new Settings_Alert(toReturn);
        return mSetting;
    }
    
    /**
     * Define the set of poi classes that should keep their visibility currently.  
     * @param ids : the list of classes that should keep their visibility.  
     */
    public void setVisiblePOI(long[] ids){
        // The array and its length are passed separately; an empty array passes a length of 0, and
        // a null array throws before the native call.
        cbSettings.setVisiblePOI(ids, ids.length);
    } 
    
    /**
     * Get the set of POI that must be displayed during navigation
     * @return the list of visible POI classes
     */
    public long[] getVisiblePOI(){
        // A one-element array is passed in, and the array the native call returns is used, so the
        // result length comes from the native side.
        long[] ids= new long[1];
        ids = cbSettings.getVisiblePOI(ids);
        return ids;
    }
 


    /**
     * to String
     */
    @Override
    public String toString(){
        // Each line makes its own native call, so the output reflects the settings as they are
        // when this method runs.
        String str = "";
        str += "Volume = " + getVolume() + "\n";
        str += "Is TTS enabled : " + ((getTTS() == true) ? "TRUE" : "FALSE") + "\n";
        str += "---------Map Settings\n";
        str += "\tMap Path  : " + getMapPath() + "\n";
        str += "\tIs French Location : " +((isFrenchLocation() == true) ? "TRUE" : "FALSE") + "\n";
        str += "\tLanguage is " + getLanguage() + "\n";
        str += "\tLanguage Code is " + getLanguageCode() + "\n";
        str += "\tIs TMC enabled : " +((getTMCEnabled() == true) ? "TRUE" : "FALSE") + "\n";
        str += "---------Sensors Settings\n";
        str += "\tSHow Magnetic Route : " + ((getShowMagneticRoute() == true) ? "TRUE": "FALSE") + "\n";
        str += "\tFPS is : " + getFPS() + "\n";
        str += "\tGPS Delay is " + getGPSDelay() + "\n";
        str += "---------View Settings \n";
        str += "\tZoom Factor City : " + getZoomFactorCity() + "\n";
        str += "\tZoom Factor Highway : " + getZoomFactorHighway() + "\n";
        str += "---------Route Settings : \n";
        str += "\tFuel type : " + getFuelType() + "\n";
        str += "--------- Navigation Mode\n";
        str += "\tLast Navigation Mode " + getLastNavigationMode() + "\n";
        return str;
    }
}

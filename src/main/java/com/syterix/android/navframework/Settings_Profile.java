package com.syterix.android.navframework;

/**
 * Wraps a native profile struct holding the speed pond index, speed limit and vehicle profile.
 */
public class Settings_Profile{
    protected CBSettings.TBND_SETTINGS_PROFILE profileSettings;
    
    public Settings_Profile(){
        this.profileSettings = new CBSettings.TBND_SETTINGS_PROFILE();
    }
    public Settings_Profile(CBSettings.TBND_SETTINGS_PROFILE inProfileSettings){
        // A null struct is replaced by a new default one, so accessors never see null.
        if( inProfileSettings != null)
            this.profileSettings = inProfileSettings;
        else{
            this.profileSettings = new CBSettings.TBND_SETTINGS_PROFILE();
        }
    }
    
    /**
     * Set the profile index, tells which speed pond is used 
     * @param pond
     */
    public void setPondIndex(EBND_SPEED_POND pond){
        // Stores the enum's numeric value; getSpeedPondIndex converts it back by that value.
        profileSettings.setMPondIndex(pond.swigValue());
    }
    
    /**
     * Gets the profile index, tells which speed pond is used
     * @return pond
     */
    public EBND_SPEED_POND getSpeedPondIndex(){
        return EBND_SPEED_POND.swigToEnum(profileSettings.getMPondIndex());
    }
    
    /**
     * Set the Speed Pond
     * @param pond
     */
    public void setCustomSpeedPond(SpeedPond pond){
        profileSettings.setCustomSpeedPond(pond.speedPond);
    }
    
    /**
     * Get the Speed Pond
     * @return pond
     */
    public SpeedPond getSpeedPond(){
        final CBSettings.TBND_SPEEDPOND pond = profileSettings.getSpeedPond();
        return new SpeedPond(pond);
    }

    /**
     * Set the custom MaxSpeed
     * @param lim
     */
    public void setCustomSpeedLimit(int lim){
        profileSettings.setCustomSpeedLimit(lim);
    }
    
    /**
     * Get the custom MaxSpeed
     * @return lim
     */
    public int getSpeedLimit(){
        return profileSettings.getSpeedLimit();
    }

    /**
     * Set custom VehicleProfile
     * @param profile : the vehicle for which to set the profile info
     */
    public void setCustomVehicleProfile(VehicleProfile profile){
        profileSettings.setCustomVehicleProfile(profile.cbVehicleProfile);
    }
    
    /**
     * Get the VehicleProfile
     * @return the vehicle profile, or null if there is none
     */
    public VehicleProfile getVehicleProfile(){
        // The native layer may report no vehicle profile; null is passed through to the caller.
        CBVehicleProfile vProfile = profileSettings.getVehicleProfile();
        if(vProfile != null){
            return new VehicleProfile(vProfile);
        }else{
            return null;
        }
            
    }
    
    /**
     * to String
     */
    public String toString (){
        StringBuilder sb = new StringBuilder(200);
        EBND_SPEED_POND index = this.getSpeedPondIndex();
        int speedLimit = this.getSpeedLimit();
        SpeedPond pond = this.getSpeedPond();
        VehicleProfile vehPro = this.getVehicleProfile();
        
        sb.append("Profile settings:\n");
        sb.append("Index: ").append(index).append("\n");
        // The limit is labelled in km/h in this text.
        sb.append("Speed limit: ").append(speedLimit).append(" km/h\n");
        // The vehicle profile is optional and is skipped when absent.
        if (vehPro != null) {
            sb.append(vehPro.toString());
        }
        sb.append(pond.toString());
        sb.append("\n");
        return sb.toString();
    }

}

package com.syterix.android.navframework;

/**
 * Wraps a native alert settings struct; each accessor reads or writes one of its flags.
 */
public class Settings_Alert{
    protected CBSettings.TBND_SETTINGS_ALERT alertSettings;
    
    public Settings_Alert(){
        // The default constructor starts from a new native struct.
        this.alertSettings = new CBSettings.TBND_SETTINGS_ALERT();
    }
    
    public Settings_Alert(CBSettings.TBND_SETTINGS_ALERT AlertSettings){
        // Stores the given struct as is; a null argument makes every accessor throw
        // NullPointerException.
        this.alertSettings = AlertSettings;
    }
    
    /**
     * Set the mFixedRadar value
     * @param mFixedRadar
     */
    public void setFixedRadar(boolean mFixedRadar){
        // Changes only the wrapped struct; pass this object to Settings.setAlert to apply it.
        this.alertSettings.setMFixedRadar(mFixedRadar);
    }
    
    /**
     * Get the mFixedRadar value
     * @return
     */
    public boolean getFixedRadar(){
        return this.alertSettings.getMFixedRadar();
    }
    
    /**
     * Set the mMobileRadar value
     * @param mMobileRadar
     */
    public void setMobileRadar(boolean mMobileRadar){
        this.alertSettings.setMMobileRadar(mMobileRadar);
    }
    
    /**
     * Get the mMobileRadar value
     * @return
     */
    public boolean getMobileRadar(){
        return this.alertSettings.getMMobileRadar();
    }
    
    /**
     * Set the mTrafficRadar value
     * @param mTrafficRadar
     */
    public void setTrafficRadar(boolean mTrafficRadar){
        this.alertSettings.setMTrafficRadar(mTrafficRadar);
    }
    
    /**
     * Get the mTrafficRadar value
     * @return
     */
    public boolean getTrafficRadar(){
        return this.alertSettings.getMTrafficRadar();
    }
    
    /**
     * Set the mSpeedSound value
     * @param mSpeedSound
     */
    public void setSpeedSound(boolean mSpeedSound){
        this.alertSettings.setMSpeedSound(mSpeedSound);
    }
    
    /**
     * Get the mSpeedSound value
     * @return
     */
    public boolean getSpeedSound(){
        return this.alertSettings.getMSpeedSound();
    }
    
    /**
     * Set the mSpeedDisplay value
     * @param mSpeedDisplay
     */
    public void setSpeedDisplay(boolean mSpeedDisplay){
        this.alertSettings.setMSpeedDisplay(mSpeedDisplay);
    }
    
    /**
     * Get the mSpeedDisplay value
     * @return
     */
    public boolean getSpeedDisplay(){
        return this.alertSettings.getMSpeedDisplay();
    }
    
    /**
     * Set the mDangerZone value
     * @param mDangerZone
     */
    public void setDangerZone(boolean mDangerZone){
        this.alertSettings.setMDangerZone(mDangerZone);
    }
    
    /**
     * Get the mDangerZone value
     * @return
     */
    public boolean getDangerZone(){
        return this.alertSettings.getMDangerZone();
    }
    
    /**
     * Set the mRiskyArea value
     * @param mRiskyArea
     */
    public void setRiskyArea(boolean mRiskyArea){
        this.alertSettings.setMRiskyArea(mRiskyArea);
    }
    
    /**
     * Get the mRiskyArea value
     * @return
     */
    public boolean getRiskyArea(){
        return this.alertSettings.getMRiskyArea();
    }
    
    
    /**
     * Set the mTrafficInfo value
     * @param mTrafficInfo
     */
    public void setTrafficInfo(boolean mTrafficInfo){
        this.alertSettings.setMTrafficInfo(mTrafficInfo);
    }
    
    /**
     * Get the mTrafficInfo value
     * @return
     */
    public boolean getTrafficInfo(){
        return this.alertSettings.getMTrafficInfo();
    }
    
}

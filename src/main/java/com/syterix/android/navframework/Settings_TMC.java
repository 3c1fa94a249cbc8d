package com.syterix.android.navframework;

/**
 * Wraps a native TMC settings struct; each accessor reads or writes one of its flags.
 */
public class Settings_TMC{

    protected CBSettings.TBND_SETTINGS_TMC tmc;
    
    /**
     * default constructor of Settings_TMC 
     */
    public Settings_TMC(){
       this.tmc = new CBSettings.TBND_SETTINGS_TMC(); 
    }

    public Settings_TMC(CBSettings.TBND_SETTINGS_TMC inTMC){
       // Stores the given struct as is; a null argument makes every accessor throw
       // NullPointerException.
       this.tmc = inTMC; 
    }

    /**
     * Set the mShowTMC value
     * @param enabled
     */
    public void setShowTMC(boolean enabled){
        tmc.setMShowTMC(enabled);
    }
    
    /**
     * Return the mShowTMC value
     * @return
     */
    public boolean getShowTMC(){
        return this.tmc.getMShowTMC();
    }

    /**
     * Set the mAutoReroute boolean
     * @param enabled
     */
    public void setAutoReroute(boolean enabled){
        tmc.setMAutoReroute(enabled);
    }
    
    /**
     * Return the mAutoReroute boolean
     * @return
     */
    public boolean getAutoReroute(){
        return this.tmc.getMAutoReroute();
    }
    
    /**
     * Set the mUseTMCBinaryFormat
     * @param enabled
     */
    public void setUseTMCBinaryFormat(boolean enabled){
        // Maps to the native CBinaryFormat field.
        this.tmc.setCBinaryFormat(enabled);
    }
    
    /**
     * return the mUseTMCBinaryFormat
     * @return
     */
    public boolean getUseTMCBinaryFormat(){
        return this.tmc.getCBinaryFormat();
    }

}

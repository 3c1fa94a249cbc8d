/*
 * Behaviour configuration parsed from a FluxNbabComportementLC or built from two ints. Both
 * non-default constructors store acc and varAcc and then call setReadOnlyParamLC, which turns the
 * four low bits of varAcc into the booleans returned by the isMenu_StopLC getters. setVarAcc does
 * not recompute those booleans, so they reflect varAcc as it was when they were last computed at
 * construction.
 */
package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabComportementLC;

import java.io.Serializable;

public class ConfigLCNbab implements Serializable, Cloneable {

    /**
     * Neither constructor sets this value, so it stays 0 unless setIdConfigLC is called.
     */
    private int idConfigLC;
    private String version;
    private Integer acc;
    /**
     * Boxed, so it is null after the no-arg constructor or when flux parsing stops before reaching
     * it.
     */
    private Integer varAcc;
    private String md5;

    private String libelle;

    public ConfigLCNbab(){}

    /**
     * Values are stored as given. For example, varAcc 6 (bits 2 and 4) sets the no-response and
     * blacklist flags to true and the other two to false.
     */
    public ConfigLCNbab(int acc, int varAcc)
    {
        this.acc = acc;
        this.varAcc = varAcc;
        setReadOnlyParamLC();
    }

    public ConfigLCNbab(FluxNbabComportementLC flux)
    {
        try {
            setVersion(flux.getVersion());
            // acc and varAcc are parsed with no fallback, so a non-numeric value such as "x" jumps
            // to the catch. setReadOnlyParamLC is then skipped, all four flags stay false, and
            // libelle and md5 stay null, while version is already set.
            setAcc(Integer.parseInt(flux.getAcc()));
            setVarAcc(Integer.parseInt(flux.getVar()));
            this.libelle = flux.getReference();
            this.md5 = flux.getMd5();
            // Must run after setVarAcc because it reads the parsed value.
            setReadOnlyParamLC();
        }
        catch (Exception ex)
        {
            Log.e("ConfigLCNbab","ConfigLCNbab err: "+ex.getMessage());
        }
    }

    public ConfigLCNbab clone()
    {
        ConfigLCNbab clone = null;
        try {
            // Shallow copy that also carries the four computed flags. On failure the error is
            // logged and null is returned.
            clone = (ConfigLCNbab) super.clone();
        }
        catch (Exception e)
        {
            Log.e("ConfigLCNbab ","ConfigLCNbab error in clone : "+e.getMessage());
        }

        return clone;
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public int getIdConfigLC() {
        return idConfigLC;
    }

    public void setIdConfigLC(int idConfigLC) {
        this.idConfigLC = idConfigLC;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getAcc() {
        return acc;
    }

    public void setAcc(Integer acc) {
        this.acc = acc;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    private boolean varAcc_TBP_FLAGSTOP_FS_NOTAG = false;
    private boolean varAcc_TBP_FLAGSTOP_FS_BLACKLIST = false;
    private boolean varAcc_TBP_FLAGSTOP_FS_WHITELIST = false;
    private boolean varAcc_TBP_FLAGSTOP_FS_NORSP = false;

    /**
     * A null varAcc throws on unboxing in the first test, and the empty catch then leaves every
     * flag at its earlier value, which is false for a new object. Otherwise every flag is
     * reassigned on each call, so a clear bit switches its flag back to false.
     */
    private void setReadOnlyParamLC() {
        try {
            // Gestion NO_PUCE
            // varAcc_TBP_FLAGSTOP_FS_NOTAG devient true si le bit 1 est positionné
            if ((getVarAcc() & 1) != 0)
                varAcc_TBP_FLAGSTOP_FS_NOTAG = true;
            else
                varAcc_TBP_FLAGSTOP_FS_NOTAG = false;

            // hors portée tag
            // varAcc_TBP_FLAGSTOP_FS_NORSP devient true si le bit 2 est positionné
            if ((getVarAcc() & 2) != 0)
                varAcc_TBP_FLAGSTOP_FS_NORSP = true;
            else
                varAcc_TBP_FLAGSTOP_FS_NORSP = false;

            // Gestion WHITELIST
            // varAcc_TBP_FLAGSTOP_FS_WHITELIST devient true si le bit 4 est positionné
            if ((getVarAcc() & 8) != 0)
                varAcc_TBP_FLAGSTOP_FS_WHITELIST = true;
            else
                varAcc_TBP_FLAGSTOP_FS_WHITELIST = false;

            // Gestion BLACKLIST
            // varAcc_TBP_FLAGSTOP_FS_BLACKLIST devient true si le bit 3 est positionné
            if ((getVarAcc() & 4) != 0)
                varAcc_TBP_FLAGSTOP_FS_BLACKLIST = true;
            else
                varAcc_TBP_FLAGSTOP_FS_BLACKLIST = false;
        } catch (Exception e) {

        }

    }

    public boolean isMenu_StopLC_NOPUCE_IsReadOnly() {
        return varAcc_TBP_FLAGSTOP_FS_NOTAG;
    }

    public boolean isMenu_StopLC_BLACKLIST_IsReadOnly() {
        return varAcc_TBP_FLAGSTOP_FS_BLACKLIST;
    }

    public boolean isMenu_StopLC_HORS_WHITELIST_IsReadOnly() {
        return varAcc_TBP_FLAGSTOP_FS_WHITELIST;
    }

    public boolean isMenu_StopLC_NO_TBB_IsReadOnly() {
        return varAcc_TBP_FLAGSTOP_FS_NORSP;
    }

    public Integer getVarAcc() {
        return varAcc;
    }

    public void setVarAcc(Integer varAcc) {
        this.varAcc = varAcc;
    }
}

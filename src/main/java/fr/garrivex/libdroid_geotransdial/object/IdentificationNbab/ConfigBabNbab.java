/*
 * Button-layout configuration parsed from a FluxNbabConfigBoutons, holding an id, a version, acc,
 * a reference label, an md5 and one BoutonNbab per flux button, kept in flux order. getLeftBtns
 * and getRightBtns each walk that list and keep the buttons whose chGa or chDr string parses to 1.
 * The Count methods call them and return the size. Cloning is shallow, so a clone shares the
 * button list with its source.
 */
package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabConfigBouton;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabConfigBoutons;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigBabNbab implements Serializable, Cloneable {

    private int idBabConfig;
    private String version;
    private Integer acc;
    private String md5;

    private String libelle;
    /**
     * Stays null until the flux constructor reaches its loop or setLstBoutons is called.
     * getLeftBtns and getRightBtns iterate it directly, so they need it to be non-null.
     */
    private ArrayList<BoutonNbab> mLstBoutons;
    public ConfigBabNbab(){}

    public ConfigBabNbab(FluxNbabConfigBoutons flux)
    {
        try {
            // The id is parsed first and outside the inner try, so a non-numeric id aborts the
            // whole constructor. The outer catch logs it, and every later field, including the
            // button list, stays unset.
            setIdBabConfig(Integer.parseInt(flux.getId()));
            setVersion(flux.getVersion());
            // acc has its own try, so a bad or missing value such as "" or "x" only leaves acc
            // null while the rest still loads.
            try {
                setAcc(Integer.parseInt(flux.getAcc()));
            } catch (NumberFormatException e) {

            }
            this.libelle = flux.getReference();
            this.md5 = flux.getMd5();
            this.mLstBoutons = new ArrayList<>();
            List<FluxNbabConfigBouton> lConfigBouton = flux.getlConfigBouton();
            // An empty flux list gives an empty, non-null button list. A null list makes size()
            // throw, and the outer catch logs it after libelle, md5 and the empty list are already
            // set.
            for (int i = 0; i < lConfigBouton.size(); i++) {
                this.mLstBoutons.add(new BoutonNbab(lConfigBouton.get(i)));
            }
        }
        catch (Exception ex)
        {
            Log.e("ConfigBabNbab","ConfigBabNbab err: "+ex.getMessage());
        }
    }

    public ConfigBabNbab clone()
    {
        ConfigBabNbab clone = null;
        try {
            // The clone shares the same mLstBoutons list and BoutonNbab objects, so editing
            // buttons through either object changes both. On failure the error is logged and null
            // is returned.
            clone = (ConfigBabNbab) super.clone();
        }
        catch (Exception e)
        {
            Log.e("ConfigBabNbab ","error in clone : "+e.getMessage());
        }

        return clone;
    }

    public List<BoutonNbab> getRightBtns()
    {
        List<BoutonNbab> rightBtns = new ArrayList<>();
        for (BoutonNbab boutonNbab: mLstBoutons) {
            try {
                // Integer.valueOf throws on a null or non-numeric chDr, and the empty catch skips
                // that button. Only values equal to 1 are kept, such as "1" or "01", but not "2"
                // or "true".
                if (Integer.valueOf(boutonNbab.getChDr()) == 1)
                    rightBtns.add(boutonNbab);
            } catch (Exception e) {
            }
        }
        return rightBtns;
    }

    public int getRightBtnsCount()
    {
        // Rebuilds the whole filtered list on every call, so the cost grows with the number of
        // buttons.
        return getRightBtns().size();
    }

    public List<BoutonNbab> getLeftBtns()
    {
        List<BoutonNbab> leftBtns = new ArrayList<>();
        for (BoutonNbab boutonNbab: mLstBoutons) {
            try {
                // Applies the same rule as getRightBtns, but on chGa. A button with both chGa and
                // chDr equal to 1 appears in both lists.
                if (Integer.valueOf(boutonNbab.getChGa()) == 1)
                    leftBtns.add(boutonNbab);
            } catch (Exception e) {
            }
        }
        return leftBtns;
    }

    public int getLeftBtnsCount()
    {
        return getLeftBtns().size();
    }

    public String getLibelle() {
        return libelle;
    }

    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

    public int getIdBabConfig() {
        return idBabConfig;
    }

    public void setIdBabConfig(int idBabConfig) {
        this.idBabConfig = idBabConfig;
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

    public ArrayList<BoutonNbab> getLstBoutons() {
        return mLstBoutons;
    }

    public void setLstBoutons(ArrayList<BoutonNbab> mLstBoutons) {
        this.mLstBoutons = mLstBoutons;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    private boolean acc_TBP_FLAGSTOP_FS_NOTAG = false;
    private boolean acc_TBP_FLAGSTOP_FS_BLACKLIST = false;
    private boolean acc_TBP_FLAGSTOP_FS_WHITELIST = false;
    private boolean acc_TBP_FLAGSTOP_FS_NORSP = false;
    private Integer varAcc;

    private void setReadOnlyParamLC() {
        try {
            // Gestion NO_PUCE
            // acc_TBP_FLAGSTOP_FS_NOTAG devient true si le bit 1 est positionné
            if ((varAcc & 1) != 0)
                acc_TBP_FLAGSTOP_FS_NOTAG = true;
            else
                acc_TBP_FLAGSTOP_FS_NOTAG = false;

            // Gestion BLACKLIST
            // acc_TBP_FLAGSTOP_FS_BLACKLIST devient true si le bit 2 est positionné
            if ((varAcc & 2) != 0)
                acc_TBP_FLAGSTOP_FS_BLACKLIST = true;
            else
                acc_TBP_FLAGSTOP_FS_BLACKLIST = false;

            // Gestion WHITELIST
            // acc_TBP_FLAGSTOP_FS_WHITELIST devient true si le bit 3 est positionné
            if ((varAcc & 4) != 0)
                acc_TBP_FLAGSTOP_FS_WHITELIST = true;
            else
                acc_TBP_FLAGSTOP_FS_WHITELIST = false;

            // hors portée tag
            // acc_TBP_FLAGSTOP_FS_NORSP devient true si le bit 4 est positionné
            if ((varAcc & 8) != 0)
                acc_TBP_FLAGSTOP_FS_NORSP = true;
            else
                acc_TBP_FLAGSTOP_FS_NORSP = false;
        } catch (Exception e) {
        }
    }

    public boolean isMenu_StopLC_NOPUCE_IsReadOnly() {
        return acc_TBP_FLAGSTOP_FS_NOTAG;
    }

    public boolean isMenu_StopLC_BLACKLIST_IsReadOnly() {
        return acc_TBP_FLAGSTOP_FS_BLACKLIST;
    }

    public boolean isMenu_StopLC_HORS_WHITELIST_IsReadOnly() {
        return acc_TBP_FLAGSTOP_FS_WHITELIST;
    }

    public boolean isMenu_StopLC_NO_TBB_IsReadOnly() {
        return acc_TBP_FLAGSTOP_FS_NORSP;
    }
}

/*
 * Blacklist entry built from a FluxNbabBlacklist, made of an integer id and the numMemoire, tag
 * and date strings, with a shallow clone.
 */
package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabBlacklist;

import java.io.Serializable;
import java.util.Random;

public class BlacklistNbab implements Serializable, Cloneable {
    private int id;
    private String numMemoire;
    private String tag;
    private String date;

    public BlacklistNbab(){}

    public BlacklistNbab(FluxNbabBlacklist flux)
    {
        try {
            // A missing or empty id gets a random int, which may be negative and is not checked
            // against other entries. Otherwise the string must parse as an int.
            if(flux.getId() == null || flux.getId().equals("")) {
                this.id = new Random().nextInt();
            }
            else
            {
                // If parsing fails, for example on "12a", the catch logs the error and the
                // remaining fields stay null, because they are assigned after this line.
                this.id = Integer.parseInt(flux.getId());
            }
            this.numMemoire = flux.getNumMemoire();
            this.tag = flux.getTag();
            this.date = flux.getDate();
        }
        catch (Exception ex)
        {
            Log.e("BlacklistNbab","BlacklistNbab err: "+ex.getMessage());
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumMemoire() {
        return numMemoire;
    }

    public void setNumMemoire(String numMemoire) {
        this.numMemoire = numMemoire;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BlacklistNbab clone()
    {
        BlacklistNbab clone = null;
        try {
            // Object.clone copies the fields shallowly, and since Strings are immutable the copy
            // behaves independently. On failure the error is logged and null is returned.
            clone = (BlacklistNbab) super.clone();
        }
        catch (Exception e)
        {
            Log.e("BlacklistNbab ","error in clone : "+e.getMessage());
        }

        return clone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

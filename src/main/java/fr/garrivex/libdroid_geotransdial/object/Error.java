/*
 * Carries an error code and message copied from a FluxError. Identity rests on the code alone for
 * both equals and hashCode, so errors sharing a code collapse into one entry in hash sets and
 * maps.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.FluxError;

import java.io.Serializable;

public class Error implements Serializable, Cloneable {

    private int code;
    private String message;

    public Error(FluxError flux) {
        code = flux.getCode();
        message = flux.getMessage();
    }

    /**
     * Shallow copy through Object.clone; on an exception it logs under the class's simple name and
     * returns null instead of throwing.
     */
    @Override
    public Error clone() {
        Error error;
        try {
            Error erreurClone = (Error) super.clone();
            error = erreurClone;
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "error in clone : " + e.getMessage());
            error = null;
        }
        return error;
    }

    @Override
    public boolean equals(Object obj) {
        // Only codes are compared: two errors with code 5 and different messages are equal, and
        // hashCode returning the code keeps that consistent.
        if (obj instanceof Error) {
            Error err = (Error) obj;
            return err.getCode() == this.getCode();
        } else return false;
    }

    @Override
    public int hashCode() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

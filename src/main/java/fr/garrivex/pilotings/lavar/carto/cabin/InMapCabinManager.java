/*
 * CabinManager subclass that can only be built through its Builder, plus a static helper that
 * stops every operation on the shared instance.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.CabinManager;

public class InMapCabinManager extends CabinManager {

    public static void destroy(){
        // The predicate accepts every status, so nothing is kept running.
        getInstance().stopAll(btStatus -> true);
    }

    private InMapCabinManager(Context context) {
        super(context);
    }

    public static Builder builder(Context context){
        return new Builder(context);
    }

    public static class Builder extends CabinManager.Builder {

        /**
         * Hands a fresh manager to the parent builder, because the private constructor allows no
         * other way in.
         */
        protected Builder(Context context) {
            super(new InMapCabinManager(context));
        }
    }
}

/*
 * Declares the app's two custom permission names as string constants in a nested permission class.
 */
package fr.garrivex.pilotings;

public final class Manifest
{
    public static final class permission
    {

        public static final String C2D_MESSAGE = "fr.garrivex.pilotings.permission.C2D_MESSAGE";


        public static final String MAPS_RECEIVE = "fr.garrivex.pilotings.permission.MAPS_RECEIVE";
    }

}

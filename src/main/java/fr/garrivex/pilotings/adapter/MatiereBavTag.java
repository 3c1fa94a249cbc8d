/*
 * Pairs a Matiere with a selected flag, both held in package-private fields that can be changed.
 */
package fr.garrivex.pilotings.adapter;

import fr.garrivex.libdroid_geotransdial.object.Matiere;

class MatiereBavTag{
    Matiere matiereBav;
    boolean isSelected;

    public MatiereBavTag(Matiere matiere, boolean selected){
        matiereBav = matiere;
        isSelected = selected;
    }
}

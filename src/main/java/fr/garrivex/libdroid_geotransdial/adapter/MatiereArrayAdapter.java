package fr.garrivex.libdroid_geotransdial.adapter;

import android.app.Activity;
import android.content.Context;

import fr.garrivex.libdroid_geotransdial.object.Matiere;

import java.util.List;

/**
 * Spinner adapter of matieres, shown by getMatiereLibelle.
 */
public class MatiereArrayAdapter extends LabelArrayAdapter<Matiere> {

    public MatiereArrayAdapter(Activity activity, Context context, List<Matiere> list) {
        super(activity, context, list);
    }

    @Override
    String getLabel(Matiere item) {
        return item.getMatiereLibelle();
    }
}

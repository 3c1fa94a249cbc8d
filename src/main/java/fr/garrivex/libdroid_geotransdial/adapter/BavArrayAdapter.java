package fr.garrivex.libdroid_geotransdial.adapter;

import android.app.Activity;
import android.content.Context;

import fr.garrivex.libdroid_geotransdial.object.Bav;

import java.util.List;

/**
 * Spinner adapter of BAVs, shown by getNom.
 */
public class BavArrayAdapter extends LabelArrayAdapter<Bav> {

    public BavArrayAdapter(Activity activity, Context context, List<Bav> list) {
        super(activity, context, list);
    }

    @Override
    String getLabel(Bav item) {
        return item.getNom();
    }
}

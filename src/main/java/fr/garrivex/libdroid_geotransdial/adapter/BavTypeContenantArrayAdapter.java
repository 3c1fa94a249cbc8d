package fr.garrivex.libdroid_geotransdial.adapter;

import android.app.Activity;
import android.content.Context;

import fr.garrivex.libdroid_geotransdial.object.BavTypeContenant;

import java.util.List;

/**
 * Spinner adapter of container types, shown by getTypeContenantLibelle.
 */
public class BavTypeContenantArrayAdapter extends LabelArrayAdapter<BavTypeContenant> {

    public BavTypeContenantArrayAdapter(Activity activity, Context context, List<BavTypeContenant> list) {
        super(activity, context, list);
    }

    @Override
    String getLabel(BavTypeContenant item) {
        return item.getTypeContenantLibelle();
    }
}

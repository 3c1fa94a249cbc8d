package fr.garrivex.libdroid_geotransdial.adapter;

import android.app.Activity;
import android.content.Context;

import fr.garrivex.libdroid_geotransdial.object.BavTypePrehension;

import java.util.List;

/**
 * Spinner adapter of gripping types, shown by getTypePrehensionLibelle.
 */
public class BavTypePrehensionArrayAdapter extends LabelArrayAdapter<BavTypePrehension> {

    public BavTypePrehensionArrayAdapter(Activity activity, Context context, List<BavTypePrehension> list) {
        super(activity, context, list);
    }

    @Override
    String getLabel(BavTypePrehension item) {
        return item.getTypePrehensionLibelle();
    }
}

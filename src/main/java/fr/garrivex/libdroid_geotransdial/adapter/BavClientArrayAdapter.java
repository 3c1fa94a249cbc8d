package fr.garrivex.libdroid_geotransdial.adapter;

import android.app.Activity;
import android.content.Context;

import fr.garrivex.libdroid_geotransdial.object.BavClient;

import java.util.List;

/**
 * Spinner adapter of BAV clients, shown by getClientName.
 */
public class BavClientArrayAdapter extends LabelArrayAdapter<BavClient> {

    public BavClientArrayAdapter(Activity activity, Context context, List<BavClient> list) {
        super(activity, context, list);
    }

    @Override
    String getLabel(BavClient item) {
        return item.getClientName();
    }
}

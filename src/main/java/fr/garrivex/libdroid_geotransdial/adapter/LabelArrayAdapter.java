package fr.garrivex.libdroid_geotransdial.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner adapter showing one label per item, in the closed view and in the drop-down rows.
 */
abstract class LabelArrayAdapter<T> extends ArrayAdapter<T> {

    private final Context context;
    private int dropDownResource = android.R.layout.simple_spinner_item;

    LabelArrayAdapter(Activity activity, Context context, List<T> list) {
        super(activity, android.R.layout.simple_spinner_item, list);
        this.context = context;
    }

    abstract String getLabel(T item);

    @Override
    public void setDropDownViewResource(int resource) {
        super.setDropDownViewResource(resource);
        dropDownResource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, android.R.layout.simple_spinner_item);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return bind(position, convertView, parent, dropDownResource);
    }

    private View bind(int position, View convertView, ViewGroup parent, int resource) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getLabel(getItem(position)));
        return convertView;
    }
}

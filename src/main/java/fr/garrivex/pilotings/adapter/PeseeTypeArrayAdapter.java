/*
 * Shows a list of strings as spinner items with a settable text size, applying the same size to
 * the closed spinner and to its drop-down rows. Both views inflate the platform's simple spinner
 * item and write the string at their position into its text1 view.
 */
package fr.garrivex.pilotings.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class PeseeTypeArrayAdapter extends ArrayAdapter<String> {

    /**
     * Used to inflate the rows; the activity passed to the constructor goes only to the
     * superclass.
     */
    Context context;

    //Textview in Spinner Fragment
    private int textSize = 24;

    /**
     * The same list passed to the superclass, so both read the same items.
     */
    List<String> items;
    public PeseeTypeArrayAdapter(Activity activity, Context context, List<String> list) {
        super(activity, android.R.layout.simple_list_item_1, list);
        this.items = list;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Reuses a recycled view when one is given. The size is set on every bind, so rows pick up
        // a changed textSize when they are drawn again.
        if (convertView == null) {
            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            convertView = layoutInflaterAndroid.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView item1 = (TextView) convertView.findViewById(android.R.id.text1);
        item1.setText(items.get(position));
        // setTextSize with one argument uses scaled pixels, so the default of 24 means 24sp.
        item1.setTextSize(textSize);

        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
            convertView = layoutInflaterAndroid.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView item = (TextView) convertView.findViewById(android.R.id.text1);
        item.setText(items.get(position));
        item.setTextSize(textSize);

        return convertView;
    }

    /** Sets the textSize.
     * @param textSize textSize to set
     */
    public void setSpinnerTextSize(int textSize) {
        // Takes effect on the next bind, since no redraw is requested here.
        this.textSize = textSize;
    }

    /** Returns the TextSize.
     * @return the textSize
     */
    public int getSpinnerTextSize() {
        return textSize;
    }


}

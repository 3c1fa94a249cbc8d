/*
 * Lists theoretical circuits by short name. The row at the selected position is highlighted with
 * the theme highlight colour, or a light grey fallback, and every other row gets a transparent
 * background. The selection starts at position 0, so the first row is highlighted before any call.
 * changeData resets the selection to -1, so new data shows no highlight, and both setters redraw
 * the list.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

public class CircuitAdapter extends BaseAdapter
{
    // members  ------------------------------------------------------------------------------------
    private Context mContext;
    private ArrayList<CircuitTheo> mData;
    /**
     * Starts at 0, unlike the -1 set by changeData, so the first row counts as selected as soon as
     * the adapter is created.
     */
    private int mSelectedCircuitPosition = 0;

    //----------------------------------------------------------------------------------------------
    public CircuitAdapter(Context iContext, ArrayList<CircuitTheo> iLstCircuitDALobj)
    {
        mContext = iContext;
        mData = iLstCircuitDALobj;
    }

    //==============================================================================================
    // changeData()
    //==============================================================================================
    public void changeData(ArrayList<CircuitTheo> iLstCircuitDALobj)
    {
        mData = iLstCircuitDALobj;
        // -1 matches no position; a selection from the old list could point at a different
        // circuit, or at none, in the new one.
        mSelectedCircuitPosition = -1;
        notifyDataSetChanged();
    }

    //==============================================================================================
    // setSelectedCircuitPosition()
    //==============================================================================================
    public void setSelectedCircuitPosition(int iSelectedPosition)
    {
        mSelectedCircuitPosition = iSelectedPosition;
        notifyDataSetChanged();
    }

    //==============================================================================================
    // OVERRIDE : BaseAdapter
    //==============================================================================================
    @Override
    public int getCount() {
        // The list is never checked for null, so it must be set before the widget asks for the
        // count.
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) mData.get(i).getID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
        {
            LayoutInflater lLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated only when no recycled view is supplied; without a view holder, the name
            // lookup below runs on every call.
            view = lLayoutInflater.inflate(R.layout.lst_circuit_item, null);
        }

        CircuitTheo lCircuit = mData.get(i);

        // Nom du circuit
        TextView lTextViewCircuitName = ((TextView) view.findViewById(R.id.textViewCircuitName));
        lTextViewCircuitName.setText(lCircuit.getNameShort());

        TypedValue lTypedValue = new TypedValue();

        // Both branches set a background, so a recycled row never keeps the highlight of the item
        // it showed before.
        if (mSelectedCircuitPosition == i)
        {
            // A colour from the theme takes priority; the light grey resource is the fallback.
            if(mContext.getTheme().resolveAttribute(R.attr.colorHighlightItemList, lTypedValue, true)){
                view.setBackgroundColor (lTypedValue.data);
            }
            else {
                view.setBackgroundColor(mContext.getResources().getColor(R.color.grey_piloting_light));
            }
        }
        else
        {
            view.setBackgroundColor (mContext.getResources().getColor(android.R.color.transparent));
        }

        return view;
    }
}

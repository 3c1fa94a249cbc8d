/*
 * Lists weighings as rows showing the time of day and the weight in kilograms. changeData swaps
 * the backing list and redraws. getView looks up the two text views on every call, whether the row
 * is recycled or not.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.object.Pesee;

import java.util.ArrayList;

/**
 * Custom Adapter that manages the display of multiple weighings (Pesee)
 */
public class PeseeMultipleAdapter extends BaseAdapter {

    private Logger LOG = LoggerFactory.getLogger(PeseeMultipleAdapter.class);

    /**
     * -1 means no weighing is selected.
     */
    private int mSelectedPeseePosition = -1;
    private Context mContext;

    // Data
    private ArrayList<Pesee> mlstPeseeMultiple;

    // ---------------------------------------------------------------------------------------------
    //region SECTION Constructor

    public PeseeMultipleAdapter(Context pContext,
                                ArrayList<Pesee> pLstPesees) {
        mContext = pContext;
        mlstPeseeMultiple = pLstPesees;

    }


    //endregion SECTION Constructor



    // ---------------------------------------------------------------------------------------------
    //region SECTION Affichage

    public void changeData(ArrayList<Pesee> pLstPesees) {
        mlstPeseeMultiple = pLstPesees;
        notifyDataSetChanged();
    }


    /**
     * Stores the index and redraws. Any exception raised while doing so is logged instead of
     * thrown.
     */
    public void setSelectedPeseePosition(int position) {
        try {
            mSelectedPeseePosition = position;
            notifyDataSetChanged();
        } catch (Exception e) {
            LOG.error("Exception PeseeMultipleAdapter setSelectedPeseePosition" + e.getMessage());
        }

    }



    //endregion SECTION Affichage




    // ---------------------------------------------------------------------------------------------
    //region SECTION Implements

        @Override
        public int getCount() {
            // The list is read without a null check, so the constructor and changeData must be
            // given a list.
            return mlstPeseeMultiple.size();
        }

        @Override
        public Object getItem(int position) {
            return mlstPeseeMultiple.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The weighing's own id serves as the row id.
            return mlstPeseeMultiple.get(position).getIdPesee();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View row = convertView;

            // A row is inflated only when none is recycled; otherwise its text views are filled
            // again below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    row = inflater.inflate(R.layout.lst_pesee_multiple_item_citipav, null);

                }


            // Set the values for each pesee
            Pesee pesee = mlstPeseeMultiple.get(position);


            // Add Hour of Weigth
            TextView tvPeseeHour = (TextView) row.findViewById(R.id.textViewPeseeMultipleHour);

            // Add Weigth
            TextView tvPoidsPesee = (TextView) row.findViewById(R.id.textViewPeseeMultiplePoids);

            // The weighing date is shown as hours, minutes and seconds in 24-hour form, e.g.
            // 14:05:09.
            tvPeseeHour.setText(LibUtils.getStringDate(pesee.getDatePesee(), "HH:mm:ss"));

            // The weight's string form is followed by "Kg" with no space between them.
            String poids = pesee.getPoids() + "Kg";
            tvPoidsPesee.setText(poids);

            return row;
        }

    //endregion SECTION Implements


}

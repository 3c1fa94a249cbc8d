package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.garrivex.libdroid_geotransdial.object.TourneeModele;
import fr.garrivex.pilotings.R;

import java.util.ArrayList;

/**
 * Adapter for the tour model list. The row id is the tour model id, which the list hands to its
 * listeners; the selected row is highlighted.
 */
public class TourneeModeleAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<TourneeModele> mData;
    private int mSelectedTourneePosition = -1;

    public TourneeModeleAdapter(Context context, ArrayList<TourneeModele> data) {
        mContext = context;
        mData = data != null ? data : new ArrayList<TourneeModele>();
    }

    public void changeData(ArrayList<TourneeModele> data) {
        mData = data;
        mSelectedTourneePosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedTourneePosition(int position) {
        mSelectedTourneePosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return mData.get(i).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lst_mission_item, parent, false);
        }
        TourneeModele tourneeModele = mData.get(position);
        ((TextView) convertView.findViewById(R.id.textViewMissionName)).setText(tourneeModele.getName());
        ((TextView) convertView.findViewById(R.id.textViewMissionHour)).setText(tourneeModele.getReference());
        convertView.setBackgroundColor(mContext.getResources().getColor(position == mSelectedTourneePosition
                ? R.color.grey_piloting_light : android.R.color.transparent));
        return convertView;
    }
}

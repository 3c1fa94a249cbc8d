/*
 * Binds a list of Zone objects to list rows that show each zone's name beside an icon chosen by
 * the configured app theme. changeData swaps the list and triggers a redraw.
 */
package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;

import java.util.ArrayList;

public class ZoneAdapter extends BaseAdapter{

	private Context mContext = null;
	private ArrayList<Zone> mData;

	public ZoneAdapter(Context context, ArrayList<Zone> data) {
		mContext = context;
		mData = data;
	}
	
	public void changeData(ArrayList<Zone> data) {
		mData = data;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the list asks for no rows until changeData supplies
		// data.
		if(mData != null)
			return mData.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row IDs come from each zone's own ID rather than from its position in the list.
		return mData.get(position).getID();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater)mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.lst_zone_item, null);
		}
		
		Zone zone = mData.get(position);
		
		TextView info = (TextView) view.findViewById(R.id.textViewZoneInfo);
		// Sets a 15‑pixel gap between the icon and the text. The icon is picked on every bind from
		// the theme setting read through DeviceConfigHelper, so a theme change shows on the next
		// redraw.
		info.setCompoundDrawablePadding(15);
		if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
			info.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_points_speciaux_alralio, 0, 0, 0);
		} else {
			info.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pointsspeciaux, 0, 0, 0);
		}
		info.setText(zone.getName());
		return view;
		
	}

}

/*
 * Lists downloadable map packages, filling each row with the package title, installation state and
 * size.
 */
package fr.garrivex.pilotings.fragment.option.MapDownload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.here.android.mpa.odml.MapPackage;

import fr.garrivex.pilotings.R;

import java.util.List;

/**
 * Custom Adapter for Map list item.
 */
class MapListAdapter extends ArrayAdapter<MapPackage> {
    /**
     * Same list passed to the superclass, read directly by getCount and getView.
     */
    private List<MapPackage> m_list;

    MapListAdapter(Context context, int resource,
                   List<MapPackage> objects) {
        super(context, resource, objects);
        m_list = objects;
    }

    @Override
    public int getCount() {
        return m_list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapPackage item = m_list.get(position);

        // A recycled row is reused and only a null convertView causes inflation; attachToRoot is
        // false because the list view attaches rows itself. The size label uses integer division
        // by 1000, so 25999 shows as "25 Mo".
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_map, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.mapPackageName)).
                setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.mapPackageState)).
                setText(item.getInstallationState().toString());
        ((TextView) convertView.findViewById(R.id.mapPackageSize)).
                setText(String.valueOf(item.getSize() / 1000L) + " Mo");
        return convertView;
    }
}

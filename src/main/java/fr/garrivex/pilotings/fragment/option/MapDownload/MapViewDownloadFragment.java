package fr.garrivex.pilotings.fragment.option.MapDownload;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.here.android.mpa.odml.MapLoader;
import com.here.android.mpa.odml.MapPackage;
import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings option 108: the offline map packages of the in-app map, their state and size. A touch
 * on a package that has sub-packages lists them.
 */
public class MapViewDownloadFragment extends FragmentAdapter {

    private final List<MapPackage> mLstMapPackage = new ArrayList<>();
    private MapListAdapter mAdapter;
    private MapLoader mMapLoader;

    private final MapLoader.Listener mListener = new MapLoader.Listener() {
        @Override
        public void onProgress(int progress) { }

        @Override
        public void onInstallationSize(long diskSize, long networkSize) { }

        @Override
        public void onGetMapPackagesComplete(MapPackage rootPackage, MapLoader.ResultCode resultCode) {
            if (resultCode == MapLoader.ResultCode.OPERATION_SUCCESSFUL && rootPackage != null)
                showPackages(rootPackage.getChildren().isEmpty() ? Collections.singletonList(rootPackage) : rootPackage.getChildren());
        }

        @Override
        public void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion, String newMapVersion, MapLoader.ResultCode resultCode) { }

        @Override
        public void onPerformMapDataUpdateComplete(MapPackage rootPackage, MapLoader.ResultCode resultCode) { }

        @Override
        public void onInstallMapPackagesComplete(MapPackage rootPackage, MapLoader.ResultCode resultCode) { }

        @Override
        public void onUninstallMapPackagesComplete(MapPackage rootPackage, MapLoader.ResultCode resultCode) { }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lst_option_param, container, false);
        ListView listView = (ListView) v.findViewById(R.id.listViewMessage);
        ((TextView) v.findViewById(R.id.textViewNoMessage)).setText(TextManager.getInstance().convert("Aucune carte disponible"));
        listView.setEmptyView(v.findViewById(R.id.emptyView));
        mAdapter = new MapListAdapter(getActivity(), R.layout.list_item_map, mLstMapPackage);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MapPackage mapPackage = mLstMapPackage.get(position);
                if (mapPackage.getChildren() != null && !mapPackage.getChildren().isEmpty())
                    showPackages(mapPackage.getChildren());
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapLoader = MapLoader.getInstance();
        mMapLoader.addListener(mListener);
        mMapLoader.getMapPackages();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapLoader.removeListener(mListener);
    }

    private void showPackages(List<MapPackage> packages) {
        mLstMapPackage.clear();
        if (packages != null) mLstMapPackage.addAll(packages);
        mAdapter.notifyDataSetChanged();
    }
}

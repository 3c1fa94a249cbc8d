package fr.garrivex.pilotings.adapter;

import android.content.Context;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.pilotings.fragment.gdm.LstMissionFragment;
import fr.garrivex.pilotings.fragment.gdm.ShowMissionFragment;

/**
 * Adapter for the mission list of the GDM flow: the mission list's adapter with the GDM details
 * fragment and list.
 */
public class MissionGdmAdapter extends MissionAdapter {

    public MissionGdmAdapter(Context context, ArrayList<Mission> data) {
        super(context, data);
    }

    public MissionGdmAdapter(Context context, HashMap<Integer, Mission> data) {
        super(context, data);
    }

    @Override
    protected FragmentAdapter newShowMissionFragment(Mission mission) {
        ShowMissionFragment frag = new ShowMissionFragment();
        frag.setMission(mission);
        return frag;
    }

    @Override
    protected ListView missionListView() {
        return LstMissionFragment.mListViewMission;
    }
}

package fr.garrivex.pilotings.fragment.checklist;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.ScreensCHost;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupFragment;
import fr.garrivex.pilotings.fragment.checklist.Group.ChecklistGroupMasterDetailFragment;

/** Job C3: the departure/arrival checklist (module 24) in its master/detail form. */
@RunWith(RobolectricTestRunner.class)
public class ChecklistJobsTest {

    @Test
    public void checklistModuleShowsGroupsWithValidateAndCounters() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.module(act, 24);
        assertTrue(f instanceof ChecklistGroupFragment);
        Fragment md = f.getChildFragmentManager().findFragmentById(R.id.materialChecklistContainer);
        assertTrue(md instanceof ChecklistGroupMasterDetailFragment);
        assertNotNull(md.getView().findViewById(R.id.buttonValidate));
        assertNotNull(md.getView().findViewById(R.id.detailContainer));
        assertNotNull(md.getView().findViewById(R.id.textNbElmToCheckValue));
    }
}

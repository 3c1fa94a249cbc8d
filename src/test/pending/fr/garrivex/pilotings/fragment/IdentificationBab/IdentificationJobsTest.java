package fr.garrivex.pilotings.fragment.IdentificationBab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.google.android.material.tabs.TabLayout;

import fr.garrivex.libdroid_connectedcabin.Changeable;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.fragment.ScreensCHost;
import fr.garrivex.pilotings.lavar.carto.LavarNotificationListener;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Bac;
import fr.garrivex.pilotings.lavar.carto.cabin.object.UnlockRequest;

/** Jobs L4 (lift-stop modes, blocked bin) and L6 (NBAB test and diagnosis tabs, module 27). */
@RunWith(RobolectricTestRunner.class)
public class IdentificationJobsTest {

    @Test
    public void nbabTestModuleShowsItsTabs() {
        MainActivity act = ScreensCHost.start();
        FragmentAdapter f = ScreensCHost.module(act, 27);
        assertTrue(f instanceof MainBabFragment);
        TabLayout tabs = f.getView().findViewById(R.id.tabLayout);
        assertTrue(tabs.getTabCount() > 1);
    }

    @Test
    public void liftStopPopupShowsTheThreeModesAndCloses() {
        MainActivity act = ScreensCHost.start();
        boolean[] closed = {false};
        PopUpConfigModeArretLC popUp = new PopUpConfigModeArretLC();
        popUp.setParent(() -> closed[0] = true);
        popUp.show(act.getSupportFragmentManager(), "lc");
        ShadowLooper.idleMainLooper();
        View v = popUp.getView();
        assertNotNull(v.findViewById(R.id.switchConfALC1));
        assertNotNull(v.findViewById(R.id.switchConfALC3));
        v.findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(closed[0]);
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("lc") == null);
    }

    @Test
    public void blockedBinNotificationAsksToUnlockAndNoCloses() {
        MainActivity act = ScreensCHost.start();
        UnlockRequest request = new UnlockRequest();
        request.setCause(UnlockRequest.CAUSE_UNKNOWN);
        HashMap<String, Object> map = new HashMap<>();
        map.put("event_type", 3);
        map.put("blocked_bac", new Bac(1));
        map.put("back_block_type", request);
        Changeable.Info<Object> info = new Changeable.Info<>();
        info.setAdditionalInfo(map);
        new LavarNotificationListener(act).onNotification(info);
        ShadowLooper.idleMainLooper();

        PopUpIdentBacBloqueFragment popUp = null;
        for (androidx.fragment.app.Fragment f : act.getSupportFragmentManager().getFragments())
            if (f instanceof PopUpIdentBacBloqueFragment) popUp = (PopUpIdentBacBloqueFragment) f;
        assertNotNull(popUp);
        View v = popUp.getView();
        assertEquals("BAC BLOQUÉ", ((TextView) v.findViewById(R.id.textViewInfoLeveeRaisonPB)).getText().toString());
        v.findViewById(R.id.btn_no).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(popUp.getView() == null || !popUp.isAdded());
    }
}

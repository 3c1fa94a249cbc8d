package fr.garrivex.pilotings.fragment;

import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.StartChain;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.object.Module;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The home grid: a tile opens its module's screen, back comes home. */
@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {

    @Rule
    public StartChain chain = new StartChain();

    @Test
    public void aTileOpensItsModuleAndBackComesHome() throws Exception {
        MainActivity home = chain.toHome();
        GridView grid = home.findViewById(R.id.gridView);
        int phone = 0;
        while (((Module) grid.getAdapter().getItem(phone)).getID() != 4) phone++;
        grid.performItemClick(null, phone, grid.getAdapter().getItemId(phone));
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof ContactFragment);

        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(home.getCurrentFragment() instanceof ModuleFragment);
    }
}

package fr.garrivex.pilotings.fragment;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.ManagerManager;
import fr.garrivex.pilotings.object.Module;

/** Starts MainActivity and opens screens the way the module grid and the steps do. */
public final class ScreensCHost {

    private ScreensCHost() {
    }

    public static MainActivity start() {
        // The start chain configures the managers from the local cache before MainActivity opens.
        ManagerManager.getInstance().configure(RuntimeEnvironment.getApplication(), null, true, false);
        ShadowLooper.idleMainLooper();
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return act;
    }

    public static FragmentAdapter module(MainActivity act, int id) {
        act.onModuleSelected(new Module(id, "module " + id, new ArrayList<>(), new ArrayList<>()));
        ShadowLooper.idleMainLooper();
        return act.getCurrentFragment();
    }

    public static FragmentAdapter step(MainActivity act, Class<?> fragment) {
        act.createNewFragment(fragment);
        ShadowLooper.idleMainLooper();
        return act.getCurrentFragment();
    }
}

/*
 * Controls the map for a sector circuit, allowing automatic guidance only once the circuit has a
 * collection start date. initNavigation sets that permission, runs the parent setup, then calls
 * arreterGuidage when the date is missing, turns off maneuver speech and hides circuit maneuvers.
 * startGuidageAuto reads the permission. onStart and onStop pair registration on the default
 * EventBus.
 */
package fr.garrivex.pilotings.manager.universalnavigation.CartoController;

import android.os.Bundle;

import fr.garrivex.android.log.Logger;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

import org.greenrobot.eventbus.EventBus;

public class FdrSecteurCartoController extends FdrCartoController {


    private static final Logger LOG = new Logger(FdrSecteurCartoController.class);

    private final MainActivity mAtc;
    private final UniversalNavigationManager.MapView mapView;

    /**
     * Stays false until initNavigation runs, so startGuidageAuto does nothing before then.
     */
    private boolean guidageAutoAuthorized = false;


    public FdrSecteurCartoController(MainActivity Atc, UniversalNavigationManager.MapView mapView, Bundle args) {
        super(Atc, mapView, args);
        mAtc = Atc;
        this.mapView = mapView;
        LOG.info("FdrSecteurCartoController controller here");

    }


    @Override
    public void initNavigation() {

        // Without a circuit, nothing is set up, including the parent's initialization.
        if (getMCircuit() == null) {
            return;
        }
        // The flag is set before super.initNavigation, so it is already current for anything that
        // reads it during that call.
        if (getMCircuit().getDateDebCollecte() == null) {
            setGuidageAutoAuthorized(false);
        } else {
            setGuidageAutoAuthorized(true);
        }

        super.initNavigation();
        if (getMCircuit().getDateDebCollecte() == null) {
            arreterGuidage();
        }
        InAppNavigationManager.getInstance().setManoeuvreSpeakAuthorized(false);
        setHideManeuvreCircuit(true);
    }

    @Override
    public void onNextTroncon(int idTroncon) {
        Troncon t = getMCircuit().getTronconByOrder(idTroncon);
        // Only a troncon whose end is not yet done is highlighted.
        if (!t.isFinRealise()) {
            HighLightTroncon(t, false);
        }
    }


    @Override
    public void onStart() {

        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // onStart calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onStop() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }


    private void setGuidageAutoAuthorized(Boolean b) {
        this.guidageAutoAuthorized = b;
    }

    private boolean isGuidageAutoAuthorized() {
        return guidageAutoAuthorized;
    }


    @Override
    public void startGuidageAuto() {
        // Both conditions must hold: the circuit asks for navigation to a troncon, and a
        // collection start date was present at initNavigation.
        if (getMCircuit().isGoToTroncon() && isGuidageAutoAuthorized()) {
            NavigateToTroncon(getMCircuit().getNavToTroncon().getId());
        }
    }


}

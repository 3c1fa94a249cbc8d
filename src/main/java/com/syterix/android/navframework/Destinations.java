/*
 * Public facade over CBDestinations for the current route state: simulation flag, new-destination
 * flag, start point, vias and round trips. An instance is handed out only after BeNavService
 * reports that loading is done. Each query forwards to the CBDestinations instance taken when the
 * object was built and converts between GeoRoadLocation and its CB wrapper.
 */
package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

import java.util.List;

/*
 * This class provide information related to Routes: Route to be made, is new Route made, ...
 * The services uses getService method to get the service and see if the service is already loaded through boolean BeNavService.getService().doneLoading()
 */
public class Destinations {

    private static Destinations mDestinations = null;
    protected CBDestinations cbDestinations = CBDestinations.getInstance();

    private Destinations() {}

    /**
     * Returns null while the service is absent or still loading, so callers must check the result
     * before using it.
     */
    public static Destinations getDestinations() {

        if (BeNavService.getService() != null && BeNavService.getService().doneLoading()) {
            return mDestinations == null ? new Destinations() : mDestinations;
        } else
            return null;

    }

    public boolean isNewDestination() {
        return cbDestinations.isNewDestination();
    }

    public boolean isSimulation() {
        return cbDestinations.isSimulation();
    }

    public boolean getNewDestination() {
        return cbDestinations.getNewDestination();
    }

    public boolean setNewDestination(GeoRoadLocation GRLDest) {
        return cbDestinations.setNewDestination(GRLDest.cbgeoRoadLocation);
    }

    public GeoRoadLocation getStart() {
        GeoRoadLocation start = new GeoRoadLocation();
        start.cbgeoRoadLocation = cbDestinations.getStart();
        return start;
    }

    /**
     * Builds an array of each via's native address in list order and sends it with its length; an
     * empty list sends a zero-length array.
     */
    public boolean setNewRound(List<GeoRoadLocation> pGRLVias, boolean pFreeRoundTrip) {
        long[] ptrs = new long[pGRLVias.size()];
        for (int i=0; i < pGRLVias.size(); i++) {
            ptrs[i] = CBGeoRoadLocation.getCPtr (pGRLVias.get(i).cbgeoRoadLocation);
        }
        return cbDestinations.setNewRound(ptrs, pGRLVias.size(), pFreeRoundTrip);
    }

    /**
     * A null from the native side is returned as null rather than wrapped.
     */
    public GeoRoadLocation getVia (long pIndex) {
        CBGeoRoadLocation temp = cbDestinations.getVia(pIndex);
        return temp == null ? null : new GeoRoadLocation(temp);
    }

    @Override
    public String toString() {
        return "Is it Simulation Mode ?" + isSimulation() + "\nA new Destinations has been set ?" + isNewDestination() + "\n";
    }
}

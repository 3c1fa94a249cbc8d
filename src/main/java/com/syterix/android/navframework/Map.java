package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

import java.util.List;

/**
 * Map instance : encapsulates access to the map, to add or delete POIs or polylines. Its instantiation is a singleton:
 * <pre><blockquote><code>Map map = Map.getMap();</code></blockquote></pre>
 */
public class Map {

	/**
	 * Returns the Map instance.
	 * 
     * @return the Map instance if it was successfully instantiated, null otherwise.
	 */
	public static Map getMap() {
		// Returns null until the service has finished loading. Otherwise the instance is created
		// lazily and reused.
		if (BeNavService.getService() == null || !BeNavService.getService().doneLoading())
			return null;
		return (mMap == null) ? (mMap = new Map()) : mMap;
	}
	
	/**
	 * Creates a new POI style.
	 * @param layerId The layer id in which the POI should be accessible.
	 * @param layerName The layer name.
	 * @param poiTypeId The POI type id.
	 * @param poiStyle The style.
	 * @param iconFileName The icon file name.
	 */
	public EB_NAV_HOST_ERROR createPOIStyle(long layerId, String layerName, long poiTypeId, POIStyle poiStyle, String iconFileName) {
		// Both strings are wrapped as engine strings before the call. The engine status is
		// returned unchanged.
		return CBRNC.createPOIStyleCbk(layerId, new CBString(layerName), poiTypeId, poiStyle._poiStyleExt, new CBString(iconFileName));
	}
	
	/**
	 * Creates a dynamic POI.
	 * @param layerId the layer Id to create.
	 * @param pos The position of the POI to create
	 * @param label The label of the POI.
	 */
	public DynamicPOI createPOI(long layerId, GeoPoint pos, String label) {
		// The engine reports failure through the returned structure. Any error other than NONE
		// gives null, and the error code is not passed on.
		TB_DYNAMIC_POI tmpPOI = CBRNC.createPOICbk(layerId, pos._wgs84Point(), new CBString(label), true);
		if (tmpPOI.getMError() != EB_NAV_HOST_ERROR.NONE)
			return null;
		else
			return new DynamicPOI(tmpPOI);
	}
	
	/**
	 * Deletes the specified POI.
	 * @param poi The POI to delete.
	 */
	public EB_NAV_HOST_ERROR deletePOI(DynamicPOI poi) {
		// poi must not be null.
		return CBRNC.deletePOICbk(poi._dynamicPOI, true);
	}
	
	/**
	 * Deletes all POIs related to the specified layerId.
	 * @param layerId The layer Id to delete.
	 */
	public EB_NAV_HOST_ERROR deletePOIFromClass(long layerId, boolean free) {
		return CBRNC.deletePOIFromClassCbk(layerId, free);
	}
	
	/**
	 * Creates a polyline style.
	 * 
	 * @param _polyLineStyle the polyline style to create.
	 */
	public EB_NAV_HOST_ERROR createPolylineStyle(PolylineStyle _polyLineStyle) {
		return CBRNC.createPolylineStyleCbk(_polyLineStyle._polylineStyle);
	}
	
	/**
	 * Creates a dynamic polyline.
	 * @param polyline The list of all the polyline geopoints to create
	 * @param layerId the layerId of the polyline to create.
	 * @param styleId the styleId of the polyline to create.
	 * @return The dynamic polyline, or null if it could not be created.
	 */
	public DynamicPolyline createPolyline(List<GeoPoint> polyline, long layerId, long styleId) {
		// A null list returns null without calling the engine. An empty list is still passed on,
		// with a count of 0.
		if (polyline == null) {
			return null;
		}
		// Points keep the list order. Every element must be non-null.
		TB_WGS84_POINT[] points = new TB_WGS84_POINT[polyline.size()];
		for (int i = 0; i < polyline.size(); i+=1)
			points[i] = polyline.get(i)._wgs84Point();
		// Polylines come back in the same dynamic POI structure as POIs, and failure is signalled
		// the same way.
		TB_DYNAMIC_POI tmpPolyline = CBRNC.createPolylineCbk(points, points.length, layerId, styleId);
		if (tmpPolyline.getMError() != EB_NAV_HOST_ERROR.NONE)
			return null;
		else
			return new DynamicPolyline(tmpPolyline);
	}
	
	/**
	 * Deletes the specified polyline, aka form.
	 * @param polyline the polyline to delete.
	 */
	public EB_NAV_HOST_ERROR deleteForm(DynamicPolyline polyline, boolean free) {
		// polyline must not be null. Its underlying dynamic POI handle is what gets deleted.
		return CBRNC.deleteFormCbk(polyline._dynamicPOI, free);
	}
	
	/**
	 * Deletes all polylines, aka forms, related to the specified classId.
	 * @param layerId The layer Id to delete.
	 */
	public EB_NAV_HOST_ERROR deleteFormFromClass(long layerId, boolean free) {
		return CBRNC.deleteFormFromClassCbk(layerId, free);
	}
	
	/**
	 * Sets a specific POI class visibility.
	 * @param setOn if set to true, this POI class is displayed in the host. Else, POI with this id are hidden.
	 */
	public EB_NAV_HOST_ERROR setClassVisibility(long layerId, boolean setOn) {
		return CBRNC.setClassVisibilityCbk(layerId, setOn);
	}
	
	/**
	 * Sets the zoom level.
	 * @param pos The position of the center.
	 * @param scale The new zoom level.
	 */
	public EB_NAV_HOST_ERROR zoomTo(GeoPoint pos, float scale) {
		// pos must not be null.
		return CBRNC.zoomToCbk(pos._wgs84Point(), scale);
	}
	
	/**
	 * Sets the zoom level so that a rectangle is in view.
	 * @param rect The area in view.
	 */
	public EB_NAV_HOST_ERROR zoomToRect(GeoRect rect) {
		return CBRNC.zoomToRectCbk(rect._wgs84Rect());
	}
	
	/**
	 * Hides or shows the vehicle
	 * @param hide if true, the vehicle is not displayed anymore
	 */
	public EB_NAV_HOST_ERROR hideVehicle(boolean hide, boolean squareBox) {
		return CBRNC.hideVehicleCbk(hide, squareBox);
	}
	// private constructor
	private Map() {	}

	private static Map mMap; // The unique Map instance

}

/*
 * Inflates a layout holding a map view and attaches a newly built map with a fixed center, a zoom
 * level, a map scheme and a visible position indicator.
 */
package fr.alralio.components.commoncomponents.selection

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.here.android.mpa.common.GeoCoordinate
import com.here.android.mpa.mapping.Map
import com.here.android.mpa.mapping.MapView
import fr.alralio.components.commoncomponents.R

class SelectionMapView(context: Context): ConstraintLayout(context) {

    init {
        inflate(context, R.layout.selection_map_view, this)

        val m = Map()

        m.setCenter(GeoCoordinate(43.933347, 4.782305, 0.0), Map.Animation.NONE)
        // Five levels back from the closest zoom; for example, a maximum of 20 gives 15.
        m.zoomLevel=(m.maxZoomLevel-5).toDouble()

        m.positionIndicator.setVisible(true)
        m.setMapScheme(Map.Scheme.NORMAL_TRAFFIC_DAY)
        m.setMapScheme(Map.Scheme.CARNAV_DAY)

        // This lookup works only after inflate has added the layout's children.
        val mapView = findViewById<MapView>(R.id.mapView)

        mapView.map = m
    }
}

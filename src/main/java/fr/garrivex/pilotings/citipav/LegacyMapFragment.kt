package fr.garrivex.pilotings.citipav

import androidx.fragment.app.Fragment
import fr.garrivex.pilotings.`object`.PointToShow

/**
 * Map pane of [ListPavFragment]: it keeps the point of the last selected PAV that has coordinates.
 */
class LegacyMapFragment : Fragment() {

    var pointToShow: PointToShow? = null
}

/*
 * Shows the current mission's PAV list as a selection screen and passes its Collecter and Ignorer
 * actions to the view model. The view model's LiveData is observed for the view's lifetime, and
 * every new list goes to updateList. Collecting or ignoring reassigns that LiveData, so the screen
 * refreshes after each action.
 */
package fr.garrivex.pilotings.citipav

import android.os.Bundle
import android.widget.Button
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import fr.garrivex.pilotings.R
import fr.garrivex.pilotings.`object`.PointToShow
import fr.alralio.components.commoncomponents.selection.SelectionFragment
import fr.alralio.components.commoncomponents.selection.SelectionItem
import java.util.Comparator
import java.util.HashMap

class ListPavFragment : SelectionFragment() {

    private lateinit var viewModel: ListPavViewModel
    private val mapFragment = LegacyMapFragment()
    override var footerLayoutRes = R.layout.list_pav_footer_view

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // LegacyListPavViewModelImpl is the one created here, so the list shows mission data and
        // Collecter/Ignorer act on it.
        viewModel = ViewModelProvider(this).get(LegacyListPavViewModelImpl::class.java)
        // Ascending order; the legacy view model adds 10000 to collected, ignored or relevé items,
        // so they sort below those still to collect.
        setComparator(Comparator { first, second -> first.order - second.order })
        setDefaultItemIcon(R.drawable.list_pav_default_item_icon)
        viewModel.getAllPavs().observe(viewLifecycleOwner, Observer { updateList(it) })
        view!!.findViewById<Button>(R.id.backToMapBtn)?.setOnClickListener {
            // Disabling the button first keeps a second tap from calling onBackPressed again.
            it.isEnabled = false
            activity?.onBackPressed()
        }
    }

    override fun onSelectedId(selectedItem: SelectionItem, params: HashMap<String, Any>?) {
        super.onSelectedId(selectedItem, params)
        // An item without coordinates leaves the point to show unchanged.
        selectedItem.geoCoord?.let { mapFragment.pointToShow = PointToShow(it.latitude, it.longitude) }
    }

    override fun onPositiveAction(selected: SelectionItem) {
        viewModel.collectPav(selected.id)
    }

    override fun onNegativeAction(selected: SelectionItem) {
        viewModel.ignorePav(selected.id)
    }

    override fun getNegativeActionName(): String = "Ignorer"
    override fun getPositiveActionName(): String = "Collecter"
}

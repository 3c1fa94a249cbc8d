/*
 * Builds a master/details screen whose left pane lists crew labels and whose details pane is
 * always a new crew preview, whatever is selected.
 */
package fr.alralio.feature.common.crew

import android.view.View
import fr.alralio.components.commoncomponents.masterdetails.ListMasterFragment
import fr.alralio.components.commoncomponents.masterdetails.MasterDetailsFragment
import java.util.HashMap

class CrewSelectionFragment : MasterDetailsFragment<String>() {

    private val emptyText = "Test"

    override fun getInitialState(): Int {
        return 1
    }

    override fun createLeftPane(): ListMasterFragment {
        // The labels repeat, so an entry's text alone doesn't tell rows apart.
        return ListMasterFragment.newInstance(
            arrayListOf("Equipier 1", "Equipier 1", "Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1","Equipier 1", "Equipier 2"),
        )
    }

    /**
     * Ignores the selected id and params and builds a fresh preview each time; context!! throws if
     * the fragment isn't attached.
     */
    override fun createDetailsView(id: String?, params: HashMap<String, Any>?): View {
        return CrewPreview(context!!)

    }

    /**
     * Returns 1 for any selection, including null.
     */
    override fun getType(selected: String?): Int {
        return 1
    }

    override fun getEmptyText(): String {
        return emptyText
    }

    companion object {

        fun newInstance(): CrewSelectionFragment {
            return CrewSelectionFragment()
        }
    }
}

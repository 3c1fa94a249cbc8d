package fr.garrivex.pilotings.citipav

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import fr.alralio.components.commoncomponents.selection.SelectionItem

/**
 * View model of [ListPavFragment]. Implementations of this abstract class are responsible of filling [getAllPavs] and [getTourPavs].
 */
abstract class ListPavViewModel : ViewModel() {

    /**
     * @return a LiveData of a list of [SelectionItem].
     */
    public abstract fun getAllPavs(): LiveData<List<SelectionItem>>

    /**
     * @param id id of the tour to fetch from the data source.
     * @return a LiveData of a list of [SelectionItem].
     */
    public abstract fun getTourPavs(id: String): LiveData<List<SelectionItem>>

    /**
     * Implementations should start collect routine.
     *
     * @param id [SelectionItem.id] of the PAV to collect.
     */
    public abstract fun collectPav(id : Int): Unit

    /**
     * Implementations should ignore the PAV.
     *
     * @param id [SelectionItem.id] of the PAV to ignore.
     */
    public abstract fun ignorePav(id : Int): Unit
}

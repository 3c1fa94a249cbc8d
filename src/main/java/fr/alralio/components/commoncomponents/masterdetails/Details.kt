package fr.alralio.components.commoncomponents.masterdetails

import java.util.HashMap

/**
 * Receives selections made in a Master, together with optional extra params.
 */
interface Details<T> {
    /**
     * Interface treating data typed [T] as a selectable object with an event [type]
     */
    fun onSelectedId(selectedItem: T, params: HashMap<String, Any>?)


    /**
     * [type] of the event
     */
    fun getType(): Int
}

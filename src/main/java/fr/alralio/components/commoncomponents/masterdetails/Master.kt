/*
 * Lets a caller push a selection into a list and register its listener.
 */
package fr.alralio.components.commoncomponents.masterdetails

import java.util.HashMap

interface Master<T> {
    fun setSelection(selected: T, params: HashMap<String, Any>?)

    fun setListener(listener: Details<*>)
}

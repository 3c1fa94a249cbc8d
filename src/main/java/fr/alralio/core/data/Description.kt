/*
 * Holds a keyed, typed entry with an editable name and content of any type; the companion names
 * string values for the type.
 */
package fr.alralio.core.data

class Description<T>(val type: String, val key: String, var name: String, var content: T) {
    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_ICON = "icon"
        const val TYPE_KEY_VALUE = "key_value"
        const val TYPE_DISTANCE = "distance"
        const val TYPE_GEOLOCATION = "geolocation"
    }
}

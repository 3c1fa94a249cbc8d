/*
 * Holds one selectable entry: an id, a title, a state, an optional position, a sort order, and
 * description elements that each name the screen region they belong to. Views pull their elements
 * by region through the two lookups.
 */
package fr.alralio.components.commoncomponents.selection

import fr.alralio.core.data.GeoCoord

/**
 * Equality and hashCode cover all six constructor properties, including the mutable ones, so
 * changing one changes the hash.
 */
data class SelectionItem(  val id: Int,
                           var title: String,
                           var contents: List<DescriptionElement<*>>,
                           var state: Int = STATE_OK,
                           val geoCoord: GeoCoord? = null,
                           var order: Int = 0) {

    companion object {
        val STATE_OK = 1
        val STATE_NOK = 2
        val STATE_NEUTRAL = 3
        val STATE_DEFAULT = 0

        @JvmField val TYPE_DETAIL_TITLE_IND = "type_detail_position"
        @JvmField val TYPE_DETAIL_INFO = "type_detail_info"
        @JvmField val TYPE_DETAIL_POSITION = "type_detail_position"
        @JvmField val TYPE_LIST_ITEM_DESC = "type_list_item_desc"
        @JvmField val TYPE_LIST_ITEM_IND = "type_list_item_ind"
        @JvmField val TYPE_LIST_ITEM_ICON = "type_list_item_icon"
    }

    fun getContentsByRegion(region: String): List<DescriptionElement<*>> {
        // Keeps list order, and returns an empty list when no element matches.
        return contents.filter { it.region==region }
    }

    fun getContentByRegion(region: String): DescriptionElement<*>? {
        return getContentsByRegion(region).firstOrNull()
    }
}

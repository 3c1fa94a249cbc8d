/*
 * Groups an id, type and name with one coordinate and descriptions of mixed content types.
 */
package fr.alralio.core.data

data class GeoLocation(val id: Int, val type: String, val name: String, val geoCoord: GeoCoord, val desc: List<Description<*>>)

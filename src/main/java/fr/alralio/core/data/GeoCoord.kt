/*
 * Holds a numbered point by latitude and longitude, with altitude defaulting to zero.
 */
package fr.alralio.core.data

data class GeoCoord(val id:Int, val latitude:Double, val longitude:Double, val altitude:Double=0.0)

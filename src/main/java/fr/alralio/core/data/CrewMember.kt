/*
 * Holds a crew member's id, name and optional function and code.
 */
package fr.alralio.core.data

data class CrewMember(val id: Int, val name: String, val function: String="", val code: String="")

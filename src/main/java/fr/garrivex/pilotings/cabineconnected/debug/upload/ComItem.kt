/*
 * Immutable record of one logged upload exchange; type holds one of the three constants below.
 */
package fr.garrivex.pilotings.cabineconnected.debug.upload

data class ComItem(val date: String, val type:String, val code: String, val content:String, val status: Int) {
    companion object {
        const val TYPE_REQUEST = "request"
        const val TYPE_RESPONSE = "response"
        const val TYPE_ERROR = "error"
    }
}

/*
 * Maps a view tag to one of the module's views. "compact" shows the last entry, "preview" a
 * read-only list without content, and "full_details" a touchable list with content. Any other tag
 * gives null.
 */
package fr.garrivex.pilotings.cabineconnected.debug.upload

import android.content.Context
import fr.garrivex.libdroid_connectedcabin.module.ModuleView
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory

class DebugUploadStateViewFactory(module: UploadStateModule) : ModuleViewFactory<UploadStateModule>(module) {

    override fun createView(context: Context, tag: String): ModuleView<UploadStateModule>? = when (tag) {
        "compact" -> DebugUploadCompactView(context, module)
        "preview" -> DebugUploadStatePreview(context, module, false, false)
        "full_details" -> DebugUploadStatePreview(context, module, true, true)
        else -> null
    }
}

/*
 * Compact module view that shows only the newest entry of the module's comItems: its timestamp,
 * and its type and code joined by "::", with the label tinted by type.
 */
package fr.garrivex.pilotings.cabineconnected.debug.upload

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import fr.garrivex.libdroid_connectedcabin.Changeable
import fr.garrivex.libdroid_connectedcabin.module.ModuleView
import fr.garrivex.pilotings.R

class DebugUploadCompactView(context: Context, module: UploadStateModule) : ModuleView<UploadStateModule>(context, module, R.layout.debug_upload_state_item) {
    override fun init() {
        super.init()
        updateUI()
    }

    override fun onDataChanged(info: Changeable.Info<*>?) {
        updateUI()
    }

    private fun updateUI() {
        // shows only the most recent exchange
        val items = module.comItems
        // With no entries yet, the views keep whatever the inflated layout shows.
        if (items.isEmpty()) {
            return
        }
        val item = items[items.size - 1]
        findViewById<AppCompatTextView>(R.id.dateText).text = item.date
        findViewById<AppCompatTextView>(R.id.typeText).text = item.type+"::"+item.code
        // A type missing from the shared colors map yields a null tint list.
        ViewCompat.setBackgroundTintList(findViewById<AppCompatTextView>(R.id.typeText), DebugUploadStateAdapter.colors.get(item.type))
    }
}

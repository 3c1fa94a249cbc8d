/*
 * List-style module view that hands the module's live comItems list to a DebugUploadStateAdapter
 * inside a DebugListView. The constructor flags turn touch handling and content display on or off.
 */
package fr.garrivex.pilotings.cabineconnected.debug.upload

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import androidx.recyclerview.widget.LinearLayoutManager
import fr.garrivex.libdroid_connectedcabin.Changeable
import fr.garrivex.libdroid_connectedcabin.module.ModuleView
import fr.garrivex.pilotings.R
import fr.garrivex.pilotings.cabineconnected.debug.DebugListView

class DebugUploadStatePreview(context: Context, module: UploadStateModule, private val touchable: Boolean, private val verbose: Boolean) : ModuleView<UploadStateModule>(context, module, R.layout.debug_upload_state_preview) {
    var adapter: DebugUploadStateAdapter? = null
    var serviceConn: ServiceConnection? = null
    var intent: Intent? = null

    override fun init() {
        super.init()
        // The adapter wraps the module's own list rather than a copy, so a data change only needs
        // a refresh.
        adapter = DebugUploadStateAdapter(module.comItems, verbose)

        val debugListView = findViewById<DebugListView>(R.id.listView)
        debugListView?.setAdapter(adapter!!)
        debugListView?.recyclerView?.setLayoutManager(LinearLayoutManager(debugListView?.context))
        debugListView?.enableTouch(touchable)
    }

    override fun onDataChanged(info: Changeable.Info<*>) {
        // Rebinds every row, since the change info is not inspected.
        adapter?.notifyDataSetChanged()
    }

    override fun dispose() {
        super.dispose()
    }
}

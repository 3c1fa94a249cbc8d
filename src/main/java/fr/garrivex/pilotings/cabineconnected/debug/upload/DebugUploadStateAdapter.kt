/*
 * RecyclerView adapter that draws one row per ComItem, using the same row layout as the compact
 * view. Each row shows the timestamp and "type::code". The content is shown only when verbose is
 * set. The type label is tinted from a color map that the compact view also reads.
 */
package fr.garrivex.pilotings.cabineconnected.debug.upload

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import fr.garrivex.pilotings.R
import fr.garrivex.pilotings.cabineconnected.debug.kelina.KelinaTrameAdapter

class DebugUploadStateAdapter(private val comItems: List<ComItem>, private val verbose: Boolean) : RecyclerView.Adapter<KelinaTrameAdapter.FrameViewHolder>() {

    companion object {
        /**
         * Keyed by the ComItem type constants. Each ColorStateList has a single state_enabled
         * state, so its one color applies to enabled views.
         */
        val colors = mapOf<String, ColorStateList>(
                Pair(ComItem.TYPE_RESPONSE, ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.parseColor("#3000ff00")))),
                Pair(ComItem.TYPE_REQUEST, ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.parseColor("#30ff0000")))),
                Pair(ComItem.TYPE_ERROR, ColorStateList(arrayOf(intArrayOf(android.R.attr.state_enabled)), intArrayOf(Color.parseColor("#ff0000"))))
        )
    }

    private var inflater: LayoutInflater? = null

    class ComItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText: AppCompatTextView? = itemView.findViewById(R.id.dateText)
        val typeText: AppCompatTextView? = itemView.findViewById(R.id.typeText)
        val contentText: AppCompatTextView? = itemView.findViewById(R.id.contentText)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KelinaTrameAdapter.FrameViewHolder {
        // The inflater is created lazily from the first parent's context and reused for later
        // rows.
        if (inflater == null) inflater = LayoutInflater.from(parent.context)
        val view = inflater!!.inflate(R.layout.debug_upload_state_item, parent, false)
        return KelinaTrameAdapter.FrameViewHolder(view)
    }

    override fun onBindViewHolder(holder: KelinaTrameAdapter.FrameViewHolder, position: Int) {
        // The list is held by reference, so entries the owner appends appear once it calls a
        // notify method.
        val item = comItems[position]
        holder.dateText.text =item.date
        holder.typeText.text = item.type+"::"+item.code

        if(verbose) {
            holder.contentText?.visibility = View.VISIBLE
            holder.contentText?.text = item.content
        }

        ViewCompat.setBackgroundTintList(holder.typeText, colors.get(item.type))
    }

    override fun getItemCount(): Int {
        return comItems.size
    }
}

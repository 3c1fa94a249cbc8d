/*
 * Shows a list of strings in a RecyclerView and reports the selected row index, as a string, to a
 * Details listener. newInstance packs the items, an optional initial selection and an item layout
 * into the arguments. onActivityCreated reads them back, creates the adapter through createAdapter
 * and applies the initial selection. A row click and setSelection both go through
 * ListAdapter.updateSelection, which redraws the list and calls the listener, so setListener must
 * be called before any selection happens.
 */
package fr.alralio.components.commoncomponents.masterdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.alralio.components.commoncomponents.R
import java.util.ArrayList
import java.util.HashMap

open class ListMasterFragment : Fragment(), Master<String> {
    companion object {
        protected val DEFAULT_ITEM_LAYOUT_RES = R.layout.default_master_list_item

        protected const val KEY_ITEMS = "items_list"
        protected const val KEY_ITEM_LAYOUT_RES = "item_layout_res"
        protected const val KEY_INITIAL_SELECTION = "initial_selection"

        /**
         * With the defaults, -1 means no initial selection and the item layout falls back to
         * DEFAULT_ITEM_LAYOUT_RES.
         */
        @JvmOverloads
        fun newInstance(
            itemsList: ArrayList<String>, initialSelection: Int = -1,
            itemLayoutRes: Int = DEFAULT_ITEM_LAYOUT_RES
        ): ListMasterFragment {
            val args = Bundle()
            args.putSerializable(KEY_ITEMS, itemsList)
            args.putInt(KEY_INITIAL_SELECTION, initialSelection)
            args.putInt(KEY_ITEM_LAYOUT_RES, itemLayoutRes)
            return ListMasterFragment().apply { arguments = args }
        }
    }

    private var details: Details<String>? = null

    protected var adapter: ListAdapter? = null
        private set
    private var itemsList: List<String>? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_listmaster, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (arguments == null) {
            return
        }

        // Without the items key nothing is set up, so adapter and itemsList stay null.
        if (arguments!!.containsKey(KEY_ITEMS)) {
            @Suppress("UNCHECKED_CAST")
            itemsList = arguments!!.getSerializable(KEY_ITEMS) as List<String>?
            val itemLayoutResId = arguments?.getInt(KEY_ITEM_LAYOUT_RES, DEFAULT_ITEM_LAYOUT_RES) ?: DEFAULT_ITEM_LAYOUT_RES

            val recyclerView = requireView().findViewById<RecyclerView>(R.id.masterListView)
            if (recyclerView != null) {
                recyclerView.adapter = createAdapter(itemLayoutResId).also { adapter = it }
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                // A negative index, including the -1 default, skips the initial selection. An
                // index of zero or more notifies the listener straight away, so the listener must
                // already be set by this point.
                val initialSelectedIndex: Int = arguments!!.getInt(KEY_INITIAL_SELECTION, -1)
                if (initialSelectedIndex >= 0) {
                    (recyclerView.adapter as ListAdapter).updateSelection(initialSelectedIndex, null)
                }
            }
        }
    }

    /**
     * To be overridden, return a different implementation of a [ListAdapter]
     */
    protected open fun createAdapter(itemLayoutRes: Int): ListAdapter {
        return ListAdapter(itemLayoutRes)
    }

    //region Interface Master methods
    override fun setSelection(selected: String, params: HashMap<String, Any>?) {
        try {
            // selected must be a decimal row index such as "3". A non-numeric string is caught and
            // only logged, and the selection stays unchanged. adapter is only set once
            // onActivityCreated has run.
            val selectedPosition = Integer.parseInt(selected)
            adapter!!.updateSelection(selectedPosition, params)

            requireView().findViewById<RecyclerView>(R.id.masterListView).scrollToPosition(selectedPosition)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }

    /**
     * The cast is unchecked, so the listener is expected to accept String ids.
     */
    override fun setListener(listener: Details<*>) {
        @Suppress("UNCHECKED_CAST")
        details = listener as Details<String>
    }
    //endregion

    //region ListAdapter inner class
    open inner class ListAdapter(private val itemLayoutRes: Int) :
        RecyclerView.Adapter<ListAdapter.ViewHolder>() {

        /**
         * This holds the highlighted row. NO_POSITION matches no row, so no row is highlighted at
         * first.
         */
        private var selectedPosition = RecyclerView.NO_POSITION //-1

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var itemTitleTextView: AppCompatTextView? = null

            init {
                this.itemTitleTextView = itemView.findViewById(R.id.itemTitleTextView)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Create a new view.
            val v = LayoutInflater.from(requireContext()).inflate(itemLayoutRes, parent, false)
            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Items list stored in this ListMasterFragment
            val item: String = itemsList!![position]
            holder.itemTitleTextView!!.text = item

            // The click uses the position captured at bind time, and that position is the row
            // index sent to the listener.
            holder.itemView.setOnClickListener {
                updateSelection(position, null)
            }

            // Specify a "clicked" state for the current position.
            holder.itemView.isSelected = selectedPosition == position
        }

        /**
         * The whole list is redrawn so that both the old and the new rows update their selected
         * state. The listener receives the position as a string; for example, 2 becomes "2". A
         * null details throws, but only after the new selection has already been stored.
         */
        fun updateSelection(position: Int, params: HashMap<String, Any>?) {
            selectedPosition = position
            notifyDataSetChanged()
            if (details == null) {
                throw RuntimeException("The details callback isn't specified !")
            } else {
                details!!.onSelectedId(position.toString(), params)
            }
        }

        // Return the size of dataset (invoked by the layout manager)
        override fun getItemCount(): Int {
            // This reads the outer fragment's itemsList, which onActivityCreated sets before it
            // creates the adapter.
            return itemsList!!.size
        }
    }
    //endregion
}

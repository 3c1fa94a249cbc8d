package fr.alralio.components.commoncomponents.selection

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import androidx.recyclerview.widget.SortedListAdapterCallback

import fr.alralio.components.commoncomponents.R
import fr.alralio.components.commoncomponents.form.BaseElementView
import fr.alralio.components.commoncomponents.form.ElementViewFactory
import fr.alralio.components.commoncomponents.masterdetails.Details
import fr.alralio.components.commoncomponents.masterdetails.Master
import fr.alralio.core.data.Description

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton

/**
 * Class that handles a list of SelectionItem elements, with the ability to search them by name
 * and to mark them with a state as well as progression.
 */
class SelectionListView(context: Context, private val viewFactory: ElementViewFactory, val initialSelection: Int) : ConstraintLayout(context), Master<SelectionItem> {

    // Views of layout selection_list_view
    private val listView: RecyclerView get() = findViewById(R.id.listView)
    private val progressBar: ProgressBar get() = findViewById(R.id.progressBar)
    private val searchBtn: View get() = findViewById(R.id.searchBtn)
    private val searchContainer: View get() = findViewById(R.id.searchContainer)
    private val closeSearchViewbtn: AppCompatImageButton get() = findViewById(R.id.closeSearchViewbtn)
    private val searchTxtView: AppCompatEditText get() = findViewById(R.id.searchTxtView)

    var detailsViewListener: Details<SelectionItem>? = null

    var defaultItemIconDescription:DescriptionElement<*>? = null
    var defaultItemIcon:Int = 0
        set(value) {
            field = value
            // Only a positive value creates the fallback icon element used for items that have no
            // icon content. Zero or a negative value removes it.
            defaultItemIconDescription = if (value <= 0){
                null
            } else {
                DescriptionElement("type_list_item_icon", Description("icon", "desc_icon", "Icon", value))
            }
        }

    /**
     * Map containing the colors used for the background and the text of the views, depending
     * on the states
     */
    val STATES_COLORS = mapOf(
            SelectionItem.STATE_DEFAULT to arrayOf(getColorStateListFrom(R.color.selection_list_item_bg_selector), getColorStateListFrom(R.color.text_default_selector)),
            SelectionItem.STATE_OK to arrayOf(getColorStateListFrom(R.color.selection_list_item_ok_bg_selector), getColorStateListFrom(R.color.text_default_selector)),
            SelectionItem.STATE_NOK to arrayOf(getColorStateListFrom(R.color.selection_list_item_nok_bg_selector), getColorStateListFrom(R.color.text_default_selector)),
            SelectionItem.STATE_NEUTRAL to arrayOf(getColorStateListFrom(R.color.selection_list_item_neutral_bg_selector), getColorStateListFrom(R.color.text_default_selector))
    )

    init {
        inflate(context, R.layout.selection_list_view, this)

        layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        )

        listView.layoutManager = LinearLayoutManager(context)
        listView.adapter = createAdapter()

        setupSearchView()
    }

    /**
     * Shortcut to get the ColorStateList from resources
     */
    private fun getColorStateListFrom(id: Int) =
            ResourcesCompat.getColorStateList(resources, id, context.theme)!!

    /**
     * Setup of the search view view
     */
    private fun setupSearchView() {
        // Display the input for search when user clicks on the search button
        searchBtn.setOnClickListener {
            it.visibility = View.GONE
            searchContainer.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(this@SelectionListView, ChangeBounds())
        }
        // Hide the search input when the user clicks on the close button
        closeSearchViewbtn.setOnClickListener {
            searchContainer.visibility = View.GONE
            searchBtn.visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(this@SelectionListView, ChangeBounds())
            // Clearing the text fires afterTextChanged with an empty value, which restores the
            // full list.
            searchTxtView.text?.clear()
        }

        searchTxtView.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(editable: Editable?) {
                // The filtered list is rebuilt on every text change.
                getAdapter()?.search(editable)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }
        })
    }

    override fun setSelection(selected: SelectionItem, params:HashMap<String,Any>?) {
        val adapter = listView?.adapter
        if (adapter !is ListAdapter) return
        (listView.adapter as ListAdapter).updateSelection(selected, params)
        // The position is looked up after updateSelection so the scroll targets the row in the
        // current filtered order.
        val position = adapter.getItemPosition(selected.id)
        if (position >= 0) {
            listView.scrollToPosition(position)
        }
    }

    override fun setListener(listener: Details<*>) {
        // The type argument is not checked at runtime, so a listener of another item type fails
        // only when onSelectedId is called.
        detailsViewListener = listener as Details<SelectionItem>
    }

    /**
     * Creates the adapter of the list
     */
    protected fun createAdapter() : ListAdapter {
        return ListAdapter()
    }

    private fun getAdapter() : ListAdapter? {
        val adapter = listView?.adapter
        return if (adapter is ListAdapter) {
            listView.adapter as ListAdapter
        }else{
            null
        }
    }

    /**
     * Updates the list view with the items of the list, once back on the UI thread
     */
    fun updateData(itemList: List<SelectionItem>) {
        // Posting lets callers on any thread update the list; the adapter and progress bar are
        // only touched on the UI thread.
        listView.post { updateDataSecure(itemList) }
    }

    /**
     * Updates the progression and the list view with the items of the list
     */
    private fun updateDataSecure(itemList: List<SelectionItem>) {
        val adapter = listView?.adapter
        if (adapter is ListAdapter) {
            (listView.adapter as ListAdapter).apply {
                // Updates the progression
                updateProgress(itemList)
                // Updates the items of the adapter
                this.updateData(itemList)
            }
        }
    }

    /**
     * Update the elements of the progress bar :
     * - the total number of elements
     * - the number of element "ok"
     * - the number of element "nok"
     */
    private fun updateProgress(itemList: List<SelectionItem>) {
        // For example, 10 items with 4 OK and 3 NOK give max 10, progress 4 and secondaryProgress
        // 7. An empty list sets max to 0.
        progressBar.max = itemList.size
        val okCount = itemList.filter { it.state == SelectionItem.STATE_OK }.size
        val nokCount = itemList.filter { it.state == SelectionItem.STATE_NOK }.size

        progressBar.progress = okCount
        progressBar.secondaryProgress = okCount + nokCount
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    fun setComparator(comparator: Comparator<SelectionItem>) {
        // SortedList does not re-sort items it already holds, so a new comparator only orders
        // items added afterwards. Set it before updateData.
        getAdapter()?.comparator = comparator
    }

    /**
     * List adapter (extends RecycleView.Adapter) that will handle the ViewHolders and
     * a sorted list to order with the comparator and filter by contained string
     */
    inner class ListAdapter : RecyclerView.Adapter<ListAdapter.ViewHolder>() {

        /**
         * SortedList that will handle the logic to filter and sort the list of elements
         */
        internal val filteredList = SortedList(SelectionItem::class.java,
                object: SortedListAdapterCallback<SelectionItem>(this) {
                    // Items with the same id are treated as one entry, so adding an item whose id
                    // is already present replaces it rather than adding a second row.
                    override fun areItemsTheSame(item1: SelectionItem, item2: SelectionItem): Boolean {
                        return item1.id == item2.id
                    }

                    override fun compare(o1: SelectionItem, o2: SelectionItem): Int {
                        return comparator.compare(o1, o2)
                    }

                    // Uses equals, so a replaced item with equal content is not rebound.
                    override fun areContentsTheSame(oldItem: SelectionItem, newItem: SelectionItem)
                            = oldItem == newItem
                }
        )

        /**
         * The currently selected SelectionItem
         */
        internal var selected: SelectionItem? = null

        /**
         * The ArrayList containing all the SelectionItem, use when the filter is removed
         */
        internal val itemsList = ArrayList<SelectionItem>()

        internal var comparator: Comparator<SelectionItem> = object : Comparator<SelectionItem> {
                override fun compare(t1: SelectionItem, t2: SelectionItem): Int {
                    // The default order is ascending id, which also keeps two items with the same
                    // id adjacent for SortedList.
                    return t1.id - t2.id
                }
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val itemLayoutView = LayoutInflater.from(context)
                    .inflate(R.layout.selection_list_item, parent, false)
            return ViewHolder(itemLayoutView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = filteredList[position]

            //change the background drawable and text color depending on the state
            if(holder.itemView is CardView) {
                // Every state an item can take needs an entry in STATES_COLORS, or the !! throws
                // while binding.
                val colors = STATES_COLORS[item.state]!!
                (holder.itemView as CardView).setCardBackgroundColor(colors[0])
            }
            // Set the callback when clicking on the item
            holder.itemView.setOnClickListener {
                it.isSelected = true
                updateSelection(item, null)
            }

            // Fill the views
            holder.titleTxtView.text = item.title
            val colors = STATES_COLORS[item.state]!!
            holder.titleTxtView.setTextColor(colors[1])

            // Update whether or not the item is selected
            holder.itemView.isSelected = selected != null && selected!!.id == item.id

            // A child view that is a BaseElementView is reused through setElement; any other child
            // is replaced by a new view from the factory. An item without this region has its
            // container cleared.
            val descView = if (holder.descViewContainer.childCount > 0) { holder.descViewContainer[0] } else { null }
            val descElement = item.getContentByRegion("type_list_item_desc")
            if (descElement == null) holder.descViewContainer.removeAllViews()
            descElement?.let { el ->
                if (descView is BaseElementView) {
                    descView.setElement(el)
                } else {
                    holder.descViewContainer.removeAllViews()
                    viewFactory.create<BaseElementView>(el, null)?.let { holder.descViewContainer.addView(it) }
                }
            }

            val indicatorView = if (holder.indicatorViewContainer.childCount > 0) { holder.indicatorViewContainer[0] } else { null }
            val indicatorElement = item.getContentByRegion("type_list_item_ind")
            if (indicatorElement == null) holder.indicatorViewContainer.removeAllViews()
            indicatorElement?.let { el ->
                if (indicatorView is BaseElementView) {
                    indicatorView.setElement(el)
                } else {
                    holder.indicatorViewContainer.removeAllViews()
                    viewFactory.create<BaseElementView>(el, null)?.let { holder.indicatorViewContainer.addView(it) }
                }
            }

            val iconView = if (holder.iconViewContainer.childCount > 0) { holder.iconViewContainer[0] } else { null }
            val iconElement = item.getContentByRegion("type_list_item_icon") ?: defaultItemIconDescription
            if (iconElement == null) holder.iconViewContainer.visibility = View.GONE
            iconElement?.let { el ->
                if (iconView is BaseElementView) {
                    iconView.setElement(el)
                } else {
                    holder.iconViewContainer.removeAllViews()
                    viewFactory.create<BaseElementView>(el, null)?.let { holder.iconViewContainer.addView(it) }
                }
                // The container is made visible here. Without an item icon or a positive
                // defaultItemIcon it is hidden.
                holder.iconViewContainer.visibility = View.VISIBLE
            }
        }

        /**
         * Locks on the adapter instance, so concurrent calls cannot interleave the read and write
         * of selected.
         */
        @Synchronized
        internal fun updateSelection(selected: SelectionItem, params:HashMap<String,Any>?) {
            val oldSelected = this.selected
            // Compared with ==, so reselecting an equal item neither refreshes rows nor calls the
            // listener.
            if(oldSelected == selected){
                return
            }
            this.selected = selected
            // Update the view of the last selected element
            if (oldSelected != null){
                // Only the previous row is rebound. The clicked row is marked through isSelected
                // in the click handler.
                notifyItemChanged(filteredList.indexOf(oldSelected))
            }

            // The listener must be set before the first selection, including the one updateData
            // makes through initSelection. By this point the new selection is already stored, so
            // the exception leaves it set.
            if(detailsViewListener == null) {
                throw RuntimeException("The details callback isn't specified !")
            }

            detailsViewListener?.onSelectedId(selected,params)
        }

        override fun getItemCount(): Int {
            return filteredList.size()
        }

        /**
         * Utility function that return the position of the element depending on its id
         */
        fun getItemPosition(id: Int): Int {
            // binarySearch only finds the id when itemsList is sorted by ascending id; updateData
            // copies the list as given, so callers must pass it in that order. A missing id, or an
            // item hidden by the current search, gives -1.
            val realPosition = itemsList.binarySearch { it.id - id }
            return if (realPosition < 0) {
                -1
            } else {
                filteredList.indexOf(itemsList[realPosition])
            }
        }

        /**
         * Replaces the items with those of the list received in parameter,
         * then selects the first one
         */
        internal fun updateData(updatedList: List<SelectionItem>) {
            // itemsList keeps the full set so that search can rebuild filteredList from it. Any
            // text already in the search field is reapplied below.
            itemsList.apply {
                clear()
                addAll(updatedList)
            }
            // Updates the filtered list and notify
            filteredList.apply {
                clear()
                addAll(itemsList)
            }
            notifyDataSetChanged()
            if (!searchTxtView.text.isNullOrBlank()) search(searchTxtView.text)
            // Init the selected item
            initSelection()
        }

        /**
         * Updates the filtered list by keeping only the elements that contains the searched string
         */
        internal fun search(char: CharSequence?) {
            //first clear the filtered list to not have to check elements
            //one by one, and just re-add the items we need
            filteredList.apply {
                // Clearing first and notifying at once avoids comparing each old row, then the
                // adds are batched into a single update.
                clear()
                notifyDataSetChanged()
                beginBatchedUpdates()
                // A blank query restores every item; otherwise titles are matched by
                // case-insensitive substring.
                if (char.isNullOrBlank()) {
                    itemsList.forEach{
                        add(it)
                    }
                } else {
                    val filteredElements = itemsList.filter { it.title.contains(char, true) }
                    filteredElements.forEach {
                        add(it)
                    }
                }
                endBatchedUpdates()
            }
        }

        private fun initSelection() {
            val adapter = listView?.adapter
            if (adapter is ListAdapter) {
                if (adapter.filteredList.size() > 0) {
                    val firstitem = adapter.filteredList[0]
                    adapter.updateSelection(firstitem, null)
                }
            }
        }

        /**
         * ViewHolder for the items of the list
         */
        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var titleTxtView:AppCompatTextView = itemView.findViewById(R.id.titleTxtView)
            var iconViewContainer:ViewGroup = itemView.findViewById<FrameLayout>(R.id.iconViewContainer)
            var descViewContainer:ViewGroup = itemView.findViewById<FrameLayout>(R.id.descViewContainer)
            var indicatorViewContainer:ViewGroup = itemView.findViewById<FrameLayout>(R.id.indicatorViewContainer)
        }
    }
}

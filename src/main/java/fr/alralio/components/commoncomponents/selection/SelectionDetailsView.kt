/*
 * Shows the details of a SelectionItem as a card with a state-colored title, an info panel, a map
 * panel and optional positive and negative buttons. Assigning a new item through onSelectedId runs
 * the property setter, which recolors the title and passes the item to the one shared
 * SelectionInfoView. The info and map buttons switch panels with a fade. Action buttons are hidden
 * in map mode and shown again in info mode only if their callback is set. Callbacks receive the
 * item that is current when the button is clicked.
 */
package fr.alralio.components.commoncomponents.selection

import android.content.Context
import android.graphics.Color
import android.transition.Fade
import android.transition.TransitionManager
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import fr.alralio.components.commoncomponents.R
import fr.alralio.components.commoncomponents.form.BaseElementView
import fr.alralio.components.commoncomponents.form.ElementViewFactory
import fr.alralio.components.commoncomponents.masterdetails.Details

import java.util.HashMap

class SelectionDetailsView(
    val factory: ElementViewFactory,
    context: Context,
    selectionItem: SelectionItem
) : ConstraintLayout(context), Details<SelectionItem> {

    /**
     * Maps each state to [background color, text color], resolved against the theme at
     * construction. Every state an item can carry needs an entry here, because showTitle reads it
     * with !!.
     */
    val STATES_COLORS = mapOf<Int, Array<Int>>(
        SelectionItem.STATE_DEFAULT to arrayOf(getColorFrom(R.color.cardview_light_background), getColorFrom(R.color.text_default)),
        SelectionItem.STATE_OK to arrayOf(getColorFrom(R.color.positive_default), getColorFrom(R.color.text_default_inverse)),
        SelectionItem.STATE_NOK to arrayOf(getColorFrom(R.color.negative_default), getColorFrom(R.color.text_default_inverse)),
        SelectionItem.STATE_NEUTRAL to arrayOf(getColorFrom(R.color.neutral_default), getColorFrom(R.color.text_default))
    )
    /**
     * The constructor value fills the backing field directly, so the setter and updateUI do not
     * run during construction; only later assignments refresh the UI.
     */
    private var selectionItem: SelectionItem = selectionItem
        set(value) {
            field = value
            updateUI()
        }
    /**
     * Built once from the constructor item; updateUI hands it each new item instead of creating a
     * new view.
     */
    private val selectionInfoView = SelectionInfoView(factory, context, selectionItem)

    /**
     * The layout must be inflated before any findViewById, and showInfo runs last so the info
     * panel is selected at start.
     */
    init {
        inflate(context, R.layout.selection_details_view, this)
        setBackgroundColor(Color.WHITE)
        findViewById<FrameLayout>(R.id.infoContainer).addView(selectionInfoView)
        setupButtonsListeners()
        showTitle()
        showInfo()
    }

    private fun getColorFrom(@ColorRes color: Int): Int {
        return ResourcesCompat.getColor(resources, color, context.theme)
    }

    private fun showTitle() {
        findViewById<CardView>(R.id.selectionTitleContainer)?.apply {
            setCardBackgroundColor(STATES_COLORS[selectionItem.state]!![0])
        }
        findViewById<AppCompatTextView>(R.id.selectionTitleTxtView).apply {
            text = selectionItem.title
            setTextColor(STATES_COLORS[selectionItem.state]!![1])
        }
        // Cleared first so a refresh replaces the position indicator instead of adding another;
        // with no "type_detail_position" content the container stays empty.
        findViewById<FrameLayout>(R.id.titleIndicationContainer).removeAllViews()
        val positionElement = selectionItem.getContentByRegion("type_detail_position")

        if (positionElement != null) {
            val detPosView = factory.create<BaseElementView>(positionElement, null)
            findViewById<FrameLayout>(R.id.titleIndicationContainer).addView(detPosView)
        }
    }

    @Synchronized
    private fun updateUI() {
        showTitle()
        selectionInfoView.selectionItem = selectionItem
    }

    private var positiveActionName: String? = null
    private var positiveAction: ((SelectionItem) -> Unit)? = null
    private var negativeActionName: String? = null
    private var negativeAction: ((SelectionItem) -> Unit)? = null

    /**
     * Makes the button visible at once, even while the map panel is showing; the next showMap
     * hides it again.
     */
    fun setPositiveAction(name: String, action: (SelectionItem) -> Unit) {
        positiveActionName = name
        findViewById<AppCompatButton>(R.id.positiveBtn)?.text = name
        positiveAction = action
        findViewById<AppCompatButton>(R.id.positiveBtn).visibility = View.VISIBLE
    }

    fun setNegativeAction(name: String, action: (SelectionItem) -> Unit) {
        negativeActionName = name
        findViewById<AppCompatButton>(R.id.negativeBtn)?.text = name
        negativeAction = action
        findViewById<AppCompatButton>(R.id.negativeBtn).visibility = View.VISIBLE
    }

    private fun onPositiveAction(selectionItem: SelectionItem) {
        positiveAction?.invoke(selectionItem)
    }

    private fun onNegativeAction(selectionItem: SelectionItem) {
        negativeAction?.invoke(selectionItem)
    }

    private fun setupButtonsListeners() {
        findViewById<AppCompatButton>(R.id.mapBtn).setOnClickListener {
            showMap()
        }
        findViewById<AppCompatButton>(R.id.infoBtn).setOnClickListener {
            showInfo()
        }
        findViewById<AppCompatButton>(R.id.positiveBtn).setOnClickListener {
            // Reads the property when clicked, so the callback gets the latest item set by
            // onSelectedId rather than the constructor item.
            onPositiveAction(this@SelectionDetailsView.selectionItem)
        }
        findViewById<AppCompatButton>(R.id.negativeBtn).setOnClickListener {
            onNegativeAction(this@SelectionDetailsView.selectionItem)
        }
    }

    /**
     * Fades over 200 ms the visibility and alpha changes made right after this call.
     */
    private fun beginDelayedTransition() {
        val transition = Fade()
        transition.duration = 200
        TransitionManager.beginDelayedTransition(this, transition)
    }

    private fun showInfo() {
        beginDelayedTransition()
        findViewById<AppCompatButton>(R.id.infoBtn).isSelected = true
        findViewById<AppCompatButton>(R.id.mapBtn).isSelected = false
        findViewById<FrameLayout>(R.id.mapContainer).visibility = GONE
        findViewById<FrameLayout>(R.id.infoContainer).visibility = VISIBLE
        // A button whose callback was never set keeps the visibility it already has here.
        if (null != positiveAction) {
            findViewById<AppCompatButton>(R.id.positiveBtn).visibility = VISIBLE
        }
        if (null != negativeAction) {
            findViewById<AppCompatButton>(R.id.negativeBtn).visibility = VISIBLE
        }
        findViewById<CardView>(R.id.selectionTitleContainer).alpha = 1f
    }

    private fun showMap() {
        beginDelayedTransition()
        findViewById<AppCompatButton>(R.id.mapBtn).isSelected = true
        findViewById<AppCompatButton>(R.id.infoBtn).isSelected = false
        findViewById<FrameLayout>(R.id.infoContainer).visibility = GONE
        findViewById<FrameLayout>(R.id.mapContainer).visibility = VISIBLE
        findViewById<AppCompatButton>(R.id.positiveBtn).visibility = GONE
        findViewById<AppCompatButton>(R.id.negativeBtn).visibility = GONE
        // Dims the title card in map mode; showInfo restores full opacity.
        findViewById<CardView>(R.id.selectionTitleContainer).alpha = 0.8f
    }

    /**
     * Assigning the property runs its setter, which refreshes the title and info view; params is
     * not used.
     */
    override fun onSelectedId(selectedItem: SelectionItem, params: HashMap<String, Any>?) {
        selectionItem = selectedItem
    }

    override fun getType(): Int {
        return 1
    }
}

/*
 * Shows the detail-info elements of one SelectionItem on a white, padded panel. Whenever the item
 * is replaced, it redraws them with a short animated transition.
 */
package fr.alralio.components.commoncomponents.selection

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionManager
import android.util.TypedValue
import fr.alralio.components.commoncomponents.form.ElementViewFactory
import fr.alralio.components.commoncomponents.form.ElementsContainerView

class SelectionInfoView(factory: ElementViewFactory,
                        context: Context,
                        selectionItem: SelectionItem):
        ElementsContainerView(context, factory)  {

    var selectionItem:SelectionItem = selectionItem
        set(value)  {
            field = value
            updateUI()
        }

    init {
        setBackgroundColor(Color.WHITE)
        // This is 16dp converted to pixels for the screen density; for example, density 2.0 gives
        // 32 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        // The constructor value is already stored here, because a property initializer bypasses
        // the setter.
        updateUI()
    }

    private fun updateUI() {

        val transition = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Slide() else Fade()
        transition.duration = 100L

        // Started before setElements so that the element swap is the change that gets animated.
        TransitionManager.beginDelayedTransition(this, transition)

        this.setElements(selectionItem.getContentsByRegion(SelectionItem.TYPE_DETAIL_INFO))
    }
}

/*
 * Shows a distance string as a label: metres below 1000, whole kilometres from 1000 up, and dashes
 * for empty or non-digit text. The label is activated when the value is at most highlightMinValue,
 * which defaults to 100.
 */
package fr.alralio.components.commoncomponents.selection

import android.content.Context
import android.text.TextUtils

import fr.alralio.components.commoncomponents.form.ElementViewFactory

class DistanceDescView(
    factory: ElementViewFactory,
    context: Context,
    descriptionElement: DescriptionElement<String>,
    private val highlightMinValue: Int = 100
) : LabelDescriptionView(factory, context, descriptionElement) {
    override fun initData() {
        super.initData()
    }

    override fun updateContentWith(content: String) {
        if(content.isNotEmpty() && TextUtils.isDigitsOnly(content)) {
            isActivated = content.toInt() <= highlightMinValue
            // Integer division truncates, so "1999" becomes "1 km" while "999" stays "999 m".
            val contentValue = if(content.toInt() >= 1000) "${content.toInt() / 1000} km" else "$content m"
            super.updateContentWith(contentValue)
        } else {
            super.updateContentWith("---") 
        }
    }
}

/*
 * Wraps a Description under a region key as a form Element that starts displayed and reports the
 * description's type as its own.
 */
package fr.alralio.components.commoncomponents.selection

import fr.alralio.components.commoncomponents.form.Element
import fr.alralio.core.data.Description

data class DescriptionElement<T>(
    val region: String,
    val content: Description<T>
) : Element() {

    init {
        displayed = true
    }
    override fun getType(): String = content.type
}

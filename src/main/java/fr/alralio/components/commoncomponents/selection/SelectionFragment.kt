/*
 * Hosts a master-details screen of SelectionItem values. One factory turns each description
 * element into a view by its type, and both the list pane and the details pane render through it.
 * Subclasses fill and order the list with updateList, setComparator and setDefaultItemIcon. They
 * add detail buttons by returning action names, and their handlers get the selected item back.
 */
package fr.alralio.components.commoncomponents.selection

import androidx.annotation.DrawableRes
import fr.alralio.components.commoncomponents.form.BaseElementView
import fr.alralio.components.commoncomponents.form.Element
import fr.alralio.components.commoncomponents.form.ElementViewFactory
import fr.alralio.components.commoncomponents.masterdetails.MasterDetailsFragment

abstract class SelectionFragment: MasterDetailsFragment<SelectionItem>() {

    /**
     * Only "distance" and "icon" get dedicated views; every other type, unknown ones included,
     * falls back to StringDescriptionView, so its element must hold a String. Inside the object,
     * this is the factory itself, and each result is cast unchecked to the caller's T.
     */
    protected val elementViewFactory = object: ElementViewFactory {
        override fun <T : BaseElementView> create(element: Element, parent: BaseElementView?): T {
            return when(element.type) {
                "distance" -> DistanceDescView(this, context!!, element as DescriptionElement<String>, 1000) as T
                "icon" -> IconDescView(this, context!!, element as DescriptionElement<Int>) as T
                else -> StringDescriptionView(this, context!!, element as DescriptionElement<String>) as T
            }
        }
    }
    override fun createDetailsView(selected: SelectionItem, params: HashMap<String, Any>?): Any? =
            SelectionDetailsView(elementViewFactory, context!!, selected).apply {
                        // A button is added only for a non-null name; the inner it is the lambda's
                        // own argument, the item handed back, not the name.
                        getPositiveActionName()?.let { setPositiveAction(it, { onPositiveAction(it) }) }
                        getNegativeActionName()?.let { setNegativeAction(it, { onNegativeAction(it) }) }
            }

    override fun createLeftPane(): SelectionListView = selectionListView

    protected open fun getPositiveActionName(): String? = null

    protected open fun getNegativeActionName(): String? = null

    protected open fun onPositiveAction(selected: SelectionItem) {

    }

    protected open fun onNegativeAction(selected: SelectionItem) {

    }

    protected fun updateList(updatedList: List<SelectionItem>) {
        selectionListView.updateData(updatedList)
    }

    protected fun setComparator(comparator: Comparator<SelectionItem>) {
        selectionListView.setComparator(comparator)
    }

    protected fun setDefaultItemIcon(@DrawableRes iconRes: Int) {
        selectionListView.defaultItemIcon = iconRes
    }

    override fun getEmptyText(): String {
        return ""
    }

    override fun getInitialState(): Int = 1

    override fun getType(selected: SelectionItem): Int {
        return  1
    }

    /**
     * Built on first use and then shared by createLeftPane and every list helper; context!! throws
     * if that first use comes while detached.
     */
    private val selectionListView: SelectionListView by lazy {
        SelectionListView(context!!, elementViewFactory, 0)
    }
}

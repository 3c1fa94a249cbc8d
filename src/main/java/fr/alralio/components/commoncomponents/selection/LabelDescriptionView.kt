/*
 * Displays a DescriptionElement's string content in a text view, and DistanceDescView builds on it
 * to reformat that text. The inflated view is kept when it is an AppCompatTextView and gets a
 * background tint from a color state list. Activation is forwarded to that text view so the tint
 * can follow its activated state. initData sends the element's content through updateContentWith,
 * the hook that subclasses override before calling back here to set the final text.
 */
package fr.alralio.components.commoncomponents.selection

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import fr.alralio.components.commoncomponents.R
import fr.alralio.components.commoncomponents.form.BaseElementView
import fr.alralio.components.commoncomponents.form.Element
import fr.alralio.components.commoncomponents.form.ElementViewFactory

open class LabelDescriptionView(
    factory: ElementViewFactory,
    context: Context,
    descriptionElement: DescriptionElement<String>
) : BaseElementView(factory, context, descriptionElement) {

    private var textView: AppCompatTextView? = null

    /**
     * Does not call super, so only the inner text view's activated state changes, not this
     * container's.
     */
    override fun setActivated(activated: Boolean) {
        textView?.isActivated = activated
    }

    override fun getViewLayoutRes(): Int = R.layout.label_description_view

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        if (view is AppCompatTextView) {
            textView = view
            setLabelBackground(R.color.label_bg_selector)
        }
        super.onInflateFinished(view, resid, parent)
    }

    override fun initData() {
        super.initData()
        updateContentWith((element as DescriptionElement<*>).content.content as String)
    }

    protected open fun updateContentWith(content: String) {
        textView?.text = content
    }

    /**
     * Applies the color resource as a background tint list, and does nothing while no text view
     * has been captured.
     */
    protected fun setLabelBackground(colorId: Int) {
        textView?.let {
            ViewCompat.setBackgroundTintList(
                it,
                ContextCompat.getColorStateList(it.context, colorId)
            )
        }
    }

    override fun setElement(element: Element?) {
        super.setElement(element)
    }
}

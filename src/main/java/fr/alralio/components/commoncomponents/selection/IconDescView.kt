/*
 * Renders a DescriptionElement whose content is a drawable resource id as an image.
 * onInflateFinished keeps the inflated view only when it is an AppCompatImageView. initData then
 * sets the image from the element's content, and it does nothing if no image view was kept. The
 * content is cast to Int, so this view expects an Int resource id rather than a string.
 */
package fr.alralio.components.commoncomponents.selection

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import fr.alralio.components.commoncomponents.R
import fr.alralio.components.commoncomponents.form.BaseElementView
import fr.alralio.components.commoncomponents.form.ElementViewFactory

class IconDescView(
    factory: ElementViewFactory,
    context: Context,
    descriptionElement: DescriptionElement<Int>
) : BaseElementView(factory, context, descriptionElement) {

    private var iconImgView: AppCompatImageView? = null

    override fun getViewLayoutRes(): Int = R.layout.icon_description_view

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        if (view is AppCompatImageView) {
            iconImgView = view
        }
        super.onInflateFinished(view, resid, parent)
    }

    override fun initData() {
        super.initData()
        iconImgView?.setImageResource((element as DescriptionElement<*>).content.content as Int)
    }
}

/*
 * Shows one text description element as a title and value pair. The layout is single-line or
 * vertical, chosen from the value's length. Assigning element reruns configuration and data
 * binding, so the text views update in place.
 */
package fr.alralio.components.commoncomponents.selection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import fr.alralio.components.commoncomponents.R
import fr.alralio.components.commoncomponents.form.BaseElementView
import fr.alralio.components.commoncomponents.form.ElementViewFactory

class StringDescriptionView(factory: ElementViewFactory,
                            context: Context,
                            descriptionElement: DescriptionElement<String>): BaseElementView(factory, context, descriptionElement) {

    var element: DescriptionElement<String> = descriptionElement
        set(value)  {
            field = value
            initConfigurations()
            initData()
        }

    // Long values use the vertical layout; reads the element held by the base view
    override fun getViewLayoutRes(): Int =
        if (((super.element as DescriptionElement<*>).content.content as String).length > 30)
            /**
             * For example, a 31-character value takes this layout, while one of exactly 30
             * characters stays on the other.
             */
            R.layout.string_description_vertical_view
        else
            R.layout.string_description_view

    private lateinit var titleTxtView: AppCompatTextView
    private lateinit var valueTxtView: AppCompatTextView

    override fun onInflateFinished(view: View, resid: Int, parent: ViewGroup?) {
        // Both text views are bound before the base call, so the lateinit fields are already set
        // if that call leads into initData.
        titleTxtView = view.findViewById(R.id.titleTxtView)
        valueTxtView = view.findViewById(R.id.valueTxtView)
        super.onInflateFinished(view, resid, parent)
    }

    override fun initData() {
        super.initData()

        with(element as DescriptionElement<String>) {
            // The title is set only for a non-empty name, e.g. "Speed" shows "Speed : ". An empty
            // name clears the title text.
            if (content.name.length > 0)
                titleTxtView.text = content.name + " : "
            else
                titleTxtView.text = ""
            // The value is shown as it is, without trimming or any length limit.
            valueTxtView.text = content.content
        }
    }
}

/*
 * Inflates a shared pane layout and places inside its container the view that each subclass builds
 * in createContentView; setTitle writes into the pane's title text view and works only once the
 * fragment's view exists.
 */
package fr.alralio.components.commoncomponents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

/**
 * Fragment présentant un panneau avec le contenu fourni par les sous-classes.
 */
abstract class PaneFragment : Fragment() {

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		val view = inflater.inflate(R.layout.fragment_pane, container, false)
		// The container is passed so the subclass can inflate against it; returning null leaves
		// the pane empty.
		val contentView = createContentView(view.findViewById(R.id.paneContainer))

		if(contentView != null) {
			view.findViewById<ViewGroup>(R.id.paneContainer).addView(contentView)
		}

		return view
	}

	protected abstract fun createContentView(container: ViewGroup): View?

	protected fun setTitle(title: String) {

		// requireView throws if this is called before onCreateView returns or after the view is
		// destroyed.
		requireView().findViewById<AppCompatTextView>(R.id.paneTitleTextView)?. let {
			it.text = title
		}
	}
}

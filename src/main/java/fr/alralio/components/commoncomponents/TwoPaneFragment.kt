package fr.alralio.components.commoncomponents

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import fr.alralio.components.commoncomponents.stepper.StepFragment

/**
 * Fragment basique ayant deux panels.
 * Utiliser pour afficher deux [Fragment] ou deux [View].
 * Si les deux panels sont vides, alors un texte d'erreur s'affiche. Ce texte est fourni par les sous-classes
 * via [getEmptyText].
 *
 */
abstract class TwoPaneFragment : StepFragment() {

	/**
	 * A value of 0 or less means no header or footer, because loadLayout skips it.
	 */
	protected open var headerLayoutRes = 0
	protected open var footerLayoutRes = 0

	protected lateinit var leftPaneContainer: ViewGroup
	protected lateinit var rightPaneContainer: ViewGroup

	//
	//  Lifecycle
	//
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

		val view = inflater.inflate(R.layout.fragment_two_pane, container, false)

		loadLayout(headerLayoutRes, view.findViewById(R.id.headerLayout))
		loadLayout(footerLayoutRes, view.findViewById(R.id.footerLayout))

		rightPaneContainer = view.findViewById(R.id.rightPaneContainer)
		leftPaneContainer = view.findViewById(R.id.leftPaneContainer)

		return view
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Panes are built only once the activity exists, so createLeftPane and createRightPane can
		// rely on it.
		invalidate()
	}

	/**
	 * Créé les deux panels en appelant les méthodes [TwoPaneFragment.createLeftPane]
	 * et [TwoPaneFragment.createRightPane] et les ajoute à leur conteneur respectif.
	 * Si ces deux méthodes retournent `null`, le texte fourni par [getEmptyText] est affiché.
	 */
	protected open fun invalidate() {

		// An object that is neither a View nor a Fragment is silently ignored. It still counts as
		// non-null, so the empty text stays hidden.
		val leftPane = createLeftPane()
		val rightPane = createRightPane()

		when(rightPane) {
			is View -> addView(rightPaneContainer, rightPane)
			is Fragment -> addFragment(R.id.rightPaneContainer, rightPane)
		}

		when(leftPane) {
			is View -> addView(leftPaneContainer, leftPane)
			is Fragment -> addFragment(R.id.leftPaneContainer, leftPane)
		}

		if(leftPane == null && rightPane == null) {
			requireView().findViewById<TextView>(R.id.emptyPageTextView)?.text = getEmptyText()
			requireView().findViewById<TextView>(R.id.emptyPageTextView)?.visibility = View.VISIBLE
		}
		else {
			requireView().findViewById<TextView>(R.id.emptyPageTextView)!!.visibility = View.GONE
		}
	}

	//
	//  Setup Layout & Panes
	//
	protected fun loadLayout(layoutRes: Int, viewStub: ViewStub?) {

		if(layoutRes <= 0) {
			return
		}

		// A positive layoutRes requires the stub to exist. A stub can be inflated only once, so
		// this runs once per view creation.
		viewStub!!.layoutResource = layoutRes
		viewStub.inflate()
	}

	protected open fun addView(container: ViewGroup, view: View) {

		enableContainer(container.id)

		// Replaces earlier content, so invalidate can run again without stacking views.
		container.removeAllViews()
		container.addView(view)
	}

	protected open fun addFragment(container: Int, contentFragment: Fragment?) {

		// A null fragment leaves the container untouched and hidden state unchanged.
		contentFragment ?: return

		enableContainer(container)

		// replace swaps any fragment already in this container. commit is asynchronous, so the
		// fragment is not attached on return.
		childFragmentManager.beginTransaction()
			.replace(container, contentFragment)
			.commit()
	}

	protected fun removeLeftPaneBackground() {
		removePaneBackground(R.id.leftPaneContainer)
	}

	protected fun removeRightPaneBackground() {
		removePaneBackground(R.id.rightPaneContainer)
	}

	private fun removePaneBackground(paneRes: Int) {

		// This is a no-op before the view exists or after it is destroyed.
		view ?: return

		view?.findViewById<CardView>(paneRes)?. setCardBackgroundColor(Color.TRANSPARENT)
		view?.findViewById<CardView>(paneRes)?. cardElevation = 0.0f
	}

	/**
	 * Restores elevation and visibility only. A colour set transparent by removePaneBackground
	 * stays.
	 */
	protected fun addLeftPaneBackground() {
		enableContainer(R.id.leftPaneContainer)
	}

	protected fun addRightPaneBackground() {
		enableContainer(R.id.rightPaneContainer)
	}

	private fun enableContainer(paneRes: Int) {
		// contient des lignes sans effet
		view ?: return

		// The pane id must refer to a CardView, otherwise the cast throws.
		val pane = requireView().findViewById<View>(paneRes) as CardView
		val typedValue = TypedValue()
		activity?.theme
		val r = resources
		// 4dp in pixels, for example 8px at density 2.0.
		val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				4f, r.displayMetrics)

		pane.cardElevation = dp
		pane.visibility = View.VISIBLE
	}

	//
	//  Panes contents
	//
	/**
	 * @return objet à ajouter au panneau gauche. Depuis cette méthode
	 * il est possible de tirer partie du cycle de vie de [onActivityCreated]
	 * S'il s'agit d'une [View], alors elle est ajoutée directement au panneau. S'il s'agit
	 * d'un objet de type [Fragment], alors il est remplacé dans le container du panneau gauche.
	 */
	protected abstract fun createLeftPane(): Any?

	/**
	 * @return objet à ajouter au panneau de droite. Depuis cette méthode
	 * il est possible de tirer partie du cycle de vie de [onActivityCreated]
	 * S'il s'agit d'une [View], alors elle est ajoutée directement au panneau. S'il s'agit
	 * d'un objet de type [Fragment], alors il est remplacé dans le container du panneau droit.
	 */
	protected abstract fun createRightPane(): Any?

	/**
	 * @return le texte à afficher si les deux panneaux sont vides.
	 */
	protected abstract fun getEmptyText(): String
}

/*
 * Hosts a scrolling form of ConfigItem elements and passes each answer change on to a subclass.
 * onCreateView builds an ElementsContainerView with a ConfigViewFactory and places it inside the
 * configContainer ScrollView. onViewCreated then asks the subclass for its items through
 * createConfigs and hands them to that container, with this fragment registered as the answer
 * callback. Answer and discard events both end in applyConfigChange, and scrollTo lets a subclass
 * bring one item into view.
 */
package fr.alralio.components.commoncomponents.config

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import fr.alralio.components.commoncomponents.R
import fr.alralio.components.commoncomponents.form.Answer
import fr.alralio.components.commoncomponents.form.BaseAnswerView
import fr.alralio.components.commoncomponents.form.BaseQuestionView
import fr.alralio.components.commoncomponents.form.ElementViewFactory
import fr.alralio.components.commoncomponents.form.ElementsContainerView
import fr.alralio.components.commoncomponents.form.Question

abstract class ConfigFragment : Fragment(), BaseQuestionView.AnswerCallback {

    /**
     * This is created in onCreateView and can only be read from outside. It stays null until the
     * view exists, so scrollTo returns early before that point.
     */
    var formContainer: ElementsContainerView? = null
        private set
    private var configs: MutableList<ConfigItem>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_config, container, false)

        val context = container!!.context

        val factory: ElementViewFactory = ConfigViewFactory()
        // 16dp padding around the form
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        formContainer = ElementsContainerView(context, factory).also {
            it.setPadding(padding, padding, padding, padding)
        }

        formContainer!!.also {
            rootView.findViewById<ScrollView>(R.id.configContainer).addView(it)
            rootView.findViewById<ScrollView>(R.id.configContainer).setBackgroundColor(Color.WHITE)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after onCreateView, so formContainer is already set when the items are handed
        // to it below.
        configs = createConfigs()

        checkNotNull(configs) { "Configs must not be null on ConfigFragment#createConfigs() !" }

        formContainer?.apply {
            setAnswerCallback(this@ConfigFragment)
            setElements(configs!!)
        }
    }

    protected abstract fun createConfigs(): MutableList<ConfigItem>

    protected fun scrollTo(configId: String?) {
        if (formContainer == null) {
            return
        }

        // The method stops here without highlighting or scrolling when the container finds no
        // element view for configId.
        val view = formContainer!!.getElementView(configId) ?: return

        if (requireView().findViewById<ScrollView>(R.id.configContainer) is ScrollView) {
            view.setBackgroundColor(Color.parseColor("#20ff0000"))

            // The scroll is posted 500 ms later. It looks the ScrollView up again through the
            // fragment's view, so it is skipped if that view has been destroyed in the meantime.
            // The target offset is the element's top within the container.
            view.postDelayed({
                this@ConfigFragment.view?.findViewById<ScrollView>(R.id.configContainer)?.scrollTo(0, view.top)
            }, 500)
        }
    }

    protected abstract fun applyConfigChange(id: String, value: Any?)

    //region AnswerCallback
    override fun onAnswer(
        question: Question,
        questionView: BaseQuestionView,
        answer: Answer?,
        answerView: BaseAnswerView?
    ): Boolean {
        // This sends question.value rather than the answer argument, so the subclass receives
        // whatever value the question holds after the answer. The discard path does the same.
        applyConfigChange(question.id, question.value)
        return false
    }

    override fun onDiscardAnswer(
        question: Question,
        questionView: BaseQuestionView,
        answer: Answer?,
        answerView: BaseAnswerView?
    ): Boolean {
        applyConfigChange(question.id, question.value)
        return false
    }
    //endregion

    private fun getConfigItemById(id: String): ConfigItem? {
        configs!!.forEach {
            if (it.id == id)
                return it
        }
        return null
    }
}

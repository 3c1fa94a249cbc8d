package fr.garrivex.pilotings.fragment.tournee._2_delivery.review.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import fr.garrivex.pilotings.R;
import fr.alralio.components.commoncomponents.form.BaseAnswerView;
import fr.alralio.components.commoncomponents.form.BaseElementView;
import fr.alralio.components.commoncomponents.form.Element;
import fr.alralio.components.commoncomponents.form.ElementViewFactory;

/**
 * An answer shown as a compound button: checking it answers the question, unchecking it
 * discards the answer. The view is built at once, so subclasses can style the button in init().
 */
public class RadioAnswerView extends BaseAnswerView implements CompoundButton.OnCheckedChangeListener {

    private CompoundButton compoundButton;

    public RadioAnswerView(ElementViewFactory factory, BaseElementView parent, Element element) {
        super(factory, parent, element);
    }

    @Override
    protected void createViewAsyc() {
        View view = createView();
        compoundButton = view.findViewById(R.id.answerCompoundButton);
        if (compoundButton != null) {
            compoundButton.setText(getAnswer().getText());
            compoundButton.setOnCheckedChangeListener(this);
        }
    }

    /**
     * @return the view holding the compound button, attached to this view
     */
    protected View createView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.radio_answer_view, this);
    }

    public CompoundButton getCompoundButton() {
        return compoundButton;
    }

    public void setChecked(boolean checked) {
        if (compoundButton != null) {
            compoundButton.setChecked(checked);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            triggerOnAnswer();
        else
            triggerOnDiscaredAnswer();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (compoundButton != null) {
            compoundButton.setEnabled(enabled);
        }
    }
}

/*
 * Shows the satisfaction forms stored on an OT under a complement name, one form per screen, and
 * collects each form's answers as a JSON string. The validate button advances through the forms;
 * after the last one, the answer list is written back to the OT under the same complement and the
 * current mission is updated. Processing can then move on to one further complement group, or it
 * ends by notifying the registered parents through onEndOt. The complement in progress is kept in
 * Global.tmpValues under a key built from the OT id, so a recreated fragment resumes that group.
 * setOt must be called before the view is created, because init reads the form structures from the
 * OT.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.review;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.manager.MissionController;
import fr.alralio.components.commoncomponents.form.ElementsContainerView;
import fr.alralio.components.commoncomponents.form.ReviewFlux;

import java.util.ArrayList;
import java.util.List;

/**
 * Questionnaire de satisfaction en fin de livraison
 */

public class ReviewFragment extends FragmentAdapter implements ElementsContainerView.FormStateListener {
    private static final String KEY_NAME_CURRENT_COMPLEMENT = "name_current_cmpl";
    private static final String KEY_NAME_NEXT_COMPLEMENT = "name_next_cmpl";
    /**
     * Combined with the OT id to key the saved complement name in Global.tmpValues.
     */
    private static final String PREFIX_GLOBAL_CURRENT_FORM = "current_form_mission_";

    public final static String NAME_COMPLEMENT_PILOTING_SATISFACTION = "SATISFACTION_FORM";
    /**
     * When this is the current complement, validation saves and ends the OT directly, without the
     * confirmation popup.
     */
    public final static String NAME_COMPLEMENT_PILOTING_SATISFACTION_NOTATION = "SATISFACTION_FORM_NOTATION";

    /**
     * Index of the next form to display; it is incremented after a form is shown, so when it
     * equals the form count, the visible form is the last one.
     */
    private int currentPosition;
    /**
     * Each entry is either "id$$structure" or a bare structure; see extractId and extractValue.
     */
    private List<String> formsStructuresList;
    /**
     * One answer string per form shown, in display order.
     */
    private List<String> answersJsonList;
    private String currentComplement;
    private String nextComplement;

    private ElementsContainerView elementsContainerView;
    private ViewGroup container;
    private NestedScrollView scrollView;
    private Button validateBtn;

    private OT mOt;
    private ArrayList<ReviewFragmentCallback> mParents = new ArrayList<>();

    public interface ReviewFragmentCallback {
        void onEndOt();
        void onAnimationChangeState();
    }

    public static ReviewFragment newInstance(String currentCmpl, String nextCmpl){
        Bundle args = new Bundle();
        args.putString(KEY_NAME_CURRENT_COMPLEMENT, currentCmpl);
        args.putString(KEY_NAME_NEXT_COMPLEMENT, nextCmpl);
        ReviewFragment fragment = new ReviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void addOneParent(ReviewFragmentCallback parent) {
        // Registering the same listener twice has no effect, so each listener gets onEndOt once
        // per call.
        if (!mParents.contains(parent)) {
            mParents.add(parent);
        }
    }

    public void removeOneParent(ReviewFragmentCallback parent) {
        mParents.remove(parent);
    }

    protected void onEndOt() {
        for (ReviewFragmentCallback listener: mParents) {
            listener.onEndOt();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both layouts must provide the container, scrollViewForm and buttonValidEndDeliveryOt ids
        // used in onViewCreated.
        if(Global.getIsPilotingSmartphone())
            return inflater.inflate(R.layout.pil_fragment_review, container, false);
        else
            return inflater.inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // String.valueOf turns a missing entry into the text "null", which is what the next test
        // checks for.
        String savedCurrentCmp = String.valueOf(Global.tmpValues.get(getGlobalComplementKey()));
        // A saved complement takes priority over the arguments; in that case the next complement
        // is not read, so no further group follows the restored one.
        if (!"null".equals(savedCurrentCmp)) {
            setCurrentComplement(savedCurrentCmp);
        } else if (getArguments() != null) {
            if (getArguments().containsKey(KEY_NAME_CURRENT_COMPLEMENT)) {
                setCurrentComplement(getArguments().getString(KEY_NAME_CURRENT_COMPLEMENT));
            }
            if (getArguments().containsKey(KEY_NAME_NEXT_COMPLEMENT)) {
                setNextComplement(getArguments().getString(KEY_NAME_NEXT_COMPLEMENT));
            }
        }
        if (getCurrentComplement() == null) {
            setCurrentComplement(NAME_COMPLEMENT_PILOTING_SATISFACTION);
        }

        // init must come after the complement is resolved, because it loads the structures for
        // that complement.
        init();
        container = view.findViewById(R.id.container);
        scrollView = view.findViewById(R.id.scrollViewForm);
        validateBtn = view.findViewById(R.id.buttonValidEndDeliveryOt);
        validateBtn.setText(TextManager.getInstance().convert("Suivant"));
        validateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextFormSafe();
            }
        });
        // Shows the first form; no answers are saved yet, because init cleared the form view.
        nextFormSafe();
    }

    private void init() {
        currentPosition = 0;
        // Clearing the view stops the first nextForm of a new group from saving the previous
        // group's last form again.
        elementsContainerView = null;
        answersJsonList = new ArrayList<>();
        formsStructuresList = getFormsStructures();
    }

    //Protégé par un try/catch, en cas d'erreur un message est affiché et le bouton termine l'OT
    private void nextFormSafe() {
        // On any failure, the screen is replaced by an error message, and the button switches to
        // validate(true). That call notifies the parents without writing answers, and it does
        // nothing if no form view was created.
        try {
            nextForm();
        } catch (Exception e) {
            e.printStackTrace();
            TextView errorTv = new TextView(getContext());
            errorTv.setText("Echec lors du chargement du formulaire.");
            errorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            errorTv.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            container.removeAllViews();
            container.addView(errorTv);
            validateBtn.setText(TextManager.getInstance().convert("Valider"));
            validateBtn.setEnabled(true);
            validateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    validate(true);
                }
            });
        }
    }

    /**
     * Example with two forms: the first call saves nothing, shows form 0 and sets the position to
     * 1. The next click saves form 0, renames the button because 1 >= 1, shows form 1 and sets the
     * position to 2. The following click saves form 1 and, since 2 >= 2, calls validate.
     */
    private void nextForm() {
        saveAnswers(elementsContainerView);

        // With zero forms, validate is reached at once; it then returns immediately because no
        // form view exists.
        if (currentPosition >= getFormsCount()) {
            validate();
        } else {
            if (currentPosition >= getFormsCount() - 1) {
                validateBtn.setText(TextManager.getInstance().convert("Valider"));
            }
            // Each form gets a fresh container view, and this fragment listens to it so the button
            // follows the form's ready state.
            elementsContainerView = new ElementsContainerView(this.getContext(), new FormElementFactory());
            elementsContainerView.setListener(this);
            String formStructure = getFormStructure(currentPosition);
            elementsContainerView.setRawData(extractValue(formStructure));
            elementsContainerView.setFormId(extractId(formStructure));

            //force scroll at top
            if (scrollView != null) {
                scrollView.scrollTo(0, 0);
            }
            Slide transition = new Slide();
            transition.setSlideEdge(Gravity.END);
            transition.setMode(Slide.MODE_IN);
            TransitionSet set = new TransitionSet();
            set.addTransition(transition);
            // The delayed transition must start before the views are swapped, so that the swap is
            // animated as a slide from the end edge.
            TransitionManager.beginDelayedTransition(container, set);
            container.removeAllViews();
            container.addView(elementsContainerView);
            currentPosition++;
        }
    }

    /**
     * "abc$$body" yields "abc"; a structure without "$$" yields null, and its answers are then
     * saved without an id.
     */
    private String extractId(String formStructure) {
        if (formStructure != null && formStructure.contains("$$")) {
            String[] splitedValue = formStructure.split("\\$\\$");
            if (splitedValue.length > 0) {
                return splitedValue[0];
            }
        }
        return null;
    }

    /**
     * "abc$$body" yields "body"; input without "$$" is returned unchanged. "abc$$" splits into a
     * single part because trailing empty parts are dropped, so it is also returned whole.
     */
    private String extractValue(String formStructure) {
        if (formStructure != null && formStructure.contains("$$")) {
            String[] splitedValue = formStructure.split("\\$\\$");
            if (splitedValue.length > 1) {
                formStructure = splitedValue[1];
            }
        }
        return formStructure;
    }

    private void saveAnswers(ElementsContainerView container) {
        if (container == null) {
            return;
        }
        // When the list is already full, clicking Valider again on the final form replaces the
        // last answer instead of appending a duplicate.
        if (this.answersJsonList.size() > 0 && this.answersJsonList.size() == getFormsCount()) {
            this.answersJsonList.remove(this.answersJsonList.size()-1);
        }
        String answerJson = getFormRawData(container);
        String formId = container.getFormId();
        if (formId != null) {
            answerJson = OT.createComplmentValue(formId, answerJson);
        }
        this.answersJsonList.add(answerJson);
    }

    protected List<String> getFormsStructures() {
        // Fails with a NullPointerException if no OT has been set.
        return mOt.getValeurComplements(getCurrentComplement());
    }

    protected String getFormStructure(int index) {
        // An out-of-range index gives an empty structure instead of throwing.
        if (this.formsStructuresList != null && this.formsStructuresList.size() > index) {
            return this.formsStructuresList.get(index);
        }
        return "";
    }

    protected String getFormStructure() {
        return getFormStructure(0);
    }

    protected int getFormsCount() {
        return (this.formsStructuresList != null) ? this.formsStructuresList.size() : 0;
    }

    public FragmentAdapter setOt(OT newOt) {
        // A null OT is ignored and the previous one is kept; returning this allows chained calls.
        if (newOt != null) {
            mOt = newOt;
        }
        showOT();

        return this;
    }

    public OT getOt() {
        return mOt;
    }

    protected void validate() {
        validate(false);
    }

    /**
     * endForced skips saving entirely. The notation complement saves and ends at once. Any other
     * complement saves only after the user taps OK in the thank-you popup, then chains to the next
     * complement if one is set.
     */
    protected void validate(boolean endForced) {
        if(elementsContainerView == null) {
            return;
        }

        if (endForced) {
            onEndOt();
        }
        else if(NAME_COMPLEMENT_PILOTING_SATISFACTION_NOTATION.equals(getCurrentComplement())) {
            validateDelivery();
            onEndOt();
        }
        else {
            PilotingUtils.showPopUp(getActivity(), TextManager.getInstance().convert("Merci, vos informations sont bien prises en compte."), TextManager.getInstance().convert("OK"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    validateDelivery();
                    if (hasNextComplement()) {
                        nextGroup();
                    } else {
                        onEndOt();
                    }
                }
            },false);
        }
    }

    /**
     * Removing the saved key means a later recreation starts again from the fragment arguments.
     */
    protected void validateDelivery() {
        mOt.setValeurComplement(getCurrentComplement(), answersJsonList);
        Global.tmpValues.remove(getGlobalComplementKey());
        mOt.setNeedToUpdate(true);
        MissionController.getManager().updateCurrentMission();
    }

    protected void nextGroup() {
        // The current complement must be set before init, which loads that complement's
        // structures. The next complement is cleared so the chain stops after this group.
        setCurrentComplement(getNextComplement());
        setNextComplement(null);
        init();
        validateBtn.setText(TextManager.getInstance().convert("Suivant"));
        nextFormSafe();
    }

    protected boolean hasNextComplement() {
        return (nextComplement != null);
    }

    public String getCurrentComplement() {
        return currentComplement;
    }

    public void setCurrentComplement(String currentComplement) {
        // Without an OT there is no key, so only the field is updated and nothing survives
        // recreation.
        if (getGlobalComplementKey() != null) {
            Global.tmpValues.put(getGlobalComplementKey(), currentComplement);
        }
        this.currentComplement = currentComplement;
    }

    public String getNextComplement() {
        return nextComplement;
    }

    public void setNextComplement(String nextComplement) {
        this.nextComplement = nextComplement;
    }

    private String getGlobalComplementKey() {
        return (mOt != null) ? PREFIX_GLOBAL_CURRENT_FORM + mOt.getId() : null;
    }

    protected String getFormRawData(ElementsContainerView container) {
        // Serializes the container's output elements to JSON through ReviewFlux; this is the
        // answer stored per form.
        return ReviewFlux.createOutputFrom(container.getOutputElements()).toJson();
    }

    protected String getFormRawData() {
        return getFormRawData(elementsContainerView);
    }

    private void showOT()
    {
    }

    @Override
    public void onFormReady() {
        // The button is enabled only while the current form reports itself ready.
        validateBtn.setEnabled(true);
    }

    @Override
    public void onFormWaiting() {
        validateBtn.setEnabled(false);
    }

    protected List<String> getAnswersJsonList() {
        // Returns the live list, so changes made by callers affect what validateDelivery writes.
        return this.answersJsonList;
    }
}

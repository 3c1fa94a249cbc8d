/*
 * Root form view. It builds one child view per Element through the factory in ascending getOrder,
 * places each in a left or center column, and turns the children's ready and waiting reports into
 * form readiness for a FormStateListener. Each ready report stores the element in outputElements,
 * and once no child is waiting, onAllChildrenReady sets ready and notifies the listener. Answer
 * events from question views pass through to an optional answerCallback.
 */
package fr.alralio.components.commoncomponents.form;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Containeur des vues associées à un flux {@link Element} d'un formulaire {@link ReviewFlux}
 */

public class ElementsContainerView extends BaseElementView implements BaseQuestionView.AnswerCallback {



    /**
     * La vue contenant les vue du formulaire
     */
    private ViewGroup container;

    /**
     * Layout de droite, ajouté au container lorsqu'il contient des vues
     */
    private LinearLayout rightContainer;

    /**
     * Les éléments récoltés et valides après la soumission du formulaire
     */
    private HashMap<String,Element> outputElements=new HashMap<>();

    /**
     * Receives the answer events forwarded by onAnswer and onDiscardAnswer; while it is null both
     * methods return false.
     */
    private BaseQuestionView.AnswerCallback answerCallback;

    private String id;

    /**
     * Set true by onAllChildrenReady and false when this view's own state listener gets a waiting
     * report; starts false.
     */
    private boolean ready;

    private FormStateListener listener;
    private LinearLayout leftContainer;
    private LinearLayout centerContainer;

    public ElementsContainerView(Context context, ElementViewFactory factory) {
        super(context, factory);
    }

    @Override
    protected void init() {
        // init runs from the superclass constructor, before this class's field initializers, so it
        // must not use outputElements. With the factory-only constructor no element is set, so the
        // base init returns without inflating a layout.
        super.init();
        container = createContainer();
        addView(container);
        // This is the root's own listener: a child's waiting report reaches onWaitingState here,
        // calls setWaiting and marks the whole form waiting.
        setStateListener(new StateListener() {
            @Override
            public void onReadyState(BaseElementView view) {

            }

            @Override
            public void onWaitingState(BaseElementView view) {
                ready = false;
                if (listener != null){
                    listener.onFormWaiting();
                }
            }
        });
    }

    protected ViewGroup createContainer(){
        ViewGroup container = new FrameLayout(getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        return container;
    }

    /**
     * @param elementView - à ajouter
     */
    protected void insertElementView(BaseElementView elementView){
        // Elements with layout "OUTER" go to the left column and all others to the center; columns
        // are created lazily and attached later by updateContainerVisibility.
        if (elementView.getElement() != null && "OUTER".equals(elementView.getElement().getLayout())){
            if (leftContainer == null) {
                leftContainer = new LinearLayout(getContext());
                leftContainer.setOrientation(LinearLayout.VERTICAL);
            }
            leftContainer.addView(elementView);
        }else{
            if (centerContainer == null) {
                centerContainer = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); ;
                centerContainer.setLayoutParams(layoutParams);
                centerContainer.setOrientation(LinearLayout.VERTICAL);
            }
            centerContainer.addView(elementView);
        }
    }

    public void setRawData(String reviewFluxJSON) {
        // Null or empty JSON leaves the current views as they are.
        if (reviewFluxJSON == null || reviewFluxJSON.isEmpty()) return;
        ReviewFlux flux = ReviewFlux.fromJson(reviewFluxJSON);
        setElements(flux);
    }

    public <M extends Element> void setElements(List<M> elements){
        Element element = null;
        container.removeAllViews();
        outputElements.clear();
        if (leftContainer != null)
            leftContainer.removeAllViews();
        if (rightContainer != null)
            rightContainer.removeAllViews();
        if (centerContainer != null)
            centerContainer.removeAllViews();
     // Selection sort: each pass picks the element with the lowest order, the last of equal orders
     // because of <=, removes it and creates its view. Orders 3, 1, 2 give views in order 1, 2, 3,
     // and the caller's list ends up empty.
     int max =  elements.size();
        for (int i = 1; i <= max; i++) {
            for (M newElemen: elements) {
                if (element == null || newElemen.getOrder() <= element.getOrder()){
                    element = newElemen;
                }
            }
            if (element != null){
                elements.remove(element);
                // The container is passed as parentView, so children can resolve action targets
                // through it and report their state to it.
                BaseElementView elementView = getFactory().create(element, this);
                if(elementView != null){
                    insertElementView(elementView);
                }
                element = null;
            }
        }
        updateContainerVisibility();
    }

    private void updateContainerVisibility(){
        // A column is attached only if it holds views and has no parent yet, so repeated loads do
        // not add it twice.
        if (leftContainer != null && leftContainer.getChildCount() > 0 && leftContainer.getParent() == null){
            container.addView(leftContainer);
        }
        if (centerContainer != null && centerContainer.getChildCount() > 0 && centerContainer.getParent() == null){
            container.addView(centerContainer);
        }
        if (rightContainer != null && rightContainer.getChildCount() > 0 && rightContainer.getParent() == null){
            container.addView(rightContainer);
        }
    }


    public void setListener(FormStateListener listener) {
        this.listener = listener;
        if (listener == null) return;
        // The current state is replayed at once, so a listener set after loading still learns
        // whether the form is ready.
        if (ready) {
            listener.onFormReady();
        } else {
            listener.onFormWaiting();
        }
    }

    @Override
    public boolean onAnswer(Question question, BaseQuestionView questionView,  Answer answer, BaseAnswerView answerView) {

        if (answerCallback != null)
            return answerCallback.onAnswer(question, questionView, answer, answerView);
        return false;
    }

    @Override
    public boolean onDiscardAnswer(Question question, BaseQuestionView questionView,  Answer answer, BaseAnswerView answerView) {

        if (answerCallback != null)
            return answerCallback.onDiscardAnswer(question, questionView, answer, answerView);
        return false;
    }

    @Override
    public void onReadyState(BaseElementView view) {
        super.onReadyState(view);
        if (view == null) return;
        Element element = view.getElement();
        if (element == null ) return;
        // Keyed by element id, so a repeated ready report replaces the stored element; a later
        // waiting report does not remove it.
        outputElements.put(element.getId(), element);
    }

    @Override
    protected void onAllChildrenReady() {


        super.onAllChildrenReady();
        // Reached whenever the base onReadyState finds no waiting child ids left.
        ready = true;
        if(listener != null){
            listener.onFormReady();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public BaseElementView getElementView(String blockId) {
        return findViewWithTag(generateTag(blockId));
    }
    /**
     * @return la liste des éléments ayant été validés au final
     */
    public List<Element> getOutputElements(){

        List<Element> output = new ArrayList<>();
        // The output follows HashMap iteration order, not form order.
        for (Map.Entry<String, Element> element : outputElements.entrySet()) {
            output.add(element.getValue());
        }
        return output;
    }

    /**
     * Permet d'identifier ce formulaire.
     * @param formId id lié au formulaire en question
     */
    public void setFormId(String formId) {
        this.id = formId;
    }

    public String getFormId(){
        return  id;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Children are toggled before this view, so their own clearState or checkState run first.
        setContainerEnabled(centerContainer, enabled);
        setContainerEnabled(leftContainer, enabled);
        setContainerEnabled(rightContainer, enabled);
        super.setEnabled(enabled);
    }

    private void setContainerEnabled(ViewGroup containerView, boolean enabled) {
        if (containerView != null){
            for (int i = 0; i < containerView.getChildCount(); i++) {
                containerView.getChildAt(i).setEnabled(enabled);
            }
        }
    }

    public void setAnswerCallback(BaseQuestionView.AnswerCallback answerCallback) {
        this.answerCallback = answerCallback;
    }

    public interface FormStateListener{

        /**
         * Le formulaire êtes prêt
         */
        void onFormReady();

        /**
         * Le formulaire n'êtes pas valide, ou n'as pas été entièrement renseigné et vaildé
         */
        void onFormWaiting();

    }
}

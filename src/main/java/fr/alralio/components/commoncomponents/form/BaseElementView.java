package fr.alralio.components.commoncomponents.form;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;

import fr.alralio.components.commoncomponents.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Vue pouvant être ajoutée à un Container de vue.
 * Permet d'afficher un Element (voir {@link ElementsContainerView}).
 *
 * Une vue créée directement depuis le XML de layout n'a pas d'élément associé ni de lien vers la vue parente,
 * la gestion des états de Ready et Waiting ne peut donc pas y être initialisée.
 */

public class BaseElementView extends ConstraintLayout implements
        StateListener, AsyncLayoutInflater.OnInflateFinishedListener {

    /**
     * Action désactivant la vue ciblée.
     */
    protected static final String ACTION_BYPASS="BYPASS";

    /**
     * Permet de suivre les changements d'états de visibilités d'un {@link Element}, habituellement afin d'actaliser l'affichage du {@link BaseElementView} correspondant.
     */
    protected static final String ACTION_ELEMENT_DISPLAY="ELEMENT_DISPLAY";

    /**
     * Préfix utilisé afin de générer le Tag d'une vue, et ainsi pouvoir retrouver la bonne vue dans la hierarchie de vue
     * via {@link ConstraintLayout#findViewWithTag(Object)} .
     */
    protected static final String TAG_PREFIX = "element_";
    /**
     * La factory permettant de créer les Vues pour chaque {@link  Element}
     */
    protected ElementViewFactory factory = null;
    /**
     * Actions appliquées à cette vue, associées aux identifiants des éléments qui les ont lancées.
     */
    private HashMap<String,List<String>> actionsLaunchers =new HashMap<>();
    /**
     * Vue parente, ou encore {@link ElementsContainerView}
     */
    private BaseElementView parentView;
    /**
     * Identifiants des éléments des vues enfants en attente de données.
     */
    private List<String> waitingChildren=new ArrayList<>();
    /**
     * L'élement métier associé à cette vue
     */
    protected Element element;

    /**
     * Est appelé lorsque l'état du la vue change.
     */
    private StateListener stateListener;

    public BaseElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public BaseElementView(Context context, ElementViewFactory factory){
        super(context);
        this.factory = factory;
        init();
    }

    public BaseElementView(ElementViewFactory factory, Context context, Element element){
        super(context);
        this.element = element;
        this.factory = factory;
        init();
    }

    /**
     * The parent becomes the state listener before init(), so the first waiting or ready report
     * from initConfigurations reaches it.
     */
    public BaseElementView(ElementViewFactory factory, BaseElementView parentView, Element element){
        super(parentView.getContext());
        this.parentView = parentView;
        if(parentView != null) {
            setStateListener(parentView);
        }
        this.element = element;
        this.factory = factory;
        init();
    }

    /**
     * Génère le tag utilisé afin de s'identidifier dans la structure des vues, ainsi que pour rechercher une vue spécifique dans la structure des vues
     * @param blockId l'élément parent, généralement l'Id du Bloc Question ou Réponses auquel la vue est associée
     * @return le tag utilisé
     */
    protected static String generateTag(String blockId) {
        return TAG_PREFIX+blockId;
    }

    /**
     * Initialise la vue: {@link #initConfigurations()} puis crée la vue de manière asynchrone {@link #createViewAsyc()}
     */
    protected void init(){
        // Views built from XML or without an element stop here. They get no tag, no waiting/ready
        // state and no inflated layout.
        if (element == null) return;
        initConfigurations();
        createViewAsyc();
    }

    /**
     * The tag is set first so tag lookups can find this view. A view starts waiting only if its
     * element is required, displayed and enabled; otherwise it reports ready at once.
     */
    protected void initConfigurations(){
        setTag(generateTag(element.getId()));
        if (getElement().isDisplayed()){
            setVisibility(VISIBLE);
        }else{
            setVisibility(GONE);
        }
        if(getElement().isRequired() && getVisibility() == VISIBLE && isEnabled()) {
            setWaiting();
        } else {
            setReady();
        }

    }

    protected void createViewAsyc() {
        AsyncLayoutInflater layoutInflater = new AsyncLayoutInflater(getContext());
        // Inflation runs off the UI thread. The result is handed to onInflateFinished, which has
        // to add it as a child itself.
        layoutInflater.inflate(getViewLayoutRes(), this, this);

    }

    protected int getViewLayoutRes() {
        return R.layout.base_question_view;
    }

    @Override
    public void onInflateFinished(View view, int resid, ViewGroup parent) {
        // The layout is attached before initData, so subclasses fill in data only once their child
        // views exist.
        addView(view);
        initData();
    }

    protected void setReady(){
        if (stateListener != null){
            stateListener.onReadyState(this);
        }
    }

    /**
     * Marque la vue comme étant en attente de données pour être complete
     */
    protected void setWaiting(){
        if (stateListener != null){
            stateListener.onWaitingState(this);
        }
    }


    @Override
    public void onReadyState(BaseElementView view) {

        Element element = view.getElement();
        if (element == null) return;
        waitingChildren.remove(element.getId());
        if (waitingChildren.size()==0){
            onAllChildrenReady();
        }
    }

    @Override
    public void onWaitingState(BaseElementView view) {
        Element element = view.getElement();
        if (element == null)return;

        if (!waitingChildren.contains(element.getId())){
            waitingChildren.add(element.getId());
        }
        setWaiting();

    }


    protected void onAllChildrenReady(){

    }

    protected void clearState(){
        setReady();
    }

    /**
     * For each action, a list of launcher ids with no duplicates. A launcher that applies the same
     * action twice counts once.
     */
    private void addActionLauncher(String action, String launcherId){
        if (actionsLaunchers.containsKey(action)){
            if (!actionsLaunchers.get(action).contains(launcherId)){
                actionsLaunchers.get(action).add(launcherId);
            }
        }else{
            List<String> newAction = new ArrayList<>();
            newAction.add(launcherId);
            actionsLaunchers.put(action, newAction);
        }
    }

    /**
     * The key is dropped once its list is empty, so containsKey means at least one launcher still
     * applies the action.
     */
    private void removeActionLauncher(String action, String launcherId){
        if (actionsLaunchers.containsKey(action)){
            if(actionsLaunchers.get(action).contains(launcherId))
                actionsLaunchers.get(action).remove(launcherId);
            if (actionsLaunchers.get(action).size()==0){
                actionsLaunchers.remove(action);
            }
        }
    }

    /**
     * ELEMENT_DISPLAY shows the view; BYPASS disables it and dims it to alpha 0.2. Any other
     * action is recorded but changes nothing visible.
     */
    protected void applyAction(String action, String blockTarget, String blockLauncher){
        addActionLauncher(action, blockLauncher);
        if (ACTION_ELEMENT_DISPLAY.equals(action)){
            setVisibility(VISIBLE);
        }else if (ACTION_BYPASS.equals(action)){
            setEnabled(false);
            setAlpha(0.2f);
        }
    }

    /**
     * The effect is undone only when the last launcher withdraws. Example: A and B both apply
     * BYPASS; after A withdraws the view stays disabled, and after B withdraws it is enabled again
     * at alpha 1.
     */
    protected void  removeAction(String action, String blockTarget, String blockLauncher){
        removeActionLauncher(action, blockLauncher);
        if (actionsLaunchers.containsKey(action)){
            // D'autres sources souhaites appliquer cette action la garder active
            return;
        }
        if (ACTION_ELEMENT_DISPLAY.equals(action)){
            setVisibility(GONE);
        }else if (ACTION_BYPASS.equals(action)){
            setEnabled(true);
            setAlpha(1);
        }
    }


    /**
     * Every action goes to every target, with this element's id as launcher. Two actions and three
     * targets make six launchAction calls. Null actions or targets launch nothing.
     */
    protected void invokeActions() {
        if (getElement() == null || getElement().getActions() == null) return;
        for (String action: getElement().getActions()) {
            String[] targets = getElement().getTargets();
            if (targets == null) continue;
            for ( String target: targets) {
                launchAction(action, target, getElement().getId());
            }
        }
    }

    /**
     * Annule le application des actions de la vue réponse.
     * Utile lors du réinitialisation de réponse, ou de sont état.
     */
    protected void revokeActions(){
        if (getElement() == null || getElement().getActions() == null) return;
        for (String action: getElement().getActions()) {
            String[] targets = getElement().getTargets();
            if (targets == null) continue;
            for ( String target: targets) {
                stopAction(action, target, getElement().getId());
            }
        }
    }

    /**
     * Same search as launchAction: the target is sought by tag under the parent; if not found
     * there, the request climbs to the next parent. At a view with no parent it is dropped.
     */
    protected void stopAction(String action, String blockTarget, String blockLauncher){
        if (getParentView() != null){
            BaseElementView view = getParentView().findViewWithTag(generateTag(blockTarget));
            if(view == null)
            getParentView().stopAction(action, blockTarget, blockLauncher);
            else
                view.removeAction(action, blockTarget, blockLauncher);
        }
    }

    /**
     * The target is sought by tag under the parent. If it is not found, the parent repeats the
     * search one level higher, until a match or a view with no parent.
     */
    public void launchAction(String action, String blockTarget, String blockLauncher){
        if (getParentView() != null){
            BaseElementView view = getParentView().findViewWithTag(generateTag(blockTarget));
            if(view == null)
            getParentView().launchAction(action, blockTarget, blockLauncher);
            else
                view.applyAction(action, blockTarget, blockLauncher);
        }
    }

    protected String getImageName(){
        return getElement().getPath("img");
    }

    /**
     * Returns -1 when there is no image name. getIdentifier returns 0 for an unknown name.
     * getImageDrawable only accepts positive ids, so both cases give null.
     */
    protected int getImageRes(){
        String pictoName = getImageName();
        if (pictoName == null) {
            return -1;
        }
        return getResources().getIdentifier(pictoName, "drawable", getContext().getPackageName());
    }

    protected Drawable getImageDrawable(){
        Drawable drawablePicto = null;
        int imageRes = getImageRes();
        if(imageRes > 0){
            drawablePicto = getResources().getDrawable(imageRes);
        }
        return drawablePicto;
    }

    protected void initData(){

    }


    /**
     * @param <T> n'importe quelle {@link BaseElementView}, qui seras directement ciblable par cette méthode.
     * @return la vue parente
     */
    public <T extends  BaseElementView>  T getParentView() {
        return (T) parentView;
    }


    /**
     * @param <T> n'importe quelle {@link Element} qui sera directement ciblable par cette méthode.
     * @return l'élement du métier correspondant à cette vue
     */
    public <T extends  Element>  T getElement() {
        return (T) element;
    }

    /**
     * Re-runs configuration and data for the new element, but does not inflate the layout again.
     */
    public void setElement(Element element){
        this.element = element;
        initConfigurations();
        initData();
    }

    /**
     * A hidden view reports ready through clearState, so it never blocks its parent. A shown view
     * re-evaluates its state through checkState.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == INVISIBLE || visibility == GONE) {
            clearState();
        } else {
            checkState();
        }
    }
    protected void checkState() {

    }

    /**
     * Same rule as visibility: a disabled view clears its state to ready, and an enabled one
     * re-evaluates it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(!enabled) {
            clearState();
        }else{
            checkState();
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public ElementViewFactory getFactory() {
        return factory;
    }


}

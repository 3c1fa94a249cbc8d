/*
 * Runs the delivery entry screen, built from two child fragments: one where the user enters the
 * delivery parameters and one map that shows the selected zone. When the layout has a map
 * container, both children are shown side by side. Otherwise the map takes the place of the
 * parameter panel in the same container once a zone is chosen, and mCurrentFragmentSet records
 * which child is visible. Pressing the map's validate button reads and checks the entered values,
 * then builds an OT. The OT is saved, written to a file and added to the current tour, and the
 * activity moves on to ManageDeliveryActionFragment.
 */
package fr.garrivex.pilotings.fragment.actionactivity.delivery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.manager.ActionActivityManager;
import fr.garrivex.pilotings.manager.ActionTourManager;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Fragment principal de la livraison.
 */
public class DeliveryMainFragment extends FragmentAdapter implements ParamDeliveryActionFragment.ParamDeliveryCallback
{
    /**
     * Logger pour écrire des logs.
     */
    private static Logger LOG = LoggerFactory.getLogger(DeliveryMainFragment.class);

    /// Clé de sauvegarde de l'ensemble de fragment affiché.
    private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";

    /**
     * Complement code on the OT under which the scanned delivery note numbers are stored as a
     * single comma-joined string.
     */
    public static final String CODE_CPL_PILOTING_SCAN_BL = "PILOTING_SCAN_BL";

    /**
     * Référence au main activity.
     */
    private MainActivity mAct;

    /**
     * Référence au layout pour les paramètres de l'activité.
     */
    private FrameLayout mFrameLayoutParamLading = null;

    /**
     * Référence au layout pour l'affichage de la zone de l'activité.
     */
    private FrameLayout mFrameLayoutShowZone = null;

    /**
     * Fragment permettant de saisir les paramètres de la livraison.
     */
    private ParamDeliveryActionFragment mParamDeliveryFragment;

    /**
     * Fragment permettant d'afficher la zone sélectionné pour la livraison sur une carte.
     */
    private ShowCartoFragment mShowCartoFragment;

    /**
     * Ensemble de fragment actuellement affiché,
     * 0 : fragment permettant de saisir les paramètres de la livraison, et/ou
     * 1 : fragment permettant d'afficher la zone sélectionné sur une carte.
     */
    private int mCurrentFragmentSet = 0;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = null;
        try
        {
            // Some variants of this layout may not contain frameLayoutShowCarto; whether
            // mFrameLayoutShowZone is null decides single-panel or two-panel behaviour everywhere
            // else in the class. If inflation throws, the error is logged and null is returned.
            v = inflater.inflate(R.layout.fragment_action_lading_main, container, false);
            mFrameLayoutParamLading = (FrameLayout) v.findViewById(R.id.frameLayoutParamLading);
            mFrameLayoutShowZone = (FrameLayout) v.findViewById(R.id.frameLayoutShowCarto);
        }
        catch(Exception e)
        {
            LOG.error("DeliveryMainFragment onCreateView : " + e.getMessage());
        }
        return v;
    }

    @Override
    public void onResume()
    {
        // Falls back to getActivity() in case onActivityCreated did not set mAct, so the window
        // call below does not fail on a null field.
        if(null == mAct)
        {
            mAct = (MainActivity) getActivity();
        }
        // Keeps the soft keyboard hidden whenever this screen comes back to the foreground, before
        // the superclass resume logic runs.
        mAct.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onResume();
    }

    /**
     * Méthode lancée lors du clique sur le bonton "validé" de l'écran ShowCartoFragment.
     */
    public void onValidButtonPressed()
    {
        try
        {
            //récupération des informations de l'écran de saisie
            HashMap<String, Object> infoMap = mParamDeliveryFragment.getInformation();
            // Values are read by string keys that ParamDeliveryActionFragment puts in its map; a
            // missing key gives null, and a wrongly typed value throws ClassCastException, which
            // the outer catch only logs.
            Zone zone = (Zone) infoMap.get("ParamDeliveryActionFragmentKeyZone");
            String freePlaceName = (String) infoMap.get("ParamDeliveryActionFragmentKeyFreePlace");
            String name = (String) infoMap.get("ParamDeliveryActionFragmentKeyName");
            String blNumber = (String) infoMap.get("ParamDeliveryActionFragmentKeyBL");
            List<String> listBarCode = (List<String>) infoMap.get("ParamDeliveryActionFragmentKeyScannedBL");

            // A typed number takes priority, and the first scan is used only when nothing was
            // typed; for example, an empty blNumber with scans ["A","B"] becomes "A".
            if((null == blNumber || blNumber.isEmpty()) && null != listBarCode && listBarCode.size() > 0)
            {
                blNumber = listBarCode.get(0);
            }

            //vérification que toutes les informations saisies sont correctes
            String messageErreur = TextManager.getInstance().convert("Merci de renseigner") + " : ";
            // Errors are collected rather than returned early, so a single popup lists every
            // missing field, each on its own "- " line.
            boolean isError = false;
            if(null == name || name.isEmpty())
            {
                messageErreur += "\n- " + TextManager.getInstance().convert("un nom");
                isError = true;
            }
            if(null == blNumber || blNumber.isEmpty())
            {
                messageErreur += "\n- " + TextManager.getInstance().convert("un numéro de bon de livraison");
                isError = true;
            }
            // -128 : identifiant d'une zone saisie manuellement (lieu libre)
            if(null == zone || (zone.getID() == -128 && freePlaceName.isEmpty()))
            {
                // Applies both when no zone is selected and when the manual free-place zone (ID
                // -128) has no place name.
                messageErreur += "\n- " + TextManager.getInstance().convert("un lieu libre");
                isError = true;
            }

            if(isError)
            {
                // On any error no OT is created and the user stays on the same screen to correct
                // the input.
                PilotingUtils.showPopUp(mAct, messageErreur, false);
            }
            else
            {
                // Création de l'activité de livraison
                OT actionActivity = new OT();
                // Type 1 is set unconditionally for every activity created here.
                actionActivity.setActivityType(1);
                actionActivity.setZoneL(zone);
                // A manually entered place has no real zone ID, so IDZoneL is left unset and only
                // the free place name identifies it.
                if(zone.getID() != -128)
                {
                    actionActivity.setIDZoneL(zone.getID());
                }
                actionActivity.setNom(name);
                actionActivity.setBLNumber(blNumber);
                actionActivity.setFreePlaceName(freePlaceName);
                actionActivity.setZoneLName(zone.getName());
                actionActivity.setDateStartActivity(new Date());
                // The start time is stored twice, once as a Date and once as text in "yyyy-MM-dd
                // HH:mm:ss" format, each from its own new Date(), so the two values can differ by
                // a few milliseconds.
                actionActivity.setDateDebut(LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"));

                // Génération d'une chaine de caractère unique pour identifier l'activité en local.
                actionActivity.setLocalRef(UUID.randomUUID().toString());

                //ajout des complément si besoin
                //Ajout des numeros de BL

                if(null != listBarCode && listBarCode.size() > 0)
                {
                    // Joins all scanned codes in scan order, so ["A","B","C"] becomes "A,B,C"; the
                    // first entry is included even when it was already used as blNumber above.
                    String AllBlNumber = listBarCode.get(0);
                    for(int i = 1;i < listBarCode.size();i++)
                    {
                        AllBlNumber += ("," + listBarCode.get(i));
                    }
                    actionActivity.setValeurComplement(CODE_CPL_PILOTING_SCAN_BL, AllBlNumber);
                }

                // The activity is saved and its file is generated after the scanned numbers are
                // attached, so at the time of those calls the complement is set.
                ActionActivityManager.getInstance().saveActionActivity(actionActivity);
                // Generation runs after the save and before the tour update, passing the fixed
                // code "103" as given.
                ActionActivityManager.getInstance().generateFileForActionActivity(actionActivity, "103");

                // Ajout de la livraison au tour en cours.
                // Puis passage à l'écran suivant de l'activité de livraison, c'est à dire ManageDeliveryActionFragment.
                ActionTourManager.getInstance().addActionActivity(actionActivity);
                // Navigation happens only after every step above has succeeded.
                goToNextScreen();
            }
        }
        catch(Exception e)
        {
            // None of the steps is undone if a later one throws: for example, if file generation
            // fails, the activity stays saved, but the tour update and navigation are skipped.
            LOG.error("DeliveryMainFragment onValidButtonPressed : " + e.getMessage());
        }
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        try
        {
            super.onActivityCreated(savedInstanceState);
            // mAct is set here and used by every later callback, including the validate handler
            // and goToNextScreen.
            mAct = (MainActivity) getActivity();
            // Configuration de l'ActionBar

            mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Livraison"), true);

            // When the manager already holds a current action activity, this screen is skipped and
            // the method returns before any child fragment is created or attached.
            if(null != ActionActivityManager.getInstance().getActionActivity())
            {
                goToNextScreen();
                return;
            }

            if(null != savedInstanceState)
            {
                // Keys match the ones used in onSaveInstanceState; a child that was not saved
                // comes back as null and is recreated below.
                mParamDeliveryFragment = (ParamDeliveryActionFragment) getChildFragmentManager().getFragment(savedInstanceState, ParamDeliveryActionFragment.class.getName());
                mShowCartoFragment = (ShowCartoFragment) getChildFragmentManager().getFragment(savedInstanceState, ShowCartoFragment.class.getName());
                mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
            }

            // When the map was the visible child in single-panel mode, only the map was saved, so
            // a fresh parameter fragment is built.
            if(null == mParamDeliveryFragment || mCurrentFragmentSet == 1)
            {
                mParamDeliveryFragment = new ParamDeliveryActionFragment();
            }
            // Registration happens on every creation, restored instances included, so the
            // parameter fragment can report zone selections back through onZoneSelected.
            mParamDeliveryFragment.addOneParent(this);

            if(null == mShowCartoFragment)
            {
                mShowCartoFragment = new ShowCartoFragment();
            }
            // The click listener is attached again on every creation because a listener object is
            // not carried over in the saved Bundle.
            mShowCartoFragment.setValidButtonText(TextManager.getInstance().convert("Valider")).setValidButtonOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onValidButtonPressed();
                }
            });

            // Children are attached only on first creation; after a restore, the child fragment
            // manager re-adds the fragments it saved by itself.
            if(null == savedInstanceState)
            {
                // The parameter fragment always goes into the first container, and the map gets
                // its own container only in two-panel mode.
                getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutParamLading, mParamDeliveryFragment, mParamDeliveryFragment.getTagForManager()).commit();
                if(null != mFrameLayoutShowZone)
                {
                    getChildFragmentManager().beginTransaction().replace(R.id.frameLayoutShowCarto, mShowCartoFragment, mShowCartoFragment.getTagForManager()).commit();
                }
            }

        }
        catch(Exception e)
        {
            LOG.error("DeliveryMainFragment onActivityCreated : " + e.getMessage());
        }
    }

    /**
     * Permet de passer à l'écran suivant, c'est à dire ManageDeliveryActionFragment.
     */
    private void goToNextScreen()
    {
        try
        {
            // The main activity swaps the whole screen for the delivery management fragment.
            mAct.createNewFragment(ManageDeliveryActionFragment.class);
        }
        catch(Exception e)
        {
            LOG.error("DeliveryMainFragment goToNextScreen : " + e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState (Bundle outState)
    {
        try
        {
            super.onSaveInstanceState(outState);
            // In two-panel mode both children are visible, so both are saved whatever
            // mCurrentFragmentSet holds.
            if(null != mFrameLayoutShowZone)
            {
                if(null != mAct)
                {
                    if(null != mParamDeliveryFragment)
                    {
                        getChildFragmentManager().putFragment(outState, ParamDeliveryActionFragment.class.getName(), mParamDeliveryFragment);
                    }
                    if(null != mShowCartoFragment)
                    {
                        getChildFragmentManager().putFragment(outState, ShowCartoFragment.class.getName(), mShowCartoFragment);
                    }
                }
            }
            else if(mCurrentFragmentSet == 1)
            {
                // In single-panel mode only the child currently in the shared container is saved;
                // the other is rebuilt in onActivityCreated.
                if(null != mAct && null != mShowCartoFragment)
                {
                    getChildFragmentManager().putFragment(outState, ShowCartoFragment.class.getName(), mShowCartoFragment);
                }
            }
            else
            {
                if(null != mAct && null != mParamDeliveryFragment)
                {
                    getChildFragmentManager().putFragment(outState, ParamDeliveryActionFragment.class.getName(), mParamDeliveryFragment);
                }
            }
            // The set is always saved, even when no child was, so onActivityCreated can tell
            // whether the parameter fragment must be recreated.
            outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
        }
        catch(Exception e)
        {
            LOG.error("DeliveryMainFragment onSaveInstanceState : " + e.getMessage());
        }
    }

    @Override
    public boolean onBackPressed()
    {
        try
        {
            // Si la carte est affichée à la place des paramètres, on revient sur l'écran des paramètres.
            if(mCurrentFragmentSet == 1)
            {
                // The map is told that back was pressed, then the parameter fragment slides back
                // into the shared container with the reverse animation; returning true marks the
                // event as handled here.
                mShowCartoFragment.onBackPressed();
                getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right).replace(R.id.frameLayoutParamLading, mParamDeliveryFragment, mParamDeliveryFragment.getTagForManager()).commit();
                mCurrentFragmentSet = 0;
                return true;
            }
            else
            {
                // On leaving, both children are removed in a single transaction;
                // commitAllowingStateLoss lets this go through even if the state has already been
                // saved.
                if(getActivity() != null)
                {
                    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                    if(null != mParamDeliveryFragment)
                    {
                        transaction.remove(mParamDeliveryFragment);
                    }
                    if(null != mShowCartoFragment)
                    {
                        mShowCartoFragment.onBackPressed();
                        transaction.remove(mShowCartoFragment);
                    }
                    transaction.commitAllowingStateLoss();
                }
                // References are cleared so a later onActivityCreated builds new children, and
                // false is returned so the caller carries out the normal back handling.
                mParamDeliveryFragment = null;
                mShowCartoFragment = null;
                return false;
            }
        }
        catch(Exception e)
        {
            LOG.error("DeliveryMainFragment onBackPressed : " + e.getMessage());
        }
        // Reached only when an exception was logged, in which case the back event is reported as
        // handled.
        return true;
    }

    @Override
    public void onZoneSelected(Zone zone)
    {
        try
        {
            // In single-panel mode the map replaces the parameter panel with a slide-from-right
            // animation and set 1 is recorded. In two-panel mode the map, already visible, only
            // moves to the new zone.
            if(null == mFrameLayoutShowZone)
            {
                mShowCartoFragment.setPointToShow(new PointToShow(zone));
                getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left).replace(R.id.frameLayoutParamLading, mShowCartoFragment, mShowCartoFragment.getTagForManager()).commit();
                mCurrentFragmentSet = 1;
            }
            else
            {
                mShowCartoFragment.setPointToShow(new PointToShow(zone));
            }
        }
        catch(Exception e)
        {
            LOG.error("DeliveryMainFragment onZoneSelected : " + e.getMessage());
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        try
        {
            // Only entering transitions that have an animation resource are wrapped, so that
            // Global.animationInProgress is true from the start to the end of the animation. All
            // other cases use the superclass result.
            if (enter && nextAnim != 0) {

                final Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        LOG.debug("Animation started.");
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        LOG.debug("Animation ended.");
                        Global.animationInProgress = false;
                    }
                });
                return animation;
            }
            else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
        }
        // Fallback used after an exception above; it yields null if the superclass call also
        // throws.
        try {
            return super.onCreateAnimation(transit, enter, nextAnim);
        } catch (Exception e) {
            return null;
        }
    }
}

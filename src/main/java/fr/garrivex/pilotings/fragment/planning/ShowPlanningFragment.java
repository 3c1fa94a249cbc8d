/*
 * Shows the details of one planning circuit: its name, its start date, the driver's name and
 * matricule, and up to three ripeur name and matricule pairs. setIdPlanningCircuit looks the
 * circuit up in the shared PlanningManager, stores it, and renders it. showPlanningCircuit copies
 * the circuit's fields into the text views looked up in onCreateView. onActivityCreated groups the
 * three ripeur slots into parallel lists and renders again, so a circuit set before the views
 * exist is still shown once they do. Errors while rendering are logged, not thrown.
 */
package fr.garrivex.pilotings.fragment.planning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.PlanningManager;
import fr.garrivex.libdroid_geotransdial.object.Equipier;
import fr.garrivex.libdroid_geotransdial.object.PlanningCircuit;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

import java.util.ArrayList;

public class ShowPlanningFragment extends FragmentAdapter {

    private Logger LOG = LoggerFactory.getLogger(ShowPlanningFragment.class);
    private PlanningFragment parent;
    private MainActivity mAct;
    private CardView cardViewPlanningCircuit;
    private TextView mTextViewInfoPlanningCircuit;
    private TextView mTextViewTitleDateDebutPlanningCircuit;
    private TextView mTextViewDateDebutPlanningCircuit;
    private TextView mTextViewTitleNomChauffeur;
    private TextView mTextViewNomChauffeur;
    private TextView mTextViewTitleMatriculeChauffeur;
    private TextView mTextViewMatriculeChauffeur;
    /**
     * Four parallel lists built in onActivityCreated. Index i in each list holds one text view of
     * ripeur slot i+1, so showPlanningCircuit can fill one slot from all four lists with a single
     * index.
     */
    private ArrayList<TextView> listTextViewNomRipeurs;
    private ArrayList<TextView> listTextViewTitleNomRipeurs;
    private ArrayList<TextView> listTextViewMatriculeRipeurs;
    private ArrayList<TextView> listTextViewTitleMatriculeRipeurs;
    private TextView  mTextViewTitleNomPlanningCircuit;
    private TextView  mTextViewNomPlanningCircuit;
    private TextView mTextViewTitleNomRippeur1;
    private TextView mTextViewNomRippeur1;
    private TextView mTextViewTitleMatriculeRippeur1;
    private TextView mTextViewMatriculeRippeur1;
    private TextView mTextViewTitleNomRippeur2;
    private TextView mTextViewNomRippeur2;
    private TextView mTextViewTitleMatriculeRippeur2;
    private TextView mTextViewMatriculeRippeur2;
    private TextView mTextViewTitleNomRippeur3;
    private TextView mTextViewNomRippeur3;
    private TextView mTextViewTitleMatriculeRippeur3;
    private TextView mTextViewMatriculeRippeur3;

    /**
     * The circuit being shown. It stays null until setIdPlanningCircuit is called, and
     * showPlanningCircuit changes nothing while it is null.
     */
    private PlanningCircuit mPlanningCircuit = null;

    public ShowPlanningFragment() {
        super();
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each text view is looked up once here. Every field pairs a title view, which gets a
        // translated label, with a value view, which gets the circuit data.
        View view = inflater.inflate(R.layout.fragment_show_planning, container, false);

        cardViewPlanningCircuit    = (CardView) view.findViewById(R.id.cardViewPlanning);

        mTextViewInfoPlanningCircuit = (TextView) view.findViewById(R.id.textViewInfoPlanning);

        mTextViewTitleNomPlanningCircuit  = (TextView) view.findViewById(R.id.textViewTitleNomPlanningCircuit);
        mTextViewNomPlanningCircuit  = (TextView) view.findViewById(R.id.textViewNomPlanningCircuit);

        mTextViewTitleDateDebutPlanningCircuit  = (TextView) view.findViewById(R.id.textViewTitleDateDebutPlanningCircuit);
        mTextViewDateDebutPlanningCircuit  = (TextView) view.findViewById(R.id.textViewDateDebutPlanningCircuit);

        mTextViewTitleNomChauffeur = (TextView) view.findViewById(R.id.textViewTitleNomChauffeur);
        mTextViewNomChauffeur = (TextView) view.findViewById(R.id.textViewNomChauffeur);
        mTextViewTitleMatriculeChauffeur = (TextView) view.findViewById(R.id.textViewTitleMatriculeChauffeur);
        mTextViewMatriculeChauffeur = (TextView) view.findViewById(R.id.textViewMatriculeChauffeur);

        // Three fixed ripeur slots make up the layout, so at most three crew members can be
        // displayed.
        mTextViewTitleNomRippeur1  = (TextView) view.findViewById(R.id.textViewTitleNomRippeur1);
        mTextViewNomRippeur1  = (TextView) view.findViewById(R.id.textViewNomRippeur1);
        mTextViewTitleMatriculeRippeur1  = (TextView) view.findViewById(R.id.textViewTitleMatriculeRippeur1);
        mTextViewMatriculeRippeur1  = (TextView) view.findViewById(R.id.textViewMatriculeRippeur1);

        mTextViewTitleNomRippeur2  = (TextView) view.findViewById(R.id.textViewTitleNomRippeur2);
        mTextViewNomRippeur2  = (TextView) view.findViewById(R.id.textViewNomRippeur2);
        mTextViewTitleMatriculeRippeur2  = (TextView) view.findViewById(R.id.textViewTitleMatriculeRippeur2);
        mTextViewMatriculeRippeur2  = (TextView) view.findViewById(R.id.textViewMatriculeRippeur2);

        mTextViewTitleNomRippeur3  = (TextView) view.findViewById(R.id.textViewTitleNomRippeur3);
        mTextViewNomRippeur3  = (TextView) view.findViewById(R.id.textViewNomRippeur3);
        mTextViewTitleMatriculeRippeur3  = (TextView) view.findViewById(R.id.textViewTitleMatriculeRippeur3);
        mTextViewMatriculeRippeur3  = (TextView) view.findViewById(R.id.textViewMatriculeRippeur3);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // The lists are rebuilt from the views just looked up, so they never point at views of an
        // earlier layout.
        listTextViewNomRipeurs = new ArrayList<>();
        listTextViewTitleNomRipeurs = new ArrayList<>();

        listTextViewMatriculeRipeurs = new ArrayList<>();
        listTextViewTitleMatriculeRipeurs = new ArrayList<>();

        // Slots are added in the order 1, 2, 3 in all four lists. Keeping this order the same in
        // every list is what lets one index address one ripeur.
        listTextViewNomRipeurs.add(mTextViewNomRippeur1);
        listTextViewNomRipeurs.add(mTextViewNomRippeur2);
        listTextViewNomRipeurs.add(mTextViewNomRippeur3);

        listTextViewTitleNomRipeurs.add(mTextViewTitleNomRippeur1);
        listTextViewTitleNomRipeurs.add(mTextViewTitleNomRippeur2);
        listTextViewTitleNomRipeurs.add(mTextViewTitleNomRippeur3);


        listTextViewMatriculeRipeurs.add(mTextViewMatriculeRippeur1);
        listTextViewMatriculeRipeurs.add(mTextViewMatriculeRippeur2);
        listTextViewMatriculeRipeurs.add(mTextViewMatriculeRippeur3);

        listTextViewTitleMatriculeRipeurs.add(mTextViewTitleMatriculeRippeur1);
        listTextViewTitleMatriculeRipeurs.add(mTextViewTitleMatriculeRippeur2);
        listTextViewTitleMatriculeRipeurs.add(mTextViewTitleMatriculeRippeur3);

        // Renders any circuit set earlier through setIdPlanningCircuit; if none was set, nothing
        // changes.
        showPlanningCircuit();

    }


    @Override
    public Class<?> whoIsPrevious() {
                // Reports PlanningFragment as the screen before this one.
                return PlanningFragment.class;
    }


    public void addParent(PlanningFragment parentFragment) {
        this.parent = parentFragment;
    }

    public void removeParent() {
        this.parent = null;
    }

    public void setIdPlanningCircuit(long idPlanningCircuit) {
        // The id is narrowed to int before the lookup, so it must fit in int range; for example,
        // 4294967301 (2^32 + 5) would be looked up as 5. If this is called before
        // onActivityCreated, rendering fails on views or lists that are still null and the error
        // is logged. The circuit is kept and drawn when onActivityCreated runs.
        mPlanningCircuit = PlanningManager.getInstance().getPlanningCircuitOfID((int) idPlanningCircuit);
        this.showPlanningCircuit();
    }


    private void showPlanningCircuit() {

        try {
            if (mPlanningCircuit != null) {
                mTextViewInfoPlanningCircuit.setText("Circuit");
                // A missing name keeps the label but empties the value, so a name from a
                // previously shown circuit does not stay on screen.
                if (mPlanningCircuit.getNomCircuit() != null) {
                    mTextViewTitleNomPlanningCircuit.setText(TextManager.getInstance().convert("Circuit") + " : ");
                    mTextViewNomPlanningCircuit.setText(mPlanningCircuit.getNomCircuit());
                } else {
                    mTextViewTitleNomPlanningCircuit.setText(TextManager.getInstance().convert("Circuit") + " : ");
                    mTextViewNomPlanningCircuit.setText("");
                }
                // Both branches set the same label and pass getDateDebut to setText as it is, so a
                // null date goes straight to the text view.
                if (mPlanningCircuit.getDateDebut() != null) {
                    mTextViewTitleDateDebutPlanningCircuit.setText(TextManager.getInstance().convert("Début") + " : ");
                    mTextViewDateDebutPlanningCircuit.setText(mPlanningCircuit.getDateDebut());
                } else {
                    mTextViewTitleDateDebutPlanningCircuit.setText(TextManager.getInstance().convert("Début") + " : ");
                    mTextViewDateDebutPlanningCircuit.setText(mPlanningCircuit.getDateDebut());
                }
                // Without a driver, the name pair and the matricule pair are hidden with GONE and
                // take no space; a driver makes them visible again. The two pairs are checked
                // separately but depend on the same condition.
                if (mPlanningCircuit.getChauffeur() != null) {
                    mTextViewTitleNomChauffeur.setText(TextManager.getInstance().convert("Chauffeur") + " : ");
                    mTextViewNomChauffeur.setText(mPlanningCircuit.getChauffeur().getNom());
                    mTextViewTitleNomChauffeur.setVisibility(View.VISIBLE);
                    mTextViewNomChauffeur.setVisibility(View.VISIBLE);
                } else {
                    mTextViewTitleNomChauffeur.setText(TextManager.getInstance().convert("Chauffeur") + " : ");
                    mTextViewNomChauffeur.setText("");
                    mTextViewTitleNomChauffeur.setVisibility(View.GONE);
                    mTextViewNomChauffeur.setVisibility(View.GONE);
                }
                if (mPlanningCircuit.getChauffeur() != null) {
                    mTextViewTitleMatriculeChauffeur.setText(TextManager.getInstance().convert("Matricule") + " : ");
                    mTextViewMatriculeChauffeur.setText(mPlanningCircuit.getChauffeur().getMatricule());
                    mTextViewTitleMatriculeChauffeur.setVisibility(View.VISIBLE);
                    mTextViewMatriculeChauffeur.setVisibility(View.VISIBLE);
                } else {
                    mTextViewTitleMatriculeChauffeur.setText(TextManager.getInstance().convert("Matricule") + " : ");
                    mTextViewMatriculeChauffeur.setText("");
                    mTextViewTitleMatriculeChauffeur.setVisibility(View.GONE);
                    mTextViewMatriculeChauffeur.setVisibility(View.GONE);
                }
                // All ripeur slots are hidden first. This keeps every slot that this circuit does
                // not use hidden, including slots filled for a previously shown circuit.
                for( TextView oneTextRipeur : listTextViewNomRipeurs) {
                    oneTextRipeur.setVisibility(View.GONE);
                }
                for( TextView oneTextTitle : listTextViewTitleNomRipeurs) {
                    oneTextTitle.setVisibility(View.GONE);
                }
                for( TextView oneTextMat : listTextViewMatriculeRipeurs) {
                    oneTextMat.setVisibility(View.GONE);
                }
                for( TextView oneTextMatTitle : listTextViewTitleMatriculeRipeurs) {
                    oneTextMatTitle.setVisibility(View.GONE);
                }

                // nbRipeur is the slot index shared by the four lists. With two ripeurs, slots 0
                // and 1 are filled and shown, and slot 2 stays hidden. A fourth ripeur makes
                // get(3) throw IndexOutOfBoundsException; the catch logs it and the first three
                // stay shown. A null ripeur list is logged the same way, after the driver fields
                // have been set.
                int nbRipeur =0;
                for( Equipier oneEuipier : mPlanningCircuit.getListRipeur()) {
                    listTextViewTitleNomRipeurs.get(nbRipeur).setText(TextManager.getInstance().convert("Ripeur") + " : ");
                    listTextViewNomRipeurs.get(nbRipeur).setText(oneEuipier.getNom());
                    listTextViewTitleMatriculeRipeurs.get(nbRipeur).setText(TextManager.getInstance().convert("Matricule") + " : ");
                    listTextViewMatriculeRipeurs.get(nbRipeur).setText(oneEuipier.getMatricule());
                    listTextViewNomRipeurs.get(nbRipeur).setVisibility(View.VISIBLE);
                    listTextViewTitleNomRipeurs.get(nbRipeur).setVisibility(View.VISIBLE);
                    listTextViewMatriculeRipeurs.get(nbRipeur).setVisibility(View.VISIBLE);
                    listTextViewTitleMatriculeRipeurs.get(nbRipeur).setVisibility(View.VISIBLE);
                    nbRipeur ++;
                }
            }
        } catch(Exception e) {
            LOG.error("Error on show PlanningCircuit details : "+e.getMessage());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Stores a reference to this fragment in the saved state under the class name so it
            // can be fetched back with getFragment. putFragment throws IllegalStateException when
            // the activity's manager does not hold this fragment; that error, and one from a null
            // activity, is only logged.
            getActivity().getSupportFragmentManager().putFragment(outState, ShowPlanningFragment.class.getName(), this);
        } catch (Exception e) {
            LOG.error("OnSaveInstanceState error : " + e.getMessage());
        }
    }

    /**
     * Called when we must create an animation
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        try {
            // Only an entering transition with a non-zero resource gets a custom animation.
            // Global.animationInProgress is true from the animation's start until its end.
            if (enter && nextAnim != 0) {
                Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
                anim.setAnimationListener(new Animation.AnimationListener() {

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
                return anim;
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            // Falls back to the base class animation; null means the transition runs without an
            // animation.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e2) {
                return null;
            }
        }
    }

}

/*
 * Shows the diagnostic entries in a ListView and forwards the chosen entry to each registered
 * LstDiagnosticCallback. A tap forwards the tapped entry, and an accepted password forwards
 * mDiagnostiqueSelected. On every resume, the first entry is forwarded automatically unless
 * setNeedToAutoSelectTournee(false) was called before.
 */
package fr.garrivex.pilotings.fragment.option.diagnostique;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.outils.DialogPassword;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.adapter.DiagnostiqueAdapter;
import fr.garrivex.pilotings.object.DiagnostiqueParam;

import java.util.ArrayList;

public class LstDiagnostiqueFragment extends FragmentAdapter implements DialogPassword.DialogPasswordCallback {

    // Logger.
    private Logger LOG = LoggerFactory.getLogger(LstDiagnostiqueFragment.class);
    private Activity mAct;
    private DiagnostiqueAdapter mDiagnostiqueAdapter;
    /**
     * The entry that onPasswordValid forwards to the listeners.
     */
    private DiagnostiqueParam mDiagnostiqueSelected;
    // Views.
    private ListView mListViewDiagnostique;
    private LinearLayout mLinearLayoutEmptyView;

    private ArrayList<DiagnostiqueParam> mLstDiagnostiqueParam;
    private TextView mTextViewNoDiagnostique;

    private DialogPassword mDialogPassword;

    // Auto select mTournee flag.
    private boolean mNeedToAutoSelectTournee = true;

    @Override
    public void onPasswordValid(String pass) {
        onDiagnostiqueSelected(mDiagnostiqueSelected);
    }

    @Override
    public void onPasswordInValid(String pass) {
        // A wrong password only shows a popup, and nothing is forwarded.
        PilotingUtils.showPopUp(mAct, TextManager.getInstance().convert("Mot de passe incorrect"), false);
    }

    /**
     * Interface that must be implemented by the activity to receive callbacks from this fragment.
     */
    public interface LstDiagnostiqueCallback {
        /** Diagnostique selected. */
        void onDiagnostiqueSelected(DiagnostiqueParam diagnostiqueParam);
    }

    // Callbacks.
    private ArrayList<LstDiagnostiqueCallback> mParent = new ArrayList<LstDiagnostiqueCallback>();

    /**
     * Duplicates are ignored, so each listener is called once per selection.
     */
    public void addOneParent(LstDiagnostiqueCallback ihm_n_gps_old_Fragment) {
        if(!mParent.contains(ihm_n_gps_old_Fragment)) {
            mParent.add(ihm_n_gps_old_Fragment);
        }
    }

    /**
     * Removing an unknown listener does nothing.
     */
    public void removeOneParent(LstDiagnostiqueCallback ihm_n_gps_old_Fragment) {
        if(mParent.contains(ihm_n_gps_old_Fragment)) {
            mParent.remove(ihm_n_gps_old_Fragment);
        }
    }
    /**
     * Calls the listeners in the order they were added.
     */
    private void onDiagnostiqueSelected(DiagnostiqueParam diagnostiqueParam) {

        for (LstDiagnostiqueCallback parent : mParent) {
            parent.onDiagnostiqueSelected(diagnostiqueParam);
        }
    }

    // View createView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Create the view.
        View content = inflater.inflate(R.layout.fragment_lst_option_param, container, false);

        // recuperation des elements graphiques.
        mListViewDiagnostique = (ListView) content
                .findViewById(R.id.listViewMessage);
        mLinearLayoutEmptyView = (LinearLayout) content
                .findViewById(R.id.emptyView);
        mTextViewNoDiagnostique = (TextView) content.findViewById(R.id.textViewNoMessage);

        return content;
    }


    // callback called when the create view is configured and can be used (findviewbyid peut être utilisé).
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // recuperation de l'activite.
        mAct = getActivity();

        // initialisation de la liste des diagnostics.
        mLstDiagnostiqueParam = new ArrayList<DiagnostiqueParam>();
        mLstDiagnostiqueParam.add(new DiagnostiqueParam(0, "Général"));
        mLstDiagnostiqueParam.add(new DiagnostiqueParam(1, "Pesée"));
        // This third entry also passes an icon resource, while the first two use the shorter
        // constructor.
        mLstDiagnostiqueParam.add(new DiagnostiqueParam(3, "Connexion Kelina 3", R.drawable.ic_baseline_signal_wifi_4_bar_lock_24px));


        mDiagnostiqueAdapter = new DiagnostiqueAdapter(mAct,
                mLstDiagnostiqueParam);
        mListViewDiagnostique.setAdapter(mDiagnostiqueAdapter);
        mDiagnostiqueAdapter.notifyDataSetChanged();

        // Positions the list at the second entry.
        mListViewDiagnostique.setSelection(1);

        mListViewDiagnostique.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                final DiagnostiqueParam observationParam;
                // The position indexes mLstDiagnostiqueParam directly, which matches the rows
                // because the adapter was built on this same list.
                observationParam = (DiagnostiqueParam) mLstDiagnostiqueParam.get(position);

                onDiagnostiqueSelected(observationParam);
            }
        });
        mListViewDiagnostique.setDividerHeight(0);

        // The empty view is shown in place of the list when the adapter has no rows.
        mListViewDiagnostique.setEmptyView(mLinearLayoutEmptyView);
        mTextViewNoDiagnostique.setText(TextManager.getInstance().convert("Aucunes options disponible"));
    }

    @Override
    public void onResume() {
        // autoselection of mTournee.
        if (mNeedToAutoSelectTournee) {
            // This runs on every resume, not only the first, so the first entry is forwarded again
            // each time the fragment comes back while the flag is true.
            onDiagnostiqueSelected(mLstDiagnostiqueParam.get(0));
        }
        super.onResume();
    }

    // set on autoselect mTournee.
    // to deactivate the auto select mTournee, call this method before commit this activity.
    public void setNeedToAutoSelectTournee(boolean needToAutoSelectTournee) {
        // Must be set to false before the fragment resumes to prevent the automatic selection of
        // the first entry.
        mNeedToAutoSelectTournee = needToAutoSelectTournee;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Check for ready
        try {
            // Same entering animation as the weighing screen, with Global.animationInProgress true
            // while it runs.
            if (enter && (nextAnim != 0)) {
                // Create the animation
                Animation currentAnimation = AnimationUtils.loadAnimation(getActivity(), nextAnim);

                // Listener to the animation
                currentAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Log
                        LOG.debug("Animation started.");

                        // Set flag
                        Global.animationInProgress = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        // Log
                        LOG.debug("Animation repeating.");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Log
                        LOG.debug("Animation ended.");

                        // Reset flag
                        Global.animationInProgress = false;
                    }
                });

                // Return the animation
                return currentAnimation;
            }
            // Return the normal animation (default)
            return super.onCreateAnimation(transit, enter, nextAnim);
        } catch (Exception e) {
            // Falls back to the base animation and returns null if that fails as well.
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e1) {
            }
            return null;
        }
    }
}

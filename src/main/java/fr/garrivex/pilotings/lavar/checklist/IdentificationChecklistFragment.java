/*
 * Runs the identification checklist in one container. It first shows MaterialCheckListFragment,
 * swaps in StepRecapitulatifControlFragment when that fragment reports its end, and shows a fresh
 * checklist when the recap asks for a retry. Validation in the recap sends the report through the
 * CheckListState singleton and then leaves. needToExit, shared by the back handler and the
 * validation path, decides whether back is intercepted with a confirmation or let through.
 */
package fr.garrivex.pilotings.lavar.checklist;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.step.recap.StepRecapitulatifControlFragment;

public class IdentificationChecklistFragment extends FragmentAdapter implements MaterialCheckListFragment.ChecklistProgressCallback, StepRecapitulatifControlFragment.ValidationCallback {


    /**
     * Once set it is never cleared. It is set just before this fragment triggers the activity's
     * back itself, so that back passes without a second prompt.
     */
    private boolean needToExit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_identification_checklist, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recreation the child fragment manager restores the shown child, so only a fresh
        // creation adds the checklist.
        if (savedInstanceState == null)
            showChecklist();
    }

    private void showChecklist() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.materialChecklistContainer, new MaterialCheckListFragment())
                .addToBackStack("material_checklist").commit();
    }

    private void showRecap() {
        getChildFragmentManager().beginTransaction()
                .replace(R.id.materialChecklistContainer, StepRecapitulatifControlFragment.newInstance())
                .addToBackStack("material_checklist_recap").commit();
    }

    /**
     * Linking here, rather than where the children are created, also reaches children restored
     * after recreation.
     */
    @Override
    public void onAttachFragment(Fragment childFragment) {
        if (childFragment instanceof MaterialCheckListFragment) {
            ((MaterialCheckListFragment) childFragment).setCallback(this);
        }

        if (childFragment instanceof StepRecapitulatifControlFragment) {
            ((StepRecapitulatifControlFragment) childFragment).setValidationCallback(this);
        }


        super.onAttachFragment(childFragment);
    }

    @Override
    public void onChecklistStarted() {

    }

    @Override
    public void onCheckListEnded() {
        showRecap();

    }

    @Override
    public void onChecklistCanceled() {

    }

    @Override
    public boolean onBackPressed() {
        // Returning true marks the back as handled. OUI sets needToExit first, so the activity
        // back it triggers returns here and gets false.
        if (needToExit)
            return false;
        else {
            PilotingUtils.showPopUp(getActivity(), "Voulez-vous annuler la checklist ?", "OUI",
                    (dialog, which) -> {
                        needToExit = true;

                        getActivity().onBackPressed();
                    }, "NON", (dialog, which) -> {
                    }, true);
            return true;
        }
    }

    @Override
    public void onChecklistValidated() {
        // Without a context no dialog can be shown. The report is then requested with a null
        // callback and the activity's back runs at once; with a context, the back waits for
        // onReportGenerated.
        final CheckListState.ReportCallback callback;
        if (getContext() != null) {
            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setTitle("Génération du rapport...");
            progressDialog.show();
            progressDialog.setCancelable(false);
            callback = new CheckListState.ReportCallback() {
                @Override
                public void onReportGenerated() {
                    progressDialog.dismiss();
                    getActivity().onBackPressed();
                }

                @Override
                public void onReportError(Throwable t) {
                    progressDialog.dismiss();
                    if (getContext() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PilotingUtils.showPopUp(getActivity(), "Echec de génération du rapport.", true);
                            }
                        });
                    }
                }
            };
        } else {
            callback = null;
        }

        CheckListState.getInstance().sendReport(callback);

        // It is set after sending and before any back, so neither the back below nor the one in
        // onReportGenerated is intercepted.
        needToExit = true;

        if (callback == null)
            getActivity().onBackPressed();
    }

    @Override
    public void onChecklistRetryRequested() {
        showChecklist();
    }


}

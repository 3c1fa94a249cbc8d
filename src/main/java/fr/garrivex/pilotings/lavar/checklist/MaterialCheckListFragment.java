/*
 * Drives the material checklist screen. After the user confirms, start resets
 * MaterialCheckListManager and runs an equipment check that feeds that manager and the EventBus.
 * When the check completes, it puts CheckListState into checklist mode and arms a 10-second retry
 * timer. The stepper is built only when CheckListState calls back onChecklistStarted; the buttons
 * then page through the steps, and the last page ends checklist mode and notifies the
 * ChecklistProgressCallback. Errors, timeouts and stops each offer a retry through start.
 */
package fr.garrivex.pilotings.lavar.checklist;

import android.app.ProgressDialog;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.lavar.equipment.Equipment;
import fr.garrivex.pilotings.lavar.equipment.NbabEquipmentState;
import fr.alralio.components.commoncomponents.stepper.StepIndicatorView;
import fr.alralio.components.commoncomponents.stepper.StepPagerAdapter;
import fr.alralio.components.commoncomponents.stepper.StepViewPager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import org.greenrobot.eventbus.EventBus;

public class MaterialCheckListFragment extends FragmentAdapter implements StepPagerAdapter.StepStateListener, ViewPager.OnPageChangeListener, CheckListState.ItemChangeListener {


    /**
     * Must be set before the user finishes: validate only stops when it is set, and stopChecklist
     * calls it without a null check. IdentificationChecklistFragment sets it from
     * onAttachFragment.
     */
    public void setCallback(ChecklistProgressCallback callback) {
        this.callback = callback;
    }

    private ChecklistProgressCallback callback;
    @BindView(R.id.stepPager)
    StepViewPager stepViewPager;
    @BindView(R.id.stepIndicatorView)
    StepIndicatorView stepIndicatorView;
    @BindView(R.id.buttonCancel)
    Button cancelBtn;
    @BindView(R.id.buttonStart)
    Button startBtn;
    private StepPagerAdapter adapter;
    private Unbinder unbinder;
    private ProgressDialog progressDialog;
    private DialogFragment erreurDialog;
    private DialogFragment stopNbabDialog;
    private Handler checkingHandler;
    /**
     * Kept so that onDestroyView can dispose the equipment subscription if the view goes away
     * mid-check.
     */
    private DisposableObserver<Equipment> equipmentObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_checklist, container, false);
        unbinder = ButterKnife.bind(this, view);

        // One non-cancelable dialog per view, reused by the equipment check and by the wait for
        // checklist mode.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This registration delivers onChecklistStarted and onChecklistStop; onDestroyView removes
        // it.
        CheckListState.getInstance().addListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prompStartChecklist();
    }

    /**
     * The callback runs only from onComplete, after every equipment has been handled. onError
     * dismisses the dialog and offers a retry instead, so a failed check never runs the callback.
     */
    private void checkEquipments(Runnable callback) {
        progressDialog.setMessage("Vérification des équipements");
        progressDialog.show();
        //retrieve state of all equipments
        NbabEquipmentState integrityCheckManager = NbabEquipmentState.getInstance();
        //  start watching equipment
        integrityCheckManager.startWatching();

        // The state arrives as one collection and is flattened into one onNext per Equipment,
        // observed on the main thread. A state of three equipments gives three onNext calls, then
        // one onComplete.
        Observable<Equipment> equipmentStateObservable = integrityCheckManager
                .getCurrentState()
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapObservable(Observable::fromIterable);//flatens the result
        // subscribe to retrieve the result


        equipmentObserver = equipmentStateObservable.subscribeWith(new DisposableObserver<Equipment>() {
            @Override
            public void onNext(Equipment material) {
                //on peut savoir les différents équipement scanner
                onEquipmentUpdated(material);
                //aussi si vous souhaitez obtenir état individuellement chaque élément, vous pouvez accéder à l'objet Equipement.
                EventBus.getDefault().post(new OnEquipmentStateReceived(material));


            }

            @Override
            public void onError(Throwable e) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                showRetryDialog();
            }

            @Override
            public void onComplete() {
                //la vérification est terminée
                if (progressDialog != null)
                    progressDialog.dismiss();

                //lancement de la checklist en mode tablette
                callback.run();
            }
        });
    }

    /**
     * Every tag is added to the manager's sections. Only BBV_G sets the left BBV type, and only
     * BBV_D or BBV_B set the right one.
     */
    private void onEquipmentUpdated(Equipment material) {
        MaterialCheckListManager manager = MaterialCheckListManager.getInstance();
        manager.addToSection(material.getTag());

        if ("BBV_G".equals(material.getTag())) {
            manager.setLeftBBVType(material.getType());
        } else if ("BBV_D".equals(material.getTag()) || "BBV_B".equals(material.getTag())) {
            manager.setRightBBVType(material.getType());
        }
    }

    private void prompStartChecklist() {
        PilotingUtils.showPopUp(getActivity(), "Voulez-vous lancer la checklist ?", "OUI",
                (dialog, which) -> start(), "NON",
                (dialog, which) -> getActivity().onBackPressed(), false);
    }

    private void start() {
        // Every attempt, including retries from the error and stop dialogs, resets the manager
        // before the new equipment check refills it.
        MaterialCheckListManager.reset();
        checkEquipments(() -> startChecklist());
    }

    private void startChecklist() {
        CheckListState manager = CheckListState.getInstance();
        manager.startCheckListMode();

        if (progressDialog != null) {
            // The dialog stays up until onChecklistStarted dismisses it or showRetryDialog
            // replaces it.
            progressDialog.setMessage("Vérification des équipements");
            progressDialog.show();
        }
        //show the retry dialog if the checklist has not started within 10 seconds

        if (checkingHandler != null) {
            // Removing the pending action first leaves at most one retry timer armed, even when
            // start runs again from a retry dialog.
            checkingHandler.removeCallbacks(showRetryAction);
        } else {
            checkingHandler = new Handler();
        }

        checkingHandler.postDelayed(showRetryAction, 10000);
    }

    /**
     * A single shared Runnable, so removeCallbacks can match the one that was posted.
     */
    private Runnable showRetryAction = () -> showRetryDialog();

    private void setupChecklist() {
        // A new factory on each start checks again whether an environment box is attached, so the
        // step count can differ between runs.
        adapter = new StepPagerAdapter(getChildFragmentManager(), new MaterialCheckListFactory(), this);
        stepViewPager.setAdapter(adapter);
        stepViewPager.addOnPageChangeListener(this);

        stepIndicatorView.bindPager(stepViewPager, true);

        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // stepViewPager becomes null after unbind, so a data change that arrives after the
                // view is gone is ignored.
                if (stepViewPager != null) {
                    updateControls();
                }
            }
        });

        startBtn.setOnClickListener(v -> {
            // getRealCount minus one is the last step. With four steps, index 3 validates while
            // indexes 0 to 2 advance one page.
            if (stepViewPager.getCurrentItem() == adapter.getRealCount() - 1) {
                validate();
            } else {
                stepViewPager.setCurrentItem(stepViewPager.getCurrentItem() + 1);
            }
        });

        // Never goes below page 0, because updateControls disables this button on the first page.
        cancelBtn.setOnClickListener(v -> stepViewPager.setCurrentItem(stepViewPager.getCurrentItem() - 1));
        updateControls();

        if (callback != null)
            callback.onChecklistStarted();

    }


    private void showRetryDialog() {
        // The timer can fire after detaching. If checklist mode has already started, a timeout or
        // late error is ignored, so only a real failure to start shows the dialog.
        if (getActivity() == null)
            return;
        if (!CheckListState.getInstance().isStarted()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Kept so that onChecklistStarted can dismiss it if a start succeeds while it is
            // showing.
            erreurDialog = PilotingUtils.showPopUp(getActivity(),
                    "Démarrage checklist impossible, veuillez vérifier la connexion au K3", "Réessayer",
                    (dialog, which) -> start(),
                    "Sortir",
                    (dialog, which) -> {
                        getActivity().onBackPressed();
                    }, false);
        }

    }

    private void validate() {
        PilotingUtils.showPopUp(getActivity(), "Voulez vous terminer ?", "OUI", (dialog, which) -> {
                    // With no callback OUI does nothing, since stopChecklist would call it.
                    if (callback != null)
                        stopChecklist();
                }, "NON", (dialog, which) -> {
                }
                , true);

    }


    /**
     * Ends checklist mode and lets the parent react (IdentificationChecklistFragment shows the
     * recap). It then cancels any pending retry so the timeout cannot fire after the end.
     */
    private void stopChecklist() {
        CheckListState checkListState = CheckListState.getInstance();
        checkListState.stopCheckListMode();

        callback.onCheckListEnded();

        if (checkingHandler != null){
            checkingHandler.removeCallbacks(showRetryAction);
            checkingHandler = null;
        }
    }


    private void updateControls() {
        // Before the last page the button reads Suivant, on the last page it reads Terminer, and
        // otherwise it is disabled. With zero steps, page 0 is neither below nor equal to -1, so
        // the button is disabled.
        if (stepViewPager.getCurrentItem() < adapter.getRealCount() - 1) {
            startBtn.setText("Suivant");
            startBtn.setEnabled(true);
        } else if (stepViewPager.getCurrentItem() == adapter.getRealCount() - 1) {
            startBtn.setText("Terminer");
            startBtn.setEnabled(true);
        } else {
            startBtn.setEnabled(false);
        }
        cancelBtn.setEnabled(stepViewPager.getCurrentItem() > 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CheckListState.getInstance().removeListener(this);
        // Checklist mode is stopped whenever the view is destroyed, whether or not the checklist
        // was finished.
        CheckListState.getInstance().stopCheckListMode();
        if (stopNbabDialog != null)
            stopNbabDialog.dismiss();
        if (equipmentObserver != null)
            equipmentObserver.dispose();
        if (progressDialog != null)
            progressDialog.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageSelected(int position) {
        updateControls();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onStepStateChanged(int position, int previous, int current) {
        // Logging only: a current state of 1 is logged as ready, any other value as not ready.
        Log.v("selected", "position " + position + " is " + (1 == current ? "ready" : "not ready"));
    }

    /**
     * Clears whichever dialog may be up (progress, start error or stop notice) before building the
     * stepper.
     */
    @Override
    public void onChecklistStarted() {

        if (progressDialog != null)
            progressDialog.dismiss();

        if (erreurDialog != null) {
            erreurDialog.dismiss();
            erreurDialog = null;
        }

        if (stopNbabDialog != null){
            stopNbabDialog.dismiss();
            stopNbabDialog = null;
        }

        setupChecklist();
    }

    @Override
    public void onChecklistStop() {
        // Kept so that a restart that succeeds, or destruction of the view, dismisses it.
        stopNbabDialog = PilotingUtils.showPopUp(getActivity(),
                "Le mode checklist s'est arrêté sur le systeme identification (NBAB)!", "Relancer",
                (dialog, which) -> start(), "Sortir", (dialog, which) -> {
                    getActivity().onBackPressed();
                }, false);
    }

    @Override
    public boolean onCheckListItemChanged(CheckListItem checkListItem, int currentStep, String section) {
        // Item changes are not handled here; the result is always false.
        return false;
    }

    /**
     * This fragment calls onChecklistStarted when the stepper is built and onCheckListEnded when
     * checklist mode stops; it never calls onChecklistCanceled.
     */
    public interface ChecklistProgressCallback {
        void onChecklistStarted();

        void onCheckListEnded();

        void onChecklistCanceled();
    }

    /**
     * Posted to the default EventBus once per equipment during the check. As a non-static inner
     * class, each event holds a reference to the fragment that posted it.
     */
    public class OnEquipmentStateReceived {
        public Equipment equipment;

        public OnEquipmentStateReceived(Equipment equipment) {
            this.equipment = equipment;
        }
    }
}

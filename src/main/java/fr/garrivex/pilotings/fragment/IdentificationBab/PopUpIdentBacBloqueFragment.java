/*
 * Shows a transparent dialog with a Bac's tag, a side label and a problem text, and asks whether
 * to unlock it. The caller must call init() and setCallback() before the dialog is shown.
 * onActivityCreated() then fills the bound views, wires the close, yes, no and info buttons to the
 * matching callback method, and starts a 30-second countdown. Each button reports to the callback
 * and dismisses the dialog. When the countdown ends, the dialog closes without calling the
 * callback. onDestroyView() cancels the timer and releases the view bindings.
 */
package fr.garrivex.pilotings.fragment.IdentificationBab;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.lavar.carto.cabin.object.Bac;
import fr.garrivex.pilotings.lavar.carto.cabin.object.UnlockRequest;

public class PopUpIdentBacBloqueFragment extends DialogFragment {

    private static Logger LOG = LoggerFactory.getLogger(PopUpIdentBacBloqueFragment.class);

    /**
     * The generated PopUpIdentBacBloqueFragment_ViewBinding fills these fields when onCreateView()
     * calls ButterKnife.bind, and nulls them on unbind. They are not private so that class can
     * assign them.
     */
    @BindView(R.id.imageButtonClosePopUp)
    ImageButton imageButtonClosePopUp;

    @BindView(R.id.textViewTitle)
    TextView textViewTitle;

    @BindView(R.id.layoutInfoLeveeDetailPb)
    LinearLayout layoutInfoLeveeDetailPb;
    @BindView(R.id.textViewInfoLeveeRaisonPB)
    TextView textViewInfoLeveeRaisonPB;

    @BindView(R.id.imgViewPictoBac)
    ImageView imgViewPictoBac;
    @BindView(R.id.textViewInfoCondLveQuestion)
    TextView textViewInfoCondLveQuestion;
    @BindView(R.id.textViewLeveeCoteTitle)
    TextView textViewLeveeCoteTitle;
    @BindView(R.id.textViewLeveeCoteValue)
    TextView textViewLeveeCoteValue;
    @BindView(R.id.textViewLeveeNumPuceTitle)
    TextView textViewLeveeNumPuceTitle;
    @BindView(R.id.textViewLeveeNumPuceValue)
    TextView textViewLeveeNumPuceValue;

    /**
     * Only init() sets title. A null title in onActivityCreated() marks an instance the system
     * recreated without init().
     */
    String title;
    String detailPb;
    private String sideLabel;
    /**
     * bac and unlockRequest go back unchanged to whichever callback method fires. When bac is
     * null, the side label and tag views keep their layout text.
     */
    private Bac bac;
    private UnlockRequest unlockRequest;

    @BindView(R.id.btn_no)
    Button btn_no;
    @BindView(R.id.btn_yes)
    Button btn_yes;
    @BindView(R.id.btn_info_complementaire)
    Button btn_info_complementaire;
    private Unbinder unbinder;
    private int progressButtonValue = 0;
    /**
     * The countdown lasts 30 s and ticks every 100 ms. Each tick rewrites the NON button label.
     */
    private int timeBeforeHidePopUp = 30000; // milliseconds
    private CountDownTimer countDownTimer;

    private MainActivity mAct;

    /**
     * A click on close, no, yes or the info button calls exactly one of these methods. The timeout
     * path calls none.
     */
    public interface BlockedBacCallback {
        void onBlockedBacAuthorized(Bac bac, UnlockRequest unlockRequest);
        void onBlockedBacDenied(Bac bac, UnlockRequest unlockRequest);
        void onBlockedBacPopupDismissed(Bac bac, UnlockRequest unlockRequest);
    }

    /**
     * This must be set through setCallback() before any button can be clicked, because the
     * listeners call it directly.
     */
    private BlockedBacCallback callback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pop_up_lve_infocond, container, false);
        // The Unbinder is kept so onDestroyView() can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fragment's own view from onCreateView() becomes this dialog's content. The style
        // only sets its window look.
        return new Dialog(getContext(), R.style.DialogTransparent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cast requires the host activity to be a MainActivity. Any other host throws
        // ClassCastException.
        mAct = (MainActivity) this.getActivity();
        // A dialog the system brings back (rotation, process restore) never went through init():
        // it has no bin to show and no callback to answer, so it closes.
        if (title == null) {
            // The superclass call still runs on this early exit, as the fragment lifecycle
            // requires.
            super.onActivityCreated(savedInstanceState);
            closePopUp();
            return;
        }

        // TextManager.convert maps these French keys to the displayed labels.
        btn_no.setText(TextManager.getInstance().convert("NON"));
        btn_info_complementaire.setText(TextManager.getInstance().convert("SAISIR INFOS"));
        btn_yes.setText(TextManager.getInstance().convert("OUI"));


        // init() must have run before the dialog is shown. A null detailPb throws here.
        textViewTitle.setText(title.toUpperCase());

        // PB
        if(bac != null) {
            textViewLeveeCoteValue.setText(sideLabel);
            textViewLeveeNumPuceValue.setText(bac.getTag());
        }
        textViewInfoLeveeRaisonPB.setText(detailPb.toUpperCase());
        layoutInfoLeveeDetailPb.setVisibility(View.VISIBLE);
        textViewInfoCondLveQuestion.setText(TextManager.getInstance().convert("Déverrouiller la levée ?"));

        // The info button stays wired below, but an INVISIBLE view receives no clicks.
        btn_info_complementaire.setVisibility(View.INVISIBLE);

        imgViewPictoBac.setImageResource(R.drawable.bac_blacklst);

        // Set Listener
        imageButtonClosePopUp.setOnClickListener(v -> {
            // Closing with the icon counts as dismissed, not as denied.
            callback.onBlockedBacPopupDismissed(bac, unlockRequest);
            this.dismiss();
        });

        btn_no.setOnClickListener(v -> {
            callback.onBlockedBacDenied(bac, unlockRequest);
            this.dismiss();
        });

        btn_yes.setOnClickListener(v -> {
            callback.onBlockedBacAuthorized(bac, unlockRequest);
            this.dismiss();
        });

        // The info button reports the same outcome as the close icon.
        btn_info_complementaire.setOnClickListener(v -> {
            callback.onBlockedBacPopupDismissed(bac, unlockRequest);
            this.dismiss();
        } );


        // start automatic hide pop up
        countDownTimer = new CountDownTimer(timeBeforeHidePopUp, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                PopUpIdentBacBloqueFragment.this.updatecountdownText(millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                // Timing out only closes the dialog, so the caller hears nothing in that case.
                closePopUp();
            }
        };

        countDownTimer.start();

        super.onActivityCreated(savedInstanceState);

    }

    /**
     * init() only stores values and touches no view, so it can run before the dialog is shown.
     */
    public void init(String title, String detailPb, String sideLabel, Bac bac, UnlockRequest unlockRequest) {
        this.title =  title;
        this.detailPb = detailPb;
        this.bac = bac;
        this.sideLabel = sideLabel;
        this.unlockRequest = unlockRequest;
    }

    public void setCallback(BlockedBacCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops ticks that would otherwise write to btn_no after unbind has nulled it.
        if(countDownTimer != null) countDownTimer.cancel();
        // unbinder is null when no view was ever created.
        if(unbinder != null) unbinder.unbind();
    }

    /**
     * The countdown in seconds is appended to the NON label, so the user sees how long the
     * question stays open.
     */
    private void updatecountdownText(long countdown) {
        String YESWithCountDown = TextManager.getInstance().convert("NON") + " (" + countdown + ")" ;
        btn_no.setText(YESWithCountDown);
    }

    private void closePopUp() {
        // dismissAllowingStateLoss() does not throw when the timer fires after the activity has
        // saved its state.
        dismissAllowingStateLoss();
    }

}

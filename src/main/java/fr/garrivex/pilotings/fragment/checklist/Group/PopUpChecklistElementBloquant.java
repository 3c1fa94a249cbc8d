/*
 * Alert dialog shown when blocking checklist elements were declared, with a fixed icon, a two-part
 * message and two buttons. ButterKnife binds the views in onCreateView, and onViewCreated fills
 * them and wires the buttons to the callback given through setParent. Each button calls its
 * callback method first and then dismisses the dialog. setParent must therefore be called before
 * any button is pressed.
 */
package fr.garrivex.pilotings.fragment.checklist.Group;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import fr.garrivex.pilotings.R;

public class PopUpChecklistElementBloquant extends DialogFragment {
    @BindView(R.id.iconeAlerte_chkl)
    ImageView icoAlerte = null;
    @BindView(R.id.textViewMsgAlert)
    TextView msgAlerte =null;
    @BindView(R.id.btn_cancel_chkl_elm_bl)
    Button btnCancel = null;
    @BindView(R.id.btn_valid_chkl_elm_bl)
    Button btnValid = null;

    /**
     * Receives the button outcomes; it stays null until setParent is called.
     */
    private PopUpChecklistElementBloquantCallBack parent;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_popup_checklist_elem_bloquant, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setIconeAlerte();
        setMessageAlerte();
        btnCancel.setText("IGNORER");
        // "IGNORER" reports closePopUpCklAlerte and "RDV ATELIER" reports validGoToNextStep, each
        // before the dialog is dismissed.
        btnCancel.setOnClickListener(v -> {
            parent.closePopUpCklAlerte();
            dismiss();
        });
        btnValid.setText("RDV ATELIER");
        btnValid.setOnClickListener(v -> {
            parent.validGoToNextStep();
            dismiss();
        });
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses a plain Dialog with the transparent theme instead of the default dialog frame.
        return new Dialog(getContext(), R.style.DialogTransparent);
    }

    public void setParent(PopUpChecklistElementBloquantCallBack parent) {
        this.parent = parent;
    }

    /**
     * Implemented by the screen that opens the popup, with one method per button.
     */
    public interface PopUpChecklistElementBloquantCallBack  {
        void validGoToNextStep();
        void closePopUpCklAlerte();
    }
    //TODO pop up dynamique , ajout Alerte Event Precis
     private void setMessageAlerte() {
         // first string inside a spannable text
         SpannableString s1 = new SpannableString("Vous avez déclaré un ou plusieurs éléments bloquants.\n");
         // second string inside a spannable text
         SpannableString s2 = new SpannableString("Merci de vous rendre à l'atelier dès que possible.");
         // colors
         int color = 0xFFFF0000;
         // spannable to use colors
         s2.setSpan(new ForegroundColorSpan(color), 0, s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         // The first sentence is set as spannable text and the second is appended with an opaque
         // red foreground span covering its full length.
         msgAlerte.setText(s1, TextView.BufferType.SPANNABLE);
         msgAlerte.append(s2);

     }
    private void setIconeAlerte() {
        icoAlerte.setImageDrawable(getResources().getDrawable(R.drawable.icon_camion_analyse));
    }
}

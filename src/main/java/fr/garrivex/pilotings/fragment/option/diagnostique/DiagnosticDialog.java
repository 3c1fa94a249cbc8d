/*
 * Shows the diagnostic in a dialog that the back key and outside taps cannot close. onViewCreated
 * puts a DiagnostiqueGeneralFragment into the content container and registers the dialog as its
 * callback. When that fragment reports the end, it asks the dialog for a view to place in its
 * control area and gets a localized close button. Both the header close icon and that button
 * dismiss the dialog.
 */
package fr.garrivex.pilotings.fragment.option.diagnostique;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.pilotings.R;

/**
 * DialogFragment conteneur du diagnostic.
 * Il héberge le DiagnostiqueGeneralFragment qui gère le déroulement du diagnostic.
 * Quand le diagnostic est terminé, un bouton "Fermer" est affiché dans la dialog.
 */
public class DiagnosticDialog extends DialogFragment implements DiagnostiqueGeneralFragment.DiagnosticCallback {

    private FrameLayout contentContainer;

    public DiagnosticDialog() {
        // Because the dialog is not cancelable, only the two dismiss() calls below can close it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_diagnostic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView btnClose = view.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Remplacer le contenu par défaut par le DiagnostiqueGeneralFragment
        contentContainer = view.findViewById(R.id.content_container);

        DiagnostiqueGeneralFragment diagFragment = new DiagnostiqueGeneralFragment();
        // The callback is set before the transaction is committed so the fragment can report its
        // start and end to this dialog.
        diagFragment.setCallback(this);

        // The child fragment manager ties the diagnostic fragment's lifecycle to the dialog's own
        // view.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.content_container, diagFragment)
                .commit();
    }

    @Override
    public void onDiagnosticStarted() {
        // Rien de particulier
    }

    @Override
    public View onDiagnosticEnded(ViewGroup containerControle) {
        // The view is inflated against the caller's container to get fitting layout params, but it
        // is not attached; the caller adds the returned view. The cast requires the layout's root
        // to be a Button.
        Button btnFermer = (Button) LayoutInflater
                .from(getContext())
                .inflate(R.layout.diagnostic_terminate_custom_view, containerControle, false);

        btnFermer.setText(TextManager.getInstance().convert("Fermer"));
        btnFermer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return btnFermer;
    }
}

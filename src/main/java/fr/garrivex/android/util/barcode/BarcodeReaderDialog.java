/*
 * Shows the barcode reader in a transparent, non-cancelable dialog. newInstance stores the
 * ScanConfig in the arguments, and onViewCreated embeds a BarcodeReaderFragment built from it. The
 * dialog registers itself as that fragment's callback and validator, forwards each event to the
 * optional callback and validator set on the dialog, and dismisses itself after a result or a
 * cancel.
 */
package fr.garrivex.android.util.barcode;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import fr.garrivex.libdroid_utils.R;

import java.util.List;

public class BarcodeReaderDialog extends DialogFragment implements BarcodeReaderFragment.ResultCallback, BarcodeReaderFragment.Validator {
    private BarcodeReaderFragment.ResultCallback resultCallback;
    private BarcodeReaderFragment.Validator validator;

    public static BarcodeReaderDialog newInstance(ScanConfig scanConfig){
        Bundle bundle = new Bundle();
        bundle.putSerializable(BarcodeReaderFragment.KEY_SCAN_CONFIG, scanConfig);
        BarcodeReaderDialog fragment = new BarcodeReaderDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    public BarcodeReaderDialog(){
        // Back presses and outside touches do not close the dialog; it closes only through
        // onResult or onCancel.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_barcodereader, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScanConfig scanConfig = (ScanConfig) getArguments().getSerializable(BarcodeReaderFragment.KEY_SCAN_CONFIG);
        BarcodeReaderFragment barcodeReaderFragment = BarcodeReaderFragment.newInstance(scanConfig);
        barcodeReaderFragment.setResultCallback(this);
        barcodeReaderFragment.setValidator(this);

        // The child fragment manager ties the reader's lifecycle to this dialog's.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, barcodeReaderFragment)
                .commit();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogTransparent);
    }

    @Override
    public boolean onResult(List<String> result) {
        // With no callback set, the result counts as handled, so the reader shows its done
        // indicator.
        boolean ok = true;
        if(resultCallback != null){
            ok = resultCallback.onResult(result);
        }
        // The view is hidden at once and the dialog is dismissed 200 ms later, whatever the
        // callback returned.
        getView().setVisibility(View.GONE);
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 200);
        return ok;
    }

    @Override
    public void onCancel() {
        dismiss();
        if(resultCallback != null){
            resultCallback.onCancel();
        }
    }

    public void setResultCallback(BarcodeReaderFragment.ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setValidator(BarcodeReaderFragment.Validator validator){
        this.validator = validator;
    }

    @Override
    public boolean isValid(String candidate) {
        // Without a validator, every candidate is accepted.
        return validator == null || validator.isValid(candidate);
    }

    @Override
    public void onError(Throwable error) {
        if(resultCallback != null){
            resultCallback.onError(error);
        }
    }
}

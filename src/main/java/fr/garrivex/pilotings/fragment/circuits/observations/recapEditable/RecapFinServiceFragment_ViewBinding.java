/*
 * Binds the fragment's validate button from its root view and clears that reference on unbind,
 * following the Butterknife Unbinder contract; the fragment stays referenced until unbind runs.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class RecapFinServiceFragment_ViewBinding implements Unbinder{

    private RecapFinServiceFragment target;

    @UiThread
    public RecapFinServiceFragment_ViewBinding(RecapFinServiceFragment target, View view){
        this.target = target;

        // Optional lookup: if the layout has no view with this id, the field is left null instead
        // of failing.
        target.validateBtn = Utils.findOptionalViewAsType(view, R.id.buttonValidate,
                "field 'validateBtn'", Button.class);


    }

    @Override
    public void unbind(){
        RecapFinServiceFragment target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.validateBtn = null;
    }

}

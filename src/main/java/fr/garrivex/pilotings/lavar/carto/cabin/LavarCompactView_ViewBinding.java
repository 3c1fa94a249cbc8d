/*
 * Fills LavarCompactView's four view fields by id from a source view, failing if a view is missing
 * or has the wrong type, and sets them back to null on unbind.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.garrivex.pilotings.R;

public class LavarCompactView_ViewBinding implements Unbinder {
    private LavarCompactView target;

    public LavarCompactView_ViewBinding(LavarCompactView target) {
        // The one-argument form searches the target itself as the view tree.
        this(target, target);
    }

    public LavarCompactView_ViewBinding(LavarCompactView target, View source) {
        this.target = target;

        target.readBacView = Utils.findRequiredViewAsType(source, R.id.readBacView, "field 'readBacView'", BacView.class);
        target.blacklistedBacView = Utils.findRequiredViewAsType(source, R.id.blacklistedBacView, "field 'blacklistedBacView'", BacView.class);
        target.unknownBacView = Utils.findRequiredViewAsType(source, R.id.unknownBacView, "field 'unknownBacView'", BacView.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warning, "field 'warningView'", ImageView.class);
    }

    @Override
    public void unbind() {
        LavarCompactView target = this.target;
        // unbind works only once: a second call throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.readBacView = null;
        target.blacklistedBacView = null;
        target.unknownBacView = null;
        target.warningView = null;
    }
}

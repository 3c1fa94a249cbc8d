/*
 * Maps a layout name to a view of the logcat module: "full_details" gives a touchable preview and
 * "preview" gives a non-touchable one.
 */
package fr.garrivex.pilotings.cabineconnected.debug.logcat;

import android.content.Context;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

public class DebugLogcatViewFactory extends ModuleViewFactory<DebugLogcatModule> {

    public DebugLogcatViewFactory(DebugLogcatModule module) {
        super(module);
    }

    @Override
    public ModuleView<DebugLogcatModule> createView(Context context, String layoutName) {
        switch (layoutName) {
            case "full_details":
                return new DebugLogcatPreview(context, getModule(), true);
            case "preview":
                return new DebugLogcatPreview(context, getModule(), false);
            default:
                // Any other name, such as "compact", yields null, so callers must handle the case
                // where no view is created.
                return null;
        }
    }
}

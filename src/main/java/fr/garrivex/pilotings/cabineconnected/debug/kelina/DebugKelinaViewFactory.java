/*
 * Maps a view type string to a view over the same module. full_details and preview both give the
 * list view, with and without touch, and compact shows just the last frame.
 */
package fr.garrivex.pilotings.cabineconnected.debug.kelina;

import android.content.Context;

import androidx.annotation.NonNull;

import fr.garrivex.libdroid_connectedcabin.module.ModuleView;
import fr.garrivex.libdroid_connectedcabin.module.ModuleViewFactory;

public class DebugKelinaViewFactory extends ModuleViewFactory<DebugKelinaModule> {
    public DebugKelinaViewFactory(DebugKelinaModule module) {
        super(module);
    }

    @Override
    public ModuleView<DebugKelinaModule> createView(Context context, @NonNull String type) {
        switch (type) {
            case "full_details":
                return new DebugKelinaPreview(context, getModule(), true);
            case "preview":
                return new DebugKelinaPreview(context, getModule(), false);
            case "compact":
                return new DebugKelinaCompactView(context, getModule());
        }

        // Any other type, including one that differs only in case, yields null, which callers must
        // handle.
        return null;
    }
}

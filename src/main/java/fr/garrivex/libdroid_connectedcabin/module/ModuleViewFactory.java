/*
 * ModuleViewFactory keeps one Module and lets subclasses build a ModuleView for it, chosen by a
 * key.
 */
package fr.garrivex.libdroid_connectedcabin.module;

import android.content.Context;

public abstract class ModuleViewFactory<T extends Module> {

    protected T getModule() { return  module; }

    private T module;

    public ModuleViewFactory(T module) {
        this.module = module;
    }

    public abstract ModuleView<T> createView(Context context, String key);

}

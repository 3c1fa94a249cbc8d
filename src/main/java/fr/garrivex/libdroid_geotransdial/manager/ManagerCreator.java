package fr.garrivex.libdroid_geotransdial.manager;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;

import java.util.concurrent.Callable;

/**
 * Creates the single instance of a manager the first time Manager.getInstance asks for it.
 */
public abstract class ManagerCreator<T extends Manager> implements Callable<T> {

    public abstract T create();

    @Override
    public T call() {
        return create();
    }
}

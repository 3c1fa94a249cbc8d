/*
 * Combines an Observer of Changeable.Info with Disposable for module-output consumers.
 */
package fr.garrivex.libdroid_connectedcabin;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public interface ChangeObserver extends Observer<Changeable.Info>, Disposable {
}

/*
 * ModuleView inflates a layout for one Module and acts as a disposable observer of
 * Changeable.Info. It forwards only events carrying its module's id to onDataChanged. Attaching
 * the view to a window calls init, and detaching it disposes the subscription.
 */
package fr.garrivex.libdroid_connectedcabin.module;

import android.content.Context;
import android.widget.FrameLayout;

import fr.garrivex.libdroid_connectedcabin.ChangeObserver;
import fr.garrivex.libdroid_connectedcabin.Changeable;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ModuleView<T extends Module> extends FrameLayout implements ChangeObserver {

    /**
     * Holds the single upstream Disposable. Once disposed it stays DISPOSED, so any later
     * onSubscribe has its new Disposable disposed.
     */
    final AtomicReference<Disposable> upstream = new AtomicReference<>();

    protected T getModule() {
        return module;
    }

    private T module;

    public ModuleView(Context context, T module, int layoutId) {
        super(context);
        this.module = module;
        createView(layoutId);
    }

    private void createView(int layoutId) {
        inflate(getContext(), layoutId, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dispose();
    }

    protected void init() {}

    @Override
    public void onSubscribe(Disposable d) {
        // A second subscription is refused: setOnce disposes the new Disposable instead of
        // replacing the first.
        EndConsumerHelper.setOnce(this.upstream, d, getClass());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void onNext(Changeable.Info data) {
        // Events from other modules on a shared stream are ignored, as are null events.
        if (data == null || data.getId() != getModule().getId()) return;
        onDataChanged(data);
    }

    protected abstract void onDataChanged(Changeable.Info data);

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}

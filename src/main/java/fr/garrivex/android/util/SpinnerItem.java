package fr.garrivex.android.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An entry of a {@link SimpleSpinnerAdapter}: the text shown and the object it stands for. Each
 * item gets its own id.
 */
public class SpinnerItem<T> {

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private CharSequence text;
    private T object;

    public int getId() {
        return id;
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public T getObject() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }
}

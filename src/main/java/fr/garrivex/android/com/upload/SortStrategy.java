package fr.garrivex.android.com.upload;

/**
 * Kind of custom {@link java.util.Comparator}.
 * <p>
 * Package your sort logic and run it on a {@link Queue}</p>
 */

public interface SortStrategy<R extends Queue> {

    /**
     * Reorders the given queue in place.
     */
    void executeOn(R r);
}

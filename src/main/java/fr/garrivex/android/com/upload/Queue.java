package fr.garrivex.android.com.upload;

import java.util.LinkedList;

/**
 * Simple implementation of a LinkedList with sort.
 */

public class Queue<T> extends LinkedList<T> {

    /**
     * A null strategy leaves the order unchanged.
     */
    public void sort(SortStrategy strategy) {
        if (strategy != null) strategy.executeOn(this);
    }
}

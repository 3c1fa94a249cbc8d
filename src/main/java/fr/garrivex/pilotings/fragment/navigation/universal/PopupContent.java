/*
 * Immutable popup entry that pairs a priority and a tag with the fragment to display. Lombok @Data
 * supplies getters, equals, hashCode and toString.
 */
package fr.garrivex.pilotings.fragment.navigation.universal;

import android.os.SystemClock;

import androidx.fragment.app.Fragment;

import lombok.Data;

@Data
public class PopupContent {

    /**
     * Thread CPU time in milliseconds at construction, so instances created close together can
     * share an id.
     */
    private final long id = SystemClock.currentThreadTimeMillis();
    private final int priority;
    private final Fragment fragment;
    private final String tag;

    public PopupContent(int priority, Fragment fragment, String tag) {
        this.priority = priority;
        this.fragment = fragment;
        this.tag = tag;
    }
}

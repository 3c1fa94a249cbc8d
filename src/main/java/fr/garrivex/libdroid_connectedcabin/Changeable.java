/*
 * Changeable lets an implementer serve as the source for an RxJava Observable of Info events. Info
 * is a Lombok @Data holder, so accessors are generated, and its type field takes TYPE_CHANGE or
 * TYPE_NOTIFICATION.
 */
package fr.garrivex.libdroid_connectedcabin;

import io.reactivex.ObservableOnSubscribe;

import java.util.Date;
import java.util.HashMap;

import lombok.Data;

public interface Changeable extends ObservableOnSubscribe<Changeable.Info> {

    @Data
    class Info<T> {

        public static final int TYPE_CHANGE = 0;
        public static final int TYPE_NOTIFICATION = 1;

        private int id;
        private String title;
        private String msg;
        private int drawable;
        private Date date;
        private int type;
        private HashMap<String, Object> additionalInfo;
        private T object;
    }
}

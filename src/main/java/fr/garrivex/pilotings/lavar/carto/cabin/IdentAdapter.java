/*
 * Base for sources of identification events, which pass each Event to one bound listener.
 * Subclasses build an Event from a type code and a data object and hand it to dispatchEvent. The
 * static restStates list groups the two highlight types of BacView.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

import java.util.Arrays;
import java.util.List;

public abstract class IdentAdapter {

    /**
     * Fixed-size list from Arrays.asList; set or contains calls work, but add and remove throw.
     */
    protected static final List<Integer> restStates = Arrays.asList(BacView.TYPE_HIGHLIGHT_COMPLETE, BacView.TYPE_HIGHLIGHT_ERROR);

    public interface IdentEventListener {
        void onIdentEvent(Event event);
    }

    /**
     * This is an inner class rather than a static one, so an instance needs an enclosing adapter,
     * e.g. from inside a subclass.
     */
    public class Event {

        /**
         * Bac detached event
         */
        public static final int TYPE_BAC_DETACHED = 1;

        /**
         * Bac attached event
         */
        public static final int TYPE_BAC_ATTACHED = 2;

        /**
         * Counters event
         */
        public static final int TYPE_COUNTERS = 3;

        /**
         * Levee event
         */
        public static final int TYPE_LEVEE = 4;

        /**
         * Bac attached, new tag detected
         */
        public static final int TYPE_TAG_DETECTED = 5;

        /**
         * Blocked Bac authentication
         */
        public static final int TYPE_BLOCKED_AUTH = 7;

        public static final int TYPE_BAC_STATE = 6;
        public static final int TYPE_BAC_UP = 8;
        public static final int TYPE_BAC_DOWN = 9;

        private int type;
        private Object data;

        public Event(int type, Object data){
            this.type = type;
            this.data = data;
        }

        public int getType(){
            return type;
        }

        public Object getData(){
            return data;
        }

        /**
         * Types without a case here, such as 8 and 9, print with an empty name.
         */
        @Override
        public String toString() {
            String typeStr = "";
            switch (type){
                case TYPE_BAC_ATTACHED:
                    typeStr = "BAC_ATTACHED";
                    break;
                case TYPE_BAC_DETACHED:
                    typeStr = "BAC_DETACHED";
                    break;
                case TYPE_TAG_DETECTED:
                    typeStr = "TAG_DETECTED";
                    break;
                case TYPE_LEVEE:
                    typeStr = "LEVEE";
                    break;
                case TYPE_COUNTERS:
                    typeStr = "COUNTERS";
                    break;
                case TYPE_BAC_STATE:
                    typeStr = "BAC_STATE";
                    break;
                case TYPE_BLOCKED_AUTH:
                    typeStr = "BLOCKED_AUTH";
                    break;
            }

            return "type=" + typeStr + ", data=" + data;
        }
    }

    private IdentEventListener listener;

    /**
     * Only one listener is kept; binding another replaces the first.
     */
    void bind(IdentEventListener listener){
        this.listener = listener;
    }

    void unbind(IdentEventListener listener){
        // Clears the listener only if it is the one passed in, so a late unbind from an old
        // listener keeps the newer one bound.
        if(listener != null && listener.equals(this.listener))
            this.listener = null;
    }

    private void checkNotNull(){
        if(listener == null)
            throw new IllegalArgumentException("Identification event listener must not be null");
    }
    /**
     * Delivered synchronously on the calling thread, and this throws when no listener is bound.
     * Events may only be dispatched between bind and unbind.
     */
    protected void dispatchEvent(Event event){
        checkNotNull();
        listener.onIdentEvent(event);
    }
}

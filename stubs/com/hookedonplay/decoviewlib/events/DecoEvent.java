// Stand-in for DecoView charting (com.hookedonplay.decoviewlib), not served by Maven Central: moves one series to a new position.
package com.hookedonplay.decoviewlib.events;

public class DecoEvent {

    private final float endPosition;
    private final int index;

    private DecoEvent(Builder b) {
        endPosition = b.endPosition;
        index = b.index;
    }

    public float getEndPosition() { return endPosition; }
    public int getIndex() { return index; }

    public static class Builder {
        private final float endPosition;
        private int index;

        public Builder(float endPosition) { this.endPosition = endPosition; }
        public Builder setIndex(int index) { this.index = index; return this; }
        /** No animation here: the series moves when the event is added. */
        public Builder setDelay(long delay) { return this; }
        public Builder setDuration(long duration) { return this; }
        public DecoEvent build() { return new DecoEvent(this); }
    }
}

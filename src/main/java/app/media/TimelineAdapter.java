/*
 * Per-item contract that ClipTimelineView fulfils: a width for an index and a width kind, a
 * drawable, an offset, and an item count. DefaultTimelineAdapter throws
 * UnsupportedOperationException from all four methods, so a subclass must override each one it
 * needs. ClipTimelineView overrides all four but still defers to the default for width kinds other
 * than 2 and offsets other than index 0, and those calls throw.
 */
package app.media;

import android.graphics.drawable.Drawable;

public interface TimelineAdapter {
    public abstract float getItemWidth(int itemIndex, int which);

    public abstract Drawable getItemDrawable(int itemIndex);

    public abstract int getCount();

    public float getItemOffset(int itemIndex);

    class DefaultTimelineAdapter implements TimelineAdapter {
        @Override
        public float getItemWidth(int itemIndex, int which) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Drawable getItemDrawable(int itemIndex) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getCount() {
            throw new UnsupportedOperationException();
        }

        @Override
        public float getItemOffset(int itemIndex) {
            throw new UnsupportedOperationException();
        }
    }

}

/*
 * Describes a timeline by clip index: each clip's offset, a numbered metric, the drawable to paint
 * it with, and the clip count. DefaultClipTimelineSource throws UnsupportedOperationException from
 * all four methods, so a subclass overrides only what it answers.
 */
package app.core;

import android.graphics.drawable.Drawable;

public interface ClipTimelineSource {
    float getClipOffset(int index);

    float getClipMetric(int index, int metric);

    Drawable getClipDrawable(int index);

    int getClipCount();

    class DefaultClipTimelineSource implements ClipTimelineSource {
        @Override
        public float getClipOffset(int index) {
            throw new UnsupportedOperationException();
        }

        @Override
        public float getClipMetric(int index, int metric) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Drawable getClipDrawable(int index) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int getClipCount() {
            throw new UnsupportedOperationException();
        }
    }
}

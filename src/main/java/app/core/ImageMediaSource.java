/*
 * Base for a texture-backed image source that tracks its size, a 16-float transform matrix and an
 * availability flag, and tells registered listeners when it becomes available or is updated.
 * Subclasses provide the texture, while calls to markAvailable and notifyUpdated fan out to every
 * listener under the listener-set lock.
 */
package app.core;

import java.util.HashSet;

public abstract class ImageMediaSource {

    public final float[] transformMatrix = new float[16];
    private final Size3<Integer> size = new Size3<>(0, 0);
    private final HashSet<Listener> listeners = new HashSet<>();
    private boolean available = false;

    /**
     * A listener added after the source is already available gets an immediate
     * onImageMediaAvailable call, made outside the lock.
     */
    public final void addListener(Listener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        if (isAvailable()) {
            listener.onImageMediaAvailable(this);
        }
    }

    public final void removeListener(Listener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public abstract Texture2 getTexture();

    public final float[] getTransformMatrix() {
        return transformMatrix;
    }

    public final void markAvailable() {
        available = true;
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onImageMediaAvailable(this);
            }
        }
    }

    public final void notifyUpdated(final boolean textureUpdated) {
        synchronized (listeners) {
            for (Listener listener : listeners) {
                listener.onImageMediaUpdated(this, textureUpdated);
            }
        }
    }

    /**
     * Returns the live Size3, which setSize changes in place, so any held reference sees later
     * sizes.
     */
    public final Size3<Integer> getSize() {
        return size;
    }

    public void setSize(int w, int h) {
        size.width = w;
        size.height = h;
    }

    public boolean isAvailable() {
        return available;
    }

    public void markUnavailable() {
        available = false;
    }

    public interface Listener {
        void onImageMediaUpdated(final ImageMediaSource imageMedia, final boolean textureUpdated);
        void onImageMediaAvailable(final ImageMediaSource imageMedia);
    }
}

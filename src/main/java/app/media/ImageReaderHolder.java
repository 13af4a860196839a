/*
 * Reference-counts an ImageReader and hands out its frames as tracked references tied to that
 * count. Each acquireImage call wraps the next frame with a BoundReleaser and retains the holder
 * once. When that frame's reference releases, releaseImage closes the Image and releases the
 * holder once, so each outstanding frame keeps a hold on the reader. The holder's own callback,
 * DefaultReleaser, closes the ImageReader itself.
 */
package app.media;

import android.media.Image;
import android.media.ImageReader;

import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.ref.RefCounted;

public final class ImageReaderHolder extends RefCounted<ImageReader> {

    private static class DefaultReleaser implements ReleaseCallback {
        public static final DefaultReleaser INSTANCE = new DefaultReleaser();

        @Override
        public void onRelease(RefCounted reference, int referenceCount) {
            closeReader(reference, referenceCount);
        }
    }

    private static class BoundReleaser implements ReleaseCallback {
        private final ImageReaderHolder owner;

        public BoundReleaser(ImageReaderHolder owner) {
            this.owner = owner;
        }

        @Override
        public void onRelease(RefCounted reference, int referenceCount) {
            owner.releaseImage(reference, referenceCount);
        }
    }

    public ImageReaderHolder(ImageReader resource) {
        super(resource, DefaultReleaser.INSTANCE);
    }

    private static void closeReader(RefCounted<ImageReader> reference, int referenceCount) {
        reference.get().close();
    }

    public TrackedReference<Image> acquireImage() {
        // acquireNextImage returns null when no new frame is queued; in that case nothing is
        // retained and null is returned.
        final Image frame = get().acquireNextImage();
        if (null == frame) {
            return null;
        }
        final long timestamp = frame.getTimestamp();

        TrackedReference<Image> trackedFrame = new TrackedReference<>(frame, new BoundReleaser(this));
        trackedFrame.setTimestamp(timestamp);
        // This retain is balanced by the release in releaseImage once the frame is given back.
        retain();
        return trackedFrame;
    }

    private void releaseImage(RefCounted<Image> reference, int referenceCount) {
        Image frame = reference.get();
        // The Image is closed before the holder is released, so the frame is returned to the
        // reader before the reader can be closed.
        frame.close();
        release();
    }
}

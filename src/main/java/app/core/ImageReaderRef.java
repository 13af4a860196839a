package app.core;

import com.taobao.taopai.ref.Ref;
import com.taobao.taopai.media.TimestampedRef;

import android.media.Image;
import android.media.ImageReader;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Wraps an ImageReader. The callback given to super ends in closeImage, which closes the wrapped
 * reader.
 */
public final class ImageReaderRef extends Ref<ImageReader> {
    public static transient volatile IpChange $ipChange;

    public ImageReaderRef(ImageReader reader) {
        super(reader, StaticReleaseCallback.instance);
    }

    public TimestampedRef<Image> acquireImage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TimestampedRef) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/media/az;", new Object[]{this});
        }
        // acquireNextImage returns null when no new image is queued; the caller then gets null.
        Image sourceImage = get().acquireNextImage();
        if (sourceImage == null) {
            return null;
        }
        long timestamp = sourceImage.getTimestamp();
        // Each image gets its own ReaderReleaseCallback tied to this ref. Releasing the image
        // closes it and runs release() here.
        TimestampedRef<Image> image = new TimestampedRef<>(sourceImage, new ReaderReleaseCallback(this));
        image.setTimestamp(timestamp);
        // addRef() here is paired with release() in releaseImage. Every returned image must be released, or
        // the two fall out of balance.
        addRef();
        return image;
    }

    private void releaseImage(Ref<Image> imageRef, int phase) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/ref/a;I)V", new Object[]{this, imageRef, new Integer(phase)});
            return;
        }
        imageRef.get().close();
        release();
    }

    private static void closeImage(Ref<ImageReader> ref, int phase) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/ref/a;I)V", new Object[]{ref, new Integer(phase)});
        } else {
            ref.get().close();
        }
    }

    /**
     * Called by StaticReleaseCallback with the reader's ref.
     */
    public static final void onRelease(Ref ref, int phase) {
        closeImage(ref, phase);
    }

    /**
     * Called by ReaderReleaseCallback with an image acquired here.
     */
    public final void handleRelease(Ref ref, int phase) {
        releaseImage(ref, phase);
    }
}

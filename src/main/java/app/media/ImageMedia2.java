package app.media;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * An image source a GPU view draws (written from `GPUImageMediaView`, gpuviewx's `CanvasHolder` and
 * `GPUNativeView.NativeViewImageMedia`): its texture, the texture's transform, its size, and the
 * listeners told when it is ready or updated.
 */
public abstract class ImageMedia2 {

    protected final float[] transformMatrix = new float[16];
    private final List<ImageMediaListener> listeners = new ArrayList<>();
    private boolean ready;

    public ImageMedia2() {
        Matrix.setIdentityM(transformMatrix, 0);
    }

    public abstract Texture getTexture();

    public float[] getTransform() {
        return transformMatrix;
    }

    public Dimension<Integer> getSize() {
        return getTexture().size;
    }

    public boolean isReady() {
        return ready;
    }

    public void addListener(ImageMediaListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ImageMediaListener listener) {
        listeners.remove(listener);
    }

    protected void notifyReady() {
        ready = true;
        for (ImageMediaListener listener : new ArrayList<>(listeners)) {
            listener.onImageMediaAvailable(this);
        }
    }

    protected void requestRender(boolean textureUpdated) {
        for (ImageMediaListener listener : new ArrayList<>(listeners)) {
            listener.onImageMediaUpdated(this, textureUpdated);
        }
    }

    public interface ImageMediaListener {
        void onImageMediaAvailable(ImageMedia2 imageMedia);

        void onImageMediaDestroyed(ImageMedia2 imageMedia);

        void onImageMediaUpdated(ImageMedia2 imageMedia, boolean textureUpdated);
    }
}

/*
 * Streams every frame the host renders as a Bitmap. setPath posts setupReader to the GL handler,
 * which replaces any earlier reader and surface, submits the new reader's surface to the GL
 * command queue and binds it to the host at the stored size. Each image the reader produces is
 * copied into a new Bitmap on the handler thread and then posted back to that handler, where
 * deliverBitmap ends tracking and passes it to the callback. onRelease unbinds the surface and
 * closes both the surface resource and the reader.
 */
package com.taobao.taopai.stage;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.opengl.GlCommandQueue2;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.TimestampedResource;
import com.taobao.taopai.tracking.TrackingFacade;
import com.taobao.tixel.android.graphics.BitmapNative;

import java.nio.ByteBuffer;

import app.media.Callback5;
import app.media.LogFacade;

public final
class ReaderStage extends StageListenerBase {
    private final RenderContext host;
    public final GlMessageThread glContext;
    private ImageReader imageReader;
    private int width;
    private int height;
    /**
     * Surface resource submitted for the current reader; bound to the host while non-null.
     */
    private TimestampedResource frame;
    private Callback5<Bitmap> callback;

    private String path = null;

    public ReaderStage(RenderContext host) {
        this.host = host;
        this.glContext = host.getDisplay();
    }

    private void applySize(int width, int height) {
        updateSize(width, height);
    }

    /**
     * Posted to the GL thread; updateSize stores the size for the next setupReader and always
     * passes it to host.setSize.
     */
    public void requestSize(int width, int height) {
        this.glContext.post(new ResizeTask(this, width, height));
    }

    private static class ResizeTask implements Runnable {
        private final ReaderStage owner;
        private final int width;
        private final int height;

        public ResizeTask(ReaderStage owner, int width, int height) {
            this.owner = owner;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            owner.applySize(width, height);
        }
    }

    private void updateSize(int width, int height) {
        this.width = width;
        this.height = height;

        this.host.setSize(width, height);
    }

    /**
     * Tracking begun here ends at the next delivered bitmap; clearPath passes null, which skips
     * tracking but still rebuilds the reader.
     */
    public void setPath(String path) {
        this.path = path;
        if (this.path != null) {
            host.getTracker().begin(this.path);
        }

        this.glContext.getHandler().post(new ReaderInitTask(this));
    }

    private static
    class ReaderInitTask implements Runnable {
        private final ReaderStage owner;

        public ReaderInitTask(ReaderStage owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.setupReader();
        }
    }

    public void clearPath() {
        setPath(null);
    }

    @SuppressLint("WrongConstant")
    private void setupReader() {
        // Runs on the GL handler. The host is unbound from the old surface before that surface is
        // closed, and the old reader's callback is cleared before the reader is closed.
        final Handler handler = glContext.getHandler();

        final TimestampedResource oldFrame = this.frame;
        if (oldFrame != null) {
            this.host.bindSurface(null, 0, 0);
            oldFrame.close();
            this.frame = null;
        }

        final ImageReader oldReader = this.imageReader;
        if (oldReader != null) {
            oldReader.setOnImageAvailableListener(null, handler);
            oldReader.close();
            this.imageReader = null;
        }

        // At most two images; each is closed in onImageAvailable right after copying, which keeps
        // slots free for the next frames.
        this.imageReader = ImageReader.newInstance(this.width, this.height, PixelFormat.RGBA_8888, 2);
        this.imageReader.setOnImageAvailableListener(new ImageReaderListener(this, handler), handler);

        final GlCommandQueue2 glCommandQueue = this.glContext.getContext();
        // If submit throws, the error is logged and the host stays unbound with frame null, while
        // the new reader stays open.
        try {
            this.frame = glCommandQueue.submit(imageReader.getSurface());
        } catch (Exception ex) {
            LogFacade.error("BitmapOutputExtension", "surface maybe invalid", ex);
            return;
        }
        // The host renders into the reader's surface at the stored size.
        this.host.bindSurface(this.frame, this.width, this.height);
    }

    private static
    class ImageReaderListener
            implements ImageReader.OnImageAvailableListener {
        private final ReaderStage stage;
        private final Handler handler;

        public ImageReaderListener(ReaderStage stage, Handler handler) {
            this.stage = stage;
            this.handler = handler;
        }

        @Override
        public void onImageAvailable(ImageReader reader) {
            stage.onImageAvailable(this.handler, reader);
        }
    }

    /**
     * Runs on the handler given at setup. rowStride / pixelStride is the row length in pixels,
     * e.g. 2560-byte rows of 4-byte pixels give 640.
     */
    void onImageAvailable(Handler handler, ImageReader reader) {
        final Image image = acquireImage(reader);
        if (null == image) {
            return;
        }

        final int width = image.getWidth();
        final int height = image.getHeight();

        final Image.Plane[] planes = image.getPlanes();

        final ByteBuffer buffer = planes[0].getBuffer();
        final int pixelStride = planes[0].getPixelStride();
        final int rowStride = planes[0].getRowStride();

        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        BitmapNative.a(bitmap, buffer, width, height, rowStride / pixelStride);

        // Posting defers the callback until after the image is closed and its slot returned.
        handler.post(new BitmapFrameTask(this, bitmap));

        buffer.clear();

        image.close();
    }

    private static
    class BitmapFrameTask implements Runnable {
        private final ReaderStage owner;
        private final Bitmap bitmap;

        public BitmapFrameTask(ReaderStage owner, Bitmap bitmap) {
            this.owner = owner;
            this.bitmap = bitmap;
        }

        @Override
        public void run() {
            this.owner.notifyBitmap(this.bitmap);
        }
    }

    void notifyBitmap(Bitmap bitmap) {
        deliverBitmap(bitmap);
    }

    @Override
    public void onRelease() {
        // Unbinds unconditionally, even when nothing is bound, before closing the frame and the
        // reader.
        this.host.bindSurface(null, 0, 0);

        final TimestampedResource oldFrame = this.frame;
        if (oldFrame != null) {
            oldFrame.close();
            this.frame = null;
        }

        final ImageReader oldReader = this.imageReader;
        if (oldReader != null) {
            oldReader.setOnImageAvailableListener(null, this.glContext.getHandler());
            oldReader.close();
            this.imageReader = null;
        }
    }

    public void setCallback(Callback5<Bitmap> callback) {
        this.callback = callback;
    }

    private void deliverBitmap(Bitmap bitmap) {
        if (path != null) {
            host.getTracker().end(path);
        }

        // The callback field is read once into a local, so the same value is both tested and
        // called.
        final Callback5<Bitmap> consumer = this.callback;
        if (null != consumer) {
            consumer.accept(bitmap);
        }
    }

    /**
     * Any Throwable, such as IllegalStateException when both images are still held, is logged with
     * code 0 and yields null.
     */
    @Nullable
    private static Image acquireImage(@NonNull ImageReader reader) {
        try {
            return reader.acquireNextImage();
        } catch (Throwable ex) {
            TrackingFacade.logErrorCode(0, ex);
            return null;
        }
    }
}

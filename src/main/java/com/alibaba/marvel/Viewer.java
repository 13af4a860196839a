/*
 * Wraps a native playback view for one project id. The constructor and public methods forward to
 * private native c* calls, while native code calls back into the private nativeCallback* methods,
 * which relay events to the listener last set through the matching setOn*Listener. Every public
 * method and callback except the constructor first checks the static $ipChange; when it is
 * non-null, the method hands its signature and arguments to ipc$dispatch and returns that result
 * instead of running its own body. destroy(), called directly or from finalize(), releases native
 * state once and zeroes nativeViewId, so later calls skip the release.
 */
package com.alibaba.marvel;

import android.support.annotation.Keep;
import android.view.SurfaceView;
import android.view.TextureView;

import com.alibaba.marvel.java.OnCompleteListener;
import com.alibaba.marvel.java.OnErrorListener;
import com.alibaba.marvel.java.OnFrameUpdateListener;
import com.alibaba.marvel.java.OnPrepareListener;
import com.alibaba.marvel.java.OnProgressListener;
import com.alibaba.marvel.java.OnScreenCaptureCallback;
import com.alibaba.marvel.java.OnSeekListener;
import com.alibaba.marvel.java.OnStartListener;
import com.alibaba.marvel.java.OnStopListener;
import com.alibaba.marvel.java.ScaleType;
import com.alibaba.marvel.java.SurfaceTextureContainer;
import com.android.alibaba.ip.runtime.IpChange;

import java.nio.ByteBuffer;

@Keep
public class Viewer {
    /**
     * Static, so one value redirects every instance; each method copies it into a local first, so
     * the null check and the dispatch use the same object.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Project handle from the constructor; no Java code here changes it afterwards.
     */
    @Keep
    private long nativeProjectId = 0;
    /**
     * Nonzero means native view state is still held; destroy() uses it as its guard, and it is the
     * only Java code that writes it, setting it to 0.
     */
    @Keep
    private long nativeViewId = 0;
    @Keep
    private long globalObjCache = 0;
    private final static int VIEWER_ACTION_SCREEN_CAPTURE = 1;
    /**
     * The listener fields are plain references: setters write them and native callbacks read them,
     * and a null field turns the matching event into a no-op.
     */
    private OnPrepareListener prepareListener;
    private OnStartListener startListener;
    private OnStopListener stopListener;
    private OnCompleteListener completeListener;
    private OnProgressListener progressListener;
    private OnScreenCaptureCallback screenCaptureCallback;
    private OnSeekListener seekListener;
    private OnFrameUpdateListener frameUpdateListener;
    private OnErrorListener errorListener;

    /**
     * Unlike the other methods, the constructor does not consult $ipChange. The id is stored
     * before cInit(), so the field already holds it when native initialisation runs.
     */
    public Viewer(long projectId) {
        this.nativeProjectId = projectId;
        cInit();
    }

    /**
     * The three overloads choose the native attach call from the static type of the argument, so a
     * SurfaceView argument selects cAttachToSurfaceView.
     */
    public void attachTo(SurfaceView view) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The string is the method name, a dot, then a JVM descriptor:
            // (Landroid/view/SurfaceView;)V means one SurfaceView parameter and a void return,
            // which keeps the overloads apart.
            ipChange.ipc$dispatch("attachTo.(Landroid/view/SurfaceView;)V", new Object[]{this, view});
            return;
        }
        cAttachToSurfaceView(view);
    }

    public void attachTo(TextureView view) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("attachTo.(Landroid/view/TextureView;)V", new Object[]{this, view});
            return;
        }
        cAttachToTextureView(view);
    }

    public void attachTo(SurfaceTextureContainer container) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("attachTo.(Lcom/alibaba/marvel/java/SurfaceTextureContainer;)V", new Object[]{this, container});
            return;
        }
        cAttachToSurfaceTextureContainer(container);
    }

    /**
     * scaleType must be non-null: only its value() int reaches native code, and a null argument
     * throws NullPointerException before any native call.
     */
    public void setScaleType(ScaleType scaleType) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setScaleType.(Lcom/alibaba/marvel/java/ScaleType;)V", new Object[]{this, scaleType});
            return;
        }
        cSetScaleType(scaleType.value());
    }

    public void setBackground(int color) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // Primitive arguments are boxed to fit the Object[] passed to ipc$dispatch; for
            // example, color 0xFF000000 becomes an Integer holding -16777216.
            ipChange.ipc$dispatch("setBackground.(I)V", new Object[]{this, new Integer(color)});
            return;
        }
        cSetBackground(color);
    }

    /**
     * Returns the native status int unchanged; on the dispatch path the Object result is unboxed
     * through Number.intValue().
     */
    public int prepare() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("prepare.()I", new Object[]{this})).intValue();
        }
        return cPrepare();
    }

    /**
     * Only returns the native status; start events reach listeners separately, through
     * nativeCallbackStart.
     */
    public int start() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("start.()I", new Object[]{this})).intValue();
        }
        return cStart();
    }

    public void pause() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("pause.()V", new Object[]{this});
            return;
        }
        cPause();
    }

    /**
     * Only forwards to native code; unlike destroy() it leaves nativeViewId set, so a later
     * destroy() still releases native state.
     */
    public void stop() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("stop.()V", new Object[]{this});
            return;
        }
        cStop();
    }

    /**
     * flag must be non-null, since only its value() int crosses to native code; time passes
     * through unchanged as a long.
     */
    public void seekTo(long time, Const.SeekFlag flag) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("seekTo.(JLcom/alibaba/marvel/Const$SeekFlag;)V", new Object[]{this, new Long(time), flag});
            return;
        }
        cSeekTo(time, flag.value());
    }

    /**
     * Forwards time unchanged, with no range check in Java.
     */
    public void setAutoStop(long time) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setAutoStop.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        cSetAutoStop(time);
    }

    /**
     * The dispatched result is unboxed with longValue(), so a dispatcher returning any Number
     * subtype works.
     */
    public long getDurationUs() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getDurationUs.()J", new Object[]{this})).longValue();
        }
        return cGetDurationUs();
    }

    public long getCurrentTimeUs() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getCurrentTimeUs.()J", new Object[]{this})).longValue();
        }
        return cGetCurrentTimeUs();
    }

    /**
     * Replaces any earlier listener; passing null stops start events from being relayed.
     */
    public void setOnStartListener(OnStartListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnStartListener.(Lcom/alibaba/marvel/java/OnStartListener;)V", new Object[]{this, listener});
            return;
        }
        this.startListener = listener;
    }

    public void setOnStopListener(OnStopListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnStopListener.(Lcom/alibaba/marvel/java/OnStopListener;)V", new Object[]{this, listener});
            return;
        }
        this.stopListener = listener;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnCompleteListener.(Lcom/alibaba/marvel/java/OnCompleteListener;)V", new Object[]{this, listener});
            return;
        }
        this.completeListener = listener;
    }

    public void setOnFrameUpdateListener(OnFrameUpdateListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnFrameUpdateListener.(Lcom/alibaba/marvel/java/OnFrameUpdateListener;)V", new Object[]{this, listener});
            return;
        }
        this.frameUpdateListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnProgressListener.(Lcom/alibaba/marvel/java/OnProgressListener;)V", new Object[]{this, listener});
            return;
        }
        this.progressListener = listener;
    }

    public void setOnPrepareListener(OnPrepareListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnPrepareListener.(Lcom/alibaba/marvel/java/OnPrepareListener;)V", new Object[]{this, listener});
            return;
        }
        this.prepareListener = listener;
    }

    public void setOnSeekListener(OnSeekListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnSeekListener.(Lcom/alibaba/marvel/java/OnSeekListener;)V", new Object[]{this, listener});
            return;
        }
        this.seekListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setOnErrorListener.(Lcom/alibaba/marvel/java/OnErrorListener;)V", new Object[]{this, listener});
            return;
        }
        this.errorListener = listener;
    }

    /**
     * width and height go to native code unchanged together with the callback; nothing in Java
     * rejects zero or negative sizes.
     */
    public void screenCapture(int width, int height, OnScreenCaptureCallback callback) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("screenCapture.(IILcom/alibaba/marvel/java/OnScreenCaptureCallback;)V", new Object[]{this, new Integer(width), new Integer(height), callback});
            return;
        }
        cScreenCapture(width, height, callback);
    }

    /**
     * Runs when the collector finalizes the object. super.finalize() comes first, then destroy()
     * releases native state if the owner never did; after an explicit destroy() the nativeViewId
     * check makes this a no-op.
     */
    @Override
    public void finalize() throws Throwable {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }
        super.finalize();
        destroy();
    }

    /**
     * synchronized, so two threads cannot both pass the nativeViewId check and call cDestroy()
     * twice. Example: the first call with nativeViewId 42 runs cDestroy() and sets it to 0; a
     * second call sees 0 and does nothing.
     */
    public synchronized void destroy() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        if (0 != nativeViewId) {
            cDestroy();
            // Zeroing only after cDestroy() keeps the guard true exactly while native state has
            // not been released.
            nativeViewId = 0;
            globalObjCache = 0;
        }
    }

    // call from native
    @Keep
    private void nativeCallbackStart() {
        // Runs on whatever thread native code calls it from, so the listener must tolerate being
        // invoked off the thread that registered it.
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackStart.()V", new Object[]{this});
            return;
        }
        if (null != startListener) {
            startListener.onStart();
        }
    }

    // call from native
    @Keep
    private void nativeCallbackStop() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackStop.()V", new Object[]{this});
            return;
        }
        if (null != stopListener) {
            stopListener.onStop();
        }
    }

    // call from native
    @Keep
    private void nativeCallbackPrepare() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackPrepare.()V", new Object[]{this});
            return;
        }
        if (null != prepareListener) {
            prepareListener.onPrepared();
        }
    }

    // call from native
    @Keep
    private void nativeCallbackComplete() {
        // Uses else-if rather than an early return, with the same effect: while a dispatcher is
        // set, the listener is not called.
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackComplete.()V", new Object[]{this});
        } else if (null != completeListener) {
            completeListener.onComplete();
        }
    }

    // call from native
    @Keep
    private void nativeCallbackSeek(long time) {
        // time is passed to onSeek exactly as native code supplied it.
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackSeek.(J)V", new Object[]{this, new Long(time)});
        } else if (null != seekListener) {
            seekListener.onSeek(time);
        }
    }

    // call from native
    @Keep
    private void nativeCallbackFrameUpdate() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackFrameUpdate.()V", new Object[]{this});
            return;
        }
        if (null != frameUpdateListener) {
            frameUpdateListener.onFrameUpdate();
        }
    }

    // call from native
    @Keep
    private void nativeCallbackProgress(float percent) {
        // percent is relayed unchanged; Java applies no clamping or scaling.
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackProgress.(F)V", new Object[]{this, new Float(percent)});
        } else if (null != progressListener) {
            progressListener.onProgress(percent);
        }
    }

    // call from native
    @Keep
    private void nativeCallbackError(String errorType, String message, int retryCount, String what) {
        // All four error details go to onError in the order received; retryCount is boxed only on
        // the dispatch path.
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackError.(Ljava/lang/String;Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, errorType, message, new Integer(retryCount), what});
        } else if (null != errorListener) {
            errorListener.onError(errorType, message, retryCount, what);
        }
    }

    // call from native
    @Keep
    private void nativeCallbackScreenCapture(int width, int height, ByteBuffer buffer) {
        // buffer is handed over as received, together with the width and height native code
        // reported for it.
        final IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("nativeCallbackScreenCapture.(IILjava/nio/ByteBuffer;)V", new Object[]{this, new Integer(width), new Integer(height), buffer});
        } else if (null != screenCaptureCallback) {
            screenCaptureCallback.onCapture(width, height, buffer);
        }
    }

    /**
     * Private native entry points; each forwarding method above calls one of them, while the
     * nativeCallback* methods carry events in the other direction.
     */
    private native void cInit();

    private native void cAttachToSurfaceTextureContainer(SurfaceTextureContainer container);

    private native void cAttachToSurfaceView(SurfaceView surfaceView);

    private native void cAttachToTextureView(TextureView textureView);

    private native void cSetScaleType(int type);

    private native void cSetBackground(int color);

    private native int cPrepare();

    private native int cStart();

    private native void cPause();

    private native void cStop();

    private native void cSeekTo(long time, int flag);

    private native void cSetAutoStop(long time);

    private native long cGetDurationUs();

    private native long cGetCurrentTimeUs();

    private native void cScreenCapture(int w, int h, OnScreenCaptureCallback callback);

    /**
     * Reached only through destroy(), which guards it with nativeViewId so it runs at most once
     * per viewer.
     */
    private native void cDestroy();
}

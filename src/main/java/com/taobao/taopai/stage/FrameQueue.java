/*
 * Sits between a face-tracking worker and the stage host, holding a camera frame and handing it to
 * the tracker only once a target timestamp has been requested. Frames arrive through onFrameRef
 * and are posted to the tracker's handler, so the frames list and nextTimestamp are touched on
 * that thread. Tracking results come back through onContentChanged and are submitted to the host's
 * GL context; handleContent stores them in the pending holder that start installs as render
 * target. pause empties that holder and posts the host's current timestamp to the tracker's
 * handler, and close tears the link down. When $ipChange is set, most methods forward to it
 * instead of running their own body.
 */
package com.taobao.taopai.stage;

import android.media.Image;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.CropRect;
import com.taobao.taopai.media.TimestampedRef;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.stage.content.FaceFrame;

import io.reactivex.disposables.Disposable;

import java.io.Closeable;
import java.util.ArrayList;

import app.core.FaceTrackWorker;
import app.core.LogUtils2;
import app.core.PreviewReceiver;

public class FrameQueue extends StageComponent implements ContentListener, Closeable, PreviewReceiver {
    public static transient volatile IpChange $ipChange;

    private StageHost output;

    /**
     * Holds the latest tracking result; start installs it as the host's render target, and pause
     * empties it.
     */
    private final ContentHolder pending = new ContentHolder();

    /**
     * Frames waiting for dispatch. insertFrame releases every earlier entry before adding, and
     * dispatchNext clears the list, so it never holds more than one frame.
     */
    private final ArrayList<TimestampedRef<?>> frames = new ArrayList<>();

    private FaceTrackWorker source;

    /**
     * Timestamp the next dispatched frame must reach. Long.MAX_VALUE means no request is open, and
     * a held frame stays where it is.
     */
    private long nextTimestamp = Long.MAX_VALUE;

    private Disposable subscription;

    private Handler handler;

    public FrameQueue(StageHost output, FaceTrackWorker source, Disposable subscription) {
        this.output = output;
        this.source = source;
        this.subscription = subscription;
        this.handler = source.getHandler();
        // Makes this queue the tracker's result sink; close undoes this by passing null.
        if (source != null)
            source.setResultSink(this);
    }

    public void setPriority(int rotation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[] { this, new Integer(rotation) });
        } else if (this.source != null)
            this.source.setRotation(rotation);
    }

    public PreviewReceiver asFrameSink() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (PreviewReceiver) ipChange.ipc$dispatch("d.()Ltb/edc;", new Object[] { this }) : this;
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[] { this });
        } else
            this.output.setRenderTarget(this.pending);
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V", new Object[] { this });
        } else {
            if (this.subscription != null)
                this.subscription.dispose();
            if (this.source != null) {
                this.source.setResultSink((ContentListener)null);
                this.source.clearListeners();
                // frames belongs to the tracker's thread: the queued frame is released there, after
                // any frame task already posted and before the worker quits.
                this.handler.post(this::releaseFrames);
                this.source.close();
            }
        }
    }

    public final void setContent(FaceFrame frame) {
        handleContent(frame);
    }

    /**
     * The frame argument is ignored; only the result is forwarded, as a task run on the host's GL
     * context.
     */
    @Override
    public void onContentChanged(FaceFrame content, @Nullable TimestampedRef<?> frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/content/c;Lcom/taobao/taopai/media/az;)V", new Object[] { this, content, frame });
        } else
            this.output.getGlContext().submit(new ContentSetTask(this, content));
    }

    private void handleContent(FaceFrame content) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/stage/content/c;)V", new Object[] { this, content });
        } else {
            // The result is stored before the ready check, so a host released here already sees
            // the new content.
            this.pending.setContent(content);
            if (this.output.isReady())
                this.output.release();
        }
    }

    @Override
    public void onFrame(CropRect rect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/ad;)V", new Object[] { this, rect });
        } else
            this.source.updateFrameInfo(rect);
    }

    @Override
    public void onFrameRef(@PassRef TimestampedRef<?> image) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/az;)V", new Object[] { this, image });
        } else
            this.handler.post(new MediaSetTask(this, image));
    }

    public final void enqueue(TimestampedRef image) {
        insertFrame(image);
    }

    @Override
    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("f.()V", new Object[] { this });
        } else {
            this.pending.clearContent();
            // The timestamp is read now, on the calling thread, and carried in the posted task to
            // the tracker's handler where the frame-matching state lives.
            long timestamp = this.output.getTimestamp();
            this.handler.post(new PositionSeekTask(this, timestamp));
        }
    }

    public final void requestTimestamp(long timestamp) {
        setTimestamp(timestamp);
    }

    /**
     * Does nothing unless $ipChange is set.
     */
    @Override
    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[] { this });
        }
    }

    /**
     * Replaces whatever frame is held, so only the newest frame waits for a request. Example:
     * frames A then B arrive with no request open; A is released when B is added, and B goes to
     * the tracker once a request arrives that it meets.
     */
    private void insertFrame(@PassRef TimestampedRef<?> frame) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/media/az;)V", new Object[] { this, frame });
        } else {
            releaseFrames();
            this.frames.add(frame);
            dispatchNext();
        }
    }

    /**
     * Needs both an open request and a held frame. For an Image, a timestamp below the target
     * drops the frame and keeps waiting; one above it is logged as missed but still sent. Example:
     * target 1000, a frame at 900 is released and the target stays; a frame at 1100 is submitted
     * and the target resets to Long.MAX_VALUE. Frames of any other type are sent without
     * comparison.
     */
    private void dispatchNext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[] { this });
        } else if (Long.MAX_VALUE != this.nextTimestamp && !this.frames.isEmpty()) {
            TimestampedRef frame = this.frames.get(0);
            if (frame.get() instanceof Image) {
                long timestamp = ((Image)frame.get()).getTimestamp();
                if (timestamp < this.nextTimestamp) {
                    releaseFrames();
                    LogUtils2.logWarn("VisionXT", "waiting for frame %d < %d", new Object[] { Long.valueOf(timestamp), Long.valueOf(this.nextTimestamp) });
                    return;
                }
                if (timestamp > this.nextTimestamp)
                    LogUtils2.logWarn("VisionXT", "missed frame %d > %d", new Object[] { Long.valueOf(timestamp), Long.valueOf(this.nextTimestamp) });
            }
            // Resetting the target means each request dispatches at most one frame; later frames
            // wait for a new request.
            clearTimestamp();
            // Cleared without releasing, because the same reference is handed to submitFrame on
            // the next line.
            this.frames.clear();
            this.source.submitFrame(frame);
        }
    }

    private void clearTimestamp() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[] { this });
        } else
            this.nextTimestamp = Long.MAX_VALUE;
    }

    private void releaseFrames() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[] { this });
        } else {
            // Each held reference is released before the list is emptied, so no frame leaks when
            // it is replaced or dropped.
            for (TimestampedRef ref : this.frames)
                ref.release();
            this.frames.clear();
        }
    }

    private void setTimestamp(long timestamp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(J)V", new Object[] { this, new Long(timestamp) });
        } else {
            // A new target replaces any earlier one and is checked at once against a frame already
            // held.
            this.nextTimestamp = timestamp;
            dispatchNext();
        }
    }
}

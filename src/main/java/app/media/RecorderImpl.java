package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;

import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.stage.content.FaceBuffer;
import com.taobao.taopai.tracking.AbstractTracker;

/**
 * The session's face recorder: each frame handed to it is taken on the vision thread, between
 * the frame listener's onStart and onStop, and its faces go to the callback with the frame's
 * timestamp. No face engine is linked in, so a frame's result is FaceBuffer.EMPTY. A recorder
 * whose config is not enabled only releases the frames.
 */
public class RecorderImpl extends RecorderBase {

    private final boolean enabled;
    private final Context context;
    private final Handler handler;
    private final AbstractTracker tracker;
    private final FrameListener frameListener;
    private volatile int orientation;
    private volatile int generation;
    @Nullable
    private volatile LongConsumer<FaceBuffer> callback;

    public RecorderImpl(RecordingConfig config, Context context, HandlerThread visionThread,
                        AbstractTracker tracker, FrameListener frameListener) {
        super(config);
        this.enabled = config.enabled;
        this.context = context;
        this.handler = new Handler(visionThread.getLooper());
        this.tracker = tracker;
        this.frameListener = frameListener;
    }

    /**
     * Takes the frame; returns its timestamp, which the callback's result carries.
     */
    @Override
    public long startRecording(@PassRef final TrackedReference<?> sample, @Nullable final LongConsumer<FaceBuffer> callback) {
        final long timestamp = sample.getTimestamp();
        if (!enabled) {
            sample.release();
            return timestamp;
        }
        final int posted = generation;
        handler.post(() -> {
            frameListener.onStart(timestamp);
            sample.release();
            frameListener.onStop(timestamp);
            final LongConsumer<FaceBuffer> target = callback != null ? callback : this.callback;
            if (target != null && posted == generation) {
                target.accept(FaceBuffer.EMPTY, timestamp);
            }
        });
        return timestamp;
    }

    @Override
    public void stop() {
        generation++;
    }

    @Override
    public void setMode(int mode) {
        this.orientation = mode;
    }

    @Override
    public void setCallback(@Nullable LongConsumer<FaceBuffer> callback) {
        this.callback = callback;
    }
}

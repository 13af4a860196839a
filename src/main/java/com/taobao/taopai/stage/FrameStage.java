/*
 * Connects camera frames, recorder output and the render context. Frames run through the executor
 * into a one-entry pending list and reach the recorder's startRecording only after an expected
 * timestamp arrives via forwardTimestamp; either event retries delivery. Recorder content is
 * posted to the display thread, stored in the shared ContentSlot sink, and flushes the session
 * while it runs. onPause clears the slot and schedules a seek to the session time.
 */
package com.taobao.taopai.stage;

import android.media.Image;
import android.support.annotation.NonNull;

import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.stage.content.FaceBuffer;
import com.taobao.tixel.api.android.camera.PreviewReceiver;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.media.CameraClient3;
import app.media.LogFacade;
import app.media.Recorder;

public class FrameStage extends StageListenerBase implements PreviewReceiver, Closeable, CameraClient3
{
    private final ContentSlot slot = new ContentSlot();

    private final ArrayList<TrackedReference<?>> pending;
    /**
     * Requested presentation time in microseconds; Long.MAX_VALUE means none is requested, so
     * frames wait.
     */
    private long expectedFrame;

    private RenderContext session;
    private Recorder listener;
    private final Executor executor;

    public FrameStage(@NonNull RenderContext session, @NonNull Recorder listener, @NonNull Executor executor)
    {
        pending = new ArrayList<>();
        expectedFrame = Long.MAX_VALUE;

        this.session = session;
        this.listener = listener;
        this.executor = executor;

        if (null != listener) {
            listener.setCallback(new ContentListener(this));
        }
    }

    @Override
    public void setOrientation(int orientation)
    {

        if (null != listener) {
            listener.setMode(orientation);
        }
    }

    @Override
    public void onCreate()
    {

        session.setFrameSink(slot);
    }

    @Override
    public void onRelease()
    {

        if (null != listener) {
            listener.stop();
        }
    }

    private void enqueueContent(FaceBuffer content, long timestamp)
    {

        // Hands content to the display's GL message thread instead of writing the slot from the
        // caller's thread.
        final GlMessageThread uiHandler = session.getDisplay();
        uiHandler.post(new ContentUpdateTask(this, content, timestamp));
    }

    private void pushContent(FaceBuffer content, long timestamp)
    {

        storeContent(content, timestamp);
    }

    private void storeContent(FaceBuffer content, long timestamp)
    {

        slot.setContent(content, timestamp);
        // Flush only while running so new content gets rendered; otherwise the slot just keeps it.
        if (this.session.isRunning()) {
            this.session.flush();
        }
    }

    private void pushFrame(TrackedReference frame)
    {

        queueFrame(frame);
    }

    @Override
    public void onFrame(@PassRef TrackedReference<?> frame)
    {


        executor.execute(new MediaUpdateTask(this, frame));
    }

    @Override
    public void onPause()
    {

        // After a pause the slot reports no content until new content arrives.
        slot.clearContent();

        long playerTime = session.getTimestamp();
        executor.execute(new SeekTask(this, playerTime));
    }

    @Override
    public void onResume()
    {

    }

    private void applyTimestamp(long timestampUs)
    {

        setExpectedFrame(timestampUs);
    }

    private void queueFrame(@PassRef TrackedReference<?> frame)
    {

        // Any frame still waiting is released first, so at most one entry is pending and it is the
        // newest.
        releasePending();
        pending.add(frame);
        deliverFrame();
    }

    private void deliverFrame()
    {

        if (Long.MAX_VALUE == expectedFrame) {
            return;
        }

        if (pending.isEmpty()) {
            return;
        }

        TrackedReference<?> frame = pending.get(0);

        // Only Image frames are checked against the expected time; other types are delivered as
        // soon as any time is expected.
        if (frame.get() instanceof Image) {
            long frameUs = frameTimestamp(frame);
            // Example: expected 1000 with frame 900 releases the frame and keeps waiting; frame
            // 1100 is logged as missed but still delivered.
            if (frameUs < expectedFrame) {
                // ignore frame from the past
                releasePending();
                LogFacade.warn("VisionXT", "waiting for frame %d < %d", frameUs, expectedFrame);
                return;
            } else if (frameUs > expectedFrame) {
                // missed playback window
                LogFacade.warn("VisionXT", "missed frame %d > %d", frameUs, expectedFrame);
            }
        }
        resetExpected();
        // Cleared without release because ownership of the reference passes to startRecording.
        pending.clear();

        listener.startRecording(frame);
    }

    private long frameTimestamp(TrackedReference<?> frame)
    {

        // If getTimestamp throws, 0 is returned, which is below any positive expected time, so
        // deliverFrame drops the frame.
        long frameUs = 0;
        Image image = (Image) frame.get();
        try {
            frameUs = image.getTimestamp();
        } catch (IllegalStateException ex) {
            LogFacade.error("VisionXT", "getTimestamp " + ex.getMessage());
        }
        return frameUs;
    }

    private void resetExpected()
    {

        expectedFrame = Long.MAX_VALUE;
    }

    private void releasePending()
    {

        for (RefCounted frame : pending) {
            frame.release();
        }
        pending.clear();
    }

    private void setExpectedFrame(long us)
    {

        // Retries delivery at once so a frame that arrived before its timestamp can go out now.
        expectedFrame = us;
        deliverFrame();
    }

    public static void forwardTimestamp(FrameStage session, long us)
    {
        session.applyTimestamp(us);
    }

    public static void forwardFrame(FrameStage session, TrackedReference reference)
    {
        session.pushFrame(reference);
    }

    public static void forwardContent(FrameStage session, FaceBuffer content, long timestamp)
    {
        session.enqueueContent(content, timestamp);
    }

    public static void forwardStoredContent(FrameStage session, FaceBuffer content, long timestamp)
    {
        session.pushContent(content, timestamp);
    }

    @Override
    public void close()
    {

    }

    @Override
    public PreviewReceiver getSettings()
    {

        return this;
    }
}

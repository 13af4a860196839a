/*
 * Captures audio from an AudioRecord on its own handler thread and hands the bytes to a swappable
 * ConsumableSource. Calls to resize, prepare and stop queue messages to that thread, and
 * handleMessage dispatches them to open, read and release the recorder there. Once a recorder
 * opens, each read message drains the source through an AudioReadCallback, which fills the buffer
 * from the recorder, and then queues the next read. Results are posted to callbackHandler, which
 * records the active configuration or reports a failure only if that configuration is still the
 * requested one.
 */
package com.taobao.taopai.media;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import com.taobao.taopai.media.MediaGeometry.Bounds;
import com.taobao.taopai.mediafw.ConsumableSource;
import com.taobao.taopai.mediafw.ItemConsumer;
import app.media.LogFacade;
import app.core.ThreadCompat;

public class AudioCaptureDevice extends MediaSession implements Handler.Callback, Closeable
{
    /**
     * Lower bound in bytes for the recorder buffer, and the capacity of the default source buffer.
     */
    private static final int BUFFER_SIZE = 1024 * 8;

    private final Handler callbackHandler;

    private final Handler workHandler;

    private final HandlerThread recordThread;

    /**
     * Opened, replaced and released only on the record thread; null when not recording.
     */
    private AudioRecord recorder;

    /**
     * Only checked by prepare, so turning this off does not stop a capture already running.
     */
    private boolean enabled = true;

    private boolean started = false;

    /**
     * Latest configuration asked for; a pending configuration counts as current only while it is
     * this same object.
     */
    private MediaGeometry.Bounds requestedConfig;

    /**
     * Set on the callbackHandler thread once the recorder starts with a configuration, even one
     * that is no longer requested.
     */
    private MediaGeometry.Bounds activeConfig;

    private final ErrorCallback callback;

    private ConsumableSource<ByteBuffer> source = new ByteBufferSource();

    public AudioCaptureDevice(ErrorCallback callback, Handler callbackHandler)
    {
        this.callbackHandler = callbackHandler;
        this.callback = callback;

        recordThread = new HandlerThread("AudioCapture");
        recordThread.start();
        workHandler = new Handler(recordThread.getLooper(), this);
    }

    @Override
    public void close()
    {
        // The shutdown message is queued before the looper is asked to quit, so the recorder is
        // still released.
        workHandler.obtainMessage(MSG_SHUTDOWN).sendToTarget();
        recordThread.quitSafely();
    }

    @Override
    public int getStatus()
    {
        // Reports the sample rate that the active configuration passed to AudioRecord, or 0 before
        // any configuration has started.
        return activeConfig != null ? activeConfig.top : 0;
    }

    @Override
    public void resize(int w, int h, int hz, int nr)
    {
        Bounds newConfig = new Bounds(w, h, hz, nr);
        // equals lets an equal new Bounds count as no change, but only once that configuration is
        // active; while it is still pending it is replaced and sent again.
        if (newConfig.equals(requestedConfig) && isConfigCurrent()) {
            // no-op
            return;
        }
        requestedConfig = newConfig;
        if (started) {
            workHandler.obtainMessage(MSG_CONFIGURE, requestedConfig).sendToTarget();
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    @Override
    public void prepare()
    {
        if (!started && enabled) {
            started = true;
            // Without a configuration nothing opens yet; a later resize sends one because started
            // is now true.
            if (requestedConfig != null) {
                workHandler.obtainMessage(MSG_CONFIGURE, requestedConfig).sendToTarget();
            }
        }
    }

    @Override
    public void stop()
    {
        if (started) {
            started = false;
            workHandler.sendEmptyMessage(MSG_STOP);
        }
    }

    @Nullable
    public Future<Void> setSource(ConsumableSource<ByteBuffer> source) {
        // On the record thread the swap happens at once and there is nothing to wait for, so null
        // is returned.
        if (ThreadCompat.isCurrentThread(workHandler)) {
            applySource(source);
            return null;
        }
        FutureTask<Void> future = new FutureTask<>(new SetSourceTask(this, source));
        // post fails once the looper has quit; the caller then gets null and the source is not
        // changed.
        if (workHandler.post(future)) {
            return future;
        }
        return null;
    }

    public final Void applySourceTask(ConsumableSource<ByteBuffer> source) throws Exception {
        applySource(source);
        return null;
    }

    private void applySource(ConsumableSource<ByteBuffer> source) {
        // Null brings back a fresh default source with its own buffer.
        this.source = source != null ? source : new ByteBufferSource();
    }

    public boolean isConfigCurrent()
    {
        // Compares by identity, so an equal but newer requested object makes this false until its
        // own configure succeeds.
        return activeConfig != null && activeConfig == requestedConfig;
    }

    private void readFrame()
    {
        int n = source.drainTo(new AudioReadCallback(this));
        if (n <= 0) {
            LogFacade.error("AudioCaptureDevice", "no audio data from AudioRecord");
            // Zero or an AudioRecord error code waits 100 ms before retrying; any data read queues
            // the next read at once.
            scheduleReadDelayed(100);
        }
        else {
            scheduleRead();
        }
    }

    public final int readAudio(ByteBuffer buffer) {
        int n;
        if (buffer.isDirect()) {
            n = recorder.read(buffer, buffer.remaining());
        }
        else {
            // For a heap buffer with arrayOffset 0, position 16 and 1008 bytes remaining, this
            // reads into array[16..1024); this path does not move the position.
            int offset = buffer.arrayOffset() + buffer.position();
            int length = buffer.remaining();
            n = recorder.read(buffer.array(), offset, length);
        }
        return n;
    }

    private void scheduleReadDelayed(int delay) {
        workHandler.sendEmptyMessageDelayed(MSG_READ, delay);
    }

    private void scheduleRead()
    {
        workHandler.sendEmptyMessage(MSG_READ);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        boolean retval = false;
        switch (msg.what) {
        case MSG_READ:
            readFrame();
            break;
        case MSG_CONFIGURE:
            openRecorder((Bounds)msg.obj);
            break;
        case MSG_STOP:
            stopRecording();
            break;
        case MSG_SHUTDOWN:
            shutdown();
            break;
        }
        return retval;
    }

    private void shutdown()
    {
        stopRecording();
    }

    private void stopRecording()
    {
        // Dropping queued reads before release keeps readFrame from reaching a null recorder.
        workHandler.removeMessages(MSG_READ);
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    private void openRecorder(final Bounds config)
    {
        // Any running recorder is released first, so at most one is open at a time.
        stopRecording();

        int minBufSize = AudioRecord.getMinBufferSize(config.top, config.right, config.bottom);
        // getMinBufferSize returns a negative error code for a rate, channel mask or format the
        // device does not support.
        if (minBufSize <= 0) {
            notifyConfigureFailure(config, null);
            return;
        }

        // For example, a minimum of 3584 bytes gives 8192, while a minimum of 12288 stays 12288.
        int bufSize = Math.max(minBufSize, BUFFER_SIZE);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(config.left, config.top, config.right, config.bottom, bufSize);
        }
        catch (Throwable ex) {
            LogFacade.error("AudioCaptureDevice", "failed to initialize AudioRecord", ex);
            notifyConfigureFailure(config, ex);
            return;
        }
        int state = recorder.getState();
        // A constructor that does not throw can still leave the recorder uninitialized, so it must
        // be released here.
        if (AudioRecord.STATE_INITIALIZED != state) {
            recorder.release();
            notifyConfigureFailure(config, null);
            return;
        }

        recorder.startRecording();
        this.recorder = recorder;
        notifyConfigured(config);

        // Starts the read loop that readFrame keeps going.
        scheduleRead();
    }

    private void notifyConfigureFailure(final Bounds config, final Throwable ex)
    {
        callbackHandler.post(new Runnable() {
            @Override
            public void run()
            {
                // Runs on the callbackHandler thread, so a failure is dropped if a newer resize
                // has replaced the request in the meantime.
                if (config != requestedConfig) {
                    LogFacade.warn("AudioCaptureDevice", "obsoleted configure failure");
                    return;
                }
                callback.onError(AudioCaptureDevice.this, config, ex);
            }
        });
    }

    private void notifyConfigured(final Bounds config)
    {
        callbackHandler.post(new Runnable() {
            @Override
            public void run()
            {
                activeConfig = config;
                if (config != requestedConfig) {
                    LogFacade.warn("AudioCaptureDevice", "obsoleted configure success");
                }
            }
        });
    }

    private static final int MSG_READ = 0;
    private static final int MSG_CONFIGURE = 1;
    private static final int MSG_STOP = 5;
    private static final int MSG_SHUTDOWN = 4;

    public static class ByteBufferSource implements ConsumableSource<ByteBuffer> {

        /**
         * Direct, so readAudio takes the ByteBuffer read path.
         */
        private final ByteBuffer buffer = ByteBuffer.allocateDirect(BUFFER_SIZE);

        private ByteBufferSource() {}

        @Override
        public int drainTo(ItemConsumer<ByteBuffer> sink) {
            ((Buffer) buffer).clear();
            return sink.consume(buffer);
        }
    }
}

/*
 * Records PCM audio with an AudioRecord and hands it, one buffer per pump message, through a
 * swappable BufferSource to a consumer. Callers pick the format with addTrack and start or stop
 * capture with prepare and finish. These calls only update fields and post messages; the recorder
 * is created and released in handleMessage on the capture thread. Configure outcomes go back
 * through callbackHandler, and a listener fires only if the reported format is the exact instance
 * last requested. close stops the recorder and then ends the capture thread.
 */
package app.media;

import android.media.AudioRecord;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.mediafw.BufferConsumer;
import com.taobao.taopai.mediafw.BufferSource;
import com.taobao.tixel.android.media.MediaFormatUtils;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Captures audio from an {@link AudioRecord} on a dedicated thread.
 */
public class AudioCaptureDevice implements Handler.Callback, CodecChannel {
    /**
     * Hook checked at the start of most methods; when it is non-null, the method passes its
     * arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String LOG_TAG = "AudioCaptureDevice";

    /**
     * Message codes read by handleMessage: pump reads one buffer, configure rebuilds the recorder,
     * and stop and close both end in stopRecord.
     */
    private static final int MESSAGE_PUMP_AUDIO = 1;
    private static final int MESSAGE_CONFIGURE = 2;
    private static final int MESSAGE_STOP = 5;
    private static final int MESSAGE_CLOSE = 4;

    private final HandlerThread captureThread;
    private final Handler handler;
    private final Handler callbackHandler;

    private AudioRecord audioRecord;
    /**
     * Format last reported as configured; notifyConfigured sets it and addTrack clears it whenever
     * a new format is requested.
     */
    private MediaFormat outputFormat;
    /**
     * Format most recently requested through addTrack; a configure success or failure counts only
     * if it carries this same instance.
     */
    private MediaFormat configuredFormat;
    /**
     * Gates prepare only; clearing it does not stop a capture that has already started.
     */
    private boolean enabled = true;
    /**
     * True between prepare and finish; addTrack posts a configure message only while it is set.
     */
    private boolean started = false;

    private FormatCallback<MediaOutput, MediaFormat> configureListener;
    private TriConsumer<MediaOutput, MediaFormat, Throwable> configureErrorListener;

    /**
     * Where pumpAudio gets the buffer it fills; attach or submit replace it, and passing null
     * restores a new DirectBufferSource.
     */
    private BufferSource<ByteBuffer> bufferSource = new DirectBufferSource();

    /**
     * The capture thread starts at once, and the handler uses this object as its callback, so
     * every posted message reaches handleMessage on that thread. callbackHandler decides which
     * thread runs the configure listeners.
     */
    public AudioCaptureDevice(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;

        captureThread = new HandlerThread("AudioCapture");
        captureThread.start();
        handler = new Handler(captureThread.getLooper(), this);
    }

    @Override
    public void setEnabled(boolean value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, value});
        } else {
            enabled = value;
        }
    }

    @Override
    public boolean isReady() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue()
                : enabled;
    }

    @Override
    public void attach(BufferSource<ByteBuffer> source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/u;)V", new Object[]{this, source});
        } else {
            // The Future from dispatchRead is dropped, so the caller cannot tell when the swap has
            // taken effect.
            dispatchRead(source);
        }
    }

    // Reverts to the default buffer source; the argument is not used.
    @Override
    public Future<Void> submit(BufferSource<ByteBuffer> source) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Future) ipChange.ipc$dispatch(
                "b.(Lcom/taobao/taopai/mediafw/u;)Ljava/util/concurrent/Future;",
                new Object[]{this, source}) : dispatchRead(null);
    }

    private Future<Void> dispatchRead(BufferSource<ByteBuffer> source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Future) ipChange.ipc$dispatch(
                    "c.(Lcom/taobao/taopai/mediafw/u;)Ljava/util/concurrent/Future;",
                    new Object[]{this, source});
        }
        // On the capture thread the swap is applied inline and null is returned instead of a
        // Future.
        if (ThreadUtils2.isCurrentThread(handler)) {
            applyBufferSource(source);
            return null;
        }
        FutureTask<Void> task = new FutureTask<Void>(new BufferSourceTask(this, source));
        // From other threads the swap is queued behind any pending pump messages; null means the
        // post was refused, as Handler.post does once the looper is quitting.
        if (handler.post(task)) {
            return task;
        }
        return null;
    }

    private Void setBufferSourceNow(BufferSource source) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Void) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/mediafw/u;)Ljava/lang/Void;",
                    new Object[]{this, source});
        }
        applyBufferSource(source);
        return null;
    }

    @Override
    public ByteBufferSink getSink() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ByteBufferSink) ipChange.ipc$dispatch("b.()Ltb/fvz;",
                new Object[]{this}) : this;
    }

    private void applyBufferSource(BufferSource<ByteBuffer> source) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/mediafw/u;)V", new Object[]{this, source});
        } else {
            bufferSource = (source != null) ? source : new DirectBufferSource();
        }
    }

    @Override
    public void addTrack(int index, MediaFormat mediaFormat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILandroid/media/MediaFormat;)V",
                    new Object[]{this, Integer.valueOf(index), mediaFormat});
            return;
        }
        // Re-sending an equal format while the current one is active does nothing, so the recorder
        // is not rebuilt; areFormatsEqual compares contents, unlike the reference check in
        // isFormatCurrent.
        if (isFormatCurrent() && MediaFormatUtil.areFormatsEqual(mediaFormat, configuredFormat)) {
            return;
        }
        configuredFormat = mediaFormat;
        // Cleared so that isFormatCurrent stays false until the new format reports success.
        outputFormat = null;
        if (started) {
            // index travels as arg1, and configureRecorder uses it as the AudioRecord audio
            // source. When capture is not started, the format is only stored, and prepare sends it
            // later.
            handler.obtainMessage(MESSAGE_CONFIGURE, index, 0, mediaFormat).sendToTarget();
        }
    }

    @Override
    public MediaFormat getFormat() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (MediaFormat) ipChange.ipc$dispatch(
                "a.()Landroid/media/MediaFormat;", new Object[]{this}) : outputFormat;
    }

    @Override
    public void setFormatCallback(FormatCallback<MediaOutput, MediaFormat> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/fvo;)V", new Object[]{this, callback});
        } else {
            configureListener = callback;
        }
    }

    @Override
    public void setErrorCallback(TriConsumer<MediaOutput, MediaFormat, Throwable> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/fvt;)V", new Object[]{this, callback});
        } else {
            configureErrorListener = callback;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z",
                    new Object[]{this, msg})).booleanValue();
        }
        // Runs on the capture thread. Returning false also lets the Handler's own handleMessage
        // run.
        switch (msg.what) {
            case MESSAGE_PUMP_AUDIO:
                pumpAudio();
                break;
            case MESSAGE_CONFIGURE:
                configureRecorder(msg.arg1, (MediaFormat) msg.obj);
                break;
            case MESSAGE_CLOSE:
                closeRecorder();
                break;
            case MESSAGE_STOP:
                stopRecord();
                break;
        }
        return false;
    }

    @Override
    public void close() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }
        // The close message is queued before quitSafely. quitSafely still delivers messages that
        // are already due, so the recorder stops before the looper ends; delayed pump messages
        // that are not yet due are dropped.
        handler.obtainMessage(MESSAGE_CLOSE).sendToTarget();
        captureThread.quitSafely();
    }

    @Override
    public void prepare() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (started) {
            // ignored
        } else if (!enabled) {
            // ignored
        } else {
            // This message carries no arg1, so configureRecorder receives 0 as the audio source.
            started = true;
            // With no format yet, nothing is sent; a later addTrack sees started and sends the
            // configure itself.
            if (null != configuredFormat) {
                handler.obtainMessage(MESSAGE_CONFIGURE, configuredFormat).sendToTarget();
            }
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
        } else if (!started) {
            // ignored
        } else {
            // The recorder is stopped later on the capture thread. configuredFormat is kept, so
            // the next prepare configures it again.
            started = false;
            handler.sendEmptyMessage(MESSAGE_STOP);
        }
    }

    public boolean isFormatCurrent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this})).booleanValue();
        }
        // Compares references, so it is true only when the last reported success carries the exact
        // instance last requested. Example: after addTrack(A) and A's success it is true; after
        // addTrack(B) it is false until B succeeds.
        return null != outputFormat && outputFormat == configuredFormat;
    }

    private void closeRecorder() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
        } else {
            // Close does the same recorder teardown as stop; close itself ends the thread with
            // quitSafely.
            stopRecord();
        }
    }

    private void configureRecorder(int audioSource, MediaFormat format) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(ILandroid/media/MediaFormat;)V",
                    new Object[]{this, Integer.valueOf(audioSource), format});
            return;
        }
        // Any previous recorder is stopped and released first, so at most one AudioRecord is open.
        stopRecord();
        int sampleRateInHz = MediaFormatUtils.getSampleRate(format);
        int channelConfig = MediaFormatUtils.getChannelMask(format);
        int audioFormat = MediaFormatUtils.getPcmEncoding(format);
        // getMinBufferSize returns a negative error code for an unsupported rate, channel mask or
        // encoding, and this is reported as a failure with no exception.
        int requiredSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        if (requiredSize <= 0) {
            postFailure(format, null);
            return;
        }
        // The internal buffer is at least 8192 bytes, the size of DirectBufferSource's buffer. For
        // example, a minimum of 3840 becomes 8192, while 16384 is kept.
        requiredSize = Math.max(requiredSize, 8192);
        AudioRecord recorder;
        try {
            recorder = new AudioRecord(audioSource, sampleRateInHz, channelConfig, audioFormat,
                    requiredSize);
        } catch (Throwable e) {
            LogFacade.error(LOG_TAG, "failed to initialize AudioRecord", e);
            postFailure(format, e);
            return;
        }
        // The constructor can return a recorder that failed to initialize without throwing; that
        // recorder is released and reported as a failure.
        if (AudioRecord.STATE_INITIALIZED != recorder.getState()) {
            recorder.release();
            postFailure(format, null);
            return;
        }
        // Recording starts before the success is posted and the first pump is queued, so the first
        // read finds an active recorder.
        recorder.startRecording();
        audioRecord = recorder;
        // FormatReadyTask carries this device and this exact format instance to callbackHandler's
        // thread.
        callbackHandler.post(new FormatReadyTask(this, format));
        scheduleRead();
    }

    private void onConfigured(MediaFormat format) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/media/MediaFormat;)V", new Object[]{this, format});
        } else {
            notifyConfigured(format);
        }
    }

    private void stopRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        // Pending pump messages are removed first, so no read runs after the release. This runs on
        // the capture thread, so no pump can be in progress at the same time.
        handler.removeMessages(MESSAGE_PUMP_AUDIO);
        AudioRecord recorder = this.audioRecord;
        if (null != recorder) {
            recorder.stop();
            recorder.release();
            // Null marks that no recorder is open, so a second stop or close skips the release.
            this.audioRecord = null;
        }
    }

    private void pumpAudio() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else if (bufferSource.read(new ByteBufferConsumer(this)) <= 0) {
            LogFacade.error(LOG_TAG, "no audio data from AudioRecord");
            scheduleReadDelayed(100);
        } else {
            scheduleRead();
        }
    }

    private int readBuffer(ByteBuffer buffer) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/nio/ByteBuffer;)I",
                    new Object[]{this, buffer})).intValue();
        }
        int size;
        if (buffer.isDirect()) {
            // Direct buffers go to the ByteBuffer overload, with the remaining byte count as the
            // size.
            size = audioRecord.read(buffer, buffer.remaining());
        } else {
            // Heap buffers are read into the backing array at the buffer's position. For example,
            // arrayOffset 0, position 100 and remaining 8092 reads up to 8092 bytes starting at
            // index 100. The position is not advanced here.
            int offsetInBytes = buffer.arrayOffset() + buffer.position();
            int sizeInBytes = buffer.remaining();
            size = audioRecord.read(buffer.array(), offsetInBytes, sizeInBytes);
        }
        // Either the number of bytes read or a negative AudioRecord error code.
        return size;
    }

    private void scheduleReadDelayed(int delayMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, Integer.valueOf(delayMillis)});
        } else {
            handler.sendEmptyMessageDelayed(MESSAGE_PUMP_AUDIO, delayMillis);
        }
    }

    private void scheduleRead() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
        } else {
            handler.sendEmptyMessage(MESSAGE_PUMP_AUDIO);
        }
    }

    private void postFailure(MediaFormat format, Throwable exception) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaFormat;Ljava/lang/Throwable;)V",
                    new Object[]{this, format, exception});
        } else {
            // The failure goes to callbackHandler inside a FormatErrorTask with the format and the
            // exception, which may be null.
            callbackHandler.post(new FormatErrorTask(this, format, exception));
        }
    }

    private void onConfigureFailed(MediaFormat format, Throwable exception) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/media/MediaFormat;Ljava/lang/Throwable;)V",
                    new Object[]{this, format, exception});
        } else if (format != configuredFormat) {
            LogFacade.warn(LOG_TAG, "obsoleted configure failure");
        } else {
            // Clearing the request stops a later prepare from sending the failed format again.
            configuredFormat = null;
            TriConsumer<MediaOutput, MediaFormat, Throwable> listener =
                    configureErrorListener;
            if (null != listener) {
                listener.accept(this, format, exception);
            }
        }
    }

    private void notifyConfigured(MediaFormat format) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/media/MediaFormat;)V", new Object[]{this, format});
            return;
        }
        // outputFormat is set even for an obsolete success; isFormatCurrent then stays false
        // because the instance differs from configuredFormat.
        this.outputFormat = format;
        if (format != configuredFormat) {
            LogFacade.warn(LOG_TAG, "obsoleted configure success");
        } else {
            FormatCallback<MediaOutput, MediaFormat> listener = configureListener;
            if (null != listener) {
                listener.accept(this, format);
            }
        }
    }

    /**
     * Default source: one 8192-byte direct buffer, allocated once and reused for every read, so a
     * consumer must be done with the data before the next read.
     */
    public static class DirectBufferSource implements BufferSource<ByteBuffer> {
        public static transient volatile IpChange $ipChange;
        private final ByteBuffer buffer = ByteBuffer.allocateDirect(8192);

        private DirectBufferSource() {
        }

        @Override
        public int read(BufferConsumer<ByteBuffer> consumer) {

            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/mediafw/w;)I",
                        new Object[]{this, consumer})).intValue();
            }

            // clear sets position to 0 and limit to 8192, so each read offers the whole buffer.
            buffer.clear();
            return consumer.consume(buffer);
        }
    }

    /**
     * These static bridges let other code reach a device's private methods; BufferSourceTask uses
     * setBufferSourceOn.
     */
    public static int readBufferOf(AudioCaptureDevice device, ByteBuffer buffer) {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch(
                "a.(Ltb/frf;Ljava/nio/ByteBuffer;)I", new Object[]{device, buffer})).intValue()
                : device.readBuffer(buffer);
    }

    public static Void setBufferSourceOn(AudioCaptureDevice device, BufferSource source) {
        IpChange ipChange = $ipChange;
        try {
            return ipChange != null ? (Void) ipChange.ipc$dispatch(
                    "a.(Ltb/frf;Lcom/taobao/taopai/mediafw/u;)Ljava/lang/Void;",
                    new Object[]{device, source}) : device.setBufferSourceNow(source);
        } catch (Throwable th) {
            // sneakyThrow always throws. The throw keyword only ends this path for the compiler,
            // and the original Throwable reaches the caller, or the FutureTask, unchanged.
            throw sneakyThrow(th);
        }
    }

    public static void onConfiguredOn(AudioCaptureDevice device, MediaFormat format) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/frf;Landroid/media/MediaFormat;)V",
                    new Object[]{device, format});
        } else {
            device.onConfigured(format);
        }
    }

    public static void onConfigureFailedOn(AudioCaptureDevice device, MediaFormat format, Throwable error) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "a.(Ltb/frf;Landroid/media/MediaFormat;Ljava/lang/Throwable;)V",
                    new Object[]{device, format, error});
        } else {
            device.onConfigureFailed(format, error);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

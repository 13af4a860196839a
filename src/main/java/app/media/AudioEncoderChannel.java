/*
 * Buffers voice chunks from onVoice and pumps them into a BufferSource on a private HandlerThread.
 * onVoice posts each chunk as a VoiceChunkTask, which copies it into a reused or new array on the
 * pending queue. Message 1 drives a loop in which readSource hands the source a FeedReader that
 * pulls the oldest chunk through fillBuffer. Source changes and queue inserts go through the
 * handler, so they are ordered by the looper. The pump stops once source is null.
 */
package app.media;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.android.librace.platform.IVoiceListener;
import com.taobao.taopai.mediafw.BufferSource;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class AudioEncoderChannel implements Handler.Callback, IVoiceListener, CodecChannel {
    private Handler handler;
    private HandlerThread thread;

    /**
     * Chunks waiting for the source, oldest first; filled on the handler thread but cleared by
     * submit from the caller's thread.
     */
    private Queue<byte[]> pending;
    /**
     * Arrays already handed to the source, kept so enqueueChunk can reuse them instead of
     * allocating.
     */
    private Queue<byte[]> recycled;

    private BufferSource<ByteBuffer> source;
    private MediaFormat format;

    public AudioEncoderChannel() {
        thread = new HandlerThread("AudioEncoderChannel");
        thread.start();
        handler = new Handler(thread.getLooper(), this);
        pending = new ConcurrentLinkedQueue<byte[]>();
        recycled = new ConcurrentLinkedQueue<byte[]>();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1, the pump tick, does work; any other message is consumed and ignored.
        if (msg.what == 1) {
            int read = readSource();
            scheduleNext(read);
        }
        return true;
    }

    @Override
    public void close() {
        // Messages already due still run, then the looper stops; delayed pump ticks are dropped.
        thread.quitSafely();
    }

    @Nullable
    @Override
    public MediaFormat getFormat() {
        return format;
    }

    @Override
    public void setFormatCallback(@Nullable FormatCallback<MediaOutput, MediaFormat> handler) {

    }

    @Override
    public void setErrorCallback(@Nullable TriConsumer<MediaOutput, MediaFormat, Throwable> handler) {

    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public ByteBufferSink getSink() {
        return this;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void prepare() {

    }

    @Override
    public void finish() {

    }

    @Override
    public void attach(@NonNull BufferSource<ByteBuffer> src) {
        // The source is set before the first tick runs, because both go through the same looper in
        // posting order.
        scheduleFeed(src);
        handler.sendEmptyMessage(1);
    }

    @Override
    public Future<Void> submit(@NonNull BufferSource<ByteBuffer> src) {
        // Dropping queued ticks and nulling the source stop the pump; a tick that runs before the
        // null lands reads nothing and does not reschedule.
        handler.removeMessages(1); // stop pumping
        pending.clear(); // clear all cached buffer
        recycled.clear(); // clear all cached buffer
        return scheduleFeed(null); // change source
    }

    private Future<Void> scheduleFeed(BufferSource<ByteBuffer> src) {
        // On the handler thread the source changes at once and no future is returned; elsewhere a
        // FeedTask is posted, and null comes back when post fails because the looper has quit.
        if (ThreadUtils2.isCurrentThread(handler)) {
            setSource(src);
            return null;
        } else {
            FutureTask<Void> task = new FutureTask<Void>(new FeedTask(this, src));
            if (handler.post(task)) {
                return task;
            } else {
                return null;
            }
        }
    }

    private Void feedSync(BufferSource src) throws Exception {
        setSource(src);
        return null;
    }

    private void setSource(BufferSource<ByteBuffer> src) {
        source = src;
    }

    @Override
    public void addTrack(int index, @NonNull MediaFormat androidFormat) {
        format = androidFormat;
    }

    @Override
    public void onVoice(byte[] data, long inpHz, boolean bits16) {
        if (null == source) {
            return;
        }
        // Posted in arrival order so chunks are queued in sequence for the pump to read.
        // data is read only when that task runs.
        handler.post(new VoiceChunkTask(this, data));
    }

    private void enqueueChunk(byte[] data) {
        byte[] block = recycled.poll();
        if (null == block) {
            block = new byte[data.length];
        }
        System.arraycopy(data, 0, block, 0, data.length);
        pending.add(block);
    }

    private int readSource() {
        if (null == source) {
            return 0;
        }
        // The count returned here decides whether the next tick is immediate or delayed.
        return source.read(new FeedReader(this));
    }

    // moves the oldest pending chunk into the given buffer and recycles its array
    private int fillBuffer(ByteBuffer dst) {
        byte[] block = pending.poll();
        if (null != block) {
            recycled.offer(block);
            // clear resets position and limit so the whole chunk can be put; position(0) then
            // rewinds for the reader, and the returned length says how many bytes are valid.
            dst.clear();
            dst.put(block);
            dst.position(0);
            return block.length;
        } else {
            return 0;
        }
    }

    private void scheduleNext(int read) {
        if (source == null) {
            // source changed, this invoke is no longer valid
        } else if (read > 0) {
            handler.sendEmptyMessage(1);
        } else {
            // With a source but nothing read, polling backs off to one tick every 100 ms.
            handler.sendEmptyMessageDelayed(1, 100); /*no feed*/
        }
    }

    /**
     * These static helpers give FeedReader, FeedTask and VoiceChunkTask access to the private
     * methods they wrap.
     */
    public static int fillBufferFor(AudioEncoderChannel self, ByteBuffer buf) {
        return self.fillBuffer(buf);
    }

    /**
     * Checked exceptions from feedSync pass through unchanged via sneakyThrow, so FeedTask.call
     * needs no throws clause.
     */
    public static Void feedSyncFor(AudioEncoderChannel self, BufferSource src) {
        try {
            return self.feedSync(src);
        } catch (Exception e) {
            throw sneakyThrow(e);
        }
    }

    public static void enqueueFor(AudioEncoderChannel self, byte[] block) {
        self.enqueueChunk(block);
    }

    // rethrows a checked exception unchanged, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

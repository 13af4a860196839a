/*
 * Records a fixed span of audio from AudioRecord into an in-memory byte buffer. start blocks the
 * calling thread: it builds a fresh recorder and clears the buffer, then reads 320-sample chunks
 * until recordDuration milliseconds have passed or a read comes back short, and finally stops and
 * frees the recorder. stop may be called from another thread to end a recording early, and
 * getAudioData returns a copy of the bytes collected so far. A ReentrantLock guards the stopped
 * flag and keeps the recorder from being released while a read is in progress.
 */
package app.media;

import android.media.AudioRecord;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.mrecognizer.util.AudioUtils;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.locks.ReentrantLock;

public class VoiceRecorder {
    public static volatile transient IpChange $ipChange;
    public static final int SAMPLE_RATE = 16000;

    private AudioRecord audioRecord;
    private ByteArrayOutputStream outputBuffer;
    private int bufferSize;
    /**
     * Starts as true, so readSamples returns 0 until start has prepared a recorder.
     */
    private boolean stopped = true;
    private int audioSource;
    private int sampleRate;
    private int audioFormat;
    private int channelConfig;
    /**
     * Compared against elapsed System.currentTimeMillis time, so it is in milliseconds.
     */
    private int recordDuration;
    private ReentrantLock lock;

    public VoiceRecorder(int recordDuration, int audioSource, int sampleRate, int channelConfig, int audioFormat) {
        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.audioFormat = audioFormat;
        this.channelConfig = channelConfig;
        this.recordDuration = recordDuration;

        // 128000 bytes, which also sets the initial capacity of outputBuffer; initRecord raises it
        // to the platform minimum when that is larger.
        bufferSize = 128 * 1000;
        outputBuffer = new ByteArrayOutputStream(bufferSize);
        lock = new ReentrantLock();
    }

    public boolean start() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        lock.lock();
        try {
            if (!prepareRecorder()) {
                return false;
            }

            // The flag and the buffer reset are set under the lock, so a concurrent stop runs
            // either before this block, in which case doRecord returns at once, or after it.
            stopped = false;
            outputBuffer.reset();
        } finally {
            lock.unlock();
        }

        // Runs outside the lock, and readSamples takes the lock for each read, so stop can get in
        // between reads.
        doRecord();
        // Always stops and frees the recorder afterwards; true is returned even when recording
        // ended early or startRecording failed.
        stop();

        return true;
    }

    public void stop() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        lock.lock();
        try {
            stopped = true;
            // Once stopped is set, readSamples returns 0 and the record loop ends; holding the
            // lock means release never runs during a read.
            release();
        } finally {
            lock.unlock();
        }
    }

    public byte[] getAudioData() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (byte[]) change.ipc$dispatch("c.()[B", new Object[]{this});
        }
        lock.lock();
        try {
            // Returns a new array on each call, holding whatever has been written so far.
            return this.outputBuffer.toByteArray();
        } finally {
            lock.unlock();
        }
    }

    private boolean prepareRecorder() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("d.()Z", new Object[]{this});
        }
        // Frees any recorder left over from an earlier run before building a new one.
        if (audioRecord != null) {
            release();
        }
        return initRecord();
    }

    private boolean initRecord() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("e.()Z", new Object[]{this});
        }
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if (bufferSize < minBufferSize) {
                // For example, if the minimum is 256000, this recorder and every later run use
                // that larger size; it is never lowered again.
                bufferSize = minBufferSize;
            }
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
            // The constructor can return an object that failed to initialize, so its state is
            // checked and the object released; throwing sends the failure to the catch, which logs
            // it and returns false.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                throw new Exception("AudioRecord initialization failed");
            }
            // Set to 3200 frames, which at 16000 Hz is every 0.2 s.
            audioRecord.setPositionNotificationPeriod(3200);
            return true;
        } catch (Throwable e) {
            ShakeLog.log("IDST VoiceRecorder" + e.getMessage());
        }
        return false;
    }

    private void release() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (audioRecord != null) {
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void doRecord() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        ShakeLog.log("IDST VoiceRecorderdoRecord begin");
        // 320 samples per read, which at 16000 Hz mono is 20 ms of audio.
        short[] buffer = new short[320];

        // Local copy, so a release that nulls audioRecord does not null the reference used for
        // reading here.
        AudioRecord record = audioRecord;
        lock.lock();
        try {
            // stop may have run since start released the lock; in that case recording never
            // begins.
            if (stopped) {
                return;
            }
            record.startRecording();
        } catch (Throwable e) {
            ShakeLog.log("IDST VoiceRecorder" + e);
            return;
        } finally {
            lock.unlock();
        }

        long start = System.currentTimeMillis();

        // the first two reads are discarded
        for (int i = 0; i < 2; i++) {
            readSamples(record, buffer);
        }

        int len = buffer.length;
        while (true) {
            int length = readSamples(record, buffer);
            // A short, zero or negative read ends the recording; zero is what readSamples returns
            // after stop.
            if (length > 0 && length == len) {
                try {
                    byte[] bytes = AudioUtils.toByteArray(buffer);
                    outputBuffer.write(bytes);
                } catch (Exception e) {
                    // A write failure ends the recording silently and keeps the bytes written
                    // before it.
                    return;
                }
                // Checked only after each full chunk, and the two discarded reads count toward the
                // time; for example, 3000 ms at 16000 Hz keeps about 148 chunks of 20 ms.
                if (System.currentTimeMillis() - start >= recordDuration) {
                    break;
                }
            } else {
                break;
            }
        }
    }

    private int readSamples(AudioRecord record, short[] buffer) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("a.(Landroid/media/AudioRecord;[S)I", new Object[]{this, record, buffer})).intValue();
        }
        int length;
        lock.lock();
        try {
            // The read happens under the lock, so stop waits for it to finish before releasing the
            // recorder.
            if (!stopped) {
                length = record.read(buffer, 0, buffer.length);
            } else {
                length = 0;
            }
        } finally {
            lock.unlock();
        }
        return length;
    }
}
